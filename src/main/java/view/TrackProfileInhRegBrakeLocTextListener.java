package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.TrackProfilePresenter;

/**
 * Listener class that is to listen to the textfield equipped with the
 * distance along the track after which regenerative braking can be
 * effectively applied.
 * An example is shown below:
 * <code>
 * TrackProfileInhRegBrakeLocTextListener inhRegBrakeLocTextListener <br>
 *     = new TrackProfileInhRegBrakeLocTextListener(panel);
 * </code>
 */
final class TrackProfileInhRegBrakeLocTextListener implements ActionListener {

    /** Panel to which this listener belongs to. */
    private TrackProfilePanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * TrackProfileInhRegBrakeLocTextListener inhRegBrakeLocTextListener <br>
     *    = new TrackProfileInhRegBrakeLocTextListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    TrackProfileInhRegBrakeLocTextListener(TrackProfilePanel panel) {
        // The panel is kept so that the updating flag and regenLocField can be read on each
        // action.
        this.panel = panel;
    }

    /**
     * Listens to the value of the distance along the track after which
     * the regenerative braking can be effectively applied entered into the 
     * text field and passes the inserted value to the corresponding presenter.
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void actionPerformed(ActionEvent e) {
        // The location text is forwarded raw as INH_REGBRAKELOC, and the presenter handles
        // parsing. The guard suppresses events caused by refreshes.
        if (!panel.updating)
            panel.presenter.trackProfileStringValueChanged(TrackProfilePresenter.TrackProfileStringValues.INH_REGBRAKELOC,panel.regenLocField.getText());
    }
}
