package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is being used to listen to the text entered into
 * the text field of the panel for the value of the parameter v_inacc2.
 * An example is shown below:
 * <code>
 * SpeedInaccuracyBActionListener vinacc2TextListener = new SpeedInaccuracyBActionListener(panel);
 * </code>
 */
final class SpeedInaccuracyBActionListener implements ActionListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * SpeedInaccuracyBActionListener vinacc2TextListener =
     *    new SpeedInaccuracyBActionListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    SpeedInaccuracyBActionListener(ScenarioPanel panel) {
        // The panel is stored so that each action event can read its updating flag and the current
        // text of speedInaccuracyB.
        this.panel = panel;
    }

    /**
     * Listens to the changed value entered for the speed inaccuracy
     * parameter used for the fixed speed inaccuracy option in the scenario
     * and passes the changed value to the corresponding presenter
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void actionPerformed(ActionEvent e) {
        // The raw text is forwarded unparsed, so validation and conversion of V_INACC2 are the
        // presenter's job. Nothing is sent while the panel is updating itself, which keeps
        // refreshes from looping back.
        if (!panel.updating)
            panel.presenter.scStringValueChanged(ScenarioPresenter.SCStringValues.V_INACC2,panel.speedInaccuracyB.getText());
    }
}
