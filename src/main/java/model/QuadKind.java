package model;

/**
 * Kind of quadruples.
 *
 */
final class QuadKind {
    /**
     * These constants are the kind codes for items that come in four forms.
     */
    final public static int FIRST = 1;
    final public static int SECOND = 2;
    final public static int THIRD = 3;
    final public static int FOURTH = 4;

    static {
        //Array of all kinds
        @SuppressWarnings("unused")
        int[] impossiblyUnique = {FIRST, SECOND, THIRD, FOURTH};
    }
}
