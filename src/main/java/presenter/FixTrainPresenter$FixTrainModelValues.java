package presenter;

public enum FixTrainPresenter$FixTrainModelValues {
	/**
	 * Selects which scalar train model value a FixTrainModelValueCommand changes.
	 */
	T_EB_buildup, T_SB_buildup, VL
}
