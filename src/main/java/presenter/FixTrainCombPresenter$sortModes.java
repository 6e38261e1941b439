package presenter;

	/**
	 * Sole constant NONE; its int argument is never stored.
	 */
	public enum FixTrainCombPresenter$sortModes {
		NONE(0);

		FixTrainCombPresenter$sortModes(int value) {
		}
	}
