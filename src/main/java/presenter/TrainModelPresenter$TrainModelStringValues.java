package presenter;

/**
 * Enumeration type for the string parameters of a train model.
 */
public enum TrainModelPresenter$TrainModelStringValues {
    /**
     * Numeric train properties edited as text in the panel.
     */
    TRAIN_MASS, TRAIN_ROT_MASS, T_TCUTOFF, TRAIN_LENGTH, V_MAX, D_ANTENNA;
}
