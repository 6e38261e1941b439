package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainPresenter;

/**
 * Listener class that is used to listen to the text entered into the fixed
 * train model panel for the parameter V_L. An example is shown below:
 * <code>
 * FixTmVlTextListener vl6TextListener = new FixTmVlTextListener(panel);
 * </code>
 */
final class FixTmVlTextListener implements ActionListener {

    /** Panel to which this listener belongs to. */
    private FixTmBrakeParamPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed as
     * parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * FixTmVlTextListener vl6TextListener = new FixTmVlTextListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    FixTmVlTextListener(FixTmBrakeParamPanel panel) {
        // The panel is kept so that v6Field and the presenter can be reached when the action
        // fires.
        this.panel = panel;
    }

    /**
     * Listens to the changed value entered for the brake model parameter
     * V_L from the fixed model parameters and passes the changed value 
     * to the corresponding presenter
     * @param e flag object, which indicates the change.
     */
    public final void actionPerformed(ActionEvent e) {
        // Unlike the scenario listeners, this one has no updating guard, so every action on
        // v6Field is forwarded. The extra argument 6 is passed to the presenter alongside the raw
        // text.
        panel.presenter.trainModelValueChanged(FixTrainPresenter.FixTrainModelValues.VL,panel.v6Field.getText(),6);
    }
}
