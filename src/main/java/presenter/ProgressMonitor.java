/*
 * Shows a dialog tracking nested work as a stack of ProgressTask levels: index 0 is the outermost
 * level and the last entry is the innermost. Callers push a level with createSublevel, step
 * through its tasks with nextTask, report progress within the current task with setTaskProgress,
 * and pop the level with finishLevel. Progress reported at the innermost level is added to every
 * enclosing level, divided by each level's task count on the way up. The top bar shows level 0's
 * completion, the second bar shows the innermost task, and up to ten level descriptions are
 * listed. The Stop button hands this dialog to a ProgressCancelListener, and isCancelled reports
 * the package-visible flag.
 */
package presenter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressMonitor extends JDialog {

    /**
     * Package-visible and set to false in the constructor; isCancelled only reads it.
     */
    boolean cancelled;
    private final JPanel mainPanel;
    private final JLabel levelLabel;
    private final JProgressBar levelProgressBar;
    /**
     * Raw list of ProgressTask objects used as a stack; the constructor puts one entry in it.
     */
    private final ArrayList levels = new ArrayList();
    private final JPanel levelLabelsPanel;
    /**
     * Fixed at ten rows, so levels at index 10 or deeper get no description label.
     */
    private final JLabel[] levelLabels;
    private final JLabel taskLabel;
    private final JProgressBar taskProgressBar;
    private final JButton stopButton;

    /**
     * Creates a new progress monitor dialog
     */
    public ProgressMonitor(Window owner, String title, String labelText) {
        // DOCUMENT_MODAL blocks input to the owner's window hierarchy while the dialog is shown.
        super(owner, title, Dialog.ModalityType.DOCUMENT_MODAL);

        this.setMinimumSize(new Dimension(350, 100));

        this.setLayout(new BorderLayout());

        mainPanel = new JPanel();

        BoxLayout mainPanelLayout = new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS);
        mainPanel.setLayout(mainPanelLayout);

        levelLabel = new JLabel(labelText);
        levelLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        levelLabel.setAlignmentY(Component.TOP_ALIGNMENT);
        levelProgressBar = new JProgressBar(0, 100);
        levelProgressBar.setAlignmentX(Component.LEFT_ALIGNMENT);
        levelProgressBar.setAlignmentY(Component.TOP_ALIGNMENT);
        taskLabel = new JLabel("Task");
        taskLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        taskLabel.setAlignmentY(Component.TOP_ALIGNMENT);
        taskProgressBar = new JProgressBar(0, 100);
        taskProgressBar.setAlignmentX(Component.LEFT_ALIGNMENT);
        taskProgressBar.setAlignmentY(Component.TOP_ALIGNMENT);
        levelLabelsPanel = new JPanel();
        levelLabelsPanel.setLayout(new BoxLayout(levelLabelsPanel, BoxLayout.PAGE_AXIS));
        levelLabelsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        levelLabelsPanel.setAlignmentY(Component.TOP_ALIGNMENT);

        // Each row starts as a single space so the label keeps a line of height before any
        // description is set.
        levelLabels = new JLabel[10];
        for (int i = 0; i < levelLabels.length; i++) {
            levelLabels[i] = new JLabel(" ");
            levelLabelsPanel.add(levelLabels[i]);
        }

        mainPanel.add(levelLabel);
        mainPanel.add(levelProgressBar);
        mainPanel.add(taskLabel);
        mainPanel.add(taskProgressBar);
        mainPanel.add(levelLabelsPanel);

        stopButton = new JButton("Stop");
        stopButton.setFocusPainted(false);
        stopButton.addActionListener(new ProgressCancelListener(this));

        // A Swing component has only one parent, so this call moves levelLabel out of mainPanel
        // and places it above the panel.
        add(BorderLayout.NORTH, levelLabel);
        add(BorderLayout.CENTER, mainPanel);
        add(BorderLayout.SOUTH, stopButton);

        // The title-bar close button is ignored, so the code that drives the monitor must close
        // it.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        cancelled = false;

        // A total of 1 lets level 0's completed value run from 0 to 1, which maps straight onto
        // the top bar as a percentage.
        ProgressTask initialLevel = new ProgressTask(this, labelText, 1);
        levels.add(initialLevel);

        this.setLocationRelativeTo(owner);

        pack();
    }

    /**
     * Takes the fraction done of the innermost current task. Only the increase since the last call
     * is applied: for example, with a sublevel of 4 tasks, a call with 0.5 adds 0.5 to the
     * sublevel and 0.5/4 = 0.125 to level 0, so the top bar shows 12.
     */
    public void setTaskProgress(double progress) {
        // Only values up to 1.0 should be passed into this method, which is reflected by this check
        if (progress > 1.0)
            return;
        int last = levels.size() - 1;
        double difference = progress - ((ProgressTask) levels.get(last)).completed;
        // A value lower than the one already recorded is ignored, so progress never moves
        // backwards.
        if (difference < 0)
            return;
        for (int i = last; i >= 0; i--) {
            ((ProgressTask) levels.get(i)).completed += difference;
            // Scales the increase by this level's task count before it is added to the next outer
            // level.
            difference /= (double) ((ProgressTask) levels.get(i)).total;
        }
        taskProgressBar.setValue(((ProgressTask) levels.get(last)).getPercentage());
        levelProgressBar.setValue((int) (((ProgressTask) levels.get(0)).completed * 100));
    }

    /**
     * Returns the new level's index in the stack; only indices below 10 get their description
     * shown.
     */
    public int createSublevel(String taskName, int totalTasks) {
        ProgressTask sublevel = new ProgressTask(this, taskName, totalTasks);
        levels.add(sublevel);
        int last = levels.size() - 1;
        if (last < 10)
            levelLabels[last].setText(((ProgressTask) levels.get(last)).description);
        return levels.size() - 1;
    }

    /**
     * If a task is already running, it is first completed by pushing its progress to 1.0. The
     * method then moves on and returns the new task's index, or -1 once all tasks are used. For
     * example, with total 3 it returns 0, 1 and 2, and then -1.
     */
    public int nextTask(String taskName) {
        ProgressTask currentLevel = (ProgressTask) levels.get(levels.size() - 1);

        if (currentLevel.current >= 0)
            setTaskProgress(1.0);

        int newCurrent = currentLevel.current + 1;

        if (newCurrent >= currentLevel.total)
            return -1;

        currentLevel.current = newCurrent;
        currentLevel.typeName = taskName;
        // The next setTaskProgress call measures its increase against this zero.
        currentLevel.completed = 0.0;
        taskLabel.setText(taskName);
        taskProgressBar.setValue(currentLevel.getPercentage());

        return newCurrent;
    }

    /**
     * Appends the suffix to the stored task name rather than to the shown text, so repeated calls
     * replace the suffix instead of stacking it.
     */
    public void extendTaskLabel(String labelExtend) {
        ProgressTask currentLevel = (ProgressTask) levels.get(levels.size() - 1);

        if (currentLevel == null)
            return;

        taskLabel.setText(currentLevel.typeName + labelExtend);
    }

    /**
     * Credits any unfinished share to the enclosing levels, then pops the innermost level and
     * returns how many levels remain.
     */
    public int finishLevel() {
        int last = levels.size() - 1;
        ProgressTask currentLevel = (ProgressTask) levels.get(last);
        int current = currentLevel.current;

        // set all current subtasks to 100%
        for (int i = current; i < currentLevel.total; i++) {
            nextTask("Skipped");
        }

        if (last < 10)
            levelLabels[last].setText(" ");

        // Removes by index, because the int overload of remove is chosen.
        levels.remove(last);

        // Restores the task label and bar of the level that is now innermost.
        if (levels.size() > 0) {
            ProgressTask newLevel = (ProgressTask) levels.get(levels.size() - 1);
            taskLabel.setText(newLevel.typeName);
            taskProgressBar.setValue(newLevel.getPercentage());
        }

        return levels.size();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
