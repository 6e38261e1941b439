package model;

/**
 * Kind of single values.
 *
 */
final class SingleKind {
    /**
     * The single kind code used for items with only one form.
     */
    final public static int ONLY = 1;

    static {
        //Array of all kinds
        @SuppressWarnings("unused")
        int[] impossiblyUnique = {ONLY};
    }
}
