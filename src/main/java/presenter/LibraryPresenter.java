package presenter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import model.EditReturn;
import model.EditReturn.Editcodes;
import model.FixTrainMC.MCDoubleParameter;
import model.LibItem;
import model.Library;
import model.PackageMember;
import model.Project;
import model.Project.CreationStates;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import view.GraphicScrollPane;
import view.LibItemPropertiesPanel;
import view.MainWindow;

/**
 * Presenters in the MVP model of a library. Contains methods that integrate Model and View.
 * 
 * <ul>
 * <li>Handle menu commands
 * <li>Handle changes in the model that must be reflected in the view
 * </ul>
 * 
 *
 */
public class LibraryPresenter extends ProjectMemberPresenter implements ILibItemEditor
{
	final static Color backgroundColor = Color.WHITE;
	final static Color selectionColor = Color.BLUE;
	final static Color headerColor = Color.WHITE;
	final static Color textColor = Color.BLACK;
	/**
	 * Shared by all library presenters, so an item copied in one library can be pasted into
	 * another.
	 */
	private static LibItem clipboardItem = null;
	
	/**
	 * The model associated by the presenter
	 */
	final Library library;
	private GraphicScrollPane graphicScrollPane = null;
	private LibraryPanel graphicComponent = null;
	private static final LibItemPropertiesPanel propertiesPanel2 = new LibItemPropertiesPanel();

	/* package-private fields accessed by the helper classes of this presenter */
	LibItemTableModel tableModel = null;
	JTable table = null;
	LibraryDescriptionPanel canvas = null;
	JScrollPane tableScrollPane = null;
	private LibrarySelectionListener selectionListener = null;
	private ListSelectionModel selectionModel = null;
	LibItem selectedItem = null;
	private int rowHeight = 10;
	
	/**
	 * Constructor for creating a new library presenter from a Library model.
	 * @param library The model for this library.
	 * @param projectDirectory Directory in which the library file is to be saved. 
	 */
	public LibraryPresenter(Library library, File projectDirectory) {
		// Passing true marks a new model; the base constructor leaves ready false if the file
		// already exists, and then no library is attached.
		super(new File(projectDirectory, library.getName()+".lib"),true);
		if(!ready) {
			// file for this model already exists
			this.library = null;
			return;
		}
		// Kept false until components and the change listener exist, so the presenter reports
		// ready only once fully built.
		ready = false;
		this.library = library;
		this.initComponents();
		this.library.addChangeListener(this);
		ready = true;
	}
	
	/**
	 * Constructor for loading a library presenter from the given file in a project.
	 * 
	 * @param libraryName The name excluding extension of the library to be loaded.
	 * @param libFile File in which the model for this library is saved.
	 */
	public LibraryPresenter(String libraryName, File libFile) {
		super(libFile, false);
		ready = false;
		if(libFile == null) {
			library = null;
			return;
		}
		this.file = libFile;
		Element libRoot = Presenter.loadXml(file);
		if(libRoot == null) {
			library = null;
			return;
		}
		// The library is built through a Package created from the XML root, and the library is
		// taken from that package.
		model.Package libPkg = new model.Package(Presenter.project,libraryName,libRoot,Library.LIBNS);
		library = libPkg.getLibrary();
		// On a bad creation status the constructor returns with ready still false.
		if(library.getStatus() != Project.CreationStates.OK) {
			return;
		}
		this.initComponents();
		library.addChangeListener(this);
		ready = true;
	}
	
	/**
	 * @return extension needed to save the package modeled by this presenter, i.e. "lib" in this case.
	 * @see ProjectMemberPresenter#getFileNameExtension()
	 */
	@Override
	public final String getFileNameExtension() {
		return "lib";
	}

	/**
	 * @return String describing the type modeled by this presenter to be used in save request dialog texts.
	 * @see ProjectMemberPresenter#getPresenterTypeDialogString()
	 */
	@Override
	public String getPresenterTypeDialogString() {
		return "Library";
	}
	
	@Override
	public Icon getIcon() {
		URL imgURL = LibraryPresenter.class.getResource("/view/resources/library_icon.png");
		if (imgURL == null) {
			return null;
		} else {
			return new ImageIcon(imgURL);
		}
	}

	/**
	 * Reload the model of this library from the saved file to e.g. undo all changes.
	 * @return True if reload was successful.
	 * @see ProjectMemberPresenter#reload()
	 */
	@Override
	protected boolean reload() {
		// The changed flag is cleared before the file is read again.
		library.clearChanged();
		Element libRoot = Presenter.loadXml(file);
		if(libRoot == null) {
			return false;
		}
		if(!library.reload(libRoot)) {
			return false;
		}
		// After a reload the old selection and command history no longer match the model, so both
		// are discarded.
		selectedItem = null;
		this.clearCommandHistory();
		return true;
	}
	
	/**
	 * @return True if any change of the library has been done since last save.
	 * @see ProjectMemberPresenter#isChanged()
	 */
	@Override
	public boolean isChanged() {
		return library.isChanged();
	}

	/**
	 * Save the library to a file if it has changed.
	 * @return True if saving was successful.
	 * @see ProjectMemberPresenter#save()
	 */
	@Override
	public final boolean save() {
		// An unchanged library is not written and counts as a successful save.
		if(library.isChanged()) {
			Element libRoot = library.marshalToXml(this.getMemberName());
			if(libRoot == null) {
				return false; // content is invalid
			}
			Document doc = new Document(libRoot);
			try {
				FileOutputStream os = new FileOutputStream(file);
				Format format = Format.getPrettyFormat();
				XMLOutputter xmlOutputter = new XMLOutputter(format);    		
				xmlOutputter.output(doc, os);
				os.flush();
				os.close();
				// The changed flag is cleared only after the file has been written, so a failed
				// write leaves the library marked changed.
				library.clearChanged();
				Presenter.updateTabTitle(this);
			} catch (IOException e) {
				MainWindow.setStatusText("Error: Could not save Library: "+e.toString());
				return false;
			}
		}
		return true;
	}
	
	/**
	 * @return The project member model of this presenter.
	 * @see ProjectMemberPresenter#getMember()
	 */
	@Override
	public PackageMember getMember() {
		return library;
	}

	/**
	 * Get the name of this presenter. Only returns a String no information is required
	 * that is dependent from the view.
	 * @return The name of this library presenter. 
	 * @see ProjectMemberPresenter#getMemberName()
	 */
	@Override
	public String getMemberName() {
		return library.getName();
	}

	/**
	 * Handle a change event, e.g. from scrolling a viewport, and synchronize the table scroll position.
	 * @param e Change event (to be handled).
	 * @see ProjectMemberPresenter#stateChanged(ChangeEvent)
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		super.stateChanged(e);
		if (e.getSource() instanceof JViewport) {
			JViewport sourceScrollPane = (JViewport)e.getSource();
			// Keeps the table scrolled to the same vertical position as the graphic viewport, so
			// rows and graphics stay aligned.
			tableScrollPane.getVerticalScrollBar().setValue(sourceScrollPane.getViewPosition().y);
		}
	}
	
	@Override
	public Component getGraphicComponent() {
		return graphicScrollPane;
	}

	/**
	 * @return String describing the cut operation for the edit menu in MainWindow
	 * @see ProjectMemberPresenter#cut()
	 */
	@Override
	public String cut() {
		if(selectedItem == null) {
			MainWindow.setStatusText("No item selected.");
			return null;
		}
		// The clipboard keeps the item itself; paste duplicates it, so it can be pasted more than
		// once.
		clipboardItem = selectedItem;
		delete();
		return "paste library item";
	}

	/**
	 * Delete the selected item.
	 * @see ProjectMemberPresenter#delete()
	 */
	@Override
	public void delete() {
		if(selectedItem == null) {
			MainWindow.setStatusText("No item selected.");
			return;
		}
		RemoveLibItemCommand cmd = new RemoveLibItemCommand(this,this,selectedItem);
		// Only a CHANGED result goes into the command history, so failed deletions cannot be
		// undone.
		EditReturn er = cmd.execute();
		if(er.code == EditReturn.Editcodes.CHANGED) {
			// success
			addCommand(cmd);
		}
	}

	/**
	 * Copy currently selected library item to the clipboard
	 * @return String describing the "copy" operation for the edit menu in MainWindow
	 * @see ProjectMemberPresenter#copy()
	 */
	@Override
	public String copy() {
		if(selectedItem == null) {
			MainWindow.setStatusText("No item selected.");
			return null;
		}
		clipboardItem = selectedItem;
		return "paste library item";
	}

	/**
	 * Paste the contents from the clipboard to the current position in the library.
	 * @see ProjectMemberPresenter#paste()
	 */
	@Override
	public void paste() {
		if(clipboardItem == null) {
			MainWindow.setStatusText("No library item to be pasted.");
			return;
		}
		// Duplicated into this library, which allows pasting into a library other than the source
		// one.
		LibItem duplicate = clipboardItem.duplicate((Library)this.getMember());
		if(duplicate == null) {
			MainWindow.setStatusText("Error: Could not duplicate the saved library item in this library.");
			return;
		}
		this.addItem(duplicate);
	}

	/**
	 * adds the provided item to the library using {@link AddLibItemCommand}.
	 * @param item The library item to be added.
	 */
	public void addItem(LibItem item) {
		AddLibItemCommand cmd = new AddLibItemCommand(this,this,item);
		EditReturn er = cmd.execute();
		if(er.code == EditReturn.Editcodes.CHANGED) {
			// success
			addCommand(cmd);
		}
	}

	@Override
	public void lostActivePresenter() {
		// nothing to do here	
	}

	public int getMinimumWidth() {
		// At least 300 pixels wide, e.g. a canvas minimum of 250 gives 300 and one of 420 gives
		// 420.
		return canvas.getMinimumSize().width > 300 ? canvas.getMinimumSize().width : 300;
	}

	public int getMinimumHeight() {
		// Adds 100 pixels to the canvas minimum height.
		return canvas.getMinimumSize().height+100;
	}
	
	public int getWidth100() {
		return getMinimumWidth();
	}

	public int getHeight100() {
		return getMinimumHeight();
	}
	
	/**
	 * Enable or disable the MainWindow menu items to allowed state. Called after processing of events
	 * to make all actions available for the current actual state of the model.
	 * @see ProjectMemberPresenter#updateEnables()
	 */
	@Override
	void updateEnables() 
	{
		// Set around the menu update so handlers fired by it can tell it apart from user actions.
		updating = true;
		Presenter.mainWindow.updateFileMenu(
				true,	// saveAllAllowed,  
				true,	// removeAllowed, 
				true,	// saveAsAllowed,
				true,	// renameAllowed, 
				true,	// refreshAllowed
				false,	// compileAllowed
				true,	// exportAllowed, 
				true,	// importAllowed,
				false,	// compareAllowed
				false, // editAllowed
				true	// printAllowed
				);
		Presenter.mainWindow.updateEditMenuLib(
				canUndo(),	//undoAllowed, 
				canRedo(),	//redoAllowed, 
				true,		//cutAllowed, 
				selectedItem != null,	//deleteAllowed, 
				selectedItem != null,	//copyAllowed, 
				clipboardItem != null	//pasteAllowed
				);
		updating = false;
	}

	/**
	 * Set the displayed properties panel to the values of the current model.
	 * @see ProjectMemberPresenter#updatePropertiesPanel()
	 */
	@Override
	void updatePropertiesPanel() {
		updating = true;
		if(selectedItem == null) {
			propertiesPanel.updateDisplayedProperties(this);
			Presenter.mainWindow.setLeftComponents(Presenter.membersTreePanel,propertiesPanel);
		}
		else {
			// With an item selected, the shared item panel replaces the library properties panel.
			propertiesPanel2.updateDisplayedProperties(this,selectedItem);
			Presenter.mainWindow.setPropertiesPanel(propertiesPanel2);
		}
		updating = false;
		return;
	}

	/**
	 * Update the library graphics panel to reflect the current state of the model.
	 * @see ProjectMemberPresenter#updateGraphicsPanel()
	 */
	@Override
	void updateGraphicsPanel() {
		updating = true;
		graphicScrollPane.repaintPanel();
		updating = false;
	}

	@Override
	protected LibItem getSelectedLibItem() {
		return selectedItem;
	}
	
	/**
	 * Update the selected row, item and enable states of the Edit menu.
	 */
	final void refreshUndoRedoTooltips() {
		int row;
		if((row = table.getSelectedRow()) < 0) {
			selectedItem = null;
		}
		else {
			MCDoubleParameter item = null;
			// Rows past the MC double parameters leave nothing selected.
			if(row < library.getNMcDoubleParams()) {
				item = library.getMcDoubleParam(row);
			}
			selectedItem = item;
		}
		updateGraphicsPanel();
		// find selection in the table
		for(int i=0;i<tableModel.getRowCount();i++) {
			// Rows are matched by identity with the selected item and then selected and scrolled
			// into view.
			if(tableModel.getValueAt(i, -1) == selectedItem) {
				table.getSelectionModel().setSelectionInterval(i,i);
				table.scrollRectToVisible(new Rectangle(table.getCellRect(i, 0, true)));
			}
		}
		updateEnables();
		updatePropertiesPanel();
	}

	/**
	 * Select the given library item and its row in the table.
	 * @param item The library item to be selected.
	 */
	@Override
	protected void setSelectedLibItem(LibItem item) {
		selectedItem = item;
		int row;
		if((row = library.getItemIdx(item)) < 0) {
			return;
		}
		table.setRowSelectionInterval(row, row);
		updateGraphicsPanel();
		updateEnables();
		updatePropertiesPanel();
	}
	
	private void initComponents() {
		tableModel = new LibItemTableModel(this);
		LibraryTableCellRenderer renderer = new LibraryTableCellRenderer(this);
		table = new JTable();
		table.setDefaultRenderer(String.class, renderer);
		table.setAutoCreateColumnsFromModel(false);
		table.setModel(tableModel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(false);
		table.setFillsViewportHeight(false);
		// A ten-character sample is rendered only to measure text size; row and column -1 refer to
		// no real cell.
		Component tableItem = renderer.getTableCellRendererComponent(table, "00000.0000", true, true, -1, -1);
		// Width of one character rounded up, e.g. a 87-pixel sample gives 9, so each column below
		// is 15*9 = 135 pixels wide.
		int charWidth = tableItem.getPreferredSize().width/10+1;
		rowHeight = tableItem.getPreferredSize().height;
		TableColumnModel columnModel = table.getColumnModel();
		for(int i=0;i<tableModel.getColumnCount();i++) {
			TableColumn col = new TableColumn(i,15*charWidth);
			col.setHeaderValue(tableModel.getColumnName(i));
			col.setCellRenderer(new LibraryTextCellRenderer(this));
			columnModel.addColumn(col);
		}
		table.setPreferredScrollableViewportSize(table.getPreferredSize());
		// Automatic resizing is off so the computed column widths are kept.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		selectionModel = table.getSelectionModel();
		selectionListener = new LibrarySelectionListener(this);
		selectionModel.addListSelectionListener(selectionListener);
		table.setSelectionModel(selectionModel);
		JTableHeader header = table.getTableHeader();
		header.addMouseListener(new LibraryHeaderMouseListener(this));
		Presenter.setTableNavigationKeys(table);
		// Fired once all columns exist so the table shows the model's rows from the start.
		tableModel.fireTableDataChanged();
		tableScrollPane = new javax.swing.JScrollPane(table);
		canvas = new LibraryDescriptionPanel(this);
		graphicComponent = new LibraryPanel(this,this);
		graphicScrollPane = new GraphicScrollPane(this);
		graphicScrollPane.setViewComponent(graphicComponent);
	}

}
