package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.TrackProfilePresenter;

/**
 * Listener class that is used to listen to the textfield used for setting
 * the distance along the track after which magnetic braking
 * can be used. An example is shown below:
 * <code>
 * TrackProfileInhMgBrakeLocTextListener mgLocTextListener = <br>
 *    new TrackProfileInhMgBrakeLocTextListener(panel);
 * </code>
 */
final class TrackProfileInhMgBrakeLocTextListener implements ActionListener {

    /** Panel to which this listener belongs to. */
    private TrackProfilePanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * TrackProfileInhMgBrakeLocTextListener mgLocTextListener = <br>
     *    new TrackProfileInhMgBrakeLocTextListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    TrackProfileInhMgBrakeLocTextListener(TrackProfilePanel panel) {
        // The panel is kept so that the updating flag and mgLocField can be read on each action.
        this.panel = panel;
    }

    /**
     * Listens to the value distance along the track after which magnetic
     * braking may start entered in the text field and passes the
     * value to the corresponding presenter.
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void actionPerformed(ActionEvent e) {
        // The text is forwarded unparsed as INH_MGBRAKELOC; nothing is sent while the panel is
        // updating, so refreshes are not echoed back.
        if (!panel.updating)
            panel.presenter.trackProfileStringValueChanged(TrackProfilePresenter.TrackProfileStringValues.INH_MGBRAKELOC,panel.mgLocField.getText());
    }
}
