package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.TrackProfilePresenter;

/**
 * Class that listens to activation/deactivation of Eddy Brakes on
 * a section of track. An example is shown below:
 * <code>
 * TrackProfileInhEddyCheckListener eddyCheckListener
 * = new TrackProfileInhEddyCheckListener(panel);
 * </code>
 */
final class TrackProfileInhEddyCheckListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private TrackProfilePanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * TrackProfileInhEddyCheckListener eddyCheckListener<br>
     *    = new TrackProfileInhEddyCheckListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
     TrackProfileInhEddyCheckListener(TrackProfilePanel panel) {
        // The panel is kept so that the updating flag and eddyBrakeCheck can be read.
        this.panel = panel;
    }

     /**
      * Listens to parameters deciding whether the section allows using
      * eddy current braking and passes it to the corresponding presenter.
      * <code>
      * panel.updating = true; // Prohibits panel from executing any further involving
      *                        // commands.
      * </code>
      * @param e flag object, which indicates the change.
      */
    public final void itemStateChanged(ItemEvent e) {
        // Both states of eddyBrakeCheck are forwarded as its current isSelected value, except
        // during panel updates.
        if (!panel.updating)
            panel.presenter.trackProfileCheckBoxStateChanged(TrackProfilePresenter.TrackProfileCheckboxes.INH_EDDYCURRENTBRAKE,panel.eddyBrakeCheck.isSelected());
    }
}
