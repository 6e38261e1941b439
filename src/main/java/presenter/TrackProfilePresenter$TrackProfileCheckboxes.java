package presenter;

/**
 * Enumeration type defining the checkboxes for braking inhibition
 * of a track profile.
 * <ul>
 * <li>INH_REGBRAKE: Inhibition of combined regenerative and friction brake</li>
 * <li>INH_MGBRAKE: Inhibition of combined magnetic and friction brake</li>
 * <li>INH_EDDYCURRENTBRAKE: Inhibition of combined eddy current and friction brake</li>
 *</ul>
 */
public enum TrackProfilePresenter$TrackProfileCheckboxes {
 /**
  * One flag per brake combination that a track profile can inhibit.
  */
 INH_REGBRAKE, INH_MGBRAKE, INH_EDDYCURRENTBRAKE;
}
