/*
 * Removes a brake failure model from the presenter's FixTrainModelComb as an undoable command.
 * execute stores the undo that the removal returns, shows its status text and clears the
 * selection. unexecute applies that undo and selects the restored model again.
 */
package presenter;

import model.EditReturn;
import model.FixTrainComb.BrakeFailureModel;
import model.FixTrainComb.FixTrainModelComb;
import model.IUndo;

import view.MainWindow;

final class DeleteBrakeFailureCommand extends Command {

    DeleteBrakeFailureCommand(FixTrainCombPresenter presenter,
                              FixTrainCombPresenter memberPresenter,
                              BrakeFailureModel failure) {
        super();
        this.presenter = presenter;
        this.memberPresenter = memberPresenter;
        description = "delete brake failure model.";
        this.failure = failure;
    }

    public final EditReturn execute() {
        EditReturn er;
        er = ((FixTrainModelComb) presenter.member).removeBrakeComponentModel(failure);
        MainWindow.setStatusText(er.text);
        // Null when nothing was removed, which makes unexecute a no-op.
        undo = er.getUndo();
        presenter.updateView();
        // Clears the selection because the deleted model is no longer in the list.
        presenter.setSelectedModel((BrakeFailureModel) null);
        return er;
    }

    public final void unexecute() {
        if (undo == null) {
            return;
        }
        undo.undo();
        presenter.updateView();
        // Selects the restored failure model.
        presenter.setSelectedModel(failure);
    }

    /**
     * Kept so unexecute can select the same object once it is restored.
     */
    private BrakeFailureModel failure;
    private IUndo undo;
    private FixTrainCombPresenter presenter;
}
