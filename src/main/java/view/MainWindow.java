package view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import presenter.FixTrainCombPresenter;
import presenter.FixTrainImmPresenter;
import presenter.FixTrainMCPresenter;
import presenter.FixTrainPresenter;
import presenter.FlexibleTrainModelPresenter;
import presenter.LibraryPresenter;
import presenter.Presenter;
import presenter.ProjectMemberPresenter;
import presenter.ScenarioPresenter;

/**
 * The single main frame of the tool. It owns the menu bar, the tool bar, the status line and the
 * split panes that show the project tree, the properties, the member tabs and the output window.
 * Presenters drive it through the public update methods, which enable, disable, show or hide the
 * shared menu items and buttons for whichever member type is active.
 */
public final class MainWindow extends javax.swing.JFrame implements IProgressText {

  /**
   * Output window for errors, warnings and information.
   */
  private TextOutput outputWindow = null;

  // The dialogs.

  AboutBox aboutBox = null;

  /**
   * Help dialog.
   */
  HelpFrame helpFrame = null;

  /**
   * Split panel between left component and properties scroll pane.
   */
  private final JSplitPane mainSplit;

  /**
   * Presenter of the member whose popup menu was opened last. The member popup listeners read it.
   */
  ProjectMemberPresenter memberPresenter;

  /**
   * Name of the package whose popup menu was opened last. The package popup listeners read it.
   */
  String windowTitle;

  /**
   * Dialog that can hold members outside the main window. It is the last field assigned in the
   * constructor, so it is still null while initComponents runs.
   */
  private final MemberDialog floatingWindow;

  /**
   * Tab pane for members shown inside the main window. It is created before initComponents, but it
   * can only be attached afterwards, because graphAndOutputSplit is created inside initComponents.
   */
  private final MemberTabbedPane dockedTabs;

  /**
   * Creates the main window.
   */
  public MainWindow() {
    // The order of the constructor steps matters. mainSplit and dockedTabs must exist before
    // initComponents, the output window can only go into outputScroll after initComponents has
    // created it, and floatingWindow comes last.
    super();
    this.mainSplit = new JSplitPane();
    this.mainSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
    // The tab pane is not yet in the component tree at this point. It is hung into the upper half
    // of graphAndOutputSplit right after initComponents.
    this.dockedTabs = new MemberTabbedPane(null);

    this.initComponents();
    graphAndOutputSplit.setLeftComponent(dockedTabs);
    // This makes the item visible from the start. Its enabled state stays off until
    // updateEditMenuFixTrainModelComb turns it on.
    createBrakeFailureItem.setVisible(true);
    this.outputWindow = new TextOutput();
    // The licence text is the first entry in the output window. It is added through the static
    // TextOutput channel, before the instance created on the line above is put into the scroll
    // pane.
    TextOutput.addText(Presenter.getLicText(), TextOutput.TextCategories.Info);
    this.outputScroll.setViewportView(this.outputWindow);
    this.outputScroll.setVisible(true);
    // The frame icon is optional. A missing resource gives a null URL and the default icon stays.
    // The icons in initComponents have no such guard, so a missing icon file there makes
    // construction fail.
    java.net.URL imgURL = MainWindow.class.getResource("resources/etcstool_icon16.png");
    if (null != imgURL) {
      this.setIconImage(new ImageIcon(imgURL).getImage());
    }
    // initComponents sets DO_NOTHING_ON_CLOSE, so this listener is the only thing that reacts to
    // the window close button.
    this.addWindowListener(new MainWindowCloseListener(this));

    // This is assigned last. Until this line, the setTitle override skips the dialog because the
    // field is still null.
    this.floatingWindow = new MemberDialog(this, this);
  }

  /**
   * Gets the tabbed pane with members of a project.
   * @return member tabbed pane (docked)
   */
  public final MemberTabbedPane getDockedMemberTabbedPane() {
    return this.dockedTabs;
  }

  /**
   * Gets the tabbed pane of the floating dialog.
   * @return tabbed pane for displaying project members
   */
  public final MemberTabbedPane getFloatingMemberTabbedPane()
  {
    // Returns the tab pane inside the floating dialog, not the docked one from
    // getDockedMemberTabbedPane.
    return this.floatingWindow.tabbedPane;
  }

  @Override
  public final void setTitle(final String title) {
    // This keeps the floating dialog title equal to the frame title.
    super.setTitle(title);
    // initComponents calls setTitle while floatingWindow is still null, so the null check must
    // stay. Without it the constructor throws.
    if (null != this.floatingWindow) {
      this.floatingWindow.setTitle(title);
    }
  }

  /**
   * Sets given components into the main split panel and puts the main split panel as left one into the data split
   * panel.
   *
   * @param left  component on top of the main split panel
   * @param right component shown in the properties scroll pane
   */
  public final void setLeftComponents(final javax.swing.JComponent left, final javax.swing.JComponent right) {
    // Layout after this call: left sits on top of mainSplit, the properties scroll pane sits below
    // it, and the whole mainSplit becomes the left side of dataSplitPane.
    this.mainSplit.setLeftComponent(left);
    this.propertiesScroll.setViewportView(right);
    this.mainSplit.setRightComponent(this.propertiesScroll);
    // 0.7 gives 70 % of any extra height to the upper component and 30 % to the properties pane.
    this.mainSplit.setResizeWeight(0.7);
    // The current divider location is read before the left component is replaced, because the
    // replacement can move the divider.
    int diff = this.dataSplitPane.getDividerLocation();
    this.dataSplitPane.setLeftComponent(this.mainSplit);
    // 0.0 gives all extra width to the right side, so the left column keeps the width set below
    // when the window is resized.
    this.dataSplitPane.setResizeWeight(0.0);
    // The needed width is the wider of the upper component and the properties pane, plus the
    // divider and a vertical scroll bar. Example: widths 180 and 220, divider 5, scroll bar 15
    // gives 240.
    int size = java.lang.Math.max((int) (left.getPreferredSize().getWidth()),
               (int) (this.propertiesScroll.getPreferredSize().getWidth()));
    size += this.dataSplitPane.getDividerSize();
    // space for vertical scroll bar
    size += (int) (this.propertiesScroll.getVerticalScrollBar().getMinimumSize().getWidth());
    // The divider only ever moves right, never left. Example: a current location of 250 and a
    // needed width of 240 stays at 250, while a needed width of 320 moves it to 320.
    diff = java.lang.Math.max(diff, size);
    this.dataSplitPane.setDividerLocation(diff);
    
  } // setLeftComponents
  
  
  /**
   * Shows given panel in the properties scroll pane and puts that as left one into the data split panel.
   *
   * @param left - panel
   */
  public final void setPropertiesPanel(final javax.swing.JComponent left) {
    // Unlike setLeftComponents, this puts the properties pane straight into dataSplitPane.
    // mainSplit is left unused.
    this.propertiesScroll.setViewportView(left);
    this.dataSplitPane.setLeftComponent(this.propertiesScroll);
    this.dataSplitPane.setResizeWeight(0.0);
    // The location is read after the left component is swapped in, whereas setLeftComponents reads
    // it before.
    int diff = this.dataSplitPane.getDividerLocation();
    int size = (int) (this.propertiesScroll.getPreferredSize().getWidth());
    size += this.dataSplitPane.getDividerSize();
    // space for vertical scroll bar
    size += (int) (this.propertiesScroll.getVerticalScrollBar().getMinimumSize().getWidth());
    // As in setLeftComponents, the divider never shrinks. It only widens to fit the preferred
    // width of the properties pane, the divider and the scroll bar.
    diff = java.lang.Math.max(diff, size);
    this.dataSplitPane.setDividerLocation(diff);
  } // setPropertiesPanel

  /**
   * Sets given panel as left one into the data split panel.
   *
   * @param left - panel
   */
  public final void setLeftPanel(final javax.swing.JComponent left) {
    // Here the resize weight is left unchanged, so it stays whatever an earlier call set.
    this.dataSplitPane.setLeftComponent(left);
    int diff = this.dataSplitPane.getDividerLocation();
    int size = (int) (left.getPreferredSize().getWidth());
    size += this.dataSplitPane.getDividerSize();
    // space for vertical scroll bar
    size += (int) (this.propertiesScroll.getVerticalScrollBar().getMinimumSize().getWidth());
    diff = java.lang.Math.max(diff, size);
    this.dataSplitPane.setDividerLocation(diff);
  } // setLeftPanel

  /**
   * This method provides actualization of Recent Project list in File menu.
   * @param paths collected file paths
   */
  public final void setOldProjectFiles(final java.util.ArrayList paths) {
    // At most five recent projects are shown. Entries beyond index 4 are ignored. Each visible
    // item is labelled with its 1-based position, for example "1: " plus the first path. An empty
    // list hides all five, and a null list throws.
    if (paths.size() > 0) {
      this.recentProjectItem1.setText("1: " + paths.get(0));
      this.recentProjectItem1.setVisible(true);
      // Items are enabled again here because disableAll turns every file menu item off.
      this.recentProjectItem1.setEnabled(true);
    } else {
      this.recentProjectItem1.setVisible(false);
    }
    if (paths.size() >= 2) {
      this.recentProjectItem2.setText("2: " + paths.get(1));
      this.recentProjectItem2.setVisible(true);
      this.recentProjectItem2.setEnabled(true);
    } else {
      this.recentProjectItem2.setVisible(false);
    }
    if (paths.size() >= 3) {
      this.recentProjectItem3.setText("3: " + paths.get(2));
      this.recentProjectItem3.setVisible(true);
      this.recentProjectItem3.setEnabled(true);
    } else {
      this.recentProjectItem3.setVisible(false);
    }
    if (paths.size() >= 4) {
      this.recentProjectItem4.setText("4: " + paths.get(3));
      this.recentProjectItem4.setVisible(true);
      this.recentProjectItem4.setEnabled(true);
    } else {
      this.recentProjectItem4.setVisible(false);
    }
    if (paths.size() >= 5) {
      this.recentProjectItem5.setText("5: " + paths.get(4));
      this.recentProjectItem5.setVisible(true);
      this.recentProjectItem5.setEnabled(true);
    } else {
      this.recentProjectItem5.setVisible(false);
    }
  } // setOldProjectFiles

  /**
   * Makes given text visible in the status bar of window.<div>This method is needed for the interface IProgressText, so
   * that it is possible to show informations to the user while working.</div>
   *
   * @param text informative text
   */
  @Override
  public final void setProgressText(final String text) {
    // statusLabel is static and is created in initComponents, so this only works once a MainWindow
    // has been constructed.
    MainWindow.statusLabel.setText(text);
  } // setProgressText

  /**
   * Makes given text visible in the status bar of window. Multi-line texts are written to the output window and the
   * status bar refers to it.
   *
   * @param text informative text
   */
  public static void setStatusText(final String text) {
    // Multi-line text does not fit the one-line status bar. It goes to the output window instead,
    // and the status bar points to it. The category is found by a case-sensitive search in the
    // text, and "Error" is checked before "Warning", so text containing both counts as an error.
    if (text.contains("\n")) {
      if (text.contains("Error")) {
        TextOutput.addText(text, TextOutput.TextCategories.Error);
        MainWindow.statusLabel.setText("An error occurred. See output window for details.");
      } else if (text.contains("Warning")) {
        TextOutput.addText(text, TextOutput.TextCategories.Warning);
        MainWindow.statusLabel.setText("A warning occurred. See output window for details.");
      } else {
        TextOutput.addText(text, TextOutput.TextCategories.Info);
        MainWindow.statusLabel.setText("See output window for details.");
      }
    } else if (text.isEmpty()) {
      // The status bar is a BoxLayout panel, and an empty label text would give it zero height.
      MainWindow.statusLabel.setText(" ");
    } else {
      MainWindow.statusLabel.setText(text);
    }
  } // setStatusText

  /**
   * Shows given undo-tooltip in the undo-menu and toolbar button, and enables them.
   *
   * @param tooltip tooltip text, empty to disable undo
   */
  public final void setUndoToolTip(final String tooltip) {
    // An empty tooltip only disables the item and the button. The previous tooltip text stays
    // attached to them. A null tooltip throws.
    if (tooltip.isEmpty()) {
      this.undoItem.setEnabled(false);
      this.undoButton.setEnabled(false);
    } else {
      this.undoItem.setToolTipText(tooltip);
      this.undoButton.setToolTipText(tooltip);
      this.undoItem.setEnabled(true);
      this.undoButton.setEnabled(true);
    }
  } // setUndoToolTip

  /**
   * Shows given redo-tooltip in the redo-menu and toolbar button, and enables them.
   *
   * @param tooltip tooltip text, empty to disable redo
   */
  public final void setRedoToolTip(final String tooltip) {
    // This works the same way as setUndoToolTip: empty disables the item and button and leaves the
    // old tooltip in place.
    if (tooltip.isEmpty()) {
      this.redoItem.setEnabled(false);
      this.redoButton.setEnabled(false);
    } else {
      this.redoItem.setToolTipText(tooltip);
      this.redoButton.setToolTipText(tooltip);
      this.redoItem.setEnabled(true);
      this.redoButton.setEnabled(true);
    }
  } // setRedoToolTip

  /**
   * Disables all menu items such that only 'Exit' menu item is enabled.
   */
  public final void disableAll() {
    // JMenu.getItem returns null for separators, so those entries are skipped. File and export
    // items are only disabled and stay visible, while edit and calculate items are also hidden.
    for (int i = 0; i < this.fileMenu.getItemCount(); i++) {
      if (this.fileMenu.getItem(i) != null) {
        this.fileMenu.getItem(i).setEnabled(false);
      }
    }
    for (int i = 0; i < this.editMenu.getItemCount(); i++) {
      if (this.editMenu.getItem(i) != null) {
        this.editMenu.getItem(i).setEnabled(false);
        this.editMenu.getItem(i).setVisible(false);
      }
    }
    for (int i = 0; i < this.calcMenu.getItemCount(); i++) {
      if (this.calcMenu.getItem(i) != null) {
        this.calcMenu.getItem(i).setEnabled(false);
        this.calcMenu.getItem(i).setVisible(false);
      }
    }
    for (int i = 0; i < this.exportMenu.getItemCount(); i++) {
      if (this.exportMenu.getItem(i) != null) {
        this.exportMenu.getItem(i).setEnabled(false);
      }
    }

    // The edit menu of the floating dialog is only disabled, not hidden.
    for (int i = 0; i < this.floatingWindow.editMenu.getItemCount(); i++) {
      if (this.floatingWindow.editMenu.getItem(i) != null) {
        this.floatingWindow.editMenu.getItem(i).setEnabled(false);
      }
    }
    
    this.editMenu.setEnabled(false);
    this.viewMenu.setEnabled(false);
    this.calcMenu.setEnabled(false);
    this.exportMenu.setEnabled(false);
    // The file menu loop above disabled Exit along with everything else. It is re-enabled here so
    // that the user can always quit.
    this.exitItem.setEnabled(true);
  } // disableAll

  /**
   * Disables and hides all buttons and separators of the tool bar.
   */
  public final void hideAllToolbar() {
    // JToolBar.Separator is a subclass of JSeparator, so the edit and zoom separators are hidden
    // too. Each update method makes visible again only the buttons it manages.
    for (int i = 0; i < this.toolBar.getComponentCount(); i++) {
      if (this.toolBar.getComponentAtIndex(i) instanceof JButton || this.toolBar.getComponentAtIndex(i) instanceof JSeparator) {
        this.toolBar.getComponentAtIndex(i).setEnabled(false);
        this.toolBar.getComponentAtIndex(i).setVisible(false);
      }
    }
  } // hideAllToolbar

  /**
   * Updates the file menu with its items and the tool bar.
   *
   * @param newP       new project menu item enabled
   * @param openP      open project menu item enabled
   * @param closeP     close project menu item enabled
   * @param propP      project properties menu item enabled
   * @param create     create package and member menu items enabled
   * @param remove     remove member menu item enabled
   * @param save       save member menu item enabled
   * @param saveAll    save all menu item enabled
   * @param renMov     rename and move member menu items enabled
   * @param dup        duplicate member menu item enabled
   * @param oldProject old projects menu items enabled
   */
  public final void updateFileMenu(final boolean newP, final boolean openP,
                                   final boolean closeP, final boolean propP,
                                   final boolean create, final boolean remove,
                                   final boolean save, final boolean saveAll,
                                   final boolean renMov, final boolean dup,
                                   final boolean oldProject) {
    // This also makes the file buttons visible again, because hideAllToolbar may have hidden them.
    this.fileMenu.setEnabled(true);
    this.newProjectItem.setEnabled(newP);
    this.openProjectItem.setEnabled(openP);
    this.openProjectButton.setEnabled(openP);
    this.openProjectButton.setVisible(true);
    this.closeProjectItem.setEnabled(closeP);
    this.projectPropertiesItem.setEnabled(propP);
    this.projectPropertiesButton.setEnabled(propP);
    this.projectPropertiesButton.setVisible(true);
    this.createPackageItem.setEnabled(create);
    this.importPackageItem.setEnabled(create);
    // The single flag create drives create package, import package, create member, add existing
    // member and the two matching tool bar buttons.
    this.createMemberItem.setEnabled(create);
    this.newMemberButton.setEnabled(create);
    this.newMemberButton.setVisible(true);
    this.addExistingMemberItem.setEnabled(create);
    this.addMemberButton.setEnabled(create);
    this.addMemberButton.setVisible(true);
    this.removeMemberItem.setEnabled(remove);
    this.renameMemberItem.setEnabled(renMov);
    this.moveMemberItem.setEnabled(renMov);
    this.duplicateMemberItem.setEnabled(dup);
    this.saveMemberItem.setEnabled(save);
    this.saveButton.setEnabled(save);
    this.saveButton.setVisible(true);
    this.saveAllItem.setEnabled(saveAll);
    this.saveAllButton.setEnabled(saveAll);
    this.saveAllButton.setVisible(true);
    // All five recent-project items share one flag. Their visibility is left to
    // setOldProjectFiles.
    recentProjectItem1.setEnabled(oldProject);
    recentProjectItem2.setEnabled(oldProject);
    recentProjectItem3.setEnabled(oldProject);
    recentProjectItem4.setEnabled(oldProject);
    recentProjectItem5.setEnabled(oldProject);
    this.exitItem.setEnabled(true);
  } // updateFileMenu

  /**
   * Updates the undo and redo items of the edit menu and the tool bar.
   *
   * @param undoU undo menu item enabled
   * @param redoR redo menu item enabled
   */
  public final void updateEditMenuBasic(final boolean undoU, final boolean redoR) {
    this.editMenu.setEnabled(true);
    // The separator is shown again because hideAllToolbar hides every tool bar separator.
    this.editSeparator.setVisible(true);
    this.undoItem.setEnabled(undoU);
    this.undoItem.setVisible(true);
    this.undoButton.setEnabled(undoU);
    this.undoButton.setVisible(true);
    this.redoItem.setEnabled(redoR);
    this.redoItem.setVisible(true);
    this.redoButton.setEnabled(redoR);
    this.redoButton.setVisible(true);
  } // updateEditMenuBasic


  /**
   * Updates the edit menu with its items and tool bar for FixTrainModelImm member.
   *
   * @param undoU undo menu item enabled
   * @param redoR redo menu item enabled
   * @param modI  create model menu item enabled
   * @param del   delete menu item enabled
   * @param copy  copy menu item enabled
   * @param paste paste menu item enabled
   */
  public final void updateEditMenuFixTrainModelImm(final boolean undoU, final boolean redoR,
                                                   final boolean modI, final boolean del,
                                                   final boolean copy, final boolean paste) {
    this.editMenu.setEnabled(true);
    this.editSeparator.setVisible(true);
    this.undoItem.setEnabled(undoU);
    this.undoItem.setVisible(true);
    this.undoButton.setEnabled(undoU);
    this.undoButton.setVisible(true);
    this.redoItem.setEnabled(redoR);
    this.redoItem.setVisible(true);
    this.redoButton.setEnabled(redoR);
    this.redoButton.setVisible(true);
    this.createBrakeModelItem.setEnabled(modI);
    this.createBrakeModelItem.setVisible(true);
    this.addBrakeFailureModelButton.setEnabled(modI);
    this.addBrakeFailureModelButton.setVisible(true);
    // Cut follows the delete flag, not the copy flag, because cutting removes the selection.
    this.deleteItem.setEnabled(del);
    this.deleteItem.setVisible(true);
    this.deleteButton.setEnabled(del);
    this.deleteButton.setVisible(true);
    this.cutItem.setEnabled(del);
    this.cutItem.setVisible(true);
    this.cutButton.setEnabled(del);
    this.cutButton.setVisible(true);
    this.pasteItem.setEnabled(paste);
    this.pasteItem.setVisible(true);
    this.pasteButton.setEnabled(paste);
    this.pasteButton.setVisible(true);
    this.copyItem.setEnabled(copy);
    this.copyItem.setVisible(true);
    this.copyButton.setEnabled(copy);
    this.copyButton.setVisible(true);
  } // updateEditMenuFixTrainModelImm

  /**
   * Updates the edit menu with its items and tool bar for FixTrainModelComb member.
   *
   * @param undoU undo menu item enabled
   * @param redoR redo menu item enabled
   * @param mod   create model menu item enabled
   * @param del   delete menu item enabled
   * @param copy  copy menu item enabled
   * @param paste paste menu item enabled
   */
  public final void updateEditMenuFixTrainModelComb(final boolean undoU, final boolean redoR,
      final boolean mod, final boolean del, final boolean copy, final boolean paste) {
    this.editMenu.setEnabled(true);
    this.editSeparator.setVisible(true);
    this.undoItem.setEnabled(undoU);
    this.undoItem.setVisible(true);
    this.undoButton.setEnabled(undoU);
    this.undoButton.setVisible(true);
    this.redoItem.setEnabled(redoR);
    this.redoItem.setVisible(true);
    this.redoButton.setEnabled(redoR);
    this.redoButton.setVisible(true);
    // This member type uses createBrakeFailureItem and addCombBrakeFailureButton, whereas the Imm
    // variant uses createBrakeModelItem and addBrakeFailureModelButton.
    this.createBrakeFailureItem.setEnabled(mod);
    this.createBrakeFailureItem.setVisible(true);
    this.addCombBrakeFailureButton.setEnabled(mod);
    this.addCombBrakeFailureButton.setVisible(true);
    // Cut is tied to del here as well.
    this.deleteItem.setEnabled(del);
    this.deleteItem.setVisible(true);
    this.deleteButton.setEnabled(del);
    this.deleteButton.setVisible(true);
    this.cutItem.setEnabled(del);
    this.cutItem.setVisible(true);
    this.cutButton.setEnabled(del);
    this.cutButton.setVisible(true);
    this.pasteItem.setEnabled(paste);
    this.pasteItem.setVisible(true);
    this.pasteButton.setEnabled(paste);
    this.pasteButton.setVisible(true);
    this.copyItem.setEnabled(copy);
    this.copyItem.setVisible(true);
    this.copyButton.setEnabled(copy);
    this.copyButton.setVisible(true);
  } // updateEditMenuFixTrainModelComb

  /**
   * Updates the edit menu with its items and tool bar for FixTrainModelMC member.
   *
   * @param undoU   undo menu item enabled
   * @param redoR   redo menu item enabled
   * @param actorA  create actor menu item enabled
   * @param contC   create control menu item enabled
   * @param replB   create replacing braking actor menu item enabled
   * @param del     delete menu item enabled
   * @param copy    copy menu item enabled
   * @param paste   paste menu item enabled
   * @param pasteRe paste replacing menu item enabled
   * @param right   move to right menu item enabled
   * @param left    move to left menu item enabled
   */
  public final void updateEditMenuFixTrainModelMC(final boolean undoU, final boolean redoR,
                                                  final boolean actorA, final boolean contC,
                                                  final boolean replB, final boolean del,
                                                  final boolean copy, final boolean paste,
                                                  final boolean pasteRe, final boolean right,
                                                  final boolean left) {
    this.editMenu.setEnabled(true);
    this.editSeparator.setVisible(true);
    this.undoItem.setEnabled(undoU);
    this.undoItem.setVisible(true);
    this.undoButton.setEnabled(undoU);
    this.undoButton.setVisible(true);
    this.redoItem.setEnabled(redoR);
    this.redoItem.setVisible(true);
    this.redoButton.setEnabled(redoR);
    this.redoButton.setVisible(true);
    this.createActorItem.setEnabled(actorA);
    this.createActorItem.setVisible(true);
    this.createControlItem.setEnabled(contC);
    this.createControlItem.setVisible(true);
    // The replacing-brake item is enabled here and again a few lines below with the same value.
    // The second call has no further effect.
    this.createReplBrakeItem.setEnabled(replB);
    this.createReplBrakeItem.setVisible(true);
    this.addControlButton.setEnabled(contC);
    this.addControlButton.setVisible(true);
    this.addActorButton.setEnabled(actorA);
    this.addActorButton.setVisible(true);
    this.createReplBrakeItem.setEnabled(replB);
    this.addControlReplButton.setVisible(true);
    // The two replace buttons exclude each other. With replB true, contC picks the control button
    // when true and the actor button when false. With replB false, both stay disabled.
    this.addControlReplButton.setEnabled(replB && contC);
    this.addActorReplButton.setVisible(true);
    this.addActorReplButton.setEnabled(replB && !contC);
    this.deleteItem.setEnabled(del);
    this.deleteItem.setVisible(true);
    this.deleteButton.setEnabled(del);
    this.deleteButton.setVisible(true);
    // Delete, delete branch, cut and the delete button all follow the single del flag.
    this.deleteBranchItem.setEnabled(del);
    this.deleteBranchItem.setVisible(true);
    this.cutItem.setEnabled(del);
    this.cutItem.setVisible(true);
    this.cutButton.setEnabled(del);
    this.cutButton.setVisible(true);
    this.copyItem.setEnabled(copy);
    this.copyItem.setVisible(true);
    this.copyButton.setEnabled(copy);
    this.copyButton.setVisible(true);
    this.pasteItem.setEnabled(paste);
    this.pasteItem.setVisible(true);
    // All plain and duplicate paste variants follow paste. The two replacing variants below follow
    // pasteRe instead.
    this.pasteDupComponentItem.setEnabled(paste);
    this.pasteDupComponentItem.setVisible(true);
    this.pasteDupBranchItem.setEnabled(paste);
    this.pasteDupBranchItem.setVisible(true);
    this.pasteButton.setEnabled(paste);
    this.pasteButton.setVisible(true);
    this.pasteReplItem.setEnabled(pasteRe);
    this.pasteReplItem.setVisible(true);
    this.pasteDupReplItem.setEnabled(pasteRe);
    this.pasteDupReplItem.setVisible(true);
    // Move right and move left have separate flags, so the caller can disable one direction at an
    // edge.
    this.moveRightItem.setEnabled(right);
    this.moveRightItem.setVisible(true);
    this.moveLeftItem.setEnabled(left);
    this.moveLeftItem.setVisible(true);
  } // updateEditMenuFixTrainModelMC

  /**
   * Updates the edit menu with its items and tool bar for Library member.
   *
   * @param undoU    undo menu item enabled
   * @param redoR    redo menu item enabled
   * @param mcParamP create Mc-parameter menu item enabled
   * @param del      delete menu item enabled
   * @param copy     copy menu item enabled
   * @param paste    paste menu item enabled
   */
  public final void updateEditMenuLib(final boolean undoU, final boolean redoR,
                                      final boolean mcParamP, final boolean del,
                                      final boolean copy, final boolean paste) {
    this.editMenu.setEnabled(true);
    this.editSeparator.setVisible(true);
    this.undoItem.setEnabled(undoU);
    this.undoItem.setVisible(true);
    this.undoButton.setEnabled(undoU);
    this.undoButton.setVisible(true);
    this.redoItem.setEnabled(redoR);
    this.redoItem.setVisible(true);
    this.redoButton.setEnabled(redoR);
    this.redoButton.setVisible(true);
    this.createMcParamItem.setEnabled(mcParamP);
    this.createMcParamItem.setVisible(true);
    this.addParamButton.setEnabled(mcParamP);
    this.addParamButton.setVisible(true);
    this.deleteItem.setEnabled(del);
    this.deleteItem.setVisible(true);
    this.deleteButton.setEnabled(del);
    this.deleteButton.setVisible(true);
    this.cutItem.setEnabled(del);
    this.cutItem.setVisible(true);
    this.cutButton.setEnabled(del);
    this.cutButton.setVisible(true);
    this.copyItem.setEnabled(copy);
    this.copyItem.setVisible(true);
    this.copyButton.setEnabled(copy);
    this.copyButton.setVisible(true);
    this.pasteItem.setEnabled(paste);
    this.pasteItem.setVisible(true);
    this.pasteButton.setEnabled(paste);
    this.pasteButton.setVisible(true);
  } // updateEditMenuLib

  /**
   * Updates the view menu for FixTrainModelMC.
   *
   * @param architC  expand architecture item enabled
   * @param architV  expand architecture item selected
   * @param enabZoom enables all zoom-buttons
   * @param zoom     selects adequate zoom
   * @param enabR    enables all result mode-buttons
   * @param resMode  selects adequate result mode
   */
  public final void updateViewMenuFixTMMC(final boolean architC, final boolean architV,
                                          final boolean enabZoom, final double zoom,
                                          final boolean enabR,
                                          final FixTrainPresenter.ResultModes resMode) {
    // The view menu is enabled only if at least one of its groups is usable.
    this.viewMenu.setEnabled(architC || enabZoom || enabR);
    this.expandArchItem.setEnabled(architC);
    this.expandArchItem.setSelected(architV);
    this.expandArchItem.setVisible(true);
    this.absoluteValuesItem.setEnabled(enabR);
    // The two result modes are radio items in one group, so selecting one clears the other. A
    // resMode that matches neither leaves both set to false through these calls.
    this.absoluteValuesItem.setSelected(resMode == FixTrainPresenter.ResultModes.ABSOLUTE);
    this.absoluteValuesItem.setVisible(true);
    this.correctionFactorsItem.setEnabled(enabR);
    this.correctionFactorsItem.setSelected(resMode ==
            FixTrainPresenter.ResultModes.CORRECTIONFACTORS);
    this.correctionFactorsItem.setVisible(true);
    this.zoomSeparator.setVisible(true);
    this.zoomInButton.setEnabled(enabZoom);
    this.zoomInButton.setVisible(true);
    this.zoomOutButton.setEnabled(enabZoom);
    this.zoomOutButton.setVisible(true);
    // The zoom factor is rounded to a whole percent to pick the radio item. Example: 1.25 gives
    // 125 and 0.499 gives 50. A value with no matching item, such as 0.33 giving 33, falls back to
    // the 100 % item without changing the zoom itself.
    switch ((int) (java.lang.Math.round(zoom * 100))) {
      case 25:
        this.zoomGroup.setSelected(this.zoom25Item.getModel(), true);
        break;
      case 50:
        this.zoomGroup.setSelected(this.zoom50Item.getModel(), true);
        break;
      case 75:
        this.zoomGroup.setSelected(this.zoom75Item.getModel(), true);
        break;
      case 100:
        this.zoomGroup.setSelected(this.zoom100Item.getModel(), true);
        break;
      case 125:
        this.zoomGroup.setSelected(this.zoom125Item.getModel(), true);
        break;
      case 150:
        this.zoomGroup.setSelected(this.zoom150Item.getModel(), true);
        break;
      case 175:
        this.zoomGroup.setSelected(this.zoom175Item.getModel(), true);
        break;
      case 200:
        this.zoomGroup.setSelected(this.zoom200Item.getModel(), true);
        break;
      default:
        this.zoomGroup.setSelected(this.zoom100Item.getModel(), true);
        break;
    }
  } // updateViewMenuFixTMMC

  /**
   * Updates the view menu for FixTrainImm.
   *
   * @param enabR   enables all result mode-buttons
   * @param resMode selects adequate result mode
   */
  public final void updateViewMenuFixTMImm(final boolean enabR,
                                           final FixTrainPresenter.ResultModes resMode) {
    // Only the result-mode items are touched here. Zoom and architecture items keep whatever state
    // an earlier call left them in.
    this.viewMenu.setEnabled(enabR);
    this.absoluteValuesItem.setEnabled(enabR);
    this.absoluteValuesItem.setSelected(resMode == FixTrainPresenter.ResultModes.ABSOLUTE);
    this.absoluteValuesItem.setVisible(true);
    this.correctionFactorsItem.setEnabled(enabR);
    this.correctionFactorsItem.setSelected(resMode ==
            FixTrainPresenter.ResultModes.CORRECTIONFACTORS);
    this.correctionFactorsItem.setVisible(true);
  } // updateViewMenuFixTMImm

  /**
   * Updates the view menu for FixTrainComb.
   *
   * @param enabR   enables all result mode-buttons
   * @param resMode selects adequate result mode
   */
  public final void updateViewMenuFixTMComb(final boolean enabR,
                                            final FixTrainPresenter.ResultModes resMode) {
    this.viewMenu.setEnabled(enabR);
    this.absoluteValuesItem.setEnabled(enabR);
    this.absoluteValuesItem.setSelected(resMode == FixTrainPresenter.ResultModes.ABSOLUTE);
    this.absoluteValuesItem.setVisible(true);
    this.correctionFactorsItem.setEnabled(enabR);
    this.correctionFactorsItem.setSelected(resMode ==
            FixTrainPresenter.ResultModes.CORRECTIONFACTORS);
    this.correctionFactorsItem.setVisible(true);
  } // updateViewMenuFixTMComb

  /**
   * Updates the export menu for TrainModelImm member.
   *
   * @param enabEM enable export menu
   */
  public final void updateExportMenuTrainModelImm(final boolean enabEM) {
    this.exportMenu.setEnabled(enabEM);
    this.exportBrakeModelsItem.setEnabled(enabEM);
  } // updateExportMenuTrainModelImm

  /**
   * Updates the export menu for TrainModelComb member.
   *
   * @param enabEM enable export menu
   */
  public final void updateExportMenuTrainModelComb(final boolean enabEM) {
    this.exportMenu.setEnabled(enabEM);
    this.exportBrakeModelsItem.setEnabled(enabEM);
  } // updateExportMenuTrainModelComb

  /**
   * Updates the export menu for TrainModelMC member.
   *
   * @param enabCSV enable export CSV menu item
   * @param enabPNG enable export PNG menu item
   */
  public final void updateExportMenuTrainModelMC(final boolean enabCSV, final boolean enabPNG) {
    // Without the licence this method changes nothing, so the export menu keeps whatever state it
    // had before.
    if (Presenter.isETCSLic()) {
      this.exportMenu.setEnabled(enabCSV || enabPNG);
      this.exportPngItem.setEnabled(enabPNG);
      this.exportBrakeModelsItem.setEnabled(enabCSV);
    }
  } // updateExportMenuTrainModelMC

  /**
   * Updates the export menu for Scenario member.
   *
   * @param enabEM enable export menu
   */
  public final void updateExportMenuScenario(final boolean enabEM) {
    this.exportMenu.setEnabled(enabEM);
    this.exportLimitsItem.setEnabled(enabEM);
  } // updateExportMenuScenario

  /**
   * Updates the calculation menu for FixTrainModelFlex.
   *
   * @param enabC enable calc menu item
   * @param enabS enable show chart menu item
   */
  public final void updateCalcMenuTrainModelFlex(final boolean enabC, final boolean enabS) {
    // The calculate item, the calc button and the brake-distance item are shared by all member
    // types. Each update method must set their text and tooltip again, or the labels from the
    // previously active member stay.
    this.calcMenu.setEnabled(enabC || enabS);
    this.calcModelItem.setEnabled(enabC);
    this.calcModelItem.setVisible(true);
    this.calcModelItem.setText("Calculate Brake Models");
    this.calcButton.setEnabled(enabC);
    this.calcButton.setVisible(true);
    this.calcButton.setToolTipText("Calculate Brake Models");
    this.showBrakeDistancesItem.setEnabled(enabS);
    this.showBrakeDistancesItem.setVisible(true);
    this.showBrakeDistancesItem.setText("Show Brake Distances Chart");
    this.showBrakeDistanceButton.setEnabled(enabS);
    this.showBrakeDistanceButton.setVisible(true);
    this.showBrakeDistanceButton.setToolTipText("Show Brake Distances Chart");
  } // updateCalcMenuTrainModelFlex

  /**
   * Updates the calculation menu for FixTrainModelImm.
   *
   * @param enabV enable validation menu item
   * @param enabS enable show charts menu items
   */
  public final void updateCalcMenuTrainModelImm(final boolean enabV, final boolean enabS) {
    this.calcMenu.setEnabled(enabV || enabS);
    this.calcModelItem.setEnabled(enabV);
    this.calcModelItem.setVisible(true);
    // For this member type the shared calculate item validates instead of calculating. calcAction
    // matches this by calling validate for FixTrainImmPresenter.
    this.calcModelItem.setText("Validate Brake Models");
    this.calcButton.setEnabled(enabV);
    this.calcButton.setVisible(true);
    this.calcButton.setToolTipText("Validate Brake Models");
    this.showBrakeDistancesItem.setEnabled(enabS);
    this.showBrakeDistancesItem.setVisible(true);
    this.showBrakeDistancesItem.setText("Show Brake Distances by EBCL Chart");
    this.showBrakeDistanceButton.setEnabled(enabS);
    this.showBrakeDistanceButton.setVisible(true);
    this.showBrakeDistanceButton.setToolTipText("Show Brake Distances by EBCL Chart");
  } // updateCalcMenuTrainModelImm

  /**
   * Updates the calculation menu for FixTrainModelComb.
   *
   * @param enabC enable calc menu item
   * @param enabS enable show chart menu items
   */
  public final void updateCalcMenuTrainModelComb(final boolean enabC, final boolean enabS) {
    this.calcMenu.setEnabled(enabC || enabS);
    this.calcModelItem.setEnabled(enabC);
    this.calcModelItem.setVisible(true);
    this.calcModelItem.setText("Calculate Brake Models");
    this.calcButton.setEnabled(enabC);
    this.calcButton.setVisible(true);
    this.calcButton.setToolTipText("Calculate Brake Models and Correction Factors");
    this.showBrakeDistancesItem.setEnabled(enabS);
    this.showBrakeDistancesItem.setVisible(true);
    this.showBrakeDistancesItem.setText("Show Brake Distances by EBCL Chart");
    this.showBrakeDistanceButton.setEnabled(enabS);
    this.showBrakeDistanceButton.setVisible(true);
    this.showBrakeDistanceButton.setToolTipText("Show Brake Distances by EBCL Chart");
  } // updateCalcMenuTrainModelComb

  /**
   * Updates the calculation menu for FixTrainModelMC.
   *
   * @param enabC   enable calc menu item
   * @param enabBD  enable brake-distance menu item
   * @param enabKdry enable k-dry menu item
   */
  public final void updateCalcMenuTrainModelMC(final boolean enabC, final boolean enabBD,
                                               final boolean enabKdry) {
    this.calcMenu.setEnabled(enabC || enabBD || enabKdry);
    this.calcModelItem.setEnabled(enabC);
    this.calcModelItem.setVisible(true);
    this.calcModelItem.setText("Calculate Brake Models");
    this.calcButton.setEnabled(enabC);
    this.calcButton.setVisible(true);
    this.calcButton.setToolTipText("Calculate Brake Models and Correction Factors");
    this.showBrakeDistancesItem.setEnabled(enabBD);
    this.showBrakeDistancesItem.setVisible(true);
    this.showBrakeDistancesItem.setText("Show brake distances by EBCL chart");
    this.showBrakeDistanceButton.setEnabled(enabBD);
    this.showBrakeDistanceButton.setVisible(true);
    this.showBrakeDistanceButton.setToolTipText("Show Brake Distances by EBCL Chart");
    // The k_dry item and button follow enabBD, not enabKdry. Only the alternatives item and button
    // use enabKdry.
    this.showKdryItem.setEnabled(enabBD);
    this.showKdryItem.setVisible(true);
    this.showKdryItem.setText("Show k_dry or a_dry chart");
    this.showKdryButton.setVisible(true);
    this.showKdryButton.setEnabled(enabBD);
    this.showKdryAltItem.setEnabled(enabKdry);
    this.showKdryAltItem.setVisible(true);
    this.showKdryAltItem.setText("Show k_dry or a_dry chart for alternatives");
    this.showKdryAltButton.setVisible(true);
    this.showKdryAltButton.setEnabled(enabKdry);
  } // updateCalcMenuTrainModelMC

  /**
   * Updates the calculation menu for Scenario.
   *
   * @param enabC enable calc menu item
   * @param enabS enable chart menu item
   */
  public final void updateCalcMenuScenario(final boolean enabC, final boolean enabS) {
    // The scenario chart uses its own item and button. The brake-distance item is left untouched
    // here.
    this.calcMenu.setEnabled(enabC || enabS);
    this.calcModelItem.setEnabled(enabC);
    this.calcModelItem.setVisible(true);
    this.calcModelItem.setText("Calculate Scenario Limits");
    this.calcButton.setEnabled(enabC);
    this.calcButton.setVisible(true);
    this.calcButton.setToolTipText("Calculate Scenario Limits");
    this.showScenarioChartItem.setEnabled(enabS);
    this.showScenarioChartItem.setVisible(true);
    this.showScenarioChartItem.setText("Show Limits Chart");
    this.showLimitsChartButton.setEnabled(enabS);
    this.showLimitsChartButton.setVisible(true);
  } // updateCalcMenuScenario

  /**
   * Shows the member popup menu at the mouse position and keeps the member's presenter for its items.
   */
  final void showMemberPopupMenu(final javax.swing.JTree tree, final java.awt.event.MouseEvent evt,
      final ProjectMemberPresenter presenter) {
    this.memberPresenter = presenter;
    this.memberPopup.show(tree, evt.getX(), evt.getY());
  } // showMemberPopupMenu

  /**
   * Shows the package popup menu at the mouse position and keeps the package name for its items.
   */
  final void showPackagePopupMenu(final javax.swing.JTree tree, final String packageName,
      final java.awt.event.MouseEvent evt) {
    this.windowTitle = packageName;
    this.packagePopup.show(tree, evt.getX(), evt.getY());
  } // showPackagePopupMenu

  /**
   * Shows the project popup menu at the mouse position.
   */
  final void showProjectPopupMenu(final javax.swing.JTree tree, final java.awt.event.MouseEvent evt) {
    this.projectPopup.show(tree, evt.getX(), evt.getY());
  } // showProjectPopupMenu

  /**
   * Creates and lays out the popup menus, tool bar, panels and menu bar of the window.
   */
  private void initComponents() {

    // Every component is created first and only then configured. Some setups refer to others, for
    // example the button groups and the separators added to the tool bar.
    packagePopup = new JPopupMenu();
    createMemberPackagePopupItem = new JMenuItem();
    addMemberPackagePopupItem = new JMenuItem();
    renamePackagePopupItem = new JMenuItem();
    removePackagePopupItem = new JMenuItem();
    memberPopup = new JPopupMenu();
    removeMemberPopupItem = new JMenuItem();
    renameMemberPopupItem = new JMenuItem();
    moveMemberPopupItem = new JMenuItem();
    duplicateMemberPopupItem = new JMenuItem();
    projectPopup = new JPopupMenu();
    projectPropertiesPopupItem = new JMenuItem();
    createPackagePopupItem = new JMenuItem();
    importPackagePopupItem = new JMenuItem();
    createMemberProjectPopupItem = new JMenuItem();
    addMemberProjectPopupItem = new JMenuItem();
    zoomGroup = new ButtonGroup();
    resultModeGroup = new ButtonGroup();
    mainPanel = new JPanel();
    toolBar = new JToolBar();
    openProjectButton = new JButton();
    saveButton = new JButton();
    saveAllButton = new JButton();
    projectPropertiesButton = new JButton();
    newMemberButton = new JButton();
    addMemberButton = new JButton();
    editSeparator = new JToolBar.Separator();
    undoButton = new JButton();
    redoButton = new JButton();
    addBrakeFailureModelButton = new JButton();
    addCombBrakeFailureButton = new JButton();
    addParamButton = new JButton();
    addControlButton = new JButton();
    addControlReplButton = new JButton();
    addActorButton = new JButton();
    addActorReplButton = new JButton();
    deleteButton = new JButton();
    cutButton = new JButton();
    copyButton = new JButton();
    pasteButton = new JButton();
    zoomSeparator = new JToolBar.Separator();
    calcButton = new JButton();
    showLimitsChartButton = new JButton();
    showBrakeDistanceButton = new JButton();
    showKdryButton = new JButton();
    showKdryAltButton = new JButton();
    zoomInButton = new JButton();
    zoomOutButton = new JButton();
    dataSplitPane = new JSplitPane();
    propertiesScroll = new JScrollPane();
    graphAndOutputSplit = new JSplitPane();
    outputScroll = new JScrollPane();
    statusPanel = new JPanel();
    statusSeparator = new JSeparator();
    statusLabel = new JLabel();
    menuBar = new JMenuBar();
    fileMenu = new JMenu();
    newProjectItem = new JMenuItem();
    openProjectItem = new JMenuItem();
    closeProjectItem = new JMenuItem();
    fileSeparator1 = new JPopupMenu.Separator();
    projectPropertiesItem = new JMenuItem();
    fileSeparator2 = new JPopupMenu.Separator();
    createPackageItem = new JMenuItem();
    importPackageItem = new JMenuItem();
    fileSeparator3 = new JPopupMenu.Separator();
    createMemberItem = new JMenuItem();
    addExistingMemberItem = new JMenuItem();
    removeMemberItem = new JMenuItem();
    renameMemberItem = new JMenuItem();
    moveMemberItem = new JMenuItem();
    duplicateMemberItem = new JMenuItem();
    fileSeparator4 = new JPopupMenu.Separator();
    saveMemberItem = new JMenuItem();
    saveAllItem = new JMenuItem();
    fileSeparator5 = new JPopupMenu.Separator();
    recentProjectItem1 = new JMenuItem();
    recentProjectItem2 = new JMenuItem();
    recentProjectItem3 = new JMenuItem();
    recentProjectItem4 = new JMenuItem();
    recentProjectItem5 = new JMenuItem();
    fileSeparator6 = new JPopupMenu.Separator();
    exitItem = new JMenuItem();
    editMenu = new JMenu();
    undoItem = new JMenuItem();
    redoItem = new JMenuItem();
    editMenuSeparator1 = new JPopupMenu.Separator();
    createBrakeModelItem = new JMenuItem();
    createBrakeFailureItem = new JMenuItem();
    createActorItem = new JMenuItem();
    createControlItem = new JMenuItem();
    createReplBrakeItem = new JMenuItem();
    createMcParamItem = new JMenuItem();
    editMenuSeparator2 = new JPopupMenu.Separator();
    deleteItem = new JMenuItem();
    deleteBranchItem = new JMenuItem();
    cutItem = new JMenuItem();
    copyItem = new JMenuItem();
    pasteItem = new JMenuItem();
    pasteDupComponentItem = new JMenuItem();
    pasteDupBranchItem = new JMenuItem();
    pasteReplItem = new JMenuItem();
    pasteDupReplItem = new JMenuItem();
    moveLeftItem = new JMenuItem();
    moveRightItem = new JMenuItem();
    viewMenu = new JMenu();
    expandArchItem = new JCheckBoxMenuItem();
    viewMenuSeparator1 = new JPopupMenu.Separator();
    correctionFactorsItem = new JRadioButtonMenuItem();
    absoluteValuesItem = new JRadioButtonMenuItem();
    viewMenuSeparator2 = new JPopupMenu.Separator();
    zoom25Item = new JRadioButtonMenuItem();
    zoom50Item = new JRadioButtonMenuItem();
    zoom75Item = new JRadioButtonMenuItem();
    zoom100Item = new JRadioButtonMenuItem();
    zoom125Item = new JRadioButtonMenuItem();
    zoom150Item = new JRadioButtonMenuItem();
    zoom175Item = new JRadioButtonMenuItem();
    zoom200Item = new JRadioButtonMenuItem();
    calcMenu = new JMenu();
    calcModelItem = new JMenuItem();
    showScenarioChartItem = new JMenuItem();
    showBrakeDistancesItem = new JMenuItem();
    showKdryItem = new JMenuItem();
    showKdryAltItem = new JMenuItem();
    exportMenu = new JMenu();
    exportLimitsItem = new JMenuItem();
    exportBrakeModelsItem = new JMenuItem();
    exportPngItem = new JMenuItem();
    helpMenu = new JMenu();
    helpItem = new JMenuItem();
    setLicenseFileItem = new JMenuItem();
    aboutItem = new JMenuItem();

    // package popup menu
    createMemberPackagePopupItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/newMember16.png")));
    createMemberPackagePopupItem.setText("Create new member");
    createMemberPackagePopupItem.addActionListener(new PackagePopupCreateMemberListener(this));
    packagePopup.add(createMemberPackagePopupItem);
    addMemberPackagePopupItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/addMember16.png")));
    addMemberPackagePopupItem.setText("Add existing member");
    addMemberPackagePopupItem.setName("");
    addMemberPackagePopupItem.addActionListener(new PackagePopupAddMemberListener(this));
    packagePopup.add(addMemberPackagePopupItem);
    renamePackagePopupItem.setText("Rename package");
    renamePackagePopupItem.addActionListener(new RenamePackageListener(this));
    packagePopup.add(renamePackagePopupItem);
    removePackagePopupItem.setText("Remove Package");
    removePackagePopupItem.addActionListener(new RemovePackageListener(this));
    packagePopup.add(removePackagePopupItem);

    // member popup menu
    removeMemberPopupItem.setText("Remove member");
    removeMemberPopupItem.addActionListener(new MemberPopupRemoveListener(this));
    memberPopup.add(removeMemberPopupItem);
    renameMemberPopupItem.setText("Rename member");
    renameMemberPopupItem.addActionListener(new MemberPopupRenameListener(this));
    memberPopup.add(renameMemberPopupItem);
    moveMemberPopupItem.setText("Move member");
    moveMemberPopupItem.addActionListener(new MemberPopupMoveListener(this));
    memberPopup.add(moveMemberPopupItem);
    duplicateMemberPopupItem.setText("Duplicate member");
    duplicateMemberPopupItem.addActionListener(new MemberPopupDuplicateListener(this));
    memberPopup.add(duplicateMemberPopupItem);

    // project popup menu
    projectPropertiesPopupItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
    projectPropertiesPopupItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/projectProperties16.png")));
    projectPropertiesPopupItem.setText("Project Properties");
    projectPropertiesPopupItem.setName("fileMenuProjectProperties");
    projectPropertiesPopupItem.addActionListener(new ProjectPopupPropertiesListener(this));
    projectPopup.add(projectPropertiesPopupItem);
    createPackagePopupItem.setText("Create new Package");
    createPackagePopupItem.addActionListener(new ProjectPopupNewPackageListener(this));
    projectPopup.add(createPackagePopupItem);
    importPackagePopupItem.setText("Import Package");
    importPackagePopupItem.addActionListener(new ProjectPopupImportPackageListener(this));
    projectPopup.add(importPackagePopupItem);
    createMemberProjectPopupItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/newMember16.png")));
    createMemberProjectPopupItem.setText("Create new member");
    createMemberProjectPopupItem.addActionListener(new ProjectPopupCreateMemberListener(this));
    projectPopup.add(createMemberProjectPopupItem);
    addMemberProjectPopupItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/addMember16.png")));
    addMemberProjectPopupItem.setText("Add existing member");
    addMemberProjectPopupItem.setName("");
    addMemberProjectPopupItem.addActionListener(new ProjectPopupAddMemberListener(this));
    projectPopup.add(addMemberProjectPopupItem);

    // Closing is handed to MainWindowCloseListener, which the constructor adds, so the window does
    // not close or exit on its own.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    setTitle("ETCS Tool Main Window");
    // The window cannot be made smaller than 800 by 600.
    setMinimumSize(new Dimension(800, 600));
    getContentPane().setLayout(new BorderLayout(2, 2));

    mainPanel.setLayout(new BorderLayout());

    // tool bar
    toolBar.setRollover(true);
    toolBar.setName("toolBar");
    toolBar.setVerifyInputWhenFocusTarget(false);

    openProjectButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/openProject24.png")));
    openProjectButton.setToolTipText("close project and open another project");
    // Tool bar buttons are not focusable, so clicking them leaves keyboard focus in the member
    // view.
    openProjectButton.setFocusable(false);
    openProjectButton.setHorizontalTextPosition(SwingConstants.CENTER);
    openProjectButton.setName("openProjectButton");
    openProjectButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    openProjectButton.addActionListener(new OpenProjectButtonListener(this));
    toolBar.add(openProjectButton);

    saveButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/save24.png")));
    saveButton.setToolTipText("save active model");
    // Most buttons start disabled. The update methods turn them on once a project or member is
    // active.
    saveButton.setEnabled(false);
    saveButton.setFocusable(false);
    saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
    saveButton.setName("saveButton");
    saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    saveButton.addActionListener(new SaveButtonListener(this));
    toolBar.add(saveButton);

    saveAllButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/saveAll24.png")));
    saveAllButton.setToolTipText("save all changed files");
    saveAllButton.setEnabled(false);
    saveAllButton.setFocusable(false);
    saveAllButton.setHorizontalTextPosition(SwingConstants.CENTER);
    saveAllButton.setName("saveAllButton");
    saveAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    saveAllButton.addActionListener(new SaveAllButtonListener(this));
    toolBar.add(saveAllButton);

    projectPropertiesButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/projectProperties24.png")));
    projectPropertiesButton.setToolTipText("edit project properties");
    projectPropertiesButton.setEnabled(false);
    projectPropertiesButton.setFocusable(false);
    projectPropertiesButton.setHorizontalTextPosition(SwingConstants.CENTER);
    projectPropertiesButton.setName("projectPropertiesButton");
    projectPropertiesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    projectPropertiesButton.addActionListener(new ProjectPropertiesButtonListener(this));
    toolBar.add(projectPropertiesButton);

    newMemberButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/newMember24.png")));
    newMemberButton.setToolTipText("create new member");
    newMemberButton.setEnabled(false);
    newMemberButton.setFocusable(false);
    newMemberButton.setHorizontalTextPosition(SwingConstants.CENTER);
    newMemberButton.setName("newMemberButton");
    newMemberButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    newMemberButton.addActionListener(new NewMemberButtonListener(this));
    toolBar.add(newMemberButton);

    addMemberButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/addMember24.png")));
    addMemberButton.setToolTipText("add existing file");
    addMemberButton.setEnabled(false);
    addMemberButton.setFocusable(false);
    addMemberButton.setHorizontalTextPosition(SwingConstants.CENTER);
    addMemberButton.setName("addMemberButton");
    addMemberButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    addMemberButton.addActionListener(new AddMemberButtonListener(this));
    toolBar.add(addMemberButton);

    editSeparator.setName("editButtonsSeparator");
    toolBar.add(editSeparator);

    undoButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/undo24.png")));
    undoButton.setToolTipText("undo last change");
    undoButton.setEnabled(false);
    undoButton.setFocusable(false);
    undoButton.setHorizontalTextPosition(SwingConstants.CENTER);
    undoButton.setName("undoButton");
    undoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    undoButton.addActionListener(new UndoButtonListener(this));
    toolBar.add(undoButton);

    redoButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/redo24.png")));
    redoButton.setToolTipText("redo last change");
    redoButton.setEnabled(false);
    redoButton.setFocusable(false);
    redoButton.setHorizontalTextPosition(SwingConstants.CENTER);
    redoButton.setName("redoButton");
    redoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    redoButton.addActionListener(new RedoButtonListener(this));
    toolBar.add(redoButton);

    addBrakeFailureModelButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/addBFM24.png")));
    addBrakeFailureModelButton.setToolTipText("add brake failure model");
    addBrakeFailureModelButton.setEnabled(false);
    addBrakeFailureModelButton.setFocusable(false);
    addBrakeFailureModelButton.setHorizontalTextPosition(SwingConstants.CENTER);
    addBrakeFailureModelButton.setName("addBrakeFailureModelButton");
    addBrakeFailureModelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    addBrakeFailureModelButton.addActionListener(new AddBrakeModelButtonListener(this));
    toolBar.add(addBrakeFailureModelButton);

    addCombBrakeFailureButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/addBFM24.png")));
    addCombBrakeFailureButton.setToolTipText("add brake failure model");
    addCombBrakeFailureButton.setEnabled(false);
    addCombBrakeFailureButton.setFocusable(false);
    addCombBrakeFailureButton.setHorizontalTextPosition(SwingConstants.CENTER);
    // Several tool bar buttons share the component name "addBrakeFailureModelButton", so this name
    // does not identify a single button.
    addCombBrakeFailureButton.setName("addBrakeFailureModelButton");
    addCombBrakeFailureButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    addCombBrakeFailureButton.addActionListener(new AddBrakeFailureModelButtonListener(this));
    toolBar.add(addCombBrakeFailureButton);

    addParamButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/addParam24.png")));
    addParamButton.setToolTipText("add brake failure model");
    addParamButton.setEnabled(false);
    addParamButton.setFocusable(false);
    addParamButton.setHorizontalTextPosition(SwingConstants.CENTER);
    addParamButton.setName("addBrakeFailureModelButton");
    addParamButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    addParamButton.addActionListener(new AddParamButtonListener(this));
    toolBar.add(addParamButton);

    addControlButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/addCtrl24.png")));
    addControlButton.setToolTipText("add brake failure model");
    addControlButton.setEnabled(false);
    addControlButton.setFocusable(false);
    addControlButton.setHorizontalTextPosition(SwingConstants.CENTER);
    addControlButton.setName("addBrakeFailureModelButton");
    addControlButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    addControlButton.addActionListener(new AddControlButtonListener(this));
    toolBar.add(addControlButton);

    addControlReplButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/addCtrlRepl24.png")));
    addControlReplButton.setToolTipText("add brake failure model");
    addControlReplButton.setEnabled(false);
    addControlReplButton.setFocusable(false);
    addControlReplButton.setHorizontalTextPosition(SwingConstants.CENTER);
    addControlReplButton.setName("addBrakeFailureModelButton");
    addControlReplButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    addControlReplButton.addActionListener(new AddControlReplButtonListener(this));
    toolBar.add(addControlReplButton);

    addActorButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/addActor24.png")));
    addActorButton.setToolTipText("add brake failure model");
    addActorButton.setEnabled(false);
    addActorButton.setFocusable(false);
    addActorButton.setHorizontalTextPosition(SwingConstants.CENTER);
    addActorButton.setName("addBrakeFailureModelButton");
    addActorButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    addActorButton.addActionListener(new AddActorButtonListener(this));
    toolBar.add(addActorButton);

    addActorReplButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/addActorRepl24.png")));
    addActorReplButton.setToolTipText("add brake failure model");
    addActorReplButton.setEnabled(false);
    addActorReplButton.setFocusable(false);
    addActorReplButton.setHorizontalTextPosition(SwingConstants.CENTER);
    addActorReplButton.setName("addBrakeFailureModelButton");
    addActorReplButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    addActorReplButton.addActionListener(new AddActorReplButtonListener(this));
    toolBar.add(addActorReplButton);

    deleteButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/deleteEvent24.png")));
    deleteButton.setToolTipText("delete brake failure model");
    deleteButton.setEnabled(false);
    deleteButton.setFocusable(false);
    deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
    deleteButton.setName("deleteButton");
    deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    deleteButton.addActionListener(new DeleteButtonListener(this));
    toolBar.add(deleteButton);

    cutButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/cut24.png")));
    cutButton.setToolTipText("cut brake failure model");
    cutButton.setEnabled(false);
    cutButton.setFocusable(false);
    cutButton.setHorizontalTextPosition(SwingConstants.CENTER);
    cutButton.setName("cutButton");
    cutButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    cutButton.addActionListener(new CutButtonListener(this));
    toolBar.add(cutButton);

    copyButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/copy24.png")));
    copyButton.setToolTipText("copy brake failure model");
    copyButton.setEnabled(false);
    copyButton.setFocusable(false);
    copyButton.setHorizontalTextPosition(SwingConstants.CENTER);
    copyButton.setName("copyButton");
    copyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    copyButton.addActionListener(new CopyButtonListener(this));
    toolBar.add(copyButton);

    pasteButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/paste24.png")));
    pasteButton.setToolTipText("paste brake failure model");
    pasteButton.setEnabled(false);
    pasteButton.setFocusable(false);
    pasteButton.setHorizontalTextPosition(SwingConstants.CENTER);
    pasteButton.setName("pasteButton");
    pasteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    pasteButton.addActionListener(new PasteButtonListener(this));
    toolBar.add(pasteButton);

    zoomSeparator.setName("zoomSeparator");
    toolBar.add(zoomSeparator);

    calcButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/calc24.png")));
    calcButton.setToolTipText("calculate scenario");
    calcButton.setEnabled(false);
    calcButton.setFocusable(false);
    calcButton.setHorizontalTextPosition(SwingConstants.CENTER);
    calcButton.setName("calcModelButton");
    calcButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    calcButton.addActionListener(new CalcButtonListener(this));
    toolBar.add(calcButton);

    showLimitsChartButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/showBrakeCurves24.png")));
    showLimitsChartButton.setToolTipText("show limits chart");
    showLimitsChartButton.setEnabled(false);
    showLimitsChartButton.setFocusable(false);
    showLimitsChartButton.setHorizontalTextPosition(SwingConstants.CENTER);
    showLimitsChartButton.setName("showScenarioChartButton");
    showLimitsChartButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    showLimitsChartButton.addActionListener(new ShowLimitsChartButtonListener(this));
    toolBar.add(showLimitsChartButton);

    showBrakeDistanceButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/showBDC24.png")));
    showBrakeDistanceButton.setToolTipText("show brake distance by EBCL chart");
    showBrakeDistanceButton.setEnabled(false);
    showBrakeDistanceButton.setFocusable(false);
    showBrakeDistanceButton.setHorizontalTextPosition(SwingConstants.CENTER);
    showBrakeDistanceButton.setName("showBrakeDistanceChartButton");
    showBrakeDistanceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    showBrakeDistanceButton.addActionListener(new ShowBrakeDistanceButtonListener(this));
    toolBar.add(showBrakeDistanceButton);

    showKdryButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/showAdry24.png")));
    showKdryButton.setToolTipText("show k_dry or a_dry chart");
    showKdryButton.setEnabled(false);
    showKdryButton.setFocusable(false);
    showKdryButton.setHorizontalTextPosition(SwingConstants.CENTER);
    showKdryButton.setName("showBrakeDistanceChartButton");
    showKdryButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    showKdryButton.addActionListener(new ShowKdryButtonListener(this));
    toolBar.add(showKdryButton);

    showKdryAltButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/showAdryImp24.png")));
    showKdryAltButton.setToolTipText("show k_dry or a_dry chart with alternatives");
    showKdryAltButton.setEnabled(false);
    showKdryAltButton.setFocusable(false);
    showKdryAltButton.setHorizontalTextPosition(SwingConstants.CENTER);
    showKdryAltButton.setName("showBrakeDistanceChartButton");
    showKdryAltButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    showKdryAltButton.addActionListener(new ShowKdryAltButtonListener(this));
    toolBar.add(showKdryAltButton);

    zoomInButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/zoomIn24.png")));
    zoomInButton.setToolTipText("zoom in");
    zoomInButton.setEnabled(false);
    zoomInButton.setFocusable(false);
    zoomInButton.setHorizontalTextPosition(SwingConstants.CENTER);
    zoomInButton.setName("zoomInButton");
    zoomInButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    zoomInButton.addActionListener(new ZoomInButtonListener(this));
    toolBar.add(zoomInButton);

    zoomOutButton.setIcon(new ImageIcon(getClass().getResource("/view/resources/zoomOut24.png")));
    zoomOutButton.setToolTipText("zoom out");
    zoomOutButton.setEnabled(false);
    zoomOutButton.setFocusable(false);
    zoomOutButton.setHorizontalTextPosition(SwingConstants.CENTER);
    zoomOutButton.setName("zoomOutButton");
    zoomOutButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    zoomOutButton.addActionListener(new ZoomOutButtonListener(this));
    toolBar.add(zoomOutButton);

    mainPanel.add(toolBar, BorderLayout.NORTH);

    // data, graphics and output panes
    dataSplitPane.setDividerLocation(250);
    dataSplitPane.setFocusable(false);
    dataSplitPane.setName("dataPane");

    // The initial left component is the properties pane. setLeftComponents may later replace it
    // with mainSplit.
    propertiesScroll.setBorder(null);
    propertiesScroll.setName("propertiesScrollPane");
    dataSplitPane.setLeftComponent(propertiesScroll);

    graphAndOutputSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
    // 0.9 gives 90 % of any extra height to the upper member area and 10 % to the output window.
    graphAndOutputSplit.setResizeWeight(0.9);
    graphAndOutputSplit.setFocusable(false);
    // The minimum of 600 by 400 limits how far the dataSplitPane divider can be dragged to the
    // right.
    graphAndOutputSplit.setMinimumSize(new Dimension(600, 400));
    graphAndOutputSplit.setName("graphAndOutputSplitPane");

    outputScroll.setFocusable(false);
    outputScroll.setName("outputScrollPane");
    graphAndOutputSplit.setBottomComponent(outputScroll);

    dataSplitPane.setRightComponent(graphAndOutputSplit);

    mainPanel.add(dataSplitPane, BorderLayout.CENTER);

    getContentPane().add(mainPanel, BorderLayout.CENTER);

    // status bar
    statusPanel.setName("statusPanel");
    // PAGE_AXIS stacks the separator line above the status label.
    statusPanel.setLayout(new BoxLayout(statusPanel, BoxLayout.PAGE_AXIS));
    statusPanel.add(statusSeparator);

    // This placeholder text stays until the first status or progress text is set.
    statusLabel.setText("StatusMessage");
    statusLabel.setName("statusMessage");
    statusPanel.add(statusLabel);

    getContentPane().add(statusPanel, BorderLayout.SOUTH);

    // file menu
    fileMenu.setText("File");

    newProjectItem.setText("New Project");
    newProjectItem.setName("fileMenuNewProject");
    newProjectItem.addActionListener(new NewProjectItemListener(this));
    fileMenu.add(newProjectItem);

    openProjectItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/openProject16.png")));
    openProjectItem.setText("Open Project");
    openProjectItem.addActionListener(new OpenProjectItemListener(this));
    fileMenu.add(openProjectItem);

    closeProjectItem.setText("Close Project");
    closeProjectItem.setEnabled(false);
    closeProjectItem.setName("fileMenuCloseProject");
    closeProjectItem.addActionListener(new CloseProjectItemListener(this));
    fileMenu.add(closeProjectItem);
    fileMenu.add(fileSeparator1);

    projectPropertiesItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
    projectPropertiesItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/projectProperties16.png")));
    projectPropertiesItem.setText("Project Properties");
    projectPropertiesItem.setEnabled(false);
    projectPropertiesItem.setName("fileMenuProjectProperties");
    projectPropertiesItem.addActionListener(new ProjectPropertiesItemListener(this));
    fileMenu.add(projectPropertiesItem);
    fileMenu.add(fileSeparator2);

    createPackageItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/package16.png")));
    createPackageItem.setText("Create new Package");
    createPackageItem.setToolTipText("");
    createPackageItem.setEnabled(false);
    createPackageItem.addActionListener(new CreatePackageItemListener(this));
    fileMenu.add(createPackageItem);

    importPackageItem.setText("Import Package");
    importPackageItem.setToolTipText("import package from other project");
    importPackageItem.setEnabled(false);
    importPackageItem.addActionListener(new ImportPackageItemListener(this));
    fileMenu.add(importPackageItem);
    fileMenu.add(fileSeparator3);

    createMemberItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/newMember16.png")));
    createMemberItem.setText("Create new Member");
    createMemberItem.setEnabled(false);
    createMemberItem.addActionListener(new CreateMemberItemListener(this));
    fileMenu.add(createMemberItem);

    addExistingMemberItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/addMember16.png")));
    addExistingMemberItem.setText("Add existing Member");
    addExistingMemberItem.setEnabled(false);
    addExistingMemberItem.addActionListener(new AddMemberItemListener(this));
    fileMenu.add(addExistingMemberItem);

    removeMemberItem.setText("Remove active Member");
    removeMemberItem.setEnabled(false);
    removeMemberItem.setName("fileMenuRemoveMember");
    removeMemberItem.addActionListener(new RemoveMemberItemListener(this));
    fileMenu.add(removeMemberItem);

    renameMemberItem.setText("Rename active Member");
    renameMemberItem.setEnabled(false);
    renameMemberItem.addActionListener(new RenameMemberItemListener(this));
    fileMenu.add(renameMemberItem);

    moveMemberItem.setText("Move active Member");
    moveMemberItem.setToolTipText("Move active member to other package");
    moveMemberItem.setEnabled(false);
    moveMemberItem.addActionListener(new MoveMemberItemListener(this));
    fileMenu.add(moveMemberItem);

    duplicateMemberItem.setText("Duplicate active Member");
    duplicateMemberItem.setEnabled(false);
    duplicateMemberItem.addActionListener(new DuplicateMemberItemListener(this));
    fileMenu.add(duplicateMemberItem);

    fileSeparator4.setName("jSeparator8");
    fileMenu.add(fileSeparator4);

    saveMemberItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/save16.png")));
    saveMemberItem.setText("Save active Member");
    saveMemberItem.setEnabled(false);
    saveMemberItem.setName("fileMenuSave");
    saveMemberItem.addActionListener(new SaveItemListener(this));
    fileMenu.add(saveMemberItem);

    saveAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
    saveAllItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/saveAll16.png")));
    saveAllItem.setText("Save All");
    saveAllItem.setEnabled(false);
    saveAllItem.setName("fileMenuSaveAll");
    saveAllItem.addActionListener(new SaveAllItemListener(this));
    fileMenu.add(saveAllItem);

    fileSeparator5.setName("jSeparator2");
    fileMenu.add(fileSeparator5);

    // The placeholder texts are replaced by setOldProjectFiles, which also hides unused entries.
    recentProjectItem1.setText("oldProject1");
    recentProjectItem1.setEnabled(false);
    recentProjectItem1.setName("oldProject1");
    recentProjectItem1.addActionListener(new RecentProject1Listener(this));
    fileMenu.add(recentProjectItem1);

    recentProjectItem2.setText("oldProject2");
    recentProjectItem2.setEnabled(false);
    recentProjectItem2.setName("oldProject2");
    recentProjectItem2.addActionListener(new RecentProject2Listener(this));
    fileMenu.add(recentProjectItem2);

    recentProjectItem3.setText("oldProject3");
    recentProjectItem3.setEnabled(false);
    recentProjectItem3.setName("oldProject3");
    recentProjectItem3.addActionListener(new RecentProject3Listener(this));
    fileMenu.add(recentProjectItem3);

    recentProjectItem4.setText("oldProject4");
    recentProjectItem4.setEnabled(false);
    recentProjectItem4.setName("oldProject4");
    recentProjectItem4.addActionListener(new RecentProject4Listener(this));
    fileMenu.add(recentProjectItem4);

    recentProjectItem5.setText("oldProject5");
    recentProjectItem5.setEnabled(false);
    recentProjectItem5.setName("oldProject5");
    recentProjectItem5.addActionListener(new RecentProject5Listener(this));
    fileMenu.add(recentProjectItem5);

    fileSeparator6.setName("jSeparator12");
    fileMenu.add(fileSeparator6);

    // This keeps Ctrl+Q working even after disableAll, which leaves Exit enabled.
    exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK));
    exitItem.setText("Exit");
    exitItem.addActionListener(new ExitItemListener(this));
    fileMenu.add(exitItem);

    menuBar.add(fileMenu);

    // edit menu
    editMenu.setText("Edit");
    editMenu.setEnabled(false);
    editMenu.setName("editMenu");

    undoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK));
    undoItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/undo16.png")));
    undoItem.setText("Undo");
    undoItem.setEnabled(false);
    undoItem.setName("editMenuUndo");
    undoItem.addActionListener(new UndoItemListener(this));
    editMenu.add(undoItem);

    redoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK));
    redoItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/redo16.png")));
    redoItem.setText("Redo");
    redoItem.setEnabled(false);
    redoItem.setName("editMenuRedo");
    redoItem.addActionListener(new RedoItemListener(this));
    editMenu.add(redoItem);

    editMenuSeparator1.setName("jSeparator5");
    editMenu.add(editMenuSeparator1);

    createBrakeModelItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/addBFM16.png")));
    createBrakeModelItem.setText("Create Brake Model");
    createBrakeModelItem.setEnabled(false);
    createBrakeModelItem.setName("editMenuCreateBrakeFailure");
    createBrakeModelItem.addActionListener(new CreateBrakeModelItemListener(this));
    editMenu.add(createBrakeModelItem);

    createBrakeFailureItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/addBFM16.png")));
    createBrakeFailureItem.setText("Create Brake Failure Model");
    createBrakeFailureItem.setEnabled(false);
    createBrakeFailureItem.setName("editMenuCreateBrakeFailure");
    createBrakeFailureItem.addActionListener(new CreateBrakeFailureItemListener(this));
    editMenu.add(createBrakeFailureItem);

    createActorItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/addActor16.png")));
    createActorItem.setText("Create Actor");
    createActorItem.setEnabled(false);
    createActorItem.setName("editMenuAddBrakeComponentModel");
    createActorItem.addActionListener(new CreateActorItemListener(this));
    editMenu.add(createActorItem);

    createControlItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/addCtrl16.png")));
    createControlItem.setText("Create Control");
    createControlItem.setEnabled(false);
    createControlItem.setName("editMenuAddBrakeComponentModel");
    createControlItem.addActionListener(new CreateControlItemListener(this));
    editMenu.add(createControlItem);

    createReplBrakeItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/addActorRepl16.png")));
    createReplBrakeItem.setText("Create replacing Brake Component");
    createReplBrakeItem.setEnabled(false);
    createReplBrakeItem.setName("editMenuAddBrakeComponentModel");
    createReplBrakeItem.addActionListener(new CreateReplacingComponentItemListener(this));
    editMenu.add(createReplBrakeItem);

    createMcParamItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/addParam16.png")));
    createMcParamItem.setText("Create MC Parameter");
    createMcParamItem.setEnabled(false);
    createMcParamItem.addActionListener(new CreateMcParamItemListener(this));
    editMenu.add(createMcParamItem);

    editMenuSeparator2.setName("jSeparator6");
    editMenu.add(editMenuSeparator2);

    // Delete has no modifier. Ctrl+Delete is used for delete branch.
    deleteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    deleteItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/deleteEvent16.png")));
    deleteItem.setText("Delete");
    deleteItem.setEnabled(false);
    deleteItem.setName("editMenuDelete");
    deleteItem.addActionListener(new DeleteItemListener(this));
    editMenu.add(deleteItem);

    deleteBranchItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK));
    deleteBranchItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/deleteEvent16.png")));
    deleteBranchItem.setText("Delete Branch");
    deleteBranchItem.setEnabled(false);
    deleteBranchItem.setName("editMenuDeleteEvent");
    deleteBranchItem.addActionListener(new DeleteBranchItemListener(this));
    editMenu.add(deleteBranchItem);

    cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));
    cutItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/cut16.png")));
    cutItem.setText("Cut");
    cutItem.setEnabled(false);
    cutItem.setName("editMenuCut");
    cutItem.addActionListener(new CutItemListener(this));
    editMenu.add(cutItem);

    copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
    copyItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/copy16.png")));
    copyItem.setText("Copy");
    copyItem.setEnabled(false);
    copyItem.setName("editMenuCopy");
    copyItem.addActionListener(new CopyItemListener(this));
    editMenu.add(copyItem);

    pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
    pasteItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/paste16.png")));
    pasteItem.setText("Paste");
    pasteItem.setEnabled(false);
    pasteItem.setName("editMenuPaste");
    pasteItem.addActionListener(new PasteItemListener(this));
    editMenu.add(pasteItem);

    pasteDupComponentItem.setText("Paste duplicate Component");
    pasteDupComponentItem.setEnabled(false);
    pasteDupComponentItem.setName("editMenuPaste");
    pasteDupComponentItem.addActionListener(new PasteDuplicateItemListener(this));
    editMenu.add(pasteDupComponentItem);

    // Ctrl+Shift+V pastes a duplicate branch. Plain Ctrl+V stays with paste.
    pasteDupBranchItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,
        InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
    pasteDupBranchItem.setText("Paste duplicate Branch");
    pasteDupBranchItem.setEnabled(false);
    pasteDupBranchItem.setName("editMenuPaste");
    pasteDupBranchItem.addActionListener(new PasteDuplicateBranchItemListener(this));
    editMenu.add(pasteDupBranchItem);

    pasteReplItem.setText("Paste as replacing Component");
    pasteReplItem.setEnabled(false);
    pasteReplItem.setName("editMenuPaste");
    pasteReplItem.addActionListener(new PasteAsReplacingItemListener(this));
    editMenu.add(pasteReplItem);

    pasteDupReplItem.setText("Paste duplicate as replacing Component");
    pasteDupReplItem.setEnabled(false);
    pasteDupReplItem.setName("editMenuPaste");
    pasteDupReplItem.addActionListener(new PasteDuplicateAsReplacingItemListener(this));
    editMenu.add(pasteDupReplItem);

    moveLeftItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK));
    moveLeftItem.setText("Move left");
    moveLeftItem.setEnabled(false);
    moveLeftItem.setName("editMoveLeft");
    moveLeftItem.addActionListener(new MoveLeftItemListener(this));
    editMenu.add(moveLeftItem);

    moveRightItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK));
    moveRightItem.setText("Move right");
    moveRightItem.setEnabled(false);
    moveRightItem.setName("editMoveRight");
    moveRightItem.addActionListener(new MoveRightItemListener(this));
    editMenu.add(moveRightItem);

    menuBar.add(editMenu);

    // view menu
    viewMenu.setText("View");
    viewMenu.setEnabled(false);

    expandArchItem.setText("Expand Brake System Architecture");
    expandArchItem.addItemListener(new ExpandArchitectureListener(this));
    viewMenu.add(expandArchItem);
    viewMenu.add(viewMenuSeparator1);

    // An item is added to its group before it is selected, so the group holds exactly one selected
    // result mode. Correction factors is the default.
    resultModeGroup.add(correctionFactorsItem);
    correctionFactorsItem.setSelected(true);
    correctionFactorsItem.setText("Show Correction Factors");
    correctionFactorsItem.addItemListener(new CorrectionFactorsListener(this));
    viewMenu.add(correctionFactorsItem);

    resultModeGroup.add(absoluteValuesItem);
    absoluteValuesItem.setText("Show Absolute Values");
    absoluteValuesItem.addItemListener(new AbsoluteValuesListener(this));
    viewMenu.add(absoluteValuesItem);
    viewMenu.add(viewMenuSeparator2);

    zoomGroup.add(zoom25Item);
    zoom25Item.setText("Zoom 25%");
    zoom25Item.setName("zoom25");
    zoom25Item.addActionListener(new Zoom25Listener(this));
    viewMenu.add(zoom25Item);

    zoomGroup.add(zoom50Item);
    zoom50Item.setText("Zoom 50%");
    zoom50Item.setName("zoom50");
    zoom50Item.addActionListener(new Zoom50Listener(this));
    viewMenu.add(zoom50Item);

    zoomGroup.add(zoom75Item);
    zoom75Item.setText("Zoom 75%");
    zoom75Item.setName("zoom75");
    zoom75Item.addActionListener(new Zoom75Listener(this));
    viewMenu.add(zoom75Item);

    zoomGroup.add(zoom100Item);
    // 100 % is the initial zoom selection, and it matches the fallback in updateViewMenuFixTMMC.
    zoom100Item.setSelected(true);
    zoom100Item.setText("Zoom 100%");
    zoom100Item.setName("zoom100");
    zoom100Item.addActionListener(new Zoom100Listener(this));
    viewMenu.add(zoom100Item);

    zoomGroup.add(zoom125Item);
    zoom125Item.setText("Zoom 125%");
    zoom125Item.setName("zoom150");
    zoom125Item.addActionListener(new Zoom125Listener(this));
    viewMenu.add(zoom125Item);

    zoomGroup.add(zoom150Item);
    zoom150Item.setText("Zoom 150%");
    zoom150Item.setName("zoom150");
    zoom150Item.addActionListener(new Zoom150Listener(this));
    viewMenu.add(zoom150Item);

    zoomGroup.add(zoom175Item);
    zoom175Item.setText("Zoom 175%");
    zoom175Item.setName("zoom150");
    zoom175Item.addActionListener(new Zoom175Listener(this));
    viewMenu.add(zoom175Item);

    zoomGroup.add(zoom200Item);
    zoom200Item.setText("Zoom 200%");
    zoom200Item.setName("zoom200");
    zoom200Item.addActionListener(new Zoom200Listener(this));
    viewMenu.add(zoom200Item);

    menuBar.add(viewMenu);

    // calculation menu
    calcMenu.setText("Calculate");
    calcMenu.setEnabled(false);
    calcMenu.setName("calcMenu");

    // Alt+C is used here because Ctrl+C is already taken by copy.
    calcModelItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_DOWN_MASK));
    calcModelItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/calc16.png")));
    calcModelItem.setText("Calculate Brake Models");
    calcModelItem.setName("calcModel");
    calcModelItem.addActionListener(new CalcItemListener(this));
    calcMenu.add(calcModelItem);

    showScenarioChartItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/showBrakeCurves16.png")));
    showScenarioChartItem.setText("Show Scenario Chart");
    showScenarioChartItem.setName("showScenarioChart");
    showScenarioChartItem.addActionListener(new ShowScenarioChartItemListener(this));
    calcMenu.add(showScenarioChartItem);

    showBrakeDistancesItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/showBDC16.png")));
    showBrakeDistancesItem.setText("Show Brake Distances Chart");
    showBrakeDistancesItem.setName("showChart");
    showBrakeDistancesItem.addActionListener(new ShowBrakeDistancesItemListener(this));
    calcMenu.add(showBrakeDistancesItem);

    showKdryItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/showAdry16.png")));
    showKdryItem.setText("Show k_dry or a_dry Chart");
    showKdryItem.setName("showChart");
    showKdryItem.addActionListener(new ShowKdryItemListener(this));
    calcMenu.add(showKdryItem);

    showKdryAltItem.setIcon(new ImageIcon(getClass().getResource("/view/resources/showAdry16.png")));
    showKdryAltItem.setText("Show k_dry or a_dry Chart for alternative Params");
    showKdryAltItem.setName("showChart");
    showKdryAltItem.addActionListener(new ShowKdryAltItemListener(this));
    calcMenu.add(showKdryAltItem);

    menuBar.add(calcMenu);

    // export menu
    exportMenu.setText("Export");
    exportMenu.setEnabled(false);
    exportMenu.setName("exportMenu");

    exportLimitsItem.setText("Export Limits");
    exportLimitsItem.setEnabled(false);
    exportLimitsItem.setName("exportMenuBrakeModels");
    exportLimitsItem.addActionListener(new ExportLimitsItemListener(this));
    exportMenu.add(exportLimitsItem);

    exportBrakeModelsItem.setText("Export Brake Model(s)");
    exportBrakeModelsItem.setEnabled(false);
    exportBrakeModelsItem.setName("exportMenuBrakeModels");
    exportBrakeModelsItem.addActionListener(new ExportBrakeModelsItemListener(this));
    exportMenu.add(exportBrakeModelsItem);

    exportPngItem.setText("Export Graphics as PNG");
    exportPngItem.setEnabled(false);
    exportPngItem.setName("exportMenuBrakeModels");
    exportPngItem.addActionListener(new ExportPngItemListener(this));
    exportMenu.add(exportPngItem);

    menuBar.add(exportMenu);

    // help menu
    helpMenu.setText("Help");
    helpMenu.setName("helpMenu");

    helpItem.setText("Help");
    helpItem.setName("helpMenuHelp");
    helpItem.addActionListener(new HelpItemListener(this));
    helpMenu.add(helpItem);

    setLicenseFileItem.setText("Set License File");
    setLicenseFileItem.setName("helpMenuSetLicFile");
    setLicenseFileItem.addActionListener(new SetLicenseFileItemListener(this));
    helpMenu.add(setLicenseFileItem);

    aboutItem.setText("About");
    aboutItem.setName("helpMenuAbout");
    aboutItem.addActionListener(new AboutItemListener(this));
    helpMenu.add(aboutItem);

    menuBar.add(helpMenu);

    setJMenuBar(menuBar);

    // pack sizes the frame from the preferred sizes of its components. It must come after the menu
    // bar and panes are added.
    pack();
  } // initComponents

  /**
   * Creates and initializes the "new project" -action, i.e. after pressing the respective project-menu item.
   */
  static void newProjectAction(java.awt.event.ActionEvent evt) {
    // Each action clears the output window first, so the messages shown afterwards belong to this
    // action only.
    TextOutput.clearScreen();
    Presenter.newProject();
  } // newProjectAction

  /**
   * Creates and initializes the "open project" -action, i.e. after pressing the respective project-menu item.
   */
  final void openProjectAction(final java.awt.event.ActionEvent evt) {
    TextOutput.clearScreen();
    Presenter.openProject();
    this.invalidate();
  } // openProjectAction

  /**
   * Invokes the Presenter to confirm closing of current project, i.e. after pressing the respective project-menu item.
   */
  static void closeProjectAction(final java.awt.event.ActionEvent evt) {
    Presenter.closeProject();
  } // closeProjectAction

  /**
   * Creates and initializes the "Project Properties" -dialog, i.e. after pressing the respective project-menu item.
   */
  static void editProjectPropertiesAction(final java.awt.event.ActionEvent evt) {
    TextOutput.clearScreen();
    Presenter.editProjectProperties();
  } // editProjectPropertiesAction

  /**
   * Invokes the Presenter to create a new member, i.e. after pressing the respective project-menu item.
   */
  static void createMemberAction(final java.awt.event.ActionEvent evt) {
    TextOutput.clearScreen();
    // null is passed to createMember, and the same call is made from the context menu action.
    Presenter.createMember(null);
  } // createMemberAction

  /**
   * Invokes the Presenter of active member for removing a member.
   */
  static void removeMemberAction(final java.awt.event.ActionEvent evt) {
    TextOutput.clearScreen();
    // This needs an active member presenter. Presenter.getActivePresenter() returning null throws
    // here. The same applies to the other actions that call it without a check.
    Presenter.getActivePresenter().removeMember(false);
  } // removeMemberAction

  /**
   * Invokes the Presenter to save all open documents.
   */
  static void saveAllAction(final java.awt.event.ActionEvent evt) {
    Presenter.saveAll();
  } // saveAllAction

  /**
   * Invokes the Presenter of active member to duplicate this member, i.e. after pressing the respective project-menu
   * item.
   */
  static void duplicateMemberAction(final java.awt.event.ActionEvent evt) {
    Presenter.getActivePresenter().duplicateMember();
  } // duplicateMemberAction

  /**
   * Clears the whole content of the output window.
   */
  static void clearOutputAction(final java.awt.event.ActionEvent evt) {
    TextOutput.clearScreen();
  } // clearOutputAction

  /**
   * Activates the Presenter for saving, i.e. after pressing the respective file-menu item.
   */
  static void saveAction(final java.awt.event.ActionEvent evt) {
    // Only save checks for a missing active presenter. Without one it does nothing.
    if (null != Presenter.getActivePresenter()) {
      Presenter.getActivePresenter().save();
    }
  } // saveAction

  /**
   * Invokes the Presenter to exit the application.
   */
  static void exitAction(final java.awt.event.ActionEvent evt) {
    Presenter.exitActionPerformed();
  } // exitAction

  /**
   * Invokes the Presenter for creating new package, i.e. after pressing the respective project-menu item.
   */
  static void newPackageAction(final java.awt.event.ActionEvent evt) {
    Presenter.newPackage();
  } // newPackageAction

  /**
   * Invokes the Presenter for adding member, i.e. after pressing the respective project-menu item.
   */
  static void addMemberAction(final java.awt.event.ActionEvent evt) {
    Presenter.addMember(null);
  } // addMemberAction

  /**
   * Invokes the Presenter for renaming the active member, i.e. after pressing the respective project-menu item.
   */
  static void renameMemberAction(final java.awt.event.ActionEvent evt) {
    TextOutput.clearScreen();
    Presenter.getActivePresenter().renameMember();
  } // renameMemberAction

  /**
   * Invokes the Presenter for moving the active member, i.e. after pressing the respective project-menu item.
   */
  static void moveMemberAction(final java.awt.event.ActionEvent evt) {
    TextOutput.clearScreen();
    Presenter.getActivePresenter().moveMember();
  } // moveMemberAction

  /**
   * Invokes the Presenter to create a new member, i.e. after pressing the respective context-menu item.
   */
  static void createMemberPopupAction(final java.awt.event.ActionEvent evt) {
    TextOutput.clearScreen();
    Presenter.createMember(null);
  } // createMemberPopupAction

  /**
   * Invokes the Presenter to add an existing member, i.e. after pressing the respective context-menu item.
   */
  static void addMemberPopupAction(final java.awt.event.ActionEvent evt) {
    TextOutput.clearScreen();
    Presenter.addMember(null);
  } // addMemberPopupAction

  /**
   * Invokes the Presenter to open the first old project, i.e. after menu item is chosen.
   */
  static void openRecentProject1Action(final java.awt.event.ActionEvent evt) {
    // The recent-project indices are 0-based: item 1 opens index 0, up to item 5 opening index 4,
    // matching setOldProjectFiles.
    Presenter.openRecentProject(0);
  } // openRecentProject1Action

  /**
   * Invokes the Presenter to open the second old project, i.e. after menu item is chosen.
   */
  static void openRecentProject2Action(final java.awt.event.ActionEvent evt) {
    Presenter.openRecentProject(1);
  } // openRecentProject2Action

  /**
   * Invokes the Presenter to open the third old project, i.e. after menu item is chosen.
   */
  static void openRecentProject3Action(final java.awt.event.ActionEvent evt) {
    Presenter.openRecentProject(2);
  } // openRecentProject3Action

  /**
   * Invokes the Presenter to open the fourth old project, i.e. after menu item is chosen.
   */
  static void openRecentProject4Action(final java.awt.event.ActionEvent evt) {
    Presenter.openRecentProject(3);
  } // openRecentProject4Action

  /**
   * Invokes the Presenter to open the fifth old project, i.e. after menu item is chosen.
   */
  static void openRecentProject5Action(final java.awt.event.ActionEvent evt) {
    Presenter.openRecentProject(4);
  } // openRecentProject5Action

  /**
   * Activates the Presenter for undoing the last change, i.e. after pressing the respective edit-menu item.
   */
  static void undoAction(final java.awt.event.ActionEvent evt) {
    Presenter.getActivePresenter().undo();
  } // undoAction

  /**
   * Activates the Presenter for deleting, i.e. after pressing the respective edit-menu item.
   */
  static void deleteAction(final java.awt.event.ActionEvent evt) {
    Presenter.getActivePresenter().delete();
  } // deleteAction

  static void cutAction(final java.awt.event.ActionEvent evt) {
    Presenter.getActivePresenter().cut();
  } // cutAction

  static void copyAction(final java.awt.event.ActionEvent evt) {
    Presenter.getActivePresenter().copy();
  } // copyAction

  /**
   * Activates the Presenter for pasting input, i.e.
   * after pressing the respective edit-menu item.
   */
  static void pasteAction(final java.awt.event.ActionEvent evt) {
    Presenter.getActivePresenter().paste();
  } // pasteAction

  /**
   * Activates the Presenter for redoing the last undone change, i.e. after pressing the respective edit-menu item.
   */
  static void redoAction(final java.awt.event.ActionEvent evt) {
    Presenter.getActivePresenter().redo();
  } // redoAction

  /**
   * Activates the Presenter for adding a new brake failure model in front panel of FixTrainComb.
   */
  static void createBrakeFailureModelAction(final java.awt.event.ActionEvent evt) {
    // The instanceof check also covers a null active presenter, so these actions do nothing unless
    // the matching member type is active.
    if (Presenter.getActivePresenter() instanceof FixTrainCombPresenter) {
      //noinspection ConstantConditions
      ((FixTrainCombPresenter) Presenter.getActivePresenter()).createBrakeFailureModel();
    }
  } // createBrakeFailureModelAction

  /**
   * Activates the Presenter for pasting as replacing braking actor, i.e. after pressing the respective edit-menu item.
   */
  static void pasteAsReplacingAction(final java.awt.event.ActionEvent evt) {
    if (Presenter.getActivePresenter() instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) Presenter.getActivePresenter()).pasteAsReplacing();
    }
  } // pasteAsReplacingAction

  /**
   * Activates the Presenter for adding a new replacing component.
   */
  static void createReplacingComponentAction(final java.awt.event.ActionEvent evt) {
    if (Presenter.getActivePresenter() instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) Presenter.getActivePresenter()).createReplacingComponent();
    }
  } // createReplacingComponentAction

  /**
   * Activates the Presenter for adding new actor.
   */
  static void createActorAction(final java.awt.event.ActionEvent evt) {
    if (Presenter.getActivePresenter() instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) Presenter.getActivePresenter()).createActor();
    }
  } // createActorAction

  /**
   * Activates the Presenter for adding new control.
   */
  static void createControlAction(final java.awt.event.ActionEvent evt) {
    if (Presenter.getActivePresenter() instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) Presenter.getActivePresenter()).createControl();
    }
  } // createControlAction

  /**
   * Activates the Presenter for validating current train model or calculating further parameters of current train model,
   * i.e. after pressing the respective calculation-menu item.
   */
  final void calcAction(final java.awt.event.ActionEvent evt) {
    // The output is cleared before calculating, so the message counts read below come from this
    // calculation.
    TextOutput.clearScreen();
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FlexibleTrainModelPresenter) {
      ((FlexibleTrainModelPresenter) presenter).calc();
    } else if (presenter instanceof FixTrainImmPresenter) {
      ((FixTrainImmPresenter) presenter).validate();
    } else if (presenter instanceof FixTrainCombPresenter) {
      ((FixTrainCombPresenter) presenter).calc();
    } else if (presenter instanceof FixTrainMCPresenter) {
      ((FixTrainMCPresenter) presenter).calc();
    } else if (presenter instanceof ScenarioPresenter) {
      ((ScenarioPresenter) presenter).calc();
    } else {
      // Other member types return here, so neither the status text nor the dividers change.
      return;
    }
    // Only the most severe category is reported: errors, then warnings, then hints. If there are
    // none, the status text is left as the calculation set it.
    if (TextOutput.errorCount > 0) {
      MainWindow.setStatusText("There are errors. See output window for details.");
    } else {
      if (TextOutput.warningCount > 0) {
        MainWindow.setStatusText("There are warnings. Please check output window for details.");
      } else {
        if (TextOutput.hintCount > 0) {
          MainWindow.setStatusText("There are hints. Please check output window for details.");
        }
      }
    }
    // The dividers are readjusted so that the messages the calculation wrote to the output window
    // get room.
    this.adjustDividers();
  } // calcAction

  /**
   * Invokes the Presenter of current Scenario to show the limits chart, i.e. after pressing the respective
   * calculation-menu item.
   */
  final void chartAction(final java.awt.event.ActionEvent evt) {
    TextOutput.clearScreen();
    ProjectMemberPresenter presenter;
    // This only acts for a scenario member. Otherwise the action just clears the output window.
    if ((presenter = Presenter.getActivePresenter()) instanceof ScenarioPresenter) {
      ((ScenarioPresenter) presenter).chartButtonPressed();
      if (TextOutput.errorCount > 0) {
        MainWindow.setStatusText("There are errors. See output window for details.");
      } else {
        if (TextOutput.warningCount > 0) {
          MainWindow.setStatusText("There are warnings. Please check output window for details.");
        } else {
          if (TextOutput.hintCount > 0) {
            MainWindow.setStatusText("There are hints. Please check output window for details.");
          }
        }
      }
      this.adjustDividers();
    }

  } // chartAction

  /**
   * Invokes the Presenter of current Scenario for exporting the limits, i.e. after pressing the respective
   * export-menu item.
   */
  static void exportLimitsAction(final java.awt.event.ActionEvent evt) {
    TextOutput.clearScreen();
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof ScenarioPresenter) {
      ((ScenarioPresenter) presenter).exportLimits();
    }
  } // exportLimitsAction

  /**
   * Invokes the Presenter to set the license file.
   */
  static void setLicenseFileAction(final java.awt.event.ActionEvent evt) {
    Presenter.setLicenseFile();
  } // setLicenseFileAction

  /**
   * Changes the zoom of grid and chart windows, i.e. after pressing the respective view-menu item.
   */
  static void zoom25Action(final java.awt.event.ActionEvent evt) {
    ProjectMemberPresenter presenter;
    // Zoom factors match the radio items: 0.25 here up to 2.0 in zoom200Action.
    // updateViewMenuFixTMMC maps them back by rounding to whole percent.
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) presenter).setZoom(0.25);
    }
  } // zoom25Action

  /**
   * Changes the zoom of grid and chart windows, i.e. after pressing the respective view-menu item.
   */
  static void zoom50Action(final java.awt.event.ActionEvent evt) {
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) presenter).setZoom(0.5);
    }
  } // zoom50Action

  /**
   * Changes the zoom of grid and chart windows, i.e. after pressing the respective view-menu item.
   */
  static void zoom75Action(final java.awt.event.ActionEvent evt) {
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) presenter).setZoom(0.75);
    }
  } // zoom75Action

  /**
   * Changes the zoom of grid and chart windows, i.e. after pressing the respective view-menu item.
   */
  static void zoom100Action(final java.awt.event.ActionEvent evt) {
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) presenter).setZoom(1.0);
    }
  } // zoom100Action

  /**
   * Changes the zoom of grid and chart windows, i.e. after pressing the respective view-menu item.
   */
  static void zoom125Action(final java.awt.event.ActionEvent evt) {
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) presenter).setZoom(1.25);
    }
  } // zoom125Action

  /**
   * Changes the zoom of grid and chart windows, i.e. after pressing the respective view-menu item.
   */
  static void zoom150Action(final java.awt.event.ActionEvent evt) {
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) presenter).setZoom(1.5);
    }
  } // zoom150Action

  /**
   * Changes the zoom of grid and chart windows, i.e. after pressing the respective view-menu item.
   */
  static void zoom175Action(final java.awt.event.ActionEvent evt) {
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) presenter).setZoom(1.75);
    }
  } // zoom175Action

  /**
   * Changes the zoom of grid and chart windows, i.e. after pressing the respective view-menu item.
   */
  static void zoom200Action(final java.awt.event.ActionEvent evt) {
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) presenter).setZoom(2.0);
    }
  } // zoom200Action

  /**
   * Zooms in architecture in the direction of a tool bar button.
   *
   * @param evt not used event
   */
  static void zoomInAction(final java.awt.event.ActionEvent evt) {
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) presenter).zoomIn();
    }
  } // zoomInAction

  /**
   * Zooms out architecture in the direction of a tool bar button.
   *
   * @param evt not used event
   */
  static void zoomOutAction(final java.awt.event.ActionEvent evt) {
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) presenter).zoomOut();
    }
  } // zoomOutAction

  /**
   * Moves the selected component of a train model to the left.
   *
   * @param evt not used event
   */
  static void moveLeftAction(final java.awt.event.ActionEvent evt) {
    // The output is cleared before moving, so messages from the move appear on their own.
    TextOutput.clearScreen();
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) presenter).move(FixTrainMCPresenter.Directions.LEFT);
    }
  } // moveLeftAction

  /**
   * Moves the selected component of a train model to the right.
   *
   * @param evt not used event
   */
  static void moveRightAction(final java.awt.event.ActionEvent evt) {
    TextOutput.clearScreen();
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) presenter).move(FixTrainMCPresenter.Directions.RIGHT);
    }
  } // moveRightAction

  /**
   * Makes a duplicate and pastes it into current grid, i.e. after pressing the respective edit-menu item.
   */
  static void pasteDuplicateAction(final java.awt.event.ActionEvent evt) {
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) presenter).pasteDuplicate();
    }
  } // pasteDuplicateAction

  /**
   * Makes a duplicate of replacing brake and pastes it to current grid, i.e. after pressing the respective edit-menu
   * item.
   */
  static void pasteDuplicateAsReplacingAction(final java.awt.event.ActionEvent evt) {
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) presenter).pasteDuplicateAsReplacing();
    }
  } // pasteDuplicateAsReplacingAction

  /**
   * Creates and displays the brake distances chart of the active train model.
   *
   * @param evt not used
   */
  final void createBrakeDistChartAction(final java.awt.event.ActionEvent evt) {
    final javax.swing.JFrame frame;
    final ProjectMemberPresenter presenter;
    // Each chart frame is centred on this window and is disposed when closed, so closed charts do
    // not stay in memory as hidden frames. No frame is created for other member types.
    if ((presenter = Presenter.getActivePresenter()) instanceof FlexibleTrainModelPresenter) {
      (frame = ((FlexibleTrainModelPresenter) presenter).createBrakeDistChart()).setLocationRelativeTo(this);
      frame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
      frame.setVisible(true);

    } else if (presenter instanceof FixTrainImmPresenter) {
      (frame = ((FixTrainImmPresenter) presenter).createBrakeDistChart()).setLocationRelativeTo(this);
      frame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
      frame.setVisible(true);

    } else if (presenter instanceof FixTrainCombPresenter) {
      (frame = ((FixTrainCombPresenter) presenter).createBrakeDistChart()).setLocationRelativeTo(this);
      frame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
      frame.setVisible(true);

    } else if (presenter instanceof FixTrainMCPresenter) {
      (frame = ((FixTrainMCPresenter) presenter).createBrakeDistChart()).setLocationRelativeTo(this);
      frame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
      frame.setVisible(true);
    }
  } // createBrakeDistChartAction

  /**
   * Displays the k_dry or a_dry chart of the active MC train model.
   */
  final void createKdryChartAction(final java.awt.event.ActionEvent evt) {
    final javax.swing.JFrame frame;
    final ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      (frame = ((FixTrainMCPresenter) presenter).createNomKdryChart()).setLocationRelativeTo(this);
      frame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
      frame.setVisible(true);
    }
  } // createKdryChartAction

  /**
   * Creates a duplicate of the copied branch and pastes it into current grid of presenter.
   */
  static void pasteDuplicateBranchAction(final java.awt.event.ActionEvent evt) {
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) presenter).pasteDuplicateBranch();
    }
  } // pasteDuplicateBranchAction

  /**
   * Deletes a selected branch of brake nodes in the train model.
   */
  static void deleteBranchAction(final java.awt.event.ActionEvent evt) {
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      ((FixTrainMCPresenter) presenter).deleteBranch();
    }
  } // deleteBranchAction

  /**
   * Exports chart to a png-file, i.e.
   * after pressing the respective export-menu item.
   *
   * @param evt not used
   */
  static void exportPngAction(final java.awt.event.ActionEvent evt) {
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      //noinspection ConstantConditions
      Presenter.exportPNG((FixTrainMCPresenter) presenter);
    }
  } // exportPngAction

  /**
   * Displays the k_dry or a_dry chart for alternative parameters of the active MC train model.
   */
  final void createImportanciesChartAction(final java.awt.event.ActionEvent evt) {
    final javax.swing.JFrame frame;
    final ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
      (frame = ((FixTrainMCPresenter) presenter).createImportanciesKdryChart()).setLocationRelativeTo(this);
      frame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
      frame.setVisible(true);
    }
  } // createImportanciesChartAction

  /**
   * Creates model of braking, i.e.
   * after pressing the respective edit-menu item.
   */
  static void createBrakeModelAction(final java.awt.event.ActionEvent evt) {
    // delegate model creation to model view
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainImmPresenter) {
      //noinspection ConstantConditions
      ((FixTrainImmPresenter) presenter).createBrakeModel();
    }

  } // createBrakeModelAction

  /**
   * Creates model of braking, i.e.
   * after pressing the respective edit-menu item.
   */
  static void createBrakeModelAltAction(final java.awt.event.ActionEvent evt) {
    // delegate model creation to model view
    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainImmPresenter) {
      //noinspection ConstantConditions
      ((FixTrainImmPresenter) presenter).createBrakeModel();
    }
  } // createBrakeModelAltAction

  /**
   * Exports the brake models of the active train model to CSV, i.e. after pressing the respective export-menu item.
   */
  static void exportBrakeModelsCsvAction(final java.awt.event.ActionEvent evt) {
    // delegate export to model view
    ProjectMemberPresenter presenter;
    // Any FixTrainPresenter can export to CSV, whatever its concrete member type.
    if ((presenter = Presenter.getActivePresenter()) instanceof FixTrainPresenter) {
      //noinspection ConstantConditions
      ((FixTrainPresenter) presenter).exportBrakeModelsToCSV();
    }
  } // exportBrakeModelsCsvAction

  /**
   * Creates an MC double parameter in the active library, i.e. after pressing the respective edit-menu item.
   */
  static void createMcDoubleParameterAction(final java.awt.event.ActionEvent evt) {

    ProjectMemberPresenter presenter;
    if ((presenter = Presenter.getActivePresenter()) instanceof LibraryPresenter) {
      //noinspection ConstantConditions
      ((LibraryPresenter) presenter).createMcDoubleParameter();
    }

  } // createMcDoubleParameterAction

  /**
   * Sets the divider locations, depending on the heights of the children.
   */
  private void adjustDividers() {
    // The divider is placed so the output window gets its preferred height when possible, and
    // otherwise at most about half. 20 pixels are kept back as a margin.
    final int gridHeight = dockedTabs.getPreferredSize().height;
    final int outputHeight = this.outputScroll.getPreferredSize().height;
    final int dividerSize = this.graphAndOutputSplit.getHeight() - this.graphAndOutputSplit.getDividerSize() - 20;
    final int gridOutputDivider;
    // Example: a split height of 600 and a divider size of 5 leave 575. A grid of 300 and an
    // output of 200 fit, so the divider goes to 575 − 200 = 375.
    if ((gridHeight + outputHeight) < (dividerSize)) {
      // grid and output fit onto window
      gridOutputDivider = dividerSize - outputHeight;
    } else {
      // Example with 575 available: a grid of 500 and an output of 200 do not fit together, but
      // 200 < 287, so the divider still goes to 375. An output of 400 gives 287 + 20 = 307.
      if (outputHeight < dividerSize / 2) {
        // output fits into window
        gridOutputDivider = dividerSize - outputHeight;
      } else {
        gridOutputDivider = (dividerSize / 2) + 20;
      }
    }
    // A result under 50 pixels, such as when the split is not yet laid out and has near-zero
    // height, falls back to splitting the height in half.
    if (gridOutputDivider < 50) {
      this.graphAndOutputSplit.setDividerLocation(0.5);
    } else {
      this.graphAndOutputSplit.setDividerLocation(gridOutputDivider);
    }
  }

  // Variables declaration
  private JButton addActorButton;
  private JButton addActorReplButton;
  private JButton addCombBrakeFailureButton;
  private JButton addControlButton;
  private JButton addControlReplButton;
  private JButton addMemberButton;
  private JButton addParamButton;
  private JMenu calcMenu;
  private JMenuItem calcModelItem;
  private JButton calcButton;
  private JButton copyButton;
  private JButton addBrakeFailureModelButton;
  private JButton cutButton;
  private JSplitPane dataSplitPane;
  private JButton deleteButton;
  private JToolBar.Separator editSeparator;
  private JMenu editMenu;
  private JMenuItem copyItem;
  private JMenuItem createActorItem;
  private JMenuItem createBrakeFailureItem;
  private JMenuItem createBrakeModelItem;
  private JMenuItem createControlItem;
  private JMenuItem createMcParamItem;
  private JMenuItem createReplBrakeItem;
  private JMenuItem cutItem;
  private JMenuItem deleteItem;
  private JMenuItem deleteBranchItem;
  private JMenuItem pasteItem;
  private JMenuItem pasteDupComponentItem;
  private JMenuItem pasteDupBranchItem;
  private JMenuItem pasteDupReplItem;
  private JMenuItem pasteReplItem;
  private JMenuItem redoItem;
  private JMenuItem undoItem;
  private JMenuItem moveLeftItem;
  private JMenuItem moveRightItem;
  /**
   * This field and the other package-private ones (the result items and the popups) are left open
   * for use by the listener classes in this package.
   */
  JCheckBoxMenuItem expandArchItem;
  private JMenuItem exportPngItem;
  private JMenu exportMenu;
  private JMenuItem exportBrakeModelsItem;
  private JMenuItem exportLimitsItem;
  private JMenu fileMenu;
  private JMenuItem addExistingMemberItem;
  private JMenuItem closeProjectItem;
  private JMenuItem duplicateMemberItem;
  private JMenuItem exitItem;
  private JMenuItem importPackageItem;
  private JMenuItem importPackagePopupItem;
  private JMenuItem moveMemberItem;
  private JMenuItem createMemberItem;
  private JMenuItem createPackageItem;
  private JMenuItem createPackagePopupItem;
  private JMenuItem newProjectItem;
  private JMenuItem openProjectItem;
  private JMenuItem projectPropertiesItem;
  private JMenuItem projectPropertiesPopupItem;
  private JMenuItem removeMemberItem;
  private JMenuItem renameMemberItem;
  private JMenuItem saveMemberItem;
  private JMenuItem saveAllItem;
  JRadioButtonMenuItem absoluteValuesItem;
  JRadioButtonMenuItem correctionFactorsItem;
  private ButtonGroup resultModeGroup;
  private JSplitPane graphAndOutputSplit;
  private JMenu helpMenu;
  private JMenuItem aboutItem;
  private JMenuItem helpItem;
  private JMenuItem setLicenseFileItem;
  private JSeparator statusSeparator;
  private JPopupMenu.Separator fileSeparator6;
  private JPopupMenu.Separator fileSeparator3;
  private JPopupMenu.Separator fileSeparator1;
  private JPopupMenu.Separator fileSeparator5;
  private JPopupMenu.Separator fileSeparator2;
  private JPopupMenu.Separator editMenuSeparator1;
  private JPopupMenu.Separator editMenuSeparator2;
  private JPopupMenu.Separator viewMenuSeparator2;
  private JPopupMenu.Separator fileSeparator4;
  private JPopupMenu.Separator viewMenuSeparator1;
  private JPanel mainPanel;
  JPopupMenu memberPopup;
  private JMenuItem moveMemberPopupItem;
  private JMenuItem removeMemberPopupItem;
  private JMenuItem renameMemberPopupItem;
  private JMenuItem duplicateMemberPopupItem;
  private JMenuBar menuBar;
  private JButton newMemberButton;
  private JMenuItem recentProjectItem1;
  private JMenuItem recentProjectItem2;
  private JMenuItem recentProjectItem3;
  private JMenuItem recentProjectItem4;
  private JMenuItem recentProjectItem5;
  private JButton openProjectButton;
  private JScrollPane outputScroll;
  JPopupMenu packagePopup;
  private JMenuItem addMemberPackagePopupItem;
  private JMenuItem removePackagePopupItem;
  private JMenuItem createMemberPackagePopupItem;
  private JMenuItem renamePackagePopupItem;
  private JButton pasteButton;
  JPopupMenu projectPopup;
  private JMenuItem addMemberProjectPopupItem;
  private JMenuItem createMemberProjectPopupItem;
  private JButton projectPropertiesButton;
  private JScrollPane propertiesScroll;
  private JButton redoButton;
  private JButton saveAllButton;
  private JButton saveButton;
  private JButton showKdryButton;
  private JButton showKdryAltButton;
  private JMenuItem showBrakeDistancesItem;
  private JButton showBrakeDistanceButton;
  private JMenuItem showKdryAltItem;
  private JMenuItem showKdryItem;
  private JMenuItem showScenarioChartItem;
  private JButton showLimitsChartButton;
  /**
   * Static so that the static setStatusText can reach it. It is assigned in initComponents, so
   * each new MainWindow replaces the label used by all static status calls.
   */
  private static JLabel statusLabel;
  private JPanel statusPanel;
  private JToolBar toolBar;
  private JButton undoButton;
  private JMenu viewMenu;
  private JRadioButtonMenuItem zoom100Item;
  private JRadioButtonMenuItem zoom125Item;
  private JRadioButtonMenuItem zoom150Item;
  private JRadioButtonMenuItem zoom175Item;
  private JRadioButtonMenuItem zoom200Item;
  private JRadioButtonMenuItem zoom25Item;
  private JRadioButtonMenuItem zoom50Item;
  private JRadioButtonMenuItem zoom75Item;
  private ButtonGroup zoomGroup;
  private JButton zoomInButton;
  private JButton zoomOutButton;
  private JToolBar.Separator zoomSeparator;
  // End of variables declaration

}
