/*
 * Snapshots a LogNormalDistFloat's name extension, mean and stddev parameter links and their float
 * values; undo assigns all five back directly to the distribution's fields.
 */
package model.FixTrainMC;

import model.IUndo;

final class SetLogNormalDistFloatUndo implements IUndo {
    private String originalName;
    private MCDoubleParameter originalFirstParam, originalSecondParam;
    private float originalFirstValue, originalSecondValue;
    private LogNormalDistFloat distribution;

    /**
     * Must be created before the edit changes the distribution; the parameter fields are copied as
     * references, so later edits inside those MCDoubleParameter objects are not reverted here.
     */
    SetLogNormalDistFloatUndo(LogNormalDistFloat distribution) {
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
