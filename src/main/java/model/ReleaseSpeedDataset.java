package model;

/**
 * ReleaseSpeedDataset. This struct holds one entry of a train model's release speed table
 * (and similar entries).
 * It contains the release speed for one particular calculation location.
 */
public class ReleaseSpeedDataset {

	/**
	 * Calculation location of the speed restriction.
	 */
	public double calcLocation;

	/**
	 * Release speed at braking curve calculation location.
	 */
	public double releaseSpeed;

	/**
	 * Starting location of the curve.
	 */
	public double startLocation;

	/**
	 * Constructor taking in the values to store.
	 *
	 * @param calcLocation Calculation location of the speed restriction.
	 * @param releaseSpeed Release speed at braking curve calculation location.
	 * @param startLocation Starting location of the curve.
	 */
	ReleaseSpeedDataset(double calcLocation, double releaseSpeed, double startLocation) {
		this.calcLocation = calcLocation;
		this.releaseSpeed = releaseSpeed;
		this.startLocation = startLocation;
	}

	/**
	 * Modifies this dataset to be relative to the given reference position. For instance:
     * A dataset with a calculation position of 500 can be adjusted to be relative to a any reference point.
	 *
	 * @param refPosition The reference position to be the new start point of this Dataset. May be positive or negative.
	 */
	public void adjustLocationsToReference(double refPosition) {
		// Example: with calc location 500, start location 800 and reference 200, the results are
		// 300 and 600. Release speed is unchanged.
		calcLocation -= refPosition;
		startLocation -= refPosition;
	}

	/**
	 * Inverts the sign of the positions of this dataset. If the calc location
	 * was 400 and the start location was 800, these values will become -400 and -800.
	 * If the values were -100 and -1000, these will become 100 and 1000.
	 */
	public void invertLocationsSign() {
		// Only the locations flip sign; the release speed keeps its sign.
		calcLocation = -calcLocation;
		startLocation = -startLocation;
	}
}
