package view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import model.TrackProfile;
import presenter.FixTrainImmPresenter;
import presenter.Gui;
import presenter.NationalValuesPresenter;
import presenter.NormalServiceBrakeModelPresenter;
import presenter.Presenter;
import presenter.ProjectMemberPresenter;
import presenter.ScenarioPresenter;
import presenter.TrackProfilePresenter;

/**
 * The national values, normal service brake model, track profile and scenario jobs, run as a
 * user runs them: a new project, members made with File > Create new Member, values typed into
 * the panels (Enter), Edit > Undo, Save All and a reopened project, Calculate and Export menus.
 * <p>
 * Train model of the scenarios (one brake model, bmi 0, all speeds in speed section 6):
 * A_EB = 1.0 m/s², K_dry = 1 (EBCL 0), K_wet = 1, T_EB = 3 s, A_SB = 0.8 m/s², T_SB = 3 s; the
 * defaults v_max 80 km/h, traction cut-off 2 s, no SB interface. So the safe deceleration is
 * 1.0 m/s² and the EB curve from v ends v²/2 m before the SvL.
 */
class ScenarioMemberJobsTest {

    @Test
    void nationalValuesEveryFieldAndFlagIsStoredSavedReloadedAndUndone() throws Exception {
        newProject("NvJob");
        NationalValuesPresenter p = (NationalValuesPresenter) createMember("NV", "National values");
        NationalValuesPanel panel = panelOf(p, NationalValuesPanel.class);
        List<String> typed = typeIntoEveryField(panel);
        Gui.onEdt(() -> {
            panel.sbtsmPermCheck.doClick();
            panel.guiPermCheck.doClick();
            panel.sbfbPermCheck.doClick();
            panel.inhSmicPermCheck.doClick();
        });
        // each field shows its own typed value: every listener wrote to its own value
        assertEquals(typed, texts(panel));

        reopenProject();
        NationalValuesPresenter q = (NationalValuesPresenter) activate("NV");
        NationalValuesPanel reloaded = panelOf(q, NationalValuesPanel.class);
        assertEquals(typed, texts(reloaded));
        assertFalse(reloaded.sbtsmPermCheck.isSelected());
        assertTrue(reloaded.guiPermCheck.isSelected() && reloaded.sbfbPermCheck.isSelected()
                && reloaded.inhSmicPermCheck.isSelected());

        String avAdh = reloaded.avAdhField.getText();
        Gui.onEdt(() -> type(reloaded.avAdhField, "0.95"));
        assertEquals(0.95, q.getNationalValues().getM_nvAvAdh());
        Gui.menu("Edit", "Undo");
        assertEquals(avAdh, reloaded.avAdhField.getText());
    }

    @Test
    void normalServiceBrakeEveryFieldIsStoredSavedReloadedAndUndone() throws Exception {
        newProject("NsbJob");
        NormalServiceBrakeModelPresenter p =
                (NormalServiceBrakeModelPresenter) createMember("NSB", "Normal service brake model");
        NormalServiceBrakePanel panel = panelOf(p, NormalServiceBrakePanel.class);
        List<String> typed = typeIntoEveryField(panel);
        assertEquals(typed, texts(panel));
        // a speed limit is typed in km/h and kept in m/s, a deceleration is kept negative
        assertEquals(Double.parseDouble(panel.lowerSectionLimit0Step1.getText()) / 3.6,
                p.getNormalServiceBrakeModel().getLowerSectionLimit_0(1), 1e-9);
        assertEquals(-Double.parseDouble(panel.decelA12.getText()),
                p.getNormalServiceBrakeModel().getA_SB12(), 1e-9);

        reopenProject();
        NormalServiceBrakeModelPresenter q = (NormalServiceBrakeModelPresenter) activate("NSB");
        NormalServiceBrakePanel reloaded = panelOf(q, NormalServiceBrakePanel.class);
        assertEquals(typed, texts(reloaded));

        String kn = reloaded.knNegStep3.getText();
        Gui.onEdt(() -> type(reloaded.knNegStep3, "0.99"));
        Gui.menu("Edit", "Undo");
        assertEquals(kn, reloaded.knNegStep3.getText());
    }

    @Test
    void trackProfileDataIsStoredUndoneSavedAndReloaded() throws Exception {
        newProject("TpJob");
        TrackProfilePresenter p = (TrackProfilePresenter) createMember("TP", "Track profile");
        TrackProfilePanel panel = panelOf(p, TrackProfilePanel.class);
        List<JTable> tables = all(panel, JTable.class); // gradients, reduced adhesion, balise groups
        Gui.onEdt(() -> {
            panel.baseline3MR1Button.doClick();
            panel.level1Button.doClick();
            type(panel.mrspField, "120");
            type(panel.eoaLoaField, "1500");
            type(panel.svlField, "1600");
            panel.tracksideReleaseButton.doClick();
            type(panel.releaseSpeedField, "30");
            panel.loaMrspButton.doClick();
            type(panel.targetSpeedField, "40");
            tables.get(0).setValueAt("500", 0, 1);
            tables.get(0).setValueAt("-5", 1, 1);
            tables.get(1).setValueAt("800", 0, 0);
            tables.get(1).setValueAt("50", 1, 0);
            tables.get(2).setValueAt("700", 0, 1);
            tables.get(2).setValueAt("3", 1, 1);
            panel.mgBrakeCheck.doClick();
            type(panel.mgLocField, "1200");
        });
        Gui.menu("Edit", "Undo");
        assertEquals(0.0, p.getTrackProfile().getInhMgBrakeLoc()); // the ticked box alone sets 0
        Gui.menu("Edit", "Redo");

        reopenProject();
        TrackProfile tp = ((TrackProfilePresenter) activate("TP")).getTrackProfile();
        assertEquals(TrackProfile.MAtypes.BL3MR1, tp.getMAtype());
        assertEquals(TrackProfile.Levels.L1, tp.getLevel());
        assertTrue(tp.isLoa() && tp.isFixRS());
        assertEquals(120, tp.getVMRSPn() * 3.6, 1e-9);
        assertEquals(1500, tp.getEoALoALoc());
        assertEquals(1600, tp.getSvL());
        assertEquals(30, tp.getVRS() * 3.6, 1e-9);
        assertEquals(40, tp.getVtgt() * 3.6, 1e-9);
        assertEquals(500, tp.getGradLoc(1));
        assertEquals(-5, tp.getGradient(1));
        assertEquals(800, tp.getRedAdhLoc(0));
        assertEquals(50, tp.getRedAdhLength(0));
        assertEquals(700, tp.getBGLoc(1));
        assertEquals(3, tp.getBGAcc(1));
        assertEquals(1200, tp.getInhMgBrakeLoc());
        assertTrue(Double.isNaN(tp.getInhRegBrakeLoc()));
    }

    @Test
    void scenarioCalculatesTablesChartAndComparison() throws Exception {
        ScenarioPresenter sc = calculableScenario("ScnJob", "SCJ");
        ScenarioPanel sp = panelOf(sc, ScenarioPanel.class);
        TrackProfilePresenter tp2 = (TrackProfilePresenter) createMember("TP2", "Track profile");
        TrackProfilePanel tpPanel = panelOf(tp2, TrackProfilePanel.class);
        JTable gradients = all(tpPanel, JTable.class).get(0);
        Gui.onEdt(() -> {
            type(tpPanel.eoaLoaField, "1000");
            type(tpPanel.svlField, "1100");
            gradients.setValueAt("-10", 1, 0); // -10 permil from 0 m on
        });
        NormalServiceBrakeModelPresenter nsb =
                (NormalServiceBrakeModelPresenter) createMember("NSB", "Normal service brake model");
        Gui.onEdt(() -> type(panelOf(nsb, NormalServiceBrakePanel.class).decelA2Step4, "0.5"));
        Gui.onEdt(() -> Presenter.setActivePresenter(sc));

        Gui.menu("Calculate", "Calculate Scenario Limits");
        // rows for v_est 36 and 72 km/h; EoA reference (1000 m), shown as distance before it:
        // v_bec = 10 m/s + v_ura(10) = 10 + 2/3.6 + (10 - 30/3.6)*10/470 = 10.591017 m/s,
        // EBD = SvL - v_bec²/(2*1.0) = 1100 - 56.0848 = 1043.9152 m -> -43.9152
        assertEquals(2, sp.results.length);
        assertEquals(36, sp.results[0][0], 1e-9);
        assertEquals(10.591017 * 3.6, sp.results[0][2], 1e-4);
        assertEquals(-43.9152, sp.results[0][4], 1e-3);
        assertEquals(1, sp.releaseSpeeds[0].length);
        Gui.onEdt(() -> sp.locationTrack.doClick());
        assertEquals(1043.9152, sp.results[0][4], 1e-3);

        // comparison: B on the same train on TP2 (downhill 10 permil, default rotating mass:
        // 9.81*10/1020 = 0.096176 m/s² less braking) and with its own service brake model
        Gui.onEdt(() -> {
            sp.useBCheckBox.doClick();
            sp.trackProfileComboB.setSelectedItem("TP2");
            sp.normalServiceBrakeModelComboB.setSelectedItem("NSB");
        });
        assertSame(nsb.getNormalServiceBrakeModel(), sc.getScenario().getNormalServiceBrakeModel2());
        assertNull(sc.getScenario().getNormalServiceBrakeModel());
        Gui.menu("Calculate", "Calculate Scenario Limits");
        Gui.onEdt(() -> sp.dataDifference.doClick());
        // EBD_B = 1100 - 112.16964/(2*0.903824) = 1037.9472 m; B - A = -5.9680 m
        assertEquals(1037.9472 - 1043.9152, sp.results[0][4], 1e-3);

        Gui.menu("Calculate", "Show Limits Chart");
        JFrame chart = (JFrame) Gui.findWindow("SCJ: Limits");
        assertNotNull(chart);
        assertFalse(item(chart.getJMenuBar(), "File", "Export PNG").isEnabled()); // licensed
        assertFalse(item(chart.getJMenuBar(), "File", "Export SVG").isEnabled());
        assertTrue(item(chart.getJMenuBar(), "Options", "Both scenarios").isEnabled());

        // without B again, scenario A is shown in place of the difference chosen before
        Gui.onEdt(() -> sp.useBCheckBox.doClick());
        Gui.menu("Calculate", "Calculate Scenario Limits");
        assertEquals(1043.9152, sp.results[0][4], 1e-3);
        Gui.onEdt(() -> {
            Presenter.saveAll();
            Presenter.hidePresenter(sc);
        });
        assertNull(Gui.findWindow("SCJ: Limits")); // closed with its member
    }

    @Test
    void exportLimitsWritesTheScenarioCsvIntoThePackageExportDirectory() throws Exception {
        File dir = newProject("ExpJob");
        calculableScenario(null, "SCE");
        Gui.menu("Calculate", "Calculate Scenario Limits");
        Gui.menu("Export", "Export Limits");
        List<String> lines = Files.readAllLines(new File(dir, "export/SCE.csv").toPath());
        assertEquals(3, lines.size());
        assertEquals("v_est; v_ura; v_bec; d_bec; x_EBDvest; x_EBDvbec; x_EBI; x_EBISFE; x_SBI2; "
                + "x_SBI2SFE; x_SBD1; x_SBI1; x_SBI; x_SBISFE; x_warn; x_warnSFE; x_perm; x_permSFE; "
                + "x_ind; x_indSFE; x_gui; x_guiSFE", lines.get(0));
        String[] row = lines.get(1).split(";");
        assertEquals(36.0, Double.parseDouble(row[0]), 1e-9);
        // d_bec = (traction cut-off 2 s + EB delay 3 - 2 s) * v_bec = 3 * 10.591017 = 31.7730 m
        assertEquals(31.7730, Double.parseDouble(row[3]), 1e-4);
        assertEquals(1043.9152, Double.parseDouble(row[5]), 1e-3);
    }

    // ---- the steps a user takes -------------------------------------------------------------

    /** File > New Project in a new temp directory (Gui); returns the project directory. */
    private static File newProject(String name) throws Exception {
        Gui.start();
        File parent = Files.createTempDirectory("h5" + name).toFile();
        Gui.newProject(parent, name);
        assertEquals(name, Presenter.getProjectName());
        return new File(parent, name);
    }

    /** File > Create new Member in the project package (Gui), checked to be the shown member. */
    private static ProjectMemberPresenter createMember(String name, String type) throws Exception {
        ProjectMemberPresenter p = Gui.createMember(name, type);
        assertEquals(name, p.getMember().getName());
        return p;
    }

    /** Save All, close the project and open it again from the recent projects. */
    private static void reopenProject() throws Exception {
        Gui.onEdt(() -> {
            assertTrue(Presenter.saveAll());
            assertTrue(Presenter.closeProject());
            Presenter.openRecentProject(0);
        });
    }

    /** Shows the presenter of a member of the (reloaded) project, as a double click in the tree. */
    private static ProjectMemberPresenter activate(String name) throws Exception {
        ProjectMemberPresenter p =
                Presenter.getPresenter(Presenter.getProject().getGlobalPackage().getMember(name));
        Gui.onEdt(() -> Presenter.setActivePresenter(p));
        return p;
    }

    /**
     * The train model, national values (EBCL 0, M_NVAVADH 0.5, guidance allowed), a flat track
     * (EoA 1000 m, SvL 1100 m) and a scenario over them for 36 and 72 km/h.
     */
    private static ScenarioPresenter calculableScenario(String projectName, String scenario)
            throws Exception {
        if (projectName != null) {
            newProject(projectName);
        }
        FixTrainImmPresenter tm =
                (FixTrainImmPresenter) createMember("TM", "Fix train model (direct input)");
        Gui.whenWindow("Brake model index input dialog", w -> Gui.click(w, "OK"));
        Gui.menu("Edit", "Create Brake Model");
        Gui.onEdt(() -> {
            tm.setAD_nomValue(0, 1.0, 6);
            tm.setT_EB_build_up_nomValue(0, 3.0);
            tm.setK_wetValue(0, 1.0, 6);
            tm.setA_SBValue(0, 0.8, 6);
            tm.setT_SBValue(0, 3.0);
        });
        Gui.menu("Calculate", "Validate Brake Models");
        NationalValuesPanel nv = panelOf(createMember("NV", "National values"), NationalValuesPanel.class);
        Gui.onEdt(() -> {
            type(nv.ebclField, "0");
            type(nv.avAdhField, "0.5");
            nv.guiPermCheck.doClick();
        });
        TrackProfilePanel tp = panelOf(createMember("TP", "Track profile"), TrackProfilePanel.class);
        Gui.onEdt(() -> {
            type(tp.eoaLoaField, "1000");
            type(tp.svlField, "1100");
        });
        ScenarioPresenter sc = (ScenarioPresenter) createMember(scenario, "Scenario");
        ScenarioPanel sp = panelOf(sc, ScenarioPanel.class);
        Gui.onEdt(() -> {
            sp.trainModelComboA.setSelectedItem("TM");
            sp.nationalValuesComboA.setSelectedItem("NV");
            sp.trackProfileComboA.setSelectedItem("TP");
            type(sp.minSpeed, "36");
            type(sp.maxSpeed, "72");
            type(sp.speedStep, "36");
        });
        assertEquals(0, sc.getScenario().getBMI());
        return sc;
    }

    /** Types into every editable field of the panel, each its own value; returns what they show. */
    private static List<String> typeIntoEveryField(Container panel) throws Exception {
        List<String> typed = new ArrayList<>();
        Gui.onEdt(() -> {
            int i = 0;
            for (JTextField f : all(panel, JTextField.class)) {
                if (f.isEnabled() && f.isEditable()) {
                    // decimals where the field shows decimals (all below 1), whole numbers else
                    String text = f.getText().contains(".")
                            ? String.format(Locale.ROOT, "%.2f", 0.11 + 0.01 * i) : String.valueOf(11 + i);
                    typed.add(text);
                    type(f, text);
                    i++;
                }
            }
        });
        return typed;
    }

    private static List<String> texts(Container panel) {
        List<String> texts = new ArrayList<>();
        for (JTextField f : all(panel, JTextField.class)) {
            if (f.isEnabled() && f.isEditable()) {
                texts.add(f.getText());
            }
        }
        return texts;
    }

    /** Text typed into a field and Enter pressed. */
    private static void type(JTextField field, String text) {
        field.setText(text);
        field.postActionEvent();
    }

    private static JMenuItem item(JMenuBar bar, String menu, String item) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu m = bar.getMenu(i);
            for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
                if (m.getItem(j) != null && item.equals(m.getItem(j).getText())) {
                    return m.getItem(j);
                }
            }
        }
        fail("no menu item " + menu + " > " + item);
        return null;
    }

    private static <T extends Component> T panelOf(ProjectMemberPresenter p, Class<T> type) {
        return Gui.find(p.getGraphicComponent(), type, c -> true);
    }

    private static <T extends Component> List<T> all(Component root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component c : ((Container) root).getComponents()) {
                found.addAll(all(c, type));
            }
        }
        return found;
    }
}
