package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is being used to listen to the scenario parameter
 * panel's radio buttons for the speed inaccuracy. An example is shown
 * below:
 * <code>
 * SpeedFixBItemListener vinacc2FixListener = new SpeedFixBItemListener(panel);
 * </code>
 */
final class SpeedFixBItemListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * SpeedFixBItemListener vinacc2FixListener =
     *    new SpeedFixBItemListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    SpeedFixBItemListener(ScenarioPanel panel) {
        // The listener keeps this panel reference for its whole life and reads the updating flag
        // and the speedFixB button from it on every event.
        this.panel = panel;
    }

    /**
     * Listens to the fixed speed inaccuracy parameter used in the scenario
     * and passes the changed value to the corresponding presenter
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void itemStateChanged(ItemEvent e) {
        // The updating guard stops programmatic refreshes of the panel from echoing back to the
        // presenter. Only the selection of speedFixB is reported; the matching deselect event is
        // ignored, so the presenter always receives true.
        if ((!panel.updating) && (panel.speedFixB.isSelected()))
            panel.presenter.scRadioButtonValueChanged(ScenarioPresenter.SCRadioButtons.VINACC2_FIX, true);
    }
}
