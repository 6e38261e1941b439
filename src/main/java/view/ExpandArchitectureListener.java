package view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import presenter.FixTrainMCPresenter;
import presenter.Presenter;
import presenter.ProjectMemberPresenter;

/** passes the state of the expand check box to the active presenter if it is a FixTrainMCPresenter */
final class ExpandArchitectureListener implements ItemListener {
	/**
	 * Unlike the forwarding listeners, this one reads the window on each event for
	 * expandArchItem's state.
	 */
	private MainWindow window;
	
	ExpandArchitectureListener(MainWindow window) {
		this.window = window;
	}
	/**
	 * Runs on both select and deselect, so the presenter always gets the check box's current
	 * state.
	 */
	@Override public final void itemStateChanged(ItemEvent e) {
		// Declared as the general member presenter so the instanceof test below can narrow it.
		ProjectMemberPresenter activePresenter;
		// A null or other presenter fails the instanceof test, so the change is silently ignored.
		if ((activePresenter = Presenter.getActivePresenter()) instanceof FixTrainMCPresenter) {
			((FixTrainMCPresenter) activePresenter).setExpandBrakeSysArch(this.window.expandArchItem.isSelected());
		}
	}
}
