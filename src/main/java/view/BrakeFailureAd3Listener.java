package view;

import presenter.FixTrainCombPresenter;

/**
 * Listens to changes in textfields that contain deceleration values for 
 * the brake failure case
 */
final class BrakeFailureAd3Listener implements java.awt.event.ActionListener {

  private FixTmCombBrakeFailurePanel panel;

  /**
   * Construct a listener for DAd textfields
   * @param panel The dialog being displayed
   */
  BrakeFailureAd3Listener(FixTmCombBrakeFailurePanel panel) {
    super();
    this.panel = panel;
  }

  /**
   * The user has entered a new value, the presenter will handle it
   * @param evt ActionEvent with data
   */
  @Override
  public final void actionPerformed(java.awt.event.ActionEvent evt) {

    // Index 3 selects which deceleration slot the text of dAd3Field updates; the presenter parses
    // and checks the raw text.
    this.panel.presenter.brakeFailureStringValueChanged(FixTrainCombPresenter.BrakeFailureStringValues.D_AD, panel.dAd3Field.getText(), 3);
  }
}
