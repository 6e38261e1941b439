package presenter;

import javax.swing.table.AbstractTableModel;

import model.FixTrainComb.FixTrainModelComb;

/**
 * Brake model index sections table of a {@link FixTrainCombPresenter}: one row per brake model,
 * its index first, then per brake failure model the value of its section of that index.
 */
final class SectionsTableModel extends AbstractTableModel {
    private FixTrainCombPresenter presenter;

    SectionsTableModel(FixTrainCombPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    /**
     * Width in characters; multiplied by the char width to get pixels.
     */
    static int columnWidthFactor(int col) {
        // With a char width of 7 px, column 0 is 42 px wide and every other column 84 px.
        if (col == 0)
            return 6;
        else
            return 12;
    }

    public final int getColumnCount() {
        // The BMI column plus one column per brake failure model, even while there are no rows.
        return 1 + presenter.getTrainModel().getNBrakeComponentsModels();
    }

    // the sections exist only after a successful calculation
    public final int getRowCount() {
        FixTrainModelComb model = presenter.getTrainModel();
        return model.isValuesValid() ? model.getNBrakeModels() : 0;
    }

    public final String getColumnName(int columnIndex) {
        if (columnIndex == 0)
            return "BMI";
        return presenter.getTrainModel().getBrakeComponentModel(columnIndex - 1).getName();
    }

    public final Object getValueAt(int rowIndex, int columnIndex) {
        FixTrainModelComb model = presenter.getTrainModel();
        // The row index selects a brake model. Its own index, not the row number, is shown and
        // used for the sections.
        int bmi = model.getBrakeModel(rowIndex).getBrakeModelIndex();
        if (columnIndex == 0)
            return String.valueOf(bmi);
        // Each failure column shows the value of its own section within this BMI.
        return String.valueOf(model.getBrakeComponentModel(columnIndex - 1)
                .getBrakeModelIndexSection().getSectionValue(bmi));
    }
}
