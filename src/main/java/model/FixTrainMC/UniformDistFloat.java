/*
 * Holds a float random variable uniformly distributed between a lower and an upper bound. Each
 * bound is either a fixed float or a reference to an MCDoubleParameter library item, whose
 * nominal, alternative or simulation value is then used. Bounds and the reciprocal flag are read
 * from and written to a uniformDist child of the distribution element built by RandomVariable.
 * Edits go through setValue, setReciprocal and setValues, each of which first has the base class
 * declare simulation results invalid; setValues also records an undo snapshot and marks the models
 * changed.
 */
package model.FixTrainMC;

import model.Conversions;
import model.EditReturn;
import model.EditReturn.Editcodes;
import model.LibItem;

import org.jdom2.Element;

import presenter.Presenter;

// uniformly distributed random variable between a minimum and a maximum bound
public class UniformDistFloat extends RandomVariable {

    // bounds, either as library parameter or as float value
    MCDoubleParameter minParam = null;
    /**
     * A non-null parameter takes precedence over the matching float field in every getter. The
     * float fields default to 0.0 and 1.0.
     */
    MCDoubleParameter maxParam = null;
    float minValue = 0.0f;
    float maxValue = 1.0f;
    // reciprocal flag
    protected boolean reciprocal = false;

    
    /**
     * Name reminders, written by updateLibItemsNameReminders from the referenced parameters.
     */
    private String minName;
    private String maxName;
    
    
    public UniformDistFloat(FixTrainModelMC trainModel, BrakeComponentModel brakeCompModel, String name_ext) {
        super(trainModel, brakeCompModel, name_ext);
        valueClass = Float.class;
        // Four bytes per value, the size of a Java float, matching valueClass Float.
        valueSize = 4;
    }

    UniformDistFloat(FixTrainModelMC trainModel, BrakeComponentModel brakeCompModel, Element distElement) {
        super(trainModel, brakeCompModel, distElement);
        valueClass = Float.class;
        valueSize = 4;
        
        String name;
        // read element channels
        Element uniformDistNode = distElement.getChild("uniformDist",FixTrainModelMC.BSMCNS);

        // read 'min' attribute
        name = uniformDistNode.getAttributeValue("minRef");
        if (name != null) {
             // A reference is used only if it resolves to an MCDoubleParameter. Otherwise, or
             // without minRef, the plain min attribute is read. If that is also absent, the
             // default 0.0 stays.
             LibItem item = trainModel.getPackage().getLibItemInclGlobal(name);
             if (item instanceof MCDoubleParameter) {
                 this.minParam = (MCDoubleParameter)item;
             }
        }
        if (this.minParam == null) {
            name = uniformDistNode.getAttributeValue("min");
            if (name != null) {
                // 0.0 is the fallback passed to the conversion.
                this.minValue = Conversions.string2float(name, 0.0f);
            }
        }
        // read 'max' attribute
        name = uniformDistNode.getAttributeValue("maxRef");
        if (name != null) {
             LibItem item = trainModel.getPackage().getLibItemInclGlobal(name);
             if (item instanceof MCDoubleParameter) {
                 this.maxParam = (MCDoubleParameter)item;
             }
        }
        // Same precedence as for min. Without a usable maxRef, the max attribute is read; with
        // neither, the default 1.0 remains. The conversion fallback is 0.0.
        if (maxParam == null) {
            name = uniformDistNode.getAttributeValue("max");
            if (name != null) {
                this.maxValue = Conversions.string2float(name, 0.0f);
            }
        }

        // read 'reciprocal' attribute
        name = uniformDistNode.getAttributeValue("reciprocal");
        if (name != null) {
            this.reciprocal = Conversions.string2boolean(name,false);
        }
    }

    @Override
    public UniformDistFloat duplicate(FixTrainModelMC trainModelCopy, BrakeComponentModel brakeCompModelCopy) {
        // The copy shares the same parameter objects, so both variables keep following the same
        // library items.
        UniformDistFloat newObject = new UniformDistFloat(trainModelCopy, brakeCompModelCopy, this.name_ext);
        newObject.minParam = this.minParam;
        newObject.minValue = this.minValue;
        newObject.maxParam = this.maxParam;
        newObject.maxValue = this.maxValue;
        newObject.reciprocal = this.reciprocal;
        return newObject;
    }

    @Override
    protected Element toElement() {
        Element distNode = super.toElement();

        Element uniformDistNode = new Element("uniformDist",FixTrainModelMC.BSMCNS);
        if (this.minParam != null) {
            // For a library bound, both the reference name and its current nominal value are
            // written. The loader then has a number to fall back to if the reference cannot be
            // resolved.
            uniformDistNode.setAttribute("minRef", this.minParam.getName());
            uniformDistNode.setAttribute("min", Double.toString(this.minParam.nomValue));
        } else {
            uniformDistNode.setAttribute("min", Float.toString(this.minValue));
        }
        if (this.maxParam != null) {
            uniformDistNode.setAttribute("maxRef", this.maxParam.getName());
            uniformDistNode.setAttribute("max", Double.toString(this.maxParam.nomValue));
        } else {
            uniformDistNode.setAttribute("max", Float.toString(this.maxValue));
        }
        uniformDistNode.setAttribute("reciprocal", Boolean.toString(this.reciprocal));

        distNode.addContent(uniformDistNode);

        return distNode;
    }

    @Override
    public String getStringDesc() {
        // Produces "uni ", then the min bound, then " .. ", then the max bound. Each bound is
        // shown as name=nominal value for a library parameter, or as the float alone.
        String desc = "uni ";
        if (this.minParam != null) {
            desc += this.minParam.getName() + "=" + Presenter.NoExpFormat_1_3.format(this.minParam.nomValue);
        } else {
            desc += Presenter.NoExpFormat_1_3.format(this.minValue);
        }
        desc += " .. ";
        if (this.maxParam != null) {
            desc += this.maxParam.getName() + "=" + Presenter.NoExpFormat_1_3.format(this.maxParam.nomValue);
        } else {
            desc += Presenter.NoExpFormat_1_3.format(this.maxValue);
        }
        return desc;
    }

    public boolean isMinLibParam() { return this.minParam != null; }
    public boolean isMaxLibParam() { return this.maxParam != null; }

    /**
     * Both getters dereference the parameter directly, so callers must check isMinLibParam or
     * isMaxLibParam first.
     */
    public String  getMinLibParamName() { return this.minParam.getName(); }
    public String  getMaxLibParamName() { return this.maxParam.getName(); }

    // returns null if it is a float value
    public MCDoubleParameter getMinLibParam() {
        return this.minParam;
    }

    // returns null if it is a float value
    public MCDoubleParameter getMaxLibParam() {
        return this.maxParam;
    }

    public float getNomMin() {
        if (this.minParam != null) {
            return (float) this.minParam.getNomValue();
        }
        return this.minValue;
    }
    
    public float getNomMax() {
        if (this.maxParam != null) {
            return (float) this.maxParam.getNomValue();
        }
        return this.maxValue;
    }
    
    /**
     * Without a library parameter there is no alternative value, and -1.0 is returned.
     */
    public float getAlterMin() {
        if (this.minParam != null) {
            return (float) this.minParam.getAlterValue();
        }
        return -1.0f;
    }
    
    public float getAlterMax() {
        if (this.maxParam != null) {
            return (float) this.maxParam.getAlterValue();
        }
        return -1.0f;
    }
    
    /**
     * The simulation getters read the parameter's simulation value, whereas getNomMin and
     * getNomMax read its nominal value. For fixed bounds, both return the float.
     */
    public float getSimMin() {
        if (this.minParam != null) {
            return (float) this.minParam.getSimValue();
        }
        return this.minValue;
    }
    
    public float getSimMax() {
        if (this.maxParam != null) {
            return (float) this.maxParam.getSimValue();
        }
        return this.maxValue;
    }

    public void setValue(UniformDistFloat.Floats type, float value, String libParamName) {
        // Results are declared invalid before the name is looked up, so an unresolved libParamName
        // still invalidates them and then returns without a change.
        super.setValue();
        
        if (libParamName != null) {
            LibItem libItem = this.trainModel.getPackage().getLibItemInclGlobal(libParamName);
            if ( ! (libItem instanceof MCDoubleParameter)) {
                return;
            }
            
            // With a library name, the value argument is ignored and the float field caches the
            // parameter's nominal value as of now.
            switch (type) {
                case MIN:
                    minParam = (MCDoubleParameter) libItem;
                    minValue = (float)minParam.nomValue;
                    break;
                case MAX:
                    maxParam = (MCDoubleParameter) libItem;
                    maxValue = (float)maxParam.nomValue;
                    break;
            }
        } else { // float value requested, remove library item reference
            // A null libParamName drops the reference, so the given float becomes the bound.
            switch (type) {
                case MIN:
                    minParam = null;
                    minValue = value;
                    break;
                case MAX:
                    maxParam = null;
                    maxValue = value;
                    break;
            }
        }
    }

    public boolean isReciprocal() { return this.reciprocal; }
    public void setReciprocal(boolean value) {
        super.setValue();
        this.reciprocal = value;
    }
    
    
    @Override
    public EditReturn setValues(RandomVariable source) {
        super.setValues();
        // The source must be a UniformDistFloat; any other subclass makes this cast throw
        // ClassCastException.
        UniformDistFloat sourceUniform = (UniformDistFloat) source;
        // The snapshot is taken before any field is copied, so its undo restores the state from
        // before this call.
        SetUniformDistFloatUndo undo = new SetUniformDistFloatUndo(this);
        
        String newName = sourceUniform.name_ext;
        // The name is accepted if it is unchanged or not blank. A blank new name rejects the whole
        // edit with OP_NOT_POSS, and none of the bounds are copied.
        if (this.name_ext.equals(newName) || !newName.isBlank()) {
            this.name_ext = newName;
        } else { // name must only be changed if not empty
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,"Error: Name must not be blank. Value not changed.",null);
        }
        
        this.minParam = sourceUniform.minParam;
        this.minValue = sourceUniform.minValue;
        this.maxParam = sourceUniform.maxParam;
        this.maxValue = sourceUniform.maxValue;
        this.reciprocal = sourceUniform.reciprocal;
        if (this.brakeCompModel != null) {
            brakeCompModel.setChanged();
        }
        if (trainModel != null) {
            trainModel.setChanged();
        }
        
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
    }
    
    @Override
    public boolean hasReferenceTo(LibItem state) {
        // Identity comparison: true when the given item is the same object as either bound
        // parameter.
        if (state == this.minParam) {
            return true;
        }
        if (state == this.maxParam) {
            return true;
        }
        return false;
    }
    
    @Override
    public void updateLibItemsNameReminders() {
        if (minParam != null) {
            this.minName = minParam.getName();
        }
        if (maxParam != null) {
            this.maxName = maxParam.getName();
        }
    }

    // names used for setValue() method
    public enum Floats {
        /**
         * MIN and MAX choose which bound setValue changes.
         */
        MIN, MAX;
    }
}
