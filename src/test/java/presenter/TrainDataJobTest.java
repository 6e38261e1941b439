/*
 * Feeds general train data into a direct input train model presenter the way its panel listeners
 * do, then checks the saved XML, undo back to the defaults, and reload from the file. The values
 * are stored in SI units, so the assertions compare tonnes and km/h after conversion. saveAll runs
 * after each test so that the next new project finds no unsaved member to ask about.
 */
package presenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import model.TrainModel;
import model.TrainModel.BrakePositions;
import presenter.TrainModelPresenter.TrainModelCheckboxes;
import presenter.TrainModelPresenter.TrainModelRadioButtons;
import presenter.TrainModelPresenter.TrainModelStringValues;

/** The general train data typed into a train model panel. */
class TrainDataJobTest {

    @TempDir
    File dir;

    /** Leaves nothing unsaved that would make the next test's new project ask. */
    @AfterEach
    void saveAll() throws Exception {
        // Runs on the event thread, like every other presenter call in these tests.
        Gui.onEdt(Presenter::saveAll);
    }

    @Test
    void typedTrainDataIsStoredSavedUndoneAndReloaded() throws Exception {
        Gui.start();
        Gui.newProject(dir, "TrainData");
        TrainModelPresenter p = (TrainModelPresenter) Gui.createMember("Loco", "Fix train model (direct input)");
        TrainModel tm = p.getTrainModel();
        // the panel listeners hand the typed texts and ticks on like this
        Gui.onEdt(() -> {
            p.trainModelStringValueChanged(TrainModelStringValues.TRAIN_MASS, "400");
            p.trainModelCheckboxValueChanged(TrainModelCheckboxes.DEF_ROT_MASS, false);
            p.trainModelStringValueChanged(TrainModelStringValues.TRAIN_ROT_MASS, "40");
            p.trainModelStringValueChanged(TrainModelStringValues.V_MAX, "144");
            p.trainModelStringValueChanged(TrainModelStringValues.TRAIN_LENGTH, "350");
            p.trainModelStringValueChanged(TrainModelStringValues.D_ANTENNA, "12.5");
            p.trainModelStringValueChanged(TrainModelStringValues.T_TCUTOFF, "3");
            // Choosing the PP radio button sets the brake position written as "<tm:BrakePos>PP<".
            p.trainModelRadioButtonValueChanged(TrainModelRadioButtons.PP, true);
            p.trainModelCheckboxValueChanged(TrainModelCheckboxes.TCUTOFF_AT_WARNING, true);
            p.trainModelCheckboxValueChanged(TrainModelCheckboxes.HAS_SB_INTERFACE, true);
            p.trainModelCheckboxValueChanged(TrainModelCheckboxes.HAS_SB_FEEDBACK_INTERFACE, true);
            assertTrue(p.save());
        });
        // tonnes are stored in kg (400 t -> 400000 kg, 40 t -> 40000 kg); 144 km/h is held as
        // 144 / 3.6 = 40 m/s and written back as 40 * 3.6 = 144
        String xml = new String(Files.readAllBytes(new File(dir, "TrainData/Loco.fiximm").toPath()), "UTF-8");
        // Each fragment includes the closing "<" so that only the whole value matches, for example
        // 400000.0 and not a longer number.
        for (String saved : new String[] {"<tm:BrakePos>PP<", "<tm:TrainMass>400000.0<",
                "<tm:RotMass>40000.0<", "<tm:TrainLength>350.0<", "<tm:VMaxTrain>144.0<",
                "<tm:TTractionCutOff>3.0<", "<tm:DAntennaFront>12.5<", "<tm:UseDefaultRotMass>false<",
                "<tm:TractionCutOffImplemented>true<", "<tm:SBInterface>true<", "<tm:SBFeedback>true<"}) {
            assertTrue(xml.contains(saved), saved);
        }

        // undoing all eleven edits gives back the values of a new train model
        Gui.onEdt(() -> {
            for (int i = 0; i < 11; i++) {
                p.undo();
            }
        });
        // A new model has 100 t (100000 kg), 80 km/h held as 80 / 3.6 m/s, 20 m length, 15 m
        // antenna distance, 2 s traction cut-off and brake position FG.
        assertEquals(100000, tm.getTrainMass());
        assertTrue(tm.useDefaultRotMass());
        assertEquals(-1, tm.getRotMass()); // -1 stands for the default rotating mass
        assertEquals(80 / 3.6, tm.getVmaxTrain(), 1e-9);
        assertEquals(20, tm.getTrainLength());
        assertEquals(15, tm.getDAntennaFront());
        assertEquals(2, tm.getTTractionCutOff());
        assertEquals(BrakePositions.FG, tm.getBrakePosition());
        assertFalse(tm.isTractionCutOffImplemented() || tm.hasSbInterface() || tm.hasSbFeedbackInterface());

        // reloading reads the saved values again
        Gui.onEdt(() -> assertTrue(p.reload()));
        assertEquals(400000, tm.getTrainMass());
        assertEquals(40000, tm.getRotMass());
        // 144 km/h is read back as 144 / 3.6 = 40 m/s.
        assertEquals(40, tm.getVmaxTrain(), 1e-9);
        assertEquals(350, tm.getTrainLength());
        assertEquals(12.5, tm.getDAntennaFront());
        assertEquals(3, tm.getTTractionCutOff());
        assertEquals(BrakePositions.PP, tm.getBrakePosition());
        assertTrue(tm.isTractionCutOffImplemented() && tm.hasSbInterface() && tm.hasSbFeedbackInterface());
    }
}
