package presenter;

public enum FlexibleTrainModelPresenter$FlexibleTrainModelCheckboxes {
	/**
	 * The index passed to the constructor is not stored.
	 */
	ADH_IND_BRAKES(0);

	FlexibleTrainModelPresenter$FlexibleTrainModelCheckboxes(int index) {
	}
}
