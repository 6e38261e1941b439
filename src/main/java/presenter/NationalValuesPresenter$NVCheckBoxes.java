package presenter;

/**
 * Identifies the checkboxes of the national values panel.  
 * <p>Used by the user interface to inform the presenter which checkbox has changed.
 */
public enum NationalValuesPresenter$NVCheckBoxes {
	/**
     * Permission to inhibit the compensation of the speed measurement inaccuracy.
     */			Q_NVINHSMICPerm,  
	/**
     * Permission to use the service brake in target speed monitoring. 
     */			Q_NVSBTSMPerm,
	/**
     * Permission to use the service brake feedback. 
     */			Q_NVSBFBPerm,
	/**
     * Permission to use guidance curves.
     */			Q_NVGUIPerm
}
