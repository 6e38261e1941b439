package presenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import model.FlexibleTrain.FlexibleTrainModelBL3;
import presenter.FlexibleTrainModelPresenter.FlexibleTrainModelCheckboxes;
import presenter.FlexibleTrainModelPresenter.FlexibleTrainModelStringValues;
import presenter.TrainModelPresenter.TrainModelStringValues;
import view.FlexTmBrakeModelPanel;

/** A flexible train model calculated into its brake curves panel. */
class FlexibleModelJobTest {

    @TempDir
    File dir;

    /** Leaves nothing unsaved that would make the next test's new project ask. */
    @AfterEach
    void saveAll() throws Exception {
        // Presenters change Swing state, so saving runs on the event dispatch thread like every
        // other call here.
        Gui.onEdt(Presenter::saveAll);
    }

    @Test
    void calculatedCurvesOfTheBrakePercentageAreShownAndHiddenAgainOnUndo() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Flex");
        FlexibleTrainModelPresenter p = (FlexibleTrainModelPresenter) Gui.createMember("Wagons", "Flexible train model");
        FlexibleTrainModelBL3 tm = p.getTrainModel();
        // The three edits and the calculation run as one EDT task, so the calculation sees all
        // three values.
        Gui.onEdt(() -> {
            p.trainModelStringValueChanged(FlexibleTrainModelStringValues.BRAKE_PERCENTAGE, "120");
            p.trainModelCheckboxValueChanged(FlexibleTrainModelCheckboxes.ADH_IND_BRAKES, true);
            p.trainModelStringValueChanged(TrainModelStringValues.TRAIN_LENGTH, "400");
            p.calc(); // Calculate > Calculate Brake Models
        });
        assertTrue(tm.hasAdhIndBrakes(0));
        // The match accepts anything, so this is the first brake model panel in depth-first order
        // below the member's component.
        FlexTmBrakeModelPanel curves = Gui.find(p.getGraphicComponent(), FlexTmBrakeModelPanel.class, c -> true);
        assertTrue(curves.isVisible());
        // p = 120: the constant low-speed deceleration 0.076 + 0.0075 * 120 = 0.976 ends at
        // 16.85 * 120^0.428 = 130.8 km/h; above it the cubic rows give
        // 0.0479 + 0.00581 * 120 - 0.00000676 * 120^2 + 0.0000000558 * 120^3 = 0.744 (to 150 km/h),
        // 0.048 + 0.00552 * 120 - 0.00000385 * 120^2 + 0.00000003 * 120^3 = 0.707 (to 180 km/h) and
        // 0.0559 + 0.00506 * 120 + 0.00000166 * 120^2 + 0.00000000323 * 120^3 = 0.693.
        // Freight in G, 400 m: T_eb = 12 + 0.05 * 4^2 = 12.8 s, T_sb = 3 + 2.77 * 4 = 14.08 s; the
        // service curve is the same, as 120 is below its 135 % cap.
        List<String> texts = new ArrayList<>();
        // Labels are read on the EDT; the depth-first walk is what fixes the order of the expected
        // list.
        Gui.onEdt(() -> collect(curves, texts));
        assertEquals(List.of(
            "Emergency brake, T_eb 12.8 s", "Speed from [km/h]", "Deceleration [m/s\u00b2]",
            "0.0", "0.976", "130.8", "0.744", "150.0", "0.707", "180.0", "0.693",
            "Service brake, T_sb 14.08 s", "Speed from [km/h]", "Deceleration [m/s\u00b2]",
            "0.0", "0.976", "130.8", "0.744", "150.0", "0.707", "180.0", "0.693"), texts);

        AtomicReference<JFrame> chart = new AtomicReference<>();
        // The AtomicReference carries the frame out of the lambda that creates it.
        Gui.onEdt(() -> chart.set(p.createBrakeDistChart())); // Calculate > Show Brake Distances Chart
        try {
            assertEquals("Wagons: Brake distance chart", chart.get().getTitle());
        } finally {
            // Disposed in finally so a failed title check leaves no frame that later title
            // searches could find.
            Gui.onEdt(chart.get()::dispose);
        }

        // undoing the length makes the curves stale, so the panel is hidden until the next calculation
        Gui.onEdt(p::undo);
        // One undo reverts only the length edit; 20 is the length before it was set to 400.
        assertEquals(20, tm.getTrainLength());
        assertFalse(curves.isVisible());
        // The two remaining undos revert the checkbox and then the percentage, in reverse order of
        // the edits.
        Gui.onEdt(() -> {
            p.undo();
            p.undo();
        });
        assertEquals(100, tm.getBrakePercentage());
        assertFalse(tm.hasAdhIndBrakes(0));
    }

    /**
     * Depth-first in component order; a label's own children are not visited.
     */
    private static void collect(java.awt.Container c, List<String> texts) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                texts.add(((JLabel) child).getText());
            } else if (child instanceof java.awt.Container) {
                collect((java.awt.Container) child, texts);
            }
        }
    }
}
