/*
 * Turns the inputs of the random variable dialog into a random variable in the model when the user
 * confirms. With no variable in the dialog yet, it checks the name extension and creates a
 * uniform, normal, log-normal or left-normal variable according to the selected radio button. With
 * an existing variable, it changes the extension only if a non-blank one was typed. It then sets
 * two parameters from the two combo boxes, each either a typed number or a chosen variable name,
 * sets the reciprocal flag for uniform variables, and hides the dialog.
 */
package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import model.Conversions;
import model.FixTrainMC.LeftNormalDistFloat;
import model.FixTrainMC.LogNormalDistFloat;
import model.FixTrainMC.NormalDistFloat;
import model.FixTrainMC.UniformDistFloat;

/**
 * Edits a new or existing random variable in the model.
 * 
 */
final class RandomVariableOkListener implements ActionListener {
	/** Corresponding dialog. */
	private RandomVariableDialog dlg;

	RandomVariableOkListener(RandomVariableDialog dlg) {
		this.dlg = dlg;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void actionPerformed(ActionEvent ae) {
		String nameExtension = dlg.nameExtensionField.getText();
		// A null randomVariable means a new variable is created; a non-null one is edited in
		// place. The new variable is assigned before the parameters are parsed, so after a later
		// number error it stays set and the next OK takes the editing branch.
		if (dlg.randomVariable == null) {
			if (nameExtension.isBlank()) {
				dlg.errorLabel.setText("Name extension must not be blank.");
				return;
			}
			// The extension must start with a letter or underscore, followed only by letters,
			// digits or underscores: "brake_1" passes, while "1brake" and "a-b" fail.
			if (!nameExtension.matches("[a-zA-Z_][a-zA-Z0-9_]*")) {
				dlg.errorLabel.setText("Error: Name must match regular expression [a-zA-Z_][a-zA-Z0-9_].");
				return;
			}
			// If none of the four radio buttons is selected, randomVariable stays null and none of
			// the instanceof branches below match.
			if (dlg.uniformRadioButton.isSelected()) {
				dlg.randomVariable = new UniformDistFloat(dlg.fixTrainModel, dlg.brakeComponentModel, nameExtension);
			} else if (dlg.normalRadioButton.isSelected()) {
				dlg.randomVariable = new NormalDistFloat(dlg.fixTrainModel, dlg.brakeComponentModel, nameExtension);
			} else if (dlg.lognormalRadioButton.isSelected()) {
				dlg.randomVariable = new LogNormalDistFloat(dlg.fixTrainModel, dlg.brakeComponentModel, nameExtension);
			} else if (dlg.leftNormalRadioButton.isSelected()) {
				dlg.randomVariable = new LeftNormalDistFloat(dlg.fixTrainModel, dlg.brakeComponentModel, nameExtension);
			}
		} else { // if dialog is used for editing existing random variable, name
					// extension is only applied if not blank
			if (!nameExtension.isBlank()) dlg.randomVariable.setNameExtension(nameExtension);
		}
		/////////////// first parameter text field
		if (dlg.firstParamComboBox.getSelectedIndex() < 0) { // value entered
			// A selected index below zero means the text was typed rather than picked from the
			// list, so it is parsed as a number, with NaN returned when the conversion fails.
			float value = Conversions.string2float((String)dlg.firstParamComboBox.getSelectedItem(), Float.NaN);
			// Returning here skips the hide at the end, so the dialog stays open for a correction.
			if (Float.isNaN(value)) return; // conversion error detected
			// The first parameter is MIN for uniform, MEAN for normal and log-normal, and MAX for
			// left-normal variables.
			if (dlg.randomVariable instanceof UniformDistFloat) {
				((UniformDistFloat)dlg.randomVariable).setValue(UniformDistFloat.Floats.MIN, value, null);
			} else if (dlg.randomVariable instanceof NormalDistFloat) {
				((NormalDistFloat)dlg.randomVariable).setValue(NormalDistFloat.Floats.MEAN, value, null);
			} else if (dlg.randomVariable instanceof LogNormalDistFloat) {
				((LogNormalDistFloat)dlg.randomVariable).setValue(LogNormalDistFloat.Floats.MEAN, value, null);
			} else if (dlg.randomVariable instanceof LeftNormalDistFloat) {
				((LeftNormalDistFloat)dlg.randomVariable).setValue(LeftNormalDistFloat.Floats.MAX, value, null);
			}
		} else { // variable name selected
			// A list entry was picked, so its text is passed as the variable name, with -1 given
			// as the numeric value.
			String variableName = (String)dlg.firstParamComboBox.getSelectedItem();
			if (dlg.randomVariable instanceof UniformDistFloat) {
				((UniformDistFloat)dlg.randomVariable).setValue(UniformDistFloat.Floats.MIN, -1, variableName);
			} else if (dlg.randomVariable instanceof NormalDistFloat) {
				((NormalDistFloat)dlg.randomVariable).setValue(NormalDistFloat.Floats.MEAN, -1, variableName);
			} else if (dlg.randomVariable instanceof LogNormalDistFloat) {
				((LogNormalDistFloat)dlg.randomVariable).setValue(LogNormalDistFloat.Floats.MEAN, -1, variableName);
			} else if (dlg.randomVariable instanceof LeftNormalDistFloat) {
				((LeftNormalDistFloat)dlg.randomVariable).setValue(LeftNormalDistFloat.Floats.MAX, -1, variableName);
			}
		}
		//////////// second parameter text field
		if (dlg.secondParamComboBox.getSelectedIndex() < 0) { // value entered
			// Parsed like the first parameter; a failure here returns after the first parameter
			// has already been applied to the variable.
			float value = Conversions.string2float((String)dlg.secondParamComboBox.getSelectedItem(), Float.NaN);
			if (Float.isNaN(value)) return; // conversion error detected
			// The second parameter is MAX for uniform variables and STDDEV for the other three
			// kinds.
			if (dlg.randomVariable instanceof UniformDistFloat) {
				((UniformDistFloat)dlg.randomVariable).setValue(UniformDistFloat.Floats.MAX, value, null);
			} else if (dlg.randomVariable instanceof NormalDistFloat) {
				((NormalDistFloat)dlg.randomVariable).setValue(NormalDistFloat.Floats.STDDEV, value, null);
			} else if (dlg.randomVariable instanceof LogNormalDistFloat) {
				((LogNormalDistFloat)dlg.randomVariable).setValue(LogNormalDistFloat.Floats.STDDEV, value, null);
			} else if (dlg.randomVariable instanceof LeftNormalDistFloat) {
				((LeftNormalDistFloat)dlg.randomVariable).setValue(LeftNormalDistFloat.Floats.STDDEV, value, null);
			}
		} else { // variable name selected
			String variableName = (String)dlg.secondParamComboBox.getSelectedItem();
			if (dlg.randomVariable instanceof UniformDistFloat) {
				((UniformDistFloat)dlg.randomVariable).setValue(UniformDistFloat.Floats.MAX, -1, variableName);
			} else if (dlg.randomVariable instanceof NormalDistFloat) {
				((NormalDistFloat)dlg.randomVariable).setValue(NormalDistFloat.Floats.STDDEV, -1, variableName);
			} else if (dlg.randomVariable instanceof LogNormalDistFloat) {
				((LogNormalDistFloat)dlg.randomVariable).setValue(LogNormalDistFloat.Floats.STDDEV, -1, variableName);
			} else if (dlg.randomVariable instanceof LeftNormalDistFloat) {
				((LeftNormalDistFloat)dlg.randomVariable).setValue(LeftNormalDistFloat.Floats.STDDEV, -1, variableName);
			}
		}
		// Only uniform variables take the reciprocal flag, read from the check box.
		if (dlg.randomVariable instanceof UniformDistFloat) {
			((UniformDistFloat)dlg.randomVariable).setReciprocal(dlg.reciprocalCheckBox.isSelected());
		}
		// Reached only when every input was applied; hiding rather than disposing leaves the
		// dialog's fields, including randomVariable, on the object.
		dlg.setVisible(false);
	}
}
