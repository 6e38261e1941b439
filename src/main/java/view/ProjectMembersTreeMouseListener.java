/*
 * Handles mouse input on the members tree: a left click on a member item's row makes its presenter
 * the active one, and a popup trigger asks the panel to show its popup menu.
 */
package view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import presenter.Presenter;

final class ProjectMembersTreeMouseListener extends MouseAdapter {
	private ProjectMembersTreePanel panel;

	ProjectMembersTreeMouseListener(ProjectMembersTreePanel panel) {
		this.panel = panel;
	}

	public final void mouseClicked(MouseEvent mouseEvent) {
		if (SwingUtilities.isLeftMouseButton(mouseEvent)) {
			int selectionRow = panel.membersTree.getRowForLocation(mouseEvent.getX(),
					mouseEvent.getY());
			TreePath selectionPath = panel.membersTree.getPathForLocation(
					mouseEvent.getX(), mouseEvent.getY());
			// getRowForLocation returns -1 when the point is on no row, where the path would be
			// null too.
			if ((selectionRow != -1) && (mouseEvent.getClickCount() > 0)) {
				Object o = selectionPath.getLastPathComponent();
				if (o instanceof DefaultMutableTreeNode) {
					o = ((DefaultMutableTreeNode) o).getUserObject();
					if (o instanceof ProjectMemberTreeItem) {
						ProjectMemberTreeItem item = (ProjectMemberTreeItem) o;
						Presenter.setActivePresenter(item.presenter);
					}
				}
			}
		}
	}

	public final void mousePressed(MouseEvent mouseEvent) {
		// Press and release are both checked because platforms differ on which one is the popup
		// trigger.
		if (mouseEvent.isPopupTrigger()) {
			panel.showPopupMenu(mouseEvent);
		}
	}

	public final void mouseReleased(MouseEvent mouseEvent) {
		if (mouseEvent.isPopupTrigger()) {
			panel.showPopupMenu(mouseEvent);
		}
	}
}
