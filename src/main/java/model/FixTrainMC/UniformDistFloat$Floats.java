package model.FixTrainMC;

// names used for setValue() method
public enum UniformDistFloat$Floats {
    /**
     * Selects which bound setValue changes.
     */
    MIN, MAX;
}
