package view;

/**
 * Listens to button presses in the AboutBox
 */
final class AboutBoxCloseListener implements java.awt.event.ActionListener {

  private AboutBox box;

  /**
   * Constructor
   * @param box The AboutBox to handle
   */
  AboutBoxCloseListener(AboutBox box) {
    this.box = box;
  }

  /**
   * Something in the AboutBox has been pressed
   * @param evt Action event
   */
  @Override
  public final void actionPerformed(java.awt.event.ActionEvent evt) {
    // Close window
    this.box.dispose();
  }
}
