package model;

/**
 * Kind of edit targets.
 *
 */
final class EditTarget {
    /**
     * These constants are the kind codes passed to {@link BrakeModelUndo}.
     */
    final public static int A_EB_NOM = 1;
    final public static int K_DRY = 2;
    final public static int T_EB_NOM = 3;
    final public static int KT_EB = 4;
    final public static int K_WET = 5;
    final public static int A_SB = 6;
    /**
     * The codes run from 1 to 7 and only have meaning for BrakeModelUndo.
     */
    final public static int T_SB = 7;
}
