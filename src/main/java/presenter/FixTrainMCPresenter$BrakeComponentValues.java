package presenter;

/**
 * Kinds of brake component parameters that an edit command can change.
 */
public enum FixTrainMCPresenter$BrakeComponentValues
{
  BCM_NAME,
  ADH_IND,
  USE_SB,
  N_PER_CTRL,
  Q,
  Q_PARAM,
  DEC_DECEL_LOWADH,
  F_DEC,
  IS_TRACTION,
  IS_REG,
  IS_MG,
  IS_EDDY
}
