/*
 * Forwards each action event unchanged to MainWindow.editProjectPropertiesAction, the same method
 * the project-properties button and item listeners reach.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** edits the project properties */
final class ProjectPopupPropertiesListener implements ActionListener {
	private MainWindow window;
	
	ProjectPopupPropertiesListener(MainWindow window) {
		this.window = window;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		MainWindow.editProjectPropertiesAction(e);
	}
}
