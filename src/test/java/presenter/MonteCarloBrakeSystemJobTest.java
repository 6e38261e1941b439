/*
 * Drives the Monte Carlo fixed train model presenter on the event thread as the Edit and View
 * menus would, then checks the component tree in the model. Most presenter calls act on the
 * current selection, so the tests set the selection before each structural step. The first test
 * builds a control with two actors, then pastes, moves, replaces, cuts, pastes a branch and
 * deletes. It measures the drawn width along the way and undoes back to the start. The second sets
 * each parameter of one actor, checks the model and the saved XML and undoes them. The third
 * checks refused values and an actor placed under an actor.
 */
package presenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static presenter.DirectInputModelJobTest.assertStatus;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import model.FixTrainMC.BrakeComponentModel;
import model.FixTrainMC.FixTrainModelMC;
import model.FixTrainMC.TreeComponent;
import presenter.FixTrainMCPresenter.BrakeComponentValues;
import presenter.FixTrainMCPresenter.Directions;

/**
 * Jobs 1 and 2 of the Monte Carlo fixed train model: the brake system architecture edited from
 * the Edit menu, and the parameters of a brake component, each edit undoable.
 */
class MonteCarloBrakeSystemJobTest {

    @TempDir
    File dir;

    /**
     * The name belongs to the component's model, so components that share a model also share a
     * name.
     */
    private static String name(TreeComponent c) {
        return c.getBrakeComponentModel().getName();
    }

    /** Width of the drawn architecture at 100 % zoom. */
    private static int drawnWidth(FixTrainMCPresenter p) {
        // The image is only a drawing surface; its 1000 px width does not bound the reported
        // width, which reaches 8 * 200 + 5 = 1605 below.
        BufferedImage image = new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB);
        // Drawing first makes getWidth100 reflect the current tree.
        p.draw(image.getGraphics());
        return p.getWidth100();
    }

    @Test
    void architectureIsEditedDrawnAndUndone() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Arch");
        FixTrainMCPresenter p = (FixTrainMCPresenter) Gui.createMember("Brakes", MonteCarloSimulationJobTest.MC);
        FixTrainModelMC tm = p.getTrainModel();
        Gui.onEdt(() -> {
            // The new actor becomes the selection, so each name change applies to the component
            // just created; the control is selected again before B is created so that B goes under
            // it and not under A.
            p.createControl(); // Edit > Create Control, the new component is selected
            p.brakeComponentValueChanged(BrakeComponentValues.BCM_NAME, "Ctrl");
            p.createActor();
            p.brakeComponentValueChanged(BrakeComponentValues.BCM_NAME, "A");
            p.setSelectedComponent(tm.getTopComponent(0));
            p.createActor();
            p.brakeComponentValueChanged(BrakeComponentValues.BCM_NAME, "B");
        });
        // Controlled components keep creation order: A at index 0 and B at index 1.
        TreeComponent ctrl = tm.getTopComponent(0);
        TreeComponent a = ctrl.getControlledComponent(0);
        TreeComponent b = ctrl.getControlledComponent(1);
        assertEquals("A", name(a));
        assertEquals("B", name(b));
        // one 200 px column per actor plus the 5 px margin
        Gui.onEdt(() -> assertEquals(2 * 200 + 5, drawnWidth(p)));

        // The control is selected again before the second paste because the pasted component
        // becomes the selection; the duplicate gets a fresh model named A_1.
        Gui.onEdt(() -> {
            p.setSelectedComponent(a);
            p.copy();
            p.setSelectedComponent(ctrl);
            p.paste(); // shares A's model
            p.setSelectedComponent(ctrl);
            p.pasteDuplicate(); // a model of its own
        });
        assertEquals(4, ctrl.getNControlled());
        assertSame(a.getBrakeComponentModel(), ctrl.getControlledComponent(2).getBrakeComponentModel());
        TreeComponent duplicate = ctrl.getControlledComponent(3);
        assertEquals("A_1", name(duplicate));

        // The component object itself moves: left swaps the duplicate with its neighbour at index
        // 2, and right puts it back at index 3.
        Gui.onEdt(() -> p.move(Directions.LEFT)); // the duplicate is still selected
        assertSame(duplicate, ctrl.getControlledComponent(2));
        Gui.onEdt(() -> p.move(Directions.RIGHT));
        assertSame(duplicate, ctrl.getControlledComponent(3));

        // Cutting the shared copy of A and pasting it as A's replacement leaves A and its
        // replacement on one model, and the count of controlled components falls from 4 to 3.
        Gui.onEdt(() -> {
            p.setSelectedComponent(b);
            p.createReplacingComponent(); // Edit > Create replacing Brake Component
            p.setSelectedComponent(ctrl.getControlledComponent(2));
            p.cut(); // the shared copy of A
            p.setSelectedComponent(a);
            p.pasteAsReplacing();
        });
        assertTrue(b.getReplacedBy().getBrakeComponentModel().isActor());
        assertEquals(3, ctrl.getNControlled());
        assertSame(a.getBrakeComponentModel(), a.getReplacedBy().getBrakeComponentModel());
        // A, A's replacement, B, B's replacement and the duplicate: five columns
        Gui.onEdt(() -> assertEquals(5 * 200 + 5, drawnWidth(p)));

        // Edit > Paste duplicate Branch at top level asks for the name extension
        Gui.whenWindow("Extension", w -> {
            // The typed "2" is appended to every name in the duplicated branch, so Ctrl becomes
            // Ctrl2 and B becomes B2.
            Gui.find(w, JTextField.class, f -> true).setText("2");
            Gui.click(w, "OK");
        });
        Gui.onEdt(() -> {
            p.setSelectedComponent(ctrl);
            p.copy();
            // With no selection the branch is pasted at top level as a second top component; the
            // cast picks the TreeComponent overload for null.
            p.setSelectedComponent((TreeComponent) null);
            p.pasteDuplicateBranch();
        });
        assertEquals(2, tm.getNTopComponents());
        TreeComponent ctrl2 = tm.getTopComponent(1);
        assertEquals("Ctrl2", name(ctrl2));
        assertEquals("B2", name(ctrl2.getControlledComponent(1)));
        // A duplicated branch gets new models, unlike a plain paste.
        assertNotSame(b.getBrakeComponentModel(), ctrl2.getControlledComponent(1).getBrakeComponentModel());

        // deleteBranch takes ctrl2 with its children; delete takes the duplicate, leaving A and B
        // under ctrl.
        Gui.onEdt(() -> {
            p.setSelectedComponent(ctrl2);
            p.deleteBranch();
            p.setSelectedComponent(duplicate);
            p.delete();
        });
        assertEquals(1, tm.getNTopComponents());
        assertEquals(2, ctrl.getNControlled());

        // View > Expand Brake System Architecture draws A once per component per control
        Gui.onEdt(() -> {
            p.setSelectedComponent(a);
            // The value is set on A's model, which A's replacement shares, so both are drawn three
            // times when expanded.
            p.brakeComponentValueChanged(BrakeComponentValues.N_PER_CTRL, "3");
            p.setExpandBrakeSysArch(true);
        });
        // A three times, its replacement three times, B and B's replacement: eight columns
        Gui.onEdt(() -> assertEquals(8 * 200 + 5, drawnWidth(p)));
        Gui.onEdt(() -> p.setExpandBrakeSysArch(false));

        // Edit > Undo for the eleven edits since B was named: back to the control with A and B
        Gui.onEdt(() -> {
            // The eleven steps are paste, pasteDuplicate, two moves, the replacing component, cut,
            // pasteAsReplacing, the branch paste, two deletes and the N_PER_CTRL change; copy,
            // selection changes and the expand toggles are not counted.
            for (int i = 0; i < 11; i++) {
                p.undo();
            }
        });
        assertEquals(1, tm.getNTopComponents());
        assertEquals(2, ctrl.getNControlled());
        assertSame(a, ctrl.getControlledComponent(0));
        assertSame(b, ctrl.getControlledComponent(1));
        assertNull(a.getReplacedBy());
        assertNull(b.getReplacedBy());
        assertEquals(1, a.getBrakeComponentModel().getNperControl());
        // Three models remain, those of Ctrl, A and B.
        assertEquals(3, tm.getBrakeComponentModels().size());
    }

    @Test
    void componentParametersAreSavedAndUndone() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Param");
        FixTrainMCPresenter p = (FixTrainMCPresenter) Gui.createMember("Brakes", MonteCarloSimulationJobTest.MC);
        FixTrainModelMC tm = p.getTrainModel();
        Gui.onEdt(() -> {
            p.createControl();
            p.createActor();
        });
        // The actor stays selected after creation, so the value calls below apply to its model m.
        BrakeComponentModel m = tm.getTopComponent(0).getControlledComponent(0).getBrakeComponentModel();
        Gui.onEdt(() -> {
            p.brakeComponentValueChanged(BrakeComponentValues.BCM_NAME, "Disc");
            p.setBcmDescription(m, "front bogie");
            // The third argument indexes the deceleration force; indices 0 and 1 are stored
            // separately and saved as two decForce elements in that order.
            p.brakeComponentValueChanged(BrakeComponentValues.F_DEC, "50000", 0);
            p.brakeComponentValueChanged(BrakeComponentValues.F_DEC, "45000", 1);
            p.brakeComponentValueChanged(BrakeComponentValues.N_PER_CTRL, "2");
            p.brakeComponentValueChanged(BrakeComponentValues.Q, "0.01");
            p.brakeComponentValueChanged(BrakeComponentValues.DEC_DECEL_LOWADH, "30");
            p.brakeComponentValueChanged(BrakeComponentValues.ADH_IND, true);
            p.brakeComponentValueChanged(BrakeComponentValues.USE_SB, true);
            p.brakeComponentValueChanged(BrakeComponentValues.IS_REG, true);
            p.brakeComponentValueChanged(BrakeComponentValues.IS_MG, true);
            p.brakeComponentValueChanged(BrakeComponentValues.IS_EDDY, true);
            p.brakeComponentValueChanged(BrakeComponentValues.IS_TRACTION, true);
        });
        assertEquals("Disc", m.getName());
        assertEquals(45000f, m.getDecForce(1));
        assertEquals(0.01, m.getFailProb());
        assertEquals(0.3, m.getRelFDecLowAdh(), 1e-12); // entered in percent
        assertTrue(m.isAdhIndependent() && m.isUsedBySB() && m.isRegenerativeBrake() && m.isMgBrake()
                && m.isEddyCurrentBrake() && m.isTraction());

        // save reports success as true; the XML is then read from the member's own file.
        Gui.onEdt(() -> assertTrue(p.save()));
        String xml = Files.readString(p.getFile().toPath());
        // Each fragment ties one value set above to its saved form, for example 30 % as
        // decForceLowAdh 0.3 and USE_SB as hasInflOnSb.
        for (String part : new String[] {"<bsmc:actor name=\"Disc\"", "nPerControl=\"2\"", "isRegBrake=\"true\"",
            "isMgBrake=\"true\"", "isEddyCurrentBrake=\"true\"", "front bogie", "<bsmc:failProb>0.01</bsmc:failProb>",
            "<bsmc:decForce>50000.0</bsmc:decForce><bsmc:decForce>45000.0</bsmc:decForce>",
            "<bsmc:isTraction>true</bsmc:isTraction>", "<bsmc:isAdhInd>true</bsmc:isAdhInd>",
            "<bsmc:decForceLowAdh>0.3</bsmc:decForceLowAdh>", "<bsmc:hasInflOnSb>true</bsmc:hasInflOnSb>"}) {
            assertTrue(xml.contains(part), part);
        }

        // Edit > Undo for the twelve value edits (the description was one more)
        Gui.onEdt(() -> {
            for (int i = 0; i < 13; i++) {
                p.undo();
            }
        });
        // Undo returns each value to the state of a new actor: flags false, forces 0, n 1 and an
        // empty description.
        assertFalse(m.isAdhIndependent() || m.isUsedBySB() || m.isRegenerativeBrake() || m.isMgBrake()
                || m.isEddyCurrentBrake() || m.isTraction());
        assertEquals(0f, m.getDecForce(0));
        assertEquals(0.0, m.getFailProb());
        assertEquals(1, m.getNperControl());
        assertEquals(0.0, m.getRelFDecLowAdh());
        assertEquals("", m.getDescription(Presenter.getSelectedLanguageString()));
        // Only the undoing of the rename is checked, not what the default name is.
        assertFalse(m.getName().equals("Disc"));
    }

    @Test
    void valuesOutsideTheirRangeAndActorsBelowActorsAreRefused() throws Exception {
        Gui.start();
        Gui.newProject(dir, "Rules");
        FixTrainMCPresenter p = (FixTrainMCPresenter) Gui.createMember("Brakes", MonteCarloSimulationJobTest.MC);
        Gui.onEdt(() -> {
            p.createControl();
            p.createActor();
        });
        TreeComponent actor = p.getTrainModel().getTopComponent(0).getControlledComponent(0);
        BrakeComponentModel m = actor.getBrakeComponentModel();

        // A refused value leaves the model unchanged and sets a status message instead.
        Gui.onEdt(() -> p.brakeComponentValueChanged(BrakeComponentValues.F_DEC, "-1", 0));
        assertStatus("Error: Force must be >= 0 N. Value not changed.");
        Gui.onEdt(() -> p.brakeComponentValueChanged(BrakeComponentValues.N_PER_CTRL, "101"));
        assertStatus("Error: n must be <= 100. Value not changed.");
        // The value is entered in percent, so 150 becomes 1.5 and exceeds the 1.0 limit.
        Gui.onEdt(() -> p.brakeComponentValueChanged(BrakeComponentValues.DEC_DECEL_LOWADH, "150"));
        assertStatus("Error: n must be <= 1.0. Value not changed.");
        assertEquals(0f, m.getDecForce(0));
        assertEquals(1, m.getNperControl());
        assertEquals(0.0, m.getRelFDecLowAdh());

        // The actor is selected and asked for a child actor, which is refused, so it still
        // controls nothing.
        Gui.onEdt(() -> {
            p.setSelectedComponent(actor);
            p.createActor();
        });
        assertStatus("Cannot add actor below another actor.");
        assertEquals(0, actor.getNControlled());
    }
}
