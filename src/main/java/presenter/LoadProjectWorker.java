/*
 * Builds a project from a parsed XML element on a background thread, then refreshes the UI on the
 * event dispatch thread. doInBackground stores the new Project in shared static Presenter state
 * and loads the global package from the project directory. It then loads each sub-directory
 * package, and when createLibrariesForAll is set it asks whether to create a missing library file.
 * done closes the loading monitor, clears the shared project unless loading finished, and updates
 * the tree, panels, menu, status and title. Nothing is loaded unless Presenter.loadingMonitor and
 * projectElement are set before the worker runs.
 */
package presenter;

import java.io.File;
import java.util.concurrent.FutureTask;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import model.LoaderInfoString;
import model.Project;

import org.jdom2.Element;

import view.MainWindow;
import view.TextOutput;

final class LoadProjectWorker extends SwingWorker {
	/**
	 * Parsed project root; if it is null when the worker runs, loaded stays false and done clears
	 * the project.
	 */
	Element projectElement = null;
	private boolean loading = false;
	// set once the project element has been processed
	private boolean loaded = false; 

	/**
	 * Executed in event dispatching thread
	 */
	@Override
	public final void done() {
		loading = false;
		if (Presenter.loadingMonitor != null) {
			Presenter.loadingMonitor.dispose();
			Presenter.loadingMonitor = null;
		}
		// An early return leaves loaded false, so the shared project and file are reset.
		if (!loaded) {
			Presenter.project = null;
			Presenter.projectFile = null;
		}
		Presenter.refreshTree();
		Presenter.updateSidePanel();
		Presenter.updateFileMenu();
		if (TextOutput.containsErrorMessage()) {
			MainWindow.setStatusText("Error: Error(s) detected while loading the project. " +
					"See output window for details.");
		} else if (TextOutput.containsWarningMessage()) {
			MainWindow.setStatusText("Warning: Warnings(s) detected while loading the project. " +
					"See output window for details.");
		}
		Presenter.updateWindowTitle();
	}

	@Override
	public final Object doInBackground() throws Exception {
		// Without a monitor nothing is loaded, but done still runs and resets the shared project.
		if (Presenter.loadingMonitor == null) {
			return Boolean.FALSE;
		}
		loading = true;
		loaded = false;
		if (projectElement != null) {
			Presenter.project = new Project(projectElement);
			if (Presenter.project.getStatus() == Project.CreationStates.OK) {
				final File[] dirs = Presenter.getProjectDirectory().listFiles(new DirectoryFilter());
				// One task for the global package plus one per sub-directory, so three directories
				// give four tasks.
				Presenter.loadingMonitor.createSublevel("Loading packages...", dirs.length + 1);
				Presenter.loadingMonitor.nextTask("Loading global package...");
				Presenter.globalLibraryPresenter = Presenter.loadPackage(Presenter.getProjectDirectory());
				for (File dir : dirs) {
					Presenter.loadingMonitor.nextTask("Loading package '" + dir.getName() +
							"' ...");
					final File lib = new File(dir, dir.getName() + ".lib");
					if (lib.exists()) {
						Presenter.loadPackage(dir);
					} else if (Presenter.createLibrariesForAll) {
						final Object[] options = {"Create library", 
							"Skip sub-directory (don't load any files)"};
						// the question is asked on the event dispatch thread, which this worker waits for
						final FutureTask<Integer> question = new FutureTask<>(() ->
								JOptionPane.showOptionDialog(Presenter.mainWindow,
								"Folder '" + dir.getAbsolutePath() + "'\n doesn't contain a library " +
								"file. Create it?", "Create library?", JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE, null, options, options[0]));
						SwingUtilities.invokeAndWait(question);
						int n = question.get();
						// Index 0 is "Create library". Closing the dialog returns -1, which skips
						// the directory like option 1.
						if (n == 0) {
							Presenter.createLibraryFile(dir.getName(), lib);
							Presenter.loadPackage(dir);
						}
					}
				}
				Presenter.loadingMonitor.finishLevel();
			} else {
				TextOutput.addText(LoaderInfoString.getText(), 
						TextOutput.TextCategories.Info);
				LoaderInfoString.clear();
			}
			// Also reached when the creation status is not OK, so done keeps that project.
			loaded = true;
		}
		return Boolean.TRUE;
	}
}
