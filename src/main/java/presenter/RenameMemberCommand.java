package presenter;

import java.io.File;

import model.EditReturn;
import model.IUndo;
import model.PackageMember;

import view.MainWindow;

/**
 * Implements the renaming of a packet member.
 * <p>
 * The {@link Presenter} is notified of the renaming.
 * 
 */
final class RenameMemberCommand extends Command {

	/** member to rename. */
	private PackageMember member;

	/** new name of the member */
	private String newName;

	/**
	 * The undo-object returned by {@link PackageMember#setName(String)}.
	 */
	private IUndo undo;

	/** Presenter to notify of the change (this shall be the packet's presenter). */
	private ProjectMemberPresenter presenter;

	/**
	 * Creates a command to rename a packet member.
	 * 
	 * @param presenter This is the packet's presenter.
	 * @param memberPresenter This is the presenter of the member.
	 * @param member Member to rename.
	 * @param newName The new name.
	 */
	RenameMemberCommand(ProjectMemberPresenter presenter,
			ProjectMemberPresenter memberPresenter, PackageMember member, String newName) {
		this.presenter = presenter;
		this.memberPresenter = memberPresenter;
		this.member = member;
		this.newName = newName;
		description = "rename member.";
	}

	/**
	 * The member is renamed in the model first. Its file is renamed only when the model reports
	 * CHANGED.
	 */
	@Override
	public final EditReturn execute() {
		EditReturn editReturn = member.setName(newName);
		MainWindow.setStatusText(editReturn.text);
		if (editReturn.code == EditReturn.Editcodes.CHANGED) {
			undo = editReturn.getUndo();
			// The new file name is built from the member's current name plus the presenter's
			// extension, in the same directory as the old file.
			File directory = memberPresenter.file.getParentFile();
			File newFile = new File(directory, member.getName() + "." + memberPresenter.getFileNameExtension());
			boolean success = memberPresenter.file.renameTo(newFile);
			// If the file rename fails, the model rename is rolled back so the name and the file
			// name stay matched.
			if (!success) {
				undo.undo();
				return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Could not change file name.", null);
			}
			else { // setup file name in presenter
				memberPresenter.file = newFile;
			}
		}
		// The tree selection and tab title refresh even when the name did not change.
		Presenter.selectPresenterInTree(memberPresenter);
		Presenter.updateTabTitle(memberPresenter);
		presenter.updateGraphicsPanel();
		presenter.updatePropertiesPanel();
		return editReturn;
	}

	@Override
	public final void unexecute() {
		// No undo is stored when execute made no change, so there is nothing to revert.
		if (undo == null) return;
		undo.undo();
		// After the model name is reverted, the file is renamed back to match it. The presenter's
		// file is reset whether or not that rename succeeds.
		File directory = memberPresenter.file.getParentFile();
		File newFile = new File(directory, member.getName() + "." + memberPresenter.getFileNameExtension());
		memberPresenter.file.renameTo(newFile);
		memberPresenter.file = new File(directory, member.getName() + "." + memberPresenter.getFileNameExtension());
		Presenter.selectPresenterInTree(memberPresenter);
		Presenter.updateTabTitle(memberPresenter);
		presenter.updateGraphicsPanel();
		presenter.updatePropertiesPanel();
	}
}
