package presenter;

	/**
	 * Master table columns; order must match bfmValueNames and the table model.
	 */
	public enum FixTrainCombPresenter$bfmvalues {
		NAME, Q, DAD0, DAD1, DAD2, DAD3, DAD4, DAD5, DAD6, DT_EB, N_EL_TRAIN, STATES, INCLUDES, ADH, DECDECELLOWADH, SB;
	}
