package presenter;

/**
 * Indices 1 to 7 must match the case labels of ChangeBrakeModelValueCommand. Renumbering them
 * changes which value gets edited.
 */
final class BrakeParameter {
	// Parameter indices of ChangeBrakeModelValueCommand, in the order of its switch cases.
	public static final int AD_NOM = 1;
	public static final int T_EB_BUILDUP = 2;
	public static final int AD_K_DRY = 3;
	public static final int KT_EB_BUILDUP = 4;
	public static final int K_WET = 5;
	public static final int A_SB = 6;
	public static final int T_SB = 7;
}
