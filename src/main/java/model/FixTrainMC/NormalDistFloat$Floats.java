package model.FixTrainMC;

/**
 * Selects which parameter of NormalDistFloat.setValue is set.
 */
public enum NormalDistFloat$Floats {
	MEAN, STDDEV
}
