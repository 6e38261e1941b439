/*
 * Builds the brake architecture as a tree. Each node refers to one BrakeComponentModel, keeps an
 * ordered list of controlled child nodes, and may head a chain of replacement nodes linked both
 * ways through replacement and replaces. Trees are read from XML recursively, with a status flag
 * marking failures, and written back by toElement in the same compRef/controls/replacedBy layout.
 * They are deep-copied with a name suffix when a train model is duplicated. Searches and
 * collectors recurse into controlled children and follow the replacement chain in a loop, while
 * setNVars pushes component counts down the tree.
 */
package model.FixTrainMC;

import java.util.ArrayList;
import java.util.List;

import model.EditReturn;
import model.EditReturn.Editcodes;
import model.IVisParams;
import model.LoaderInfoString;

import org.jdom2.Element;

import presenter.FixTrainMCPresenter;
import presenter.FixTrainMCPresenter.Directions;

import view.TextOutput;
import view.TextOutput.TextCategories;

public final class TreeComponent {
    public static final int NOK = 0;
    public static final int OK = 1;
    /**
     * Owning train model. When it is null, the constructors return early and status stays NOK.
     */
    private final FixTrainModelMC trainModel;
    // each TreeComponent object is a node in a tree structure. It contains objects of the type BrakeComponentModel.
    BrakeComponentModel model = null;
    TreeComponent controllingComponent = null;
    /**
     * Ordered child nodes. The order is preserved in the XML and changed by moveControlled.
     * Loading and copying set each child's controllingComponent back to this node.
     */
    private final ArrayList controlledComponents = new ArrayList();
    
    TreeComponent replacement = null; // replacing component

    TreeComponent replaces = null;  // nominal component that is replaced
    
    /**
     * Starts as NOK and becomes OK only when construction completes. Loaders test it to discard
     * broken subtrees.
     */
    private int status = NOK;
    private IVisParams visParams = null;

    TreeComponent(FixTrainModelMC trainModel) {
        this.trainModel = trainModel;
        if (this.trainModel == null) {
            return;
        }
        this.status = OK;
    }

    // constructor for loading from an element. Status must be tested and object must be discarded if bad.
    private TreeComponent(FixTrainModelMC trainModel, Element brakeCompTreeElement) {
        Element child;
        this.trainModel = trainModel;
        if (this.trainModel == null) {
            return;
        }
        boolean ok = true;
        String modelName = brakeCompTreeElement.getAttributeValue("refName");
        // The referenced model must already exist in the train model, so brake component models
        // have to be loaded before the architecture tree.
        this.model = this.trainModel.findBrakeComponentModel(modelName);
        if (this.model == null) {
            LoaderInfoString.addText("Error loading brake architecture: could not find component '" + modelName + "'.");
            ok = false;
        } else {
            // controlled components
            if ((child = brakeCompTreeElement.getChild("controls",FixTrainModelMC.BSMCNS)) != null) {
                List<Element> elements = child.getChildren("compRef",FixTrainModelMC.BSMCNS);
                for (Element compRef_element : elements) {
                    // Recursion builds the whole controlled subtree. The first failing child stops
                    // the loop and marks this node NOK, so the failure travels up to fromElement.
                    TreeComponent controlled = new TreeComponent(trainModel, compRef_element);
                    if (controlled.status == NOK) {
                        ok = false;
                        break;
                    } else {
                        this.controlledComponents.add(controlled);
                        controlled.controllingComponent = this;
                    }
                }
            }
            // check for replacing components (skipped if a controlled component failed)
            if (ok && (child = brakeCompTreeElement.getChild("replacedBy",FixTrainModelMC.BSMCNS)) != null) {
                // Only the first compRef inside replacedBy is read. A replacement is itself a full
                // node and may have its own controls and replacement.
                if ((child = child.getChild("compRef",FixTrainModelMC.BSMCNS))==null) {
                    LoaderInfoString.addText("Error loading brake architecture: 'replacedBy' doesn't contain 'compRef' element.");
                    ok = false;
                } else {
                    TreeComponent replacing = new TreeComponent(trainModel, child);
                    if (replacing.status == NOK) {
                        ok = false;
                    } else {
                        // check if replacing component has same number of subcomponents
                        BrakeComponentModel replacingModel = replacing.model;
                        // A replacing component must have the same per-control and per-train
                        // counts as the nominal one. On a mismatch, the replacing model's counts
                        // are overwritten with the nominal values and a warning is logged instead
                        // of failing.
                        if ((replacingModel.nPerTrain != this.model.nPerTrain) ||
                             (replacingModel.nPerControl != this.model.nPerControl) ) {
                            LoaderInfoString.addText("Warning loading brake architecture: component '" + replacingModel.name + "' replacing '" + this.model.name + "' had different number of components. Changed.");
                            replacingModel.nPerControl = this.model.nPerControl;
                            replacingModel.nPerTrain   = this.model.nPerTrain;
                        }
                        this.replacement = replacing;
                        replacing.replaces = this;
                    }
                }
            }
        }
        if (ok) {
            status = OK;
        } else {
            status = NOK;
        }
    }
    
    // returns null if status is NOK
    static TreeComponent fromElement(FixTrainModelMC trainModel, Element brakeCompTreeElement) {
        // Callers receive either a complete tree or null, never a node whose status is NOK.
        TreeComponent newComponent = new TreeComponent(trainModel, brakeCompTreeElement);
        if (newComponent.status == NOK) {
            return null;
        }
        return newComponent;
    }


    // when duplicating model, create a copy of the tree component with a suffix added to each
    // brake component model name
    static TreeComponent copyWithSuffix(FixTrainModelMC trainModelCopy, TreeComponent sourceComponent, String suffix) {
        BrakeComponentModel newBrakeComponentModel;
        BrakeComponentModel oldBrakeComponentModel = sourceComponent.model;
        String newModelName = oldBrakeComponentModel.name + suffix;
        // An existing model with the suffixed name is reused, so a model referenced by several
        // nodes is copied only once. For example, model "brake" with suffix "_2" becomes
        // "brake_2".
        if (null == (newBrakeComponentModel = trainModelCopy.findBrakeComponentModel(newModelName))) {
            // create new model with new name
            newBrakeComponentModel = new BrakeComponentModel(trainModelCopy, oldBrakeComponentModel, suffix);
        }
        // create new component
        TreeComponent newComponent = new TreeComponent(trainModelCopy);
        newComponent.model = newBrakeComponentModel;
        // if new component is control component: recursively duplicate subcomponents
        if (newBrakeComponentModel.isControl()) {
            for (TreeComponent subComponent : (ArrayList<TreeComponent>)sourceComponent.controlledComponents) {
                TreeComponent newSubComponent = copyWithSuffix(trainModelCopy, subComponent, suffix);
                newComponent.controlledComponents.add(newSubComponent);
                newSubComponent.controllingComponent = newComponent;
            }
        }
        if (sourceComponent.replacement != null) {
            // The replacement chain is copied recursively, and the back link replaces is set on
            // each copy.
            newComponent.replacement = copyWithSuffix(trainModelCopy,sourceComponent.replacement,suffix);
            newComponent.replacement.replaces = newComponent;
        }
        return newComponent;
    }

    final Element toElement() {
        Element brakeCompNode = new Element("compRef",FixTrainModelMC.BSMCNS);
        brakeCompNode.setAttribute("refName", this.model.name);

        // An empty controls element is not written. The loader treats a missing controls element
        // as having no children.
        if ( ! this.controlledComponents.isEmpty()) {
             Element controlsNode = new Element("controls",FixTrainModelMC.BSMCNS);
             for (TreeComponent controlledComponent : (ArrayList<TreeComponent>)this.controlledComponents) {
                 controlsNode.addContent(controlledComponent.toElement());
             }
             brakeCompNode.addContent(controlsNode);
        }
        if (this.replacement != null) {
            Element replacedByNode = new Element("replacedBy",FixTrainModelMC.BSMCNS);
            replacedByNode.addContent(this.replacement.toElement());
            brakeCompNode.addContent(replacedByNode);
        }

        return brakeCompNode;
    }

    public final int getStatus() { 
        return status;
    }

    public final BrakeComponentModel getBrakeComponentModel() {
        return model;
    }

    public final boolean isTopComponent() {
        return (this.controllingComponent == null);
    }

    public final boolean isControlledBy(TreeComponent controller) {
        return (this.controllingComponent == controller);
    }


    public final TreeComponent getControllingComponent() {
        return this.controllingComponent;
    }

    public final int getNControlled() {
        return this.controlledComponents.size();
    }
                                  
    public final TreeComponent getControlledComponent(int index) {
        // Only the upper bound is checked: an index at or beyond the list size yields null.
        if (index < this.controlledComponents.size()) {
            return (TreeComponent) this.controlledComponents.get(index);
        } else {
            return null;
        }
    }

    /**
     * Returns the live list itself, so changes made through it alter the tree directly.
     */
    public final ArrayList getControlledComponents() { return this.controlledComponents; }

    public final TreeComponent getReplacedBy() {
        return this.replacement;
    }

    public final TreeComponent getReplaces() {
        return this.replaces;
    }

    public final TreeComponent getTreeComponent(BrakeComponentModel model) {
        TreeComponent searchResult;
        TreeComponent current = this;
        // Searches depth first: the current node, then every controlled subtree, then the next
        // node along the replacement chain. Matching is by reference, and the result is null if
        // the model is found nowhere.
        while (true) {
            // match found?
            if (current.model == model) {
                return current;
            }
            // check all controlled components and their subcomponents
            for (TreeComponent controlled : (ArrayList<TreeComponent>)current.controlledComponents) {
                if ((searchResult = controlled.getTreeComponent(model)) != null) {
                    return searchResult;
                }
            }
            if (current.replacement == null) {
                return null;
            }
            current = current.replacement;
        }
    }

    public final IVisParams getVisParams() { return visParams; }
    public final void setVisParams(IVisParams value) { visParams = value; }


//  METHODS FOR MODEL CHANGES

    // adds a new controlled component at the end of the list. If already contained, returns false.
    final boolean addControlled(TreeComponent newControlled) {
        // contains compares with equals. Only the list is changed here; controllingComponent is
        // not touched.
        if (this.controlledComponents.contains(newControlled)) {
            return false;
        }
        this.controlledComponents.add(newControlled); 
        return true;
    }

    final boolean removeControlled(TreeComponent comp) {
        if ( ! this.controlledComponents.contains(comp)) {
            return false;
        }
        this.controlledComponents.remove(comp);
        return true;
    }

    // perform the action and return the Undo opposite
    final EditReturn moveControlled(TreeComponent comp, FixTrainMCPresenter.Directions direction) {
        // LEFT at index 0, RIGHT at the last index, an unknown component, or any other direction
        // is rejected with OP_NOT_POSS and no undo.
        int idx = this.controlledComponents.indexOf(comp);
        int newIdx;
        if (idx < 0) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,"",null);
        } if ((idx == 0) && (direction == FixTrainMCPresenter.Directions.LEFT)) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,"",null);
        } if ((idx == (this.controlledComponents.size()-1)) && (direction == FixTrainMCPresenter.Directions.RIGHT)) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,"",null);
        }
        if (direction == FixTrainMCPresenter.Directions.LEFT) {
            newIdx = idx-1;
        } else if (direction == FixTrainMCPresenter.Directions.RIGHT) {
            newIdx = idx+1;
        } else {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,"",null);
        }


        // The undo is created before the list changes. It holds this node, the component and the
        // direction.
        MoveTreeComponentUndo undo = new MoveTreeComponentUndo(this, comp, direction);

        // perform action
        this.controlledComponents.remove(idx);
        this.controlledComponents.add(newIdx, comp);
        trainModel.setChanged();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"",undo);
    }

    // sets nPerTrain for itself and all sub components
    final void setNVars(int n) {
        TreeComponent current = this;
        while (true) {
            // if this is a replacing component, check if nominal component has same nPerControl value
            if (current.replaces != null) {
                // A replacing node must match the nominal node's nPerControl. A mismatch is
                // corrected to the nominal value with a warning rather than rejected.
                if (current.model.nPerControl != current.replaces.model.nPerControl) {
                    TextOutput.addText("Warning: Number of replacing components must be equal to number of nominal components. Adjusted number of '" + current.model.name + "'.",TextOutput.TextCategories.Warning);
                    current.model.nPerControl = current.replaces.model.nPerControl;
                }
            }
            
            // The per-train count is the parent's count times the per-control count. For example,
            // n=2 and nPerControl=3 give nPerTrain=6, and each controlled child then receives
            // setNVars(6).
            current.model.nPerTrain = n * current.model.nPerControl;
            for (TreeComponent controlled : (ArrayList<TreeComponent>)current.controlledComponents) {
                controlled.setNVars(current.model.nPerTrain);
            }
            if (current.replacement == null) { break; }
            // Before stepping to the replacement, its nPerControl is copied from the current node,
            // so the check at the top of the loop finds the counts equal.
            current.replacement.model.nPerControl = current.model.nPerControl;
            current = current.replacement;
        }
    }

    final void collectModels(ArrayList result) {
        TreeComponent current = this;
        while (true) {
            // A model shared by several nodes is added only once, and null models are skipped.
            if ((current.model != null) && ( ! result.contains(current.model))) {
                result.add(current.model);
            }
            for (TreeComponent comp : (ArrayList<TreeComponent>)current.controlledComponents) {
                comp.collectModels(result);
            }
            if (current.replacement == null) { break; }
            current = current.replacement;
        }
    }

    final void collectComponents(ArrayList result) {
        TreeComponent current = this;
        while (true) {
            // A node already in the list is not added again, while its subtree and replacements
            // are still walked.
            if ( ! result.contains(current)) {
                result.add(current);
            }
            for (TreeComponent comp : (ArrayList<TreeComponent>)current.controlledComponents) {
                comp.collectComponents(result);
            }
            if (current.replacement == null) { break; }
            current = current.replacement;
        }
    }
}
