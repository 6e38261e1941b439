/*
 * Colors the table cells that list the combined train model's brake component models. Each cell's
 * row index is used directly to look up a component model, so the table rows must follow the
 * model's component order.
 */
package presenter;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import model.FixTrainComb.BrakeFailureModel;
import model.FixTrainComb.FixTrainModelComb;

final class BrakeFailureCellRenderer extends DefaultTableCellRenderer {

    BrakeFailureCellRenderer(FixTrainCombPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    public final java.awt.Component getTableCellRendererComponent(JTable table, Object value,
                                                                  boolean isSelected,
                                                                  boolean hasFocus,
                                                                  int row,
                                                                  int column) {
        Component c;
        c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A negative row has no component model to look up, so the default component is returned
        // unchanged.
        if (row < 0)
            return c;
        BrakeFailureModel m =

                ((FixTrainModelComb) presenter.member).getBrakeComponentModel(row);

        // The selection color takes precedence over the yellow that marks fixed models.
        if (isSelected) {
            c.setBackground(FixTrainCombPresenter.blueColor);
        } else if (m.isFixed()) {
            c.setBackground(FixTrainCombPresenter.yellowColor);
        } else {
            c.setBackground(Color.WHITE);
        }
        // Models with a count of zero per train get dark gray text, inverted against the selection
        // background when the row is selected.
        if (m.getNperTrain() == 0) {
            if (isSelected) {
                c.setForeground(GraphDraw.getInvertedColor(FixTrainCombPresenter.darkGrayColor));
            } else {
                c.setForeground(FixTrainCombPresenter.darkGrayColor);
            }
        } else {
            if (isSelected) {
                c.setForeground(Color.WHITE);
            } else {
                c.setForeground(Color.BLACK);
            }
        }
        return c;
    }

    private FixTrainCombPresenter presenter;
}
