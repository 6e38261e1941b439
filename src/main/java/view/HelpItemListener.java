/*
 * Menu action listener that opens one HelpFrame, which is stored in the main window and reused on
 * later clicks.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** shows the help frame, creating it on first use */
final class HelpItemListener implements ActionListener {
	private MainWindow window;
	
	HelpItemListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		// The frame is built only while window.helpFrame is null.
		if (this.window.helpFrame == null) {
			this.window.helpFrame = new HelpFrame();
			this.window.helpFrame.setLocationRelativeTo(this.window);
			// Closing disposes this frame instead of exiting, and setVisible can show a disposed
			// frame again.
			this.window.helpFrame.setDefaultCloseOperation(HelpFrame.DISPOSE_ON_CLOSE);
		}
		this.window.helpFrame.setVisible(true);
	}
}
