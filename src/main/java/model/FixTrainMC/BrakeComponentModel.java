/*
 * Holds one brake component of a train model: either an actor, with seven deceleration forces and
 * brake-type flags, or a control, together with its per-train and per-control counts, an optional
 * failure probability and its random variables. Instances come from a copy constructor, a default
 * constructor or an XML element, and toElement writes the same element layout back. Each setter
 * checks its input, builds an undo object from the old state before changing the field, marks the
 * component changed and returns an EditReturn carrying a result code and the undo. setChanged
 * forwards to the owning train model only once until toElement clears the flag; several setters
 * also call declareSimResultInvalid on the train model.
 */
package model.FixTrainMC;

import java.util.ArrayList;
import java.util.List;

import model.CIntlDescriptions;
import model.Conversions;
import model.EditReturn;
import model.EditReturn.Editcodes;
import model.IVisParams;
import model.LibItem;
import model.Library;
import model.LoaderInfoString;
import model.Project;

import org.jdom2.Element;

// Brake component (actor or control) of a fix train model
public final class BrakeComponentModel {
    
    /**
     * Status codes read by getStatus; the status field starts at 0, so a constructor that returns
     * early leaves it at NOK.
     */
    public static final int NOK = 0;
    public static final int OK = 1;
    /**
     * Must be unique within the train model; setName also requires C identifier syntax, while the
     * XML constructor only warns about it.
     */
    String name;
    private CIntlDescriptions descriptions = new CIntlDescriptions();
    BrakeComponentModel.ComponentTypes type = BrakeComponentModel.ComponentTypes.ACTOR;
    /**
     * nPerTrain is stored as attribute nEl_train and has only a getter here; nPerControl is edited
     * through setNcompPerControl within 0 to 100.
     */
    int nPerTrain = 1;
    int nPerControl = 1;
    /**
     * Null means no failure probability: getFailProb then reports 0, and setFailProb(0) sets it
     * back to null.
     */
    BernoulliDistDouble failProbDist = null;
    /**
     * Optional; toElement writes it as an attribute only when it is not null.
     */
    private String group = null;

    /**
     * Mixes global variables, shared by reference, with local ones owned by this component;
     * isGlobal decides how each is copied and saved.
     */
    final ArrayList<RandomVariable> randomVariables = new ArrayList<>();

    /**
     * Seven slots, matching the seven decForce elements toElement writes; getDecForce returns -1
     * for controls.
     */
    final float[] decForces = new float[7]; // for fix actors only
    boolean traction = false; // for fix actors only
    boolean adhIndependent = false; // for fix actors only
    /**
     * setRelFDecLowAdh keeps this within 0.0 to 1.0; the XML load does not check the range.
     */
    double relFDecLowAdh = 0.0; // for fix actors only
    boolean usedBySB = false;
    boolean regenerativeBrake = false; // for fix actors only
    boolean mgBrake = false; // for fix actors only
    boolean eddyCurrentBrake = false; // for fix actors only
    FixTrainModelMC trainModel = null;

    private int status = 0;
    /**
     * Set by setChanged and cleared by toElement, so the train model is notified once per save
     * cycle rather than on every edit.
     */
    private boolean changed = false;
    /**
     * Display parameters attached from outside; the copy constructor does not copy them and
     * toElement does not write them.
     */
    private IVisParams visParams = null;

    // Duplicate brake component model
    public BrakeComponentModel(FixTrainModelMC src, BrakeComponentModel orig, String namePostfix) {
        // With a null train model the copy stays unnamed and keeps status NOK.
        this.trainModel = src;
        if (this.trainModel == null) return;
        // The copy's name is the original name plus the postfix, handed to the target model's
        // getUniqueBCMName.
        name = trainModel.getUniqueBCMName(orig.name + namePostfix);
        descriptions = new CIntlDescriptions(orig.descriptions);
        type = orig.type;
        nPerTrain = orig.nPerTrain;
        nPerControl = orig.nPerControl;
        if (orig.failProbDist != null) {
            // The distribution is rebuilt with this component as owner rather than shared with the
            // original.
            failProbDist = new BernoulliDistDouble(trainModel, this, orig.failProbDist);
        }
        group = orig.group;
        // Globals keep their identity, so the copy still refers to the same shared variable;
        // locals are duplicated with this component as owner, so later edits to one copy do not
        // reach the other.
        for (RandomVariable origVar : orig.randomVariables) {
            if (origVar.isGlobal == true) {
                // No deep copy for globals!!
                randomVariables.add(origVar);
            } else {
                randomVariables.add(origVar.duplicate(trainModel, this));
            }
        }
        // All seven forces are copied even for controls, where toElement does not write them.
        System.arraycopy(orig.decForces, 0, decForces, 0, 7);
        traction = orig.traction;
        adhIndependent = orig.adhIndependent;
        relFDecLowAdh = orig.relFDecLowAdh;
        usedBySB = orig.usedBySB;
        eddyCurrentBrake = orig.eddyCurrentBrake;
        mgBrake = orig.mgBrake;
        regenerativeBrake = orig.regenerativeBrake;
        // The changed flag stays false and visParams stays null, so the copy starts unmodified.
        status = OK;
    }
    
    /**
     * New components start as actors with one element per train and per control, no failure
     * probability, no random variables and all forces zero; the base name BCM is passed through
     * getUniqueBCMName.
     */
    BrakeComponentModel(FixTrainModelMC src) {
        name = src.getUniqueBCMName("BCM");
        this.trainModel = src;
        if (this.trainModel == null) return;
        status = OK;
    }
    /**
     * Loads a component from an actor or control element; any error is logged through
     * LoaderInfoString and leaves status NOK, keeping the fields read up to that point.
     */
    BrakeComponentModel(FixTrainModelMC src, Element child) {
        this.trainModel = src;
        if (this.trainModel == null) return;
        final BrakeComponentModel fc = this;
        boolean err = false;
        fc.randomVariables.clear();
        fc.name = child.getAttributeValue("name");
        if (fc.name == null) {
            err = true;
        } else if (fc.name.isBlank()) {
            err = true;
        } else {
            // A name that is not a C identifier only adds a warning, and loading goes on with that
            // name.
            if (fc.name.matches("[a-zA-Z_][a-zA-Z0-9_]*") == false) {
                LoaderInfoString.addText("Warning: Name of brake component model (" + fc.name + ") is not conform to C language rules for symbols.\n" +
                                         "Calculation won't be possible.");
            }
            if (fc.trainModel.isUniqueBCMName(fc.name) == true) {
                // The element's tag, not an attribute, chooses the type; any other tag aborts.
                switch (child.getName()) {
                    case "actor":
                        fc.type = BrakeComponentModel.ComponentTypes.ACTOR;
                        break;
                    case "control":
                        fc.type = BrakeComponentModel.ComponentTypes.CONTROL;
                        break;
                    default:
                        LoaderInfoString.addText("Error: Component class invalid.");
                        err = true;
                        break;
                }
                if (err == false) {
                    // 1 is passed as the conversion default for a missing or unreadable count.
                    fc.nPerTrain = Conversions.string2integer(child.getAttributeValue("nEl_train"), 1);
                    fc.nPerControl = Conversions.string2integer(child.getAttributeValue("nPerControl"), 1);
                    fc.group = child.getAttributeValue("group");
                    Element intlChild;
                    if ((intlChild = child.getChild("intlDescriptions", Project.CommonNamespace)) != null) {
                        fc.descriptions = new CIntlDescriptions(intlChild);
                    }
                    Element el1;
                    // A library reference takes precedence: the plain failProb value is read only
                    // when no reference element exists or the package has no library. toElement
                    // writes both elements, so a saved component with a reference reloads from the
                    // reference.
                    if ((el1 = child.getChild("failProbRef", FixTrainModelMC.BSMCNS)) != null) {
                        Library lib;
                        if ((lib = fc.trainModel.getPackage().getLibrary()) != null) {
                            fc.failProbDist = new BernoulliDistDouble(fc.trainModel, fc, "fail", lib.getMcDoubleParam(el1.getText()));
                        }
                    }
                    if (fc.failProbDist == null) {
                        if ((el1 = child.getChild("failProb", FixTrainModelMC.BSMCNS)) != null) {
                            fc.failProbDist = new BernoulliDistDouble(fc.trainModel, fc, "fail", Conversions.string2double(el1.getText(), 1.0));
                        }
                    }
                    List<Element> childs;
                    // Global references are resolved by name before the local distributions; the
                    // first unknown name stops the loop and skips everything after it, including
                    // the actor fields.
                    for (Element elem : (childs = child.getChildren("globalDistributionRef", FixTrainModelMC.BSMCNS))) {
                        String elemName = elem.getText();
                        RandomVariable rvGab = fc.trainModel.getGlobalRandomVariable(elemName);
                        if (rvGab == null) {
                            LoaderInfoString.addText("Error loading brake component '" + fc.name + "': could not find global variable '" + elemName + "'.");
                            err = true;
                            break;
                        }
                        fc.randomVariables.add(rvGab);
                    }
                    if (err == false) {
                        // A distribution element that createRandomVariable cannot turn into a
                        // variable aborts in the same way.
                        for (Element elem : (childs = child.getChildren("distribution", FixTrainModelMC.BSMCNS))) {
                            RandomVariable rg;
                            if ((rg = RandomVariable.createRandomVariable(fc.trainModel, fc, elem)) == null) {
                                LoaderInfoString.addText("Error loading brake component '" + fc.name + "': unknown distribution element.");
                                err = true;
                                break;
                            }
                            fc.randomVariables.add(rg);
                        }
                    }
                    if (err == false) {
                        switch (fc.type) {
                            case ACTOR:
                                // Forces are read in document order into slots 0 upward,
                                // unreadable values become 0, and slots after the last element are
                                // zeroed; for example, with 5 decForce elements, slots 5 and 6 are
                                // set to 0.
                                Element el2 = child.getChild("DecForces", FixTrainModelMC.BSMCNS);
                                List<Element> list = el2.getChildren("decForce", FixTrainModelMC.BSMCNS);
                                for (int i = 0; i < list.size(); i++) {
                                    float fx = Conversions.string2float(list.get(i).getText(), 0.0f);
                                    fc.decForces[i] = fx;
                                }
                                for (int i = list.size(); i < 7; i++) {
                                    fc.decForces[i] = 0;
                                }
                                // Each flag keeps its field default when its element is absent.
                                if ((el1 = child.getChild("isTraction", FixTrainModelMC.BSMCNS)) != null) {
                                    fc.traction = Conversions.string2boolean(el1.getText(), false);
                                }
                                if ((el1 = child.getChild("isAdhInd", FixTrainModelMC.BSMCNS)) != null) {
                                    fc.adhIndependent = Conversions.string2boolean(el1.getText(), false);
                                }
                                if ((el1 = child.getChild("decForceLowAdh", FixTrainModelMC.BSMCNS)) != null) {
                                    fc.relFDecLowAdh = Conversions.string2double(el1.getText(), 0.0);
                                }
                                if ((el1 = child.getChild("hasInflOnSb", FixTrainModelMC.BSMCNS)) != null) {
                                    fc.usedBySB = Conversions.string2boolean(el1.getText(), false);
                                }
                                // The three brake-type flags are attributes rather than child
                                // elements, matching what toElement writes.
                                fc.regenerativeBrake = Conversions.string2boolean(child.getAttributeValue("isRegBrake"), false);
                                fc.mgBrake = Conversions.string2boolean(child.getAttributeValue("isMgBrake"), false);
                                fc.eddyCurrentBrake = Conversions.string2boolean(child.getAttributeValue("isEddyCurrentBrake"), false);
                                break;
                            case CONTROL:
                                break;
                        }
                    }
                }
            } else {
                LoaderInfoString.addText("Error: Brake component model (" + fc.name + ") is not unique within this train model.\n" +
                                         "Loading aborted.");
                err = true;
            }
        }
        if (err == false) {
            status = OK;
        } else {
            status = NOK;
        }
    }
    /**
     * Writes the layout the XML constructor reads: the tag from the type, counts and group as
     * attributes, then child elements, with forces and flags only for actors.
     */
    final Element toElement() {
        Element rTe = null;
        switch (type) {
            case ACTOR:
                rTe = new Element("actor", FixTrainModelMC.BSMCNS);
                break;
            case CONTROL:
                rTe = new Element("control", FixTrainModelMC.BSMCNS);
                break;
            default:
                return null;
        }
        rTe.setAttribute("name", name);
        rTe.setAttribute("nEl_train", Integer.toString(nPerTrain));
        rTe.setAttribute("nPerControl", Integer.toString(nPerControl));
        if (group != null) {
            rTe.setAttribute("group", group);
        }
        if (descriptions != null) {
            rTe.addContent(descriptions.marshalToXml());
        }
        if (failProbDist != null) {
            // failProb always carries the nominal value, and failProbRef is added when the value
            // comes from a library parameter, so the loader can prefer the reference and still
            // fall back to the number.
            Element el1 = new Element("failProb", FixTrainModelMC.BSMCNS);
            el1.setText(Double.toString(failProbDist.getNomFailProb()));
            rTe.addContent(el1);
            if (failProbDist.getFailprobLibParamName() != null) {
                Element el2 = new Element("failProbRef", FixTrainModelMC.BSMCNS);
                el2.setText(failProbDist.getFailprobLibParamName());
                rTe.addContent(el2);
            }
        }
        // Globals are written only as name references, which the loader resolves through
        // getGlobalRandomVariable; locals are written in full. The two passes put every reference
        // before the distributions, so after a reload the list holds the globals first.
        for (RandomVariable rgab : randomVariables) {
            if (rgab.isGlobal() == true) {
                Element el1 = new Element("globalDistributionRef", FixTrainModelMC.BSMCNS);
                el1.setText(rgab.getFullName());
                rTe.addContent(el1);
            }
        }
        for (RandomVariable rgab : randomVariables) {
            if (rgab.isGlobal() == false) {
                rTe.addContent(rgab.toElement());
            }
        }
        switch (type) {
            case ACTOR:
                Element el2 = new Element("DecForces", FixTrainModelMC.BSMCNS);
                for (int i = 0; i < decForces.length; i++) {
                    Element el1 = new Element("decForce", FixTrainModelMC.BSMCNS);
                    el1.setText(Float.toString(decForces[i]));
                    el2.addContent(el1);
                }
                rTe.addContent(el2);
                Element el1;
                (el1 = new Element("isTraction", FixTrainModelMC.BSMCNS)).setText(Boolean.toString(traction));
                rTe.addContent(el1);
                (el1 = new Element("isAdhInd", FixTrainModelMC.BSMCNS)).setText(Boolean.toString(adhIndependent));
                rTe.addContent(el1);
                (el1 = new Element("decForceLowAdh", FixTrainModelMC.BSMCNS)).setText(Double.toString(relFDecLowAdh));
                rTe.addContent(el1);
                (el1 = new Element("hasInflOnSb", FixTrainModelMC.BSMCNS)).setText(Boolean.toString(usedBySB));
                rTe.addContent(el1);
                rTe.setAttribute("isRegBrake", Boolean.toString(regenerativeBrake));
                rTe.setAttribute("isMgBrake", Boolean.toString(mgBrake));
                rTe.setAttribute("isEddyCurrentBrake", Boolean.toString(eddyCurrentBrake));
                break;
            case CONTROL:
                break;
        }
        // Clearing the flag lets the next edit notify the train model again through setChanged.
        changed = false;
        return rTe;
    }
    public final int getStatus() {
        return status;
    }
    public final FixTrainModelMC getTrainModel() {return trainModel;}
    public final String getName() {
        return name;
    }
    /**
     * The checks run as equal name, then C identifier syntax, then uniqueness, so an unchanged
     * name returns NOT_CHANGED before the uniqueness check runs.
     */
    public final EditReturn setName(String newName) {
        if (newName.equals(name) == true) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        if (newName.matches("[a-zA-Z_][a-zA-Z0-9_]*") == false) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: New name is not conform to C language rules for symbols.", null);
        }
        if (trainModel.isUniqueBCMName(newName) == false) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: New name is already used in this train model.", null);
        }
        // The undo is created before the assignment, while the old name is still in place.
        SetNameUndo undo = new SetNameUndo(this);
        name = newName;
        setChanged();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }
    public final String getDescription(String langCode) {
        // A component without descriptions reports an empty string for any language.
        if (descriptions == null) {
            return "";
        }
        return descriptions.getDescription(langCode);
    }
    public final boolean setDescription(String langCode, String text) {
        if (descriptions.setDescription(langCode, text) == true) {
            setChanged();
            return true;
        }
        return false;
    }
    public final BrakeComponentModel.ComponentTypes getType() {
        return type;
    }
    public final boolean isControl() {
        if (type == BrakeComponentModel.ComponentTypes.CONTROL) {
            return true;
        }
        return false;
    }
    public final boolean isActor() {
        if (type == BrakeComponentModel.ComponentTypes.ACTOR) {
            return true;
        }
        return false;
    }
    public final int getNperTrain() {
        return nPerTrain;
    }
    /**
     * Accepts 0 to 100; a change also makes the train model reset its component counts.
     */
    public final EditReturn setNcompPerControl(int n) {
        if (n == nPerControl) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        if (n < 0) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: n must be >= 0. Value not changed.", null);
        }
        if (n > 100) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: n must be <= 100. Value not changed.", null);
        }
        SetNcompPerControlUndo undo = new SetNcompPerControlUndo(this);
        nPerControl = n;
        trainModel.resetComponentCounts();
        setChanged();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }
    public final int getNperControl() {
        return nPerControl;
    }
    public final void updateLibItemsNameReminders() {
        for (RandomVariable rvar : randomVariables) {
            rvar.updateLibItemsNameReminders();
        }
        if (failProbDist != null) {
            failProbDist.updateLibItemsNameReminders();
        }
    }
    public final BernoulliDistDouble getFailProbDist() {
        return failProbDist;
    }
    public final double getFailProb() {
        // No distribution reads as probability 0, the same value setFailProb treats as removal.
        if (failProbDist == null) {
            return 0;
        } else {
            return failProbDist.getNomFailProb();
        }
    }
    /**
     * Zero removes the distribution, and a non-zero value creates one or updates the existing one.
     * The early return covers only an equal plain value; an equal value that currently comes from
     * a library parameter still goes through setFailProb and counts as a change.
     */
    public final EditReturn setFailProb(double p) {
        if (p == 0) {
            if (failProbDist == null) {
                return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
            }
        } else if (failProbDist != null) {
            if ((failProbDist.getNomFailProb() == p) && (failProbDist.isFailprobLibParam() == false)) {
                return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
            }
        }
        // The undo is captured before any of the three branches alters failProbDist.
        FailProbUndo undo = new FailProbUndo(this);
        if (p == 0) {
            failProbDist = null;
        } else if (failProbDist == null) {
            failProbDist = new BernoulliDistDouble(trainModel, this, "fail", p);
        } else {
            failProbDist.setFailProb(p);
        }
        setChanged();
        trainModel.declareSimResultInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }
    /**
     * Looks the name up in the package library, global items included, and accepts only
     * MCDoubleParameter entries. Selecting the parameter already referenced returns NOT_CHANGED,
     * and a missing distribution is created directly from the parameter.
     */
    public final EditReturn setFailProbParam(String paramName) {
        LibItem li;
        if ((li = trainModel.getPackage().getLibItemInclGlobal(paramName)) == null) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Could not find library item.", null);
        }
        if ((li instanceof MCDoubleParameter) == false) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Invalid library parameter.", null);
        }
        if (failProbDist != null) {
            if (paramName.equals(failProbDist.getFailprobLibParamName()) == true) {
                return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
            }
        }
        FailProbUndo undo = new FailProbUndo(this);
        if (failProbDist == null) {
            failProbDist = new BernoulliDistDouble(trainModel, this, "fail", (MCDoubleParameter) li);
        } else {
            failProbDist.setFailProbParam((MCDoubleParameter) li);
        }
        setChanged();
        trainModel.declareSimResultInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }
    public final int getNRandomVariables() {
        return randomVariables.size();
    }
    public final boolean isUsed(RandomVariable rVar) {
        return randomVariables.contains(rVar);
    }
    /**
     * Returns null for an index at or past the end of the list.
     */
    public final RandomVariable getRandomVariable(int index) {
        if (index < randomVariables.size()) {
            return (RandomVariable) randomVariables.get(index);
        } else {
            return null;
        }
    }
    /**
     * Linear search by full name; the first match wins.
     */
    public final RandomVariable getRandomVariable(String fullName) {
        for (RandomVariable rv : randomVariables) {
            if (rv.getFullName().equals(fullName) == true) {
                return rv;
            }
        }
        return null;
    }
    /**
     * Duplicates, judged by contains, are rejected. The undo is the inverse operation, a removal,
     * and adding a global variable also makes the train model rebuild its global variable set.
     */
    public final EditReturn addRandomVariable(RandomVariable rVar) {
        if (randomVariables.contains(rVar) == true) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        RemoveRandomVariableUndo undo = new RemoveRandomVariableUndo(this, rVar);
        randomVariables.add(rVar);
        if (rVar.isGlobal() == true) {
            trainModel.rebuildGlobalRandomVariables();
        }
        setChanged();
        trainModel.declareSimResultInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }
    public final EditReturn removeRandomVariable(RandomVariable rVar) {
        AddRandomVariableUndo undo;
        // The undo is built before the removal is known to succeed and is dropped when the
        // variable was not in the list.
        undo = new AddRandomVariableUndo(this, rVar);
        if ((randomVariables.remove(rVar)) == true) {
            if (rVar.isGlobal() == true) {
                trainModel.rebuildGlobalRandomVariables();
            }
            setChanged();
            trainModel.declareSimResultInvalid();
            return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
        } else {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
    }
    /**
     * Controls return -1, and an index past the seven slots returns 0 instead of throwing.
     */
    public final float getDecForce(int i) {
        if (type != BrakeComponentModel.ComponentTypes.ACTOR) {
            return -1.0f;
        }
        if (i < decForces.length) {
            return decForces[i];
        } else {
            return 0;
        }
    }
    /**
     * Validation runs as negative force, then index range, then equality, so a negative force at
     * an out-of-range index reports the force error; setDecForce(7, 1.0f) fails as out of range.
     */
    public final EditReturn setDecForce(int i, float f) {
        if (f < 0) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Force must be >= 0 N. Value not changed.", null);
        }
        if ((i < 0) || (i >= decForces.length)) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Index out of range. Value not changed.", null);
        }
        if (f == decForces[i]) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        DecForceUndo undo = new DecForceUndo(this, i);
        decForces[i] = f;
        setChanged();
        trainModel.declareSimResultInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }
    public final boolean isTraction() {
        return traction;
    }
    /**
     * The boolean flag setters share one pattern: an equal value returns NOT_CHANGED; otherwise a
     * BrakeFlagUndo keyed by EditTarget records the flag before it flips, and the component is
     * marked changed.
     */
    public final EditReturn setTraction(boolean traction) {
        if (this.traction == traction) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        BrakeFlagUndo undo = new BrakeFlagUndo(this, EditTarget.TRACTION);
        this.traction = traction;
        setChanged();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }
    public final boolean isAdhIndependent() {
        return adhIndependent;
    }
    public final EditReturn setAdhIndependent(boolean adhIndependent) {
        if (this.adhIndependent == adhIndependent) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        BrakeFlagUndo undo = new BrakeFlagUndo(this, EditTarget.ADH_INDEPENDENT);
        this.adhIndependent = adhIndependent;
        setChanged();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }
    public final boolean isUsedBySB() {
        return usedBySB;
    }
    public final EditReturn setIsUsedBySB(boolean usedBySB) {
        if (this.usedBySB == usedBySB) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        BrakeFlagUndo undo = new BrakeFlagUndo(this, EditTarget.USED_BY_SB);
        this.usedBySB = usedBySB;
        setChanged();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }
    public final boolean isRegenerativeBrake() {
        return regenerativeBrake;
    }
    public final EditReturn setIsRegenerativeBrake(boolean regenerativeBrake) {
        if (this.regenerativeBrake == regenerativeBrake) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        BrakeFlagUndo undo = new BrakeFlagUndo(this, EditTarget.REGENERATIVE_BRAKE);
        this.regenerativeBrake = regenerativeBrake;
        setChanged();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }
    public final boolean isMgBrake() {
        return mgBrake;
    }
    public final EditReturn setIsMgBrake(boolean mgBrake) {
        if (this.mgBrake == mgBrake) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        BrakeFlagUndo undo = new BrakeFlagUndo(this, EditTarget.MG_BRAKE);
        this.mgBrake = mgBrake;
        setChanged();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }
    public final boolean isEddyCurrentBrake() {
        return eddyCurrentBrake;
    }
    public final EditReturn setIsEddyCurrentBrake(boolean eddyCurrentBrake) {
        if (this.eddyCurrentBrake == eddyCurrentBrake) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        BrakeFlagUndo undo = new BrakeFlagUndo(this, EditTarget.EDDY_CURRENT_BRAKE);
        this.eddyCurrentBrake = eddyCurrentBrake;
        setChanged();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }
    public final double getRelFDecLowAdh() {
        return relFDecLowAdh;
    }
    /**
     * Equality is checked before the range, and the range 0.0 to 1.0 is inclusive; for example,
     * 0.5 is stored and 1.2 is refused.
     */
    public final EditReturn setRelFDecLowAdh(double datum) {
        if (datum == relFDecLowAdh) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        if (datum < 0) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: n must be >= 0.0. Value not changed.", null);
        }
        if (datum > 1) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: n must be <= 1.0. Value not changed.", null);
        }
        SetRelFDecLowAdhUndo undo = new SetRelFDecLowAdhUndo(this);
        relFDecLowAdh = datum;
        setChanged();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }
    /**
     * Only the first call after construction or after the last toElement forwards to the train
     * model; later calls do nothing until the flag is cleared.
     */
    public final void setChanged() {
        if (changed == false) {
            changed = true;
            trainModel.setChanged();
        }
    }
    public final IVisParams getVisParams() {
        return visParams;
    }
    public final void setVisParams(IVisParams vp) {
        visParams = vp;
    }

    /**
     * The element tags actor and control map to these two values in both loading and saving.
     */
    public enum ComponentTypes {
        ACTOR, CONTROL;
    }
}
