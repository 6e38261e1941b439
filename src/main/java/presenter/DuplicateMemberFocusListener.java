package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * When an action fires, gives keyboard focus to the duplication dialog's duplicate button, but
 * only while that button is enabled.
 */
final class DuplicateMemberFocusListener implements ActionListener {

    private DuplicateMemberDialog dialog;

    DuplicateMemberFocusListener(DuplicateMemberDialog duplicateMemberDialog) {
        dialog = duplicateMemberDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (dialog.duplicateButton.isEnabled()) {
            dialog.duplicateButton.requestFocus();
        }
    }

}
