package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is to listen to the scenario parameter panel's
 * radio button for it the test uses a further user selectable distance
 * error. An example is shown below:
 * <code>
 * DistanceOtherBItemListener dinacc2Listener =
 *    new DistanceOtherBItemListener(panel);
 * </code>
 */
final class DistanceOtherBItemListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed as
     * parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * DistanceOtherBItemListener dinacc2OtherListener =
     *    new DistanceOtherBItemListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    DistanceOtherBItemListener(ScenarioPanel panel) {
        // The panel is stored so that each event can read its updating flag and the distanceOtherB
        // selection state.
        this.panel = panel;
    }

    /**
     * Listens to a user selectable distance error being used and passes
     * the changed value to the corresponding presenter   
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void itemStateChanged(ItemEvent e) {
        // Only the select event of distanceOtherB reaches the presenter, always with true; the
        // deselect event of the group and any event fired during the panel's own update are
        // dropped.
        if ((!panel.updating) && (panel.distanceOtherB.isSelected()))
            panel.presenter.scRadioButtonValueChanged(ScenarioPresenter.SCRadioButtons.DINACC2_OTHER, true);
    }
}
