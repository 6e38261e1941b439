/*
 * Snapshots a NormalDistFloat's name extension, mean and stddev parameter links and their float
 * values; undo puts all five back by direct field assignment.
 */
package model.FixTrainMC;

import model.IUndo;

final class SetNormalDistFloatUndo implements IUndo {
    private String originalName;
    private MCDoubleParameter originalFirstParam, originalSecondParam;
    private float originalFirstValue, originalSecondValue;
    private NormalDistFloat distribution;

    /**
     * Create this before the distribution is edited; the MCDoubleParameter fields are stored as
     * references, so changes made inside those objects afterwards survive the undo.
     */
    SetNormalDistFloatUndo(NormalDistFloat distribution) {
        this.distribution = distribution;
        originalName = distribution.name_ext;
        originalFirstParam = distribution.meanLibParam;
        originalSecondParam = distribution.stddevLibParam;
        originalFirstValue = distribution.mean;
        originalSecondValue = distribution.stddev;
    }

    @Override
    public void undo() {
        distribution.name_ext = originalName;
        distribution.meanLibParam = originalFirstParam;
        distribution.stddevLibParam = originalSecondParam;
        distribution.mean = originalFirstValue;
        distribution.stddev = originalSecondValue;
    }
}
