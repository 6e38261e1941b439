/*
 * Adds one brake failure model to the combined train model as an undoable command. execute
 * performs the add, shows the returned status text, keeps the returned undo handle, refreshes the
 * view and selects the new model. unexecute replays that handle and clears the selection.
 */
package presenter;

import model.EditReturn;
import model.FixTrainComb.BrakeFailureModel;
import model.FixTrainComb.FixTrainModelComb;
import model.IUndo;

import view.MainWindow;

final class AddBrakeFailureCommand extends Command {

    AddBrakeFailureCommand(FixTrainCombPresenter presenter,
                           FixTrainCombPresenter memberPresenter,
                           BrakeFailureModel failure) {
        super();
        this.presenter = presenter;
        this.memberPresenter = memberPresenter;
        description = "add brake failure model.";
        this.failure = failure;
    }

    public final EditReturn execute() {
        EditReturn er;
        er = ((FixTrainModelComb) presenter.member).addBrakeComponentModel(failure);
        MainWindow.setStatusText(er.text);
        undo = er.getUndo();
        presenter.updateView();
        presenter.setSelectedModel(failure);
        return er;
    }

    public final void unexecute() {
        // Without an undo handle (execute has not run, or the add returned none) there is nothing
        // to revert, so the view is left as it is.
        if (undo == null) {
            return;
        }
        undo.undo();
        presenter.updateView();
        presenter.setSelectedModel((BrakeFailureModel) null);
    }

    private BrakeFailureModel failure;
    private IUndo undo;
    private FixTrainCombPresenter presenter;
}
