package model.FixTrainMC;

/**
 * Kind of edit targets.
 *
 */
final class EditTarget {
    /**
     * These constants are the flag codes passed to {@link BrakeFlagUndo}.
     */
    final public static int TRACTION = 1;
    final public static int ADH_INDEPENDENT = 2;
    final public static int USED_BY_SB = 3;
    final public static int REGENERATIVE_BRAKE = 4;
    final public static int MG_BRAKE = 5;
    /**
     * The codes run from 1 to 6. They reuse the numbers of model.EditTarget, so codes from the two
     * classes must not be mixed.
     */
    final public static int EDDY_CURRENT_BRAKE = 6;
}
