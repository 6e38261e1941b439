package model.FlexibleTrain;

/**
 * Kind of single values, passed to {@link BrakePercentageUndo}.
 *
 */
final class SingleValueConstantsTwo {
    /**
     * This is the only code BrakePercentageUndo acts on; any other code makes its undo do nothing.
     */
    final public static int value = 1;
}
