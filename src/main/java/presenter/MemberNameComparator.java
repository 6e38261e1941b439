/*
 * Orders ProjectMemberPresenter objects by member name using case-sensitive String.compareTo;
 * other types throw ClassCastException.
 */
package presenter;

import java.util.Comparator;

final class MemberNameComparator implements Comparator {
	@Override
	public final int compare(final Object obj1, final Object obj2) {
		final ProjectMemberPresenter mp1 = (ProjectMemberPresenter)obj1;
		final ProjectMemberPresenter mp2 = (ProjectMemberPresenter)obj2;
		return mp1.getMemberName().compareTo(mp2.getMemberName());
	}
}
