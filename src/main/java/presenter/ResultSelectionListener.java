/*
 * When a row selection settles, mirrors the header table's selected row into both result tables
 * (or clears both when none is selected), then asks the presenter to update its enable states.
 */
package presenter;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ResultSelectionListener implements ListSelectionListener {
    private ResultTablePanel owner;

    ResultSelectionListener(ResultTablePanel owner) {
        this.owner = owner;
    }

    public final void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            owner.selectRow(owner.headerTable.getSelectedRow());
            owner.presenter.updateEnables();
        }
    }
}
