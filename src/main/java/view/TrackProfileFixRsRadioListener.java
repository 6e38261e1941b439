package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.TrackProfilePresenter;

/**
 * Listener class that is used to listen to the fixed release speed
 * button in the track profile panel.
 * An example is shown below:
 * <code>
 * TrackProfileFixRsRadioListener fixRsRadioListener = new 
 *    TrackProfileFixRsRadioListener(panel);
 * </code>
 */
final class TrackProfileFixRsRadioListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private TrackProfilePanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * TrackProfileFixRsRadioListener fixRsRadioListener = new 
     *    TrackProfileFixRsRadioListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    TrackProfileFixRsRadioListener(TrackProfilePanel panel) {
        // The panel is kept so that the updating flag and tracksideReleaseButton's state can be
        // read.
        this.panel = panel;
    }

    /**
     * Listens to the selection of a fixed release speed and passes 
     * the selected value to the corresponding presenter.
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void itemStateChanged(ItemEvent e) {
        // FIX_RS follows tracksideReleaseButton and is reported only when that button becomes
        // selected, always as true, and never during a panel update.
        if ((!panel.updating) && (panel.tracksideReleaseButton.isSelected()))
            panel.presenter.trackProfileRadioButtonValueChanged(TrackProfilePresenter.TrackProfileRadioButtons.FIX_RS,true);
    }
}
