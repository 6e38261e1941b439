package model;

/**
 * The class implements undo actions for brake model value change operations.
 */
final class BrakeModelValueUndo implements IUndo {

    /**
     * The original value of brake model parameter. This value is restored by
     * undo method.
     */
    private double value;

    /**
     * The index of changed brake model parameter.
     */
    private int index;

    /**
     * The kind of brake model parameter (1 and 2: single values, 3 to 12:
     * speed section values).
     */
    private int kind;

    /**
     * The brake model that is affected with the changes.
     */
    private NormalServiceBrakeModel model;

    /**
     * Ctor.
     *
     * @param m The brake model for which changes are undone.
     * @param parentKind The parent kind of the change parameter.
     */
    BrakeModelValueUndo(final NormalServiceBrakeModel m,
            final int parentKind) {
        // The current value is read here, so this undo must be built before the change is applied;
        // kinds other than 1 and 2 leave value at 0.0.
        model = m;
        switch (parentKind) {
            case 1:
                value = model.aSb01;
                break;
            case 2:
                value = model.aSb12;
                break;
            default:
                break;
        }
        kind = parentKind;
    }

    /**
     * Ctor.
     *
     * @param m The brake model for which changes are undone.
     * @param parentKind The parent kind of the change parameter.
     * @param sIndex The index of the changed speed section.
     */
    BrakeModelValueUndo(final NormalServiceBrakeModel m, final int parentKind,
            final int sIndex) {
        // Captures the old section value before the change; sIndex must be a valid index of the
        // chosen array or the read throws.
        model = m;
        switch(parentKind) {
            case 3:
                value = model.lowerSpeedLimits0[sIndex];
                break;
            case 4:
                value = model.lowerSpeedLimits1[sIndex];
                break;
            case 5:
                value = model.lowerSpeedLimits2[sIndex];
                break;
            case 6:
                value = model.aBrakeNormalService0[sIndex];
                break;
            case 7:
                value = model.aBrakeNormalService1[sIndex];
                break;
            case 8:
                value = model.aBrakeNormalService2[sIndex];
                break;
            case 9:
                value = model.lowerSpeedLimitsPos[sIndex];
                break;
            case 10:
                value =  model.knPos[sIndex];
                break;
            case 11:
                value = model.lowerSpeedLimitsNeg[sIndex];
                break;
            case 12:
                value = model.knNeg[sIndex];
                break;
            default:
                break;
        }
        // The index is stored even for kinds outside 3 to 12, for which value stays 0.0 and undo
        // does nothing.
        index = sIndex;
        kind = parentKind;
    }

    /**
     * Undo the changes, restoring the original values.
     */
    @Override
    public final void undo() {
        // Kinds 1 and 2 ignore index; kinds 3 to 12 need the three-argument constructor so that
        // index is set. Unknown kinds do nothing.
        switch(kind) {
            case 1:
                model.setA_SB01(value);
                break;
            case 2:
                model.setA_SB12(value);
                break;
            case 3:
                model.setLowerSectionLimit_0(index, value);
                break;
            case 4:
                model.setLowerSectionLimit_1(index, value);
                break;
            case 5:
                model.setLowerSectionLimit_2(index, value);
                break;
            case 6:
                model.setA_brake_normal_service_0(index, value);
                break;
            case 7:
                model.setA_brake_normal_service_1(index, value);
                break;
            case 8:
                model.setA_brake_normal_service_2(index, value);
                break;
            case 9:
                model.setLowerSectionLimit_pos(index, value);
                break;
            case 10:
                model.setKn_pos(index, value);
                break;
            case 11:
                model.setLowerSectionLimit_neg(index, value);
                break;
            case 12:
                model.setKn_neg(index, value);
                break;
            default:
                break;
        }
    }
}
