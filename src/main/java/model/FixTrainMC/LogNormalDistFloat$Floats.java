package model.FixTrainMC;

/**
 * Selects which parameter of LogNormalDistFloat.setValue is set.
 */
public enum LogNormalDistFloat$Floats {
	MEAN, STDDEV
}
