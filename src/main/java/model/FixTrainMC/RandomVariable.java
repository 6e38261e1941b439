package model.FixTrainMC;

import jcuda.driver.CUdeviceptr;

import model.Conversions;
import model.EditReturn;
import model.EditReturn.Editcodes;
import model.LibItem;

import org.jdom2.Element;

// base class of random variables
//
//  Subclasses: NormalDistFloat, UniformDistFloat, LeftNormalDistFloat, LogNormalDistFloat
//
public abstract class RandomVariable
{
    protected final FixTrainModelMC trainModel;         // model this variable belongs to
    protected final BrakeComponentModel brakeCompModel; // part of brake component model, 'null' for global variables
    protected String name_ext;       // name used for referencing and display
    protected final boolean isGlobal;   // created as global or brake component variable

    Class valueClass;    // value type, for instance java.lang.Float (not 'float')
    int valueSize;       // size per value
    CUdeviceptr devicePtr; // pointer to device memory

    protected RandomVariable(FixTrainModelMC trainModel, BrakeComponentModel brakeCompModel, RandomVariable source) {
        // Copy constructor: isGlobal, brakeCompModel and trainModel are always set, but with a
        // null trainModel the name, value class and value size stay unset.
        this.isGlobal = source.isGlobal;
        this.brakeCompModel = brakeCompModel;
        this.trainModel = trainModel;
        // A null trainModel leaves the object half built; the factory method also returns null for
        // it.
        if (this.trainModel == null) {
            return;
        }

        this.name_ext = source.name_ext;
        this.valueClass = source.valueClass;
        this.valueSize = source.valueSize;
    }

    // create a completely new random variable with default parameters
    protected RandomVariable(FixTrainModelMC trainModel, BrakeComponentModel brakeCompModel, String nameExt) {
        this.trainModel = trainModel;
        this.brakeCompModel = brakeCompModel;
        // A variable is global exactly when it has no brake component model.
        this.isGlobal = this.brakeCompModel == null;
        if (this.trainModel == null) {
            return;
        }
        this.name_ext = nameExt;
    }

    protected RandomVariable(FixTrainModelMC trainModel, BrakeComponentModel brakeCompModel, Element distNode) {
        // A missing or unparsable "global" attribute defaults to false, so the variable binds to
        // brakeCompModel.
        this.isGlobal = Conversions.string2boolean(distNode.getAttributeValue("global"),false);
        // A global variable never keeps a brake component model, even if one is passed in.
        if (this.isGlobal) {
            this.brakeCompModel = null;
        } else {
            this.brakeCompModel = brakeCompModel;
        }
        this.trainModel = trainModel;
        // The name is taken as stored, without the pattern check done by setNameExtension.
        this.name_ext = distNode.getAttributeValue("name");
    }

    // factory method for creating random variables.
    public static RandomVariable createRandomVariable(FixTrainModelMC trainModel, BrakeComponentModel brakeCompModel, Element distElement)
    {
        if (trainModel == null) {
            return null;
        }
        RandomVariable result = null;

        // The checks are not exclusive: if several child kinds are present, the last matching one
        // wins, leftNormalDist over lognormalDist over uniformDist over normalDist. Returns null
        // if none match.
        if (null != distElement.getChild("normalDist", FixTrainModelMC.BSMCNS)) {
            result = new NormalDistFloat(trainModel, brakeCompModel, distElement);
        }
        if (null != distElement.getChild("uniformDist", FixTrainModelMC.BSMCNS)) {
            result = new UniformDistFloat(trainModel, brakeCompModel, distElement);
        }
        if (null != distElement.getChild("logNormalDist", FixTrainModelMC.BSMCNS)) {
            result = new LogNormalDistFloat(trainModel, brakeCompModel, distElement);
        }
        if (null != distElement.getChild("leftNormalDist", FixTrainModelMC.BSMCNS)) {
            result = new LeftNormalDistFloat(trainModel, brakeCompModel, distElement);
        }
        return result;
    }
    
    protected Element toElement() {
        Element distNode = new Element("distribution", FixTrainModelMC.BSMCNS);
        // Writes only the common attributes; subclasses append their own distribution child.
        distNode.setAttribute("name", name_ext);
        distNode.setAttribute("global", Boolean.toString(isGlobal));
        return distNode;
    }
    
    // abstract method for duplicating. Must be overridden with special parameters of subclasses
    public abstract RandomVariable duplicate(FixTrainModelMC trainModelCopy, BrakeComponentModel brakeCompModelCopy);
    
    public boolean isGlobal() {
        return isGlobal;
    }

    /**
     * Number of values this variable needs per simulation: one for a global variable, else one per
     * component instance in the train.
     */
    public int getNVarsPerSim() {
        if (brakeCompModel == null) {
            return 1;
        } else {
            return brakeCompModel.nPerTrain;
        }
    }

    public String getNameExtension() {
        return name_ext;
    }

    // gets full name including brake component model name, or only the name extension if no brake comp model is attached (e.g. if global random parameter)
    public String getFullName() {
        if (brakeCompModel == null) {
            return name_ext;
        }
        // Example: component "Disc" and extension "mu" give "Disc_mu".
        return brakeCompModel.name + "_" + name_ext;
    }
    
    /**
     * Null, blank and non-identifier names are rejected before anything changes; an equal name
     * returns NOT_CHANGED with no undo.
     */
    public EditReturn setNameExtension(String name_ext) {
        if (name_ext == null) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,"",null);
        }
        if (name_ext.isBlank()) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,"",null);
        }
        if (!name_ext.matches("[a-zA-Z_][a-zA-Z0-9_]*")) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,"Change not possible: Name must match regular expression [a-zA-Z_][a-zA-Z0-9_].",null);
        }
        if (name_ext.equals(this.name_ext)) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED,"",null);
        }

        // The undo object is built before the assignment so it captures the old name.
        SetNameExtensionUndo undo = new SetNameExtensionUndo(this);
        this.name_ext = name_ext;
        if (this.brakeCompModel != null) {
            this.brakeCompModel.setChanged();
        }
        return new EditReturn(EditReturn.Editcodes.CHANGED,"",undo);
    }

    public BrakeComponentModel getBrakeComponentModel() {
        return brakeCompModel;
    }

    /**
     * Any value change invalidates stored simulation results of the owning models.
     */
    protected void setValue() {
        if (brakeCompModel != null) {
            brakeCompModel.trainModel.declareSimResultInvalid();
        }
        if (trainModel != null) {
            trainModel.declareSimResultInvalid();
        }
    }
    /**
     * Same invalidation as setValue, used when all values are replaced at once.
     */
    protected void setValues() {
        if (brakeCompModel != null) {
            brakeCompModel.trainModel.declareSimResultInvalid();
        }
        if (trainModel != null) {
            trainModel.declareSimResultInvalid();
        }
    }
    
    public String getCudaCommentString() {
        return " //  " + getStringDesc();
    }

    // sets all values at the same time
    // To be implemented by subclasses
    public abstract EditReturn setValues(RandomVariable source);

    // for display
    // implementation is to be done by subclasses
    public abstract String getStringDesc();

    // if random variable uses library entries, updates their reminder strings for file storage
    public abstract void updateLibItemsNameReminders();

    // returns true if the random variable is based on the library item
    public abstract boolean hasReferenceTo(LibItem libItem);
}
