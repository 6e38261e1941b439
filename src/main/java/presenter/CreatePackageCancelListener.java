/*
 * Closes the package creation dialog without creating anything: a button action simply disposes
 * the dialog it was constructed with.
 */
package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreatePackageCancelListener implements ActionListener {

    private CreatePackageDialog dialog;

    CreatePackageCancelListener(CreatePackageDialog createPackageDialog) {
        dialog = createPackageDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
