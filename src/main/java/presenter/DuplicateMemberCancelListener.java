package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancels the member duplication dialog: the action only disposes the dialog, and no copy is
 * saved.
 */
final class DuplicateMemberCancelListener implements ActionListener {

    private DuplicateMemberDialog dialog;

    DuplicateMemberCancelListener(DuplicateMemberDialog duplicateMemberDialog) {
        dialog = duplicateMemberDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }

}
