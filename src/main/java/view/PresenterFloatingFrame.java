/*
 * Frame that hosts a MemberTabbedPane and opens at a minimum size of 640x480. The close button
 * does nothing by default, so closing is left to the window listener added at the end.
 */
package view;

import java.awt.Dialog;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.ImageIcon;

public class PresenterFloatingFrame extends javax.swing.JFrame
{
	final MemberTabbedPane memberTabbedPane;
	
	/**
	 * Creates a new custom GUI for the user interface.
	 */
	public PresenterFloatingFrame()
	{
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		// Set minimum size
	    setMinimumSize(new Dimension(640,480));
	    
	    pack();

	    // The icon is looked up relative to MainWindow's package. If the resource is missing, the
	    // frame keeps its default icon.
	    URL imageURL = MainWindow.class.getResource("resources/ffticon.png");

		if (imageURL  != null)
		{
			ImageIcon windowIcon = new ImageIcon(imageURL);
			super.setIconImage(windowIcon.getImage());
		}
		
		memberTabbedPane = new MemberTabbedPane(this);
		setModalExclusionType(Dialog.ModalExclusionType.NO_EXCLUDE);
		
		getContentPane().add(memberTabbedPane);

		addWindowListener(new PresenterFloatingFrameWindowListener(this));
	}

	public MemberTabbedPane getMemberTabbedPane() {
		return memberTabbedPane;
	}
}
