package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener class that passes action events on to the frame's
 * saveToFile method.
 * <code>
 * TextFrameActionListener textframeListener = new TextFrameActionListener(frame);
 * </code>
 */
final class TextFrameActionListener implements ActionListener {

    /** Frame to which this action listener belongs to. */
	private TextFrame frame;

    /**
     * Instantiates a new listener belonging to a frame object passed as
     * parameter.
     * 
     * <p>Such action can be executed by
     * <code>
     * TextFrameActionListener textframeListener = new TextFrameActionListener(frame);
     * </code>
     * @param frame the frame object, which owns this listener.
     */
	TextFrameActionListener(TextFrame frame) {
		// The listener holds the frame so that actions can be forwarded to it.
		this.frame = frame;
	}
	
	/**
	 * Passes the action event on to the frame.
	 * @param e the action event.
	 * @see TextFrame#saveToFile
	 */
	public final void actionPerformed(ActionEvent e) {
		// The whole event is forwarded, with no filtering, to saveToFile.
		frame.saveToFile(e);
	}
}
