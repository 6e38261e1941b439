package model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import model.EditReturn.Editcodes;

/** Rules the fix train model calculations rest on. */
class FixTrainModelRulesTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh project and package.
     */
    private final Package pkg = new Project("Rules").getGlobalPackage();

    /** Lower speed limits 0, 10, 20, ..., 60 m/s: section i runs from 10 i to 10 (i + 1) m/s. */
    private FixTrainModel train() {
        FixTrainModel tm = new FixTrainModel(pkg, "Train");
        // Only limits 1 to 6 are set; index 0 is refused below and reads as 0 m/s.
        for (int i = 1; i <= 6; i++) {
            assertEquals(Editcodes.CHANGED, tm.setLowerSpeedLimit(i, 10.0 * i).code);
        }
        return tm;
    }

    @Test
    void speedStepsAndBrakeTypesSelectTheDeceleration() {
        FixTrainModel tm = train();
        // 15 m/s lies between the limits 10 and 20, so it falls in section 1.
        assertEquals(10, tm.getLowerAccChange_eb(15));
        assertEquals(20, tm.getHigherAccChange_eb(15));
        assertEquals(20, tm.getLowerAccChange_eb(20)); // a limit starts its section
        assertEquals(0, tm.getLowerAccChange_eb(5));
        assertEquals(60, tm.getLowerAccChange_eb(75)); // the last section has no end
        assertEquals(Double.POSITIVE_INFINITY, tm.getHigherAccChange_eb(75));

        // brake model 5 = regenerative (1) + eddy current (4) brake, next to model 0 without both
        FixBrakeModelBL3 none = new FixBrakeModelBL3(tm, 0);
        FixBrakeModelBL3 both = new FixBrakeModelBL3(tm, 5);
        // One deceleration per section, indexes 0 to 6; index 7 is refused further down.
        for (int s = 0; s < 7; s++) {
            none.setA_EB_nom(s, 0.5 + 0.1 * s);
            both.setA_EB_nom(s, 1.0 + 0.1 * s);
        }
        // Added as 5 then 0, so the assertSame below checks that sorting is by index, not
        // insertion.
        tm.addBrakeModel(both);
        tm.addBrakeModel(none);
        assertSame(none, tm.getBrakeModel(0)); // kept in index order
        assertTrue(Double.isNaN(tm.getA_brake_emergency(15, 5))); // none selected yet
        assertFalse(tm.setSelectedBrakeModel(3)); // there is no brake model 3
        assertTrue(tm.setSelectedBrakeModel(5));
        // 15 m/s lies in section 1: 1.0 + 0.1 with both brakes, 0.5 + 0.1 with none; the eddy
        // current brake alone (4) has no model of its own and uses the selected model 5
        assertEquals(-1.1, tm.getA_brake_emergency(15, 5), 1e-12);
        assertEquals(-0.6, tm.getA_brake_emergency(15, 0), 1e-12);
        assertEquals(-1.1, tm.getA_brake_emergency(15, 4), 1e-12);
        assertEquals(-1.6, tm.getA_brake_emergency(75, 5), 1e-12); // section 6: 1.0 + 0.6
        // with the eddy current brake the train brakes harder than with its regenerative part only
        assertTrue(tm.hasAdhIndBrakes(4));
        assertFalse(tm.hasAdhIndBrakes(1));
        // removing a brake model makes the selection stale
        tm.removeBrakeModel(none);
        assertTrue(Double.isNaN(tm.getA_brake_emergency(15, 5)));
    }

    @Test
    void correctionFactorsScaleTheNominalValues() {
        FixTrainModel tm = train();
        FixBrakeModelBL3 bm = new FixBrakeModelBL3(tm, 0);
        tm.addBrakeModel(bm);
        bm.setA_EB_nom(1, 1.2);
        bm.setK_dry(1, 3, 0.75);
        bm.setK_wet(1, 0.6);
        bm.setT_EB_nom(4);
        bm.setKT_EB(3, 1.25);
        // a new brake model has K_dry 1 for every EBCL and build-up factors 1
        assertEquals(1.2, bm.getAD_dry(1, 0), 1e-12);
        assertEquals(1.2, bm.getAD_dry(1, 1), 1e-12);
        assertEquals(4, bm.getT_EB_build_up(0), 1e-12);
        // EBCL 3: 1.2 * 0.75 = 0.9 m/s^2 and 4 * 1.25 = 5 s
        assertEquals(0.9, bm.getAD_dry(1, 3), 1e-12);
        assertEquals(5, bm.getT_EB_build_up(3), 1e-12);

        NationalValuesBL3 nv = new NationalValuesBL3(pkg, "Nv");
        nv.setEBCL(3);
        nv.setM_nvAvAdh(0.5);
        // Passing nv selects EBCL 3, so the safe values use K_dry 0.75 and KT_EB 1.25.
        assertTrue(tm.initForCalculation(null, nv));
        assertTrue(tm.setSelectedBrakeModel(0));
        // safe deceleration at 15 m/s (section 1): 0.9 * (K_wet + M_NVAVADH * (1 - K_wet))
        // = 0.9 * (0.6 + 0.5 * 0.4) = 0.72
        assertEquals(-0.72, tm.getA_brake_safe(15, 0), 1e-12);
        assertEquals(5, tm.getT_be_safe(false, 0), 1e-12);
        // The emergency build-up time keeps the nominal 4 s; only the safe time takes the EBCL
        // factor.
        assertEquals(4, tm.getT_brake_emergency(false, 0), 1e-12);
    }

    @Test
    void valuesOutOfRangeAreRefusedWithAReason() {
        FixTrainModel tm = train();
        FixBrakeModelBL3 bm = new FixBrakeModelBL3(tm, 0);
        assertRefused("Error: Speed limit must be >= 1 m/s. Value not changed.", tm.setLowerSpeedLimit(2, 0.5));
        assertRefused("Error: Index out of range. Value not changed.", tm.setLowerSpeedLimit(0, 5));
        // A refused edit keeps the old value: limit 2 is still 20 from train().
        assertEquals(20, tm.getLowerSpeedLimit(2));
        // 5.5 m/s^2 is refused, so being positive is not enough to pass.
        assertRefused("Error: EB deceleration  must be a positive value in m/s\u00b2. Value not changed.",
            bm.setA_EB_nom(0, 5.5));
        assertRefused("Error: Speed index out of range. Value not changed.", bm.setA_EB_nom(7, 1));
        assertRefused("Error: EBCL out of range. Value not changed.", bm.setK_dry(0, 10, 1));
        assertRefused("Error: K_wet  must be a positive value less or equal 1.0. Value not changed.", bm.setK_wet(0, 1.5));
        assertRefused("Error: K_T_EB_build_up must be a positive value greater 0.5. Value not changed.", bm.setKT_EB(0, 0.4));
        // Defaults survive the refusals: A_EB_nom starts at 0 and KT_EB at 1.
        assertEquals(0, bm.getA_EB_nom(0));
        assertEquals(1, bm.getKT_EB(0));
        assertRefused("Error: Train mass must be at least 1000 kg.", tm.setTrainMass(500));
        // 100000 kg is the default mass.
        assertEquals(100000, tm.getTrainMass());
    }

    /**
     * A refusal must carry OP_NOT_POSS, the exact message, and no undo entry.
     */
    private static void assertRefused(String reason, EditReturn r) {
        assertEquals(Editcodes.OP_NOT_POSS, r.code);
        assertEquals(reason, r.text);
        assertNull(r.getUndo());
    }
}
