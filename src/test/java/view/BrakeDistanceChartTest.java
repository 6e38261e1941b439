package view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import model.FixBrakeModelBL3;
import model.FixTrainModel;
import model.FlexibleTrain.FlexibleTrainModelBL3;
import presenter.FixTrainImmPresenter;
import presenter.FlexibleTrainModelPresenter;
import presenter.Gui;
import presenter.TrainModelPresenter;

/**
 * The brake distance chart: build-up run plus braking, s(v) = v * T + (v^2 - v0^2) / (2 a) per
 * deceleration band, continued from the distance reached at the start v0 of the band.
 */
class BrakeDistanceChartTest {

    @TempDir
    File dir;

    /** Leaves nothing unsaved that would make the next test's new project ask. */
    @AfterEach
    void saveAll() throws Exception {
        Gui.onEdt(presenter.Presenter::saveAll);
    }

    @Test
    void fixChartBrakesWithTheDecelerationOfEachSpeedStepAndEbcl() throws Exception {
        Gui.start();
        Gui.newProject(dir, "FixChart");
        FixTrainImmPresenter p = (FixTrainImmPresenter) Gui.createMember("Fix", "Fix train model (direct input)");
        FixTrainModel tm = p.getFixTrainModel();
        int[] limitsKmh = {40, 60, 80, 100, 120, 140};
        for (int i = 1; i <= 6; i++) {
            tm.setLowerSpeedLimit(i, limitsKmh[i - 1] / 3.6);
        }
        FixBrakeModelBL3 bm = new FixBrakeModelBL3(tm, 0);
        double[] ad = {1.0, 0.8, 0.5, 0.5, 0.5, 0.5, 0.5};
        for (int s = 0; s < 7; s++) {
            bm.setA_EB_nom(s, ad[s]);
            bm.setK_dry(s, 2, 0.5); // EBCL 2: half the deceleration
        }
        bm.setT_EB_nom(2);
        bm.setKT_EB(2, 1.5); // EBCL 2: 2 * 1.5 = 3 s
        tm.addBrakeModel(bm);
        double[][] s = chart(p).brakeDistances;
        // 80 km/h top speed: speeds 0 .. (int) (22 * 3.6 * 1.1) = 87 km/h
        assertEquals(88, s[0].length);
        // EBCL 0, 40 km/h = 11.111 m/s: 11.111 * 2 + 11.111^2 / (2 * 1.0) = 22.222 + 61.728
        assertEquals(83.951, s[0][40], 1e-3);
        // 60 km/h = 16.667 m/s, braking 1.0 up to 40 km/h and 0.8 above:
        // 61.728 + 16.667 * 2 + (16.667^2 - 11.111^2) / 1.6 = 61.728 + 33.333 + 96.451
        assertEquals(191.512, s[0][60], 1e-3);
        // 87 km/h = 24.167 m/s, 0.5 above 60 km/h:
        // 61.728 + 96.451 + (22.222^2 - 16.667^2) / 1.0 = 374.228 at 80 km/h, then
        // 374.228 + 24.167 * 2 + (24.167^2 - 22.222^2) / 1.0 = 374.228 + 48.333 + 90.201
        assertEquals(512.762, s[0][87], 1e-3);
        // EBCL 2, 40 km/h: 11.111 * 3 + 11.111^2 / (2 * 0.5) = 33.333 + 123.457
        assertEquals(156.790, s[2][40], 1e-3);
    }

    @Test
    void flexChartContinuesIntoTheNextDecelerationBand() throws Exception {
        Gui.start();
        Gui.newProject(dir, "FlexChart");
        FlexibleTrainModelPresenter p = (FlexibleTrainModelPresenter) Gui.createMember("Flex", "Flexible train model");
        FlexibleTrainModelBL3 tm = p.getTrainModel();
        tm.setVMaxTrain(160 / 3.6);
        Gui.onEdt(p::calc);
        double[][] s = chart(p).brakeDistances;
        // brake percentage 100: 0.076 + 0.0075 * 100 = 0.826 m/s^2 up to 16.85 * 100^0.428 = 120.9 km/h,
        // then 0.0479 + 0.00581 * 100 - 0.00000676 * 100^2 + 0.0000000558 * 100^3 = 0.6171 up to 150 km/h;
        // freight in G, 20 m: T_eb = 12 + 0.05 * 0.2^2 = 12.002 s
        // 120 km/h = 33.333 m/s: 33.333 * 12.002 + 33.333^2 / (2 * 0.826) = 400.067 + 672.585
        assertEquals(1072.652, s[0][120], 1e-3);
        // 150 km/h = 41.667 m/s, the band change taken at 120 km/h:
        // 672.585 + 41.667 * 12.002 + (41.667^2 - 33.333^2) / (2 * 0.6171) = 672.585 + 500.083 + 506.401
        assertEquals(1679.070, s[0][150], 1e-3);
    }

    private static BrakeDistanceChartPanel chart(TrainModelPresenter p) throws Exception {
        AtomicReference<BrakeDistanceChartFrame> frame = new AtomicReference<>();
        Gui.onEdt(() -> frame.set(new BrakeDistanceChartFrame(p)));
        Gui.onEdt(frame.get()::dispose);
        return frame.get().chartPanel;
    }
}
