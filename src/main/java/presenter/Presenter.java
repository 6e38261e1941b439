package presenter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.ScrollPane;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.DefaultMutableTreeNode;

import model.Conversions;
import model.EditReturn;
import model.FixTrainComb.FixTrainModelComb;
import model.FixTrainMC.FixTrainModelMC;
import model.FixTrainModel;
import model.FlexibleTrain.FlexibleTrainModelBL3;
import model.Library;
import model.LoaderInfoString;
import model.NationalValuesBL3;
import model.NormalServiceBrakeModel;
import model.PackageMember;
import model.Project;
import model.Scenarios;
import model.TrackProfile;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import view.AboutBox;
import view.Line;
import view.MainWindow;
import view.MemberTabbedPane;
import view.ProjectMembersTreePanel;
import view.TextOutput;

/**
 * The <i>Presenter</i> class is the application class. It works in close cooperation with the model and view classes.<br>
 * It handles the coordination of all the functionality of the ETCS tool.<br>
 * It provides all available functions for working with a new project or an already existing project. In particular,
 * it does the following:
 * <ul>
 * <li>Initializes the tool by reading the <i>etcstool.prop</i> file and loading the license of the user.</li>
 * <li>Manages the docked and floating views of the project members and helps removing them.</li>
 * <li>Handles project management for opening a new project, closing the current project and saving the project to file.</li>
 * <li>Warns on not saved elements.</li>
 * <li>Provides the main window with its dialogues and saves and restores the properties of the tool
 *  in the <i>etcstool.prop</i> file.</li>
 * </ul>
 */
public class Presenter {

    public final static String XML_NS_String = "http://www.w3.org/2001/XMLSchema-instance";
    public final static Namespace xsiNamespace = Namespace.getNamespace("xsi", XML_NS_String);
    
    /** 
     * This string is used as ID of the language index in the ETCS Tool XML files.
     */
    public final static String XML_LANGUAGE_TAG = "language";
    
    /** Represents the version number of the ETCS tool. */
    public static final String VERSION = "2.2.0";
    
    /** Defines the file name of the property file which is created and updated on exiting the program. */
    public final static String PropFileName = "etcstool.prop";

    /**
     * Defines the icon image for the program and window icons of both main window and modal dialogues of the program. 
     */
    public final static Image defaultDialogIconImage;
    
    /** Stores the program properties. This is loaded once the program is started and stored on exit. */
    final private static Properties Settings = new Properties();
    /** The tag in the property file for the path of the license file. */
    public final static String LicFilePathName = "LicenseFilePath";
    /** The tag in the property file and as ID for the GCC path chosen at startup of the program. */
    public final static String GccPathName = "GccPath";
    /** The tag in the property file and as ID for whether the Nvidia GPU shall be used. */
    public final static String UseNvidiaGpuName = "UseNvidiaGpu";
    /** The license loaded at startup or null if no valid license has been found. */
    final private static LicenseReader license;
    private static File licenseFile = null;
    
    private static String startupProjectPath;
    private static String gccPath = "";
    private static boolean useNvidiaGpu = true;

    /**
	 * The currently opened project or null if no project is opened.
	 */
    static Project project = null;
    /** The project file is the *.prj file which represents the project. 
     * Other files just have to be located in the project directory or its sub-directories. */
    static File projectFile = null; // must be non-null once project is created. Defines project directory.
    /** Presenters of all loaded project members. */
    final private static ArrayList openPresenters = new ArrayList();
    /**
	 * Global variable for the library presenter which represents the library of the global package.
	 */
    static LibraryPresenter globalLibraryPresenter = null;
    
    // variable to determine, which sub-window is the current one:
    private static ProjectMemberPresenter activePresenter = null;
    
    final private static ArrayList recentProjectPaths;

    final private static JPanel emptyPropertiesPanel; // shared one for all.
    
    static final MainWindow mainWindow;
    
    final static ProjectMembersTreePanel membersTreePanel;
    
    final private static MemberTabbedPane dockedTabbedPane;
    final private static MemberTabbedPane floatingTabbedPane;
    
    static boolean createLibrariesForAll = false; // Kept as field, since it is re-used for all packages while loading a project.
    
    static boolean projectLoading = false;
    
    static ProgressMonitor loadingMonitor;
    
    /**
     * Object to format values in scientific notation with one fraction digit.
     */
    public final static DecimalFormat ExpFormat_1_1;
    /**
     * Object to format values in scientific notation with two fraction digits.
     */
    public final static DecimalFormat ExpFormat_1_2;
    /**
     * Object to format values in scientific notation with three fraction digits.
     */
    public final static DecimalFormat ExpFormat_1_3;
    /**
     * Object to format values in scientific notation with seven fraction digits.
     */
    public final static DecimalFormat ExpFormat_1_7;
    /**
     * Object to format values with a specified decimal format without scientific notation. Three digits
     * are given after the decimal point.
     */
    public final static DecimalFormat NoExpFormat_1_3;
    /**
     * Object to format values with a specified decimal format without scientific notation. No digits
     * are given after the decimal point.
     */
    public final static DecimalFormat NoExpFormat_to5_0;
    /**
     * Object to format values with a specified decimal format without scientific notation. One digit
     * is given after the decimal point.
     */
    public final static DecimalFormat NoExpFormat_to5_1;
    /**
     * Object to format values with a specified decimal format without scientific notation. Two digits
     * are given after the decimal point.
     */
    public final static DecimalFormat NoExpFormat_to5_2;
    /**
     * Object to format values with a specified decimal format without scientific notation. No digits
     * are given after the decimal point.
     */
    public final static DecimalFormat NoExpFormat_to9_0;
    /**
     * Object to format values with a specified decimal format without scientific notation. Up to four digits
     * are given after the decimal point.
     */
    public final static DecimalFormat NoExpFormat_to9_to4;
    /**
     * Object to format values with a specified decimal format without scientific notation. Up to nine digits
     * are given after the decimal point.
     */
    public final static DecimalFormat NoExpFormat_to9_to9;

    public final static BasicStroke[] thinstrokes; // Thin line strokes with BasicStroke format.
    public final static BasicStroke[] strokes; // Line strokes with BasicStroke format.
    public final static ImageIcon[] strokeImages;
    
    // Default Line styles are final (as they are the default styles), those in lineStyles may change:
    public final static ArrayList defaultLineStyles;
    public final static ArrayList lineStyles;
    
    static {
        // Initialize format for floating numbers with decimal point separator:
        ExpFormat_1_1 = new DecimalFormat();
        ExpFormat_1_2 = new DecimalFormat();
        ExpFormat_1_3 = new DecimalFormat();
        ExpFormat_1_7 = new DecimalFormat();
        NoExpFormat_1_3 = new DecimalFormat();
        NoExpFormat_to5_0 = new DecimalFormat();
        NoExpFormat_to5_1 = new DecimalFormat();
        NoExpFormat_to5_2 = new DecimalFormat();
        NoExpFormat_to9_0 = new DecimalFormat();
        NoExpFormat_to9_to4 = new DecimalFormat();
        NoExpFormat_to9_to9 = new DecimalFormat();
        // A pattern such as "0.00E00" prints 12345 as "1.23E04", with a mantissa of one integer
        // digit and an exponent of at least two digits.
        ExpFormat_1_1.applyPattern("0.0E00");
        ExpFormat_1_2.applyPattern("0.00E00");
        ExpFormat_1_3.applyPattern("0.000E00");
        ExpFormat_1_7.applyPattern("0.0000000E00");
        NoExpFormat_1_3.applyPattern("0.000");
        // Each '#' is an optional digit and '0' a required one, so "####0.0" prints 3.14159 as
        // "3.1" and 0.04 as "0.0"; the leading '#' signs do not cap the number of integer digits.
        NoExpFormat_to5_0.applyPattern("####0");
        NoExpFormat_to5_1.applyPattern("####0.0");
        NoExpFormat_to5_2.applyPattern("####0.00");
        NoExpFormat_to9_0.applyPattern("########0");
        // Trailing '#' digits are dropped when zero: 2.5 prints as "2.5" and 2.123456 as "2.1235".
        NoExpFormat_to9_to4.applyPattern("########0.####");
        NoExpFormat_to9_to9.applyPattern("########0.#########");
        // One shared symbol set forces '.' as the decimal separator for every format, whatever the
        // default locale is, so saved and shown numbers read the same on all systems.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        ExpFormat_1_1.setDecimalFormatSymbols(dfs);
        ExpFormat_1_2.setDecimalFormatSymbols(dfs);
        ExpFormat_1_3.setDecimalFormatSymbols(dfs);
        ExpFormat_1_7.setDecimalFormatSymbols(dfs);
        NoExpFormat_1_3.setDecimalFormatSymbols(dfs);
        NoExpFormat_to5_0.setDecimalFormatSymbols(dfs);
        NoExpFormat_to5_1.setDecimalFormatSymbols(dfs);
        NoExpFormat_to5_2.setDecimalFormatSymbols(dfs);
        NoExpFormat_to9_0.setDecimalFormatSymbols(dfs);
        NoExpFormat_to9_to4.setDecimalFormatSymbols(dfs);
        NoExpFormat_to9_to9.setDecimalFormatSymbols(dfs);

        // Line strokes (solid and dashed):
        float[] dash1;

        // Index i of thinstrokes and strokes holds the same dash pattern in width 1 and width 2,
        // so both arrays must keep the same length and order; the stroke index is what gets saved
        // in project files.
        thinstrokes = new BasicStroke[6];
        strokes = new BasicStroke[6];
        thinstrokes[0] = new BasicStroke(1f);
        strokes[0] = new BasicStroke(2f);
        dash1 = new float[]{10.0f, 10.0f};
        thinstrokes[1] = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
        strokes[1] = new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
        // The dash phase of 5 shifts the 10/10 pattern by half a dash, so index 2 draws its dashes
        // where index 1 has gaps.
        thinstrokes[2] = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 5.0f);
        strokes[2] = new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 5.0f);
        dash1 = new float[]{2.0f, 10.0f};
        thinstrokes[3] = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
        strokes[3] = new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
        dash1 = new float[]{1.0f, 5.0f};
        thinstrokes[4] = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
        strokes[4] = new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
        // A dot, a gap, a dash and a gap: a 1, 5, 10, 5 pattern repeating every 21 units.
        dash1 = new float[]{1.0f, 5.0f, 10.0f, 5.0f};
        thinstrokes[5] = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
        strokes[5] = new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
        
        // All available defaultLineStyles (colors, line strokes):
        defaultLineStyles = new ArrayList();
        // The second argument is the style name used to match LineStyle entries in project files,
        // and the fifth is the stroke index saved with it; that index must match the stroke given
        // as the last argument.
        defaultLineStyles.add( new Line(0, "ebd", null, Color.RED, 1, strokes[1]));
        defaultLineStyles.add( new Line(1, "ebi", null, Color.RED, 0, strokes[0]));
        defaultLineStyles.add( new Line(2, "ebiSFE", null, Color.RED, 0, strokes[0]));
        defaultLineStyles.add( new Line(3, "sbd1", null, Color.GREEN, 1, strokes[1]));
        defaultLineStyles.add( new Line(4, "sbi1", null, Color.GREEN, 0, strokes[0]));
        defaultLineStyles.add( new Line(5, "sbi2", null, Color.BLUE, 0, strokes[0]));
        defaultLineStyles.add( new Line(6, "sbi2SFE", null, Color.BLUE, 0, strokes[0]));
        defaultLineStyles.add( new Line(7, "sbi", null, Color.RED, 1, strokes[1]));
        defaultLineStyles.add( new Line(8, "sbiSFE", null, Color.RED, 1, strokes[1]));
        defaultLineStyles.add( new Line(9, "warn", null, Color.ORANGE, 0, strokes[0]));
        defaultLineStyles.add( new Line(10, "warnSFE", null, Color.ORANGE, 0, strokes[0]));
        defaultLineStyles.add( new Line(11, "perm", null, Color.GRAY, 0, strokes[0]));
        defaultLineStyles.add( new Line(12, "permSFE", null, Color.GRAY, 0, strokes[0]));
        defaultLineStyles.add( new Line(13, "ind", null, Color.YELLOW, 0, strokes[0]));
        defaultLineStyles.add( new Line(14, "indSFE", null, Color.YELLOW, 0, strokes[0]));
        defaultLineStyles.add( new Line(15, "gui", null, Color.CYAN, 0, strokes[0]));
        defaultLineStyles.add( new Line(16, "guiSFE", null, Color.CYAN, 0, strokes[0]));
        defaultLineStyles.add( new Line(17, "rs", null, Color.BLACK, 5, strokes[5]));
        
        // Initialize tool styles to default styles:
        lineStyles = new ArrayList();
        // Each tool style is a copy, so changing a style in lineStyles never changes its default;
        // resetLineStyles relies on both lists having the same order and length.
        for (Object defaultLineStyle : defaultLineStyles) {
            lineStyles.add(new Line((Line) defaultLineStyle));
        }

        recentProjectPaths = new ArrayList(5);
        
        emptyPropertiesPanel = new JPanel();
        emptyPropertiesPanel.setPreferredSize(new Dimension(10,10));
        
        defaultDialogIconImage = new ImageIcon(
            Presenter.class.getResource("/view/resources/defaultDialogIcon16.png")).getImage();

        // Set default locale for Swing:
        JComponent.setDefaultLocale(Locale.ENGLISH); // Needed to use default punctuations, e.g. decimal point and not decimal comma
        
        // Initialize icons of stroke preview images:
        strokeImages = new ImageIcon[thinstrokes.length];
        // Preview icons are drawn with the 2-pixel strokes, one 50x20 image per stroke index, as a
        // horizontal line 5 pixels in from either side.
        for (int i = 0, n = strokeImages.length; i < n; i++) {
            int strokeImageLength = 50;
            int strokeImageHeight = 20;
            BufferedImage strokeImage = new BufferedImage(strokeImageLength, strokeImageHeight, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = strokeImage.createGraphics(); // g is the graphics to draw in
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, strokeImageLength, strokeImageHeight);
            g.setColor(Color.BLACK);
            g.setStroke(strokes[i]);
            g.drawLine(5, strokeImageHeight/2, strokeImageLength-5, strokeImageHeight/2);
            // Finally, flush the buffers and set the strokeImages:
            strokeImage.flush();
            strokeImages[i] = new ImageIcon(strokeImage);
        }
        
        // Read preference file:
        final File propFile = new File(System.getProperties().getProperty("user.home"), PropFileName);
        // The property file is missing on the first start; the exception is only reported, and
        // every setting then falls back to its default.
        try {
            Settings.load(new FileInputStream(propFile));
        } catch (IOException e) {
            // Fails at first program start, when no tool property file exists.
            TextOutput.addText(e.toString(), TextOutput.TextCategories.Info);
        }
        
        String lookAndFeelName = Settings.getProperty("UIManager");
        if (lookAndFeelName != null) {
            try {
                // Only an installed look and feel whose name matches the stored one is set; an
                // unknown name leaves the default look and feel unchanged.
                for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                    if (lookAndFeelName.equals(info.getName())) {
                        UIManager.setLookAndFeel(info.getClassName());
                        break;
                    }
                }
            } catch (ClassNotFoundException | InstantiationException
                    | IllegalAccessException
                    | UnsupportedLookAndFeelException ex) {
                Logger.getLogger(MainWindow.class.getName()).log(
                        Level.SEVERE, null, ex);
            }
        }
        
        String licFilePath = Settings.getProperty(LicFilePathName);
        if (licFilePath == null)
            licFilePath = "etcstool_license.xml";
        licenseFile = new File(licFilePath);
        // The license stays null when no valid license file is found, and every license getter
        // below then returns an empty string or false.
        license = LicenseReader.load(licenseFile);
        if (license == null) {
            if (JOptionPane.showConfirmDialog(null,
                    "This software is provided on an 'as is' basis without warranty of any kind."
                    + "\nYou hereby acknowledge that any reliance upon any function of the program"
                    + "\nor its documentation shall be at your sole risk.\n"
                    + "\nThis demo version has some restrictions related to export of data."
                    + "\n\nDo you accept?",
                    "ETCS Brake Curves Tool Demo Version",
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == 1) {
                // Answering "No" (option 1) to the demo terms exits the program while the static
                // initializer is still running, before the main window exists.
                Presenter.exitActionPerformed();
            }
        }
        
        // Building the main window comes last in the static initializer, because the look and feel
        // has to be set before any Swing component is created.
        mainWindow = new MainWindow();

        dockedTabbedPane = mainWindow.getDockedMemberTabbedPane();
        membersTreePanel = new ProjectMembersTreePanel(mainWindow);
        floatingTabbedPane = mainWindow.getFloatingMemberTabbedPane();
    }

    public static final void main(String[] args) {
        // Identify whether a project path has been given when the program
        // was called:
        if (args.length > 0)
            startupProjectPath = args[0];
        
        // GCC defaults to "gcc", and the GPU option defaults to false when the property is
        // missing, although the field itself starts as true.
        gccPath = Settings.getProperty(GccPathName, "gcc");
        useNvidiaGpu = Boolean.parseBoolean(Settings.getProperty(UseNvidiaGpuName, "false"));

        // Set project path to the argument (if non-null) or to the path stored
        // in the property file, in this order of preference:
        File pathFile = null;
        // A path given on the command line is preferred over the last project path stored in the
        // settings.
        if (startupProjectPath != null)
            pathFile = new File(startupProjectPath);
        else {
            String path = Settings.getProperty("Projectpath");
            if (path != null)
                pathFile = new File(path);
        }
        if (pathFile != null)
        try {
            // A canonical path lets later comparisons with getProjectDirectory, which is canonical
            // too, match; if it cannot be resolved, no project is loaded at startup.
            projectFile = pathFile.getCanonicalFile();
        } catch (IOException ex) {
            projectFile = null;
        }

        final AboutBox aboutDia = new AboutBox(mainWindow);
        aboutDia.closeButton.setVisible(false);
        aboutDia.loadingInfoLabel.setText("Loading program ...");
        aboutDia.setVisible(true);

        // Read the recent project paths:
        for (int i=1; i<=5; i++) {
            final String oneOldPath = Settings.getProperty("OldProjectpath"+i);
            // Stored paths that no longer exist or occur twice are dropped, so fewer than five
            // entries can remain.
            if (oneOldPath != null && new File(oneOldPath).exists()
                    && !recentProjectPaths.contains(oneOldPath))
                recentProjectPaths.add(oneOldPath);
            mainWindow.setOldProjectFiles(recentProjectPaths);
        }
        
        updateWindowTitle();
        mainWindow.disableAll();
        mainWindow.hideAllToolbar();
        
        updateFileMenu();
        updateSidePanel();

        // Showing the window is left to the event dispatch thread, while project loading below
        // still starts from the main thread.
        EventQueue.invokeLater(new ShowPresenterWindowTask());
        
        mainWindow.setStatusText("");

        if (projectFile != null) {
            aboutDia.loadingInfoLabel.setText("Loading project ...");
            loadProject(projectFile);
        }
        
        aboutDia.closeButton.setVisible(true);
        aboutDia.dispose();
    } // end main

    /**
     * Gets the installation directory of the tool.
     * @return The tool directory or <b>null</b> if failed.
     */
    public final static File getToolDir() {
        try {
            URI jarUri
                    = Presenter.class.getProtectionDomain().getCodeSource().
                    getLocation().toURI();
            // Two parent levels up from the code location: the first step goes from the jar to its
            // directory, the second to that directory's parent.
            return (new File(jarUri)).getParentFile().getParentFile();
        } catch (Exception e) {
            TextOutput.addText("Could not identify tool directory.",
                    TextOutput.TextCategories.Error);
            return null;
        }
    }

    /**
     * Creates a new project.
     * If there is already an open project, this one is closed if possible.
     * If one of the steps is not successful, the actions of this method are cancelled.<br><br>
     * This method fully handles the GUI-based user interactions for creating a project.
     * In particular, it asks for and retrieves the essentials for creating a project: name and directory.
     * Then it defines the <i>projectFile</i> and the <i>libraryFile</i> for the global package.
     */
    public final static void newProject() {
        mainWindow.setStatusText("");
        TextOutput.clearScreen();
        
        if (project != null) {
            closeProject();
        }
        // closeProject leaves project set when the user cancels or a save fails; in that case
        // creating a new project stops here.
        if (project != null) {
            mainWindow.setStatusText("Error creating new project: Could not close old project.");
            return;
        }
        
        projectFile = null;
        
        final CreateProjectPanel createProjectPanel = new CreateProjectPanel();
        final FileNameExtensionFilter prjFilter = new FileNameExtensionFilter("Project files", "prj");
        final JFileChooser projectPathDia = new NoShellFolderChooser();
        projectPathDia.setDialogType(JFileChooser.CUSTOM_DIALOG);
        projectPathDia.setFileFilter(prjFilter);
        projectPathDia.setCurrentDirectory(getProjectDirectory());
        projectPathDia.setDialogTitle("Create New Project...");
        projectPathDia.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        projectPathDia.setAccessory(createProjectPanel);
        final int result = projectPathDia.showDialog(mainWindow, "Create Project");
        // Check if user has canceled project selection:
        if (result != JFileChooser.APPROVE_OPTION)
            return;
        File projectDirectory = projectPathDia.getSelectedFile().getAbsoluteFile();
        
        final String name = createProjectPanel.nameField.getText();
        if (name.isEmpty()) {
            mainWindow.setStatusText("Error creating new project: No valid name given.");
            return;
        }
        // If checked, a new subdirectory named after the project is created inside the chosen
        // directory, and that directory must not exist yet.
        if (createProjectPanel.createDirectoryCheckBox.isSelected()) {
            projectDirectory = new File(projectDirectory, name);
            if (projectDirectory.exists()) {
                mainWindow.setStatusText("Error creating new project: A directory with the given name already exists.");
                return;
            }
            if (!projectDirectory.mkdir()) {
                mainWindow.setStatusText("Error creating new project: Couldn't create directory.");
                return;
            }
        }

        projectFile = new File(projectDirectory, name + ".prj");
        if (projectFile.exists()) {
            mainWindow.setStatusText("Error creating new project: A project with the given name already exists in the directory.");
            projectFile = null;
            return;
        }
        try {
            if (!projectFile.createNewFile()) {
                mainWindow.setStatusText("Error creating new project: Couldn't create project file.");
                projectFile = null;
                return;
            }
        } catch (IOException ex) {
            // The project field is still null here, so only the status text reports the failure;
            // projectFile is left pointing at the file that was not created.
            mainWindow.setStatusText("Error creating new project: " + ex + " Couldn't create project file.");
            return;
        }
        project = new Project(name);
        
        final File libraryFile = new File(projectDirectory, name + ".lib");
        try {
            if (!libraryFile.createNewFile()) {
                mainWindow.setStatusText("Error creating new project: Couldn't create library file.");
                project = null;
                projectFile = null;
                return;
            }
        } catch (IOException ex) {
            mainWindow.setStatusText("Error creating new project: " + ex + " Couldn't create library file.");
            project = null;
            projectFile = null;
            return;
        }
        
        // Create presenter of the global library:
        globalLibraryPresenter = new LibraryPresenter(project.getGlobalPackage().getLibrary(), projectDirectory);
        if (!globalLibraryPresenter.ready) {
            mainWindow.setStatusText("Cannot create global library. Since a project needs a global package incl. library file, project cannot be created.");
            project = null;
            globalLibraryPresenter = null;
            // The library file created above is left on disk; only the project file is deleted.
            projectFile.delete();
            projectFile = null;
            return;
        }

        // Marked as changed so that saveAll writes the new project file, which is empty until
        // then.
        project.setChanged();
        registerPresenter(globalLibraryPresenter);
        
        // Save project and library:
        saveAll();
        refreshTree();

        updateWindowTitle();
        updateFileMenu();
        updateSidePanel();
    } // end newProject

    /**
     * Opens the dialog to create a new package.
     */
    public final static void newPackage() {
        mainWindow.setStatusText("");
        TextOutput.clearScreen();
        
        CreatePackageDialog dialog = new CreatePackageDialog(mainWindow, project);
        dialog.setVisible(true);
    }

    /**
     * Creates a package with the given name.
     * @param name The name for the package.
     * If the package is added successfully, its library presenter shall be selected.
     * @return True if package has been created successfully.
     */
    static boolean createPackage(String name) {
        if (name == null)
            return false;
        if (name.isEmpty()) {
            mainWindow.setStatusText("Error creating new package: No valid name given.");
            return false;
        }
        // Package lookup is not case-sensitive, as the message says, so names that differ only in
        // case clash.
        if (project.getPackage(name) != null) {
            mainWindow.setStatusText("Error creating new package: A package with this name already exists.");
            TextOutput.clearScreen();
            TextOutput.addText("Error creating new package: A package named '"+ name +"' already exists in the project.\n"
                    + "Note that package names and member names are not case-sensitive.", TextOutput.TextCategories.Error);
            return false;
        }
        File packageDirectory = new File(getProjectDirectory(), name);
        // An existing directory of the same name is reused as the package directory.
        if (!packageDirectory.exists()) {
            if (!packageDirectory.mkdir()) {
                mainWindow.setStatusText("Error creating new package: Package directory cannot be created.");
                TextOutput.clearScreen();
                TextOutput.addText("Error creating new package: A directory named '"+ name +"' couldn't be created for any reason.\n"
                        + "Cannot create package.", TextOutput.TextCategories.Error);
                return false;
            }
        }
        
        // Create package:------------------------------------------------------
        model.Package newPackage = new model.Package(project, name);
        if (newPackage.getStatus() != Project.CreationStates.OK) {
            mainWindow.setStatusText("Error creating new package: Package couldn't be created correctly.");
            TextOutput.addText("Error creating new package: Package couldn't be created correctly.\n", TextOutput.TextCategories.Error);
            return false;
        }

        // Create Library Presenter for package:
        ProjectMemberPresenter libPresenter = new LibraryPresenter(newPackage.getLibrary(), packageDirectory);
        // A library presenter that is not ready is neither registered nor saved, but the package
        // is still added to the project.
        if (libPresenter.ready) {
            registerPresenter(libPresenter);
            libPresenter.save();
        }
        
        // Add package to project:
        project.addPackage(newPackage);
        
        selectPresenterInTree(libPresenter);
        updateFileMenu();
        updateSidePanel();
        return true;
    }

    /**
     * Removes the empty package with the given name.<br/>
     * The package is only removed, if it does not contain members.<br/>
     * @param name
     */
    public final static void removePackage(String name) {
        if (name == null)
            return;
        
        if (name.isEmpty()) {
            mainWindow.setStatusText("Error removing package: No name given.");
            return;
        }
        model.Package removedPackage = project.getPackage(name);
        if (removedPackage == null) {
            mainWindow.setStatusText("Error removing package: Package doesn't belong to project.");
            return;
        }
        if (removedPackage.isGlobalPackage()) {
            mainWindow.setStatusText("Cannot remove package, because it is the global package.");
            return;
        }
        if (removedPackage.getNMembers() != 0) {
            mainWindow.setStatusText("Cannot remove package, because package contains members.");
            return;
        }
        ProjectMemberPresenter libPresenter = getPresenter(removedPackage.getLibrary());
        // The library presenter is hidden before the directory check, so it stays hidden even when
        // removal is refused below.
        if (libPresenter != null)
            hidePresenter(libPresenter);
        final File[] files;
        final File dir = getPackageDirectory(removedPackage);
        files = dir.listFiles();
        // listFiles returns null when the directory is missing or cannot be read; the package is
        // removed from the project anyway.
        if (files == null) {
            project.removePackage(removedPackage); // is still removed (though warning is given)
            mainWindow.setStatusText("Directory doesn't exist. Package is removed anyhow.");
        } else {
            // The directory may hold nothing but the package's own library file.
            if (files.length > 1) {
                mainWindow.setStatusText("Cannot remove package, because directory contains additional files or directories.");
                return;
            }
            project.removePackage(removedPackage);
            // Ignore any error when trying to remove remaining files and directory:
            if (libPresenter != null)
                libPresenter.file.delete();
            dir.delete();
        }
        refreshTree();
    }

    /**
     * Opens the dialog to import a package directory into the current project.
     */
    public final static void importPackage() {
        mainWindow.setStatusText("");
        TextOutput.clearScreen();

        ImportPackageDialog importPackageDia = new ImportPackageDialog(mainWindow, project);
        importPackageDia.setVisible(true);
    } 

    /**
     * Adds an existing package to the current project.
     * The directory is copied to the project directory.
     * The library file of the copied directory is renamed to match the package name.
     * If the parent directory of the imported package contains a project and a library of the same name,
     * the content of that library is copied into the imported library.
     * Adding a package loads all members of the package.
     * @param packageDir The directory to be imported.
     * @param packageName The name of the added package. If null or empty, the name of the directory is used.
     */
    static void addPackage(File packageDir, String packageName) {
        // Both a null and an empty name fall back to the directory name.
        if (packageName == null)
            packageName = packageDir.getName();
        if (packageName.isEmpty())
            packageName = packageDir.getName();
        // Check that package doesn't exist:
        if (project.getPackage(packageName) != null) {
            mainWindow.setStatusText("Error adding package: A package named '"+packageName+"' already exists in this project.");
            return;
        }
        
        // A package directory contains exactly one library.
        // Otherwise, the added directory cannot be recognized.
        ProjectMemberPresenter libPresenter;
        LibFileFilter libFilter = new LibFileFilter();
        File[] librariesInPackage = packageDir.listFiles(libFilter);
        // null means the directory could not be listed; an empty array means it holds no library
        // file.
        if ((librariesInPackage == null)) {
            mainWindow.setStatusText("Error: Directory doesn't contain a library. Seems to be no package. Cannot import.");
            return;
        }
        if (librariesInPackage.length == 0) {
            mainWindow.setStatusText("Error: Directory doesn't contain a library. Seems to be no package. Cannot import.");
            return;
        }
        if (librariesInPackage.length > 1) {
            mainWindow.setStatusText("Error: Directory contains multiple libraries. Please delete other libraries. Cannot import.");
            return;
        }
        File libraryInPackage = librariesInPackage[0]; // library file used (only one in directory)
        
        // Copy package directory into project:
        File targetDir;
        targetDir = new File(getProjectDirectory(), packageName);

        // mkdir fails when the target already exists, so a package cannot be imported over an
        // existing directory.
        if (!targetDir.mkdir()) {
            mainWindow.setStatusText("Error adding package: Could not create directory for package.");
            return;
        }
        
        // Copy directory of package:
        FileCopier.copyDirectory(packageDir.toPath(), targetDir.toPath(), true);

        // Rename library file if required:
        String libraryName = libraryInPackage.getName(), newLibraryName = packageName+".lib";
        File newLibrary = new File(targetDir, newLibraryName);
        // The library must be renamed to <package>.lib because loadPackage looks for a library
        // named after its directory.
        if (!libraryName.equals(newLibraryName)) {
            File oldLibrary = new File(targetDir, libraryName);
            oldLibrary.renameTo(newLibrary);
        }
        if (!newLibrary.exists()) {
            mainWindow.setStatusText("Error adding package: Cannot find library of added package.");
            refreshTree();
            return;
        }
        
        Element libraryComponentsElement = loadXml(newLibrary);
        if (libraryComponentsElement != null) {
            // Check existence of library and project in the parent directory:
            File parentDir = packageDir.getParentFile();
            File[] newlibraries = parentDir.listFiles(libFilter);
            File[] newProjects = parentDir.listFiles(new ProjectFileFilter());
            // If the parent directory of the source holds a project and a library whose names
            // match up to the extension, that library's content is merged into the imported one.
            if ( (newlibraries != null && newProjects != null)
                    && (newlibraries.length > 0 && newProjects.length > 0) ) {
                String liblibName = newlibraries[0].getName();
                String projName = newProjects[0].getName();
                int projNameLength = projName.length();
                // Compares the project name without its 4-character ".prj" extension with the
                // start of the library name: "rail.prj" matches "rail.lib" on "rail".
                if (projName.regionMatches(0, liblibName, 0, projNameLength-4)) {
                    Element libraryElement = loadXml(newlibraries[0]);
                    if (libraryElement != null)
                        Library.copyContent(libraryElement, libraryComponentsElement);
                    try {
                        // Write content to imported library:
                        Document doc = libraryComponentsElement.getDocument();
                        FileOutputStream outStream = new FileOutputStream(newLibrary);
                        Format fmt = Format.getRawFormat();
                        XMLOutputter out = new XMLOutputter(fmt);
                        out.output(doc, outStream);
                        outStream.flush();
                        outStream.close();
                    } catch (IOException ex) {
                        mainWindow.setStatusText("Error: Could not save new package library. "+ex.toString());
                    }
                }
            }
        }
        // loadPackage finds the renamed library through the directory name, which equals
        // packageName.
        libPresenter = loadPackage(targetDir);

        project.setChanged();
        selectPresenterInTree(libPresenter);
        updateFileMenu();
        updateSidePanel();
    }

    /**
     * Renames the selected package.
     * @param oldPackageName The name of the package.
     */
    public final static void renamePackage(String oldPackageName) {
        if (oldPackageName == null)
            return;
        model.Package oldPackage = project.getPackage(oldPackageName);
        RenamePackageDialog renameDia = new RenamePackageDialog(mainWindow, oldPackage);
        renameDia.setVisible(true);
    }

    /**
     * Renames a package, its directory and its library file.
     * Null or empty names and names of already existing packages are ignored.
     * @param packageToBeRenamed Package of the ETCS Project retrieved from the view.
     * @param name the new name of the package.
     */
    static void renamePackageTo(model.Package packageToBeRenamed, String name) {
        if (name == null)
            return;
        if (name.isEmpty())
            return;
        if (project.getPackage(name) != null)
            return;

        String oldName = packageToBeRenamed.getPackageName();
        ProjectMemberPresenter libPresenter = getPresenter(packageToBeRenamed.getLibrary());
        
        File oldProjectDirectory = getPackageDirectory(packageToBeRenamed);
        File newProjectDirectory = new File(getProjectDirectory(), name);
        // The rename works on files on disk, so the package must already have a registered library
        // presenter; otherwise this line throws.
        File oldLibraryFile = libPresenter.file;
        File newLibraryFile = new File(oldProjectDirectory, name+".lib");
        File newLibraryFileInNewDir = new File(newProjectDirectory, name+".lib");

        if (newProjectDirectory.exists()) {
            mainWindow.setStatusText("Error: New package directory already exists. Cannot rename package.");
            return;
        }
        // The library is renamed inside the old directory first, and only then is the directory
        // moved.
        if (newLibraryFile.exists()) {
            mainWindow.setStatusText("Error: A file with the name of the new library already exists. Cannot rename package.");
            return;
        }
        
        EditReturn er = packageToBeRenamed.setPackageName(name);
        mainWindow.setStatusText(er.text);
        if (er.code == EditReturn.Editcodes.CHANGED) {
            // If renaming the library fails, the package has already been renamed in the model and
            // is not renamed back.
            if (oldLibraryFile.renameTo(newLibraryFile)) {
                try {
                    Files.move(oldProjectDirectory.toPath(), newProjectDirectory.toPath());
                    // The library presenter file points into the new directory; member files are
                    // moved with the directory, so only their parent changes.
                    libPresenter.file = newLibraryFileInNewDir;
                    // Successfully moved directory.
                    // Now update the files of all members of the package:
                    for (Object openPresenter : openPresenters) {
                        ProjectMemberPresenter presenter = (ProjectMemberPresenter) openPresenter;
                        // The library presenter is skipped because its file was already set to the
                        // new library name in the new directory.
                        if (presenter.getMember().getPackage() == packageToBeRenamed
                                && presenter instanceof LibraryPresenter == false)
                            presenter.file = new File(newProjectDirectory, presenter.file.getName());
                    }
                } catch (IOException ex) {
                    mainWindow.setStatusText("Error: Cannot rename directory.");
                    // The library file keeps its new name in the old directory while the model
                    // gets its old name back.
                    packageToBeRenamed.setPackageName(oldName);
                }
            } else {
                TextOutput.addText(er.text, TextOutput.TextCategories.Error);
                mainWindow.setStatusText("Error: Cannot rename package.");
            }
        } else { // model couldn't be renamed correctly
            TextOutput.addText(er.text, TextOutput.TextCategories.Error);
            mainWindow.setStatusText("Error: Cannot rename model.");
        }
        refreshTree();
        libPresenter.updateGraphicsPanel();
    }

    /**
     * Asks the user for member name, member type and member package and calls
     * {@link #createMemberOfType(model.Package, java.lang.String, presenter.CreateMemberDialog.memberTypes)
     * } .
     *
     * @param packageName name of the package where the member shall be created.
     *
     */
    public final static void createMember(String packageName) {
        mainWindow.setStatusText("");
        TextOutput.clearScreen();

        CreateMemberDialog dialog
                = new CreateMemberDialog(mainWindow, project, packageName);
        dialog.setVisible(true);
    }

    /**
     * Called with the member package, member name and member type passed in. Creates
     * the member and its presenter for the package, registers and saves it.
     * Checks, if a member of the same name already exists.
     *
     * @param pkg The package for which the member shall be created.
     * @param name name of the member to be created.
     * @param type the member type of the member to be created.
     */
    static void createMemberOfType
     (model.Package pkg, String name, CreateMemberDialog.memberTypes type) {
        if (pkg == null)
            return;
        // Comparing references makes sure the package object belongs to the current project, not
        // merely a package with the same name.
        if (project.getPackage(pkg.getPackageName()) != pkg) {
            mainWindow.setStatusText("Error creating new member: The selected package is no package of the project.");
            TextOutput.clearScreen();
            TextOutput.addText("Error creating new member: The selected package is no package"
                    + " of the project.", TextOutput.TextCategories.Error);
            return;
        }
        if (name.isEmpty()) {
            mainWindow.setStatusText("Error creating new member: No valid name given.");
            return;
        }
        if (pkg.getMember(name) != null) {
            mainWindow.setStatusText("Error creating new member: A member named '" + name
                    + "' already exists in this package.");
            return;
        }
        // A member in a non-global package may not share a name with a global member, since the
        // new one would hide the global one.
        if (!pkg.isGlobalPackage() && project.getGlobalPackage().getMember(name) != null) {
            mainWindow.setStatusText("Error creating new member: A member named '"
                    + name + "' already exists in the global package.");
            TextOutput.clearScreen();
            TextOutput.addText("Error creating new member: A member named '" + name
                    + "' already exists in the global package."
                    + "This would be hidden by the new one, which is not allowed.",
                    TextOutput.TextCategories.Error);
            return;
        }
        final File fileOfDir = getPackageDirectory(pkg);

        // Create new member and its presenter:
        ProjectMemberPresenter createdPresenter;
        switch (type) {
            case FIXTMDIRECT:
                FixTrainModel fixtm = new FixTrainModel(pkg, name);
                createdPresenter = new FixTrainImmPresenter(fixtm, fileOfDir);
                break;
            case FIXTMCOMB:
                FixTrainModelComb fixtmc = new FixTrainModelComb(pkg, name);
                createdPresenter = new FixTrainCombPresenter(fixtmc, fileOfDir);
                break;
            case FIXTMMC:
                FixTrainModelMC fixtmmc = new FixTrainModelMC(pkg, name);
                createdPresenter = new FixTrainMCPresenter(fixtmmc, fileOfDir);
                break;
            case NVs:
                NationalValuesBL3 nv = new NationalValuesBL3(pkg, name);
                createdPresenter = new NationalValuesPresenter(nv, fileOfDir);
                break;
            case FLEXIBLETM:
                FlexibleTrainModelBL3 flex = new FlexibleTrainModelBL3(pkg, name);
                createdPresenter = new FlexibleTrainModelPresenter(flex, fileOfDir);
                break;
            case NORMALSERVICEBRAKEMODEL:
                NormalServiceBrakeModel nsbm = new NormalServiceBrakeModel(pkg, name);
                createdPresenter = new NormalServiceBrakeModelPresenter(nsbm, fileOfDir);
                break;
            case TRACKPROFILE:
                TrackProfile tp = new TrackProfile(pkg, name);
                createdPresenter = new TrackProfilePresenter(tp, fileOfDir);
                break;
            case SCENARIO:
                Scenarios scen = new Scenarios(pkg, name);
                createdPresenter = new ScenarioPresenter(scen, fileOfDir);
                break;
            default:
                return;
        }
        // No presenter is registered or selected when the member could not be created correctly.
        if (createdPresenter.getMember() == null)
            return;
        if (createdPresenter.getMember().getStatus() != Project.CreationStates.OK)
            return;

        // --- Handle presenter if model was created:
        if (createdPresenter.ready) {
            pkg.addMember(createdPresenter.getMember());
            registerPresenter(createdPresenter);
            createdPresenter.save(); // is only saved, if it was ready.
            setActivePresenter(createdPresenter);
        }
        selectPresenterInTree(createdPresenter);
        updateFileMenu();
        updateSidePanel();
    }

    /**
     * Opens the member file dialog and prefills the package, given as
     * parameter, if parameter is non-null.
     * @param packageName The name of the package of the file.
     */
    public final static void addMember(String packageName) {
        mainWindow.setStatusText("");
        TextOutput.clearScreen();

        AddMemberDialog dialog = new AddMemberDialog(mainWindow, project);
        if (packageName != null)
            dialog.setPackage(packageName);
        dialog.setVisible(true);
    }

    /**
     * Adds an existing member file to the given package under the given member name.
     * The file is moved if it is located in the project directory, otherwise it is copied.
     * The member is loaded afterwards.
     *
     * @param srcFilePath file of the member to be added.
     * @param pkg The package to which the member shall be added.
     * @param toMemberName name of the added member.
     */
    static void addMemberFile(File srcFilePath, model.Package pkg, String toMemberName) {
        if (pkg.getMember(toMemberName) != null) {
            mainWindow.setStatusText("Error adding member: A member named '"
                    + toMemberName + "' already exists in this package.");
            return;
        }
        if (!pkg.isGlobalPackage() && project.getGlobalPackage().getMember(toMemberName) != null) {
            mainWindow.setStatusText("Error adding member: A member named '"
                    + toMemberName + "' already exists in the global package.");
            TextOutput.clearScreen();
            TextOutput.addText("Error adding member: A member named '" + toMemberName
                    + "' already exists in the global package."
                    + "This would be hidden by the new one, which is not allowed.",
                    TextOutput.TextCategories.Error);
            return;
        }

        String extension = srcFilePath.getName();
        // A trailing ".IGNORE" (7 characters, any case) is stripped, so "brake.nv.IGNORE" keeps
        // the extension "nv".
        if (extension.toUpperCase().endsWith(".IGNORE"))
            extension = extension.substring(0, extension.length()-7);
        int extDotIndex = extension.lastIndexOf('.');
        // Names without a dot or starting with one, such as ".nv", have no usable extension.
        if (extDotIndex <= 0) {
            TextOutput.clearScreen();
            TextOutput.addText("Error adding member: Invalid file extension. "
                    + "Cannot determine file type for '"+extension+"'.", TextOutput.TextCategories.Error);
            return;
        }
        extension = extension.substring(extDotIndex+1);
        
        // Copy file to target directory:
        final File targetDir = getPackageDirectory(pkg);
        final File targetFile = new File(targetDir, toMemberName + '.' + extension);
        final File projectDir = getProjectDirectory();
        boolean isInProjectDir = false;
        File parentDir = srcFilePath, packageDir = projectDir;
        // Walks up the parents of the source file; if one equals the project directory, the file
        // is moved instead of copied.
        while (parentDir != null) {
            if (parentDir.equals(packageDir)) {
                isInProjectDir = true;
                break;
            }
            parentDir = parentDir.getParentFile();
        }
        boolean fileCopyOK = true;
        if (isInProjectDir)
            fileCopyOK = srcFilePath.renameTo(targetFile);
        else try {
            // Copy file into the directory of the project:
            Files.copy(srcFilePath.toPath(), targetFile.toPath(),
                    StandardCopyOption.COPY_ATTRIBUTES);
        } catch (IOException ex) {
            fileCopyOK = false;
        }
        if (!fileCopyOK) {
            TextOutput.clearScreen();
            TextOutput.addText("Error adding member: Cannot move file to '" + targetFile +"'.",
                    TextOutput.TextCategories.Error);
            return;
        }

        ProjectMemberPresenter createdPresenter;
        createdPresenter = loadMemberFile(targetFile);
        
        if (createdPresenter != null) {
            project.setChanged();
            setActivePresenter(createdPresenter);
        }
        
        // Called even when loading failed; the tree is then refreshed with nothing selected.
        selectPresenterInTree(createdPresenter);
        updateFileMenu();
        updateSidePanel();
    }

    public final static void renameMember(ProjectMemberPresenter presenter) {
        if (presenter != null)
            presenter.renameMember();
    }

    public final static void moveMember(ProjectMemberPresenter presenter) {
        if (presenter != null)
            presenter.moveMember();
    }

    public final static void duplicateMember(ProjectMemberPresenter presenter) {
        if (presenter != null)
            presenter.duplicateMember();
    }
    
    /**
     * Removes the given member.
     * @param memberPresenter Member to remove.
     */
    public final static void removeMember(ProjectMemberPresenter memberPresenter) {
        if (memberPresenter != null)
            memberPresenter.removeMember(false);
    }

    /**
     * Asks the user for a project file and opens it.
     * An open project is closed before.
     */
    public final static void openProject() {
        TextOutput.clearScreen();
        
        if (project != null) {
            closeProject();
        }
        if (project != null) {
            return;
        }
        
        projectFile = null;
        JFileChooser projectPathDia = new ProjectFileChooser();
        FileNameExtensionFilter prjFilter = new FileNameExtensionFilter(".prj files", "prj");
        projectPathDia.setFileFilter(prjFilter);
        // The settings are read fresh from the property file rather than taken from Settings, so
        // the start directory comes from the last stored session.
        File propFile = new File(System.getProperties().getProperty("user.home"), PropFileName);
        Properties settings = new Properties();
        try {
            settings.load(new FileInputStream(propFile));
        } catch (IOException ex) {
            TextOutput.addText("Cannot load properties file. This is normal if you start Functional Safety Suite for the first time.", TextOutput.TextCategories.Hint);
        }
        String projectPathStr = settings.getProperty("Projectpath");
        if (projectPathStr != null)
            projectPathDia.setCurrentDirectory(new File(projectPathStr)
                    .getParentFile());

        final int returnValue = projectPathDia.showOpenDialog(mainWindow);
        if (returnValue != JFileChooser.APPROVE_OPTION) {
            return;
        }
        final String path = projectPathDia.getSelectedFile().getAbsolutePath();
        loadProject(new File(path));
    }

    /**
     * Opens a project associated to one of the path entries. Entry number
     * requested by argument.
     */
    public final static void openRecentProject(int j) {
        TextOutput.clearScreen();
        // j indexes the recent list as shown in the menu; an index out of range throws.
        final String fileString = (String) recentProjectPaths.get(j);
        
        if (project != null) {
            closeProject();
        }
        if (project != null) {
            return;
        }
        
        loadProject(new File(fileString));
    }

    /**
     * Closes the current project, if there is any, enabling the user to create
     * a new one or open an already existing one.<br/>
     * Handles CANCEL/YES/NO decisions.<br/>
     * @return True if closing was successful.
     */
    public final static boolean closeProject() {
        mainWindow.setStatusText("");
        TextOutput.clearScreen();
        
        if (project != null) {
            // This local list holds only the presenters shown in the docked and floating panes and
            // hides the field of the same name; presenters that are loaded but not shown are
            // handled later by confirmAndSaveChanges.
            List<ProjectMemberPresenter> openPresenters = dockedTabbedPane.getPresenters();
            openPresenters.addAll(floatingTabbedPane.getPresenters());
            // Walk backwards so each presenter is saved and hidden in reverse order; the first one
            // whose save the user cancels stops the close and leaves the project open, with the
            // remaining presenters still shown.
            for (int i = openPresenters.size()-1; i >= 0 ; i--) {
                if (!openPresenters.get(i).saveAndHide()) {
                    updateSidePanel(); // to get side panel if image frame was not saved.
                    return false; // cancellation!
                }
            }

            if (!confirmAndSaveChanges())
                return false;
        }
        
        // ----------------------------------------------------------------------
        // Refresh list of recent projects:
        int oldpathIndex = recentProjectPaths.indexOf(projectFile.getAbsolutePath());
        if (oldpathIndex >= 0)
            recentProjectPaths.remove(oldpathIndex);
        else {
            if (recentProjectPaths.size() == 5)
                recentProjectPaths.remove(4); // last one
        }
        // A path already in the list was removed above and is reinserted at the front; a new path
        // pushes out the fifth entry, so the list never grows beyond five.
        recentProjectPaths.add(0, projectFile.getPath()); // if was in old paths, brought to front. Otherwise: added.
        mainWindow.setOldProjectFiles(recentProjectPaths);
        
        // Update settings of recent project paths:
        storeProperties();

        // ----------------------------------------------------------------------
        // Finalization: remove project from memory:        
        project = null;
        projectFile = null;
        // This loop only casts each presenter and does nothing with it; the list is emptied right
        // after.
        for (int i = openPresenters.size()-1; i >= 0; i--) {
            ProjectMemberPresenter presenter = (ProjectMemberPresenter)openPresenters.get(i);
        }
        // Clearing the list drops every loaded presenter, including the global library presenter,
        // so nothing of the closed project stays reachable from here.
        openPresenters.clear();
        globalLibraryPresenter = null;
        projectLoading = false;
        updateWindowTitle();
        updateSidePanel();
        updateFileMenu();
        return true;
    }

    /**
     * Saves the project and all project members.
     *
     * @return true if members and project could be saved.
     */
    public final static boolean saveAll() {
        TextOutput.clearScreen();
        saveProject();

        // Stops at the first member that cannot be saved, leaving the later ones unsaved and the
        // window title unchanged.
        for (Object openPresenter : openPresenters) {
            ProjectMemberPresenter presenter = (ProjectMemberPresenter) openPresenter;
            if (!presenter.save()) {
                return false;
            }
        }
        // Always save change marks:
        if (project.isChanged()) {
            saveProject();
        }

        updateWindowTitle();
        return true;
    }

    /**
     * Does the following actions:
     * <ul>
     * <li> Asks whether changed members shall be saved and saves the project.</li>
     * <li> Saving the program properties in the tool properties file.</li>
     * <li> Exit the JVM.</li>
     * </ul>
     */
    public final static void exitActionPerformed() {
        if (confirmAndSaveChanges()) {
            storeProperties();
            System.exit(0);
        }
    }

    public static final void exportPNG(FixTrainMCPresenter graphPresenter) {
        // Ensure that graphics directory exists:
        final File graphicsDir;
        graphicsDir = new File(graphPresenter.getFile().getParent(), "graphics");
        if (!graphicsDir.exists() && !graphicsDir.mkdir()) {
            TextOutput.addTextIfNew("Couldn't create directory " + graphicsDir.toString() + ".", TextOutput.TextCategories.Info);
            TextOutput.addText("Couldn't export graphics of model " + graphPresenter.getMemberName() + ".", TextOutput.TextCategories.Info);
            return;
        }
        graphPresenter.exportPNG(new File(graphicsDir, graphPresenter.getMemberName() + ".png"));
        refreshTree();
    }

    public static final void createReportAction() {
        // A non-null monitor means a load or evaluation is still running.
        if (loadingMonitor != null) {
            mainWindow.setStatusText("Some evaluation task is already running. Cannot create report.");
            return;
        }
        mainWindow.setStatusText("");
        if (!saveAll()) {
            mainWindow.setStatusText("Please save all before creating report. Cannot create report.");
            return;
        }
        mainWindow.setStatusText("");
    }

    /**
     * Shows the project properties dialog.
     */
    public static final void editProjectProperties() {
        if (project == null)
            return;
        ProjectPropertiesDialog dialog = new ProjectPropertiesDialog(mainWindow);
        dialog.setVisible(true);
    }

    /**
     * Renames the project by renaming the project file and the global library file.
     */
    static void renameProject(String newName) {
        if (project.getProjectName().equals(newName))
            return;
        
        File newPrjFile = new File(projectFile.getParent(), newName+".prj");
        File newGlobLibFile = new File(projectFile.getParent(), newName+".lib");
        // The project file is renamed first; if the library rename fails, the project file is
        // renamed back so both keep matching names.
        if (!projectFile.renameTo(newPrjFile)) {
            mainWindow.setStatusText("Error creating project file: Cannot rename project file.");
            return;
        }
        if (!globalLibraryPresenter.file.renameTo(newGlobLibFile)) {
            newPrjFile.renameTo(projectFile);
            mainWindow.setStatusText("Error creating library file: Cannot rename library file.");
            return;
        }
        project.setProjectName(newName);
        projectFile = newPrjFile;
        globalLibraryPresenter.file = newGlobLibFile;

        saveAll();
        refreshTree();

        updateWindowTitle();
        updateSidePanel();
    }

    /**
     * Updates the project description of the project.
     *
     * @param newDescription
     */
    static void setProjectDescription(String newDescription) {
        if (project != null)
            project.setDescription(newDescription);

        if (project != null) {
            updateWindowTitle();
            updateSidePanel();
            if (activePresenter != null)
                activePresenter.updateEnables();
        }
    }

    /**
     * Gets the project description of the project.
     *
     * @return The project description or an empty string (never null), if no
     * project is available.
     */
    static String getProjectDescription() {
        if (project == null)
            return "";
        return project.getDescription();
    }

    /**
     * Gets the line styles used in the program to show curves.
     * @return The line styles.
     */
    static ArrayList getLineStyles() {
        return lineStyles;
    }
    
    /**
     * Allows to (re-)set the line styles to the default ones.
     */
    static void resetLineStyles() {
        // Loop over all line styles and set them to the default ones:
        for (int i=0; i < lineStyles.size(); i++) {
            Line defaultStyle = (Line)defaultLineStyles.get(i);
            ((Line)lineStyles.get(i)).setColor(defaultStyle.getColor());
            ((Line)lineStyles.get(i)).setLineSroke(defaultStyle.getLineStrokeID(), defaultStyle.getLineStroke());
        }
    }
    
    /**
     * Gets the position of a stroke in the <i>strokes</i> array.
     *
     * @param stroke
     * @return Index of the stroke in the strokes array or -1 if it is not
     * available
     */
    public static int getIdxOfStroke(BasicStroke stroke) {
        for (int i = 0; i < strokes.length; i++) {
            // Stroke lookup compares references, so only stroke objects taken from the strokes
            // array are found; an equal copy returns -1.
            if (stroke == strokes[i])
                return i;
        }
        return -1;
    }

    /**
     * Gets a stroke.
     * @param idx Index of the stroke at position <i>idx</i> in <i>strokes</i> array.
     * If this one is out of the <i>strokes</i> array range, the first stroke in the array is returned.
     * @return The stroke at index position.
     */
    public static BasicStroke getStroke(int idx) {
        // An index outside the array falls back to the solid stroke at index 0 instead of
        // throwing.
        if (idx < 0 || idx >= strokes.length)
            return strokes[0];
        return strokes[idx];
    }

    public static BasicStroke getThinStroke(int idx) {
        if (idx < 0 || idx >= thinstrokes.length)
            return thinstrokes[0];
        return thinstrokes[idx];
    }
    
    /**
     * Gets the project object of the program.
     *
     * @return The current project or null, if none has been loaded or created.
     */
    public final static Project getProject() {
        return project;
    }

    /**
     * Gets the name of the project object.
     * @return The name of the project. Empty String if no project opened.
     */
    public final static String getProjectName() {
        if (project == null)
            return "";
        return project.getProjectName();
    }
    
    /**
     * Gets the project directory.
     *
     * @return The project directory or null if no project has been loaded.
     */
    public final static File getProjectDirectory() {
        if (projectFile == null)
            return null;
        try {
            // The canonical form resolves links and relative parts, so the directory can be
            // compared with directories built elsewhere.
            return projectFile.getCanonicalFile().getParentFile();
        } catch (IOException e) {
            return null;
        }
    }

    public final static MainWindow getViewer() {
        return mainWindow;
    }

    /**
     * Gets the presenter of the given member.
     * @param mbr Member of the project to get the presenter for.
     * @return The Associated presenter or <b>null</b> if none is found.
     */
    public final static ProjectMemberPresenter getPresenter(PackageMember mbr) {
        for (Object openPresenter : openPresenters) {
            ProjectMemberPresenter presenter = (ProjectMemberPresenter)openPresenter;
            if (presenter.getMember() == mbr) {
                return presenter;
            }
        }
        return null;
    }

    /**
     * Gets the directory to store export files in. 
     * The directory shall be a subdirectory of the package directory called "export".
     * The directory is created, if not yet existing.
     *
     * @param pkg Package of the project to access the data for which export
     * shall be handled.
     * @return The export directory or null if it can't be created.
     */
    public final static File getPackageExportDirectory(model.Package pkg) {
        File expDir = new File(getPackageDirectory(pkg), "export");
        
        // Creates only the last directory level; mkdir fails if the package directory is missing.
        if (expDir.exists())
            return expDir; // Directory has already been created.
        
        // Else: Need to create directory:
        if (expDir.mkdir())
            return expDir;
            
        mainWindow.setStatusText("Error: Cannot create directory '"+expDir.getPath()+"'.");
        return null;
    }
    
    /**
     * Gets the directory to store graphics files in.
     * This is a sub-directory of the package called <i>graphics</i>.
     * If necessary, creates the directory.
     *
     * @param pkg Package of the project to access the data for which export shall be handled.
     * If null, the directory is a sub-directory of the project directory.
     * @return The graphic directory. Is only null in the rare case that it can't be created.
     */
    public final static File getPackageGraphicsDirectory(model.Package pkg) {
        File grDir;
        // A null package places the directory under the project directory; a null project
        // directory then yields a relative "graphics" path.
        if (pkg == null)
            grDir = new File(getProjectDirectory(), "graphics");
        else
            grDir = new File(getPackageDirectory(pkg), "graphics");

        if (grDir.exists())
            return grDir;

        // Else: Need to create directory:
        if (grDir.mkdir())
            return grDir;
        
        mainWindow.setStatusText("Error: Cannot create directory '"+grDir.getPath()+"'.");
        return null;
    }
    
    /**
     * Asks the user for a license file. The selected file is stored in the properties
     * and loaded on the next start of the tool.
     */
    public final static void setLicenseFile() {
        final JFileChooser licenseFileDia = new LicenseFileChooser();
        FileNameExtensionFilter licenseFilter = new FileNameExtensionFilter("License files (.xml)", "xml");
        licenseFileDia.setFileFilter(licenseFilter);
        final int returnValue = licenseFileDia.showOpenDialog(mainWindow);
        if (returnValue != JFileChooser.APPROVE_OPTION)
            return;
        // The new path is stored only on exit in storeProperties, so the loaded license does not
        // change until the next start.
        licenseFile = licenseFileDia.getSelectedFile();
        mainWindow.setStatusText("Please re-start ETCS Tool in order to load license.");
    }
    public static boolean isLicOk() {
        if (license != null)
            return true;
        else return false;
    }
    /**
     * Gets the text of the license.
     * @return The license text or an empty string if no license is loaded.
     */
    public static String getLicText() {
        if (license == null)
            return "";
        else return license.errorMessage;
    }
    /**
     * Gets the license type as a String.
     *
     * @return The license type or an empty string if no license is loaded.
     */
    public static String getLicenseTypeString() {
        if (license == null)
            return "";
        else return license.licenseTypeName;
    }

    /**
     * Gets the company of the license.
     * @return The company for which the license is valid.
     */
    public static String getLicenseCompany() {
        if (license == null)
            return "";
        else return license.company;
    }
    
    /**
     * Gets the expiring date.
     * @return The expiring date of the license.
     */
    public static String getExpiringDateString() {
        if (license == null)
            return "";
        else return license.expiryDate;
    }

    /**
     * Gets the person to which the license is granted.
     * @return The person for which the license is valid.
     */
    public static String getLicensePerson() {
        if (license == null)
            return "";
        else return license.userName;
    }

    /**
     * Find out, whether ETCS license content is available.
     * @return True if ETCS license content is available.
     */
    public static boolean isETCSLic() {
        if (license == null)
            return false;
        return license.contentFlag;
    }
    
    /**
     * checks whether the name contains no forbidden characters.
     * @param name file name.
     * @return whether file name is valid.
     */
    public final static boolean isValidFileName(String name) {
        // Rejects the characters that some file systems do not accept in names, and also '&'.
        if (name.contains("<"))
            return false;
        if (name.contains(">"))
            return false;
        if (name.contains(":"))
            return false;
        if (name.contains("\""))
            return false;
        if (name.contains("/"))
            return false;
        if (name.contains("\\"))
            return false;
        if (name.contains("|"))
            return false;
        if (name.contains("?"))
            return false;
        if (name.contains("*"))
            return false;
        if (name.contains("&"))
            return false;
        return true;
    }

    /**
     * Sets the GCC path.
     * @param newPath The new GCC path.
     */
    public static void setGccPath(String newPath) {
        gccPath = newPath;
    }

    /**
     * Gets the GCC path string.
     * @return The GCC path or an empty string if none is set.
     */
    public static String getGccPathString() {
        return gccPath;
    }
    
    /**
     * Retrieves whether the NVIDIA GPU shall be used.
     * @return True if NVIDIA GPU shall be used.
     */
    public static boolean useNvidiaGpu() {
        return useNvidiaGpu;
    }

    /**
     * Sets the option to use an NVIDIA GPU or no GPU.
     * @param newUseNvidiaGpu True if NVIDIA GPU shall be used.
     */
    public static void setUseNvidiaGpu(boolean newUseNvidiaGpu) {
        useNvidiaGpu = newUseNvidiaGpu;
    }
    
    /**
     * Gets the selected language.
     * @return Always "english".
     */
    public static String getSelectedLanguageString() {
        return "english";
    }
    
    /**
     * Gets the presenter selected by the user to work with at last.
     * @return The active presenter or <b>null</b>.
     */
    public final static ProjectMemberPresenter getActivePresenter() {
        return activePresenter;
    }
    
    /**
     * Sets the given presenter as active presenter.
     * 
     * @param presenterToActivate The presenter to be set as active one.
     * @return True if the presenter could be set as active presenter.
     */
    public final static boolean setActivePresenter(ProjectMemberPresenter presenterToActivate) {
        if (presenterToActivate == null)
            return false;
        // Reactivating the same presenter returns early and does not refresh menus or panes.
        if (presenterToActivate == activePresenter) {
            return true;
        }
        mainWindow.setStatusText("");
        if (activePresenter != null)
            activePresenter.lostActivePresenter(); // needed to have its tools deleted from menu
        
        activePresenter = presenterToActivate;
        mainWindow.disableAll();
        mainWindow.hideAllToolbar();
        activePresenter.updateEverything();

        // The tabbed panes have to be adjusted to show this presenter.
        if (dockedTabbedPane.setActivePresenter(presenterToActivate)) {
            membersTreePanel.setSelectedPresenter(presenterToActivate);
            return true;
        }
        if (floatingTabbedPane.setActivePresenter(presenterToActivate)) {
            membersTreePanel.setSelectedPresenter(presenterToActivate);
            return true;
        }
        
        // Not contained in any of the two panes.
        // If it is an open presenter, add it to the docked pane:
        if (openPresenters.contains(presenterToActivate)) {
            dockedTabbedPane.addPresenter(presenterToActivate);
            membersTreePanel.setSelectedPresenter(presenterToActivate);
            return true;
        }

        return false;
    }
    
    /**
     * Removes the presenter from the GUI and disposes its dependent frames and dialogues.
     * Another shown presenter becomes the active one, if there is any.
     */
    public static void hidePresenter(ProjectMemberPresenter presenterToHide) {
        ProjectMemberPresenter presenterToBeTerminated = presenterToHide;
        // Hide all dependent frames and dialogues:
        for (JFrame frame : (HashSet<JFrame>) presenterToHide.dialogHistory) {
            if (frame != null)
                frame.dispose();
        }
        for (JDialog dialog : (HashSet<JDialog>) presenterToBeTerminated.openDialogs) {
            if (dialog != null)
                dialog.dispose();
        }
        // Sets the active presenter to one of the remaining ones, if possible.
        if (dockedTabbedPane.removePresenter(presenterToHide)) {
            mainWindow.disableAll();
            mainWindow.hideAllToolbar();
            activePresenter = dockedTabbedPane.getSelectedPresenter();
            if (activePresenter == null)
                activePresenter = floatingTabbedPane.getSelectedPresenter();
        } else {
            if (floatingTabbedPane.removePresenter(presenterToHide)) {
                mainWindow.disableAll();
                mainWindow.hideAllToolbar();
                activePresenter = floatingTabbedPane.getSelectedPresenter();
                if (activePresenter == null)
                    activePresenter = dockedTabbedPane.getSelectedPresenter();
            }
        }
        if (activePresenter == null) {
            updateFileMenu();
            updateSidePanel();
            refreshTree();
            return;
        }
        selectPresenterInTree(activePresenter);
        activePresenter.updateEverything();
    }

    /**
     * Moves the presenter from its pane to the other one (docked or floating).
     * 
     * @param presenterToMove Presenter to be moved into other presentation frame.
     * @return <b>true</b> if a presenter was given.
     */
    public final static boolean moveToOtherView(ProjectMemberPresenter presenterToMove) {
        if (presenterToMove == null)
            return false;
        mainWindow.setStatusText("");
        if (dockedTabbedPane.removePresenter(presenterToMove))
            floatingTabbedPane.addPresenter(presenterToMove);
        else {
            if(floatingTabbedPane.removePresenter(presenterToMove))
                dockedTabbedPane.addPresenter(presenterToMove);
        }
        setActivePresenter(presenterToMove);
        
        return true;
    }

    /**
     * Updates the tab title if model has changed.
     * Called from Change-listeners.
     */
    static void updateTabTitle(ProjectMemberPresenter presenter) {
        String tabTitle = presenter.getMemberName();
        if (presenter.isChanged())
            tabTitle += " *";
        if (dockedTabbedPane.setTabTitle(presenter, tabTitle))
            return;
        floatingTabbedPane.setTabTitle(presenter, tabTitle);
    }
    
    /**
     * Adds the presenter to the list of open presenters, if it is ready and not yet contained,
     * and selects it in the members tree.
     * Pending loader information is shown in the text output.
     * @param presenter Presenter to be added to the open presenters list.
     */
    private static void registerPresenter(ProjectMemberPresenter presenter) {
        if (presenter == null)
            return;
        if (!presenter.ready)
            return;

        // A presenter already in the list is not added again, so registering twice leaves no
        // duplicate.
        if (!openPresenters.contains(presenter)) {
            openPresenters.add(presenter);
            selectPresenterInTree(presenter);
        }
        
        // Messages collected while loading are shown once and then cleared, so they do not appear
        // again with the next load.
        if (!LoaderInfoString.getText().isEmpty()) {
            TextOutput.addText(LoaderInfoString.getText(), TextOutput.TextCategories.Info);
            LoaderInfoString.clear();
        }
    }
    
    /**
     * Hides the presenter and removes it from the list of open presenters.
     * @param presenter Presenter to be closed.
     */
    static void closePresenter(ProjectMemberPresenter presenter) {
        hidePresenter(presenter);
        openPresenters.remove(presenter);
        refreshTree();
    }

    /**
     * Gets the directory of the package.
     * @param pkg The package.
     * @return The directory of the package. Is equal to project directory for global package.
     */
    static File getPackageDirectory(model.Package pkg) {
        // The global package lives directly in the project directory; every other package lives in
        // a subdirectory named after it.
        if (pkg.isGlobalPackage())
            return projectFile.getParentFile();
        return new File(projectFile.getParentFile(), pkg.getPackageName());
    }

    /**
     * Asks user whether to save modifications displaying a frame with buttons 'yes/no/cancel'.
     * @param names The names of the elements to be asked if they shall be saved.
     * @return (int) option chosen by user:
     * 0 = Yes,
     * 1 = no,
     * 2 = cancel, also if it length is zero.
     */
    final static int confirmSaveChanges(List names) {
        // An empty list is treated as cancel (2) without asking.
        if (names.isEmpty())
            return 2;
        String saveGlobalScopeName = "";
        if(names.size()>1)
            saveGlobalScopeName = "Save unsaved elements?";
        else {
            saveGlobalScopeName = "Save "+names.get(0)+" ?";
        }
        String appendix = "";
        for (Object namesUnsaved : names) {
            appendix += (String) namesUnsaved;
            appendix += "\n";
        }
        appendix += "changed. Do you want to save the changes?";
        Object reportObject = null;
        // More than one name is shown in a 400x400 scroll pane, so a long list does not make the
        // dialog larger than the screen.
        if(names.size()>1){
            ScrollPane sp=new ScrollPane();
            JTextArea tArea = new JTextArea(appendix);
            sp.add(tArea);
            sp.setSize(400, 400);
            reportObject = sp;
        }else{
            reportObject = appendix;
        }
        int option
                = JOptionPane.showConfirmDialog(mainWindow,
                        reportObject, saveGlobalScopeName,
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
        return option;
    } // end method confirmSaveChanges
    
    /**
     * Updates the title of the main window with project name, version and change mark.
     */
    static void updateWindowTitle() {
        if(project == null){
            mainWindow.setTitle("ETCS Tool " + VERSION);
            return;
        }

        if (project.isChanged()) {
            mainWindow.setTitle(project.getProjectName() + " - ETCS Tool " + VERSION+" *");
        } else {
            mainWindow.setTitle(project.getProjectName() + " - ETCS Tool " + VERSION);
        }
    } // end updateWindowTitle

    /**
     * Restricts the key bindings of the table to the arrow and page keys.
     * @param dataTable The table whose key bindings are set.
     */
    static void setTableNavigationKeys(JTable dataTable) {
        // Keep only the bindings of the arrow and page keys:
        InputMap im = dataTable.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // The actions are read before clearing, since clearing the map and dropping its parent
        // would lose them.
        Object selectNext = im.get(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        Object selectPrev = im.get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        Object scrollDown = im.get(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
        Object scrollUp = im.get(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));
        im.clear();
        // Dropping the parent map also removes the bindings inherited from the look and feel, so
        // only these four keys stay bound.
        im.setParent(null);
        
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), selectNext);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), selectPrev);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), scrollDown);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), scrollUp);
    } // end method setTableNavigationKeys

    /**
     * Loads the XML file and returns its root element.
     * @param inputfile The XML file to be loaded.
     *
     * @return The root element or null if the file doesn't exist or couldn't be loaded.
     */
    static Element loadXml(File inputfile) {
        if (!inputfile.exists())
            return null;
        SAXBuilder b = new SAXBuilder();
        // Don't resolve external entities and DTDs:
        b.setFeature("http://xml.org/sax/features/external-general-entities", false);
        b.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        b.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

        org.jdom2.Document doc;
        try {
            doc = b.build(inputfile); // Construct Document object (whole file)
        } catch (JDOMException e) {
            TextOutput.addText("Error (re)loading XML file: Cannot interpret content in XML file.\n"
                    + e.getMessage(), TextOutput.TextCategories.Error);
            TextOutput.addText("Please try to correct the file content or delete the file.", TextOutput.TextCategories.Hint);
            return null;
        } catch (IOException e) {
            TextOutput.addText("Error (re)loading XML file: Cannot open file.\n"
                    + e.getMessage(), TextOutput.TextCategories.Error);
            // Reading a file that cannot be opened marks the project as changed so that it is
            // saved again; this expects project to be set.
            project.setChanged();
            return null;
        }

        return doc.getRootElement();
    } // end loadXml

    /**
     * Loads a member file and creates its presenter.
     * @param membersFile The project member file to be loaded.
     * @return The created presenter or null if loading failed.
     */
    static ProjectMemberPresenter loadMemberFile(File membersFile) {
        // A member file needs a non-empty extension:
        String extension;
        
        String filenameWithoutExtension = membersFile.getName();
        int extDotIndex = filenameWithoutExtension.lastIndexOf('.');
        // No dot means no extension, and a trailing dot means an empty one; such files are not
        // loaded as members.
        if (extDotIndex<0)
            return null;
        extension = filenameWithoutExtension.substring(extDotIndex+1);
        if (extension.isEmpty())
            return null;
        ProjectMemberPresenter createdPresenter
                = ProjectMemberPresenter.createPresenter(membersFile);
        if (!LoaderInfoString.getText().isEmpty()) {
            TextOutput.addText(LoaderInfoString.getText(), TextOutput.TextCategories.Info);
            LoaderInfoString.clear();
        }
        // Assumes createPresenter never returns null; a presenter that is not ready is dropped and
        // not added to the list.
        if (!createdPresenter.ready) {
            return null;
        }
        openPresenters.add(createdPresenter);
        return createdPresenter;
    } // end loadMemberFile

    /**
     * Loads the project file: the line styles are read immediately,
     * the packages and members are loaded in the background while a progress monitor is shown.
     * @param prjFile the project file.
     */
    private static void loadProject(File prjFile) {
        projectFile = prjFile;

        // projectFile is set before parsing so that loadPackage can locate the project directory;
        // a parse failure leaves it set although no project is loaded.
        Element rootElement = loadXml(prjFile);
        if (rootElement == null)
            return;

        Element lineStylesElement = rootElement.getChild("LineStyles");
        if (lineStylesElement != null) { // Set LineStyles from project:
            List lineStyles2 = lineStylesElement.getChildren("LineStyle");
            for (Object lineStyles21 : lineStyles2) {
                Element lineStyle = (Element) lineStyles21;
                String lineStyleName = lineStyle.getAttributeValue("Name");
                for (int j = 0; j < lineStyles.size(); j++) {
                    Line line = (Line) lineStyles.get(j);
                    // Only styles with a matching name are changed; unknown names in the file are
                    // ignored, and styles missing from the file keep their current values.
                    if (line.getName().equals(lineStyleName)) {
                        // Set Color from project:
                        String color = lineStyle.getChildText("Color");
                        if (color != null) {
                            // The colour is the RGB integer written by saveProject; a value that
                            // cannot be read becomes 0, which is black.
                            int colorInt = Conversions.string2integer(color, 0);
                            Color newColor = new Color(colorInt);
                            line.setColor(newColor);
                        }
                        // Set Stroke from project:
                        String stroke = lineStyle.getChildText("Stroke");
                        if (stroke != null) {
                            int strokeInt = Conversions.string2integer(stroke, 0);
                            // Out-of-range stroke indices are ignored and the current stroke is
                            // kept.
                            if ( strokeInt >= 0 && strokeInt < strokes.length) {
                                BasicStroke newStroke = strokes[strokeInt];
                                line.setLineSroke(strokeInt, newStroke);
                            }
                        }
                        
                        break;
                    }
                }
            }
        }

        // Load members -----------------------------------------------------------
        loadingMonitor = new ProgressMonitor(mainWindow, "Loading project ", prjFile.getAbsoluteFile()+" ...");
        LoadProjectWorker refreshTableWorker = new LoadProjectWorker();
        refreshTableWorker.projectElement = rootElement;
        // Members are loaded in the background; the worker is expected to clear loadingMonitor,
        // which createReportAction checks.
        refreshTableWorker.execute();
        loadingMonitor.setVisible(true);
    } // end loadProject

    /**
     * Loads the package of the given directory incl. contained members.<br>
     * A missing library file is created for the global package; for other packages,
     * the user is asked, if libraries have been created for this project load before.
     *
     * @param libraryOrProjectDir directory that contains the library, i.e. the
     * package.
     * @return presenter of the package that was loaded or null.
     */
    static LibraryPresenter loadPackage(File libraryOrProjectDir) {
        if (!libraryOrProjectDir.isDirectory()) {
            TextOutput.addText("Error: '"+libraryOrProjectDir+"' doesn't denote a directory. Cannot load package.",
                    TextOutput.TextCategories.Error);
            return null;
        }

        File libraryFile;
        // The global package is in project directory:
        final String libraryFileName;
        final boolean isGlobalPackage;
        // The project directory holds the global package, whose library is named after the project
        // rather than the directory.
        if (libraryOrProjectDir.equals(getProjectDirectory())) {
            libraryFileName = project.getProjectName(); // project name is without .prj-extension
            isGlobalPackage = true;
        } else {
            libraryFileName = libraryOrProjectDir.getName(); // package name
            isGlobalPackage = false;
        }
        
        libraryFile = new File(libraryOrProjectDir, libraryFileName +".lib");
        if (!libraryFile.exists()) {
            // The library is missing: create it on-the-fly.
            if (isGlobalPackage) {
                createLibraryFile(libraryFileName, libraryFile);
                createLibrariesForAll = true;
            } else {
                // The user is asked about missing libraries of sub-packages only after the global
                // library had to be created during this load.
                if (createLibrariesForAll) {
                    // Ask user whether to create the missing library:
                    final Object[] options = {"Create library",
                                                  "Skip sub-directory (don't load any files)"};
                    int dialogResult = JOptionPane.showOptionDialog(mainWindow,
                                "Folder '"+libraryOrProjectDir.getAbsolutePath()+"'\n doesn't contain a library file. Create it?",
                                "Create library?",
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE,
                                null,
                                options,
                                options[0]);
                    if (dialogResult == 0) {
                        createLibraryFile(libraryFileName, libraryFile);
                    }
                }
            }
        }
        if (!libraryFile.exists()) {
            TextOutput.addText("Error: Cannot find library '"+ libraryFile.getPath()
                    +". Cannot load package.", TextOutput.TextCategories.Error);
            return null;
        }
        
        // Create Member of the library file (package): -------------------------
        LibraryPresenter libPresenter = new LibraryPresenter(libraryFileName, libraryFile);

        if (libPresenter.ready) {

            openPresenters.add(libPresenter);
            if (libPresenter.getMember().getPackage().isGlobalPackage()) {
                globalLibraryPresenter = libPresenter;
            }

            // Load all members of the package:
            File[] packageMembers;
            // All non-scenario members are loaded first, because scenarios refer to the models and
            // must be loaded after them.
            packageMembers = libraryOrProjectDir.listFiles(ProjectMemberPresenter.getMembersExclScenFilenameFilter());
            // listFiles returns null when the directory cannot be read; this loop then throws.
            for (File packageMember : packageMembers) {
                TextOutput.addText("Loading member file "+packageMember.getPath()+" ...", TextOutput.TextCategories.Info);
                // load all model files first. They are required to load the scenarios.
                if (loadMemberFile(packageMember) == null)
                    TextOutput.addText("... not successful. Member not loaded.", TextOutput.TextCategories.Warning);
                else {
                        TextOutput.addText("... successful.", TextOutput.TextCategories.Info);
                    }
            }

            packageMembers = libraryOrProjectDir.listFiles(ProjectMemberPresenter.getScenFilenameFilter());
            for (File packageMember : packageMembers) {
                TextOutput.addText("Loading member file "+packageMember.getPath()+" ...", TextOutput.TextCategories.Info);
                if (loadMemberFile(packageMember) == null) {
                    TextOutput.addText("... not successful. Member not loaded.", TextOutput.TextCategories.Warning);
                } else {
                        TextOutput.addText("... successful.", TextOutput.TextCategories.Info);
                    }
            }
            return libPresenter;
        } else { // if library presenter wasn't ready
            TextOutput.addText("Error: Could not load library of package '"+libraryOrProjectDir.getName()
                    +"'. Didn't load package.\nEither correct the library manually or create a new "
                    + "library by creating a new package with the same name.\n", TextOutput.TextCategories.Error);
            return null;
        } // end else
    } // end loadPackage

    /**
     * Creates an empty library file.
     * @param projectName Name of the library.
     * @param libraryFile
     */
    static void createLibraryFile(String projectName, final File libraryFile) {
        Element libElement = Library.createEmptyLibraryElement(projectName);

        // Write an empty library:
        saveXml(libElement, libraryFile);
    }
    
    private static boolean saveProject() {
        if (projectFile == null)
            return false;
        
        // The version and line styles are added after the project's own elements, so loadProject
        // finds LineStyles as a direct child.
        Element projectFileElement = project.toXMLElement();

        // Store the presenter version:
        Element verNo = new Element ("presenterversion");
        verNo.setText(VERSION);
        projectFileElement.addContent(verNo);
            
        Element lineStylesEl = new Element("LineStyles");
        Element lineStyleEl;
        for (Object lineStyle : lineStyles) {
            Line line = (Line)lineStyle;
            lineStyleEl = new Element("LineStyle");
            lineStyleEl.setAttribute("Name", line.getName());
            Element colorEl = new Element("Color");
            colorEl.addContent(Integer.toString(line.getColor().getRGB()));
            lineStyleEl.addContent(colorEl);
            Element strokeEl = new Element("Stroke");
            int idxOfStroke = getIdxOfStroke(line.getLineStroke());
            // A stroke that is not in the strokes array is saved as 0, the solid stroke.
            if (idxOfStroke >= 0)
                strokeEl.addContent(Integer.toString(idxOfStroke));
            else
                strokeEl.addContent("0");
            lineStyleEl.addContent(strokeEl);
            lineStylesEl.addContent(lineStyleEl);
        }
        projectFileElement.addContent(lineStylesEl);

        if (!saveXml(projectFileElement, projectFile))
            return false;

        boolean allSaved = true;
        for (Object openPresenter : openPresenters) {
            final ProjectMemberPresenter presenter = (ProjectMemberPresenter) openPresenter;
            if (!presenter.save())
                allSaved = false;
        }
        // Change marks are cleared only when every member was saved; the method still returns true
        // after partial saves.
        if (allSaved)
            project.clearChanged();

        return true;
    } // end saveProject

    private static boolean saveXml(final Element element, final File destFile) {
        final XMLOutputter out;
        // Wrapping the element in a new Document requires an element without a parent.
        final Document doc = new Document(element);

        try {
            // Opening the stream truncates the file first, so a write error after that can leave
            // it incomplete.
            FileOutputStream outStream = new FileOutputStream(destFile);
            Format fmt = Format.getRawFormat();
            fmt.setIndent("  "); // sets indentation
            out = new XMLOutputter(fmt);
            out.output(doc, outStream);
            outStream.flush();
            outStream.close();

        } catch (IOException ex) {
            mainWindow.setStatusText("Error writing file "+destFile.getPath()+".\n"
                    + "Error:"+ex.toString());
            return false;
        }
        return true;
    }
    
    private static void storeProperties() {
        if (projectFile != null)
            Settings.setProperty("Projectpath", projectFile.getAbsolutePath());
        for (int i=0; i < recentProjectPaths.size(); i++) {
            // Only entries 1 to size are written; stored entries beyond the current size keep
            // their old values in Settings.
            Settings.setProperty("OldProjectpath"+(i+1), (String) recentProjectPaths.get(i));
        }

        if (licenseFile != null)
            Settings.setProperty(LicFilePathName, licenseFile.getAbsolutePath());
        
        LookAndFeel laf = UIManager.getLookAndFeel();
        if (laf != null)
            Settings.setProperty("UIManager", laf.getName());
        
        // An empty GCC path is not stored, so the previously saved path remains in the file.
        if (!gccPath.isEmpty()) {
            Settings.setProperty(GccPathName, gccPath);
        }
        Settings.setProperty(UseNvidiaGpuName, Boolean.toString(useNvidiaGpu()));
        // Store the properties:
        File propFile = new File(System.getProperties().getProperty("user.home"), PropFileName);
        try {
            Settings.store(new FileOutputStream(propFile), "Properties of last session");
        } catch (IOException ex) {
            mainWindow.setStatusText(ex.toString());
        }
    }
    
   /**
    * Asks user to decide whether to save/not save/cancel action due to unsaved changed elements.
    * If 'save' is selected, each element need to be saved.
    * @return true if user accepts closing and all elements could be saved.
    */
    private static boolean confirmAndSaveChanges() {
        // Nothing can be saved, if no project exists
        if (Presenter.project == null)
            return true;
        
        ArrayList unsavedMessages = new ArrayList();
        for (Object openPresenter : openPresenters) {
            final ProjectMemberPresenter presenter
                    = (ProjectMemberPresenter) openPresenter;
            if (presenter.isChanged()) {
                unsavedMessages.add(presenter.getPresenterTypeDialogString() + " '"+presenter.getMemberName()+"'");
            }
        }
        if (!unsavedMessages.isEmpty()) {
            // Option 1 ("no") discards nothing in memory and returns without writing any file.
            int option = confirmSaveChanges(unsavedMessages);
            switch (option) {
                case 0:
                    if (!saveAll()) {
                        mainWindow.setStatusText("Could not save (all) changed members.");
                        return false;
                    }
                    break;
                case 1:
                    return true;
                case 2:
                    return false;
                // Closing the dialog returns -1 and is treated as cancel.
                default:
                    return false;
            }
        } // end closing of loaded models

        // The project file is written unless the user chose not to save the members.
        saveProject();
        return true;
    } // end confirmAndSaveChanges
    
    
    /**
     * Modifies the file menu to logical values depending on whether a project is opened.
     */
    static void updateFileMenu() {
        // The flags that depend on an open project are enabled only when project is set; their
        // order must match MainWindow.updateFileMenu.
        mainWindow.updateFileMenu(
                true, true, (project != null), (project != null), (project != null),
                false, false,
                (project != null), // for properties
                false, false, true);
    }
    
    /**
     * Renew package and member tree.
     */
    static void refreshTree() {
        if (projectFile == null) {
            membersTreePanel.setVisible(false);
            return;
        }

        DefaultMutableTreeNode topNode = membersTreePanel.setTopNode(projectFile.getParentFile().getName());
        // The tree mirrors the project directory on disk; subdirectories that are not packages
        // appear as plain directories.
        populateTree(topNode, projectFile.getParentFile(), null);

        membersTreePanel.setVisible(true);
    }

    /**
     * Updates the tree and selects the given presenter.
     * 
     * @param presenter Presenter to get selected. Can be null.
     */
    static void selectPresenterInTree(ProjectMemberPresenter presenter) {
        refreshTree();
        membersTreePanel.setSelectedPresenter(presenter);
    }
    
    /**
     * Populates the given nodes of the tree panel.
     *
     * @param currentNode The node to be populated.
     * @param currentDir The directory the node should represent.
     * @param selectedPresenter The topmost presenter, to be selected.
     */
    private static void populateTree(DefaultMutableTreeNode currentNode, File currentDir, ProjectMemberPresenter selectedPresenter) {
        // listFiles returns null for a directory that cannot be read, which makes the sizing below
        // throw.
        File[] files = currentDir.listFiles();

        // Sorted sub-directories first:
        ArrayList dirs = new ArrayList(files.length);
        for (File file1 : files) {
            if (file1.isDirectory())
                dirs.add(new FileEntry(file1, file1.getName()));
        }
        Collections.sort(dirs);
        for (Object dirEntry : dirs) {
            FileEntry dir1 = (FileEntry) dirEntry;
            DefaultMutableTreeNode childNode;
            if (project.getPackage(dir1.name) == null)
                childNode = membersTreePanel.addDirNode(currentNode, dir1.name, false);
            else
                childNode = membersTreePanel.addDirNode(currentNode, dir1.name, true);
            populateTree(childNode, dir1.file, selectedPresenter);
        }
        
        // Then the sorted files:
        ArrayList<File> files2 = new ArrayList<>(files.length);
        for (File file1 : files) {
            if (file1.isFile())
                files2.add(file1);
        }
        Collections.sort(files2);
        for (File file1 : files2) {
            boolean isMember = false;
            for (Object openPresenter : openPresenters) {
                ProjectMemberPresenter presenter = (ProjectMemberPresenter) openPresenter;
                // A file is shown as a member only if a loaded presenter owns exactly that path;
                // all other files appear as plain files.
                if (!presenter.getFile().equals(file1))
                    continue;
                membersTreePanel.addMemberFileNode(currentNode, presenter);
                if (presenter == selectedPresenter)
                    membersTreePanel.expandToNode(currentNode);
                isMember = true;
                break;
            }
            if (!isMember)
                membersTreePanel.addOtherFileNode(currentNode, file1.getName());
        }
    }
    
    /**
     * Sets the empty properties panel if no project is open,
     * the left panel with the members tree if no presenter is active,
     * and the properties panel of the active presenter else.
     */
    static void updateSidePanel() {
        if (project == null) {
            mainWindow.setPropertiesPanel(emptyPropertiesPanel);
            return;
        }
        
        // With no active presenter, the left panel shows the members tree instead of a properties
        // panel.
        if (activePresenter == null) {
            mainWindow.setLeftPanel(membersTreePanel);
            return;
        }

        activePresenter.updatePropertiesPanel();
    }
}
