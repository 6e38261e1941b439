package view;

import presenter.FixTrainCombPresenter;

/**
 * Listens to changes in textfields that contain deceleration values
 */
final class TrainModelAds4Listener implements java.awt.event.ActionListener {

  private FixTmCombMasterBrakeModelPanel panel;

  /**
   * Construct a listener for ADS textfields
   * @param panel The dialog being displayed
   */
  TrainModelAds4Listener(FixTmCombMasterBrakeModelPanel panel) {
    super();
    this.panel = panel;
  }

  /**
   * The user has entered a new value, the presenter will handle it
   * @param evt ActionEvent with data
   */
  @Override
  public final void actionPerformed(java.awt.event.ActionEvent evt) {

    // Index 4 ties ad4SigmaField to the fifth ADS slot; the raw text goes to the presenter, which
    // parses it.
    this.panel.presenter.trainModelStringValueChanged(FixTrainCombPresenter.FixTrainModelStringValues.ADS, panel.ad4SigmaField.getText(), 4);
  }
}
