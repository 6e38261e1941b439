package view;

import presenter.FixTrainCombPresenter;

/**
 * Handles user changes when speed values are entered
 */
final class TrainModelVl1Listener implements java.awt.event.ActionListener {

  private FixTmCombMasterBrakeModelPanel panel;

  /**
   * Construct a listener
   * @param panel The panel that is being listened to
   */
  TrainModelVl1Listener(FixTmCombMasterBrakeModelPanel panel) {
    super();
    this.panel = panel;
  }

  /**
   * New information has been entered
   * @param evt ActionEvent with info
   */
  @Override
  public final void actionPerformed(java.awt.event.ActionEvent evt) {

    // Speed indices start at 1 here, unlike the ADS fields that start at 0.
    this.panel.presenter.trainModelStringValueChanged(FixTrainCombPresenter.FixTrainModelStringValues.VL, panel.v1Field.getText(), 1);
  }
}
