package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is being used to listen to the selection in the
 * scenario parameter panel's train model combo box. An example is shown below:
 * <code>
 * TrainModelAItemListener trainModelList = new TrainModelAItemListener(panel);
 * </code>
 */
final class TrainModelAItemListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * TrainModelAItemListener trainModelList = new TrainModelAItemListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    TrainModelAItemListener(ScenarioPanel panel) {
        // The panel is kept so that the updating flag and trainModelComboA can be read on each
        // item event.
        this.panel = panel;
    }

    /**
     * Listens to the changed train model selection in the scenario
     * parameter panel's combo box and passes the changed value to the
     * corresponding presenter
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void itemStateChanged(ItemEvent e) {
        // A combo box fires events for both deselection and selection, so the presenter may be
        // called twice per change, each time with the currently selected item. The cast assumes
        // String items.
        if (!panel.updating)
            panel.presenter.scComboBoxValueChanged(ScenarioPresenter.SCComboBoxes.TM,(String)panel.trainModelComboA.getSelectedItem());
    }

}
