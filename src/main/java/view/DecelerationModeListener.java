package view;

import presenter.FixTrainCombPresenter;

/**
 * Handles the event of selecting the deceleration (instead of brakeforces)
 */
final class DecelerationModeListener implements javax.swing.event.ChangeListener {

  private FixTmCombMasterBrakeModelPanel panel;

  /**
   * Create listener
   * @param panel Panel to listen to
   */
  DecelerationModeListener(FixTmCombMasterBrakeModelPanel panel) {
    super();
    this.panel = panel;
  }

  /**
   * A new selection has been made, the presenter will handle it
   * @param evt ChangeEvent for this
   */
  @Override
  public final void stateChanged(javax.swing.event.ChangeEvent evt) {

    // Change events also fire on deselection, so the mode is set only when this radio is the one
    // selected.
    if (this.panel.enterDecelerationsRadio.isSelected()) {
      this.panel.presenter.setDataEntryMode(FixTrainCombPresenter.entryModes.DECELERATIONS);
    }

  }
}
