/*
 * Integer codes for license types, listed in the same order as LicenseReader's type names so that
 * name index i maps to getTypeCodes()[i].
 */
package presenter;

final class LicenseType {
	// License type codes, in the order of the license type names.
	public static final int NONE = 1;
	@SuppressWarnings("unused")
	private static int PERSONAL = 2;
	public static final int PERSONAL_TIME_LIMITED = 3;
	@SuppressWarnings("unused")
	private static int EDUCATION_PERSONAL = 4;
	public static final int EDUCATION_TIME_LIMITED = 5;
	@SuppressWarnings("unused")
	private static int COMPANY = 6;
	public static final int COMPANY_TIME_LIMITED = 7;
	private static final int[] TYPE_CODES = {NONE, PERSONAL, PERSONAL_TIME_LIMITED,
		EDUCATION_PERSONAL, EDUCATION_TIME_LIMITED, COMPANY, COMPANY_TIME_LIMITED};
	
	public static int[] getTypeCodes() {
		// Returns a copy, so callers cannot change the shared table.
		return TYPE_CODES.clone();
	}
}
