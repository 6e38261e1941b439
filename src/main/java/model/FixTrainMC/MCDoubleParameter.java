package model.FixTrainMC;

import model.Conversions;
import model.EditReturn;
import model.EditReturn.Editcodes;
import model.LibItem;
import model.Library;
import model.LoaderInfoString;

import org.jdom2.Element;

/**
 * this is a class for double parameters used in MC simulations
 *
 */
public class MCDoubleParameter extends LibItem {
	final static private String [] fieldNames = new String [] {"name", "value", "alt. value"};	// field names of this item class
	double nomValue;
	/**
	 * Negative means no alternative value; toElement writes alternative_value only when it is >=
	 * 0.
	 */
	double alterValue = -1;
	
	/**
	 * Always false unless set elsewhere in the package, so getSimValue returns nomValue by
	 * default.
	 */
	boolean simUsesAlter;


	public MCDoubleParameter(Library library, String name, double value, double altValue) {
		super(library);
		this.name = name;
		this.nomValue = value; 
		// With a null library, altValue is ignored and the alternative value stays -1.
		if (this.library != null) {
			this.alterValue = altValue;
		}
	}
	
	/**
	 * constructor by xml element
	 * @param library the owning library
	 * @param pe the parameter element
	 */
	public MCDoubleParameter(Library library, Element pe) {
		super(library);
		name = pe.getAttributeValue("name");
		// A missing or blank name returns early, leaving both values at their field defaults, so
		// nomValue is 0 and alterValue is -1.
		if (name == null) {
			return;
		}
		if (name.isBlank()) {
			return;
		}
		String valS = pe.getAttributeValue("value");
		if (valS != null) {
			// Unparsable or missing values become -1, which is also taken as a load failure below;
			// a genuine value of -1 triggers the warning too.
			this.nomValue = Conversions.string2double(valS, -1);
		} else {
			this.nomValue = -1;
		}
		if (nomValue == -1) {
			LoaderInfoString.addText("Warning: Value of parameter '" + this.name +"' not correctly loaded.");
		}
		valS = pe.getAttributeValue("alternative_value");
		if (valS != null) {
			this.alterValue = Conversions.string2double(valS, -1);
		} else {
			this.alterValue = -1;
		}
	}
	
	/**
	 * @return a new Element wrapping this parameter
	 */
	public Element toElement() {
		Element pe = new Element("double_param", Library.LIBNS);
		pe.setAttribute("name", name);
		pe.setAttribute("value", Double.toString(this.nomValue));
		if (alterValue >= 0) {
			pe.setAttribute("alternative_value", Double.toString(alterValue));
		}
		return pe;
	}
	
	@Override
	public MCDoubleParameter duplicate() {
		return new MCDoubleParameter(library, name, nomValue, alterValue);
	}
	
	// @see LibItem
	@Override
	public MCDoubleParameter duplicate(Library library) {
		return new MCDoubleParameter(library, name, nomValue, alterValue);
	}
	
	/**
	 * sets nominal value
	 * @param value
	 * @return the edit result
	 */
	public EditReturn setNomValue(double value) {
		// Exact equality means re-setting the same value creates no undo entry and no change
		// notification.
		if (this.nomValue == value) {
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		}
		// The undo is built before assignment so that it captures the old value.
		SetMCDoubleParameterValueUndo undo = new SetMCDoubleParameterValueUndo(this, MCDoubleParameter.Doubles.NOM);
		nomValue = value;
		library.setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}
	
	/**
	 * sets alternative value
	 * @param avalue
	 * @return the edit result
	 */
	public EditReturn setAlterValue(double avalue) {
		if (alterValue == avalue) {
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		}
		SetMCDoubleParameterValueUndo undo = new SetMCDoubleParameterValueUndo(this, MCDoubleParameter.Doubles.ALTER);
		alterValue = avalue;
		library.setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}
	
	/**
	 * Does not mark the library changed, does not notify listeners and does not create an undo
	 * entry.
	 */
	public void setValues(MCDoubleParameter source) {
		name = source.name;
		nomValue = source.nomValue; 
		alterValue = source.alterValue;
	}

	
	@Override
	public String getName() {
		return name;
	}

	public double getNomValue() {
		return nomValue;
	}

	public double getAlterValue() {
		return alterValue;
	}

	public double getSimValue() {
		if (simUsesAlter) {
			return alterValue;
		}
		return nomValue;
	}

	/**
	 * @return the name of all items of this class
	 */
	public static String getClassName() {
		return "MC Parameter";

	}
	
	/**
	 * @param field the field number queried (starting with 0)
	 * @return the name of field 'field' for all items of this class
	 */
	public static String getItemFieldName(int field) {
		// A negative field index is not caught here and throws ArrayIndexOutOfBoundsException.
		if (field > 2) { 
			return null;
		}
		return fieldNames[field];
	}
	
	/**
	 * @return the names of all fields for all items of this class
	 */
	public static String [] getItemFieldsNames() {
		// Returns the shared static array, so any caller changes are seen by all callers.
		return fieldNames;
	}

	/**
	 * @param field the field number queried (starting with 0)
	 * @return the content of field 'field'
	 */
	@Override
	public Object getItemFieldsContent(int field) {
		switch (field) {
		case 0:
			return name;
		case 1:
			return nomValue;
		case 2:
			return alterValue;
		default:
			return null;
		}
	}

	/**
	 * Selects the nominal or alternative value for the undo of MCDoubleParameter.
	 */
	public enum Doubles {
		NOM, ALTER
	}
}
