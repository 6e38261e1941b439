package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** initiates saving the active project member to file */
final class SaveItemListener implements ActionListener {
	private MainWindow window;
	
	SaveItemListener(MainWindow window) {
		this.window = window;
	}
	/**
	 * Forwards to the static MainWindow.saveAction; the window field is never read, so it only
	 * holds the reference.
	 */
	@Override public final void actionPerformed(ActionEvent e) {
		// This shares saveAction with SaveButtonListener, so the menu item and the button save
		// alike.
		MainWindow.saveAction(e);
	}
}
