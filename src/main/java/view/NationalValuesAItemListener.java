package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.ScenarioPresenter;

/**
 * Listener class that is to listen to the selection in the scenario
 * parameter panel's national values combo box. An example is
 * shown below:
 * <code>
 * NationalValuesAItemListener nvList = new NationalValuesAItemListener(panel);
 * </code>
 */
final class NationalValuesAItemListener implements ItemListener {

    /** Panel to which this listener belongs to. */
    private ScenarioPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * NationalValuesAItemListener nvList = new NationalValuesAItemListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    NationalValuesAItemListener(ScenarioPanel panel) {
        // The panel is kept so that the updating flag and nationalValuesComboA can be read on each
        // event.
        this.panel = panel;
    }

    /**
     * Listens to the changed national values selection in the scenario
     * parameter panel's combo box and passes the changed value to the
     * corresponding presenter
     * <code>
     * panel.updating = true; // Prohibits panel from executing any further involving
     *                        // commands.
     * </code>
     * @param e flag object, which indicates the change.
     */
    public final void itemStateChanged(ItemEvent e) {
        // Every item event outside an update forwards the current selection, so one user change
        // may call the presenter twice. The items must be Strings for the cast to succeed.
        if (!panel.updating)
            panel.presenter.scComboBoxValueChanged(ScenarioPresenter.SCComboBoxes.NV,(String)panel.nationalValuesComboA.getSelectedItem());
    }
}
