package presenter;

/**
 * Boolean fields of a brake failure model: the adhesion and SB flags.
 */
public enum FixTrainCombPresenter$BrakeFailureBoolValues {
	ADH, SB
}
