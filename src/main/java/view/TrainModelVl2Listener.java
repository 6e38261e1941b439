package view;

import presenter.FixTrainCombPresenter;

/**
 * Handles user changes when speed values are entered
 */
final class TrainModelVl2Listener implements java.awt.event.ActionListener {

  private FixTmCombMasterBrakeModelPanel panel;

  /**
   * Construct a listener
   * @param panel The panel that is being listened to
   */
  TrainModelVl2Listener(FixTmCombMasterBrakeModelPanel panel) {
    super();
    this.panel = panel;
  }

  /**
   * New information has been entered
   * @param evt ActionEvent with info
   */
  @Override
  public final void actionPerformed(java.awt.event.ActionEvent evt) {

    // Index 2 matches v2Field; the presenter parses the raw text.
    this.panel.presenter.trainModelStringValueChanged(FixTrainCombPresenter.FixTrainModelStringValues.VL, panel.v2Field.getText(), 2);
  }
}
