package presenter;

import java.io.File;

import model.EditReturn;
import model.EditReturn$Editcodes;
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
    public void trainModelStringValueChanged(final TrainModelPresenter$TrainModelStringValues propertyName,
                                             final String newStringValue) {
        // Events raised while the view is refreshing are ignored, so they do not create commands.
        if (this.updating) {
            return;
        }
        final TrainModelChangeCommand trainModelChangeCommand =
            new TrainModelChangeCommand(this, this, propertyName, newStringValue);
        EditReturn editReturn = trainModelChangeCommand.execute();
        // Commands that changed nothing are dropped and never appear in undo history.
        if (editReturn.code == EditReturn$Editcodes.CHANGED) {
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
    public void trainModelCheckboxValueChanged(final TrainModelPresenter$TrainModelCheckboxes propertyName,
                                               final boolean newBoolValue) {
        if (this.updating) {
            return;
        }
        final TrainModelChangeCommand trainModelChangeCommand =
          new TrainModelChangeCommand(this, this, propertyName, newBoolValue);
         EditReturn editReturn = trainModelChangeCommand.execute();
         if (editReturn.code == EditReturn$Editcodes.CHANGED) {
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
    public void trainModelRadioButtonValueChanged(final TrainModelPresenter$TrainModelRadioButtons propertyName,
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
        if (editReturn.code == EditReturn$Editcodes.CHANGED) {
            this.addCommand(trainModelChangeCommand);
        }
    }
}
