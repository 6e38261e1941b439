package view;

import presenter.FixTrainCombPresenter;

/**
 * Handles user entries in the sigma field of the EB build-up time
 */
final class TrainModelEbBuildupSListener implements java.awt.event.ActionListener {

  private FixTmCombMasterBrakeModelPanel panel;

  /**
   * Construct listener
   * @param panel The master panel being displayed
   */
  TrainModelEbBuildupSListener(FixTmCombMasterBrakeModelPanel panel) {
    super();
    this.panel = panel;
  }

  /**
   * New information has been entered by the user
   * @param evt ActionEvent with the data
   */
  @Override
  public final void actionPerformed(java.awt.event.ActionEvent evt) {

    // Sends the raw sigma text of the build-up time; the presenter parses and validates it.
    this.panel.presenter.trainModelStringValueChanged(FixTrainCombPresenter.FixTrainModelStringValues.T_EB_buildup_S,
            this.panel.tEbBuildUpSigmaField.getText());
   }
}
