package presenter;

/**
 * Enumeration type defining the check boxes of a train model.
 * <ul>
 * <li>DEF_ROT_MASS: Checkbox for using relative rotating masses</li>
 * <li>HAS_SB_INTERFACE: Checkbox for allowing the source file to use the service brake interface</li>
 * <li>HAS_SB_FEEDBACK_INTERFACE: Checkbox for allowing the source file to use the service brake interface
                                 with engineering brake feedback information</li>
 * <li>TCUTOFF_AT_WARNING: Checkbox for supervising the established braking cutoff time at the respective warning point.</li>
 *</ul>
 */
public enum TrainModelPresenter$TrainModelCheckboxes {
    /**
     * Each constant maps to one boolean property of the train model edited through a checkbox.
     */
    DEF_ROT_MASS, HAS_SB_INTERFACE, HAS_SB_FEEDBACK_INTERFACE, TCUTOFF_AT_WARNING;
}
