package view;

import presenter.FixTrainCombPresenter;

/**
 * Handles user changes when speed values are entered
 */
final class TrainModelVl4Listener implements java.awt.event.ActionListener {

  private FixTmCombMasterBrakeModelPanel panel;

  /**
   * Construct a listener
   * @param panel The panel that is being listened to
   */
  TrainModelVl4Listener(FixTmCombMasterBrakeModelPanel panel) {
    super();
    this.panel = panel;
  }

  /**
   * New information has been entered
   * @param evt ActionEvent with info
   */
  @Override
  public final void actionPerformed(java.awt.event.ActionEvent evt) {

    // Index 4 matches v4Field; the presenter parses the raw text.
    this.panel.presenter.trainModelStringValueChanged(FixTrainCombPresenter.FixTrainModelStringValues.VL, panel.v4Field.getText(), 4);
  }
}
