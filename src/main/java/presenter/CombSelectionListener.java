package presenter;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class CombSelectionListener implements ListSelectionListener {
    CombSelectionListener(FixTrainCombPresenter presenter) {
        this.presenter = presenter;
    }

    public final void valueChanged(ListSelectionEvent e) {
        // Selects the brake failure model of the selected row once per completed selection change.
        if (!e.getValueIsAdjusting()) {
            presenter.refreshUndoRedoTooltips();
        }
    }

    private FixTrainCombPresenter presenter;
}
