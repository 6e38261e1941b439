package model.FixTrainComb;

/**
 * Integer constants for the kinds of {@link FixTrainUndo}.
 *
 */
final class FieldKind {

    /**
     * Deceleration.
     */
    public static final int DECELERATION = 1;

    /**
     * Deceleration standard deviation.
     */
    public static final int DECEL_STDDEV = 2;

    /**
     * Kwet.
     */
    public static final int KWET = 3;

    /**
     * Build up time standard deviation.
     */
    public static final int BUILDUP_STDDEV = 4;

    /**
     * Service brake deceleration.
     */
    public static final int SB_DECELERATION = 5;
}
