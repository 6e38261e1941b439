/*
 * Snapshots a LeftNormalDistFloat's name extension, its stddev and max parameter links and their
 * float values; undo writes all five straight back into the distribution's fields.
 */
package model.FixTrainMC;

import model.IUndo;

final class SetLeftNormalDistFloatUndo implements IUndo {
    private String originalName;
    private MCDoubleParameter originalFirstParam, originalSecondParam;
    private float originalFirstValue, originalSecondValue;
    private LeftNormalDistFloat distribution;

    /**
     * Build this before applying the edit, since it copies the current state; only references to
     * the MCDoubleParameter objects are kept, so changes made inside them later are not rolled
     * back.
     */
    SetLeftNormalDistFloatUndo(LeftNormalDistFloat distribution) {
        this.distribution = distribution;
        originalName = distribution.name_ext;
        originalFirstParam = distribution.stddevLibParam;
        originalSecondParam = distribution.maxLibParam;
        originalFirstValue = distribution.stddev;
        originalSecondValue = distribution.max;
    }

    @Override
    public void undo() {
        distribution.name_ext = originalName;
        distribution.stddevLibParam = originalFirstParam;
        distribution.maxLibParam = originalSecondParam;
        distribution.stddev = originalFirstValue;
        distribution.max = originalSecondValue;
    }
}
