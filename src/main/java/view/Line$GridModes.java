package view;

/** Grid mode: fix or flexible.
 */
public enum Line$GridModes {

    /**
     * FIX keeps the grid fixed, FLEXIBLE lets it vary.
     */
    FIX, FLEXIBLE
}
