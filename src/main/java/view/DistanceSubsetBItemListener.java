package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is being used to listen to the scenario parameter
 * panel's radio buttons for the distance inaccuracy a subset of the
 * distance error values is used. An example is shown below:
 * <code>
 * DistanceSubsetBItemListener dinacc2Listener = new DistanceSubsetBItemListener(panel);
 * </code>
 */
final class DistanceSubsetBItemListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * DistanceSubsetBItemListener dinacc2SubsetListener =
     *    new DistanceSubsetBItemListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    DistanceSubsetBItemListener(ScenarioPanel panel) {
        // The panel is stored so that each item event can read its updating flag and the selection
        // state of distanceSubsetB.
        this.panel = panel;
    }

    /**
     * Listens to the parameter subset of the distance error values
     * used for the distance inaccuracy in the scenario and passes
     * the changed value to the corresponding presenter
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void itemStateChanged(ItemEvent e) {
        // Radio buttons fire both deselect and select events. Checking isSelected reports only the
        // newly chosen option, always as true, and the updating flag suppresses events caused by
        // the panel's own refresh.
        if ((!panel.updating) && (panel.distanceSubsetB.isSelected()))
            panel.presenter.scRadioButtonValueChanged(ScenarioPresenter.SCRadioButtons.DINACC2_SUBSET041, true);
    }
}
