package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is used to listen to the speed step value 
 * entered into the scenario parameter panel's text field
 * An example is shown below:
 * <code>
 * SpeedStepActionListener deltaVTextListener = new SpeedStepActionListener(panel);
 * </code>
 */
final class SpeedStepActionListener implements ActionListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * SpeedStepActionListener deltaVTextListener = new SpeedStepActionListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    SpeedStepActionListener(ScenarioPanel panel) {
        // The panel is kept so that the updating flag and the speedStep field can be read when an
        // action fires.
        this.panel = panel;
    }

    /**
     * Listens to the changed value of the speed step used in the scenario
     * and passes the changed value to the corresponding presenter
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void actionPerformed(ActionEvent e) {
        // The speed step text is passed unparsed as DELTA_V, so the presenter validates it. The
        // updating guard stops refreshes from being echoed back.
        if (!panel.updating)
            panel.presenter.scStringValueChanged(ScenarioPresenter.SCStringValues.DELTA_V,panel.speedStep.getText());
    }
}
