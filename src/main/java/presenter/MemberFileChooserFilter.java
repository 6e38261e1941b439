package presenter;

import java.io.File;
import java.util.Map;

import javax.swing.filechooser.FileFilter;

/**
 * Filters the member file types as provided by {@link ProjectMemberPresenter#projectMemberPresenters}.
 * <p>
 * This is used as file chooser file filter.
 * 
 */
final class MemberFileChooserFilter extends FileFilter {
	@Override
	public final String getDescription() {
		return "Show member files.";
	}

	@Override
	public final boolean accept(File f) {
		// Directories are always accepted so the chooser can still navigate.
		if (f.isDirectory()) {
			return true;
		}
		// The file name is lower-cased before comparing, so keys must be lower case to match.
		for (final Map.Entry<String, ?> entry: ProjectMemberPresenter.projectMemberPresenters.entrySet()) {
			if (f.getName().toLowerCase().endsWith(entry.getKey())) {
				return true;
			}
		}
		return false;
	}
}
