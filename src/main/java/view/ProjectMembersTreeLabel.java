/*
 * Holds the text, icon and selected flag of a non-member node in the members tree, read by the
 * cell renderer.
 */
package view;

import javax.swing.Icon;

final class ProjectMembersTreeLabel {
	private ProjectMembersTreePanel panel;
	final Icon icon;
	final String text;
	final boolean selected;

	ProjectMembersTreeLabel(ProjectMembersTreePanel panel, String text,
			boolean selected, Icon icon) {
		this.panel = panel;
		this.icon = icon;
		this.text = text;
		this.selected = selected;
	}
}
