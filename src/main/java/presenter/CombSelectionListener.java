package presenter;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class CombSelectionListener implements ListSelectionListener {
    CombSelectionListener(FixTrainCombPresenter presenter) {
        this.presenter = presenter;
    }

    public final void valueChanged(ListSelectionEvent e) {
        // Refreshes undo/redo tooltips once per completed selection change.
        if (!e.getValueIsAdjusting()) {
            presenter.refreshUndoRedoTooltips();
        }
    }

    private FixTrainCombPresenter presenter;
}
