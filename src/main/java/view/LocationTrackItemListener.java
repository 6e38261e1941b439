package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is being used to listen to the scenario parameter
 * panel's radio buttons for location data and the current location
 * being set to correspond to track. An example is shown below:
 * <code>
 * LocationTrackItemListener refTrackListener = new LocationTrackItemListener(panel);
 * </code>
 */
final class LocationTrackItemListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * LocationTrackItemListener refTrackListener = new LocationTrackItemListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    LocationTrackItemListener(ScenarioPanel panel) {
        // The panel is stored so that each item event can check its updating flag and whether
        // locationTrack is selected.
        this.panel = panel;
    }

    /**
     * Listens to the current location being set to track and passes
     * the changed value to the corresponding presenter
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void itemStateChanged(ItemEvent e) {
        // Only the selection of locationTrack is reported, always as true, so deselect events
        // within the group produce no call. Events raised while the panel updates itself are
        // ignored.
        if ((!panel.updating) && (panel.locationTrack.isSelected())) 
            panel.presenter.scRadioButtonValueChanged(ScenarioPresenter.SCRadioButtons.REF_TRACK, true);
    }
}
