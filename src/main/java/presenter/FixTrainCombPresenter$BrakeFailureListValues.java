package presenter;

/**
 * List fields of a brake failure model: options and inclusions selections.
 */
public enum FixTrainCombPresenter$BrakeFailureListValues {
	OPTIONS_LIST, INCLUSIONS_LIST
}
