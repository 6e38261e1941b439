package view;

import presenter.FixTrainCombPresenter;

/**
 * Handles user entries in the Q text field for brake failures
 */
final class BrakeFailureQListener implements java.awt.event.ActionListener {

  private FixTmCombBrakeFailurePanel panel;

  /**
   * Construct a listener
   * @param panel The dialog being displayed
   */
  BrakeFailureQListener(FixTmCombBrakeFailurePanel panel) {
    super();
    this.panel = panel;
  }

  /**
   * User entered something in a text box, the presenter will check it
   * @param evt ActionEvent with data
   */
  @Override
  public final void actionPerformed(java.awt.event.ActionEvent evt) {

    // Passes the raw field text; the presenter does any parsing and checking.
    this.panel.presenter.brakeFailureStringValueChanged(
            FixTrainCombPresenter.BrakeFailureStringValues.Q,
            this.panel.unavailabilityField.getText());
  }
 
}
