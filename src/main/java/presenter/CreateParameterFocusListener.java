/*
 * On an action event, hands keyboard focus to the parameter dialog's create button, provided that
 * button is enabled at that moment.
 */
package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateParameterFocusListener implements ActionListener {

    private CreateParameterDialog dialog;

    CreateParameterFocusListener(CreateParameterDialog createParameterDialog) {
        dialog = createParameterDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (dialog.createButton.isEnabled()) {
            dialog.createButton.requestFocus();
        }
    }
}
