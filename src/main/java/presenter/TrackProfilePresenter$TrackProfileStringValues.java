package presenter;

/**
 * Enumeration type for the string parameters of a track profile.
 * <ul>
 * <li>EOA_LOA_LOC: Location of the End of Authorization and Location of authorization</li>
 * <li>SVL: Location of the start of signalled speed limit</li>
 * <li>V_TGT: The speed limit still effective at the location of the EoA or LA.</li>
 * <li>V_MRSP: List of track speed limits, grouped in categories
 *             (Values for the terms of the MRSP) - indexed</li>
 * <li>GRAD_LOC: Location of the start of speed profile steps at which a gradient value applies </li>
 * <li>GRADIENT: Gradient on the track profile </li>
 * <li>REDADH_LOC: Location of the start of section where reduced adhesion applies </li>
 * <li>REDADH_LENGTH: Length of section where reduced adhesion applies</li>
 * <li>BG_LOC: Location of the start of section where a beacon group applies </li>
 * <li>BG_ACC: Accuracy of quoting of Floating distance Z
 *             in messages from the corresponding beacon group</li>
 * <li>V_RS: List of maximum speed values of the rolling stock (indexed)</li>
 * <li>INH_REGBRAKELOC: List of location values where the combination of regenerative and
 *             friction brake is inhibited</li>
 * <li>INH_MGBRAKELOC: List of location values where the combination of magnetic and
 *             friction brake is inhibited</li>
 * <li>INH_EDDYCURRENTBRAKELOC: List of location values where the combination of eddy current and
 *          friction brake is inhibited</li>
 *</ul>
 */
public enum TrackProfilePresenter$TrackProfileStringValues {
 /**
  * Values arrive as strings from the panel; V_MRSP, V_RS and the INH_ location lists are indexed
  * and use the overload taking an index.
  */
 EOA_LOA_LOC, SVL, V_TGT, V_MRSP, GRAD_LOC, GRADIENT, REDADH_LOC, REDADH_LENGTH,
 BG_LOC, BG_ACC, V_RS,
 INH_REGBRAKELOC, INH_MGBRAKELOC, INH_EDDYCURRENTBRAKELOC;
}
