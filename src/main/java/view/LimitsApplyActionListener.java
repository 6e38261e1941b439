package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This listener forwards the action event to the frame.
 */
final class LimitsApplyActionListener implements ActionListener {

	// frame that contains this class
	private LimitsChartFrame frame;

  /**
   * Creates a listener for a frame.
   * @param frame		frame that contains this class
   */
	LimitsApplyActionListener(LimitsChartFrame frame) {
		// Keeps the frame that receives the forwarded event.
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e) {
		// Despite the name, this listener starts a PNG export of the frame.
		frame.exportPng(e);
	}
}
