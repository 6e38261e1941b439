package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is being used to listen to the scenario parameter panel's
 * radio buttons when the data of the second scenario is selected.
 * An example is shown below:
 * <code>
 * DataScenarioBItemListener compScenListener = new DataScenarioBItemListener(panel);
 * </code>
 */
final class DataScenarioBItemListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * DataScenarioBItemListener compScenListener = new DataScenarioBItemListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    DataScenarioBItemListener(ScenarioPanel panel) {
        // The panel is stored so that each event can read its updating flag and the dataScenarioB
        // state.
        this.panel = panel;
    }

    /**
     * Listens to the selection of the second scenario's data and passes
     * the changed value to the corresponding presenter
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void itemStateChanged(ItemEvent e) {
        // Forwards COMPSCEN only when dataScenarioB is selected, always with true. The deselect
        // half of the radio group switch and any updating-time events are ignored.
        if ((!panel.updating) && (panel.dataScenarioB.isSelected())) 
            panel.presenter.scRadioButtonValueChanged(ScenarioPresenter.SCRadioButtons.COMPSCEN, true);
    }
}
