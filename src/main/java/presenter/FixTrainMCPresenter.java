/*
 * Presents a Monte Carlo fix train model, held in member as a FixTrainModelMC, in a tabbed view.
 * The architecture tab holds the train data panels and a drawn tree of brake components; the
 * results tab holds an absolute or a correction-factor table. Menu and panel edits become command
 * objects, and each is pushed to the undo history only when it reports CHANGED. Drawing stores
 * each component's box position in its ComponentVisParams, which mouse hit-testing later reads.
 * The selection, the static clipboard and the updating flag tie edits, redraws and menu enables
 * together.
 */
package presenter;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;

import model.EditReturn;
import model.EditReturn.Editcodes;
import model.FixTrainMC.BrakeComponentModel;
import model.FixTrainMC.BrakeComponentModel.ComponentTypes;
import model.FixTrainMC.FixTrainModelMC;
import model.FixTrainMC.RandomVariable;
import model.FixTrainMC.TreeComponent;
import model.FixTrainMC.UniformDistFloat;
import model.IValueChangeListener;
import model.IVisParams;
import model.Project;
import model.Project.CreationStates;

import org.jdom2.Element;

import view.BrakeDistanceChartFrame;
import view.FixTmMCBrakeComponentPanel;
import view.FixTmMCBrakeSysArchGraphicPanel;
import view.FixTmMCkdryChartFrame;
import view.GeneralTrainDataPanel;
import view.GraphicScrollPane;
import view.MainWindow;
import view.TextOutput;
import view.TextOutput.TextCategories;

/**
 * The fix train model presenter for Monte Carlo simulation contains methods to create and edit a brake model with a graphical visualization.
 */
public class FixTrainMCPresenter extends FixTrainPresenter implements IValueChangeListener
{
  // Constants
  private static final Color controlFillColor = new Color(160, 240, 160);
  /**
   * Fill colours are picked per box in drawControlComponent and drawBrakeComponent. Components
   * whose getReplaces is non-null get the replacing colours, and traction brakes get
   * tractionFillColor before that check. Any box painted a second or later time in one pass is
   * shown brighter.
   */
  private static final Color replacingControlFillColor = new Color(240, 220, 120);
  private static final Color brakeFillColor = new Color(160, 240, 160);
  private static final Color replacingBrakeFillColor = new Color(240, 220, 120);
  private static final Color tractionFillColor = new Color(120, 160, 240);
  private static final Color defaultLineColor = Color.BLACK;
  private static final Color selectedLineColor = Color.BLUE;
  /**
   * Text colours for random variables are chosen by colorOf: reciprocal uniform variables get
   * their own local and global shades, and other global variables are shown in red.
   */
  private static final Color localReciprocalColor = new Color(30, 30, 130);
  private static final Color globalColor = Color.RED;
  private static final Color globalReciprocalColor = Color.MAGENTA;
  /**
   * Three pixels on, three off; dashedStroke draws the line joining a component to the component
   * that replaces it.
   */
  private static final float[] dashPattern = { 3, 3 };
  private static final BasicStroke dashedStroke = new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dashPattern, 0);
  /**
   * These filters pick the generated files that deleteGeneratedFiles removes from the project's
   * kernel directories.
   */
  private static final CppFileFilter cppFileFilter = new CppFileFilter();
  private static final CuFileFilter cudaKernelFileFilter = new CuFileFilter();
  private static final CubinFileFilter cudaObjectFileFilter = new CubinFileFilter();
  private static final DllFileFilter dllFileFilter = new DllFileFilter();

  // Tabs
  private BrakeModelTabs tabbedPane = null;
  /**
   * Scroll panes for the two tabs; updateGraphicsPanel sets their viewport size to the view's
   * preferred size after each repaint, so the scroll range follows the content.
   */
  GraphicScrollPane archScrollPane;
  GraphicScrollPane resultScrollPane;

  // Selected Element
  TreeComponent selectedComponent = null;

  // Panels
  private BrakeModelsPanel archPanel = null;
  private GeneralTrainDataPanel trainDataPanel = null;
  private GraphicScrollPane brakeSysScrollPane = null;
  private FixTmMCBrakeSysArchGraphicPanel brakeSysArchPanel = null;

  // Graphics
  private int leftMargin = 5;
  /**
   * leftMargin is added to every x position and topMargin to every row's y position in the drawing
   * code.
   */
  private int topMargin = 5;
  /**
   * Height of a control box; rows are spaced componentHeight + 40 apart, so with 90 a box at depth
   * 3 starts at y = 2 * 130 + 5 = 265.
   */
  int componentHeight = 90;
  /**
   * Extent of the drawing at zoom 1, rebuilt by every draw call; getWidth and getHeight scale it
   * by zoom.
   */
  private int totalWidth100, totalHeight100;
  private double zoom = 1.0;
  private int drawMode = IntConstants.first;
  /**
   * maxDepth is the deepest row reached and leafCount the last column handed out; both are reset
   * at the start of each draw and grow while the tree is laid out.
   */
  private int maxDepth = 0;
  private int leafCount = 0;
  /**
   * When true, each component is drawn once per instance (getNperTrain at top level,
   * getNperControl under a control) instead of once.
   */
  private boolean expandSysArch = false;

  // clipboard
  private static BrakeComponentModel clipboardModel = null;
  static TreeComponent clipboardComponent = null;

  // Brake Component Paramters
  private FixTmMCBrakeComponentPanel brakeComponentPanel = null;

  // Results
  private JPanel resultContainer = null;
  private ResultTablePanel absoluteChartPanel;
  private ResultTablePanel correctionChartPanel;

  // simulate with all alternatives
  public boolean simWithAlternatives = false;


  // Constructors -------------------------
  public FixTrainMCPresenter(FixTrainModelMC trainModel, File fileDirectory)
  {
    // The base constructor sets ready; it is cleared here and set again only once
    // every step below has passed.
    super(new File(fileDirectory, trainModel.getName() + ".fixmc"), true);
    if (!ready)
    return;
    // Any early return below leaves ready false, so the caller can drop this
    // presenter.
    ready = false;
      // The ready flag is only raised at the end, after the model is bound and the view exists.
      member = trainModel;
    initComponents();
      // Listeners are registered only after initComponents has built tabbedPane, which
      // stateChanged and the update methods read.
      member.addChangeListener(this);
      member.addValueChangeListener(this);
    ready = true;
  }
  
  public FixTrainMCPresenter(File file)
  {
    // The false argument marks this path as loading an existing file rather than creating a new
    // model.
    super(file, false);
    if (!ready)
    return;
    ready = false;
    // A null root ends loading with ready still false.
    Element rootElement = Presenter.loadXml(this.file);
    if (rootElement == null)
    return; // something went wrong...
    
    // A file directly in the project directory belongs to the project's own package; otherwise its
    // parent folder names the package, e.g. projectDir/brakes/T1.fixmc goes to package "brakes".
    String packageName;
    if (file.getParentFile().equals(Presenter.getProjectDirectory()))
      packageName = getProject().getProjectName();
    else
      packageName = file.getParentFile().getName();
    model.Package parentPackage = getProject().getPackage(packageName);
    String filename = file.getName();
    // The model name is the file name cut at its last dot, e.g. "T1.fixmc" gives "T1"; the file
    // name must contain a dot.
    int lastDotIndex = filename.lastIndexOf('.');
    String name = filename.substring(0, lastDotIndex);
    
    // Load the element
    member = new FixTrainModelMC(parentPackage, name, rootElement);
    // A model that did not load with status OK is neither saved nor added to the package, and
    // ready stays false.
    if (member.getStatus() != Project.CreationStates.OK)
    return;
    // Finalize element
    this.save();
    parentPackage.addMember(member);
    initComponents();
    member.addChangeListener(this);
    member.addValueChangeListener(this);
    ready = true;
  }

  // getters and setters
  @Override
  public final String getFileNameExtension()
  {
    // Matches the suffix the creating constructor appends to the model name.
    return "fixmc";
  }
  @Override
  public String getPresenterTypeDialogString()
  {
    return "Fix train model for Monte Carlo simulation";
  }
  @Override
  public Icon getIcon()
  {
    return new ImageIcon(FixTrainMCPresenter.class.getResource("/view/resources/fixtrainmodel16.png"));
  }
  @Override
  protected boolean reload()
  {
    // Clearing the selection after a reload also refreshes the graphics and properties panels
    // through setSelectedComponent.
    boolean success = super.reload();
    setSelectedComponent((TreeComponent)null);
    return success;
  }

  @Override
  public void stateChanged(ChangeEvent changeEvent)
  {
    // Component selection only applies on the architecture tab (index 0); moving to another tab
    // drops it so the properties area falls back to the general panel.
    if (tabbedPane.getSelectedIndex() != 0)
    setSelectedComponent((TreeComponent)null);
    super.stateChanged(changeEvent);
    updateEnables();
  }

  /**
   * Takes the whole document text as the new description and hands it to the model-level overload.
   * With no selection or no model nothing happens. If reading the text fails, the initial value is
   * passed on.
   */
  public void setBcmDescription(DocumentEvent changeEvent){
    if(selectedComponent==null){return;}
    String newDescription = "";
    try{newDescription = changeEvent.getDocument().getText(0, changeEvent.getDocument().getLength());}catch(BadLocationException ex){}
    BrakeComponentModel model = selectedComponent.getBrakeComponentModel();
    if(model!=null){setBcmDescription(model, newDescription);}
  }
  
  @Override
  // only the graphic object
  public Component getGraphicComponent()
  {
    // The whole tab pane is the graphic, not only the drawing panel.
    return tabbedPane;
  }
  @Override
  public FixTrainModelMC getTrainModel()
  {
    return (FixTrainModelMC)member;
  }


// Monte Carlo simulation ------------------------
  public boolean useNvidiaGPU()
  {
    // GPU use and the gcc path are static settings in Presenter, shared by all presenters; calc
    // writes them from the start dialog.
    return Presenter.useNvidiaGpu();
  }
  public boolean useExistingSource()
  {
    // Both source-file values live on the model and are set together in calc.
    return ((FixTrainModelMC)member).useExistingSoure;
  }
  public File getSourceFile()
  {
    return ((FixTrainModelMC)member).existingSourceFile;
  }
  public String getGccPathString()
  {
    return Presenter.getGccPathString();
  }
  public long getNsimulations()
  {
    return ((FixTrainModelMC)member).getNsimulations();
  }


  // calculation --------------- --------------- ---------------
  public void calc()
  {
    // Flow: refuse if another task runs, offer reuse of valid results, otherwise ask for run
    // settings and start a background Monte Carlo task with a progress monitor.
    MainWindow.setStatusText("");
    TextOutput.clearScreen();
    // Presenter.loadingMonitor being non-null marks a running task; calc sets it below, so a
    // second calc is refused until it is cleared.
    if (Presenter.loadingMonitor != null){MainWindow.setStatusText("Another task is already running. Cannot start calculation."); return;}

    // train model
    FixTrainModelMC trainModel = ((FixTrainModelMC)member);

    // valid simulation already?
    if (trainModel.isSimValuesValid())
    {
      // Option index 1 is "Perform new simulation". Choosing it invalidates the results so the
      // check below falls through to a new run, while closing the dialog keeps the old results.
      Object[] options = { "Use existing values", "Perform new simulation" };
      if (JOptionPane.showOptionDialog(Presenter.mainWindow, "There are valid results of " + Long.toString(((FixTrainModelMC)member).getNsimulations()) + " simulation. Do you want to use them?",
                 "Use existing simulation results?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]) == 1)
        trainModel.declareSimResultInvalid();
    }
    // Checked again because the dialog above may just have invalidated the results.
    if (trainModel.isSimValuesValid())
    {
      updateEverything();
      return;
    }

    // Monte Carlo simulation
    StartMonteCarloSimDialog dialog = new StartMonteCarloSimDialog(Presenter.mainWindow, this);
    dialog.setVisible(true);
    // Settings are copied into the model and Presenter only when the dialog's start flag is set;
    // otherwise nothing changes.
    if (dialog.start)
    {
      simWithAlternatives = dialog.isSimAlternatives();
      Presenter.setUseNvidiaGpu(dialog.useNvidiaGPU());
      trainModel.existingSourceFile = dialog.getSourceFile();
      // The existing-source flag is true exactly when the dialog returned a source file.
      trainModel.useExistingSoure = (trainModel.existingSourceFile != null);
      trainModel.setNsimulations(dialog.getNsimulations());
      Presenter.setGccPath(dialog.getGccPathString());
      Presenter.loadingMonitor = new ProgressMonitor(Presenter.mainWindow,"Evaluation...",member.getName() + ":");
      
      // Brake Model Task
      BrakeModelMonteCarloTask task = new BrakeModelMonteCarloTask(this);
      // The task's seed is the requested simulation count, so two runs with the same count receive
      // the same seed value.
      task.seed = dialog.getNsimulations();
      task.file = null;
      if (dialog.getCsvDirectory() != null)
        task.file = new File(dialog.getCsvDirectory(), member.getName() + "simResult.csv");
      else
        task.file = null;
      task.clearAfter = dialog.isRemoveFiles();

      // Execute Task
      task.execute();
      // The task is started before the monitor is shown.
      Presenter.loadingMonitor.setVisible(true);
    }
  }


  // simulation result charts --------------- --------------- ---------------
  public BrakeDistanceChartFrame createBrakeDistChart(){
    return new BrakeDistanceChartFrame(this);}
  public FixTmMCkdryChartFrame createNomKdryChart()
  {
    FixTrainModelMC trainModel = (FixTrainModelMC)member;
    // The nominal chart passes the nominal result and no alternatives; createImportanciesKdryChart
    // passes the reverse.
    return new FixTmMCkdryChartFrame
    (member.getName() + ": Probabilities chart", trainModel.getBrakeModels(), trainModel.getNominalSimResult(), null, Presenter.getPackageGraphicsDirectory(member.getPackage()));
  }
  public FixTmMCkdryChartFrame createImportanciesKdryChart()
  {
    FixTrainModelMC trainModel = (FixTrainModelMC)member;
    return new FixTmMCkdryChartFrame
    (member.getName() + ": Probabilities chart for importancies", trainModel.getBrakeModels(), null, trainModel.getAlternativeSimResults(), Presenter.getPackageGraphicsDirectory(member.getPackage()));
  }


// Edits in the structure --------------- --------------- ---------------
  
  // BrakeComponentModel stuff
  public void setBcmDescription(BrakeComponentModel model, String newDescription){
    // Do we have to create a Command?
    String oldDescription = model.getDescription(Presenter.getSelectedLanguageString());
    ChangeBrakeComponentDescriptionCommand command = new ChangeBrakeComponentDescriptionCommand(this, model, newDescription);
    EditReturn returnValue = command.execute();
    // Description edits arrive per keystroke. When the top undo command already changes this
    // model's description in this presenter, only its target text is updated, so a run of typing
    // becomes one undo step. Otherwise the executed command gets the old text and is pushed.
    if (returnValue.code == EditReturn.Editcodes.CHANGED_NO_UNDO)
    {
      Command currentCommand = this.getCurrentCommand();
      if (currentCommand instanceof ChangeBrakeComponentDescriptionCommand)
      {
        ChangeBrakeComponentDescriptionCommand bcmDescriptionCommand = (ChangeBrakeComponentDescriptionCommand)currentCommand;
        if (bcmDescriptionCommand.memberPresenter == this && bcmDescriptionCommand.model == model)
        {
          bcmDescriptionCommand.newDescription = newDescription;
          return;
        }
      }
      // not the same command as last time, so add a new command
      command.oldDescription = oldDescription;
      this.addCommand(command);
    }
  }
  
  public void brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues type, String value)
  {
    // Panels fire change events while they are being refreshed programmatically; the updating
    // guard keeps those from turning into commands.
    if (updating)
    return;
    if (selectedComponent == null)
    {MainWindow.setStatusText("No brake component selected."); return;}
    BrakeComponentModel model = selectedComponent.getBrakeComponentModel();
    // The command reads and writes the currently selected component's model; undo history only
    // grows when the value really changed.
    ChangeBrakeComponentParamCommand command = new ChangeBrakeComponentParamCommand(this, this, model, type, value);
    EditReturn returnValue = command.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(command);
  }
  public void brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues type, boolean value)
  {
    if (updating)
    return;
    if (selectedComponent == null)
    {MainWindow.setStatusText("No gate selected."); return;}
    BrakeComponentModel model = selectedComponent.getBrakeComponentModel();
    ChangeBrakeComponentParamCommand command = new ChangeBrakeComponentParamCommand(this, this, model, type, value);
    EditReturn returnValue = command.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
    this.addCommand(command);
  }
  /**
   * Overload that forwards an index together with the value to the command.
   */
  public void brakeComponentValueChanged(FixTrainMCPresenter.BrakeComponentValues type, String value, int index)
  {
    if (updating)
    return;
    if (selectedComponent == null)
    {MainWindow.setStatusText("No brake component selected."); return;}
    BrakeComponentModel model = selectedComponent.getBrakeComponentModel();
    ChangeBrakeComponentParamCommand command = new ChangeBrakeComponentParamCommand(this, this, model, type, value, index);
    EditReturn returnValue = command.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
    this.addCommand(command);
  }
  /**
   * An actor cannot get children, so adding below a selected actor is refused; with no selection
   * the command receives a null parent.
   */
  public void createActor(){
    if (this.isActorSelected())
    {
      MainWindow.setStatusText("Cannot add actor below another actor.");
      return;
    }
    // In the add-command calls, the create and paste methods put the selection in the second slot,
    // while the replacing variants leave it null and put the selection in the third. A fresh
    // component is given by type; a pasted one by model.
    AddBrakeComponentCommand command = new AddBrakeComponentCommand(this, selectedComponent, null, null, BrakeComponentModel.ComponentTypes.ACTOR, "create actor.");
    EditReturn returnValue = command.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(command);
  }
  public void createControl(){
    if (this.isActorSelected())
    {
      MainWindow.setStatusText("Cannot add control below an actor.");
      return;
    }
    AddBrakeComponentCommand command = new AddBrakeComponentCommand(this, selectedComponent, null, null, BrakeComponentModel.ComponentTypes.CONTROL, "create control.");
    EditReturn returnValue = command.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(command);
  }
  public void createReplacingComponent(){
    if (selectedComponent == null)
    {
      MainWindow.setStatusText("No component to be replaced.");
      return;
    }
    String description = "create redundant brake component.";
    // A replacing component takes the type of the component it replaces.
    BrakeComponentModel.ComponentTypes type = selectedComponent.getBrakeComponentModel().getType();
    AddBrakeComponentCommand command = new AddBrakeComponentCommand(this, null, selectedComponent, null, type, description);
    EditReturn returnValue = command.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(command);
  }
  @Override
  public void paste(){
    if (this.isActorSelected())
    {
      MainWindow.setStatusText("Cannot add component below an actor.");
      return;
    }
    // paste reuses the clipboard model object itself, while pasteDuplicate builds a new model from
    // it; updateEnables only enables pasting while clipboardModel is set.
    AddBrakeComponentCommand command = new AddBrakeComponentCommand(this, selectedComponent, null, clipboardModel, null, "add brake component.");
    EditReturn returnValue = command.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(command);
  }
  public void pasteDuplicate(){
    if (this.isActorSelected())
    {
      MainWindow.setStatusText("Cannot add component below an actor.");
      return;
    }
    String description = "add duplicated brake component.";
    BrakeComponentModel newModel = new BrakeComponentModel((FixTrainModelMC)member, clipboardModel, "");
    AddBrakeComponentCommand command = new AddBrakeComponentCommand(this, selectedComponent, null, newModel, null, description);
    EditReturn returnValue = command.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(command);
  }
  public void pasteAsReplacing(){
    if (selectedComponent == null)
    {
      MainWindow.setStatusText("No component to be replaced.");
      return;
    }
    TreeComponent parentComponent = selectedComponent;
    AddBrakeComponentCommand command = new AddBrakeComponentCommand(this, null, parentComponent, clipboardModel, null, "add replacing brake component.");
    EditReturn returnValue = command.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(command);
  }
  public void pasteDuplicateAsReplacing(){
    if (selectedComponent == null)
    {
      MainWindow.setStatusText("No component to be replaced.");
      return;
    }
    String description = "add duplicate as replacing brake component.";
    BrakeComponentModel newModel = new BrakeComponentModel((FixTrainModelMC)member, clipboardModel, "");
    AddBrakeComponentCommand command = new AddBrakeComponentCommand(this, null, selectedComponent, newModel, null, description);
    EditReturn returnValue = command.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(command);
  }
  public void pasteDuplicateBranch()
  {
    if (this.isActorSelected())
    {
      MainWindow.setStatusText("Cannot add branch below an actor.");
      return;
    }
    if (clipboardComponent == null)
    {
      MainWindow.setStatusText("Nothing to add.");
      return;
    }
    // If the dialog is cancelled the null extension is passed to the command unchanged.
    String newExtension = JOptionPane.showInputDialog(Presenter.mainWindow, "Enter extension of components of new branch:", "Extension", JOptionPane.QUESTION_MESSAGE);
    AddBranchCommand command = new AddBranchCommand(this, selectedComponent, "duplicate branch.", newExtension);
    EditReturn returnValue = command.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(command);
  }
  
  // delete commands
  @Override
  public void delete()
  {
    if (selectedComponent == null)
    {
      MainWindow.setStatusText("No component selected.");
      return;
    }
    // Removes only the selected component; deleteBranch below passes the same selection to
    // RemoveBranchCommand.
    RemoveBrakeComponentCommand command = new RemoveBrakeComponentCommand(this, selectedComponent);
    EditReturn returnValue = command.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(command);
  }
  public void deleteBranch()
  {
    if (selectedComponent == null)
    {
      MainWindow.setStatusText("No branch selected.");
      return;
    }
    RemoveBranchCommand command = new RemoveBranchCommand(this, selectedComponent);
    EditReturn returnValue = command.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(command);
  }
  
  // cut & copy & paste
  @Override
  public String cut()
  {
    if (selectedComponent == null)
    {
      MainWindow.setStatusText("No event selected.");
      return null;
    }
    // cut fills clipboardModel but leaves clipboardComponent as it was, so a branch copied earlier
    // can still be pasted as a branch.
    clipboardModel = selectedComponent.getBrakeComponentModel();
    this.delete();
    return "paste branch";
  }
  @Override
  public String copy()
  {
    // Unlike cut, copy returns silently when nothing is selected, and it fills both clipboard
    // fields.
    if (selectedComponent == null) return null;
    clipboardModel = selectedComponent.getBrakeComponentModel();
    clipboardComponent = selectedComponent;
    // Refreshes the menus so the paste items reflect the new clipboard.
    this.updateEnables();
    return "paste branch";
  }
  public void move(FixTrainMCPresenter.Directions direction)
  {
    if (selectedComponent == null)
    {
      MainWindow.setStatusText("No event selected.");
      return;
    }
    // The command decides whether a move in that direction is possible; only a real change reaches
    // the undo history.
    MoveBrakeComponentCommand moveCommand = new MoveBrakeComponentCommand(this, selectedComponent, direction);
    EditReturn returnValue = moveCommand.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(moveCommand);
  }
  
  // Random Variable commands
  public void createLocalRandVar(BrakeComponentModel model)
  {
    // A local variable dialog gets the brake component model, while createGlobalRandVar passes
    // null there; both then attach the result to the model through the same command. A null
    // variable means the dialog was cancelled.
    RandomVariableDialog dialog = new RandomVariableDialog(Presenter.mainWindow, (FixTrainModelMC)member, model, null);
    dialog.setVisible(true);
    RandomVariable var = dialog.getRandomVariable();
    if (var == null)
      return;
    RandomVariableCommand varCommand = new RandomVariableCommand(this, model, var, null);
    EditReturn returnValue = varCommand.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(varCommand);
  }
  public void createGlobalRandVar(BrakeComponentModel model)
  {
    RandomVariableDialog dialog = new RandomVariableDialog(Presenter.mainWindow, (FixTrainModelMC)member, null, null);
    dialog.setVisible(true);
    RandomVariable var = dialog.getRandomVariable();
    if (var == null)
      return;
    RandomVariableCommand varCommand = new RandomVariableCommand(this, model, var, null);
    EditReturn returnValue = varCommand.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(varCommand);
  }
  public void removeRandVar(BrakeComponentModel model, String varName)
  {
    // Global names are looked up first, so a global variable hides a local one of the same name.
    RandomVariable var = ((FixTrainModelMC)member).getGlobalRandomVariable(varName);
    if (var == null)
      var = model.getRandomVariable(varName);
    if (var == null)
      return;
    RandomVariableCommand varCommand = new RandomVariableCommand(this, model, null, var);
    EditReturn returnValue = varCommand.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(varCommand);
  }
  public void addGlobalRandVar(BrakeComponentModel model)
  {
    FixTrainModelMC trainModel = (FixTrainModelMC)member;
    // Only globals this model does not already use are offered, listed by name extension and
    // looked back up by that name. The empty check ensures selectionValues[0] exists as the
    // default choice.
    ArrayList<RandomVariable> globalVars = trainModel.getGlobalRandomVariables();
    ArrayList<String> nameVars = new ArrayList<String>();
    for (RandomVariable var : globalVars)
      if (!model.isUsed(var))
        nameVars.add(var.getNameExtension());
    if (nameVars.isEmpty())
    {
      MainWindow.setStatusText("There is no global random variable that could be added.");
      return;
    }
    Object[] selectionValues = nameVars.toArray();
    String selectedName = (String)JOptionPane.showInputDialog(Presenter.mainWindow, "Select name of global random variable:", "Add Global Random Variable", 
      JOptionPane.PLAIN_MESSAGE, null, selectionValues, selectionValues[0]);
    // A null selection means the input dialog was cancelled.
    if (selectedName == null)
      return;
    RandomVariable var = trainModel.getGlobalRandomVariable(selectedName);
    if (var == null)
      return;
    RandomVariableCommand varCommand = new RandomVariableCommand(this, model, var, null);
    EditReturn returnValue = varCommand.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(varCommand);
  }
  public void editRandVar(BrakeComponentModel model, String varName)
  {
    FixTrainModelMC trainModel = (FixTrainModelMC)member;
    RandomVariable oldVar = trainModel.getGlobalRandomVariable(varName);
    if (oldVar == null)
      oldVar = model.getRandomVariable(varName);
    if (oldVar == null)
      return;
      // The dialog edits a duplicate, so the command can swap old for new and keep the old object
      // for undo.
      RandomVariable newVar = oldVar.duplicate(trainModel, model);
    RandomVariableDialog dialog = new RandomVariableDialog(Presenter.mainWindow, trainModel, oldVar.getBrakeComponentModel(), newVar);
    dialog.setVisible(true);
    ChangeRandomVariableCommand command = new ChangeRandomVariableCommand(this, oldVar, newVar);
    EditReturn returnValue = command.execute();
    if (returnValue.code == EditReturn.Editcodes.CHANGED)
      this.addCommand(command);
  }

  // Graphics Computation --------------- --------------- ---------------
  public void mouseClicked(MouseEvent event)
  {
    // Mouse coordinates are divided by zoom to match the zoom-1 positions stored in the visparams,
    // e.g. x = 300 at zoom 1.5 becomes 200.
    int x = (int)(event.getX() / zoom);
    int y = (int)(event.getY() / zoom);

    // compute element
    FixTrainModelMC trainModel = (FixTrainModelMC)member;
    TreeComponent component = null;

    // Top components are searched in order and the first hit wins; if none matches, component ends
    // as null and a single click clears the selection.
    Iterator<TreeComponent> iterator = trainModel.getTopComponents().iterator();
    while (iterator.hasNext())
    {
      component = iterator.next();
      component = findComponentAt(component, x, y);
      if (component != null)
        break;
    }

    // select
    if (event.getClickCount() == 1)
    {
      selectedComponent = component;
      updateEverything();
    }

    // if nothing was selected - deselect old
    updateGraphicsPanel();
  }
  /**
   * Depth-first hit test: first the component's own box, then its controlled components in order,
   * then the component that replaces it. A component without ComponentVisParams ends the search in
   * its branch, and its children are not visited.
   */
  private TreeComponent findComponentAt(TreeComponent component, int x, int y)
  {
    // find visparams
    IVisParams visParams = component.getVisParams();
    if (!(visParams instanceof ComponentVisParams))
    {
      return null;
    }

    // check if found
    ComponentVisParams componentVisParams = (ComponentVisParams)visParams;
    if (componentVisParams.containsPoint(x, y))
      return component;
    
    // search sub components
    ArrayList<TreeComponent> controlledComponents = component.getControlledComponents();
    Iterator<TreeComponent> controlIterator = controlledComponents.iterator();
    while (controlIterator.hasNext())
    {
      TreeComponent searchedComponent = controlIterator.next();
      searchedComponent = findComponentAt(searchedComponent, x, y);
      if (searchedComponent != null)
        return searchedComponent;
    }
    if (component.getReplacedBy() != null)
    {
      TreeComponent searchedComponent = component.getReplacedBy();
      searchedComponent = findComponentAt(searchedComponent, x, y);
      if (searchedComponent != null)
        return searchedComponent;
    }
    return null;
  }

  public final double getZoom()
  {
    return zoom;
  }
  public final void setZoom(double zoom)
  {
    MainWindow.setStatusText("");
    this.zoom = zoom;
    updateGraphicsPanel();
    // Resyncs the view menu so its zoom display follows the new value.
    Presenter.mainWindow.updateViewMenuFixTMMC(true, expandSysArch, true, zoom, false, FixTrainPresenter.getResultMode());
  }
  public final void zoomIn()
  {
    // Zoom moves in steps of 0.25 between 0.25 and 2.0, e.g. 1.75 goes to 2.0 and then zoomIn does
    // nothing.
    if (zoom < 2)
      setZoom(zoom + 0.25);
  }
  public final void zoomOut()
  {
    if (zoom > 0.25)
      setZoom(zoom - 0.25);
  }
  public final void setExpandBrakeSysArch(boolean expand)
  {
    expandSysArch = expand;
    updateGraphicsPanel();
  }
 
  /**
   * Also raises the stored width: at least one column, and at least one 200-pixel column per leaf.
   * E.g. 4 leaves with margin 5 give 805, which covers the last box ending at 4 * 200 - 100 + 5 +
   * 90 = 795.
   */
  public int getWidth100()
  {
    if (200 + leftMargin > totalWidth100)
      totalWidth100 = 200 + leftMargin;
    if (leafCount * 200 + leftMargin > totalWidth100)
      totalWidth100 = leafCount * 200 + leftMargin;
    return totalWidth100;
  }
  public int getHeight100()
  {
    return totalHeight100;
  }
  /**
   * Scaled sizes for the zoomed view; the fractional part is truncated.
   */
  public final int getWidth()
  {
    return (int)(zoom * getWidth100());
  }
  public final int getHeight()
  {
    return (int)(zoom * getHeight100());
  }

  // Display Manegement
  @Override
  protected void updateEnables()
  {
    // While menus are being set, updating stays true so the change events they fire are ignored by
    // the edit handlers.
    updating = true;
    FixTrainModelMC trainModel = (FixTrainModelMC)member;
    // File
    Presenter.mainWindow.updateFileMenu(true, true, true, true, true, true, true, true, true, true, true);
    // Edit Menu
    if (tabbedPane.getSelectedIndex() == 0)
    {
      // Controls and components can be added at top level (nothing selected) or below a CONTROL;
      // canAddComponent follows the same rule.
      boolean canAddControl = false;
      if (selectedComponent == null)
        canAddControl = true;
      else if (selectedComponent.getBrakeComponentModel().getType() == BrakeComponentModel.ComponentTypes.CONTROL)
        canAddControl = true;
      boolean canAddComponent = canAddControl;
      boolean canPaste = false;
      if (clipboardModel != null)
        canPaste = canAddComponent;
      // Pasting as the same type needs a clipboard model and either no selection or a selection of
      // the clipboard's type.
      boolean canPasteSameType = false;
      if (clipboardModel != null)
      {
        if (selectedComponent == null)
          canPasteSameType = true;
        else if (selectedComponent.getBrakeComponentModel().getType() == clipboardModel.getType())
          canPasteSameType = true;
      }
      // Moving down is allowed unless the selection is the last among its siblings: the parent's
      // controlled list, or the train's top components when it has no parent. E.g. with 3 siblings
      // the one at index 2 cannot move down.
      boolean canMoveDown = false;
      if (selectedComponent != null)
      {
        if (selectedComponent.getControllingComponent() != null)
        {
          TreeComponent parentComponent = selectedComponent.getControllingComponent();
          int numberControlled = parentComponent.getNControlled() - 1;
          if (parentComponent.getControlledComponent(numberControlled) != selectedComponent)
            canMoveDown = true;
        }
        else
        {
          if (trainModel.getTopComponent(trainModel.getNTopComponents() - 1) != selectedComponent)
            canMoveDown = true;
        }
      }
      boolean canMoveUp = false;
      if (selectedComponent != null)
      { 
        if (selectedComponent.getControllingComponent() != null)
        {
          if (selectedComponent.getControllingComponent().getControlledComponent(0) != selectedComponent)
            canMoveUp = true;
        }
        else
        {
          if (trainModel.getTopComponent(0) != selectedComponent)
            canMoveUp = true;
        }
      }
      // The three selection flags enable the entries that act on the selected component.
      Presenter.mainWindow.updateEditMenuFixTrainModelMC(canUndo(), canRedo(), 
        canAddControl, canAddComponent, 
        selectedComponent != null, selectedComponent != null, selectedComponent != null,
        canPaste, canPasteSameType, canMoveDown, canMoveUp);
    }
    else
      Presenter.mainWindow.updateEditMenuFixTrainModelMC(false, false, false, false, false, false, false, false, false, false, false);

    // View Menu
    if (tabbedPane.getSelectedIndex() == 0)
    {
      Presenter.mainWindow.updateViewMenuFixTMMC(true, expandSysArch, true, zoom, false, FixTrainPresenter.getResultMode());
    }
    else
    {
      Presenter.mainWindow.updateViewMenuFixTMMC(false, false, false, zoom, true, FixTrainPresenter.getResultMode());
    }
    // Export Menu
    boolean graphicRresultExists = trainModel.isValuesValid();
    Presenter.mainWindow.updateExportMenuTrainModelMC(graphicRresultExists, (tabbedPane.getSelectedIndex() == 0));
    // Calc Menu
    boolean nominalSimulation = (trainModel.getNominalSimResult() != null);
    // The chart entries depend on which kinds of simulation results the model currently holds.
    boolean alternativeSimulation = (trainModel.getAlternativeSimResults() != null);
    Presenter.mainWindow.updateCalcMenuTrainModelMC(true, nominalSimulation, alternativeSimulation);
    updating = false;
  }
  @Override
  protected void updatePropertiesPanel()
  {
    // Guard against re-entry while another update is running.
    if (updating)
    return;
    updating = true;
    // select the right panel
    if (tabbedPane.getSelectedIndex() == 0 && selectedComponent != null)
    {
      // show selected component in other pane
      brakeComponentPanel.updateDisplayedProperties(selectedComponent.getBrakeComponentModel());
      Presenter.mainWindow.setPropertiesPanel(brakeComponentPanel);
    }
    else
    {
      // show created project structure
      propertiesPanel.updateDisplayedProperties(this);
      Presenter.mainWindow.setLeftComponents(Presenter.membersTreePanel, propertiesPanel);
    }
    updating = false;
  }

  @Override
  protected void updateGraphicsPanel()
  {
    if (updating)
    return;
    updating = true;
    FixTrainMCPresenter presenter = this;
    FixTrainModelMC trainModel = (FixTrainModelMC)member;

    // The results tab (index 1) can only be chosen while the model's values are valid.
    boolean valueValid = trainModel.isValuesValid();
    tabbedPane.setEnabledAt(1, valueValid);
    switch (tabbedPane.getSelectedIndex())
    {
      case 0:
      presenter.trainDataPanel.update();
      presenter.brakeModelsParamPanel.updateDisplayedProperties();
      presenter.brakeSysArchPanel.revalidate();
      presenter.archPanel.revalidate();
      presenter.brakeSysScrollPane.repaintPanel();
      presenter.archScrollPane.getViewport().getView().repaint();
      // The viewport takes the view's preferred size so scrolling follows a drawing that has grown
      // or shrunk.
      presenter.archScrollPane.getViewport().setViewSize(presenter.archScrollPane.getViewport().getView().getPreferredSize());
      break;
      
      case 1:
      // generate new result chart panel
      resultContainer.removeAll();
      absoluteChartPanel.resetSelections();
      correctionChartPanel.resetSelections();
      if (FixTrainPresenter.getResultMode() == FixTrainPresenter.ResultModes.ABSOLUTE)
        resultContainer.add(absoluteChartPanel);
      else
        resultContainer.add(correctionChartPanel);
      resultScrollPane.getViewport().getView().repaint();
      resultScrollPane.getViewport().setViewSize(resultScrollPane.getViewport().getView().getPreferredSize());
      break;
    }
    tabbedPane.revalidate();
    updating = false;
  }
  /**
   * Lays out and paints the whole tree in one pass. Every component's visparams depth is reset to
   * 1, then each top component is drawn, once or once per train instance when expanded. In
   * ComponentVisParams, depth counts how often the component has been painted in this pass plus
   * one; it is not tree depth.
   */
  public final void draw(Graphics graphics)
  {
    if (!(graphics instanceof Graphics2D))
    return;
    totalWidth100 = 0;
    totalHeight100 = 0;
    leafCount = 0;
    maxDepth = 0;
    drawMode = IntConstants.first;
    
    // The output is bound to the graphics and zoom before the model check, so GraphDraw always has
    // the current target.
    GraphDraw.setGraphics2dOutput((Graphics2D)graphics, zoom, true);
    if (!(member instanceof FixTrainModelMC))
    return;
    FixTrainModelMC trainModel = (FixTrainModelMC)member;

    // reset the draw counters of all elements
    for (TreeComponent component : (ArrayList<TreeComponent>)trainModel.getTreeComponents())
    {
      IVisParams visParams = component.getVisParams();
      ComponentVisParams componentVisParams;
      if (visParams == null)
      {
        componentVisParams = new ComponentVisParams(this, component);
        // first time I get the visparams of the component
        // set the visparams of the brake component
        component.setVisParams(componentVisParams);
      }
      else
        componentVisParams = (ComponentVisParams)visParams;
      // depth 1 marks a component as not yet painted in this pass; the draw methods use it to
      // store the first position and brighten later copies.
      componentVisParams.depth = 1;
    }
    // compute positions of elements
    Iterator<TreeComponent> iterator = trainModel.getTopComponents().iterator();
    while (iterator.hasNext())
    {
      TreeComponent component = iterator.next();
      if (expandSysArch)
      {
        for (int i = 0; i < component.getBrakeComponentModel().getNperTrain(); i++)
          if (component.getBrakeComponentModel().isControl())
            drawControlComponent(component, 1);
          else
            drawBrakeComponent(component, 1);
      }
      else
      {
        if (component.getBrakeComponentModel().isControl())
          drawControlComponent(component, 1);
        else
          drawBrakeComponent(component, 1);
      }
    }
    // getWidth100 widens the extent to cover every leaf column handed out in this pass.
    totalWidth100 = getWidth100();
    totalHeight100 = getHeight100();
  }

  /**
   * Post-order layout: controlled children are drawn first and return their column positions, then
   * this control is centred over them and connected by elbow lines. It returns its own column (in
   * column units, not pixels) to its caller.
   */
  private double drawControlComponent(TreeComponent controlComponent, int depth)
  {
    // depth
    if (maxDepth < depth)
      maxDepth = depth;
    // pos of children
    int numberControlled = controlComponent.getNControlled();
    int numberVisibleControlled = 0;
    BrakeComponentModel model = controlComponent.getBrakeComponentModel();

    // find needed array size
    for (int i = 0; i < numberControlled; i++)
    {
      TreeComponent component = controlComponent.getControlledComponent(i);
      // Children that replace another component are skipped here; they are drawn beside the
      // component they replace through getReplacedBy.
      if (component.getReplaces() != null)
      continue;
      if (expandSysArch)
        numberVisibleControlled += component.getBrakeComponentModel().getNperControl();
      else
        numberVisibleControlled++;
    }
    
    // recursively calculate childs
    double[] posArray = new double[numberVisibleControlled];
    int arrayIndex = 0;
    for (int controlledIndex = 0; controlledIndex < numberControlled; controlledIndex++)
    {
      TreeComponent component = controlComponent.getControlledComponent(controlledIndex);
      if (component.getReplaces() != null)
      continue;
      if (expandSysArch)
      {
        for (int i = 0; i < component.getBrakeComponentModel().getNperControl(); i++)
        {
          if (component.getBrakeComponentModel().isControl())
            posArray[arrayIndex] = drawControlComponent(component, depth+1);
          else
            posArray[arrayIndex] = drawBrakeComponent(component, depth+1);
          arrayIndex++;
        }
      }
      else
      {
        if (component.getBrakeComponentModel().isControl())
          posArray[arrayIndex] = drawControlComponent(component, depth+1);
        else
          posArray[arrayIndex] = drawBrakeComponent(component, depth+1);
        arrayIndex++;
      }
    }

    // calculate column position of this element
    double pos = 0;
    // A control with no controlled components takes the next free column like a leaf.
    if (numberControlled == 0)
    {
      leafCount++;
      pos = leafCount;
    }
    else
      pos = 0.5 * (posArray[0] + posArray[posArray.length - 1]);

    // calculate pixel position of this element
    int xpos = (int)(pos * 200) - 100 + leftMargin;
    // Rows are componentHeight + 40 apart, e.g. depth 1 starts at 5 and depth 2 at 135 with the
    // defaults.
    int ypos = (depth - 1) * (componentHeight + 40) + topMargin;

    // draw this element
    Color color = defaultLineColor;
    float strokeWidth = 0.5F;
    // Selection is compared by model, so every box sharing the selected model, such as expanded
    // copies, is highlighted.
    if (selectedComponent != null && model == selectedComponent.getBrakeComponentModel())
    {
      color = selectedLineColor;
      strokeWidth = 2;
    }
    // recover visparams
    IVisParams visParams = controlComponent.getVisParams();
    ComponentVisParams componentVisParams;
    if (!(visParams instanceof ComponentVisParams))
    {
      componentVisParams = new ComponentVisParams(this, controlComponent);
      controlComponent.setVisParams(componentVisParams);
    }
    else
      componentVisParams = (ComponentVisParams)visParams;

    // check if replacing component
    Color boxColor;
    if (controlComponent.getReplaces() == null)
    {
      boxColor = controlFillColor;
    }
    else
    {
      boxColor = replacingControlFillColor;
    }
    // check if first paint
    if (componentVisParams.depth != 1)
    {
      boxColor = boxColor.brighter();
    }

    // draw main rect
    GraphDraw.drawRect(xpos - 90, ypos, 180, componentHeight, boxColor, color, strokeWidth);
    // generate Text
    String mainText = model.getName();
    // When expanded, the suffix shows which copy this is, e.g. the third of four shows "[3/4]";
    // collapsed, it shows the count, "[4]".
    if (model.getNperTrain() > 1)
      if (expandSysArch)
        mainText = mainText + " [" + componentVisParams.depth + "/" + model.getNperTrain() + "]";
      else
        mainText = mainText + " [" + model.getNperTrain() + "]";
    GraphDraw.drawText(mainText, xpos, ypos + 3, color, GraphDraw.TextAlign.CENTER, 12);
    // draw Text
    if (model.getFailProb() > 0)
      GraphDraw.drawText(model.getFailProbDist().getStringDesc(), xpos, ypos + 15, color, GraphDraw.TextAlign.CENTER, 10);
    
    // draw local Random Variables
    for (int i = 0; i < model.getNRandomVariables(); i++)
    {
      // Only the first three random variables fit in the box; from the fourth on, a single "..."
      // is drawn at the bottom.
      if (i > 2)
      {
        GraphDraw.drawText("...", xpos, ypos + componentHeight - 3, color, GraphDraw.TextAlign.CENTER, 10);
        break;
      }
      // Each variable takes 20 pixels: name at 27 + 20i and value at 37 + 20i below the box top.
      RandomVariable var = model.getRandomVariable(i);
      Color textColor = colorOf(var);
      // Draw Name
      GraphDraw.drawText(var.getFullName() + ":" , xpos, ypos + 27 + i * 20, textColor, GraphDraw.TextAlign.CENTER, 10);
      // draw Text
      GraphDraw.drawText(var.getStringDesc(), xpos, ypos + 37 + i * 20, textColor, GraphDraw.TextAlign.CENTER, 10);
    }

    // draw children
    int ypos2 = ypos + componentHeight;
    for (int arrayIndex2 = 0; arrayIndex2 < numberVisibleControlled; arrayIndex2++)
    {
      int xpos2 = (int)(posArray[arrayIndex2] * 200 - 100 + leftMargin);
      int ypos3 = ypos + componentHeight + 40;
      int ypos4 = ypos + componentHeight + 20;
      GraphDraw.drawMultiLines(new int[] { xpos, xpos, xpos2, xpos2 }, new int[] { ypos2, ypos4, ypos4, ypos3 }, color, 1);
    }

    // check if replaced by
    if (controlComponent.getReplacedBy() != null)
    {
      // The replacement is drawn at the same depth after this component, so it takes the next
      // columns to the right. Its dragOffset, set by that call, gives the x for the dashed link
      // from this box's right edge to its left edge.
      TreeComponent replacedComponent = controlComponent.getReplacedBy();
      drawControlComponent(replacedComponent, depth);
      IVisParams replacedVisParams = replacedComponent.getVisParams();
      int xpos2 = ((ComponentVisParams)replacedVisParams).dragOffset.x;
      GraphDraw.drawLine(xpos + 90, ypos + componentHeight / 2, 
          xpos2 - 90, ypos + componentHeight / 2, Color.BLACK, dashedStroke);
    }

    // update slider
    if (depth == maxDepth)
    {
      int low = ypos + componentHeight + 3;
      if (low > totalHeight100)
        totalHeight100 = low;
    }
    // The first paint records both points; later paints only move dragOffset, so position keeps
    // the first copy's place while dragOffset follows the latest.
    if (componentVisParams.depth == 1)
    {
      componentVisParams.position = new Point(xpos, ypos);
      componentVisParams.dragOffset = new Point(xpos, ypos);
    }
    else
      componentVisParams.dragOffset = new Point(xpos, ypos);
    
    // update dept and return
    componentVisParams.depth++;
    return pos;
  }

  /**
   * A brake component is always a leaf: it takes the next column and draws an upper box with name
   * and variables and a lower 80-pixel box with forces. It returns its column.
   */
  private double drawBrakeComponent(TreeComponent brakeComponent, int depth)
  {
    // depth
    if (maxDepth < depth)
      maxDepth = depth;
    BrakeComponentModel model = brakeComponent.getBrakeComponentModel();
    // pos
    leafCount++;
    double pos = leafCount;
    // pos
    int xpos = (int)(pos * 200) - 100 + leftMargin;
    int ypos = (depth - 1) * (componentHeight + 40) + topMargin;
    // draw
    Color color = defaultLineColor;
    float strokeWidth = 0.5F;
    if (selectedComponent != null && model == selectedComponent.getBrakeComponentModel())
    {
      color = selectedLineColor;
      strokeWidth = 2;
    }
    // recover visparams
    IVisParams visParams = brakeComponent.getVisParams();
    ComponentVisParams componentVisParams;
    if (!(visParams instanceof ComponentVisParams))
    {
      componentVisParams = new ComponentVisParams(this, brakeComponent);
      brakeComponent.setVisParams(componentVisParams);
    }
    else
      componentVisParams = (ComponentVisParams)visParams;

    // analyze color
    Color boxColor;
    // Traction brakes get the traction colour even when they replace another component.
    if (model.isTraction())
    {
      boxColor = tractionFillColor;
    }
    else if (brakeComponent.getReplaces() == null)
    {
      boxColor = brakeFillColor;
    }
    else
    {
      boxColor = replacingBrakeFillColor;
    }
    // check if first paint
    if (componentVisParams.depth != 1)
    {
      boxColor = boxColor.brighter();
    }

    // Boxes
    int boxHeight = 30 + model.getNRandomVariables() * 20;
    GraphDraw.drawRect(xpos - 90, ypos, 180, boxHeight, boxColor, color, strokeWidth);

    // generate Text
    String mainText = model.getName();
    if (model.getNperTrain() > 1)
      if (expandSysArch)
        mainText = mainText + " [" + componentVisParams.depth + "/" + model.getNperTrain() + "]";
      else
        mainText = mainText + " [" + model.getNperTrain() + "]";

    // draw Text
    GraphDraw.drawText(mainText, xpos, ypos + 3, color, GraphDraw.TextAlign.CENTER, 12);
    // draw Text
    if (model.getFailProb() > 0)
      GraphDraw.drawText(model.getFailProbDist().getStringDesc(), xpos, ypos + 15, color, GraphDraw.TextAlign.CENTER, 10);
    
    // draw local Random Variables
    for (int i = 0; i < model.getNRandomVariables(); i++)
    {
      // get random variable
      RandomVariable var = model.getRandomVariable(i);
      Color textColor = colorOf(var);
      // Draw Name
      GraphDraw.drawText(var.getFullName() + ":", xpos, ypos + 27 + i * 20, textColor, GraphDraw.TextAlign.CENTER, 10);
      // draw Text
      GraphDraw.drawText(var.getStringDesc(), xpos, ypos + 37 + i * 20, textColor, GraphDraw.TextAlign.CENTER, 10);
    }

    // draw second box
    GraphDraw.drawRect(xpos - 90, ypos + boxHeight, 180, 80, boxColor, color, strokeWidth);

    // draw forces
    for (int i = 0; i < 7; i++)
    {
      float force = model.getDecForce(i);
      GraphDraw.drawText("F[" + i + "] = " + Presenter.NoExpFormat_to9_0.format(force) + " N", xpos - 90 + 5, ypos + boxHeight + i * 10, 
        color, GraphDraw.TextAlign.LEFT, 10);
    }
    GraphDraw.drawText("rel dec wet: " + Presenter.NoExpFormat_1_3.format(model.getRelFDecLowAdh()), xpos - 90 + 5, ypos + boxHeight + 70,
      color, GraphDraw.TextAlign.LEFT, 10);

    // check if replaced by
    if (brakeComponent.getReplacedBy() != null)
    {
      TreeComponent replacedComponent = brakeComponent.getReplacedBy();
      drawBrakeComponent(replacedComponent, depth);
      IVisParams replacedVisParams = replacedComponent.getVisParams();
      int xpos2 = ((ComponentVisParams)replacedVisParams).dragOffset.x;
      GraphDraw.drawLine(xpos + 90, ypos + boxHeight / 2,
          xpos2 - 90, ypos + boxHeight / 2, Color.BLACK, dashedStroke);
    }

    // update slider
    if (depth == maxDepth)
    {
      // Bottom of the lower box plus 3 pixels, e.g. 2 variables at depth 1 give 5 + 70 + 80 + 3 =
      // 158.
      int low = ypos + boxHeight + 80 + 3;
      if (low > totalHeight100)
        totalHeight100 = low;
    }
    if (componentVisParams.depth == 1)
    {
      componentVisParams.position = new Point(xpos, ypos);
      componentVisParams.dragOffset = new Point(xpos, ypos);
    }
    else
      componentVisParams.dragOffset = new Point(xpos, ypos);
    
    // update dept and return
    componentVisParams.depth++;
    return pos;
  }
  /**
   * Reciprocal uniform variables are coloured by scope first; other variables are red when global
   * and black when local.
   */
  private static Color colorOf(RandomVariable var)
  {
    Color textColor;
    if (var instanceof UniformDistFloat && ((UniformDistFloat)var).isReciprocal())
    {
      if (var.isGlobal())
        textColor = globalReciprocalColor;
      else
        textColor = localReciprocalColor;
    }
    else if (var.isGlobal())
      textColor = globalColor;
    else
      textColor = defaultLineColor;
    return textColor;
  }
  /**
   * Two-pass export. A throwaway draw at zoom 0.1 into a small image only measures the zoom-1
   * extent. Zoom is then 2.0 when the longer side is at most 4000, otherwise 8000 / longer side,
   * so the image's long side is 8000 px; e.g. 6000 gives about 1.333. Returns the pixel size, or
   * null on failure.
   */
  public final Dimension exportPNG(File file)
  {
    
    BufferedImage bufferedImage;
    // create image panel
    try
    {
      bufferedImage = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
    }
    catch (OutOfMemoryError error)
    {
      MainWindow.setStatusText("Error exporting graphics, because image is too big (not enough memory).\nMaybe try with smaller zoom or export as .svg file.");
      return null;
    }
    // The user's zoom is saved because both draw passes change it.
    double oldZoom = zoom;
    zoom = 0.1;
    draw(bufferedImage.createGraphics());

    // size
    int maxSize = Math.max(totalWidth100, totalHeight100);
    if (maxSize <= 4000)
      zoom = 2.0;
    else
      zoom = 8000.0 / maxSize;
    Dimension size = new Dimension(getWidth(), getHeight());
    try
    {
      bufferedImage = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
    }
    catch (OutOfMemoryError error)
    {
      MainWindow.setStatusText("Error exporting graphics, because image is too big (not enough memory).\nMaybe try with smaller zoom or export as .svg file.");
      return null;
    }
    Graphics2D imageGraphics = bufferedImage.createGraphics();
    // A new RGB image starts black, so it is filled white before drawing.
    imageGraphics.setBackground(Color.white);
    imageGraphics.setColor(Color.white);
    imageGraphics.fillRect(0, 0, getWidth(), getHeight());
    draw(imageGraphics);
    // save PNG-image
    zoom = oldZoom;
    try
    {
      ImageIO.write(bufferedImage, "png", file);
    }
    catch (IOException ex)
    {
      return null;
    }
    return size;
  }

  
  // Editing-Control --------------- --------------- ---------------
  final void setSelectedComponent(TreeComponent selectedComponent)
  {
    // Every selection change redraws the graphic and swaps the properties panel.
    this.selectedComponent = selectedComponent;
    updateGraphicsPanel();
    updatePropertiesPanel();
  }
  /**
   * Selects the tree component that shows the given model, searching top components in order and
   * taking the first match. Null, or a model not found, clears the selection.
   */
  final void selectComponentModel(BrakeComponentModel model)
  {
    if (model == null)
      selectedComponent = null;
    else
    {
      FixTrainModelMC trainModel = (FixTrainModelMC)member;
      TreeComponent component = null;
      Iterator<TreeComponent> iterator = trainModel.getTopComponents().iterator();
      while (iterator.hasNext())
      {
        TreeComponent candidate = iterator.next();
        component = candidate.getTreeComponent(model);
        if (component != null)
          break;
      }
      selectedComponent = component;
    }
    updateGraphicsPanel();
    updatePropertiesPanel();
  }
  
  private boolean isActorSelected()
  {
    if( selectedComponent == null)
      return false;
    // Only the ACTOR type counts; with no selection this returns false, so adding at top level is
    // allowed.
    BrakeComponentModel.ComponentTypes type = selectedComponent.getBrakeComponentModel().getType();
    if (type == BrakeComponentModel.ComponentTypes.ACTOR)
      return true;
    return false;
  }

  /**
   * Builds the panels the tabs show; tabbedPane is created last, from this presenter, after every
   * panel it may show exists.
   */
  private void initComponents()
  {
    // brake model param panel
    brakeComponentPanel = new FixTmMCBrakeComponentPanel(this);
    
    // arch panel
    archPanel = new BrakeModelsPanel(this, this);
    archPanel.setLayout(new BorderLayout());
    trainDataPanel = new GeneralTrainDataPanel(this);
    JPanel topPanel = new JPanel();
    topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));
    topPanel.add(trainDataPanel);
    topPanel.add(brakeModelsParamPanel);
    archPanel.add(topPanel, BorderLayout.NORTH);

    // Arch panel
    brakeSysScrollPane = new GraphicScrollPane(this);
    brakeSysArchPanel = new FixTmMCBrakeSysArchGraphicPanel(this);
    brakeSysScrollPane.setViewComponent(brakeSysArchPanel);
    archPanel.add(brakeSysScrollPane, BorderLayout.CENTER);
    
    // scroll pane
    archScrollPane = new GraphicScrollPane(this);
    archScrollPane.setViewComponent(archPanel);
    archScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    
    // result chart panel
    absoluteChartPanel = new ResultTablePanel(this, FixTrainPresenter.ResultModes.ABSOLUTE, true, false);
    absoluteChartPanel.resetSelections();
    correctionChartPanel = new ResultTablePanel(this, FixTrainPresenter.ResultModes.CORRECTIONFACTORS, true, false);
    correctionChartPanel.resetSelections();
    resultContainer = new JPanel(new BorderLayout());
    resultScrollPane = new GraphicScrollPane(this);
    resultScrollPane.setViewComponent(resultContainer);

    // tabbed pane
    tabbedPane = new BrakeModelTabs(this);
  }
  
  // delete generated files
  static void deleteGeneratedFiles()
  {
    // Static cleanup of generated files in the project's "cppkernels" and "cudakernels"
    // directories. A directory that does not exist is skipped, and a failed delete is reported as
    // a hint without stopping the loop.
    File projectDir = Presenter.getProjectDirectory();
    File cppDir = new File(projectDir, "cppkernels");
    if (cppDir.exists())
    {
      // delete files
      File[] cuFiles = cppDir.listFiles(cppFileFilter);
      int numFiles = cuFiles.length;
      for (int i = 0; i < numFiles; i++)
      {
        try
        {
          cuFiles[i].delete();
        }
        catch(Exception ex)
        {
          TextOutput.addText("Could not delete " + cuFiles[i].getName() + ".", TextOutput.TextCategories.Hint);
        }
      }
    }
    File cudaDir = new File(projectDir, "cudakernels");
    if (cudaDir.exists())
    {
      // delete files
      File[] cuFiles = cudaDir.listFiles(cudaKernelFileFilter);
      int numFiles = cuFiles.length;
      for (int i = 0; i < numFiles; i++)
      {
        try
        {
          cuFiles[i].delete();
        }
        catch(Exception ex)
        {
          TextOutput.addText("Could not delete " + cuFiles[i].getName() + ".", TextOutput.TextCategories.Hint);
        }
      }
      File[] objectFiles = cudaDir.listFiles(cudaObjectFileFilter);
      numFiles = objectFiles.length;
      for (int i = 0; i < numFiles; i++)
      {
        try
        {
          objectFiles[i].delete();
        }
        catch(Exception ex)
        {
          TextOutput.addText("Could not delete " + objectFiles[i].getName() + ".", TextOutput.TextCategories.Hint);
        }
      }
    }
    // delete dlls (they may still be in use)
    File[] dlls = cppDir.exists() ? cppDir.listFiles(dllFileFilter) : new File[0];
    int numFiles = dlls.length;
    for (int i = 0; i < numFiles; i++)
    {
      try
      {
        dlls[i].delete();
      }
      catch(Exception ex)
      {
        TextOutput.addText("Could not delete DLL " + dlls[i].getName() + " because it is in use.", TextOutput.TextCategories.Hint);
      }
    }
  }

    /**
     * Parameter kinds that the brakeComponentValueChanged overloads pass to
     * ChangeBrakeComponentParamCommand.
     */
    public enum BrakeComponentValues
    {
      BCM_NAME,
      ADH_IND,
      USE_SB,
      N_PER_CTRL,
      Q,
      Q_PARAM,
      DEC_DECEL_LOWADH,
      F_DEC,
      IS_TRACTION,
      IS_REG,
      IS_MG,
      IS_EDDY
    }

    /**
     * Directions handed to MoveBrakeComponentCommand by move.
     */
    public enum Directions
    {
      LEFT,
      RIGHT,
      UP,
      DOWN,
    }
}
