package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is to listen to the scenario parameter panel's
 * radio buttons for location data and the current location being set
 * to correspond to EoA. An example is shown below:
 * <code>
 * LocationEoaItemListener refEoaListener = new LocationEoaItemListener(panel);
 * </code>
 */
final class LocationEoaItemListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * LocationEoaItemListener refEoaListener = new LocationEoaItemListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    LocationEoaItemListener(ScenarioPanel panel) {
        // The panel is stored so that each event can check its updating flag and the locationEoA
        // button state.
        this.panel = panel;
    }

    /**
     * Listens to the currently used location being set to EoA and passes
     * the changed value to the corresponding presenter
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void itemStateChanged(ItemEvent e) {
        // Reports REF_EOA only when locationEoA becomes selected; deselect events and events
        // caused by the panel's own update are skipped, so the presenter always receives true.
        if ((!panel.updating) && (panel.locationEoA.isSelected())) 
            panel.presenter.scRadioButtonValueChanged(ScenarioPresenter.SCRadioButtons.REF_EOA, true);
    }
}
