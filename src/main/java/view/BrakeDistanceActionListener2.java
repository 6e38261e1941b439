package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This listener forwards the action event to the frame.
 */
final class BrakeDistanceActionListener2 implements ActionListener {

	// frame that contains this class
	private BrakeDistanceChartFrame frame;

  /**
   * Creates a listener for a frame.
   * @param frame		frame that contains this class
   */
	BrakeDistanceActionListener2(BrakeDistanceChartFrame frame) {
		// Keeps the chart frame that receives the forwarded event.
		this.frame = frame;
	}

	/**
	 * The action event is passed on to the frame's SVG export.
	 */
	public final void actionPerformed(ActionEvent e) {
		frame.exportSvg(e);
	}
}
