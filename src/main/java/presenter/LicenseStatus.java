/*
 * Integer codes for the outcome of reading a license; only 0 means valid.
 */
package presenter;

final class LicenseStatus {
	// License reader status codes.
	public static final int VALID = 0;
	public static final int INVALID = 1;
	public static final int FORMAT_ERROR = 2;
	public static final int IO_ERROR = 3;
	public static final int CODE_MISMATCH = 4;
}
