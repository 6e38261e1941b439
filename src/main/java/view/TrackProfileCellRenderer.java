/*
 * Renders track profile table cells, drawing a black border and the look-and-feel focus colour
 * behind focused, editable, non-empty cells. getTableCellRendererComponent decides whether to
 * highlight, and paintComponent then draws the result, so the two calls must run in that order for
 * each cell.
 */
package view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

class TrackProfileCellRenderer extends DefaultTableCellRenderer {
	private final Border border = BorderFactory.createLineBorder(Color.BLACK);
	private boolean	highlighted;
	private TrackProfilePanel trackProfilePanel;

	TrackProfileCellRenderer(TrackProfilePanel aTrackProfilePanel) {
		trackProfilePanel = aTrackProfilePanel;
	}

	/**
	 * One renderer instance stamps every cell, so the highlight flag is recomputed per call; for
	 * example, a focused but empty editable cell is not highlighted.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if((hasFocus && table.isCellEditable(row,column)) && !this.getText().isEmpty() )
			highlighted = true;
		else
			highlighted = false;

		return this;
	}

	// focused editable, non-empty cells get a border and the focus background
	protected void paintComponent(Graphics graphics)
	{
		// The super call above resets the border for each cell, so this line border affects only
		// the highlighted cell being painted.
		if (highlighted)
		{
			setBorder(border);
			int jPanelW = getSize().width;
			int jCompW = getPreferredSize().width;

			// The fill uses the look-and-feel colour for a focused table cell.
			graphics.setColor(UIManager.getColor("Table.focusCellBackground"));
			graphics.fillRect(0, 0, jPanelW, getSize().height);

			graphics.fillRect(jPanelW - jCompW, 0, jPanelW, getSize().height);

			// Making the label transparent stops super.paintComponent from painting its own
			// background over this fill.
			setOpaque(false);
		}
		super.paintComponent(graphics);

		// Opacity is restored so the next, unhighlighted cell paints its normal background.
		setOpaque(true);
	}
}
