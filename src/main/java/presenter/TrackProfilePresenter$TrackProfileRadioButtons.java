package presenter;

/**
 * Enumeration type defining the radio buttons of a track profile.
 * <ul>
 * <li>BL2MA: Permission for two or less braking levels with authorization</li>
 * <li>BL3MR1MA: Permission for three braking levels with authorization and at most
 *         one release of the brakes without authorization</li>
 * <li>BL3R2MA: Permission for three braking levels with authorization or up
 *         to 2 releases of the brakes</li>
 * <li>EoA: End of Authorization location</li>
 * <li>LoA: Location of Authorization location</li>
 * <li>FIX_RS: Fixed rolling stock used for this profile</li>
 * <li>ONBOARD_RS: Variable onboard rolling stock used for this profile</li>
 *</ul>
 *
 */
public enum TrackProfilePresenter$TrackProfileRadioButtons {
 /**
  * L1 and L23 are not described in the list above; keep the order if code relies on ordinal
  * values.
  */
 BL2MA, BL3MR1MA, BL3R2MA, EoA, LoA, FIX_RS, ONBOARD_RS, L1, L23;
}
