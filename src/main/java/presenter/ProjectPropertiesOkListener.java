package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets data (name, description) of the project in the model.
 * 
 */
final class ProjectPropertiesOkListener implements ActionListener {
	private ProjectPropertiesDialog dlg;

	ProjectPropertiesOkListener(ProjectPropertiesDialog dlg) {
		this.dlg = dlg;
	}

	/**
	 * Rename runs before the description update, both using the dialog's current text.
	 */
	@Override
	public final void actionPerformed(ActionEvent ae) {
		Presenter.renameProject(dlg.nameTextField.getText());
		Presenter.setProjectDescription(dlg.descriptionTextArea.getText());
	}
}
