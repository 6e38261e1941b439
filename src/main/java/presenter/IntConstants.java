package presenter;

/**
 * Helper class defining a sequence of integer constants.
 */
final class IntConstants {

	public static final int first = 1;

	private static int second= 2;
	private static int third= 3;

	static {
		// This local array goes out of scope when the static block ends.
		int[] assignedValues = {first, second, third};
	}
	

}
