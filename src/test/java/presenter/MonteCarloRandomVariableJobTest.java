/*
 * Drives the Monte Carlo fixed train model presenter through its random variable dialogs and the
 * global library, checking the brake component models after each step. Each test builds a control
 * with actors on the event thread, then registers a dialog answer with Gui.whenWindow before
 * calling the presenter method that opens that dialog. The first test creates, edits, removes,
 * undoes, saves and reloads variables, comparing them as "full name: description" strings. The
 * second checks that an invalid variable name is rejected and that a library parameter used as an
 * actor's failure probability cannot be deleted, before and after reopening the project.
 */
package presenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static presenter.DirectInputModelJobTest.assertStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import javax.swing.JFileChooser;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import model.LibItem;
import model.Project;
import model.FixTrainMC.BrakeComponentModel;
import model.FixTrainMC.FixTrainModelMC;
import model.FixTrainMC.TreeComponent;
import presenter.FixTrainMCPresenter.BrakeComponentValues;
import presenter.ILibItemEditor.LibItemDoubleValues;

/**
 * Monte Carlo fixed train model: random variables (local and global, of every
 * distribution) and library parameters used as failure probabilities.
 */
class MonteCarloRandomVariableJobTest {

    /**
     * JUnit injects a new temporary folder for each test, and every project is created inside it.
     */
    @TempDir
    File dir;

    /** Answers the random variable dialog whose title contains title and presses OK. */
    private static void answerVariableDialog(String title, String name, Function<RandomVariableDialog, JRadioButton> type,
            String first, String second) {
        // The handler is registered before the presenter call that opens the dialog, so the answer
        // is ready when the dialog appears. A null name keeps the field as it is, and a null type
        // leaves the distribution unchanged, which is how the edit dialog is answered. Both
        // parameters are chosen in the combo boxes by their text.
        Gui.whenWindow(title, w -> {
            RandomVariableDialog d = (RandomVariableDialog) w;
            if (name != null) {
                d.nameExtensionField.setText(name);
            }
            if (type != null) {
                type.apply(d).setSelected(true);
            }
            d.firstParamComboBox.setSelectedItem(first);
            d.secondParamComboBox.setSelectedItem(second);
            Gui.click(d, "OK");
        });
    }

    /**
     * Builds one entry per variable in index order, for example "Ctrl_u: uni 0.900 .. 1.100", so
     * the assertions below depend on that order unless both lists are sorted.
     */
    private static List<String> variables(BrakeComponentModel m) {
        List<String> descs = new ArrayList<>();
        for (int i = 0; i < m.getNRandomVariables(); i++) {
            descs.add(m.getRandomVariable(i).getFullName() + ": " + m.getRandomVariable(i).getStringDesc());
        }
        return descs;
    }

    @Test
    void variablesOfEveryDistributionAreCreatedEditedRemovedAndReloaded() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Vars");
        // MonteCarloSimulationJobTest.MC is the member type shown in the create dialog.
        FixTrainMCPresenter p = (FixTrainMCPresenter) Gui.createMember("Brakes", MonteCarloSimulationJobTest.MC);
        FixTrainModelMC tm = p.getTrainModel();
        // Each name change applies to the selected component, and the new actor becomes the
        // selected one. The control must therefore be selected again before the second
        // createActor, so that B is also controlled by Ctrl and not by A.
        Gui.onEdt(() -> {
            p.createControl();
            p.brakeComponentValueChanged(BrakeComponentValues.BCM_NAME, "Ctrl");
            p.createActor();
            p.brakeComponentValueChanged(BrakeComponentValues.BCM_NAME, "A");
            p.setSelectedComponent(tm.getTopComponent(0));
            p.createActor();
            p.brakeComponentValueChanged(BrakeComponentValues.BCM_NAME, "B");
        });
        // Controlled components keep their creation order, so index 0 is A and index 1 is B, as
        // the names "A_lft" and "B_ln" below confirm.
        TreeComponent ctrl = tm.getTopComponent(0);
        BrakeComponentModel c = ctrl.getBrakeComponentModel();
        BrakeComponentModel a = ctrl.getControlledComponent(0).getBrakeComponentModel();
        BrakeComponentModel b = ctrl.getControlledComponent(1).getBrakeComponentModel();

        // the "Create local", "Create global", "Add global" and "Edit" buttons of the component panel
        answerVariableDialog("Create local random variable", "u", d -> d.uniformRadioButton, "0.9", "1.1");
        // Local variables are named after their component, so "u" on Ctrl becomes "Ctrl_u", while
        // the global "g" keeps its bare name.
        Gui.onEdt(() -> p.createLocalRandVar(c));
        answerVariableDialog("Create global random variable", "g", d -> d.normalRadioButton, "1.0", "0.05");
        Gui.onEdt(() -> p.createGlobalRandVar(a));
        answerVariableDialog("Create local random variable", "lft", d -> d.leftNormalRadioButton, "1.0", "0.03");
        Gui.onEdt(() -> p.createLocalRandVar(a));
        answerVariableDialog("Create local random variable", "ln", d -> d.lognormalRadioButton, "0.0", "0.02");
        Gui.onEdt(() -> p.createLocalRandVar(b));
        // OK is pressed without choosing anything, so the dialog's default selection is used; g is
        // the only global variable at this point.
        Gui.whenWindow("Add Global Random Variable", w -> Gui.click(w, "OK"));
        Gui.onEdt(() -> p.addGlobalRandVar(b));
        assertEquals(List.of("Ctrl_u: uni 0.900 .. 1.100"), variables(c));
        assertEquals(List.of("g: norm, m = 1.000 , s = 0.050", "A_lft: leftNormal, m=1.000, s=0.030"), variables(a));
        assertEquals(List.of("B_ln: lognorm, m = 0.000 , s = 0.020", "g: norm, m = 1.000 , s = 0.050"), variables(b));
        // B is given the same object as A, not a copy, which is why one edit through A must show
        // up in B.
        assertSame(a.getRandomVariable(0), b.getRandomVariable(1));

        // the global variable is edited once for both actors
        answerVariableDialog("Edit global random variable", null, null, "1.0", "0.04");
        Gui.onEdt(() -> p.editRandVar(a, "g"));
        assertEquals("g: norm, m = 1.000 , s = 0.040", variables(b).get(1));

        // Remove takes it from B only; Edit > Undo brings it back
        Gui.onEdt(() -> p.removeRandVar(b, "g"));
        assertEquals(List.of("B_ln: lognorm, m = 0.000 , s = 0.020"), variables(b));
        assertEquals(2, variables(a).size());
        Gui.onEdt(p::undo);
        assertEquals(2, variables(b).size());

        // what is saved loads back with the same variables
        Gui.onEdt(() -> p.save());
        // The saved XML is parsed into a second model in the same package. Components are matched
        // by name, because the reloaded objects are new instances.
        FixTrainModelMC back = new FixTrainModelMC(tm.getPackage(), "Reloaded", Presenter.loadXml(p.getFile()));
        assertEquals(Project.CreationStates.OK, back.getStatus());
        for (BrakeComponentModel m : new BrakeComponentModel[] {c, a, b}) {
            BrakeComponentModel loaded = null;
            for (Object o : back.getBrakeComponentModels()) {
                if (((BrakeComponentModel) o).getName().equals(m.getName())) {
                    loaded = (BrakeComponentModel) o;
                }
            }
            // The component name is the failure message, so a missing component shows which one.
            assertNotNull(loaded, m.getName());
            // global variables are stored as references ahead of the local ones
            List<String> saved = variables(m);
            List<String> read = variables(loaded);
            // Natural string order is used because loading changes the order of the variables, and
            // only the set of variables is compared.
            saved.sort(null);
            read.sort(null);
            assertEquals(saved, read, m.getName());
        }
    }

    @Test
    void invalidVariableNamesAndRemovingALibraryParameterInUseAreRefused() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Lib");
        FixTrainMCPresenter p = (FixTrainMCPresenter) Gui.createMember("Brakes", MonteCarloSimulationJobTest.MC);
        Gui.onEdt(() -> {
            p.createControl();
            p.createActor();
        });
        BrakeComponentModel actor = p.getTrainModel().getTopComponent(0).getControlledComponent(0).getBrakeComponentModel();

        // a variable name must be a C++ identifier
        AtomicReference<String> error = new AtomicReference<>();
        // Typing "1v" and pressing OK leaves the dialog open with an error, so the label is read
        // and Cancel closes the dialog. The assertions after it check both the message and that no
        // variable was created.
        Gui.whenWindow("Create local random variable", w -> {
            RandomVariableDialog d = (RandomVariableDialog) w;
            d.nameExtensionField.setText("1v");
            Gui.click(d, "OK");
            error.set(d.errorLabel.getText());
            Gui.click(d, "Cancel");
        });
        Gui.onEdt(() -> p.createLocalRandVar(actor));
        assertEquals("Error: Name must match regular expression [a-zA-Z_][a-zA-Z0-9_].", error.get());
        assertEquals(0, actor.getNRandomVariables());

        // Edit > Create MC Parameter in the project library, value 0.05, used as the actor's q
        LibraryPresenter lib = Presenter.globalLibraryPresenter;
        // "Create Generic Basic Event" is the dialog that createMcDoubleParameter opens; the new
        // item is then selected, so the nominal value 0.05 is set on qLib.
        Gui.whenWindow("Create Generic Basic Event", w -> {
            ((CreateParameterDialog) w).nameField.setText("qLib");
            Gui.click(w, "Create");
        });
        Gui.onEdt(lib::createMcDoubleParameter);
        Gui.onEdt(() -> lib.libItemDoubleValueChanged(LibItemDoubleValues.NOM_VALUE, "0.05"));
        // Setting Q_PARAM on the selected actor links qLib, so the actor's failure probability
        // reads the library value 0.05.
        Gui.onEdt(() -> p.brakeComponentValueChanged(BrakeComponentValues.Q_PARAM, "qLib"));
        assertEquals(0.05, actor.getFailProb());

        LibItem item = lib.library.getLibItem("qLib");
        Gui.onEdt(() -> {
            lib.setSelectedLibItem(item);
            lib.delete();
        });
        // The refusal appears only as a status label. The item must also stay the same object in
        // the library.
        assertStatus("GBE is in global package and is used. Cannot remove.");
        assertSame(item, lib.library.getLibItem("qLib"));

        // the same after File > Open Project of the saved project
        File prj = new File(dir, "Lib/Lib.prj");
        // The Open chooser is answered with the project file, which openProject then loads after
        // saveAll has written the pending changes.
        Gui.whenWindow("Open", w -> {
            JFileChooser chooser = Gui.find(w, JFileChooser.class, f -> true);
            chooser.setSelectedFile(prj);
            chooser.approveSelection();
        });
        Gui.onEdt(() -> {
            Presenter.saveAll();
            Presenter.openProject();
        });
        // Reopening replaces the global library presenter, so it is read again and not reused from
        // lib.
        LibraryPresenter reopened = Presenter.globalLibraryPresenter;
        LibItem loaded = reopened.library.getLibItem("qLib");
        assertNotNull(loaded);
        Gui.onEdt(() -> {
            reopened.setSelectedLibItem(loaded);
            reopened.delete();
        });
        assertStatus("GBE is in global package and is used. Cannot remove.");
        assertSame(loaded, reopened.library.getLibItem("qLib"));
    }
}
