package presenter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import model.FixTrainComb.BrakeModelIndexSection;
import model.FixTrainComb.FixTrainModelComb;

/**
 * Graphic above the sections table of a {@link FixTrainCombPresenter}: the 16 bits of the brake
 * model index, bit 15 left, and per brake failure model the bits of its section.
 */
final class SectionsPanel extends JPanel {
    private static final int margin = 5;
    private static final int nameWidth = 150;
    private static final int bitWidth = 24;
    private static final int rowHeight = 16;

    SectionsPanel(FixTrainCombPresenter presenter) {
        super();
        this.presenter = presenter;
        super.setBackground(Color.white);
        super.setFocusable(true);
        super.setVisible(true);
        super.setEnabled(true);
    }

    // one header row and one row per brake failure model
    public final Dimension getPreferredSize() {
        // Width is 2*5 + 150 + 16*24 = 544 px. With 3 failure models, height is 2*5 + 4*16 = 74
        // px.
        return new Dimension(2 * margin + nameWidth + 16 * bitWidth,
                2 * margin + (1 + presenter.getTrainModel().getNBrakeComponentsModels()) * rowHeight);
    }

    public final Dimension getMinimumSize() {
        return getPreferredSize();
    }

    // only the width may grow
    public final Dimension getMaximumSize() {
        return new Dimension(10000, getPreferredSize().height);
    }

    public final void paintComponent(Graphics g) {
        super.paintComponent(g);

        // All drawing goes through GraphDraw, which needs a Graphics2D.
        if (!(g instanceof Graphics2D))
            return;
        FixTrainModelComb model = presenter.getTrainModel();
        // the sections exist only after a successful calculation
        if (!model.isValuesValid())
            return;

        GraphDraw.setGraphics2dOutput((Graphics2D) g, 1.0, false);

        GraphDraw.drawText("Bit", margin, margin, Color.BLACK, GraphDraw.TextAlign.LEFT, 11.0F);
        // Header labels are centred on each bit cell, with bit 0 at the right.
        for (int bit = 0; bit < 16; bit++)
            GraphDraw.drawText(Integer.toString(bit), bitX(bit) + bitWidth / 2, margin,
                    Color.BLACK, GraphDraw.TextAlign.CENTER, 11.0F);

        for (int i = 0; i < model.getNBrakeComponentsModels(); i++) {
            // Row i+1, because row 0 is the header. For example, the first model is drawn at y = 5
            // + 16 = 21.
            int y = margin + (i + 1) * rowHeight;
            GraphDraw.drawText(model.getBrakeComponentModel(i).getName(), margin, y,
                    Color.BLACK, GraphDraw.TextAlign.LEFT, 11.0F);
            BrakeModelIndexSection section = model.getBrakeComponentModel(i).getBrakeModelIndexSection();
            for (int bit = 0; bit < 16; bit++) {
                // Only the low 16 bits of the mask are drawn. Set bits are filled; clear bits are
                // only outlined.
                if ((section.getMask() & (1 << bit)) != 0)
                    GraphDraw.drawRect(bitX(bit), y, bitWidth, rowHeight - 2,
                            GraphDraw.LightGreen, Color.BLACK, 1.0F);
                else
                    GraphDraw.drawRect(bitX(bit), y, bitWidth, rowHeight - 2,
                            null, Color.LIGHT_GRAY, 1.0F);
            }
        }
    }

    // left edge of the cell of a bit
    private static int bitX(int bit) {
        // Bit 15 is at x = 5 + 150 = 155, and bit 0 at 155 + 15*24 = 515.
        return margin + nameWidth + (15 - bit) * bitWidth;
    }

    private FixTrainCombPresenter presenter;
}
