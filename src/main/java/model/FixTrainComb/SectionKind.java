package model.FixTrainComb;

/**
 * Integer constants for two kinds.
 *
 */
final class SectionKind {

    /**
     * The first kind.
     */
    public static final int FIRST = 1;

    /**
     * The second kind.
     */
    public static final int SECOND = 2;

    /**
     * Avoid instantiation of SectionKind objects.
     *
     */
    private SectionKind() {

    }
}
