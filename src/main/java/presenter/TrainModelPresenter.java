package presenter;

import java.io.File;

import model.EditReturn;
import model.EditReturn.Editcodes;
import model.TrainModel;

/**
 * Base for train model presenters; it turns user edits into TrainModelChangeCommand objects and
 * keeps only effective ones for undo.
 */
public abstract class TrainModelPresenter extends ProjectMemberPresenter {
    
    /**
     * Class constructor.
     * 
     * @param file The associated file of the train model.
     * @param isNew {@code true} for a new entity.
     */
    TrainModelPresenter(File file, boolean isNew) {
        super(file, isNew);
    }

    /**
     * Getter returning the respective {@code TrainModel} object.
     * 
     * @return The train model.
     */
    public TrainModel getTrainModel() {
        return (TrainModel) this.member;
    }

    /**
     * Method called to update the view after a string value has 
     * changed in response to an action performed by the user.
     * It creates a {@code TrainModelChangeCommand} object to update the data.
     * 
     * @param propertyName The name of the member variable of the {@code TrainModel} object 
     *             to be modified.
     * @param newStringValue The new {@code String} value to be assigned
     *             to the member variable named by {@code propertyName}.
     */
    public void trainModelStringValueChanged(final TrainModelPresenter.TrainModelStringValues propertyName,
                                             final String newStringValue) {
        // Events raised while the view is refreshing are ignored, so they do not create commands.
        if (this.updating) {
            return;
        }
        final TrainModelChangeCommand trainModelChangeCommand =
            new TrainModelChangeCommand(this, this, propertyName, newStringValue);
        EditReturn editReturn = trainModelChangeCommand.execute();
        // Commands that changed nothing are dropped and never appear in undo history.
        if (editReturn.code == EditReturn.Editcodes.CHANGED) {
            this.addCommand(trainModelChangeCommand);
        }
    }

    /**
     * Method called to update the view after the state of a checkbox has 
     * changed in response to an action performed by the user.
     * It gets the checkbox state and creates a {@code TrainModelChangeCommand} object 
     * to update the data.
     * 
     * @param propertyName The name of the member variable of the {@code TrainModel} object 
     *             to be modified.
     * @param newBoolValue The new boolean value to be assigned
     *             to the member variable named by {@code propertyName}.
     */
    public void trainModelCheckboxValueChanged(final TrainModelPresenter.TrainModelCheckboxes propertyName,
                                               final boolean newBoolValue) {
        if (this.updating) {
            return;
        }
        final TrainModelChangeCommand trainModelChangeCommand =
          new TrainModelChangeCommand(this, this, propertyName, newBoolValue);
         EditReturn editReturn = trainModelChangeCommand.execute();
         if (editReturn.code == EditReturn.Editcodes.CHANGED) {
             this.addCommand(trainModelChangeCommand);
         }
    }

    /**
     * Method called to update the view after a radio button selection
     * has changed in response to an action performed by the user.
     * It gets the respective radio button value and creates a
     * {@code TrainModelChangeCommand} object to update the data.
     * 
     * @param propertyName The name of the member variable of the {@code TrainModel} object 
     *             to be modified.
     * @param selected The radio button selection value selected for the member variable
     *             named by {@code propertyName}.
     */
    public void trainModelRadioButtonValueChanged(final TrainModelPresenter.TrainModelRadioButtons propertyName,
                                                  final boolean selected) {
        // Deselection events from the radio group are ignored; only the newly selected button
        // creates a command.
        if (!selected) { // event from unselected button, to be ignored
            return;
        }
        if (this.updating) {
            return;
        }
        final TrainModelChangeCommand trainModelChangeCommand =
           new TrainModelChangeCommand(this, this, propertyName);
        EditReturn editReturn = trainModelChangeCommand.execute();
        if (editReturn.code == EditReturn.Editcodes.CHANGED) {
            this.addCommand(trainModelChangeCommand);
        }
    }

    /**
     * Enumeration type defining the check boxes of a train model.
     * <ul>
     * <li>DEF_ROT_MASS: Checkbox for using relative rotating masses</li>
     * <li>HAS_SB_INTERFACE: Checkbox for allowing the source file to use the service brake interface</li>
     * <li>HAS_SB_FEEDBACK_INTERFACE: Checkbox for allowing the source file to use the service brake interface
                                     with engineering brake feedback information</li>
     * <li>TCUTOFF_AT_WARNING: Checkbox for supervising the established braking cutoff time at the respective warning point.</li>
     *</ul>
     */
    public enum TrainModelCheckboxes {
        /**
         * Each constant maps to one boolean property of the train model edited through a checkbox.
         */
        DEF_ROT_MASS, HAS_SB_INTERFACE, HAS_SB_FEEDBACK_INTERFACE, TCUTOFF_AT_WARNING;
    }

    /**
     * Enumeration type defining the radio buttons of a train model.
     * <ul>
     * <li>FG: Functional Group</li>
     * <li>FP: ETCS Functional Package</li>
     * <li>PP: Physical Properties</li>
     *</ul>
     */
    public enum TrainModelRadioButtons {
        /**
         * Only the selected constant is passed on; deselection events are ignored by the presenter.
         */
        FG, FP, PP;
    }

    /**
     * Enumeration type for the string parameters of a train model.
     */
    public enum TrainModelStringValues {
        /**
         * Numeric train properties edited as text in the panel.
         */
        TRAIN_MASS, TRAIN_ROT_MASS, T_TCUTOFF, TRAIN_LENGTH, V_MAX, D_ANTENNA;
    }
}
