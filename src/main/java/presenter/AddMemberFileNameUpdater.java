package presenter;

import java.io.File;

final class AddMemberFileNameUpdater implements Runnable
{
	private AddMemberDialog dialog;
	
	
	
	AddMemberFileNameUpdater(AddMemberDialog dialog)
	{
		this.dialog = dialog;
	}
	
	
	
	@Override public final void run()
	{
		File selected = dialog.fileChooser.getSelectedFile();
		if (selected != null)
		{
			String name = selected.getName();
			String name_nopar = name;
			
			// remove the .ignore ending
			if (name.toLowerCase().endsWith(".ignore")) name_nopar = name.substring(0, name.length()-7);
			
			// the name is only set if the file has an extension
			int dpindex = name_nopar.lastIndexOf('.');
			// A dot at index 0 (a hidden-style name) or no dot at all leaves the name field
			// unchanged.
			if (dpindex > 0) dialog.nameField.setText(name_nopar.substring(0, dpindex));
		}
		// The selected file itself is checked too, since a file without extension leaves the name unchanged.
		dialog.validateInput();
	}
}
