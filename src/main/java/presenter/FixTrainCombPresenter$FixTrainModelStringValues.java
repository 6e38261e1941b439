package presenter;

/**
 * Text fields of the train model; some are set with an index.
 */
public enum FixTrainCombPresenter$FixTrainModelStringValues {
	TRAIN_MODEL_PREFIX, AD, T_EB_buildup, ADS, T_EB_buildup_S, VL
}
