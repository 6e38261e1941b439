package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This listener forwards the action event to the frame.
 */
final class LimitsResetActionListener implements ActionListener {

	// frame that contains this class
	private LimitsChartFrame frame;

  /**
   * Creates a listener for a frame.
   * @param frame		frame that contains this class
   */
	LimitsResetActionListener(LimitsChartFrame frame) {
		// Keeps the frame that receives the forwarded event.
		this.frame = frame;
	}

	/**
	 * Despite the name, this listener starts an SVG export of the frame.
	 */
	public final void actionPerformed(ActionEvent e) {
		frame.exportSvg(e);
	}
}
