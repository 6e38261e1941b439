package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is being used to listen to the text entered into
 * the text field of the panel for the maximum speed value.
 * An example is shown below:
 * <code>
 * MaxSpeedActionListener vmaxTextListener = new MaxSpeedActionListener(panel);
 * </code>
 */
final class MaxSpeedActionListener implements ActionListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * MaxSpeedActionListener vmaxTextListener = new MaxSpeedActionListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    MaxSpeedActionListener(ScenarioPanel panel) {
        // The panel is kept so that the updating flag and the maxSpeed field can be read when the
        // action fires.
        this.panel = panel;
    }

    /**
     * Listens to the changed value entered for the maximum speed
     * parameter and passes the changed value to the corresponding presenter
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void actionPerformed(ActionEvent e) {
        // The text is forwarded as typed, so parsing V_MAX belongs to the presenter. The updating
        // guard prevents a refresh of the field from being reported as a user edit.
        if (!panel.updating)
            panel.presenter.scStringValueChanged(ScenarioPresenter.SCStringValues.V_MAX,panel.maxSpeed.getText());
    }
}
