package presenter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Keeps the parameter creation dialog's name check current by calling its validation on every text
 * insertion or removal.
 */
final class CreateParameterNameListener implements DocumentListener {

    private CreateParameterDialog dialog;

    CreateParameterNameListener(CreateParameterDialog createParameterDialog) {
        dialog = createParameterDialog;
    }

    @Override
    public final void changedUpdate(DocumentEvent e) {
    }

    @Override
    public final void removeUpdate(DocumentEvent e) {
        dialog.validateName();
    }

    @Override
    public final void insertUpdate(DocumentEvent e) {
        dialog.validateName();
    }
}
