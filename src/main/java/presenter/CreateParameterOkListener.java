/*
 * Confirms the parameter creation dialog.
 */
package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateParameterOkListener implements ActionListener {

    private CreateParameterDialog dialog;

    CreateParameterOkListener(CreateParameterDialog createParameterDialog) {
        dialog = createParameterDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Passes the global check box state and the typed name to the dialog's member presenter,
        // then closes the dialog.
        dialog.memberPresenter.createMcDoubleParameter(dialog.globalCheckBox.isSelected(), dialog.nameField.getText());
        dialog.dispose();
    }

}
