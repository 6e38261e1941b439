/*
 * Undoable command that sets a project member's description, keeping the previous text so
 * unexecute can restore it, and refreshing the calling member's tab title and the called member's
 * views.
 */
package presenter;

import model.EditReturn;

final class ChangeMemberDescriptionCommand extends Command {
	// called member
	private ProjectMemberPresenter memberPresenter2;
	String newDescription;
	String oldDescription;
	// This flag monitors if this command was already
	// executed once or not.
	private boolean executed = false;
	
	ChangeMemberDescriptionCommand(final ProjectMemberPresenter calledMember,
			final ProjectMemberPresenter callingMember, final String newText) {
		this.memberPresenter2 = calledMember;
		this.memberPresenter = callingMember;
		this.description = "change description.";
		this.newDescription = newText;
	}
	
	@Override
	public final EditReturn execute() {
		EditReturn ret = null;
		// The old text is captured on every execute, so unexecute always restores the value from
		// just before the latest run.
		oldDescription = memberPresenter2.getMember().getDescription();
		if (memberPresenter2.getMember().setDescription(newDescription)) {
			ret = new EditReturn(EditReturn.Editcodes.CHANGED_NO_UNDO, "", null);
		} else {
			ret = new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		}
		Presenter.updateTabTitle(memberPresenter);
		memberPresenter2.updateGraphicsPanel();
		// The properties panel is refreshed only on a repeated execute, not on the first one.
		if (executed) {
			memberPresenter2.updatePropertiesPanel();
		}
		executed = true;
		return ret;
	}
	
	@Override
	public final void unexecute() {
		memberPresenter2.getMember().setDescription(oldDescription);
		Presenter.updateTabTitle(memberPresenter);
		memberPresenter2.updateGraphicsPanel();
		memberPresenter2.updatePropertiesPanel();
	}
}
