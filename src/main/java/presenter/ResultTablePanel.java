/*
 * Shows a train model's brake models as an optional GraphPanel above a scroll pane. The pane's
 * fixed row header is a one-column table of brake model indices, and the data table beside it
 * holds all other columns. The constructor first fixes the column bands read by ResultTableModel
 * and ResultCellRenderer. It then builds both tables over one shared model and one shared
 * selection model, so their rows stay aligned.
 */
package presenter;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import model.FixBrakeModelBL3;
import model.FixTrainComb.FixTrainModelComb;
import model.FixTrainModel;

final class ResultTablePanel extends JPanel {

  final FixTrainPresenter presenter;
  final FixTrainPresenter.ResultModes resultMode;
  final boolean combined;
  final boolean editable;

  private final int charWidth;
  private final GraphPanel graphPanel;
  private final JScrollPane scrollPane;

  private final int rowHeight;
  private final ResultTableModel tableModel;
  final JTable headerTable;
  private final JTable dataTable;

  private ListSelectionModel selectionModel = null;

  private final int zeroIndex = 0;
  /**
   * Column band boundaries in model column numbers, inclusive on both ends and fixed in the
   * constructor.
   */
  final int compFirst;
  final int compLast;
  final int adStart;
  final int adEnd;
  final int kdryStart;
  final int kdryEnd;
  final int kwetStart;
  final int kwetEnd;
  final int adSbStart;
  final int adSbEnd;
  final int tSbColumn;

  ResultTablePanel(FixTrainPresenter presenter, FixTrainPresenter.ResultModes resultMode,
      boolean drawGraph, boolean editable) {
    int i;
    this.presenter = presenter;
    this.resultMode = resultMode;
    this.combined = presenter instanceof FixTrainCombPresenter;
    this.editable = editable;

    super.setFocusable(true);
    super.setVisible(true);
    super.setEnabled(true);

    super.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

    {
      if (combined) {
        // Combined presenters get one column per brake component model; otherwise columns 1 to 3
        // hold EC, Mg and Regen.
        compFirst = zeroIndex + 1;
        compLast = compFirst + ((FixTrainModelComb) this.presenter.member).getNBrakeComponentsModels() -
            1;
      } else {
        compFirst = zeroIndex + 1;
        compLast = zeroIndex + 3;
      }
      if (resultMode == FixTrainPresenter.ResultModes.ABSOLUTE) {
        // absolute values: no separate AD columns
        adStart = -1;
        adEnd = -1;

        kdryStart = compLast + 1;
      } else {
        // KT factors
        adStart = compLast + 1;
        adEnd = adStart + 7 + 1 - 1;

        kdryStart = adEnd + 1;
      }
      // The dry band has eighty columns (ten groups of eight), followed by seven wet columns,
      // seven service AD columns and the final time column. For example, a non-combined ABSOLUTE
      // layout puts dry at 4 to 83, wet at 84 to 90, service at 91 to 97 and tSbColumn at 98, for
      // 99 columns. CORRECTIONFACTORS adds AD columns 4 to 11 and ends at column 106.
      kdryEnd = kdryStart + 70 + 10 - 1;

      kwetStart = kdryEnd + 1;
      kwetEnd = kwetStart + 7 - 1;

      adSbStart = kwetEnd + 1;
      adSbEnd = adSbStart + 7 - 1;

      tSbColumn = adSbEnd + 1;
    }
    tableModel = new ResultTableModel(this);
    ResultCellRenderer cellRenderer = new ResultCellRenderer(this);

    headerTable = new JTable();
    headerTable.setDefaultRenderer(String.class, cellRenderer);
    // Automatic column creation is switched off before setModel; otherwise the table would build a
    // column for every model column. Each table then adds only its own columns.
    headerTable.setAutoCreateColumnsFromModel(false);
    headerTable.setModel(tableModel);
    headerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    headerTable.setRowSelectionAllowed(true);
    headerTable.setColumnSelectionAllowed(false);
    headerTable.setFillsViewportHeight(false);
    headerTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    {
      // set char width and row height
      Component l = cellRenderer
          .getTableCellRendererComponent(headerTable, "00000.0000", true, true, -1, -1);
      // A ten-character sample is measured to size the columns. For example, a preferred width of
      // 75 pixels gives 75/10+1 = 8 pixels per character, and the sample's height becomes the row
      // height for both tables.
      charWidth = l.getPreferredSize().width / 10 + 1;
      rowHeight = l.getPreferredSize().height;
    }

    {
      TableColumnModel columnModel = headerTable.getColumnModel();
      // set single column table
      for (i = 0; i <= zeroIndex; i++) {
        TableColumn column = new TableColumn(0, 5 * charWidth);
        column.setHeaderValue("BMI");
        column.setResizable(false);
        columnModel.addColumn(column);
      }
    }

    dataTable = new JTable();
    dataTable.setDefaultRenderer(String.class, cellRenderer);
    dataTable.setAutoCreateColumnsFromModel(false);
    dataTable.setModel(tableModel);
    dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    dataTable.setRowSelectionAllowed(true);
    dataTable.setColumnSelectionAllowed(false);
    dataTable.setFillsViewportHeight(false);
    dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    {
      TableColumnModel columnModel = dataTable.getColumnModel();

      // set columns for data columns
      for (i = zeroIndex + 1; i < tableModel.getColumnCount(); i++) {
        // Data columns start at model column 1, so view indices here are model indices minus one,
        // the offset that ResultCellRenderer undoes.
        TableColumn column = new TableColumn(i,
            ResultTableModel.getColumnWidth(i) * charWidth);
        column.setHeaderValue(tableModel.getColumnName(i));
        columnModel.addColumn(column);
      }
    }

    Presenter.setTableNavigationKeys(headerTable);
    Presenter.setTableNavigationKeys(dataTable);

    headerTable.setRowHeight(rowHeight);
    dataTable.setRowHeight(rowHeight);
    headerTable.setPreferredScrollableViewportSize(headerTable.getPreferredSize());
    dataTable.setPreferredScrollableViewportSize(dataTable.getPreferredSize());

    if (drawGraph) {
      this.graphPanel = new GraphPanel(this);
      super.add(graphPanel);
    } else {
      graphPanel = null;
    }

    scrollPane = new JScrollPane(dataTable);
    // The header table sits in the row header, so it stays visible while the data table scrolls
    // sideways; its table header fills the upper-left corner.
    scrollPane.setRowHeaderView(headerTable);
    scrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, headerTable.getTableHeader());
    scrollPane.getRowHeader().addChangeListener(this.presenter);

    selectionModel = dataTable.getSelectionModel();
    selectionModel.addListSelectionListener(new ResultSelectionListener(this));
    // The data table's selection model is shared with the header table, so the single listener
    // sees selections made in either table.
    headerTable.setSelectionModel(selectionModel);
    dataTable.setSelectionModel(selectionModel);

    super.add(scrollPane);
  }

  // return the default dimension for this panel
  public final Dimension getMinimumSize() {
    // Without a graph the size is 300 by 100. With one, the width is the larger of the graph's
    // minimum width and 300, and the graph's height is added, giving 300 by 180 for the 80-pixel
    // graph.
    if (graphPanel == null) {
      return new Dimension(300, 100);
    }
    return new Dimension((graphPanel.getMinimumSize().width > 300 ?
        graphPanel.getMinimumSize().width : 300),
        100 + graphPanel.getMinimumSize().height);
  }

  public final Dimension getPreferredSize() {
    return getMinimumSize();
  }

  /**
   * Returns null when no row is selected; otherwise the row number is used directly as the
   * position in the train model's brake model list.
   */
  public final FixBrakeModelBL3 getSelectedBrakeModel() {
    if (headerTable.getSelectedRow() >= 0) {
      return ((FixTrainModel) presenter.member).getBrakeModel(headerTable.getSelectedRow());
    } else {
      return null;
    }
  }

  public final void selectRow(int row) {
    if ((row >= 0)) {
      headerTable.setRowSelectionInterval(row, row);
      dataTable.setRowSelectionInterval(row, row);
    } else {
      dataTable.clearSelection();
      headerTable.clearSelection();
    }
  }

  final void resetSelections() {
    headerTable.clearSelection();
    dataTable.clearSelection();
    if (graphPanel != null) graphPanel.repaint();
    super.revalidate();
  }

}
