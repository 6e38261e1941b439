package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** tries to set the interface zoom to normal size (100%) */
final class Zoom100Listener implements ActionListener {
	private MainWindow window;
	
	Zoom100Listener(MainWindow window) {
		this.window = window;
	}
	/**
	 * Forwards to the static MainWindow.zoom100Action; the window field is never read here.
	 */
	@Override public final void actionPerformed(ActionEvent e) {
		// A static call: the result is the same whichever window, or none, this listener was built
		// with.
		MainWindow.zoom100Action(e);
	}
}
