package model.FlexibleTrain;

/**
 * Kind of pairs.
 *
 */
final class PairValueConstants {
    /**
     * first = emergency brake; second = service brake.
     */
    final public static int first = 1;
    /**
     * These two kinds only; code 1 is the emergency brake and code 2 the service brake.
     */
    final public static int second = 2;
}
