/*
 * Stores the mean and stddev of a lognormal random variable as floats. Each value is either a
 * plain float or a reference to an MCDoubleParameter, resolved by name in the train model's
 * package or the global package. The XML constructor and toElement convert between these fields
 * and the logNormalDist child element, and setValue and setValues edit them and mark the owning
 * models changed. Whenever a reference is present, the getters return the referenced parameter's
 * nominal, alternative or simulation value; otherwise they return the plain float.
 */
package model.FixTrainMC;

import model.Conversions;
import model.EditReturn;
import model.EditReturn.Editcodes;
import model.LibItem;

import org.jdom2.Element;

import presenter.Presenter;

/**
 * a class to hold specific information for Float-lognormal distributed random variables
 *
 */
public class LogNormalDistFloat extends RandomVariable {
	/**
	 * Only updateLibItemsNameReminders writes these two reminders, copying the referenced
	 * parameter's name; while a reference is null, its reminder keeps its previous text.
	 */
	private String meanRefName;		// name reminder of the referenced mean parameter
	private String stddevRefName;	// name reminder of the referenced stddev parameter
	/**
	 * A non-null reference takes precedence over the matching plain float in the getters, in
	 * toElement and in getStringDesc.
	 */
	MCDoubleParameter meanLibParam = null;
	MCDoubleParameter stddevLibParam = null;
	/**
	 * These defaults (mean 0, stddev 1) remain when the XML gives no resolvable reference and no
	 * plain attribute.
	 */
	float mean = 0f;
	float stddev = 1f;

	/**
	 * Constructor
	 * @param trainModel the train model
	 * @param brakeCompModel	the brake component model, this RV belongs to. This may be null
	 * @param name		the (external) name of this random variable
	 */
	public LogNormalDistFloat(FixTrainModelMC trainModel, BrakeComponentModel brakeCompModel, String name) {
		super(trainModel, brakeCompModel, name);
		// 4 is the number of bytes in a Java float, which matches valueClass.
		valueClass = Float.class;
		valueSize = 4;
	}
	
	/**
	 * constructor by xml element
	 */
	LogNormalDistFloat(FixTrainModelMC trainModel, BrakeComponentModel brakeCompModel, Element e) {
		super(trainModel, brakeCompModel, e);
		valueClass = Float.class;
		valueSize = 4;
		// The logNormalDist child is assumed to exist, because its attributes are read directly
		// without a null check.
		Element lndfE = e.getChild("logNormalDist", FixTrainModelMC.BSMCNS);
		String stddevS = lndfE.getAttributeValue("meanRef");
		LibItem libItem;
		// If meanRef names nothing in either package, or names an item that is not an
		// MCDoubleParameter, meanLibParam stays null and the plain mean attribute is read instead.
		if (stddevS != null) {
			libItem = trainModel.getPackage().getLibItemInclGlobal(stddevS);		// includes search in global package for references!
			if (libItem instanceof MCDoubleParameter) {
				meanLibParam = (MCDoubleParameter) libItem;
			}
		}
		if (meanLibParam == null) {
			stddevS = lndfE.getAttributeValue("mean");
			if (stddevS != null) {
				// Unparseable text yields 0, the fallback given to string2float, rather than
				// keeping the field default.
				mean = Conversions.string2float(stddevS, 0f);
			}
		}
		// The string variable is reused for stddev, which is resolved the same way: reference
		// first, then the plain attribute.
		stddevS = lndfE.getAttributeValue("stddevRef");
		if (stddevS != null) {
			libItem = trainModel.getPackage().getLibItemInclGlobal(stddevS);		// includes search in global package for references!
			if (libItem instanceof MCDoubleParameter) {
				stddevLibParam = (MCDoubleParameter) libItem;
			}
		}
		if (stddevLibParam == null) {
			stddevS = lndfE.getAttributeValue("stddev");
			if (stddevS != null) {
				stddev = Conversions.string2float(stddevS, 0f);
			}
		}
	}	
	
	@Override
	public LogNormalDistFloat duplicate(FixTrainModelMC trainModel, BrakeComponentModel brakeCompModel) {
		// The duplicate is attached to the models passed in but shares the same parameter objects,
		// so edits to a referenced parameter affect both variables.
		LogNormalDistFloat out = new LogNormalDistFloat(trainModel, brakeCompModel, name_ext);
		out.meanLibParam = meanLibParam;
		out.mean = mean;
		out.stddevLibParam = stddevLibParam;
		out.stddev = stddev;
		return out;
	}

	@Override
	protected Element toElement() {
		Element out = super.toElement();
		Element e = new Element("logNormalDist", FixTrainModelMC.BSMCNS);
		if (meanLibParam != null) {
			e.setAttribute("meanRef", meanLibParam.getName());
			// The nominal value is saved beside the reference; for example, meanRef "m1" with
			// nominal 3.0 that is missing on reload leads the constructor to use mean 3.0.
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
		// A referenced value is shown as name=nominal and a plain one as the formatted float, with
		// mean labelled m and stddev labelled s.
		String out = "lognorm, m = ";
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
	 * Requires a set reference; callers should check isMeanLibParam, since a null reference makes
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
	 * Gives -1 when no parameter is referenced, since a plain float has no alternative value.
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
	 * Delegates to the parameter's simulation value, which is its alternative if the parameter
	 * uses the alternative and its nominal otherwise.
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
	public void setValue(LogNormalDistFloat.Floats which, float value, String refLibItemName) {
		// super.setValue() is called before the name lookup, so it runs even when an unknown
		// reference makes this method return unchanged.
		super.setValue();
		if (refLibItemName == null) {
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
		// The lookup covers the train model's package and the global package; a missing item or
		// the wrong item type returns with both fields unchanged.
		LibItem libIt = trainModel.getPackage().getLibItemInclGlobal(refLibItemName);
		if (! (libIt instanceof MCDoubleParameter)) {
			return;
		}
		switch (which) {
		case MEAN -> {
			meanLibParam = (MCDoubleParameter) libIt;	// the param owing the reference
			// The current nominal value is also copied into the plain field, but the getters still
			// read the parameter while it is referenced.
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
		LogNormalDistFloat sourcerv = (LogNormalDistFloat) source;
		// The undo is built before anything is overwritten, so it is constructed from the state
		// being replaced.
		SetLogNormalDistFloatUndo undo = new SetLogNormalDistFloatUndo(this);
		String newName_ext = sourcerv.name_ext;
		// A blank name is refused only when it differs from the current name; an unchanged blank
		// name is accepted.
		if (!this.name_ext.equals(newName_ext) && newName_ext.isBlank()) {
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, 
					"Error: Name must not be blank. Value not changed.", null);
		}
		this.name_ext = newName_ext;
		// Parameter references are shared, not duplicated, so both variables point at the same
		// parameter objects.
		meanLibParam = sourcerv.meanLibParam;
		mean = sourcerv.mean;
		stddevLibParam = sourcerv.stddevLibParam;
		stddev = sourcerv.stddev;
		// Either model may be null; only a non-null one is marked changed.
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
		// Identity comparison is used, so passing null returns true whenever either reference is
		// unset.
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
