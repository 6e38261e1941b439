package presenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import model.FixTrainModel;
import presenter.FixTrainPresenter.FixTrainModelValues;
import presenter.FixTrainPresenter.ResultModes;

/** A direct-input fix train model with two brake models, calculated and charted. */
class DirectInputModelJobTest {

    @TempDir
    File dir;

    /** Leaves nothing unsaved that would make the next test's new project ask. */
    @AfterEach
    void saveAll() throws Exception {
        Gui.onEdt(Presenter::saveAll);
    }

    @Test
    void twoBrakeModelsAreEditedValidatedShownAndUndone() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Direct");
        FixTrainImmPresenter p = (FixTrainImmPresenter) Gui.createMember("Imm", "Fix train model (direct input)");
        FixTrainModel tm = p.getFixTrainModel();
        Gui.onEdt(() -> {
            p.trainModelValueChanged(FixTrainModelValues.T_EB_buildup, "4");
            p.trainModelValueChanged(FixTrainModelValues.T_SB_buildup, "3");
            // Speed limits for steps 1 to 6 are 40 to 240 km/h.
            for (int i = 1; i <= 6; i++) {
                p.trainModelValueChanged(FixTrainModelValues.VL, Integer.toString(40 * i), i);
            }
            // 2 km/h is 0.56 m/s, below the 1 m/s the model accepts
            p.trainModelValueChanged(FixTrainModelValues.VL, "2", 6);
        });
        assertStatus("Error: Speed limit must be >= 1 m/s. Value not changed.");
        // The refused 2 km/h leaves 240 km/h, stored in m/s.
        assertEquals(240 / 3.6, tm.getLowerSpeedLimit(6), 1e-9);

        // Edit > Create Brake Model twice: the first unused index 0 is proposed, then 4 is typed
        AtomicReference<String> proposed = new AtomicReference<>();
        // The handler is registered before createBrakeModel opens the modal dialog, which blocks
        // the event thread until OK is clicked.
        Gui.whenWindow("Brake model index input dialog", w -> {
            proposed.set(Gui.find(w, JTextField.class, f -> true).getText());
            Gui.click(w, "OK");
        });
        Gui.onEdt(p::createBrakeModel);
        assertEquals("0", proposed.get());
        Gui.whenWindow("Brake model index input dialog", w -> {
            Gui.find(w, JTextField.class, f -> true).setText("4");
            Gui.click(w, "OK");
        });
        Gui.onEdt(p::createBrakeModel);
        assertEquals(2, tm.getNBrakeModels());
        // a new brake model starts with the build up times of the train model
        assertEquals(4, tm.getBrakeModelByBmi(4).getT_EB_nom());
        assertEquals(3, tm.getBrakeModelByBmi(4).getT_brake_service());

        // typed into the absolute values table as a user does
        TableModel abs = p.absoluteBrakeModelPanel.headerTable.getModel();
        Gui.onEdt(() -> {
            abs.setValueAt("1.2", 0, column(abs, "AD(0,0)"));
            abs.setValueAt("1.0", 0, column(abs, "AD(0,1)"));
            abs.setValueAt("5", 0, column(abs, "T_EB(0)"));
            abs.setValueAt("0.9", 0, column(abs, "AD(2,0)"));
            abs.setValueAt("6", 0, column(abs, "T_EB(2)"));
            abs.setValueAt("0.8", 0, column(abs, "Kwet(0)"));
            abs.setValueAt("0.9", 0, column(abs, "AD_sb(0)"));
            abs.setValueAt("1.5", 1, column(abs, "AD(0,0)"));
            abs.setValueAt("x", 1, column(abs, "AD(0,1)"));
        });
        assertStatus("Error: EB deceleration  must be a positive value in m/s\u00b2. Value not changed.");
        // The rejected "x" leaves the default 0.000 and adds no undo step.
        assertEquals("0.000", abs.getValueAt(1, column(abs, "AD(0,1)")));
        Gui.onEdt(() -> abs.setValueAt("4", 0, column(abs, "T_sb")));

        Gui.onEdt(p::validate); // Calculate > Validate Brake Models
        assertTrue(tm.isValuesValid());
        // absolute values: AD(2,0) = AD_nom(0) * K_dry(0,2) = 1.2 * (0.9 / 1.2) = 0.9,
        // T_EB(2) = T_EB_nom * KT(2) = 5 * (6 / 5) = 6
        assertEquals("0.900", abs.getValueAt(0, column(abs, "AD(2,0)")));
        assertEquals("6", abs.getValueAt(0, column(abs, "T_EB(2)")));
        assertEquals("1.500", abs.getValueAt(1, column(abs, "AD(0,0)")));
        // correction factors, as chosen in the project properties: K_dry(0,2) = 0.9 / 1.2 = 0.75,
        // KT(2) = 6 / 5 = 1.2, the nominal values are shown as they were typed
        FixTrainPresenter.setResultMode(ResultModes.CORRECTIONFACTORS);
        try {
            TableModel cf = p.correctionFactorsBrakeModelPanel.headerTable.getModel();
            assertEquals("0.750", cf.getValueAt(0, column(cf, "Kdry(2,0)")));
            assertEquals("1.2", cf.getValueAt(0, column(cf, "KT_EB(2)")));
            assertEquals("1.200", cf.getValueAt(0, column(cf, "AD(0)")));
            assertEquals("5", cf.getValueAt(0, column(cf, "T_EB")));
            assertEquals("0.800", cf.getValueAt(0, column(cf, "Kwet(0)")));
            assertEquals("4", cf.getValueAt(0, column(cf, "T_sb")));
        } finally {
            FixTrainPresenter.setResultMode(ResultModes.ABSOLUTE);
        }

        // undo gives back the build-up times before the edits: T_sb 3 s (the train model's), then,
        // six edits further back, T_EB(0) 4 s; redo sets 5 s again
        Gui.onEdt(p::undo);
        assertEquals(3, tm.getBrakeModel(0).getT_brake_service());
        Gui.onEdt(() -> {
            p.undo(); // AD(0,0) of the second brake model
            p.undo(); // AD_sb(0)
            p.undo(); // Kwet(0)
            p.undo(); // T_EB(2)
            p.undo(); // AD(2,0)
            p.undo(); // T_EB(0)
        });
        assertEquals(4, tm.getBrakeModel(0).getT_EB_nom());
        Gui.onEdt(p::redo);
        assertEquals(5, tm.getBrakeModel(0).getT_EB_nom());

        // Calculate > Show Brake Distances by EBCL Chart
        AtomicReference<JFrame> chart = new AtomicReference<>();
        Gui.onEdt(() -> chart.set(p.createBrakeDistChart()));
        try {
            assertEquals("Imm: Brake distance chart", chart.get().getTitle());
            assertTrue(chart.get().isShowing());
        } finally {
            Gui.onEdt(chart.get()::dispose);
        }

        // closing the changed model without saving loads the saved brake models back once
        Gui.onEdt(() -> {
            // Saving and then editing leaves the model changed, so closing it prompts to save.
            p.save();
            abs.setValueAt("1.1", 0, column(abs, "AD(0,0)"));
        });
        // "No" discards the 1.1. The handler must be in place before saveAndHide opens the prompt.
        Gui.whenWindow("Save Imm", w -> Gui.click(w, "No"));
        Gui.onEdt(p::saveAndHide);
        assertEquals(2, tm.getNBrakeModels());
        // The saved 1.2 is back, and neither brake model was doubled by the reload.
        assertEquals(1.2, tm.getBrakeModel(0).getA_EB_nom(0));
    }

    static int column(TableModel model, String name) {
        for (int i = 0; i < model.getColumnCount(); i++) {
            if (model.getColumnName(i).equals(name)) {
                return i;
            }
        }
        // A missing column fails the test instead of returning an index that could point at the
        // wrong data.
        throw new AssertionError("no column " + name);
    }

    static void assertStatus(String text) {
        // The status must match a label in the main window exactly, double space included.
        assertNotNull(Gui.find(Presenter.mainWindow, JLabel.class, l -> text.equals(l.getText())), text);
    }
}
