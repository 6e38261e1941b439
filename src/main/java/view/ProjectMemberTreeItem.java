/*
 * Wraps a member presenter as a tree node's user object, caching its icon and name at
 * construction.
 */
package view;

import javax.swing.Icon;

import presenter.ProjectMemberPresenter;

final class ProjectMemberTreeItem {
	private ProjectMembersTreePanel panel;
	final ProjectMemberPresenter presenter;
	final Icon icon;
	final String memberName;

	ProjectMemberTreeItem(ProjectMembersTreePanel panel,
			ProjectMemberPresenter presenter) {
		this.panel = panel;
		this.presenter = presenter;
		// A null presenter gives a null icon and an empty name.
		if (presenter != null) {
			icon = presenter.getIcon();
			memberName = presenter.getMemberName();
		} else {
			icon = null;
			memberName = "";
		}
	}
}
