/*
 * Closes the move member dialog by disposing it, without moving the member.
 */
package presenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MoveMemberCancelAction implements java.awt.event.ActionListener
{
	private MoveMemberDialog dialog;
	
	
	
	MoveMemberCancelAction(MoveMemberDialog dialog)
	{
		this.dialog = dialog;
	}

	
	
	
	@Override public final void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
}
