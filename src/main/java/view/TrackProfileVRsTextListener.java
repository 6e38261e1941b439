package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.TrackProfilePresenter;

/**
 * Listener class that is to listen to the fixed release speed entered 
 * into the text field of the track profile panel.
 * An example is shown below:
 * <code>
 * TrackProfileVRsTextListener rsTextListener = new TrackProfileVRsTextListener(panel);
 * </code>
 */
final class TrackProfileVRsTextListener implements ActionListener {

    /** Panel to which this listener belongs to. */
    private TrackProfilePanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * TrackProfileVRsTextListener rsTextListener = new TrackProfileVRsTextListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    TrackProfileVRsTextListener(TrackProfilePanel panel) {
        // The panel is kept so that the updating flag and releaseSpeedField can be read on each
        // action.
        this.panel = panel;
    }

    /**
     * Listens to the changed fixed release speed of the track profile
     * set in the text field and passes the value given by the user
     * to the corresponding presenter.
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void actionPerformed(ActionEvent e) {
        // The release speed text is passed unparsed as V_RS for the presenter to validate.
        // Refresh-driven events are suppressed by the guard.
        if (!panel.updating)
            panel.presenter.trackProfileStringValueChanged(TrackProfilePresenter.TrackProfileStringValues.V_RS,panel.releaseSpeedField.getText());
    }
}
