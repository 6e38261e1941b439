package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is to listen to the text entered into the text field
 * of the panel for the absolute distance inaccuracy parameter d_abs2.
 * <code>
 * AbsoluteInaccuracyBActionListener dabs2InaccTextListener<br>
 *    = new AbsoluteInaccuracyBActionListener(panel);
 * </code>
 */
final class AbsoluteInaccuracyBActionListener implements ActionListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed as
     * parameter.
     * 
     * <code>
     * AbsoluteInaccuracyBActionListener dabs2InaccTextListener<br>
     *    = new AbsoluteInaccuracyBActionListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    AbsoluteInaccuracyBActionListener(ScenarioPanel panel) {
        // The panel is kept so that the updating flag and absoluteDistanceB's text are available
        // on each action.
        this.panel = panel;
    }

    /**
     * Listens to the changed absolute distance inaccuracy parameter d_abs2
     * and passes the changed value to the corresponding presenter.
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void actionPerformed(ActionEvent e) {
        // The raw text is passed as DABS2_INACC, and the presenter handles parsing. The guard
        // stops refresh-driven events from being sent back.
        if (!panel.updating)
            panel.presenter.scStringValueChanged(ScenarioPresenter.SCStringValues.DABS2_INACC,panel.absoluteDistanceB.getText());
    }
}
