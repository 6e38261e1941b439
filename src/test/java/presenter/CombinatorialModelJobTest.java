package presenter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static presenter.DirectInputModelJobTest.assertStatus;
import static presenter.DirectInputModelJobTest.column;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import model.FixTrainComb.FixTrainModelComb;
import presenter.FixTrainCombPresenter.BrakeFailureListValues;
import presenter.FixTrainCombPresenter.BrakeFailureStringValues;
import presenter.FixTrainCombPresenter.FixTrainModelStringValues;

/** A combinatorial fix train model with one brake failure model. */
class CombinatorialModelJobTest {

    @TempDir
    File dir;

    /** Leaves nothing unsaved that would make the next test's new project ask. */
    @AfterEach
    void saveAll() throws Exception {
        Gui.onEdt(Presenter::saveAll);
    }

    @Test
    void oneFailureModelGivesTwoCalculatedBrakeModelsAndItsEditsUndo() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Comb");
        FixTrainCombPresenter p = (FixTrainCombPresenter) Gui.createMember("Comb", "Fix train model (combinatorial)");
        FixTrainModelComb tm = p.getTrainModel();
        Gui.onEdt(() -> {
            // The AD values at indices 0 to 6 and the speed limits at 1 to 6 (40 to 240 km/h) fill
            // every speed step.
            for (int i = 0; i < 7; i++) {
                p.trainModelStringValueChanged(FixTrainModelStringValues.AD, "1.0", i);
            }
            p.trainModelStringValueChanged(FixTrainModelStringValues.T_EB_buildup, "3");
            for (int i = 1; i <= 6; i++) {
                p.trainModelStringValueChanged(FixTrainModelStringValues.VL, Integer.toString(40 * i), i);
            }
            p.createBrakeFailureModel(); // Edit > Create Brake Failure Model selects the new one
            p.brakeFailureStringValueChanged(BrakeFailureStringValues.BFM_NAME, "Valve");
            p.brakeFailureStringValueChanged(BrakeFailureStringValues.Q, "0.01");
            for (int i = 0; i < 7; i++) {
                p.brakeFailureStringValueChanged(BrakeFailureStringValues.D_AD, "-0.3", i);
            }
            p.brakeFailureStringValueChanged(BrakeFailureStringValues.D_T_EB_buildup, "1");
            p.brakeFailureStringValueChanged(BrakeFailureStringValues.N_ELEMENTS, "2");
            p.brakeFailureListSelectionChanged(BrakeFailureListValues.OPTIONS_LIST, Arrays.asList("0", "2"));
            // This 50 % is what scales the valve's loss in Kwet below.
            p.brakeFailureStringValueChanged(BrakeFailureStringValues.DECDECELLOWADH, "50");
            // a failure cannot raise the deceleration
            p.brakeFailureStringValueChanged(BrakeFailureStringValues.D_AD, "0.5", 0);
        });
        // The refused +0.5 leaves -0.300 in the first AD column of the row.
        assertStatus("Error: Deceleration must be <= 0 m/s\u00b2. Value not changed.");
        TableModel master = p.headerTable.getModel();
        String[] valve = {"Valve", "1.00E-02", "-0.300", "-0.300", "-0.300", "-0.300", "-0.300", "-0.300",
            "-0.300", "1", "2", "0, 2", "", "", "50.000", ""};
        // Rows 0 to 3 hold the four fixed component models, so the new failure model is row 4.
        assertArrayRow(valve, master, 4);

        Gui.onEdt(p::calc); // Calculate > Calculate Brake Models
        // Calculating marks the values valid. The undo below clears this again.
        assertTrue(tm.isValuesValid());
        // The four fixed models (no elements) and the valve get one index bit each; the valve,
        // bit 4, distinguishes 0 and 2 working elements: brake model indices 0 and 16.
        assertEquals(Arrays.asList(0, 16), p.getBMIList());

        JTabbedPane tabs = (JTabbedPane) p.getGraphicComponent();
        Gui.onEdt(() -> tabs.setSelectedIndex(1)); // the "Brake models" tab
        ResultTablePanel brakeModels = Gui.find(tabs, ResultTablePanel.class, r -> true);
        // The panel holds more than one JTable, so the header table is excluded.
        JTable data = Gui.find(brakeModels, JTable.class, t -> t != brakeModels.headerTable);
        String[] headers = new String[6];
        for (int i = 0; i < headers.length; i++) {
            headers[i] = (String) data.getColumnModel().getColumn(i).getHeaderValue();
        }
        // the component columns, last failure model first, then AD(EBCL, speed step)
        assertArrayEquals(new String[] {"Valve", "EP brake control", "Eddy Current Brakes",
            "Magnetic Shoes Brakes", "Regenerative Brakes", "AD(0,0)"}, headers);
        TableModel result = brakeModels.headerTable.getModel();
        int v = column(result, "Valve");
        // Row 0 is BMI 0 with no valve working, and row 1 is BMI 16 with both valves working.
        assertEquals("0", result.getValueAt(0, v));
        assertEquals("2", result.getValueAt(1, v));
        // BMI 16, both valves working: one failed valve (2 ways, p = 2 * 0.01 = 0.02) counts from
        // EBCL 2 (limit 0.01): AD = 1.0 - 0.3 = 0.7, T_EB = 3 + 1 = 4; two failed valves
        // (p = 0.01^2 = 1E-4) count from EBCL 5 (limit 1E-5): AD = 1.0 - 0.6 = 0.4, T_EB = 3 + 2 = 5.
        // Kwet = (1.0 - 2 * 0.3 * 50 %) / 1.0 = 0.7; the valve is no service brake part, so
        // AD_sb = 1.0 - 2 * 0.3 = 0.4 and T_sb = 3 + 2 * 1 = 5.
        String[][] bmi16 = {{"AD(0,0)", "1.000"}, {"T_EB(0)", "3"}, {"AD(2,0)", "0.700"}, {"T_EB(2)", "4"},
            {"AD(4,6)", "0.700"}, {"AD(5,0)", "0.400"}, {"T_EB(5)", "5"}, {"AD(9,3)", "0.400"},
            {"Kwet(0)", "0.700"}, {"AD_sb(0)", "0.400"}, {"T_sb", "5"}};
        // BMI 0, no valve working: AD = 1.0 - 2 * 0.3 = 0.4 and T_EB = 3 + 2 * 1 = 5 at every
        // EBCL, as no further valve can fail; Kwet = 0.4 / 0.4 = 1, AD_sb 0.4, T_sb = 5 + 0 = 5.
        String[][] bmi0 = {{"AD(0,0)", "0.400"}, {"T_EB(0)", "5"}, {"AD(9,0)", "0.400"}, {"T_EB(9)", "5"},
            {"Kwet(0)", "1.000"}, {"AD_sb(0)", "0.400"}, {"T_sb", "5"}};
        for (String[] cell : bmi16) {
            assertEquals(cell[1], result.getValueAt(1, column(result, cell[0])), cell[0]);
        }
        for (String[] cell : bmi0) {
            assertEquals(cell[1], result.getValueAt(0, column(result, cell[0])), cell[0]);
        }
        Gui.onEdt(() -> tabs.setSelectedIndex(2)); // "Brake model index sections"
        TableModel sections = Gui.find(tabs, JTable.class, t -> t.getModel() instanceof SectionsTableModel).getModel();
        // Row 1 of the sections is BMI 16 again, with the valve in state 2.
        assertEquals("16", sections.getValueAt(1, 0));
        assertEquals("2", sections.getValueAt(1, column(sections, "Valve")));

        AtomicReference<JFrame> chart = new AtomicReference<>();
        Gui.onEdt(() -> chart.set(p.createBrakeDistChart()));
        try {
            assertEquals("Comb: Brake distance chart", chart.get().getTitle());
        } finally {
            // Disposing in finally closes the chart even when the title check fails.
            Gui.onEdt(chart.get()::dispose);
        }

        // back on the parameters tab, the thirteen edits of the failure model are undone and redone
        Gui.onEdt(() -> tabs.setSelectedIndex(0));
        Gui.onEdt(() -> {
            // Thirteen steps are name, Q, seven AD values, T_EB build-up, elements, options and
            // low-adhesion share. The refused +0.5 added no step, and the creation of the model
            // stays.
            for (int i = 0; i < 13; i++) {
                p.undo();
            }
        });
        // These are the defaults of a new failure model.
        assertArrayRow(new String[] {"Name", "1.00E-01", "0.000", "0.000", "0.000", "0.000", "0.000", "0.000",
            "0.000", "0", "0", "0", "", "", "0.000", ""}, master, 4);
        // Undoing any edit invalidates the calculated brake models.
        assertFalse(tm.isValuesValid());
        Gui.onEdt(() -> {
            for (int i = 0; i < 13; i++) {
                p.redo();
            }
        });
        assertArrayRow(valve, master, 4);
    }

    /**
     * Every cell of the row is read as a String, in column order.
     */
    static void assertArrayRow(String[] expected, TableModel model, int row) {
        String[] actual = new String[model.getColumnCount()];
        for (int i = 0; i < actual.length; i++) {
            actual[i] = (String) model.getValueAt(row, i);
        }
        assertArrayEquals(expected, actual);
    }
}
