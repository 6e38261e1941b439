package model;

/**
 * Kind of single parameters.
 *
 */
final class ParamKind {
    /**
     * These constants are the kind codes passed to {@link FixTrainModelSettingUndo}.
     */
    final public static int SPEED_LIMIT = 1;
    final public static int T_EB_BUILD_UP = 2;
    final public static int T_SB_BUILD_UP = 3;

    /**
     * These constants are the kind codes passed to {@link TrackProfileDoubleUndo}.
     */
    final public static int EOA_LOA = 1;
    /**
     * These codes restart at 1 and overlap the group above, so SPEED_LIMIT and EOA_LOA are both 1.
     * A code only has meaning for its own undo class.
     */
    final public static int SVL = 2;
    final public static int VMRSPN = 3;
    final public static int VTGT = 4;
    final public static int VRS = 5;
    final public static int INH_REG_BRAKE = 6;
    final public static int INH_MG_BRAKE = 7;
    final public static int INH_EDDY_BRAKE = 8;
}
