package presenter;

	/**
	 * Tab kinds given to each CombTabPanel.
	 */
	public enum FixTrainCombPresenter$tabTypes {
		MasterTab, BrakeModelsTab, BrakeModelIndexSectionsTab;
	}
