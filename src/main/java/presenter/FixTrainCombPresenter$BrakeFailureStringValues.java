package presenter;

/**
 * Text fields of a brake failure model; D_AD takes an index.
 */
public enum FixTrainCombPresenter$BrakeFailureStringValues {
	BFM_NAME, D_AD, D_T_EB_buildup, N_ELEMENTS, Q, DECDECELLOWADH

}
