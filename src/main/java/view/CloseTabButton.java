package view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * This button closes the corresponding tab.
 * @see GraphicTabComponent
 */
final class CloseTabButton extends JButton implements ActionListener {
	private GraphicTabComponent tabComponent;

	/**
	 * This constructor creates the close button for a tab component.
	 */
	public CloseTabButton(GraphicTabComponent tabComponent) {
		super();
		this.tabComponent = tabComponent;
		// A fixed 17 x 17 size matches the X coordinates drawn in paintComponent.
		Dimension size = new Dimension(17, 17);
		this.setPreferredSize(size);
		this.setToolTipText("close this tab");
		//Make the button look the same for all Laf's
		this.setUI(new BasicButtonUI());
		//Make it transparent
		this.setContentAreaFilled(false);
		//No need to be focusable
		this.setFocusable(false);
		this.setBorder(BorderFactory.createEtchedBorder());
		// The etched border is set but not painted, so the button shows only the X.
		this.setBorderPainted(false);
		//Close the proper tab by clicking the button
		this.addActionListener(this);
	}

	/**
	 * Closes the corresponding tab.
	 */
	public final void actionPerformed(ActionEvent e) {
		// find the tab corresponding to this button
		int tabIndex =
	    this.tabComponent.tabbedPane.indexOfTabComponent(this.tabComponent);
		// tab still there?
		if (tabIndex != -1) this.tabComponent.presenter.saveAndHide();
	}

	/**
	 * UI setter. Prevents overriding the UI (disables the standard Look%Feel).
	 */
	public final void updateUI() {
	}

	/**
	 * Draws the X
	 */
	@Override
	final protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		//we must draw the X ourselves
		//because we cannot assume Laf is using these lines
		g.setColor(Color.BLACK);
		// Each stroke of the X is drawn as two lines one pixel apart, which makes it two pixels
		// wide.
		g.drawLine(5, 6, getWidth() - 6 - 2, getHeight() - 6 - 1);
		g.drawLine(6, 6, getWidth() - 6 - 1, getHeight() - 6 - 1);
		g.drawLine(getWidth() - 6 - 2,  6, 5, getHeight() - 6 - 1);
		g.drawLine(getWidth() - 6 - 1,  6, 6, getHeight() - 6 - 1);
		// This disposes the Graphics passed in by Swing.
		g.dispose();
	}
}
