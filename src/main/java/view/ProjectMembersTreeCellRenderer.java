/*
 * Renders the members tree, giving nodes whose user object is a ProjectMemberTreeItem or
 * ProjectMembersTreeLabel that object's icon and text; other nodes keep the default rendering.
 */
package view;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

final class ProjectMembersTreeCellRenderer extends DefaultTreeCellRenderer {
	private ProjectMembersTreePanel panel;

	ProjectMembersTreeCellRenderer(ProjectMembersTreePanel panel) {
		this.panel = panel;
	}

	public final Component getTreeCellRendererComponent(JTree tree,
			Object value, boolean sel, boolean expand, boolean leaf, int row,
			boolean hasFocus) {
		// The superclass call sets the default text, icon and selection colours first, so the code
		// below only replaces what an item supplies.
		super.getTreeCellRendererComponent(tree, value, sel, expand, leaf, row,
				hasFocus);
		if (value instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Object userObject = node.getUserObject();
			if (userObject instanceof ProjectMemberTreeItem) {
				ProjectMemberTreeItem treeItem = (ProjectMemberTreeItem) userObject;
				// A null icon keeps the icon the default rendering chose.
				if (treeItem.icon != null) {
					setIcon(treeItem.icon);
				}
				setText(treeItem.memberName);
			} else if (userObject instanceof ProjectMembersTreeLabel) {
				ProjectMembersTreeLabel labelObject = (ProjectMembersTreeLabel) userObject;
				if (labelObject.icon != null) {
					setIcon(labelObject.icon);
				}
				setText(labelObject.text);
			}
		}
		return this;
	}
}
