package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import presenter.Presenter;

/** imports a package into the project */
final class ImportPackageItemListener implements ActionListener {
	private MainWindow window;
	
	ImportPackageItemListener(MainWindow window) {
		this.window = window;
	}
	/**
	 * Forwards to the static Presenter.importPackage; the window field is never read here.
	 */
	@Override public final void actionPerformed(ActionEvent e) {
		// Unlike the member popup actions, the text output is not cleared before importing.
		Presenter.importPackage();
	}
}
