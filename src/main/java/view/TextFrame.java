/*
 * Shows read-only plain text in a scrollable frame and lets the user save it from a File menu with
 * a Save item (Ctrl+S). The text comes either directly from a string or from a file loaded into
 * the editor pane. Both constructors build the components first and then pick an icon from the
 * class resources. Saving in saveToFile takes one of two paths. If the frame has a file, that file
 * is overwritten. Otherwise a file chooser in the package export directory asks where to write.
 * I/O errors are reported through MainWindow's status text rather than thrown.
 */
package view;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;

import model.TrainModel;

import presenter.Presenter;

/**
 * A window with a scrollable text
 *
 */
@SuppressWarnings("serial")
public class TextFrame extends JFrame {

  private final TrainModel model;
  /**
   * Null when the frame was built from a string; that makes saveToFile ask for a destination
   * instead of overwriting.
   */
  private File file;
  /**
   * May be null; with no file set, a null filter makes saving do nothing.
   */
  private final FileNameExtensionFilter extensionFilter;
  /**
   * The content written on save: the given string, or whatever the editor pane read back from the
   * loaded file.
   */
  private String text;
  private JMenuItem saveMenuItem;
  private JMenu fileMenu;
  private JMenuBar menuBar;
  private JEditorPane editorPane;
  private JScrollPane scrollPane;

  /**
   * Standard constructor for viewing a text
   * @param model  The TrainModel that is displayed
   * @param title  The title of the frame
   * @param fileName name of the icon for the frame
   * @param text  The text that is shown
   * @param extensionFilter  A file extension filter
   */
  public TextFrame(TrainModel model, String title, String fileName, String text, final FileNameExtensionFilter extensionFilter) {
    super(title);
    this.model = model;
    this.file = null;
    this.extensionFilter = extensionFilter;
    // Must run before the editor pane is touched, because initComponents creates it.
    this.initComponents();
    this.text = text;
    this.editorPane.setContentType("text/plain");
    this.editorPane.setText(this.text);
    
    
    URL url;
    // A null icon name falls back to the default tool icon.
    if ( fileName != null){
        url = TextFrame.class.getResource("resources/" + fileName);
    } else {
        url = TextFrame.class.getResource("resources/etcstool_icon16.png");
    }
    // A missing resource yields a null URL, so the frame keeps its default icon instead of
    // failing.
    if (url != null) {
      this.setIconImage(new ImageIcon(url).getImage());
    }

    this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

  }

  /**
   * Alternative constructor for viewing a file
   * @param model  The TrainModel that is displayed
   * @param title  The title of the frame
   * @param fileName name of the icon for the frame
   * @param file  The file that is shown
   * @param extensionFilter  A file extension filter
   */
  public TextFrame(TrainModel model, String title, String fileName, File file, final FileNameExtensionFilter extensionFilter) {
    super(title);
    this.model = model;
    this.initComponents();
    this.file = file;
    this.extensionFilter = extensionFilter;
    this.editorPane.setContentType("text/plain");
    
    
    URL url;
    if ( fileName != null){
        url = TextFrame.class.getResource("resources/" + fileName);
    } else {
        url = TextFrame.class.getResource("resources/etcstool_icon16.png");
    }
    if (url != null) {
      this.setIconImage(new ImageIcon(url).getImage());
    }
    
    try {
      // Loads the file's contents into the pane and copies them into the text field, so Save
      // writes back what was read.
      this.editorPane.setPage(file.toURI().toURL());
      this.text = this.editorPane.getText();
    } catch (final IOException e) {
      // On failure the frame still opens and the error appears in the main window's status text.
      MainWindow.setStatusText(e.toString());
    }

  }

  //
  // Draw the frame
  //
  /**
   * Draw GUI
   */
  private void initComponents() {

    this.scrollPane = new JScrollPane();
    this.editorPane = new JEditorPane();
    this.menuBar = new JMenuBar();
    this.fileMenu = new JMenu();
    this.saveMenuItem = new JMenuItem();

    this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    this.scrollPane.setName("textScrollPane");

    // Read-only, so the user cannot change the shown text away from what the text field holds.
    this.editorPane.setEditable(false);
    this.editorPane.setName("textPane");
    this.scrollPane.setViewportView(this.editorPane);

    this.menuBar.setName("jMenuBar1");

    this.fileMenu.setText("File");
    this.fileMenu.setName("jMenu1");

    // Ctrl+S saves the text
    this.saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(
            java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_DOWN_MASK));
    this.saveMenuItem.setText("Save");
    this.saveMenuItem.setName("fileMenuSave");
    this.saveMenuItem.
            addActionListener(new TextFrameActionListener(this));
    this.fileMenu.add(this.saveMenuItem);

    this.menuBar.add(this.fileMenu);

    this.setJMenuBar(this.menuBar);

    // The scroll pane fills the whole content area, starting near 400x279 and growing without
    // limit in both directions.
    final GroupLayout layout = new GroupLayout(this.getContentPane());
      this.getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
      );
      layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
      );

    this.pack();
  }

  /**
   * Save the document to a file
   * @param evt  An ActionEvent
   */
  final void saveToFile(final ActionEvent evt) {

    if (this.file == null) {
      // With no filter there is no extension to propose or enforce, so saving is silently skipped.
      if (this.extensionFilter == null) {
        return;
      }
      JFileChooser chooser;
      FileWriter fw;
      String filename;

      chooser = new JFileChooser();
      chooser.setFileFilter(this.extensionFilter);
      final model.Package pkg = this.model.getPackage();
      // Proposes the model name plus the filter's first extension, e.g. a model named "Tm1" with
      // extensions {"txt"} gives Tm1.txt in the export directory.
      chooser.setSelectedFile(new File(Presenter.getPackageExportDirectory(pkg), this.model.getName() + "." + this.extensionFilter.getExtensions()[0]));
      chooser.setCurrentDirectory(Presenter.getPackageExportDirectory(pkg));
      final int result = chooser.showDialog(this, "Save to file");
      if (result == JFileChooser.APPROVE_OPTION) {
        filename = chooser.getSelectedFile().getAbsolutePath();
        // Adds the extension only when it is missing: "out" becomes "out.txt", while "out.txt"
        // stays unchanged.
        if (!filename.endsWith("." + this.extensionFilter.getExtensions()[0])) {
          filename = filename + "." + this.extensionFilter.getExtensions()[0];
        }
        try {
          fw = new FileWriter(filename);
          // A newline is always appended after the text.
          fw.write(this.text + "\n");
          fw.flush();
          fw.close();
        } catch (final IOException e) {
          MainWindow.setStatusText(e.toString());
        }
      }
    } else {
      FileWriter fw;
      try {
        // Overwrites the file the frame was opened from, without confirmation.
        fw = new FileWriter(this.file);
        fw.write(this.text + "\n");
        fw.flush();
        fw.close();
      } catch (final IOException e) {
        MainWindow.setStatusText(e.toString());
      }
    }

  }

 

}
