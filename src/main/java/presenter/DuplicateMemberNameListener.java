package presenter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Re-validates the new member name in the duplication dialog each time text is inserted into or
 * removed from the name document.
 */
final class DuplicateMemberNameListener implements DocumentListener {

    private DuplicateMemberDialog dialog;

    DuplicateMemberNameListener(DuplicateMemberDialog duplicateMemberDialog) {
        dialog = duplicateMemberDialog;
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
