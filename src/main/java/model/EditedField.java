package model;

/**
 * Kind of edited fields.
 *
 */
final class EditedField {
    /**
     * These constants are the kind codes passed to {@link BrakeModelValueUndo}: single values.
     */
    final public static int aSb01 = 1;
    final public static int aSb12 = 2;

    /**
     * These constants are the kind codes passed to {@link BrakeModelValueUndo}: speed section values.
     */
    final public static int lowerSpeedLimits0 = 3;
    /**
     * The numbering continues after the single values, so all twelve codes in this class stay
     * distinct.
     */
    final public static int lowerSpeedLimits1 = 4;
    final public static int lowerSpeedLimits2 = 5;
    final public static int aBrakeNormalService0 = 6;
    final public static int aBrakeNormalService1 = 7;
    final public static int aBrakeNormalService2 = 8;
    /**
     * The Pos and Neg pairs follow the three indexed groups and take codes 9 to 12.
     */
    final public static int lowerSpeedLimitsPos = 9;
    final public static int knPos = 10;
    final public static int lowerSpeedLimitsNeg = 11;
    final public static int knNeg = 12;
}
