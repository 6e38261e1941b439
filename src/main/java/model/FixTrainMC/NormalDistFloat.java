/*
 * Keeps the mean and stddev of a normal random variable as floats. Each value is either a plain
 * float or a reference to an MCDoubleParameter that is looked up by name in the train model's
 * package or the global package. The XML constructor and toElement map these fields to and from
 * the normalDist child element, and setValue and setValues edit them and mark the owning models
 * changed. While a reference is set, the getters return the referenced parameter's nominal,
 * alternative or simulation value; otherwise they return the plain float.
 */
package model.FixTrainMC;

import model.Conversions;
import model.EditReturn;
import model.EditReturn.Editcodes;
import model.LibItem;

import org.jdom2.Element;

import presenter.Presenter;

/**
 * a class to hold specific information for Float-normal distributed random variables
 *
 */
public class NormalDistFloat extends RandomVariable {
	/**
	 * These reminders are updated only in updateLibItemsNameReminders, from the referenced
	 * parameter's name; a null reference leaves its reminder untouched.
	 */
	private String meanRefName;		// name reminder of the referenced mean parameter
	private String stddevRefName;	// name reminder of the referenced stddev parameter
	/**
	 * When non-null, this reference wins over mean in the getters, in toElement and in
	 * getStringDesc.
	 */
	MCDoubleParameter meanLibParam = null;
	MCDoubleParameter stddevLibParam = null;
	/**
	 * Mean 0 and stddev 1 remain when the XML supplies neither a resolvable reference nor a plain
	 * attribute.
	 */
	float mean = 0f;
	float stddev = 1f;

	/**
	 * Constructor
	 * @param trainModel the train model
	 * @param brakeCompModel	the brake component model, this RV belongs to. This may be null
	 * @param name		the (external) name of this random variable
	 */
	public NormalDistFloat(FixTrainModelMC trainModel, BrakeComponentModel brakeCompModel, String name) {
		super(trainModel, brakeCompModel, name);
		// 4 is the byte size of a Java float, which matches valueClass.
		valueClass = Float.class;
		valueSize = 4;
	}
	
	/**
	 * constructor by xml element
	 */
	NormalDistFloat(FixTrainModelMC trainModel, BrakeComponentModel brakeCompModel, Element e) {
		super(trainModel, brakeCompModel, e);
		valueClass = Float.class;
		valueSize = 4;
		// The normalDist child must be present, because ndfE is used without a null check.
		Element ndfE = e.getChild("normalDist", FixTrainModelMC.BSMCNS);
		String stddevS = ndfE.getAttributeValue("meanRef");
		LibItem libItem;
		// A meanRef that resolves to nothing, or to an item that is not an MCDoubleParameter,
		// leaves meanLibParam null so the plain mean attribute is used.
		if (stddevS != null) {
			libItem = trainModel.getPackage().getLibItemInclGlobal(stddevS);		// includes search in global package for references!
			if (libItem instanceof MCDoubleParameter) {
				meanLibParam = (MCDoubleParameter) libItem;
			}
		}
		if (meanLibParam == null) {
			stddevS = ndfE.getAttributeValue("mean");
			if (stddevS != null) {
				// If the text cannot be parsed, mean becomes 0, the fallback handed to
				// string2float.
				mean = Conversions.string2float(stddevS, 0f);
			}
		}
		// The string variable is reused for stddev, which is resolved in the same order:
		// reference, then the plain attribute.
		stddevS = ndfE.getAttributeValue("stddevRef");
		if (stddevS != null) {
			libItem = trainModel.getPackage().getLibItemInclGlobal(stddevS);		// includes search in global package for references!
			if (libItem instanceof MCDoubleParameter) {
				stddevLibParam = (MCDoubleParameter) libItem;
			}
		}
		if (stddevLibParam == null) {
			stddevS = ndfE.getAttributeValue("stddev");
			if (stddevS != null) {
				stddev = Conversions.string2float(stddevS, 0f);
			}
		}
	}	
	
	@Override
	public NormalDistFloat duplicate(FixTrainModelMC trainModel, BrakeComponentModel brakeCompModel) {
		// The new variable uses the models passed in but references the same parameter objects as
		// this one.
		NormalDistFloat out = new NormalDistFloat(trainModel, brakeCompModel, name_ext);
		out.meanLibParam = meanLibParam;
		out.mean = mean;
		out.stddevLibParam = stddevLibParam;
		out.stddev = stddev;
		return out;
	}

	@Override
	protected Element toElement() {
		Element out = super.toElement();
		Element e = new Element("normalDist", FixTrainModelMC.BSMCNS);
		if (meanLibParam != null) {
			e.setAttribute("meanRef", meanLibParam.getName());
			// Saving the nominal value beside the reference gives the loader a fallback; for
			// example, meanRef "mu" with nominal 1.5 that is not found on load yields mean 1.5.
			e.setAttribute("mean", Double.toString(meanLibParam.getNomValue()));
		} else {
			e.setAttribute("mean", Float.toString(mean));
		}
		if (stddevLibParam != null) {
			e.setAttribute("stddevRef", stddevLibParam.getName());
			e.setAttribute("stddev", Double.toString(stddevLibParam.getNomValue()));
		} else {
			e.setAttribute("stddev", Float.toString(stddev));
		}
		out.addContent(e);
		return out;
	}

	@Override
	public String getStringDesc() {
		// Mean is labelled m and stddev s; a reference is shown as name=nominal, a plain value as
		// the formatted float.
		String out = "norm, m = ";
		if (meanLibParam != null) {
			out += meanLibParam.getName() + "=" + Presenter.NoExpFormat_1_3.format(meanLibParam.getNomValue());
		} else {
			out += Presenter.NoExpFormat_1_3.format(mean);
		}
		out += " , s = "; 
		if (stddevLibParam != null) {
			out += stddevLibParam.getName() + "=" + Presenter.NoExpFormat_1_3.format(stddevLibParam.getNomValue());
		} else {
			out += Presenter.NoExpFormat_1_3.format(stddev);
		}
		return out;
	}

	public boolean isMeanLibParam() {
		if (meanLibParam != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isStddevLibParam() {
		if (stddevLibParam != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only valid with a set reference; check isMeanLibParam first, since a null reference makes
	 * this call fail.
	 */
	public String getMeanLibParamName() {
		return meanLibParam.getName();
	}

	public String getStddevLibParamName() {
		return stddevLibParam.getName();
	}

	public MCDoubleParameter getMeanLibParam() {
		return meanLibParam;
	}

	public MCDoubleParameter getStddevLibParam() {
		return stddevLibParam;
	}

	public float getNomMean() {
		if (meanLibParam != null) {
			return (float) meanLibParam.getNomValue();
		} else {
			return mean;
		}
	}

	public float getNomStddev() {
		if (stddevLibParam != null) {
			return (float) stddevLibParam.getNomValue();
		} else {
			return stddev;
		}
	}

	/**
	 * Gives -1 without a reference, because a plain float has no alternative value.
	 */
	public float getAlterMean() {
		if (meanLibParam != null) {
			return (float) meanLibParam.getAlterValue();
		} else {
			return -1;
		}
	}

	public float getAlterStddev() {
		if (stddevLibParam != null) {
			return (float) stddevLibParam.getAlterValue();
		} else {
			return -1;
		}
	}

	/**
	 * Reads the parameter's simulation value, which is its alternative when the parameter uses the
	 * alternative and its nominal otherwise.
	 */
	public float getSimMean() {
		if (meanLibParam != null) {
			return (float) meanLibParam.getSimValue();
		} else {
			return mean;
		}
	}

	public float getSimStddev() {
		if (stddevLibParam != null) {
			return (float) stddevLibParam.getSimValue();
		} else {
			return stddev;
		}
	}
	
	/**
	 * sets either value (when refLibItemName=null) or reference 
	 * @param which the value to set
	 * @param value the constant value
	 * @param refLibItemName name of the referenced library parameter or null
	 */
	public void setValue(NormalDistFloat.Floats which, float value, String refLibItemName) {
		// super.setValue() runs first, so it also runs when an unresolved reference makes this
		// call return with no change.
		super.setValue();
		if (refLibItemName == null) {		// set constant value
			switch (which) {
			case MEAN -> {
				mean = value;
				meanLibParam = null;
			}
			case STDDEV -> {
				stddev = value;
				stddevLibParam = null;
			}
			}
			return;
		}
		// set reference
		LibItem libIt = trainModel.getPackage().getLibItemInclGlobal(refLibItemName);
		// A name not found in either package, or an item of another type, returns here with the
		// fields unchanged.
		if (! (libIt instanceof MCDoubleParameter)) {
			return;
		}
		switch (which) {
		case MEAN -> {
			meanLibParam = (MCDoubleParameter) libIt;	// the param owing the reference
			// The plain field takes a snapshot of the current nominal value, but the getters still
			// use the parameter while it is referenced.
			mean = (float) meanLibParam.getNomValue();	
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
		NormalDistFloat sourcerv = (NormalDistFloat) source;
		// The undo is created before any field changes, so it is built from the state being
		// replaced.
		SetNormalDistFloatUndo undo = new SetNormalDistFloatUndo(this);
		String newName_ext = sourcerv.name_ext;
		// A blank name is rejected only when it replaces a different name; keeping the current
		// blank name passes.
		if (!this.name_ext.equals(newName_ext) && newName_ext.isBlank()) {
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, 
					"Error: Name must not be blank. Value not changed.", null);
		}
		this.name_ext = newName_ext;
		// Both variables end up sharing the same parameter objects, because the references are
		// copied rather than duplicated.
		meanLibParam = sourcerv.meanLibParam;
		mean = sourcerv.mean;
		stddevLibParam = sourcerv.stddevLibParam;
		stddev = sourcerv.stddev;
		// Each model that is non-null is marked changed; either model may be null.
		if (brakeCompModel != null) {
			brakeCompModel.setChanged();
		}
		if (trainModel != null) {
			trainModel.setChanged();
		}
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}
	
	/**
	 * is refering either the mean or stddev parameter in this random variable
	 * @param libItemItem
	 * @return true when the item is referenced
	 */
	@Override
	public boolean hasReferenceTo(LibItem libItemItem) {
		// The comparison is by identity, so a null argument returns true whenever either reference
		// is unset.
		if (libItemItem == meanLibParam) {
			return true;
		}
		if (libItemItem == stddevLibParam) {
			return true;
		}
		return false;
	}

	// @see RandomVariable.updateLibItemsNameReminders
	@Override
	public void updateLibItemsNameReminders() {
		if (meanLibParam != null) {
			meanRefName = meanLibParam.getName();
		}
		if (stddevLibParam != null) {
			stddevRefName = stddevLibParam.getName();
		}
	}

	/**
	 * Selects which of the two settings setValue changes.
	 */
	public enum Floats {
		MEAN, STDDEV
	}
}
