/*
 * Holds the two float settings of a left-normal random variable, max and stddev. Each setting is
 * either a plain float or a reference to an MCDoubleParameter, looked up by name in the train
 * model's package and in the global package. The XML constructor reads the leftNormalDist child
 * element and toElement writes it back, while setValue and setValues change the settings and mark
 * the owning models changed. While a reference is set, every getter reads the referenced
 * parameter; otherwise it returns the plain float.
 */
package model.FixTrainMC;

import model.Conversions;
import model.EditReturn;
import model.EditReturn.Editcodes;
import model.LibItem;

import org.jdom2.Element;

import presenter.Presenter;

/**
 * a class to hold specific information for Float-left-normal distributed random variables
 *
 */
public class LeftNormalDistFloat extends RandomVariable {
	/**
	 * Both name reminders are filled only by updateLibItemsNameReminders from the referenced
	 * parameter's current name, and they keep their old text while no reference is set.
	 */
	private String stddevRefName;		// name reminder of the referenced stddev parameter
	private String maxRefName;	// name reminder of the referenced max parameter
	/**
	 * While non-null, this reference replaces stddev in every getter, in toElement and in
	 * getStringDesc; null means the plain float is used.
	 */
	MCDoubleParameter stddevLibParam = null;
	MCDoubleParameter maxLibParam = null;
	/**
	 * These defaults (stddev 0, max 1) stay in effect when the XML has neither a resolvable
	 * reference nor a plain attribute.
	 */
	float stddev = 0f;
	float max = 1f;

	/**
	 * Constructor
	 * @param trainModel the train model
	 * @param brakeCompModel	the brake component model, this RV belongs to. This may be null
	 * @param name		the (external) name of this random variable
	 */
	public LeftNormalDistFloat(FixTrainModelMC trainModel, BrakeComponentModel brakeCompModel, String name) {
		super(trainModel, brakeCompModel, name);
		// 4 is the byte size of a Java float, which matches valueClass.
		valueClass = Float.class;
		valueSize = 4;
	}

	/**
	 * constructor by xml element
	 */
	LeftNormalDistFloat(FixTrainModelMC trainModel, BrakeComponentModel brakeCompModel, Element e) {
		super(trainModel, brakeCompModel, e);
		valueClass = Float.class;
		valueSize = 4;
		// The leftNormalDist child has to be present, because its attributes are read without
		// checking the element for null.
		Element lndfE = e.getChild("leftNormalDist", FixTrainModelMC.BSMCNS);
		String stddevS = lndfE.getAttributeValue("stddevRef");
		LibItem libItem;
		// If the reference name is found in neither package, or names an item that is not an
		// MCDoubleParameter, stddevLibParam stays null and the plain stddev attribute is tried
		// next.
		if (stddevS != null) {
			libItem = trainModel.getPackage().getLibItemInclGlobal(stddevS);		// includes search in global package for references!
			if (libItem instanceof MCDoubleParameter) {
				stddevLibParam = (MCDoubleParameter) libItem;
			}
		}
		if (stddevLibParam == null) {
			stddevS = lndfE.getAttributeValue("stddev");
			if (stddevS != null) {
				// Text that cannot be parsed gives 0, the fallback passed to string2float, and not
				// the field default.
				stddev = Conversions.string2float(stddevS, 0f);
			}
		}
		// The same string variable is reused here, and max follows the same order: reference
		// first, plain value only as a fallback.
		stddevS = lndfE.getAttributeValue("maxRef");
		if (stddevS != null) {
			libItem = trainModel.getPackage().getLibItemInclGlobal(stddevS);		// includes search in global package for references!
			if (libItem instanceof MCDoubleParameter) {
				maxLibParam = (MCDoubleParameter) libItem;
			}
		}
		if (maxLibParam == null) {
			stddevS = lndfE.getAttributeValue("max");
			if (stddevS != null) {
				max = Conversions.string2float(stddevS, 0f);
			}
		}
	}	
	
	@Override
	public LeftNormalDistFloat duplicate(FixTrainModelMC trainModel, BrakeComponentModel brakeCompModel) {
		// The copy gets the train and component models passed in but shares this variable's
		// parameter objects, so later edits to a referenced parameter show in both variables.
		LeftNormalDistFloat out = new LeftNormalDistFloat(trainModel, brakeCompModel, name_ext);
		out.stddevLibParam = stddevLibParam;
		out.stddev = stddev;
		out.maxLibParam =maxLibParam;
		out.max = max;
		return out;
	}

	@Override
	protected Element toElement() {
		Element out = super.toElement();
		Element e = new Element("leftNormalDist", FixTrainModelMC.BSMCNS);
		if (stddevLibParam != null) {
			e.setAttribute("stddevRef", stddevLibParam.getName());
			// The nominal value is written beside the reference so the file still holds a number;
			// for example, stddevRef "sd" with nominal 0.25 that cannot be resolved on load makes
			// the constructor fall back to stddev 0.25.
			e.setAttribute("stddev", Double.toString(stddevLibParam.getNomValue()));
		} else {
			e.setAttribute("stddev", Float.toString(stddev));
		}
		if (maxLibParam != null) {
			e.setAttribute("maxRef", maxLibParam.getName());
			e.setAttribute("max", Double.toString(maxLibParam.getNomValue()));
		} else {
			e.setAttribute("max", Float.toString(max));
		}
		out.addContent(e);
		return out;
	}

	@Override
	public String getStringDesc() {
		// Max is shown first as m and stddev as s; a referenced setting appears as name=nominal, a
		// plain one as the formatted float.
		String out = "leftNormal, m=";
		if (maxLibParam != null) {
			out += maxLibParam.getName() + "=" + Presenter.NoExpFormat_1_3.format(maxLibParam.getNomValue());
		} else {
			out += Presenter.NoExpFormat_1_3.format(max);
		}
		out += ", s="; 
		if (stddevLibParam != null) {
			out += stddevLibParam.getName() + "=" + Presenter.NoExpFormat_1_3.format(stddevLibParam.getNomValue());
		} else {
			out += Presenter.NoExpFormat_1_3.format(stddev);
		}
		return out;
	}

	public boolean isStddevLibParam() {
		if (stddevLibParam != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isMaxLibParam() {
		if (maxLibParam != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This needs a reference to be set, so check isStddevLibParam first; with a null reference the
	 * call fails.
	 */
	public String getStddevLibParamName() {
		return stddevLibParam.getName();
	}

	public String getMaxLibParamName() {
		return maxLibParam.getName();
	}

	public MCDoubleParameter getStddevLibParam() {
		return stddevLibParam;
	}

	public MCDoubleParameter getMaxLibParam() {
		return maxLibParam;
	}

	public float getNomStddev() {
		if (stddevLibParam != null) {
			return (float) stddevLibParam.getNomValue();
		} else {
			return stddev;
		}
	}

	public float getNomMax() {
		if (maxLibParam != null) {
			return (float) maxLibParam.getNomValue();
		} else {
			return max;
		}
	}

	/**
	 * Returns -1 when no parameter is referenced, because a plain float has no alternative value.
	 */
	public float getAlterStddev() {
		if (stddevLibParam != null) {
			return (float) stddevLibParam.getAlterValue();
		} else {
			return -1;
		}
	}

	public float getAlterMax() {
		if (maxLibParam != null) {
			return (float) maxLibParam.getAlterValue();
		} else {
			return -1;
		}
	}

	/**
	 * Returns the parameter's simulation value, which is its alternative when the parameter uses
	 * the alternative and its nominal otherwise.
	 */
	public float getSimStddev() {
		if (stddevLibParam != null) {
			return (float) stddevLibParam.getSimValue();
		} else {
			return stddev;
		}
	}

	public float getSimMax() {
		if (maxLibParam != null) {
			return (float) maxLibParam.getSimValue();
		} else {
			return max;
		}
	}
	
	/**
	 * sets either value (when refLibItemName=null) or reference 
	 * @param which the value to set
	 * @param value the constant value
	 * @param refLibItemName name of the referenced library parameter or null
	 */
	public void setValue(LeftNormalDistFloat.Floats which, float value, String refLibItemName) {
		// super.setValue() runs before any check, so it also runs when an unknown reference name
		// makes this method return without changing anything.
		super.setValue();
		if (refLibItemName == null) {
			switch (which) {
			case MAX -> {
				max = value;
				maxLibParam = null;
			}
			case STDDEV -> {
				stddev = value;
				stddevLibParam = null;
			}
			}
			return;
		}
		// An unknown name, or an item that is not an MCDoubleParameter, leaves the reference and
		// the plain float as they were.
		LibItem libIt = trainModel.getPackage().getLibItemInclGlobal(refLibItemName);
		if (! (libIt instanceof MCDoubleParameter)) {
			return;
		}
		switch (which) {
		case MAX -> {
			maxLibParam = (MCDoubleParameter) libIt;	// the param owing the reference
			// The plain field also takes the parameter's nominal value at this moment, but the
			// getters keep reading the parameter while it is referenced.
			max = (float) maxLibParam.getNomValue();	
		}
		case STDDEV -> {
			stddevLibParam = (MCDoubleParameter) libIt;	// the param owing the reference
			stddev = (float) stddevLibParam.getNomValue();	
		}
		}
	}

	@Override
	public EditReturn setValues(RandomVariable source) {
		super.setValues();
		LeftNormalDistFloat sourcerv = (LeftNormalDistFloat) source;
		// The undo is created before any field is overwritten, so it is built from the state that
		// is being replaced.
		SetLeftNormalDistFloatUndo undo = new SetLeftNormalDistFloatUndo(this);
		String newName_ext = sourcerv.name_ext;
		// Only a changed name that is blank is refused; keeping the current name passes even if
		// that name is blank.
		if (!this.name_ext.equals(newName_ext) && newName_ext.isBlank()) {
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, 
					"Error: Name must not be blank. Value not changed.", null);
		}
		this.name_ext = newName_ext;
		// The references are copied, not duplicated, so both variables point at the same parameter
		// objects.
		stddevLibParam = sourcerv.stddevLibParam;
		stddev = sourcerv.stddev;
		maxLibParam = sourcerv.maxLibParam;
		max = sourcerv.max;
		// Either model may be null, and each non-null one is marked changed.
		if (brakeCompModel != null) {
			brakeCompModel.setChanged();
		}
		if (trainModel != null) {
			trainModel.setChanged();
		}
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}
	
	/**
	 * is refering either the stddev or max parameter in this random variable
	 * @param libItemItem
	 * @return true when the item is referenced
	 */
	@Override
	public boolean hasReferenceTo(LibItem libItemItem) {
		// The comparison is by identity, so a null argument returns true whenever either reference
		// is unset.
		if (libItemItem == stddevLibParam) {
			return true;
		}
		if (libItemItem == maxLibParam) {
			return true;
		}
		return false;
	}
	
	// @see RandomVariable.updateLibItemsNameReminders
	@Override
	public void updateLibItemsNameReminders() {
		if (stddevLibParam != null) {
			stddevRefName = stddevLibParam.getName();
		}
		if (maxLibParam != null) {
			maxRefName = maxLibParam.getName();
		}
	}

	/**
	 * Selects which of the two settings setValue changes.
	 */
	public enum Floats {
		MAX, STDDEV
	}
}
