package view;

import presenter.FixTrainCombPresenter;

/**
 * Handles user selections of data entry mode
 */
final class BrakeForcesModeListener implements javax.swing.event.ChangeListener {

  private FixTmCombMasterBrakeModelPanel panel;

  /**
   * Construct a listener
   * @param panel The panel that is the data entry screen
   */
  BrakeForcesModeListener(FixTmCombMasterBrakeModelPanel panel) {
    super();
    this.panel = panel;
  }

  /**
   * User has just made a selection
   * @param evt ChangeEvent with data
   */
  @Override
  public final void stateChanged(javax.swing.event.ChangeEvent evt) {

    // Change events also fire on deselection, so the mode is set only while this radio is
    // selected.
    if (this.panel.enterBrakeForcesRadio.isSelected()) {
      this.panel.presenter.setDataEntryMode(FixTrainCombPresenter.entryModes.BRAKE_FORCES);
    }
  }
}
