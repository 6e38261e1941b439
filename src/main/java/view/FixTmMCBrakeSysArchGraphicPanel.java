/*
 * Panel whose painting and size come from a FixTrainMCPresenter: paintComponent clears the white
 * background and then lets the presenter draw when given a Graphics2D. The preferred size follows
 * the presenter's width and height, and a BrakeSysArchMouseListener receives this panel.
 */
package view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.JPanel;

import presenter.FixTrainMCPresenter;

public class FixTmMCBrakeSysArchGraphicPanel extends JPanel {

	FixTrainMCPresenter presenter = null;

	public FixTmMCBrakeSysArchGraphicPanel(FixTrainMCPresenter presenter) {
		super();
		this.presenter = presenter;
		super.setBackground(Color.white);
		super.setFocusable(true);
		super.setVisible(true);
		super.setEnabled(true);
		super.addMouseListener(new BrakeSysArchMouseListener(this));
	}

	Point lastPoint;

	@Override
	public void paintComponent(final Graphics g) {
		super.paintComponent(g);
		if (g instanceof Graphics2D) {
			presenter.draw((Graphics2D) g);
		}
		setPreferredSize(new Dimension(presenter.getWidth(), presenter.getHeight()));
	}

	/**
	 * The size is queried fresh on each call, so layout follows the presenter's current size.
	 */
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(presenter.getWidth(), presenter.getHeight());
	}
}
