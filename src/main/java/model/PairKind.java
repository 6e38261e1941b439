package model;

/**
 * Kind of pairs.
 *
 */
final class PairKind {
    /**
     * These constants are the kind codes passed to the undo classes for items that come in two
     * forms.
     */
    final public static int FIRST = 1;
    final public static int SECOND = 2;

    static {
        //Array of all kinds
        @SuppressWarnings("unused")
        int[] impossiblyUnique = {FIRST, SECOND};
    }
}
