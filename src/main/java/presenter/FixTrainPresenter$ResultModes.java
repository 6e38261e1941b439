package presenter;

/**
 * Choice between showing absolute values and showing correction factors.
 */
public enum FixTrainPresenter$ResultModes {ABSOLUTE, CORRECTIONFACTORS}
