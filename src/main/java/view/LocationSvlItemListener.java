package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is to listen to the scenario parameter panel's
 * radio buttons for location data and the current location being set
 * to correspond to SvL. An example is shown below:
 * <code>
 * LocationSvlItemListener refSvLListener = new LocationSvlItemListener(panel);
 * </code>
 */
final class LocationSvlItemListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * LocationSvlItemListener refSvLListener = new LocationSvlItemListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    LocationSvlItemListener(ScenarioPanel panel) {
        // The panel is stored so that each event can check its updating flag and the locationSvL
        // button state.
        this.panel = panel;
    }

    /**
     * Listens to the currently used location being set to SvL and passes
     * the changed value to the corresponding presenter
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void itemStateChanged(ItemEvent e) {
        // Reports REF_SVL only when locationSvL becomes selected; deselect events and events
        // raised during a panel update never reach the presenter.
        if ((!panel.updating) && (panel.locationSvL.isSelected())) 
            panel.presenter.scRadioButtonValueChanged(ScenarioPresenter.SCRadioButtons.REF_SVL, true);
    }
}
