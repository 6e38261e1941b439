package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is used to listen to the selection in the
 * scenario parameter panel's track profile combo box.
 * An example is shown below: 
 * <code>
 * TrackProfileAItemListener trackProfileList = new TrackProfileAItemListener(panel);
 * </code>
 */
final class TrackProfileAItemListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * TrackProfileAItemListener trackProfileList = new TrackProfileAItemListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    TrackProfileAItemListener(ScenarioPanel panel) {
        // The panel is kept so that the updating flag and trackProfileComboA can be read on each
        // event.
        this.panel = panel;
    }

    /**
     * Listens to the changed track profile selection in the scenario
     * parameter panel's combo box and passes the changed value to the
     * corresponding presenter
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void itemStateChanged(ItemEvent e) {
        // Every non-updating item event, whether deselect or select, forwards the current
        // selection as TP. The cast requires String items.
        if (!panel.updating)
            panel.presenter.scComboBoxValueChanged(ScenarioPresenter.SCComboBoxes.TP,(String)panel.trackProfileComboA.getSelectedItem());
    }
}
