package presenter;

/**
 * Enumeration type defining the radio buttons of a train model.
 * <ul>
 * <li>FG: Functional Group</li>
 * <li>FP: ETCS Functional Package</li>
 * <li>PP: Physical Properties</li>
 *</ul>
 */
public enum TrainModelPresenter$TrainModelRadioButtons {
    /**
     * Only the selected constant is passed on; deselection events are ignored by the presenter.
     */
    FG, FP, PP;
}
