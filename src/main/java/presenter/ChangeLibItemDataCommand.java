package presenter;

import model.EditReturn;
import model.IUndo;
import model.LibItem;

import presenter.ILibItemEditor.LibItemDoubleValues;
import presenter.ILibItemEditor.LibItemStringValues;

import view.MainWindow;

/**
 * Implements changing an editable property of a library item.
 * <p>
 * The presenter of the project member is updated after the change.
 * 
 */
final class ChangeLibItemDataCommand extends Command {

	/** Library item to change. */
	private LibItem libItem;

	/** If not {@code null}, this is the double value of the item to change. */
	private LibItemDoubleValues doubleValues = null;

	/** If not {@code null}, this is the string value of the item to change. */
	private LibItemStringValues stringValues = null;

	/** The new value as a string. */
	private String newValue;

	/**
	 * The undo-object returned by {@link LibItemEditor#libItemDoubleValueChanged(LibItem, LibItemDoubleValues, String)}
	 * or {@link LibItemEditor#libItemStringChanged(LibItem, LibItemStringValues, String)}.
	 */
	private IUndo undo;

	/** Presenter of the project member to which the library item belongs. */
	private ProjectMemberPresenter presenter;

	/**
	 * Creates a command to change a double library item property.
	 * 
	 * @param presenter This is the presenter of the packet that contains the library item.
	 * @param updatePresenter This is the presenter handed to {@link Command}.
	 * @param libItem Library item to change.
	 * @param doubleValues Determines what value of the library item is to be modified.
	 * @param newValue The new value as a string to interpret depending on the type of library element.
	 */
	ChangeLibItemDataCommand(ProjectMemberPresenter presenter,
			ProjectMemberPresenter updatePresenter, LibItem libItem, LibItemDoubleValues doubleValues,
			String newValue) {
		super(updatePresenter);
		this.presenter = presenter;
		// The description is the same for both property kinds.
		this.description = "change library item data.";;
		this.libItem = libItem;
		this.doubleValues = doubleValues;
		this.newValue = newValue;
	}

	/**
	 * Creates a command to change a string library item property.
	 * 
	 * @param presenter This is the presenter of the packet that contains the library item.
	 * @param updatePresenter This is the presenter handed to {@link Command}.
	 * @param libItem Library item to change.
	 * @param stringValues Determines what value of the library item is to be modified.
	 * @param newValue The new value as a string to interpret depending on the type of library element.
	 */
	ChangeLibItemDataCommand(ProjectMemberPresenter presenter,
			ProjectMemberPresenter updatePresenter, LibItem libItem, LibItemStringValues stringValues,
			String newValue) {
		super(updatePresenter);
		this.presenter = presenter;
		this.description = "change library item data.";
		this.libItem = libItem;
		this.stringValues = stringValues;
		this.newValue = newValue;
	}

	/**
	 * Only one of doubleValues or stringValues is set, depending on the constructor used. If
	 * neither is set, the command reports OP_NOT_POSS and leaves undo null.
	 */
	@Override
	public final EditReturn execute() {
		EditReturn editReturn;
		if (doubleValues != null) {
			editReturn = LibItemEditor.libItemDoubleValueChanged(libItem, doubleValues, newValue);
		} else if (stringValues != null) {
			editReturn = LibItemEditor.libItemStringChanged(libItem, stringValues, newValue);
		} else {
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "", null);
		}
		// The status text comes from the editor result, whether or not the value actually changed.
		MainWindow.setStatusText(editReturn.text);
		undo = editReturn.getUndo();

		// The item is selected again before the panels refresh, so the properties panel shows the
		// edited item.
		presenter.setSelectedLibItem(libItem);

		// update graphics and properties panel
		presenter.updateGraphicsPanel();
		presenter.updatePropertiesPanel();

		return editReturn;
	}

	/**
	 * Assumes execute ran first and stored a non-null undo. If neither value kind was set, undo is
	 * still null here.
	 */
	@Override
	public final void unexecute() {
		undo.undo();

		presenter.setSelectedLibItem(libItem);

		// update graphics and properties panel
		presenter.updateGraphicsPanel();
		presenter.updatePropertiesPanel();
	}
}
