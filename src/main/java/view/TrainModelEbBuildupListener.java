package view;

import presenter.FixTrainCombPresenter;

/**
 * Handles user entries in Master tab text boxes
 */
final class TrainModelEbBuildupListener implements java.awt.event.ActionListener {

  private FixTmCombMasterBrakeModelPanel panel;

  /**
   * Construct listener
   * @param panel The master panel being displayed
   */
  TrainModelEbBuildupListener(FixTmCombMasterBrakeModelPanel panel) {
    super();
    this.panel = panel;
  }

  /**
   * New information has been entered by the user
   * @param evt ActionEvent with the data
   */
  @Override
  public final void actionPerformed(java.awt.event.ActionEvent evt) {

    // Sends the raw text of the build-up time field; the presenter parses and validates it.
    this.panel.presenter.trainModelStringValueChanged(FixTrainCombPresenter.FixTrainModelStringValues.T_EB_buildup,
            this.panel.tEbBuildUpField.getText());
  }
}
