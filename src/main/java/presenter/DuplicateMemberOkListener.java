package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import model.Package;

/**
 * Confirms the duplication dialog by saving the member under the typed name in the selected
 * package.
 */
final class DuplicateMemberOkListener implements ActionListener {

    private DuplicateMemberDialog dialog;

    DuplicateMemberOkListener(DuplicateMemberDialog duplicateMemberDialog) {
        dialog = duplicateMemberDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The package is looked up by name in the member's project, so the combo box items are
        // expected to be strings.
        Package pkg = dialog.member.getProject().getPackage((String) dialog.packageCombo.getSelectedItem());
        dialog.memberPresenter.saveAsInPackage(pkg, dialog.memberNameField.getText());
        dialog.dispose();
    }

}
