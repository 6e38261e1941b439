package presenter;

	/**
	 * How the delta values are entered: decelerations or brake forces.
	 */
	public enum FixTrainCombPresenter$entryModes {
		DECELERATIONS, BRAKE_FORCES;
	}
