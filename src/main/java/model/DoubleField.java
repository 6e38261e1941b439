package model;

/**
 * Kind of double fields.
 *
 */
final class DoubleField {
    /**
     * These constants are the kind codes passed to {@link TrainModelDoubleUndo}.
     */
    final public static int TRAIN_MASS = 1;
    final public static int ROT_MASS = 2;
    final public static int TRAIN_LENGTH = 3;
    final public static int V_MAX_TRAIN = 4;
    final public static int T_TRACTION_CUT_OFF = 5;
    /**
     * The codes run from 1 to 6 and only have meaning for TrainModelDoubleUndo.
     */
    final public static int D_ANTENNA_FRONT = 6;
}
