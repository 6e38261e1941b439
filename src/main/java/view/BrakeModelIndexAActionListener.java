package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is used to listen to the brake model index
 * entered into the text field of the scenario parameter panel.
 * An example is shown below:
 * <code>
 * BrakeModelIndexAActionListener brakemodelTextListener = new BrakeModelIndexAActionListener(panel);
 * </code>
 */
final class BrakeModelIndexAActionListener implements ActionListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * BrakeModelIndexAActionListener brakemodelTextListener = new BrakeModelIndexAActionListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    BrakeModelIndexAActionListener(ScenarioPanel panel) {
        // The panel is kept so that the updating flag and brakeModelIndexA's text can be read when
        // an action fires.
        this.panel = panel;
    }

    /**
     * Listens to the changed brake model index value used in the scenario
     * and passes the changed value to the corresponding presenter
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void actionPerformed(ActionEvent e) {
        // The index is forwarded as raw text under BMI, so converting it to a number is the
        // presenter's job. Nothing is sent while the panel is updating.
        if (!panel.updating)
            panel.presenter.scStringValueChanged(ScenarioPresenter.SCStringValues.BMI, panel.brakeModelIndexA.getText());
    }
}
