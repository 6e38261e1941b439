package presenter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Runs the duplication dialog's name check on every item state change, so the dialog follows the
 * selection as well as the typed name.
 */
final class DuplicateMemberSelectionListener implements ItemListener {

    private DuplicateMemberDialog dialog;

    DuplicateMemberSelectionListener(DuplicateMemberDialog duplicateMemberDialog) {
        dialog = duplicateMemberDialog;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        dialog.validateName();
    }
}
