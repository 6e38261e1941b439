package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.TrackProfilePresenter;

/**
 * Listener class that is to listen to the Level 1 button of the track 
 * profile panel. An example is shown below:
 * <code>
 * TrackProfileL1RadioListener l1RadioListener = new 
 *    TrackProfileL1RadioListener(panel);
 * </code>
 */
final class TrackProfileL1RadioListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private TrackProfilePanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * TrackProfileL1RadioListener l1RadioListener = new 
     *    TrackProfileL1RadioListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    TrackProfileL1RadioListener(TrackProfilePanel panel) {
        // The panel is kept so that the updating flag and level1Button's state can be read.
        this.panel = panel;
    }

    /**
     * Listens to the selection of the Level 1 input parameters and passes
     * the selected value to the corresponding presenter.
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void itemStateChanged(ItemEvent e) {
        // L1 is reported only when level1Button becomes selected, always with true; the group's
        // deselect events and updating-time events are ignored.
        if ((!panel.updating) && (panel.level1Button.isSelected()))
            panel.presenter.trackProfileRadioButtonValueChanged(TrackProfilePresenter.TrackProfileRadioButtons.L1,true);
    }
}
