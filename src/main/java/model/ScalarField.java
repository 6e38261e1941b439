package model;

/**
 * Kind of scalar fields.
 *
 */
final class ScalarField {
    /**
     * These constants are the kind codes passed to {@link NationalValuesDoubleUndo}.
     */
    final public static int A_P12 = 1;
    final public static int A_P23 = 2;
    final public static int KT_INT = 3;
    final public static int A_NV_MAX_RED_ADH1 = 4;
    final public static int A_NV_MAX_RED_ADH2 = 5;
    final public static int A_NV_MAX_RED_ADH3 = 6;
    /**
     * The codes run from 1 to 7. The three A_NV_MAX_RED_ADH codes are consecutive, from 4 to 6.
     */
    final public static int M_NV_AV_ADH = 7;
}
