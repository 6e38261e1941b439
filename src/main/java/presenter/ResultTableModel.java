/*
 * Supplies the cells for ResultTablePanel's two tables, with one row per brake model of the
 * presenter's train model and one column per slot in the panel's column layout. Column 0 holds the
 * brake model index, and the component columns show which components a brake model uses. The
 * remaining bands show formatted AD, dry, wet and service values read from that brake model.
 * Names, values and edits all decode a column by testing it against the panel's band boundaries in
 * the same order, so any layout change must be kept consistent across all three.
 */
package presenter;

import javax.swing.table.AbstractTableModel;

import model.Conversions;
import model.FixBrakeModelBL3;
import model.FixTrainComb.FixBrakeModelComb;
import model.FixTrainComb.FixTrainModelComb;
import model.FixTrainModel;

final class ResultTableModel extends AbstractTableModel {
    private ResultTablePanel owner;

    ResultTableModel(ResultTablePanel owner) {
        super();
        this.owner = owner;
    }

    public final int getColumnCount() {
        return owner.tSbColumn + 1;
    }

    public final int getRowCount() {
        return ((FixTrainModel) owner.presenter.member).getNBrakeModels();
    }

    /**
     * The class is taken from the value in row 0, which ties every column's renderer lookup to
     * that row's value type. The panel registers its renderer for String.
     */
    public final Class getColumnClass(int columnIndex) {
        return getValueAt(0, columnIndex).getClass();
    }

    public final String getColumnName(int columnIndex) {
        {
            if (columnIndex == 0)
                return "BMI";
            else if (owner.combined) {
                FixTrainModelComb model = (FixTrainModelComb) owner.presenter.member;
                // Component columns run in reverse order. With 3 component models and compFirst 1,
                // column 1 names component 2 and column 3 names component 0.
                if ((columnIndex >= owner.compFirst) && (columnIndex <= owner.compLast))
                    return ((model.getBrakeComponentModel((model.getNBrakeComponentsModels() - 1)
                            - columnIndex + owner.compFirst)).getName());
            } else {
                if (columnIndex == 1)
                    return "EC";
                else if (columnIndex == 2)
                    return "Mg";
                else if (columnIndex == 3)
                    return "Regen.";
            }
            // Combined-layout columns outside the component range fall through to the shared value
            // bands below.
            if ((columnIndex >= owner.adStart) && (columnIndex <= owner.adEnd)) {
                int ad_index = columnIndex - owner.adStart;
                // The eighth AD column (offset 7) is the time column; offsets 0 to 6 are AD
                // values.
                if (ad_index == 7) {
                    return "T_EB";
                } else {
                    return "AD(" + Integer.toString(ad_index) + ")";
                }
            } else if ((columnIndex >= owner.kdryStart) && (columnIndex <= owner.kdryEnd)) {
                // The dry band is ten groups of eight columns: the quotient picks the group and
                // the remainder the position, with position 7 as the time column. For example,
                // kdryStart+19 gives group 2, position 3, named AD(2,3) in ABSOLUTE mode and
                // Kdry(2,3) otherwise.
                String as = Integer.toString((columnIndex - owner.kdryStart) / 8);
                int type = (columnIndex - owner.kdryStart) % 8;
                if (owner.resultMode == FixTrainPresenter.ResultModes.ABSOLUTE) {
                    if (type == 7) {
                        return "T_EB(" + as + ")";
                    } else {
                        return "AD(" + as + "," + Integer.toString(type) + ")";
                    }
                } else {
                    if (type == 7) {
                        return "KT_EB(" + as + ")";
                    } else {
                        return "Kdry(" + as + "," + Integer.toString(type) + ")";
                    }
                }
            } else if ((columnIndex >= owner.kwetStart) && (columnIndex <= owner.kwetEnd)) {
                int loading = columnIndex - owner.kwetStart;
                return "Kwet(" + Integer.toString(loading) + ")";
            } else if ((columnIndex >= owner.adSbStart) && (columnIndex <= owner.adSbEnd)) {
                int loading = columnIndex - owner.adSbStart;
                return "AD_sb(" + Integer.toString(loading) + ")";
            } else if (columnIndex == owner.tSbColumn) {
                return "T_sb";
            } else {
                return "unknown";
            }
        }
    }

    public final Object getValueAt(int rowIndex, int columnIndex) {
        FixTrainModel trainModel;
        {
            trainModel = owner.presenter.getFixTrainModel();
            // The brake model index is also read as a bit set: value 4 fills the EC column, 2 the
            // Mg column and 1 the Regen. column, showing X when the bit is set and 0 when it is
            // clear. For example, index 5 shows X, 0, X.
            int code = trainModel.getBrakeModel(rowIndex).getBrakeModelIndex();
            if (owner.combined) {
                FixTrainModelComb model = (FixTrainModelComb) owner.presenter.member;
                if (columnIndex == 0)
                    return String.valueOf(code);
                else if ((columnIndex >= owner.compFirst) && (columnIndex <= owner.compLast)) {
                    // This uses the same reversed mapping as getColumnName, so the name and the
                    // value of a component column refer to the same component.
                    int pIndex = (model.getNBrakeComponentsModels() - 1) - columnIndex + owner.compFirst;

                    FixBrakeModelBL3 rmodel;
                    // A FixBrakeModelComb reports the nominal number of available elements per
                    // component. Any other brake model falls back to the index bits, mapped onto
                    // the last three component columns, and earlier component columns show a
                    // question mark.
                    if ((rmodel = model.getBrakeModel(rowIndex)) instanceof FixBrakeModelComb) {
                        return String.valueOf(((FixBrakeModelComb) rmodel).getNomAvailElements(pIndex));
                    } else if (columnIndex == (owner.compLast - 2)) {
                        return ((code & 4) == 0) ? "0" : "X";
                    } else if (columnIndex == (owner.compLast - 1)) {
                        return ((code & 2) == 0) ? "0" : "X";
                    } else if (columnIndex == owner.compLast) {
                        return ((code & 1) == 0) ? "0" : "X";
                    } else {
                        return "?";
                    }
                }
            } else {
                if (columnIndex == 0)
                    return String.valueOf((trainModel.getBrakeModel(rowIndex)).getBrakeModelIndex());
                else if (columnIndex == 1)
                    return ((code & 4) == 0) ? "0" : "X";
                else if (columnIndex == 2)
                    return ((code & 2) == 0) ? "0" : "X";
                else if (columnIndex == 3)
                    return ((code & 1) == 0) ? "0" : "X";
            }
        }
        // In ABSOLUTE mode adStart and adEnd are -1, so this AD branch never matches a real
        // column.
        if ((columnIndex >= owner.adStart) && (columnIndex <= owner.adEnd)) {
            int ad_index = columnIndex - owner.adStart;
            if (ad_index == 7) {
                return Presenter.NoExpFormat_to9_to4.format(trainModel.
                        getBrakeModel(rowIndex).getT_EB_nom());
            } else {
                return Presenter.NoExpFormat_1_3.format(trainModel.
                        getBrakeModel(rowIndex).getA_EB_nom(ad_index));
            }
        } else if ((columnIndex >= owner.kdryStart) && (columnIndex <= owner.kdryEnd)) {
            int as = (columnIndex - owner.kdryStart) / 8;
            int type = (columnIndex - owner.kdryStart) % 8;
            // ABSOLUTE mode shows the dry AD values and build-up times per group; other modes show
            // the Kdry factors and KT_EB per group.
            if (owner.resultMode == FixTrainPresenter.ResultModes.ABSOLUTE) {
                if (type == 7) {
                    return (Presenter.NoExpFormat_to9_to4.format(trainModel.
                            getBrakeModel(rowIndex).getT_EB_build_up(as)));
                } else {
                    return (Presenter.NoExpFormat_1_3.format(trainModel.
                            getBrakeModel(rowIndex).getAD_dry(type, as)));
                }
            } else {
                if (type == 7) {
                    return (Presenter.NoExpFormat_to9_to4.format(trainModel.
                            getBrakeModel(rowIndex).getKT_EB(as)));
                } else {
                    return (Presenter.NoExpFormat_1_3.format(trainModel.
                            getBrakeModel(rowIndex).getKdry(type, as)));
                }
            }
        } else if ((columnIndex >= owner.kwetStart) && (columnIndex <= owner.kwetEnd)) {
            int loading = columnIndex - owner.kwetStart;
            return (Presenter.NoExpFormat_1_3.format(trainModel.
                    getBrakeModel(rowIndex).getKwet(loading)));
        } else if ((columnIndex >= owner.adSbStart) && (columnIndex <= owner.adSbEnd)) {
            int loading = columnIndex - owner.adSbStart;
            return (Presenter.NoExpFormat_1_3.format(trainModel.
                    getBrakeModel(rowIndex).getA_brake_service(loading)));
        } else if (columnIndex == owner.tSbColumn) {
            return (Presenter.NoExpFormat_to9_to4.format(trainModel.
                    getBrakeModel(rowIndex).getT_brake_service()));
        } else {
            return "n/a";
        }
    }

    /**
     * Editing requires an editable panel. In ABSOLUTE mode every column from the dry band on is
     * editable, and in CORRECTIONFACTORS mode every column from the AD band on. Column 0 and the
     * component columns are never editable, because every band starts after compLast.
     */
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        if (owner.editable) {
            if ((owner.resultMode == FixTrainPresenter.ResultModes.ABSOLUTE) &&
                    (columnIndex >= owner.kdryStart))
                return true;
            if ((owner.resultMode == FixTrainPresenter.ResultModes.CORRECTIONFACTORS) &&
                    (columnIndex >= owner.adStart))
                return true;
        }
        return false;
    }

    public final void setValueAt(Object value, int rowIndex, int columnIndex) {
        // Only String input is converted; anything else leaves the model untouched and fires no
        // update.
        if (!(value instanceof String))
            return;
        double valDouble = Conversions.string2double((String) value, -1);
        FixTrainModel trainModel = owner.presenter.getFixTrainModel();
        int bm_index = (trainModel.getBrakeModel(rowIndex)).getBrakeModelIndex();
        // Edits are routed through FixTrainImmPresenter, so an editable panel must be built on
        // that presenter type or this cast fails.
        FixTrainImmPresenter fixTrainImmPresenter = (FixTrainImmPresenter) (owner.presenter);
        if ((columnIndex >= owner.adStart) && (columnIndex <= owner.adEnd)) {
            int ad_index = columnIndex - owner.adStart;
            if (ad_index == 7) {
                fixTrainImmPresenter.setT_EB_build_up_nomValue(bm_index, valDouble);
            } else {
                fixTrainImmPresenter.setAD_nomValue(bm_index, valDouble, ad_index);
            }
        }
        if ((columnIndex >= owner.kdryStart) && (columnIndex <= owner.kdryEnd)) {
            int as = (columnIndex - owner.kdryStart) / 8;
            int type = (columnIndex - owner.kdryStart) % 8;
            // In ABSOLUTE mode, group 0 of the dry band edits the nominal AD value and build-up
            // time, using the same setters as the AD band. Other groups, and every group in the
            // other modes, set that group's K factor. For example, kdryStart+7 in ABSOLUTE mode
            // sets the nominal build-up time.
            if ((owner.resultMode == FixTrainPresenter.ResultModes.ABSOLUTE) && (as == 0)) {
                if (type == 7) {
                    fixTrainImmPresenter.setT_EB_build_up_nomValue(bm_index, valDouble);
                } else {
                    fixTrainImmPresenter.setAD_nomValue(bm_index, valDouble, type);
                }
            } else {
                if (type == 7) {
                    fixTrainImmPresenter.setT_KT_EB_build_upValue(bm_index, valDouble, as);
                } else {
                    fixTrainImmPresenter.setAD_K_dryValue(bm_index, valDouble, as, type);
                }
            }
        } else if ((columnIndex >= owner.kwetStart) && (columnIndex <= owner.kwetEnd)) {
            int loading = columnIndex - owner.kwetStart;
            fixTrainImmPresenter.setK_wetValue(bm_index, valDouble, loading);
        } else if ((columnIndex >= owner.adSbStart) && (columnIndex <= owner.adSbEnd)) {
            int loading = columnIndex - owner.adSbStart;
            fixTrainImmPresenter.setA_SBValue(bm_index, valDouble, loading);
        } else if (columnIndex == owner.tSbColumn) {
            fixTrainImmPresenter.setT_SBValue(bm_index, valDouble);
        }
        // Both tables share this model, so this notification reaches the header table and the data
        // table.
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    /**
     * Widths are in characters; ResultTablePanel multiplies them by its measured character width.
     */
    static int getColumnWidth(int columnIndex) {
        if (columnIndex == 0)
            return 6;
        else
            return 8;
    }

}
