/*
 * White panel, 80 pixels high, that paints the presenter's library name with its description below
 * and clears the item selection when clicked, through its mouse listener.
 */
package presenter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

final class LibraryDescriptionPanel extends JPanel
{
	final LibraryPresenter presenter;
	
	
	
	LibraryDescriptionPanel(LibraryPresenter presenter)
	{
		super();
		
		this.presenter = presenter;
		
		super.setBackground(Color.white);
		
		// Minimum, preferred and maximum heights are all 80, so layouts can stretch the panel only
		// horizontally.
		super.setMinimumSize(new Dimension(100, 80));
		super.setPreferredSize(new Dimension(100, 80));
		super.setMaximumSize(new Dimension(10000, 80));
		
		super.setFocusable(true);
		super.setVisible(true);
		super.setEnabled(true);
		
		super.addMouseListener(new LibraryDescriptionMouseListener(this, presenter));
	}
	
	
	
	
	@Override public final void paintComponent(Graphics g)
	{
		// paints background
		super.paintComponent(g);
		
		// Points GraphDraw at this graphics context with a factor of 1 before the text calls below
		// draw through it.
		GraphDraw.setGraphics2dOutput((Graphics2D) g, 1d, false);
		
		// draw the library name
		GraphDraw.drawText(presenter.library.getName(), 5, 8, Color.BLACK, GraphDraw.TextAlign.LEFT, 11f);
		
		// draw the library description in multiple lines
		GraphDraw.drawMultilineText(presenter.library.getDescription(), 5, 20, Color.BLACK, GraphDraw.TextAlign.LEFT, 11f, 20);
	}
}
