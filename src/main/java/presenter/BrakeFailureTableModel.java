/*
 * Shows the brake failure models of the presenter's member as a Swing table, with one row per
 * model and one column per bfmvalues constant, where the column index is the constant's ordinal.
 * Each cell is built as a String from the model whenever it is asked for, so nothing is cached
 * between repaints. The presenter's data entry mode chooses both the header names and whether the
 * DAD columns show decelerations or brake forces.
 */
package presenter;

import javax.swing.table.AbstractTableModel;

import model.FixTrainComb.BrakeFailureModel;
import model.FixTrainComb.FixTrainModelComb;

/**
 * Master table of a {@link FixTrainCombPresenter}: one row per brake failure model, one column
 * per entry of FixTrainCombPresenter.bfmvalues.
 */
final class BrakeFailureTableModel extends AbstractTableModel {
    private FixTrainCombPresenter presenter;

    BrakeFailureTableModel(FixTrainCombPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    /**
     * Width in characters; multiplied by the char width to get pixels.
     */
    static int columnWidthFactor(int col) {
        // The column index is read as a bfmvalues ordinal, so reordering that enum also reorders
        // the widths; any constant not listed here gets 8.
        switch (FixTrainCombPresenter.bfmvalues.values()[col]) {
            case NAME:
            case INCLUDES:
                return 20;
            case DT_EB:
            case STATES:
                return 10;
            case SB:
                return 4;
            default:
                return 8;
        }
    }

    public final int getColumnCount() {
        return FixTrainCombPresenter.bfmvalues.values().length;
    }

    public final int getRowCount() {
        // This is read from the member on every call, and presenter.member must be a
        // FixTrainModelComb or the cast throws ClassCastException.
        return ((FixTrainModelComb) presenter.member).getNBrakeComponentsModels();
    }

    // the cell renderers are registered for String
    public final Class getColumnClass(int columnIndex) {
        return String.class;
    }

    public final String getColumnName(int columnIndex) {
        // Both name arrays are indexed by column, so each needs one entry per bfmvalues constant,
        // in enum order.
        if (presenter.getDataEntryMode() == FixTrainCombPresenter.entryModes.BRAKE_FORCES)
            return FixTrainCombPresenter.bfmValueNamesBF[columnIndex];
        return FixTrainCombPresenter.bfmValueNamesDEC[columnIndex];
    }

    public final Object getValueAt(int rowIndex, int columnIndex) {
        BrakeFailureModel m = ((FixTrainModelComb) presenter.member).getBrakeComponentModel(rowIndex);
        FixTrainCombPresenter.bfmvalues value = FixTrainCombPresenter.bfmvalues.values()[columnIndex];
        switch (value) {
            case NAME:
                return m.getName();
            case Q:
                return Presenter.ExpFormat_1_2.format(m.getQ());
            case DAD0:
            case DAD1:
            case DAD2:
            case DAD3:
            case DAD4:
            case DAD5:
            case DAD6:
                // This is the offset from DAD0, so DAD3 gives type 3; it relies on DAD0 to DAD6
                // being consecutive in the enum.
                int type = value.ordinal() - FixTrainCombPresenter.bfmvalues.DAD0.ordinal();
                if (presenter.getDataEntryMode() == FixTrainCombPresenter.entryModes.DECELERATIONS)
                    return presenter.noExpFormat13.format(m.getDAD(type));
                return presenter.noExpFormat5.format(m.getDBF(type));
            case DT_EB:
                return Presenter.NoExpFormat_to9_to4.format(m.getDTBuildUp());
            case N_EL_TRAIN:
                return String.valueOf(m.getNperTrain());
            case STATES:
                StringBuilder states = new StringBuilder();
                // The states are joined with ", ", so a model with no states shows an empty cell.
                for (int i = 0; i < m.getNStates(); i++)
                    states.append(i == 0 ? "" : ", ").append(m.getState(i));
                return states.toString();
            case INCLUDES:
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < m.getNInclusions(); i++)
                    names.append(i == 0 ? "" : ", ").append(m.getInclusion(i).getName());
                return names.toString();
            case ADH:
                return m.isAdhIndependent() ? "X" : "";
            case DECDECELLOWADH:
                // shown in percent, as in the brake failure panel
                return presenter.noExpFormat13.format(m.getDecDecelLowAdh() * 100.0);
            default:
                // Every constant not named above lands here and shows the used-by-SB flag as "X"
                // or blank.
                return m.isUsedBySB() ? "X" : "";
        }
    }
}
