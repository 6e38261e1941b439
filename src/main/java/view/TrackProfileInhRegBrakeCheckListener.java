package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.TrackProfilePresenter;

/**
 * Class that listens to activation/deactivation of regenerative
 * braking active on a section of track.
 */
final class TrackProfileInhRegBrakeCheckListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private TrackProfilePanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * TrackProfileInhRegBrakeCheckListener regenCheckListener
     * = new TrackProfileInhRegBrakeCheckListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
     TrackProfileInhRegBrakeCheckListener(TrackProfilePanel panel) {
        // The panel is kept so that the updating flag and regenBrakeCheck can be read.
        this.panel = panel;
    }

     /**
      * Listens to parameters deciding whether the section allows using
      * regenerative braking and passes it to the corresponding presenter.
      * <code>
      * panel.updating = true; // Prohibits panel from executing any further involving
      *                        // commands.
      * </code>
      * @param e flag object, which indicates the change.
      */
    public final void itemStateChanged(ItemEvent e) {
        // Unlike the radio listeners, both checked and unchecked states are forwarded, using the
        // box's current isSelected value.
        if (!panel.updating)
            panel.presenter.trackProfileCheckBoxStateChanged(TrackProfilePresenter.TrackProfileCheckboxes.INH_REGBRAKE,panel.regenBrakeCheck.isSelected());
    }
}
