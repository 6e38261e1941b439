package presenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static presenter.DirectInputModelJobTest.assertStatus;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import model.FixTrainComb.BrakeFailureModel;
import model.FixTrainComb.FixTrainModelComb;
import presenter.FixTrainCombPresenter.BrakeFailureListValues;
import presenter.FixTrainCombPresenter.BrakeFailureStringValues;
import presenter.FixTrainCombPresenter.FixTrainModelStringValues;
import view.TextOutput;

/** Inclusions of brake failure models and the limits of the brake model index. */
class CombinatorialRulesTest {

    @TempDir
    File dir;

    /** Leaves nothing unsaved that would make the next test's new project ask. */
    @AfterEach
    void saveAll() throws Exception {
        Gui.onEdt(Presenter::saveAll);
    }

    @Test
    void inclusionsNeedOneElementAnEarlierModelAndKeepTheIncludedOne() throws Exception {
        Gui.start();
        Gui.newProject(dir, "CombRules");
        // The member is named "Rules" inside the project "CombRules"; the status and row checks
        // depend only on the member.
        FixTrainCombPresenter p = (FixTrainCombPresenter) Gui.createMember("Rules", "Fix train model (combinatorial)");
        FixTrainModelComb tm = p.getTrainModel();
        Gui.onEdt(() -> {
            for (int i = 0; i < 7; i++) {
                p.trainModelStringValueChanged(FixTrainModelStringValues.AD, "1.0", i);
            }
            p.createBrakeFailureModel();
            p.brakeFailureStringValueChanged(BrakeFailureStringValues.BFM_NAME, "Valve");
            p.brakeFailureStringValueChanged(BrakeFailureStringValues.N_ELEMENTS, "2");
            p.brakeFailureListSelectionChanged(BrakeFailureListValues.OPTIONS_LIST, Arrays.asList("0", "2"));
            p.createBrakeFailureModel();
            p.brakeFailureStringValueChanged(BrakeFailureStringValues.BFM_NAME, "Cylinder");
            // without an element of its own the cylinder cannot include the valve
            p.brakeFailureListSelectionChanged(BrakeFailureListValues.INCLUSIONS_LIST, Arrays.asList("Valve"));
        });
        BrakeFailureModel valve = tm.getBrakeComponentModel("Valve");
        BrakeFailureModel cylinder = tm.getBrakeComponentModel("Cylinder");
        // The inclusion was refused without a message checked here.
        assertFalse(cylinder.isInInclusions(valve));
        Gui.onEdt(() -> {
            // Dropping to one element first allows the inclusion. Raising it back to two
            // afterwards is refused, and the count stays 1.
            p.brakeFailureStringValueChanged(BrakeFailureStringValues.N_ELEMENTS, "1");
            p.brakeFailureListSelectionChanged(BrakeFailureListValues.INCLUSIONS_LIST, Arrays.asList("Valve"));
            p.brakeFailureStringValueChanged(BrakeFailureStringValues.N_ELEMENTS, "2");
        });
        assertTrue(cylinder.isInInclusions(valve));
        assertStatus("Number of elements of failures including others must be 1."
            + " Remove inclusions before changing number of elements.");
        assertEquals(1, cylinder.getNperTrain());
        Gui.onEdt(() -> {
            // Rows 0 to 3 are the fixed components, so the valve is row 4 and the cylinder row 5.
            p.headerTable.setRowSelectionInterval(4, 4); // the valve row
            p.delete();
        });
        assertStatus("Brake failure model included in another. Delete inclusion first.");
        // Four fixed models plus valve and cylinder: the delete was refused.
        assertEquals(6, tm.getNBrakeComponentsModels());

        Gui.onEdt(p::calc);
        // Only the cylinder includes the valve, so "no valve working" is told by the cylinder's
        // state 0 and the valve keeps state 2 alone: bit 4 always means 2 valves, bit 5 the
        // working cylinder, brake model indices 0 and 32.
        assertEquals(Arrays.asList(2), valve.getBrakeModelIndexSection().getMap());
        assertEquals(Arrays.asList(0, 1), cylinder.getBrakeModelIndexSection().getMap());
        assertEquals(Arrays.asList(0, 32), p.getBMIList());

        Gui.onEdt(() -> {
            p.createBrakeFailureModel();
            p.brakeFailureStringValueChanged(BrakeFailureStringValues.BFM_NAME, "Pipe");
            p.brakeFailureStringValueChanged(BrakeFailureStringValues.N_ELEMENTS, "1");
            // The new pipe is selected, so the cylinder row is selected again for the inclusion
            // edit to reach it.
            p.headerTable.setRowSelectionInterval(5, 5); // the cylinder row
            p.brakeFailureListSelectionChanged(BrakeFailureListValues.INCLUSIONS_LIST, Arrays.asList("Valve", "Pipe"));
            p.calc();
        });
        // the pipe comes after the cylinder that includes it
        assertEquals("Sequence of inclusions is not correct. Cannot calculate.", TextOutput.getString(0));
        assertStatus("Could not calculate brake models.");
        assertFalse(tm.isValuesValid());

        Gui.onEdt(() -> {
            p.undo(); // the inclusion of the pipe
            // seven one-bit sections leave bits 7 to 15 for the prefix: 512 << 7 needs bit 16
            p.trainModelStringValueChanged(FixTrainModelStringValues.TRAIN_MODEL_PREFIX, "512");
            p.calc();
        });
        // The undo removed the pipe inclusion, leaving the prefix as the only cause of the error.
        assertFalse(cylinder.isInInclusions(tm.getBrakeComponentModel("Pipe")));
        assertEquals("Error: BMI and prefix exceed 16 bit boundary.", TextOutput.getString(0));
        Gui.onEdt(() -> {
            p.trainModelStringValueChanged(FixTrainModelStringValues.TRAIN_MODEL_PREFIX, "256");
            p.calc();
        });
        // 256 << 7 = 32768 is bit 15; the pipe (bit 6) adds indices 64 and 96
        assertEquals(Arrays.asList(32768, 32800, 32832, 32864), p.getBMIList());

        // a train mass out of the model's range is refused and not stored
        assertEquals("Error: Train mass must be > 10 metric tons.", tm.setTrainMass(5000).text);
        assertEquals(100000, tm.getTrainMass());
    }
}
