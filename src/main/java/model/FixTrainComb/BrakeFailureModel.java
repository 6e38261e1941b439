/*
 * Holds one brake failure model of a train model: its unavailability q, how it changes the
 * deceleration of each of seven brake types and the emergency-brake build-up time, how many such
 * elements a train has, which counts of elements are distinguished as states, and which other
 * models it includes. A model is read from a JDOM element in one of two layouts (reload or
 * reloadBSCMBNS). Included models are held first as names and are turned into object references by
 * resolveInclusions, which looks them up in the owning FixTrainModelComb. toElement always writes
 * the BSCMBNS layout. Most setters check their input, return an EditReturn that carries an undo
 * object when something changed, mark the model changed and tell the project that its computed
 * values are invalid.
 */
package model.FixTrainComb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.Conversions;
import model.EditReturn;
import model.LoaderInfoString;

import org.jdom2.Element;

/**
 * One failure model of the owning project; every setter and loader reads or updates the project
 * through the project field.
 */
public class BrakeFailureModel {

    // ------------ begin data
    // these are copied when duplicating the model
    protected String name = "Name";
    protected String description = "";
    protected double q;                    // unavailability
    /**
     * Indexed by brake type 0..6; setDAD and setDBF only store values <= 0, and only if the
     * project's deceleration for that type plus this value stays >= 0.
     */
    protected double[] D_AD = new double[7]; // effect of failure on deceleration per brake type
    protected double D_T_EB_build_up = 0;  // effect of failure to effect build up time for emergency brake
    /**
     * Raw list of resolved BrakeFailureModel objects; toElement writes it by name, and
     * setNperTrain refuses to change nEl_train while it is not empty.
     */
    protected ArrayList includedFailures;
    protected int nEl_train = 0;           // number of elements per train
    /**
     * Raw list of Integer element counts, each kept within 0..nEl_train by the loaders, addState
     * and setNperTrain.
     */
    protected ArrayList destinguishedStates = new ArrayList();
    protected boolean isAdhesionIndependent = false;
    /**
     * setDecDecelLowAdh only accepts values in [0, 1).
     */
    protected double decDecelLowAdh = 0;
    protected boolean isUsedBySB = false;  // used by service brake
    /**
     * Only setFixed, isFixed and the copy constructor touch this flag.
     */
    protected boolean fixed = false;
    // ------------ end data

    // private attributes
    FixTrainModelComb project = null;
    /**
     * 0 until a constructor or loader finishes, then 1.
     */
    private int status = 0;
    /**
     * Filled by the loaders and read only by resolveInclusions.
     */
    private ArrayList includedNames;        // names are resolved to includedFailures which hold the actual objects
    /**
     * Cleared by toElement; markChanged uses it so that the project is notified only on the first
     * edit after a save.
     */
    private boolean changed = false;   // set when modified since last save
    BrakeModelIndexSection indexSection;
    /**
     * Starts at -1 and holds a real value only after updatePfd has run.
     */
    protected double pfd = -1;

    /**
     * Builds the copy for duplicate(); with a null project only project and fixed are copied and
     * status stays 0.
     */
    private BrakeFailureModel(BrakeFailureModel bfm) {
        this.project = bfm.project;
        fixed = bfm.fixed;
        if (project == null) {
            return;
        }
        name = bfm.name;
        description = bfm.description;
        q = bfm.q;
        // D_AD is cloned, so deceleration edits on the copy leave the original unchanged.
        D_AD = bfm.D_AD.clone();
        D_T_EB_build_up = bfm.D_T_EB_build_up;
        // The new lists are separate, so adding or removing entries on the copy does not affect
        // the original, but the included models themselves are shared by both.
        includedFailures = new ArrayList<BrakeFailureModel>(bfm.includedFailures);
        nEl_train = bfm.nEl_train;
        destinguishedStates = new ArrayList(bfm.destinguishedStates);
        isUsedBySB = bfm.isUsedBySB;
        isAdhesionIndependent = bfm.isAdhesionIndependent;
        decDecelLowAdh = bfm.decDecelLowAdh;
        status = 1;  // no errors

    }

    /**
     * Returns a new model through the private copy constructor, with the same name as this one.
     */
    public BrakeFailureModel duplicate() {
        return new BrakeFailureModel(this);
    }

    // create empty model 
    public BrakeFailureModel(FixTrainModelComb project) {
        this.project = project;
        if (this.project == null) {
            return;
        }
        // A new model starts with q = 0.1, nEl_train = 0 and the single state 0, which is the only
        // state allowed when nEl_train is 0.
        q = 0.1;
        // The default name "Name" is turned into one that the project reports as unique.
        name = project.getUniqueBFMName(name);
        includedNames = new ArrayList(2);
        includedFailures = new ArrayList(2);
        destinguishedStates = new ArrayList();
        // state 0
        destinguishedStates.add(0);
        status = 1;  // no errors
    }

    // create model from external element structure
    public BrakeFailureModel(FixTrainModelComb project, Element brakeFailureModelElement) {
        this.project = project;
        if (this.project == null) {
            return;
        }
        // The namespace picks the layout: BSCMBNS elements keep most values in attributes and
        // child lists, and all other elements keep them in upper-case child elements with
        // delimited text.
        if (brakeFailureModelElement.getNamespace() == FixTrainModelComb.BSCMBNS) {
            reloadBSCMBNS(brakeFailureModelElement);
        }
        else {
            reload(brakeFailureModelElement);
        }
        status = 1;
    }

    // returns false if errors occured
    final public boolean reload(Element brakeFailureModelElement) {
        // Both lists are reset first, so a failed load never leaves inclusions or states from an
        // earlier load.
        includedNames = new ArrayList(2);
        includedFailures = new ArrayList(2);
        destinguishedStates = new ArrayList();
        // Reads the older layout. Each required child that is missing logs an error and returns
        // false at once, which leaves every later field at its previous value; description is the
        // only optional child.
        Element nameElement, descriptionElement, qElement, DadElement, DTbuildupElement, includesElement, n_per_trainElement,
                stateElement, isAdhIndElement, LowAdhElement, isUsedBySBElement;
        nameElement = brakeFailureModelElement.getChild("name");
        if (nameElement != null) {
            name = nameElement.getText();
            // A name that clashes with another model is kept as the base for a new unique name,
            // and a warning is logged.
            if (!project.isUniqueBFMName(name)) {
                LoaderInfoString.addText("Warning: Brake failure model name " + name + " is not unique within this train model. Changed to unique name.");
                name = project.getUniqueBFMName(name);
            }
        } else {
            LoaderInfoString.addText("Warning: Brake failure model " + brakeFailureModelElement.getAttributeValue("id") + " has no name. Changed to default unique name.");
            name = project.getUniqueBFMName(name);
        }

        descriptionElement = brakeFailureModelElement.getChild("desc");
        if (descriptionElement != null) {
            description = descriptionElement.getText();
        }

        qElement = brakeFailureModelElement.getChild("Q");
        if (qElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": No unavailability given.");
            return false;
        }
        q = Conversions.string2double(qElement.getValue(), 1);

        DadElement = brakeFailureModelElement.getChild("D_AD");
        if (DadElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": No effect on deceleration given.");
            return false;
        }
        // D_AD is replaced with the array returned for seven entries.
        D_AD = Conversions.string2doubleArray(DadElement.getValue(), 7, 0);

        DTbuildupElement = brakeFailureModelElement.getChild("D_T_EB_BUILD_UP");
        if (DTbuildupElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": No effect to brake build-up time given.");
            return false;
        }
        D_T_EB_build_up = Conversions.string2double(DTbuildupElement.getValue(), 0);

        includesElement = brakeFailureModelElement.getChild("INCLUDES");
        if (includesElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": No included failures given.");
            return false;
        }
        // Splits on a semicolon followed by exactly one whitespace character, so "A; B" gives A
        // and B, while "A;B" stays one name. Empty pieces, such as the single "" from an empty
        // text, are skipped.
        String[] includedStrings = includesElement.getValue().split(";\\s");
        includedNames = new ArrayList();
        for (String includedString : includedStrings) {
            if (!includedString.isEmpty()) {
                includedNames.add(includedString);
            }
        }

        // N_EL_TRAIN has to be read before STATE, because every state is checked against
        // nEl_train.
        n_per_trainElement = brakeFailureModelElement.getChild("N_EL_TRAIN");
        if (n_per_trainElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": No number of elements per train given.");
            return false;
        }
        nEl_train = Conversions.string2integer(n_per_trainElement.getValue(), -1);

        // states to be distinguished
        stateElement = brakeFailureModelElement.getChild("STATE");
        if (stateElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": States to be distinguished are missing.");
            return false;
        }
        Integer stateInt;
        // Uses the same "; " split as INCLUDES. With nEl_train = 4, the text "0; 2; 5" keeps 0 and
        // 2 and logs that state 5 is ignored.
        String[] stateList = stateElement.getValue().split(";\\s");
        destinguishedStates = new ArrayList();
        for (String st : stateList) {
            if (!st.isEmpty()) {
                stateInt = Conversions.string2integer(st, -1);
                if (stateInt >= 0 && stateInt <= nEl_train) {
                    destinguishedStates.add(stateInt);
                } else {
                    LoaderInfoString.addText("In brake failure model " + name + ": State " + stateInt + " not possible. State ignored.");
                }
            }
        }

        isAdhIndElement = brakeFailureModelElement.getChild("IS_ADH_IND");
        if (isAdhIndElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": No dependency on adhesion given.");
            return false;
        }
        isAdhesionIndependent = Conversions.string2boolean(isAdhIndElement.getValue(), false);

        LowAdhElement = brakeFailureModelElement.getChild("DEC_DECEL_LOW_ADH");
        if (LowAdhElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": No effect of low adhesion given.");
            return false;
        }
        decDecelLowAdh = Conversions.string2double(LowAdhElement.getValue(), 0);

        isUsedBySBElement = brakeFailureModelElement.getChild("HAS_INFLUENCE_ON_SB");
        if (isUsedBySBElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": No influence on service brake given.");
            return false;
        }
        isUsedBySB = Conversions.string2boolean(isUsedBySBElement.getValue(), false);

        // Only a complete load reaches this point: the project's derived values are declared
        // invalid and status is set to 1.
        project.declareValuesInvalid();
        status = 1;  // no errors
        return true;
    }

    // returns false if errors occured
    final public boolean reloadBSCMBNS(Element brakeFailureModelElement) {
        includedNames = new ArrayList(2);
        includedFailures = new ArrayList(2);
        destinguishedStates = new ArrayList();
        Element descriptionElement, qElement, DadElement, DTbuildupElement, includesElement, stateElement;
        name = brakeFailureModelElement.getAttributeValue("Name");
        if (name != null) {
            if (!project.isUniqueBFMName(name)) {
                LoaderInfoString.addText("Warning: Brake failure model name " + name + " is not unique within this train model. Changed to unique name.");
                name = project.getUniqueBFMName(name);
            }
        } else {
            LoaderInfoString.addText("Warning: Brake failure model " + brakeFailureModelElement.getAttributeValue("id") + " has no name. Changed to default unique name.");
            // Unlike reload, a missing name is replaced by a unique name built from "C".
            name = project.getUniqueBFMName("C");
        }

        descriptionElement = brakeFailureModelElement.getChild("desc", FixTrainModelComb.BSCMBNS);
        if (descriptionElement != null) {
            description = descriptionElement.getText();
        }

        qElement = brakeFailureModelElement.getChild("failProb", FixTrainModelComb.BSCMBNS);
        if (qElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": No unavailability given.");
            return false;
        }
        q = Conversions.string2double(qElement.getValue(), 1);

        DadElement = brakeFailureModelElement.getChild("Diff_EBDecels", FixTrainModelComb.BSCMBNS);
        if (DadElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": No effect on deceleration given.");
            return false;
        }
        // Fills D_AD in place in child order. With three ddecel children, indices 0..2 get their
        // values and the loop below sets 3..6 to 0.
        List<Element> EBDecelChildren = DadElement.getChildren("ddecel", FixTrainModelComb.BSCMBNS);
        int loop1;
        for (loop1 = 0; loop1 < EBDecelChildren.size(); loop1++) {
            D_AD[loop1] = Conversions.string2double(EBDecelChildren.get(loop1).getText(), 0);
        }
        // loop1 continues from the number of children read, so only the remaining entries are
        // zeroed.
        for (; loop1 < 7; loop1++) {
            D_AD[loop1] = 0;
        }

        DTbuildupElement = brakeFailureModelElement.getChild("diff_T_EB_buildup", FixTrainModelComb.BSCMBNS);
        if (DTbuildupElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": No effect to brake build-up time given.");
            return false;
        }
        D_T_EB_build_up = Conversions.string2double(DTbuildupElement.getValue(), 0);

        includesElement = brakeFailureModelElement.getChild("Includes", FixTrainModelComb.BSCMBNS);
        if (includesElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": No included failures given.");
            return false;
        }
        // Each non-empty bfmNameRef text becomes one included name, to be resolved later by
        // resolveInclusions.
        List<Element> includesChildren = includesElement.getChildren("bfmNameRef", FixTrainModelComb.BSCMBNS);
        includedNames = new ArrayList();
        for (loop1 = 0; loop1 < includesChildren.size(); loop1++) {
            String includedString = includesChildren.get(loop1).getText();
            if (!includedString.isEmpty()) {
                includedNames.add(includedString);
            }
        }

        String n_per_trainString = brakeFailureModelElement.getAttributeValue("nEl_train");
        if (n_per_trainString == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": No number of elements per train given.");
            return false;
        }
        nEl_train = Conversions.string2integer(n_per_trainString, -1);

        // states to be distinguished
        stateElement = brakeFailureModelElement.getChild("States", FixTrainModelComb.BSCMBNS);
        if (stateElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": States to be distinguished are missing.");
            return false;
        }
        // Each n_ok child is one state, checked against nEl_train in the same way as in reload.
        List<Element> stateChildren = stateElement.getChildren("n_ok", FixTrainModelComb.BSCMBNS);
        Integer stateInt;
        destinguishedStates = new ArrayList();
        for (loop1 = 0; loop1 < stateChildren.size(); loop1++) {
            String st = stateChildren.get(loop1).getText();
            if (!st.isEmpty()) {
                stateInt = Conversions.string2integer(st, -1);
                if (stateInt >= 0 && stateInt <= nEl_train) {
                    destinguishedStates.add(stateInt);
                } else {
                    LoaderInfoString.addText("In brake failure model " + name + ": State " + stateInt + " not possible. State ignored.");
                }
            }
        }

        Element isAdhIndElement = brakeFailureModelElement.getChild("isAdhInd", FixTrainModelComb.BSCMBNS);
        if (isAdhIndElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": No dependency on adhesion given.");
            return false;
        }
        isAdhesionIndependent = Conversions.string2boolean(isAdhIndElement.getValue(), false);

        Element LowAdhElement = brakeFailureModelElement.getChild("decForceLowAdh", FixTrainModelComb.BSCMBNS);
        if (LowAdhElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": No effect of low adhesion given.");
            return false;
        }
        decDecelLowAdh = Conversions.string2double(LowAdhElement.getValue(), 0);

        Element isUsedBySBElement = brakeFailureModelElement.getChild("hasInflOnSb", FixTrainModelComb.BSCMBNS);
        if (isUsedBySBElement == null) {
            LoaderInfoString.addText("Error: In brake failure model " + name + ": No influence on service brake given.");
            return false;
        }
        isUsedBySB = Conversions.string2boolean(isUsedBySBElement.getValue(), false);

        project.declareValuesInvalid();
        status = 1;  // no errors
        return true;
    }

    /**
     * Writes this model in the BSCMBNS layout that reloadBSCMBNS reads. All seven D_AD entries are
     * always written. Inclusions are written from the resolved list, so only models that
     * resolveInclusions found appear.
     */
    public Element toElement() {
        Element element, el1, el2;
        int i;

        element = new Element("brakefailuremodel", FixTrainModelComb.BSCMBNS);
        element.setAttribute("Name", name);
        element.setAttribute("nEl_train", Integer.toString(nEl_train));

        el1 = new Element("desc", FixTrainModelComb.BSCMBNS);
        el1.setText(description);
        element.addContent(el1);

        el1 = new Element("failProb", FixTrainModelComb.BSCMBNS);
        el1.setText(Double.toString(q));
        element.addContent(el1);

        el1 = new Element("Diff_EBDecels", FixTrainModelComb.BSCMBNS);
        for (i = 0; i < 7; i++) {
            el2 = new Element("ddecel", FixTrainModelComb.BSCMBNS);
            el2.setText(Double.toString(D_AD[i]));
            el1.addContent(el2);
        }
        element.addContent(el1);

        el1 = new Element("diff_T_EB_buildup", FixTrainModelComb.BSCMBNS);
        el1.setText(Double.toString(D_T_EB_build_up));
        element.addContent(el1);

        el1 = new Element("Includes", FixTrainModelComb.BSCMBNS);
        // Raw lists are cast for the enhanced for loops; each entry is written as its current
        // name, so a later rename is reflected.
        for (BrakeFailureModel bfm : (ArrayList<BrakeFailureModel>) includedFailures) {
            el2 = new Element("bfmNameRef", FixTrainModelComb.BSCMBNS);
            el2.setText(bfm.getName());
            el1.addContent(el2);
        }
        element.addContent(el1);

        el1 = new Element("States", FixTrainModelComb.BSCMBNS);
        for (Integer n_ok : (ArrayList<Integer>) destinguishedStates) {
            el2 = new Element("n_ok", FixTrainModelComb.BSCMBNS);
            el2.setText(n_ok.toString());
            el1.addContent(el2);
        }
        element.addContent(el1);

        el1 = new Element("isAdhInd", FixTrainModelComb.BSCMBNS);
        el1.setText(Boolean.toString(isAdhesionIndependent));
        element.addContent(el1);

        el1 = new Element("decForceLowAdh", FixTrainModelComb.BSCMBNS);
        el1.setText(Double.toString(decDecelLowAdh));
        element.addContent(el1);

        el1 = new Element("hasInflOnSb", FixTrainModelComb.BSCMBNS);
        el1.setText(Boolean.toString(isUsedBySB));
        element.addContent(el1);

        // Writing counts as saving, so the next edit makes markChanged notify the project again.
        changed = false;
        return element;
    }

    public void setProjectMember(FixTrainModelComb project) {
        this.project = project;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns NOT_CHANGED when the name is the same. Any other name is stored even if it fails the
     * symbol pattern, in which case the result carries a warning.
     */
    public EditReturn setName(String name) {
        if (name.equals(this.name)) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        // The undo object is built before the field is overwritten and is returned with the
        // result.
        BrakeModelNameUndo undo = new BrakeModelNameUndo(this);
        this.name = name;
        markChanged();
        // The pattern needs a letter or underscore first, then letters, digits, underscores or
        // spaces. For example "EB_1 front" passes, while "2nd brake" fails because it starts with
        // a digit.
        if (!name.matches("[a-zA-Z_][a-zA-Z0-9_ ]*")) {
            return new EditReturn(EditReturn.Editcodes.CHANGED, "Warning: New name is not conform to C language rules for symbols. C template will not work.", undo);
        } else {
            return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Returns true only when the text differs. No undo object is made and the project's values are
     * not invalidated, since the description takes no part in them.
     */
    public boolean setDescription(String desc) {
        if (desc.equals(description)) {
            return false;
        }
        description = desc;
        markChanged();
        return true;
    }

    public String getDescription() {
        return description;
    }

    /**
     * q must lie in [0, 1). A value outside that range, such as 1.0, gives NOT_CHANGED with no
     * message, the same result as an equal value.
     */
    public EditReturn setQ(double q) {
        if (q < 0 || q >= 1) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        if (this.q == q) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        QUndo undo = new QUndo(this);
        this.q = q;
        markChanged();
        project.declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }

    public double getQ() {
        return q;
    }

    public void setFixed(boolean fixed){this.fixed = fixed;}
    
    public boolean isFixed(){return fixed;}
    
    /**
     * Checks run in order: sign, then index, then equality, then the total. For example, if
     * project.getAD(type) is 0.8, then -0.3 is stored (total 0.5), while -1.0 is refused because
     * the total would be -0.2, and the message asks for a value above -0.8.
     */
    public EditReturn setDAD(int type, double D_AD) {
        double DecelTot;

        if (D_AD > 0) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Deceleration must be <= 0 m/s\u00B2. Value not changed.", null);
        }
        if (type < 0 || type >= 7) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Index out of range. Value not changed.", null);
        }
        if (D_AD == this.D_AD[type]) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        DecelTot = project.getAD(type) + D_AD;
        if (DecelTot < 0) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Deceleration change must be > " + Double.toString(-project.getAD(type)) + " m/s\u00B2. Value not changed.", null);
        }
        DADUndo undo = new DADUndo(this, type);
        this.D_AD[type] = D_AD;
        markChanged();
        project.declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }

    /**
     * Only allowed in the project's BRAKE_FORCES entry mode. The force difference is divided by
     * train mass plus rotating mass to get a deceleration change, and that change is then checked
     * and stored like in setDAD. For example, DBF = -50 with masses summing to 100 gives D_AD =
     * -0.5.
     */
    public EditReturn setDBF(int type, double DBF) {
        double DecelTot, D_AD;

        if (project.getEntryMode() != FixTrainModelComb.EntryModes.BRAKE_FORCES) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Brake force difference can be set only in data entry mode BRAKE_FORCE.", null);
        }
        if (DBF > 0) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Brake force difference must be <= 0 kN. Value not changed.", null);
        }
        if (type < 0 || type >= 7) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Index out of range. Value not changed.", null);
        }
        D_AD = DBF / (project.getTrainMass() + project.getRotMass());
        if (D_AD == this.D_AD[type]) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        DecelTot = project.getAD(type) + D_AD;
        if (DecelTot < 0) {
            // The limit in the message is the project's deceleration for this type multiplied by
            // the total mass and divided by 1000, which is the same scale that getDBF uses.
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Brake force change must be > " + Double.toString(-(project.getAD(type) * (project.getTrainMass() + project.getRotMass()) / 1000)) + " kN. Value not changed.", null);
        }
        DADUndo undo = new DADUndo(this, type);
        this.D_AD[type] = D_AD;
        markChanged();
        project.declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }

    public double getDAD(int type) {
        return D_AD[type];
    }

    /**
     * Converts back from deceleration: D_AD times the total mass, divided by 1000.
     */
    public double getDBF(int type) {
        return (D_AD[type] * (project.getTrainMass() + project.getRotMass()) / 1000);
    }

    /**
     * Accepts values from 0 to 20 inclusive; a value outside that range is refused with
     * OP_NOT_POSS.
     */
    public EditReturn setDTBuildUp(double D_T_EB_build_up) {
        if (D_T_EB_build_up < 0) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Differential build up time must be >= 0 s. Value not changed.", null);
        }
        if (D_T_EB_build_up > 20) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Deceleration must be <= Differential build up time must be < 20s. Value not changed.", null);
        }
        if (D_T_EB_build_up == this.D_T_EB_build_up) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        DTBuildUpUndo undo = new DTBuildUpUndo(this);
        this.D_T_EB_build_up = D_T_EB_build_up;
        markChanged();
        project.declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }

    public double getDTBuildUp() {
        return D_T_EB_build_up;
    }

    /**
     * n must lie in 0..100, and it is refused while inclusions exist. Together with addInclusion,
     * which needs nEl_train == 1, this keeps any model that includes others at one element per
     * train.
     */
    public EditReturn setNperTrain(int n) {
        int i;

        if (n < 0) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: n must be >= 0. Value not changed.", null);
        }
        if (n > 100) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: n must be <= 100. Value not changed.", null);
        }
        if (n == nEl_train) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        if (!includedFailures.isEmpty()) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Number of elements of failures including others must be 1. Remove inclusions before changing number of elements.", null);
        }
        // The undo object is built before nEl_train and the state list change.
        DestinguishedStatesUndo undo = new DestinguishedStatesUndo(this);
        nEl_train = n;
        // States above the new n are dropped, and i is stepped back so that the element that moves
        // into the freed slot is also checked. With states [0, 2, 4] and n = 3, the result is [0,
        // 2].
        for (i = 0; i < destinguishedStates.size(); i++) {
            if ((int) destinguishedStates.get(i) > nEl_train) {
                destinguishedStates.remove(i);
                i--;
            }
        }
        // A state list left empty gets n itself. For example, [5] with n = 3 becomes [3].
        if (destinguishedStates.isEmpty()) {
            destinguishedStates.add(nEl_train);
        }
        // For n of 0 or 1, every possible count is made a state. New entries are appended at the
        // end without sorting, so [5] with n = 1 becomes [1, 0].
        if (nEl_train == 0) {
            if (!destinguishedStates.contains(0)) {
                destinguishedStates.add(0);
            }
        } else if (nEl_train == 1) {
            if (!destinguishedStates.contains(0)) {
                destinguishedStates.add(0);
            }
            if (!destinguishedStates.contains(1)) {
                destinguishedStates.add(1);
            }
        }
        markChanged();
        project.declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }

    public int getNperTrain() {
        return nEl_train;
    }

    public boolean isAdhIndependent() {
        return isAdhesionIndependent;
    }

    /**
     * The undo object gets SectionKind.FIRST; the project is marked changed directly, not through
     * markChanged.
     */
    public EditReturn setAdhIndependent(boolean b) {
        if (this.isAdhesionIndependent == b) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        BooleanSettingUndo undo = new BooleanSettingUndo(this, SectionKind.FIRST);
        isAdhesionIndependent = b;
        project.setChanged();
        project.declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }

    /**
     * d must lie in [0, 1); a value outside that range gives NOT_CHANGED with no message, like in
     * setQ.
     */
    public EditReturn setDecDecelLowAdh(double d) {
        if (d < 0 || d >= 1) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        if (decDecelLowAdh == d) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        DecDecelLowAdhUndo undo = new DecDecelLowAdhUndo(this);
        decDecelLowAdh = d;
        markChanged();
        project.declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }

    public double getDecDecelLowAdh() {
        return decDecelLowAdh;
    }

    public boolean isUsedBySB() {
        return isUsedBySB;
    }

    public EditReturn setIsUsedBySB(boolean b) {
        if (this.isUsedBySB == b) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        // Same pattern as setAdhIndependent, but with SectionKind.SECOND for the undo object.
        BooleanSettingUndo undo = new BooleanSettingUndo(this, SectionKind.SECOND);
        isUsedBySB = b;
        project.setChanged();
        project.declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }

    /**
     * A model that is already included gives NOT_CHANGED. Otherwise inclusion is only allowed
     * while nEl_train is 1, and the returned undo object removes the inclusion again.
     */
    public EditReturn addInclusion(BrakeFailureModel bfm) {
        if (includedFailures.contains(bfm)) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        if (nEl_train != 1) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,
                    "Only elements existing once per train can include other failures.\nPlease create two different 'semi-global' failures and two different local failures.", null);
        }
        RemoveInclusionUndo undo = new RemoveInclusionUndo(this, bfm);
        includedFailures.add(bfm);
        markChanged();
        project.declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }

    public EditReturn removeInclusion(BrakeFailureModel bfm) {
        // The undo object is built before the removal is tried and is dropped when bfm was not in
        // the list.
        AddInclusionUndo undo = new AddInclusionUndo(this, bfm);
        if (includedFailures.remove(bfm)) {
            markChanged();
            project.declareValuesInvalid();
            return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
        } else {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
    }

    /**
     * Returns null for an index outside the list instead of throwing.
     */
    public BrakeFailureModel getInclusion(int n) {
        if (n < 0 || n >= includedFailures.size()) {
            return null;
        }
        return (BrakeFailureModel) includedFailures.get(n);
    }

    public int getNInclusions() {
        return includedFailures.size();
    }

    public boolean isInInclusions(BrakeFailureModel bfm) {
        return includedFailures.contains(bfm);
    }

    /**
     * Looks the name up in the project first; a name that the project does not know gives false.
     */
    public boolean isInInclusions(String BFMName) {
        BrakeFailureModel bfm = project.getBrakeComponentModel(BFMName);
        if (bfm == null) {
            return false;
        }
        return includedFailures.contains(bfm);
    }

    /**
     * The state must lie in 0..nEl_train and must not be present yet. After it is added, the list
     * is sorted so that states stay in ascending order.
     */
    public EditReturn addState(Integer state) {
        if (state < 0) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: n must be >= 0. Value not changed.", null);
        }
        if (state > nEl_train) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: n must be <= elements of this type in train. Value not changed.", null);
        }
        if (destinguishedStates.contains(state)) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        RemoveStateUndo undo = new RemoveStateUndo(this, state);
        destinguishedStates.add(state);
        Collections.sort(destinguishedStates);
        markChanged();
        project.declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }

    /**
     * The position is found with indexOf, which compares values with equals, and the entry is then
     * removed by that int position.
     */
    public EditReturn removeState(Integer state) {
        int ind;
        ind = destinguishedStates.indexOf(state);
        if (ind >= 0) {
            AddStateUndo undo = new AddStateUndo(this, state);
            destinguishedStates.remove(ind);
            markChanged();
            project.declareValuesInvalid();
            return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
        }
        return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
    }

    /**
     * Returns -1 for an index outside the list; real states are never negative, so -1 cannot be
     * mistaken for one.
     */
    public Integer getState(int n) {
        if (n < 0 || n >= destinguishedStates.size()) {
            return -1;
        }
        return (Integer) destinguishedStates.get(n);
    }

    public int getNStates() {
        return destinguishedStates.size();
    }

    public boolean isInStates(Integer state) {
        return destinguishedStates.contains(state);
    }

    // resolves the included names to the models of the project
    final boolean resolveInclusions() {
        int i;
        BrakeFailureModel bfm;

        includedFailures = new ArrayList();
        for (i = 0; i < includedNames.size(); i++) {
            bfm = project.getBrakeComponentModel((String) includedNames.get(i));
            if (bfm == null) {
                LoaderInfoString.addText("Warning: In brake failure model " + name + ": Could not find included failure model " + (String) includedNames.get(i) + ".");
            } else {
                includedFailures.add(bfm);
            }
        }
        return true;
    }

    /**
     * Delegates the lookup for the given section number to indexSection.
     */
    final int sectionValue(int sectionNumber) {
        return indexSection.getSectionValue(sectionNumber);
    }

    // pfd is q, or 0 if the train has no such elements
    final boolean updatePfd() {
        if (nEl_train == 0) {
            pfd = 0;
            return true;
        } else {
            pfd = q;
            return true;
        }
    }

    /**
     * Notifies the project only on the change from unchanged to changed; later edits before the
     * next toElement call do not call setChanged again.
     */
    private void markChanged() {
        if (!changed) {
            changed = true;
            project.setChanged();
        }
    }

    public BrakeModelIndexSection getBrakeModelIndexSection() {
        return indexSection;
    }
}
