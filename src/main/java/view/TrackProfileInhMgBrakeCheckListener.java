package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.TrackProfilePresenter;

/**
 * Class that listens to activation/deactivation of magnetic
 * braking active on a section of track. A user can the check box using
 * <code>
 * panel.mgBrakeCheck.isSelected();
 * </code>
 */
final class TrackProfileInhMgBrakeCheckListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private TrackProfilePanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code> TrackProfileInhMgBrakeCheckListener nmgCheckListener
     * = new TrackProfileInhMgBrakeCheckListener(panel); </code>
     * @param panel the panel object, which owns this listener.
     */
     TrackProfileInhMgBrakeCheckListener(TrackProfilePanel panel) {
        // The panel is kept so that the updating flag and mgBrakeCheck can be read.
        this.panel = panel;
    }

     /**
      * Listens to parameters deciding whether the section allows using
      * magnetic brakes and passes it to the corresponding presenter.
      * <code>
      * panel.updating = true; // Prohibits panel from executing any further involving
      *                        // commands.
      * </code>
      * @param e flag object, which indicates the change.
      */
    public final void itemStateChanged(ItemEvent e) {
        // Both check and uncheck are forwarded with the current state of the box, except while the
        // panel is updating.
        if (!panel.updating)
            panel.presenter.trackProfileCheckBoxStateChanged(TrackProfilePresenter.TrackProfileCheckboxes.INH_MGBRAKE,panel.mgBrakeCheck.isSelected());
    }
}
