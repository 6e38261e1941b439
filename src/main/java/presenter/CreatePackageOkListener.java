package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Confirms the package creation dialog.
 */
final class CreatePackageOkListener implements ActionListener {

    private CreatePackageDialog dialog;

    CreatePackageOkListener(CreatePackageDialog createPackageDialog) {
        dialog = createPackageDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The name is read from the field before the dialog is disposed and is passed unchanged to
        // the static presenter call.
        Presenter.createPackage(dialog.nameField.getText());
        dialog.dispose();
    }
}
