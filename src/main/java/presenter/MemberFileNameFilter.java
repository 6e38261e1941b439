package presenter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Map;

/**
 * Filters the file names of project member file types as provided
 * by {@link ProjectMemberPresenter#projectMemberPresenters}.
 * 
 */
final class MemberFileNameFilter implements FilenameFilter {
	@Override
	public final boolean accept(File dir, String name) {
		
		// Accepts a name whose lower-cased form ends with any registered member extension key. If
		// no keys are registered, nothing is accepted.
		for (Map.Entry<String, ?> entry: ProjectMemberPresenter.projectMemberPresenters.entrySet()) {
			String key = entry.getKey();
			if (name.toLowerCase().endsWith(key)) {
				return true;
			}
		}
		return false;
	}
}
