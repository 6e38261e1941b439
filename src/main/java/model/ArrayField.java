package model;

/**
 * Kind of array fields.
 *
 */
final class ArrayField {
    /**
     * These constants are the kind codes passed to {@link NationalValuesArrayUndo}.
     */
    final public static int KV_INT_F_V = 1;
    final public static int KV_INT_F = 2;
    final public static int KV_INT_P_V = 3;
    final public static int KV_INT_PA = 4;
    final public static int KV_INT_PB = 5;
    final public static int KR_INT_L = 6;
    /**
     * The highest code is 7, so a new kind takes 8. The numbers repeat those of the other kind
     * classes, so a code only has meaning for the undo class named above.
     */
    final public static int KR_INT = 7;
}
