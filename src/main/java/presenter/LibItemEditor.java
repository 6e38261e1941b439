package presenter;

import model.EditReturn;
import model.EditReturn.Editcodes;
import model.FixTrainMC.MCDoubleParameter;
import model.LibItem;

import view.MainWindow;

/**
 * Static functions used by presenters for editing common library properties. 
 *
 */
public class LibItemEditor {

	/**
	 * @param item LibItem to be changed.
	 * @param whatValue The type of the double value which is changing.
	 * @param valueStr New value string.
	 * @return EditReturn object describing the success of the operation.
	 */
	public static EditReturn libItemDoubleValueChanged(LibItem item, ILibItemEditor.LibItemDoubleValues whatValue, String valueStr) {
		// Text that does not parse becomes -1 and a status message is shown, so an invalid entry
		// still produces a value.
		double value = parseDoubleOrDefault(valueStr);
		EditReturn er = null;
		switch(whatValue) {
		case NOM_VALUE:
			// The item must be an MCDoubleParameter; any other LibItem fails on this cast.
			er = ((MCDoubleParameter)item).setNomValue(value);
			break;
		case ALTER_VALUE:
			er = ((MCDoubleParameter)item).setAlterValue(value);
			break;
		}
		// Stays null when whatValue matches no case.
		return er;
	}
	
	/**
	 * @param item LibItem to be changed.
	 * @param whatValue The type of the String value which is changing.
	 * @param value New value string.
	 * @return EditReturn object describing the success of the operation. 
	 */
	public static EditReturn libItemStringChanged(LibItem item, ILibItemEditor.LibItemStringValues whatValue, String value) {
		EditReturn er = null;
		switch(whatValue) {
		case NAME:
			er = setLibItemName(item,value);
			break;
		}
		// Null for any value other than NAME.
		return er;
	}
	
	/**
	 * @param item LibItem to be changed.
	 * @param itemName New name of the item.
	 * @return EditReturn object describing the success of the operation. 
	 * @see #libItemStringChanged
	 */
	public static EditReturn setLibItemName(LibItem item, String itemName) {
		EditReturn er = null;
		// Names must not contain '.', which is rejected before any library lookup.
		if(itemName.contains(".")) {
			er = new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,"Error: Name must not include '.'." , null);
		}
		else if(item.getLibrary() == null) {
			er = new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,"Error: Cannot edit a temporary Generic Basic Event." , null);
		}
		else if(item.getLibrary().getLibItem(itemName) != null) {
			er = new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,"Error: Library item named '"+itemName+"' already exists." , null);
		}
		else {
			// The rename itself is delegated to the library's package.
			er = item.getLibrary().getPackage().setLibItemName(item, itemName);
		}
		return er;
	}

	/**
	 * Parse a double value; on failure a status message is shown and -1 is returned.
	 * @param valueStr String to be parsed.
	 * @return The parsed value or -1.
	 */
	private static double parseDoubleOrDefault(String valueStr) {
		double value;
		try {
			value = Double.valueOf(valueStr);
		} catch (NumberFormatException e) {
			MainWindow.setStatusText("Error: Not a double value. Set to -1.");
			value = -1;
		}
		return value;
	}
}
