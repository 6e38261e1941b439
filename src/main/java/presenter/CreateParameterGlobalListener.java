package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Validates the name again when the global package box is ticked or cleared, since the package
 * to check against changes.
 */
final class CreateParameterGlobalListener implements ActionListener {

    private CreateParameterDialog dialog;

    CreateParameterGlobalListener(CreateParameterDialog createParameterDialog) {
        dialog = createParameterDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Runs both when the box is ticked and when it is cleared. The event itself is not read.
        dialog.validateName();
    }
}
