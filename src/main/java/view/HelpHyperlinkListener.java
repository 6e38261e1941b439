package view;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * This is the listener for hyperlinks in the help frame.
 */
final class HelpHyperlinkListener implements HyperlinkListener {

	// frame that contains this class
	private HelpFrame frame;

	/**
	 * Creates a new HelpHyperlinkListener.
	 */
	HelpHyperlinkListener(HelpFrame frame) {
		// Keeps the frame whose help pane shows the linked pages.
		this.frame = frame;
	}

	/**
	 * Loads the page of an activated hyperlink.
	 * @param e		hyperlink event
	 */
	public final void hyperlinkUpdate(HyperlinkEvent e) {
		// Only clicks load a page; hover enter and exit events are ignored.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			try {
				frame.helpTextPane.setContentType("text/html");
				frame.helpTextPane.setPage(e.getURL());
			}
			catch (Throwable t) {
				MainWindow.setStatusText(t.toString());
			}
		}
	}
}
