package model;

/**
 * Kind of boolean fields.
 *
 */
final class BooleanField {
    /**
     * These constants are the kind codes passed to {@link NationalValuesFlagUndo}.
     */
    final public static int INH_SMIC_PERM = 1;
    final public static int SBTSM_PERM = 2;
    final public static int SBFB_PERM = 3;
    /**
     * The codes run from 1 to 4 and only have meaning for NationalValuesFlagUndo.
     */
    final public static int GUI_PERM = 4;
}
