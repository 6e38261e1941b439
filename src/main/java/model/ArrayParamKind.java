package model;

/**
 * Kind of array parameters.
 *
 */
final class ArrayParamKind {
    /**
     * These constants are the kind codes passed to {@link TrackProfileArrayUndo}.
     */
    final public static int RED_ADH_LOCATION = 1;
    final public static int RED_ADH_LENGTH = 2;
    final public static int GRAD_LOCATION = 3;
    final public static int GRADIENT = 4;
    final public static int BG_LOCATION = 5;
    /**
     * The codes run from 1 to 6. They overlap the codes of other kind classes, so a code only has
     * meaning together with TrackProfileArrayUndo.
     */
    final public static int BG_ACCURACY = 6;
}
