package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is being used to listen to the data set for the
 * second scenario being subtracted from the data set of the reference
 * scenario. An example is shown below:
 * <code>
 * DataDifferenceItemListener secondMinusFirstListener<br>
 *    = new DataDifferenceItemListener(panel);
 * </code>
 */
final class DataDifferenceItemListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * DataDifferenceItemListener secondMinusFirstListener<br>
     *    = new DataDifferenceItemListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    DataDifferenceItemListener(ScenarioPanel panel) {
        // The panel is stored so that each event can read its updating flag and the dataDifference
        // button state.
        this.panel = panel;
    }

    /**
     * Listens to the changed value of the setting at if the second scenario
     * is subtracted from the reference scenario and passes the changed values
     * to the corresponding presenter.
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void itemStateChanged(ItemEvent e) {
        // SECONDMINUSREFSCEN is sent only on selection of dataDifference and always as true;
        // deselect events and events fired while the panel refreshes itself produce no call.
        if ((!panel.updating) && (panel.dataDifference.isSelected())) 
            panel.presenter.scRadioButtonValueChanged(ScenarioPresenter.SCRadioButtons.SECONDMINUSREFSCEN, true);
    }
}
