package presenter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Map;

/**
 * Filters any project member file type except the ".scn" file.
 * 
 */
final class NonScnMemberFileFilter implements FilenameFilter {
	/**
	 * Any name ending in "scn" is rejected before the member extensions are checked, in any case
	 * and with or without a dot.
	 */
	@Override
	public final boolean accept(File dir, String name) {
		// exclude ".scn" files
		if (name.toLowerCase().endsWith("scn")) {
			return false;
		}
		// Matching is by suffix on the lower-cased name, so registered keys only match if they are
		// lower case.
		for (Map.Entry<String, ?> entry: ProjectMemberPresenter.projectMemberPresenters.entrySet()) {
			String key = entry.getKey();
			if (name.toLowerCase().endsWith(key)) {
				return true;
			}
		}
		return false;
	}
}
