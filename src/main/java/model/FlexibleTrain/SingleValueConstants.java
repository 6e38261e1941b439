package model.FlexibleTrain;

/**
 * Kind of single values, passed to {@link AdhIndBrakesUndo}.
 *
 */
final class SingleValueConstants {
    /**
     * This is the only code AdhIndBrakesUndo acts on; any other code makes its undo do nothing.
     */
    final public static int value = 1;
}
