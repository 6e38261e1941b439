package presenter;

import java.io.File;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import model.FixTrainMC.FixTrainModelMC;

import view.MainWindow;
import view.TextOutput;

/**
 * The brake model Monte Carlo creation task.
 * The method {@link BrakeModelMonteCarloTask#doInBackground()} calls
 * the Monte Carlo brake model creation (or the simulation of alternatives) of the {@link FixTrainModelMC},
 * terminates after its conclusion and returns if successful.
 * The task runs asynchronous on background.
 * After completion of the task {@link BrakeModelMonteCarloTask#done()} is called.
 */
final class BrakeModelMonteCarloTask extends SwingWorker{

	/**
	 * The seed and file are read by doInBackground, so they must be set before execute is called.
	 */
	long seed;
	private int errorCode;
	boolean clearAfter = false;
	File file;

	// The parent presenter the task belongs to
	private FixTrainMCPresenter presenter;

	/**
	 * The constructor.
	 * @param parent the presenter
	 */
	BrakeModelMonteCarloTask(FixTrainMCPresenter parent) {
		super();
		this.presenter = parent;
	}

	/**
	 * Operations after termination of the task:
	 * Delete {@link Presenter#loadingMonitor}, report the result and
	 * update the surface by {@link FixTrainMCPresenter#updateGraphicsPanel()}.
	 */
	public void done() {
		// The monitor is disposed and cleared on every completion, whether the task succeeded or
		// failed.
		if (Presenter.loadingMonitor != null) {
			Presenter.loadingMonitor.dispose();
			Presenter.loadingMonitor = null;
		}
		boolean created = false;
		try {
			// created stays false if get throws, and the failure branch below then reports it.
			created = (Boolean) get();
		} catch (InterruptedException | ExecutionException e1) {
			TextOutput.addText(
					"Error: An exception occurred: " + e1.getMessage(),
					TextOutput.TextCategories.Error);
		}
		if (created) {
			// Status bar
			MainWindow.setStatusText("Brake models created.");
			TextOutput.addText("Brake models created.", TextOutput.TextCategories.Info);
		} else {
			// Status bar
			MainWindow.setStatusText("Could not calculate brake models.");
			TextOutput.addText(
					"Error: Task has been cancelled. Error Code = " + errorCode,
					TextOutput.TextCategories.Error);
		}
		if (clearAfter) FixTrainMCPresenter.deleteGeneratedFiles();
		// update entire graphics
		presenter.updateGraphicsPanel();
		// update menu enable by editing
		presenter.updateEnables();
	}

	/**
	 * The task. Runs the brake model creation of the train model.
	 */
	public Object doInBackground() {
		boolean simulated = false;
		// Without a loading monitor nothing runs and the result is false.
		if (Presenter.loadingMonitor != null) {
			// Run the task in background
			if (presenter.simWithAlternatives) {
				errorCode = ((FixTrainModelMC) presenter.member).simulateAlternatives(Presenter.loadingMonitor, seed, file);
			} else {
				errorCode = ((FixTrainModelMC) presenter.member).createBrakeModelMonteCarlo(Presenter.loadingMonitor, seed, file);
			}
			// Success means errorCode is exactly 0. Any other code is shown in done().
			simulated = (errorCode == 0);
		}
		return simulated;
	}
	
	

}
