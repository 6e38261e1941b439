package presenter;

public enum FlexibleTrainModelPresenter$FlexibleTrainModelStringValues {
	/**
	 * The index passed to the constructor is not stored.
	 */
	BRAKE_PERCENTAGE(0);

	FlexibleTrainModelPresenter$FlexibleTrainModelStringValues(int index) {
	}
}
