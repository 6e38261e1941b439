package model.FixTrainMC;

/**
 * Selects which parameter of LeftNormalDistFloat.setValue is set.
 */
public enum LeftNormalDistFloat$Floats {
	MAX, STDDEV
}
