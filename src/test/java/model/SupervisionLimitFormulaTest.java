package model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

import presenter.Gui;
import presenter.Presenter;
import presenter.ProgressMonitor;
import view.TextOutput;

/**
 * The braking-curve and supervision-limit rules the scenario limits rest on, worked by hand from
 * the formulas of SpeedSupervisionCalculator and BrakeCurves (comments give the working).
 * <p>
 * Train: one brake model for all speeds, A_EB_nom 1.0 m/s², K_dry 1 (EBCL 0), K_wet 1, so the
 * safe deceleration is A_EB_nom * K_dry * (K_wet + M_NVAVADH*(1 - K_wet)) = 1.0 m/s²;
 * T_EB 3 s; A_SB 0.8 m/s², T_SB 3 s; defaults: v_max 80 km/h, traction cut-off 2 s (not
 * implemented, so it counts in full), antenna 15 m, no SB interface (no SB delays).
 * Delays: T_be_safe = 3 s, EB delay after cut-off = 3 - 2 = 1 s; T_warning = max(0.8*3, 5) + 4 = 9 s.
 * Track: Baseline 3 R2, EoA 1000 m, SvL 1100 m, one balise group at -1 m with accuracy 0 m,
 * default 5 % / 5 m distance inaccuracy.
 * Speed margin v_ura(v) = 2 km/h below 30 km/h, else 2 + (v - 30)*10/470 km/h.
 */
class SupervisionLimitFormulaTest {

    @Test
    void flatTrackLimitsFollowTheBrakingFormulas() throws Exception {
        LocationsBySpeed l = calc(scenario(0), 36, 72);
        // v = 10 m/s: v_ura = 2/3.6 + (10 - 30/3.6)*10/470 = 0.591017, v_bec = 10.591017 m/s
        assertEquals(0.591017, l.v_ura[0], 1e-6);
        assertEquals(10.591017, l.v_bec[0], 1e-6);
        // d_bec = 2 s * v_bec + 1 s * v_bec = 31.7731 m
        assertEquals(31.7731, l.d_bec[0], 1e-4);
        // EBD = SvL - v_bec²/(2*1.0) = 1100 - 56.0848 = 1043.9152; EBI = EBD - d_bec = 1012.1421
        assertEquals(1043.9152, l.ebdLocationVbec[0], 1e-4);
        assertEquals(1012.1421, l.ebiLocation[0], 1e-4);
        // EBI with distance inaccuracy: (1012.1421 - 15 + 1)/1.05 - 5 - 0, back by -1 + 15 m
        assertEquals(959.6116, l.ebiLocationSFE[0], 1e-4);
        // SBD = EoA - v²/(2*0.8) = 1000 - 62.5 = 937.5 (before the EBI, so the SBI)
        assertEquals(937.5, l.sbd1Location[0], 1e-9);
        // warning 2 s, permitted 4 s before the SBI, indication T_warning = 9 s before permitted
        assertEquals(917.5, l.warnLocation[0], 1e-9);
        assertEquals(897.5, l.permLocation[0], 1e-9);
        assertEquals(807.5, l.indLocation[0], 1e-9);
        // v = 20 m/s: v_ura = 0.803783, EBD = 1100 - 20.803783²/2 = 883.6013, SBD = 1000 - 400/1.6
        assertEquals(883.6013, l.ebdLocationVbec[1], 1e-4);
        assertEquals(750.0, l.sbd1Location[1], 1e-9);
    }

    @Test
    void gradientsChangeTheDecelerationByTheirRotatingMassDivisor() throws Exception {
        // default rotating mass: downhill g/1020, uphill g/1150 of 9.81 m/s² per permil
        // -10 permil: 1.0 - 0.096176 = 0.903824 m/s², EBD = 1100 - 112.16964/1.807647 = 1037.9472
        //             0.8 - 0.096176 = 0.703824 m/s², SBD = 1000 - 100/1.407647 = 928.9595
        LocationsBySpeed down = calc(scenario(-10), 36, 36);
        assertEquals(1037.9472, down.ebdLocationVbec[0], 1e-4);
        assertEquals(928.9595, down.sbd1Location[0], 1e-4);
        // +10 permil: 1.0 + 0.085304 m/s², EBD = 1100 - 112.16964/2.170609 = 1048.3234
        //             0.8 + 0.085304 m/s², SBD = 1000 - 100/1.770609 = 943.5222
        LocationsBySpeed up = calc(scenario(10), 36, 36);
        assertEquals(1048.3234, up.ebdLocationVbec[0], 1e-4);
        assertEquals(943.5222, up.sbd1Location[0], 1e-4);
    }

    @Test
    void reducedAdhesionHoldsTheSafeDecelerationOverTheWholeArea() throws Exception {
        // areas at 900 m, 300 m long, and inside it at 950 m, 10 m long: with the train length of
        // 20 m adhesion is reduced from 900 to 1220 m, so A_NVMAXREDADH3 = 0.7 m/s² brakes up to
        // the SvL: EBD = 1100 - 10.591017²/(2*0.7) = 1019.8788
        Scenarios s = scenario(0);
        TrackProfile tp = s.getTrackProfile();
        tp.setRedAdhLoc(0, 900);
        tp.setRedAdhLength(0, 300);
        tp.setRedAdhLoc(1, 950);
        tp.setRedAdhLength(1, 10);
        assertEquals(1019.8788, calc(s, 36, 36).ebdLocationVbec[0], 1e-4);
    }

    @Test
    void normalServiceCurveThatCannotDecelerateIsNotCalculated() throws Exception {
        // A_brake_normal_service 0.7 m/s², Kn 0: at -80 permil the gradient adds
        // 80/1000*9.81 = 0.7848 m/s², so the normal service brake accelerates the train and no
        // GUI curve exists, so it must not give a location
        Scenarios s = scenario(-80);
        NormalServiceBrakeModel nsb = new NormalServiceBrakeModel(s.getPackage(), "B");
        for (int i = 0; i < NormalServiceBrakeModel.N_VSections; i++) {
            nsb.setA_brake_normal_service_2(i, -0.7); // as typed 0.7 in the panel
        }
        s.getNationalValues().setQ_nvGUIPerm(true);
        s.setNormalServiceBrakeModel(nsb);
        assertEquals(Double.NaN, calc(s, 36, 36).guiLocation[0]);
    }

    @Test
    void releaseSpeedIsCalculatedOnboardOrTakenFromTrackside() throws Exception {
        Scenarios s = scenario(0);
        LocationsBySpeed onboard = calc(s, 36, 36);
        // second supervision limit at v_maxcalc = 80 km/h = 22.2222 m/s (service brake curve
        // wins): EoA - v²/(2*0.8) - 4 s*v - T_warning*v = 1000 - 308.6420 - 88.8889 - 200 = 402.4691
        ReleaseSpeedDataset rs = onboard.releaseSpeeds.get(0);
        assertEquals(1, onboard.releaseSpeeds.size());
        assertEquals(402.4691, rs.calcLocation, 1e-4);
        // shifted EoA = 1000 + max(2*0 + 10 + 0.1*597.5309, 2*(403.4691 - 403.4691/1.05 + 5))
        //             = 1069.7531; EBI of speed w = v + 2/3.6 fits while
        //             1069.7531 + 3 s*w <= 1100 - w²/2, so w <= -3 + sqrt(9 + 2*30.2469) = 5.336296,
        //             v <= 4.780740 m/s = 17.21 km/h, in 0.1 km/h steps 17.2 km/h
        assertEquals(17.2, rs.releaseSpeed * 3.6, 1e-6);

        s.getTrackProfile().setFixRS();
        s.getTrackProfile().setVRS(25 / 3.6);
        ReleaseSpeedDataset fixed = calc(s, 36, 36).releaseSpeeds.get(0);
        assertTrue(Double.isNaN(fixed.calcLocation));
        assertEquals(25, fixed.releaseSpeed * 3.6, 1e-9);
        // start: min(SB curve 1000 - 6.9444²/1.6 = 969.8592,
        //            safe EB start of 7.5 m/s: 1100 - 28.125 - 3*7.5 shifted = 995.0714)
        assertEquals(969.8592, fixed.startLocation, 1e-4);
    }

    @Test
    void valuesOutOfRangeAreReported() throws Exception {
        Scenarios s = scenario(0);
        EditReturn tooHigh = s.getNationalValues().setM_nvAvAdh(1.5);
        assertEquals(EditReturn.Editcodes.OP_NOT_POSS, tooHigh.code);
        assertEquals("Maximum value of M_NVAVADH is 1.0", tooHigh.text);
        assertEquals(0.5, s.getNationalValues().getM_nvAvAdh());

        s.getNationalValues().setM_nvAvAdh(0.05);
        assertNull(calc(s, 36, 36));
        assertTrue(messages().contains("less than 0.1, calculation isn't possible"), messages());

        s.getNationalValues().setM_nvAvAdh(0.5);
        s.getTrackProfile().setLoA();
        s.getTrackProfile().setVtgt(4 / 3.6);
        assertNull(calc(s, 36, 36));
        assertTrue(messages().contains("target speed of a LoA must be at least 5 km/h"), messages());
    }

    /** The scenario described above, with the given gradient from 0 m on. */
    private static Scenarios scenario(double gradient) {
        Project project = new Project("Rules");
        Package pkg = project.getGlobalPackage();
        FixTrainModel tm = new FixTrainModel(pkg, "T");
        tm.createBrakeModel(0);
        FixBrakeModelBL3 bm = tm.getBrakeModel(0);
        bm.setA_EB_nom(6, 1.0);
        bm.setT_EB_nom(3.0);
        bm.setK_wet(6, 1.0);
        bm.setA_SB(6, 0.8);
        bm.setT_SB(3.0);
        NationalValuesBL3 nv = new NationalValuesBL3(pkg, "N");
        nv.setEBCL(0);
        nv.setM_nvAvAdh(0.5);
        TrackProfile tp = new TrackProfile(pkg, "P");
        tp.setEoALoALoc(1000);
        tp.setSvL(1100);
        tp.setGradient(0, gradient);
        Scenarios s = new Scenarios(pkg, "S");
        s.setTrainModel(tm);
        s.setBMI(0);
        s.setNationalValues(nv);
        s.setTrackProfile(tp);
        return s;
    }

    /** What Calculate does: the limits for v_est from min to max km/h in steps of 36 km/h. */
    private static LocationsBySpeed calc(Scenarios s, double minKmh, double maxKmh) throws Exception {
        Gui.start();
        AtomicReference<LocationsBySpeed> result = new AtomicReference<>();
        Gui.onEdt(() -> {
            TextOutput.clearScreen();
            ProgressMonitor monitor = new ProgressMonitor(Presenter.getViewer(), "Evaluation...", "S:");
            result.set(s.calcLocationsForVest(monitor, minKmh / 3.6, maxKmh / 3.6, 36 / 3.6));
        });
        return result.get();
    }

    private static String messages() {
        StringBuilder all = new StringBuilder();
        for (int i = 0; TextOutput.getString(i) != null; i++) {
            all.append(TextOutput.getString(i)).append('\n');
        }
        return all.toString();
    }
}
