package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.TrackProfilePresenter;

/**
 * Class that listens to Level 2/3 radio button. An example is shown below:
 * <code>
 * TrackProfileL23RadioListener l23Listener = new TrackProfileL23RadioListener(panel);
 * </code>
 */
final class TrackProfileL23RadioListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private TrackProfilePanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * TrackProfileL23RadioListener l23Listener = new TrackProfileL23RadioListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    TrackProfileL23RadioListener(TrackProfilePanel panel) {
        // The panel is kept so that the updating flag and level23Button's state can be read.
        this.panel = panel;
    }

    /**
     * Listens to the selection of the Level 2/3 input values and passes
     * the selected value to the corresponding presenter.
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void itemStateChanged(ItemEvent e) {
        // L23 is reported only on selection of level23Button, always as true, and never while the
        // panel updates itself.
        if ((!panel.updating) && (panel.level23Button.isSelected()))
            panel.presenter.trackProfileRadioButtonValueChanged(TrackProfilePresenter.TrackProfileRadioButtons.L23,true);
    }
}
