package presenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import model.FixTrainMC.FixBrakeModelMC;
import model.FixTrainMC.FixTrainModelMC;
import model.FixTrainMC.TreeComponent;
import presenter.FixTrainMCPresenter.BrakeComponentValues;
import view.TextOutput;

/**
 * Jobs 4 and 5: Monte Carlo simulation on the CPU (C++ compiled with gcc, loaded with JNA) and
 * its CSV output, started from Calculate > Calculate Brake Models with the start dialog answered.
 */
class MonteCarloSimulationJobTest {

    /**
     * The member type label as shown in the create dialog; other tests use it as well.
     */
    static final String MC = "Fix train model (Monte Carlo simulation)";

    @TempDir
    File dir;

    /**
     * A control with two actors: A brakes with 60000 N and fails with q = 0.1, B with 40000 N and
     * q = 0.2; nothing random besides the failures.
     */
    static FixTrainMCPresenter twoActorModel(File dir, String project) throws Exception {
        Gui.start();
        Gui.newProject(dir, project);
        FixTrainMCPresenter p = (FixTrainMCPresenter) Gui.createMember("Brakes", MC);
        Gui.onEdt(() -> {
            p.createControl();
            TreeComponent ctrl = p.getTrainModel().getTopComponent(0);
            p.brakeComponentValueChanged(BrakeComponentValues.BCM_NAME, "Ctrl");
            p.createActor();
            p.brakeComponentValueChanged(BrakeComponentValues.BCM_NAME, "A");
            p.brakeComponentValueChanged(BrakeComponentValues.F_DEC, "60000", 0);
            p.brakeComponentValueChanged(BrakeComponentValues.Q, "0.1");
            // Reselecting Ctrl makes B its second actor and not a child of A.
            p.setSelectedComponent(ctrl);
            p.createActor();
            p.brakeComponentValueChanged(BrakeComponentValues.BCM_NAME, "B");
            p.brakeComponentValueChanged(BrakeComponentValues.F_DEC, "40000", 0);
            p.brakeComponentValueChanged(BrakeComponentValues.Q, "0.2");
        });
        return p;
    }

    /**
     * Calculate > Calculate Brake Models; a new simulation is asked for if results exist, the
     * start dialog gets gcc from the PATH and whatever fill sets, then Start. Returns when the
     * task has ended (the progress monitor is modal).
     */
    static void simulate(FixTrainMCPresenter p, Consumer<StartMonteCarloSimDialog> fill) throws Exception {
        // This question only appears when earlier results are still valid, so it is answered only
        // then.
        if (p.getTrainModel().isSimValuesValid()) {
            Gui.whenWindow("Use existing simulation results", w -> Gui.click(w, "Perform new simulation"));
        }
        Gui.whenWindow("Simulation parameters", w -> {
            StartMonteCarloSimDialog d = (StartMonteCarloSimDialog) w;
            // gcc is found through the PATH; fill runs afterwards so a caller can replace it.
            d.gccPathField.setText("gcc");
            fill.accept(d);
            Gui.click(d, "Start");
        });
        // calc returns only when the task has ended, because the progress monitor is modal.
        Gui.onEdt(p::calc);
    }

    /** The "Number of Simulations" field, counted in millions. */
    static void millions(StartMonteCarloSimDialog d, String text) {
        // The field is found by its width of 8 columns; changing that width breaks this lookup.
        Gui.find(d, JTextField.class, f -> f.getColumns() == 8).setText(text);
    }

    static String output() {
        StringBuilder all = new StringBuilder();
        // Reads from index 0 until null, so messages from earlier runs in the same test are
        // included.
        for (int i = 0; TextOutput.getString(i) != null; i++) {
            all.append(TextOutput.getString(i)).append('\n');
        }
        return all.toString();
    }

    /**
     * from is inclusive, to exclusive.
     */
    static long sum(long[] h, int from, int to) {
        long s = 0;
        for (int i = from; i < to; i++) {
            s += h[i];
        }
        return s;
    }

    @Test
    void twoActorSimulationMeetsHandComputedFailureProbabilities() throws Exception {
        FixTrainMCPresenter p = twoActorModel(dir, "Sim");
        FixTrainModelMC tm = p.getTrainModel();
        simulate(p, d -> millions(d, "1"));

        assertTrue(output().contains("Brake models created."), output());
        assertTrue(tm.isValuesValid());
        long[] h = tm.getNominalSimResult().f_rel_histogram[7][0];
        long n = 1000000;
        // Every run falls into exactly one bucket, so the counts add up to the number of runs.
        assertEquals(n, sum(h, 0, h.length));
        // Buckets are 1000 * force / 100000 N: both fail (0.1 * 0.2 = 0.02) -> 0; only B brakes
        // (0.1 * 0.8 = 0.08) -> 400; only A brakes (0.9 * 0.2 = 0.18) -> 600; both brake
        // (0.9 * 0.8 = 0.72) -> 1000. With 1e6 runs the standard deviation of each fraction is
        // below 0.0005, so a tolerance of 0.003 is met unless the model is simulated wrongly.
        assertEquals(0.02, h[0] / (double) n, 0.003);
        assertEquals(0.08, h[400] / (double) n, 0.003);
        assertEquals(0.18, h[600] / (double) n, 0.003);
        assertEquals(0.72, h[1000] / (double) n, 0.003);
        // With only the two failures random, no other bucket can be hit.
        assertEquals(n, h[0] + h[400] + h[600] + h[1000]);

        // k_dry(p) is the bucket where the count first reaches ceil(N p - 2.33 sqrt(N p (1-p))):
        // p = 0.01 -> 9769, met by bucket 0 (about 20000); p = 0.2 -> 199068, met at 600 (about
        // 280000); p = 0.5 -> 498835, met only at 1000.
        FixBrakeModelMC bm = tm.getBrakeModels()[7];
        assertEquals(0.0f, bm.getKdryForP(0.01)[0]);
        // Bucket 600 is reported as 600 / 1000 = 0.6.
        assertEquals(0.6f, bm.getKdryForP(0.2)[0]);
        assertEquals(1.0f, bm.getKdryForP(0.5)[0]);

        // "Remove old DLL, cpp, cu, and cubin Files" is ticked by default: the source and the
        // shared library of the run are gone from <project>/cppkernels.
        File kernels = new File(dir, "Sim/cppkernels");
        assertEquals(List.of("CppJNAInterface.h"), List.of(kernels.list()));
    }

    @Test
    void simulationResultIsWrittenToCsvWhileBrakeModelExportStaysLicensed() throws Exception {
        FixTrainMCPresenter p = twoActorModel(dir, "Csv");
        // The CSV file is written into a directory that must already exist.
        File csvDir = new File(dir, "out");
        assertTrue(csvDir.mkdir());
        simulate(p, d -> {
            millions(d, "1");
            d.writeCsvCheckBox.setSelected(true);
            d.csvDirectoryField.setText(csvDir.getPath());
        });

        // The file name is the member name "Brakes" followed by "simResult.csv".
        List<String> lines = Files.readAllLines(new File(csvDir, "BrakessimResult.csv").toPath());
        // A header and one line per relative force bucket 0..1499; only brake model 7 is written.
        assertEquals(1501, lines.size());
        assertEquals("i;Nom i_bm=7 i_ss=0;", lines.get(0));
        long[] h = p.getTrainModel().getNominalSimResult().f_rel_histogram[7][0];
        assertEquals("0;" + h[0] + ";", lines.get(1));
        assertEquals("1000;" + h[1000] + ";", lines.get(1001));
        long total = 0;
        for (String line : lines.subList(1, lines.size())) {
            // The second column is the count; all counts together make the 1e6 runs.
            total += Long.parseLong(line.split(";")[1]);
        }
        assertEquals(1000000, total);

        // the demo keeps Export > Export Brake Model(s) and Export Graphics as PNG disabled
        JMenuBar bar = Presenter.mainWindow.getJMenuBar();
        JMenu export = null;
        for (int i = 0; i < bar.getMenuCount(); i++) {
            // If several menus were titled Export, the last one would be used.
            if ("Export".equals(bar.getMenu(i).getText())) {
                export = bar.getMenu(i);
            }
        }
        assertNotNull(export);
        int found = 0;
        for (int i = 0; i < export.getItemCount(); i++) {
            JMenuItem item = export.getItem(i);
            // getItem gives null for separators, which are skipped.
            if (item != null && (item.getText().equals("Export Brake Model(s)")
                    || item.getText().equals("Export Graphics as PNG"))) {
                assertFalse(item.isEnabled(), item.getText());
                found++;
            }
        }
        // Both items must have been found, or the loop above would pass without checking anything.
        assertEquals(2, found);
    }

    @Test
    void refusedFailedAndStoppedRunsReportTheirErrorCode() throws Exception {
        FixTrainMCPresenter p = twoActorModel(dir, "Err");
        FixTrainModelMC tm = p.getTrainModel();

        // the demo allows at most 1 000 000 simulations
        simulate(p, d -> millions(d, "2"));
        assertTrue(output().contains("Without license the number of simulations is limited to 1000000."), output());
        assertTrue(output().contains("Error Code = -11"), output());
        assertFalse(tm.isValuesValid());

        // a gcc that does not exist
        simulate(p, d -> {
            millions(d, "1");
            // Overrides the gcc that simulate put into the field just before.
            d.gccPathField.setText(new File(dir, "no-gcc").getPath());
        });
        assertTrue(output().contains("Could not compile"), output());
        assertTrue(output().contains("Error Code = -5"), output());
        assertFalse(tm.isValuesValid());

        // Stop in the progress monitor while the library is compiled
        Gui.whenWindow("Evaluation", w -> Gui.click(w, "Stop"));
        simulate(p, d -> millions(d, "1"));
        assertTrue(output().contains("Evaluation aborted by user."), output());
        assertTrue(output().contains("Error Code = -7"), output());
        assertFalse(tm.isValuesValid());

        // alternatives need a licence and a GPU
        simulate(p, d -> {
            millions(d, "1");
            d.simAlternativesCheckBox.setSelected(true);
        });
        assertTrue(output().contains("Error Code = -10"), output());
        assertFalse(tm.isValuesValid());

        // the GPU box alone is licensed: the demo simulates on the CPU
        simulate(p, d -> {
            millions(d, "1");
            Gui.find(d, JCheckBox.class, c -> c.getText().startsWith("Use nVidia GPU")).setSelected(true);
        });
        assertTrue(output().contains("Brake models created."), output());
        assertTrue(tm.isValuesValid());
        // The GPU choice is stored presenter-wide; resetting it keeps later tests on the default.
        Presenter.setUseNvidiaGpu(false);
    }
}
