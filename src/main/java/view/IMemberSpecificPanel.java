package view;

import javax.swing.JPanel;

import presenter.ProjectMemberPresenter;

/**
 * Part of the public API of the View layer. 
 * 
 * Serves to force the extending classes to have an updateDisplayedProperties 
 * method that updates the panel with its properties.
 * 
 */
public abstract class IMemberSpecificPanel extends JPanel {

	/**
	 * Updates the GUI contents of this panel to display the parameters
	 * of the current project member.
	 * 
	 * @param presenter ProjectMemberPresenter belonging to the project
	 * member whose parameters are currently displayed in this panel.
	 */
	public abstract void updateDisplayedProperties(
			final ProjectMemberPresenter presenter);

}
