package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.FixTrainPresenter;

/**
 * Listener class that is used to listen to the text entered into the
 * fixed train model panel for the parameter T_sb_buildup.
 * An example is shown below:
 * <code>
 * FixTmTSbBuildupTextListener t_sb_buildupTextListener = new FixTmTSbBuildupTextListener(panel);
 * </code>
 */
final class FixTmTSbBuildupTextListener implements ActionListener {

    /** Panel to which this listener belongs to. */
    private FixTmBrakeParamPanel panel;

    /**
     * Instantiates a new listener belonging to a panel object passed
     * as parameter.
     * 
     * <p>Example is shown below:
     * <code>
     * FixTmTSbBuildupTextListener t_sb_buildupTextListener = new 
     *    FixTmTSbBuildupTextListener(panel);
     * </code>
     * @param panel the panel object, which owns this listener.
     */
    FixTmTSbBuildupTextListener(FixTmBrakeParamPanel panel) {
        // The panel is kept so that tSbBuildUpField and the presenter can be reached.
        this.panel = panel;
    }

    /**
     * Listens to the changed service brake build up time parameter
     * and passes the changed value to the corresponding presenter.
     * @param e flag object, which indicates the change.
     */
    public final void actionPerformed(ActionEvent e) {
        // This call has no updating guard, so every action is forwarded, and unlike
        // FixTmVlTextListener it passes no index argument.
        panel.presenter.trainModelValueChanged(FixTrainPresenter.FixTrainModelValues.T_SB_buildup,panel.tSbBuildUpField.getText());
    }
}
