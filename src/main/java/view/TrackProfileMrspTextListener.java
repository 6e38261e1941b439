package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.TrackProfilePresenter;

/**
 * Listener class that is used to listen to the fixed maximum MRSP 
 * speed entered into the track profile panel.
 * An example is shown below:
 * <code>
 * TrackProfileMrspTextListener mrspTextListener = new TrackProfileMrspTextListener(panel);
 * </code>
 */
final class TrackProfileMrspTextListener implements ActionListener {

    /** Panel to which this listener belongs to. */
    private TrackProfilePanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * TrackProfileMrspTextListener mrspTextListener = new TrackProfileMrspTextListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    TrackProfileMrspTextListener(TrackProfilePanel panel) {
        // The panel is kept so that the updating flag and mrspField can be read when an action
        // fires.
        this.panel = panel;
    }

    /**
     * Listens to the changed MRSP speed of the track section entered 
     * into the text field and passes the string to the corresponding 
     * presenter.
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void actionPerformed(ActionEvent e) {
        // The MRSP text is forwarded unparsed under V_MRSP. The updating guard stops the
        // presenter's own writes to the field from looping back.
        if (!panel.updating)
            panel.presenter.trackProfileStringValueChanged(TrackProfilePresenter.TrackProfileStringValues.V_MRSP,panel.mrspField.getText());
    }
}
