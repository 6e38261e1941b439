package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is used to listen to the selection in the normal
 * service brake model combo box of the scenario parameter panel.
 * An example is shown below:
 * <code>
 * NormalServiceBrakeModelAItemListener brakeModelList = new NormalServiceBrakeModelAItemListener(panel);
 * </code>
 */
final class NormalServiceBrakeModelAItemListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * NormalServiceBrakeModelAItemListener brakeModelList = new NormalServiceBrakeModelAItemListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    NormalServiceBrakeModelAItemListener(ScenarioPanel panel) {
        // The panel is kept so that the updating flag and normalServiceBrakeModelComboA can be
        // read.
        this.panel = panel;
    }

    /**
     * Listens to the changed normal service brake model selection in the
     * scenario parameter panel's combo box and passes the changed value
     * to the corresponding presenter
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void itemStateChanged(ItemEvent e) {
        // Both the deselect and select item events pass this guard, so the presenter can receive
        // the same current selection twice. The cast requires String items in the combo box.
        if (!panel.updating)
            panel.presenter.scComboBoxValueChanged(ScenarioPresenter.SCComboBoxes.NSBM,(String)panel.normalServiceBrakeModelComboA.getSelectedItem());
    }
}
