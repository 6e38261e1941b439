package model.FixTrainMC;

/**
 * Selects the nominal or alternative value for the undo of MCDoubleParameter.
 */
public enum MCDoubleParameter$Doubles {
	NOM, ALTER
}
