package presenter;

/**
 * Encodes the values of the National Values diagram which might be displayed in the national values panel.  
 * <p>Used by the user interface to inform the presenter which value has changed.
 */
public enum NationalValuesPresenter$NVStringValues {
	/**
	 * Speed steps of the Kv_int correction factor for freight trains
     */			KV_INT_F_V,      
    /**
     * Kv_int correction factor for freight trains
     */			KV_INT_F,
	/**
	 * Speed steps of the Kv_int correction factor for passenger trains
	 */			KV_INT_P_V,
	/**
	 * Kv_int correction factor parameter A for passenger trains
	 */			KV_INT_PA,
	/**
	 * Kv_int correction factor parameter B for passenger trains
	 */			KV_INT_PB, 
	/**
	 * Train length steps of the Kr_int correction factor
	 */			KR_INT_L,      
    /**
     * Kr_int correction factor
     */			KR_INT,
	/**
     * Lower deceleration limit A_NVP12.
     */			A_P12,
	/**
	 * Upper deceleration limit A_NVP23.
	 */			A_P23,
	/**
     * Kt_int correction factor 
     */			KT_INT,
	/**
     * NVMAXREDaDH1
     */			A_NVMAXREDADH1,   
    /**
     * NVMAXREDaDH2
     */			A_NVMAXREDADH2 ,
    /**
     * NVMAXREDaDH3
     */			A_NVMAXREDADH3,
	/**
	 * Emergency brake confidence level
	 */			EBCL,
	/**
	 * NVAVADH
	 */			M_NVAVADH
}
