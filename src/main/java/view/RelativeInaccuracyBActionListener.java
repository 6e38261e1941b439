package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is used to listen to the text entered into the text
 * field of the panel for the parameter d_rel2.
 * <code>
 * RelativeInaccuracyBActionListener drel2InaccTextListener =<br>
 *    new RelativeInaccuracyBActionListener(panel);
 * </code>
 */
final class RelativeInaccuracyBActionListener implements ActionListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <code>
     * RelativeInaccuracyBActionListener drel2InaccTextListener =<br>
     *    new RelativeInaccuracyBActionListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    RelativeInaccuracyBActionListener(ScenarioPanel panel) {
        // The panel is kept so that the updating flag and relativeDistanceB's text can be read on
        // each action.
        this.panel = panel;
    }

    /**
     * Listens to the changed value entered for the parameter d_rel2 and
     * passes the changed value to the corresponding presenter
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void actionPerformed(ActionEvent e) {
        // The field text goes to the presenter unparsed as DREL2_INACC. Skipping it while updating
        // keeps the presenter's own writes to the field from coming back as changes.
        if (!panel.updating)
            panel.presenter.scStringValueChanged(ScenarioPresenter.SCStringValues.DREL2_INACC,panel.relativeDistanceB.getText());
    }
}
