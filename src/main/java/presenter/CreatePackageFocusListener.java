package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * When an action fires, moves keyboard focus to the dialog's create button, but only if that
 * button is currently enabled.
 */
final class CreatePackageFocusListener implements ActionListener {

    private CreatePackageDialog dialog;

    CreatePackageFocusListener(CreatePackageDialog createPackageDialog) {
        dialog = createPackageDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (dialog.createButton.isEnabled()) {
            dialog.createButton.requestFocus();
        }
    }

}
