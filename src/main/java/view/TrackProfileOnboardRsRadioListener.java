package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.TrackProfilePresenter;

/**
 * Listener class that is used to listen to the onboard release 
 * speed button in the track profile panel.
 * An example is shown below:
 * <code>
 * TrackProfileOnboardRsRadioListener onboardRsRadioListener = new 
 *    TrackProfileOnboardRsRadioListener(panel);
 * </code>
 */
final class TrackProfileOnboardRsRadioListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private TrackProfilePanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * TrackProfileOnboardRsRadioListener onboardRsRadioListener = new
     *    TrackProfileOnboardRsRadioListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    TrackProfileOnboardRsRadioListener(TrackProfilePanel panel) {
        // The panel is kept so that the updating flag and onboardReleaseButton's state can be
        // read.
        this.panel = panel;
    }

    /**
     * Listens to the selection of calculating the release speed by onboard
     * equipment and passes the selected value to the corresponding 
     * presenter.
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void itemStateChanged(ItemEvent e) {
        // Only the select event of onboardReleaseButton is reported, always with true; deselect
        // events and updating-time events are dropped.
        if ((!panel.updating) && (panel.onboardReleaseButton.isSelected()))
            panel.presenter.trackProfileRadioButtonValueChanged(TrackProfilePresenter.TrackProfileRadioButtons.ONBOARD_RS,true);
    }
}
