/*
 * Snapshots a UniformDistFloat's name extension, min and max parameter links, their float values
 * and the reciprocal flag; undo assigns all six straight back to the distribution.
 */
package model.FixTrainMC;

import model.IUndo;

final class SetUniformDistFloatUndo implements IUndo {
    private String originalName;
    private MCDoubleParameter originalFirstParam, originalSecondParam;
    private float originalFirstValue, originalSecondValue;
    /**
     * Saved with the bounds so undo also reverts an edit that toggled the reciprocal setting.
     */
    private boolean reciprocal;
    private UniformDistFloat distribution;

    /**
     * Build before changing the distribution; only references to minParam and maxParam are kept,
     * so edits made inside those objects afterwards are not reverted.
     */
    SetUniformDistFloatUndo(UniformDistFloat distribution) {
        this.distribution = distribution;
        originalName = distribution.name_ext;
        originalFirstParam = distribution.minParam;
        originalSecondParam = distribution.maxParam;
        originalFirstValue = distribution.minValue;
        originalSecondValue = distribution.maxValue;
        reciprocal = distribution.reciprocal;
    }

    @Override
    public void undo() {
        distribution.name_ext = originalName;
        distribution.minParam = originalFirstParam;
        distribution.maxParam = originalSecondParam;
        distribution.minValue = originalFirstValue;
        distribution.maxValue = originalSecondValue;
        distribution.reciprocal = reciprocal;
    }
}
