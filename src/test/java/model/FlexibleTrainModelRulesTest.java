package model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import model.FlexibleTrain.FlexibleTrainModelBL3;
import model.TrainModel.BrakePositions;

/**
 * Rules of the flexible train model: the low-speed deceleration 0.076 + 0.0075 p holds up to
 * v_bs = 16.85 p^0.428 km/h; above it the bands up to 100, 120, 150, 180 and beyond km/h use the
 * cubic rows c0 + c1 p + c2 p^2 + c3 p^3 of the coefficient table (the bands below v_bs are dropped).
 */
class FlexibleTrainModelRulesTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own project and
     * package.
     */
    private final Package pkg = new Project("Flex").getGlobalPackage();

    @Test
    void brakePercentageSetsTheDecelerationBands() {
        FlexibleTrainModelBL3 tm = new FlexibleTrainModelBL3(pkg, "Train");
        assertEquals(-1, tm.getV_limit_eb(0)); // not calculated yet
        assertEquals(-1, tm.getAD_eb_nom(0));

        tm.setBrakePercentage(50);
        tm.calcNominalModels();
        // v_bs = 16.85 * 50^0.428 = 89.9 km/h, below 100: all five rows are used, e.g. row 1
        // 0.0663 + 0.00472 * 50 + 0.000061 * 50^2 - 0.00000063 * 50^3 = 0.376
        assertBands(new double[] {0, 89.9, 100, 120, 150, 180}, tm, true);
        assertBands(new double[] {0.451, 0.376, 0.410, 0.328, 0.318, 0.313}, tm, false);
        // After the last band the speed limit is infinite and the deceleration is -1; assertBands
        // stops at that first infinite limit.
        assertEquals(Double.POSITIVE_INFINITY, tm.getV_limit_eb(6));
        assertEquals(-1, tm.getAD_eb_nom(6));

        tm.setBrakePercentage(80); // v_bs = 109.9 km/h: the band up to 100 km/h is dropped
        tm.calcNominalModels();
        assertBands(new double[] {0, 109.9, 120, 150, 180}, tm, true);
        // 0.13 + 0.00514 * 80 - 0.00000454 * 80^2 + 0.000000273 * 80^3 = 0.652
        assertBands(new double[] {0.676, 0.652, 0.498, 0.480, 0.473}, tm, false);

        tm.setBrakePercentage(200); // v_bs = 162.7 km/h
        tm.calcNominalModels();
        assertBands(new double[] {0, 162.7, 180}, tm, true);
        // 0.048 + 0.00552 * 200 - 0.00000385 * 200^2 + 0.00000003 * 200^3 = 1.238
        assertBands(new double[] {1.576, 1.238, 1.160}, tm, false);
        // the service brake curve stops at 135 %: v_bs = 16.85 * 135^0.428 = 137.5 km/h,
        // 0.076 + 0.0075 * 135 = 1.089
        assertEquals(137.5, tm.getV_limit_sb(1) * 3.6, 0.05);
        // Index 0 of the service curve holds the 135 % value, not the 1.576 of 200 %, so the cap
        // applies before the low-speed formula.
        assertEquals(1.0885, tm.getAD_sb_nom(0), 1e-9);
        assertEquals(0.797, tm.getAD_sb_nom(2), 5e-4);

        tm.setBrakePercentage(300); // v_bs = 193.6 km/h, above 180: one band more
        tm.calcNominalModels();
        assertBands(new double[] {0, 193.6}, tm, true);
        // 0.0559 + 0.00506 * 300 + 0.00000166 * 300^2 + 0.00000000323 * 300^3 = 1.811
        assertBands(new double[] {2.326, 1.811}, tm, false);
    }

    @Test
    void brakeTimesFollowBrakePositionAndTrainLength() {
        FlexibleTrainModelBL3 tm = new FlexibleTrainModelBL3(pkg, "Train");
        // Train length enters the formulas in hundreds of metres: 300 m gives 3 and 1000 m gives
        // 10.
        tm.setTrainLength(300);
        tm.calcNominalModels();
        // freight in G up to 900 m: 12 + 0.05 * 3^2 = 12.45 s; 3 + 2.77 * max(4, 3) = 14.08 s
        assertEquals(12.45, tm.getT_eb(), 1e-9);
        assertEquals(14.08, tm.getT_sb(), 1e-9);
        // not in emergency: 12.45 * 1.16 (freight in G)
        assertEquals(14.442, tm.getT_brake_emergency(false, 0), 1e-9);

        tm.setBrakePosition(BrakePositions.FP);
        assertTrue(Double.isNaN(tm.getT_brake_emergency(true, 0))); // stale until calculated
        tm.calcNominalModels();
        // freight in P: 2.3 + 0.17 * max(4, 3)^2 = 5.02 s; 3 + 2.77 * 3 = 11.31 s
        assertEquals(5.02, tm.getT_eb(), 1e-9);
        assertEquals(11.31, tm.getT_sb(), 1e-9);

        tm.setTrainLength(1000);
        tm.calcNominalModels();
        // freight over 900 m: -0.4 + 1.6 * 10 + 0.03 * 10^2 = 18.6 s; 10.5 + 0.32 * 10 + 0.18 * 10^2 = 31.7 s
        assertEquals(18.6, tm.getT_eb(), 1e-9);
        assertEquals(31.7, tm.getT_sb(), 1e-9);

        tm.setBrakePosition(BrakePositions.PP);
        tm.calcNominalModels();
        // passenger in P: 2.3 + 0.17 * 10^2 = 19.3 s; 3 + 1.5 * 10 + 0.1 * 10^2 = 28 s
        assertEquals(19.3, tm.getT_eb(), 1e-9);
        assertEquals(28, tm.getT_sb(), 1e-9);
        // Passenger in P scales T_eb by 1.2 when not in emergency, where freight in G used 1.16.
        assertEquals(19.3 * 1.2, tm.getT_brake_emergency(false, 0), 1e-9);
    }

    /** Speeds in km/h to 0.1 km/h, or decelerations to 0.001 m/s^2, of the emergency brake curve. */
    private static void assertBands(double[] expected, FlexibleTrainModelBL3 tm, boolean speeds) {
        List<Double> actual = new ArrayList<>();
        // The loop relies on an infinite limit after the last band. If none came, it would never
        // stop.
        for (int i = 0; !Double.isInfinite(tm.getV_limit_eb(i)); i++) {
            // Limits are stored in m/s, so they are turned into km/h to match the expected values.
            actual.add(speeds ? tm.getV_limit_eb(i) * 3.6 : tm.getAD_eb_nom(i));
        }
        // Each tolerance is half the last shown digit: 0.05 for speeds to 0.1 km/h and 5e-4 for
        // decelerations to 0.001 m/s².
        assertArrayEquals(expected, actual.stream().mapToDouble(Double::doubleValue).toArray(), speeds ? 0.05 : 5e-4);
    }
}
