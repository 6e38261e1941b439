package presenter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Re-runs the package creation dialog's name check after every text insertion or removal in the
 * observed document.
 */
final class CreatePackageNameListener implements DocumentListener {

    private CreatePackageDialog dialog;

    CreatePackageNameListener(CreatePackageDialog createPackageDialog) {
        dialog = createPackageDialog;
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
