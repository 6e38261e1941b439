/*
 * Captures one of a parameter's two values at construction, chosen by the ordinal of the Doubles
 * constant, and undo writes it back through the matching setter.
 */
package model.FixTrainMC;

import model.IUndo;

/**
 * Restores the nominal or the alternative value of an MCDoubleParameter.
 */
final class SetMCDoubleParameterValueUndo implements IUndo {
    private double value;
    private MCDoubleParameter.Doubles valueType;
    private MCDoubleParameter parameter;

    SetMCDoubleParameterValueUndo(MCDoubleParameter parameter, MCDoubleParameter.Doubles valueType) {
        this.parameter = parameter;
        // Ordinal 0 reads nomValue and ordinal 1 reads alterValue; for any other constant value
        // stays 0.0 and undo does nothing.
        switch (valueType.ordinal()) {
            case 0:
                value = parameter.nomValue;
                break;
            case 1:
                value = parameter.alterValue;
                break;
            default:
                break;
        }
        this.valueType = valueType;
    }

    @Override
    public void undo() {
        // Uses the same ordinal mapping as the constructor, e.g. ordinal 1 saved alterValue and
        // now calls setAlterValue with it, so reordering the Doubles constants changes what is
        // saved and restored.
        switch (valueType.ordinal()) {
            case 0:
                parameter.setNomValue(value);
                break;
            case 1:
                parameter.setAlterValue(value);
                break;
            default:
                break;
        }
    }
}
