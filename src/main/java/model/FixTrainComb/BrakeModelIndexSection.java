package model.FixTrainComb;

import java.util.ArrayList;

import view.TextOutput;
import view.TextOutput.TextCategories;

/**
 * The Class BrakeModelIndexSection keeps the information about a bit section
 * of the brake model index.
 */
public class BrakeModelIndexSection {

    /**
     * The startbit of section.
     */
    private final int startBit;

    /**
     * The bit mask of the section.
     */
    private int mask;

    /**
     * The array list containing the real section values (instead of
     * coded bits).
     */
    private ArrayList map = new ArrayList();

    /**
     * Ctor.
     *
     * @param startBit
     *            The start bit of the section
     * @param length
     *            The length of the section to set
     * @param map
     *            The map of section bit number to section values..
     */
    public BrakeModelIndexSection(final int startBit, final int length,
            final ArrayList map) {
        this.startBit = startBit;
        this.map = map;
        mask = 0;
        // Exceeding 16 bits only logs an error; the mask is still built, with bits beyond 15.
        if (startBit + length > 16) {
            TextOutput.addTextIfNew("Error: Brake model index range "
                    + "(16 bits) exceeded.",
                    TextCategories.Error);
        }
        // Builds length consecutive one bits starting at startBit, e.g. startBit 2, length 3 gives
        // 4+8+16 = 28 (binary 11100). A length of 0 gives mask 0.
        int value = 1;
        value <<= startBit;
        for (int i = startBit; i < startBit + length; i++) {
            mask += value;
            value <<= 1;
        }
    }

    /**
     * Gets the start bit of the section.
     *
     * @return Start bit as int.
     */
    public final int getStartbit() {
        return this.startBit;
    }

    /**
     * Gets the coded section value of brake index.
     *
     * @param brakemodelindex The brake model index.
     * @return The coded section value of brake model index.
     */
    public final int getCodedSectionValue(final int brakemodelindex) {
        // Extracts the raw bits of this section, e.g. index 0b10110 with mask 28 and startBit 2
        // gives 5.
        return (brakemodelindex & this.mask) >> this.startBit;
    }

    /**
     * Gets the section value.
     *
     * @param brakemodelindex The brake model index.
     * @return The section value
     */
    public final int getSectionValue(final int brakemodelindex) {
        // The coded value is used as a list position; the map needs an Integer entry for every
        // coded value, or get throws.
        return (Integer) this.map.get((brakemodelindex & this.mask)
                >> this.startBit);
    }

    /**
     * Gets the mask of section.
     *
     * @return Mask as int.
     */
    public final int getMask() {
        return this.mask;
    }

    /**
     * Gets the section value of brake model index section shifted to the
     * section start bit.
     *
     * @param n
     *            The index to set in section range (without shifting to the
     *            section start bit).
     * @return the brake model index section bits set correctly
     */
    public final int getBrakeModelIndexSectionBits(final int n) {
        // No masking is applied, so n larger than the section width spills into higher sections.
        return n << this.startBit;
    }

    /**
     * Gets the map.
     *
     * @return The array list containing the real section values (instead of
     * coded bits)
     */
    public final ArrayList getMap() {
        return map;
    }
}
