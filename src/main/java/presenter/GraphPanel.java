/*
 * Draws a fixed-height strip above the result table with the current train model's name and its
 * multi-line description. The model is read from the owning panel's presenter on each repaint.
 */
package presenter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import model.PackageMember;

final class GraphPanel extends JPanel {
    GraphPanel(ResultTablePanel owner) {
        super();
        this.owner = owner;
        super.setBackground(Color.white);
        super.setMinimumSize(new Dimension(100, 80));
        super.setPreferredSize(new Dimension(100, 80));
        super.setMaximumSize(new Dimension(10000, 80));
        super.setFocusable(true);
        super.setVisible(true);
        super.setEnabled(true);
    }

    public final void paintComponent(Graphics g) {
        super.paintComponent(g);

        // GraphDraw is handed the Graphics2D first and then draws without it, so the output must
        // be set before any text call. Other Graphics kinds get only the default painting.
        if (!(g instanceof Graphics2D))
            return;

        GraphDraw.setGraphics2dOutput((Graphics2D) g, 1.0, false);

        PackageMember packageMember = owner.presenter.getFixTrainModel();
        GraphDraw.drawText(packageMember.getName(), 5, 8,
                Color.BLACK, GraphDraw.TextAlign.LEFT, 11.0F);
        GraphDraw.drawMultilineText(packageMember.getDescription(), 5, 20, Color.BLACK,
                GraphDraw.TextAlign.LEFT, 20.0F, 11);
    }

    private ResultTablePanel owner;
}
