package model;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import presenter.ProgressMonitor;

import view.TextOutput;

/**
 * Main calculator for speed profiles according to ETCS Specification for trackside or onboard
 * (Positioning according to release speeds). All distances in m, times in s, speeds in m/s,
 * accelerations in m/s^2.
 * 
 */
final class SpeedSupervisionCalculator {
	final TrainModel trainModel;
	final NationalValuesBL3 nationalValues;
	final NormalServiceBrakeModel serviceBrakeModel;
	final TrackProfile trackProfile;

	private int brakeModelIndex;

	private final double decelMargin;
	private final boolean hasFixedCorrection;
	private final double fixedCorrection;
	private final boolean hasCustomOffsets;
	private final double offset;
	private final double speedMargin;

	/**
	 * The local brake curve calculator
	 */
	private final BrakeCurves curveSolver;

	/**
	 * The calculation of warning/permission limits differs depending on which point of braking is
	 * used. These variables are used during the calculation depending on whether the brake point
	 * of Service Brake Feedback or Service Brake (without Feedback) is used.
	 */
	private double sbFbBrakeTime;
	private double sbBrakeTime;
	private double sbFbDelay;
	private double sbNoFbTime;

	/**
	 * Traction cut-off Delay used for the A-point of braking
	 */
	private double tractionCutOffA;

	/**
	 * Traction cut-off Delay used for the implicit(2)-point of braking
	 */
	private double tractionCutOffB;

	/**
	 * Safe braking delay for the A-point.
	 */
	private double ebSafeDelayA;

	/**
	 * Safe braking delay for the implicit(2)-point.
	 */
	private double ebSafeDelayB;

	/**
	 * Delay between v_perm and v_ind. 9 seconds with service brake feedback, else the warning
	 * delay.
	 */
	private double indicationDelay;

	/**
	 * Delay between v_perm and v_warn. Depending on T_bs*0.8, regarding the minimum of 5
	 * seconds, plus 4 seconds.
	 */
	private double warningDelay;

	/**
	 * The current local v_maxcalc.
	 */
	private double vMaxCalc;

	/**
	 * The target speed for limited supervision LoAs. 0 for full supervision.
	 */
	private double vTarget;

	/**
	 * Is global brake supervision active?
	 */
	private boolean sbActive;

	/**
	 * The end of the target LoA if level 3. The target line for BL2.
	 */
	double endLocation;

	/**
	 * The target location of the GUI curve.
	 */
	private double guiSpeed;

	/*
	 * Brake positions A and B are only calculated for LoA with limited supervision
	 */
	private double targetBrakeA;
	private double targetBrakeB;

	private TreeMap<Double, Double> speedLimitMap;

	/*
	 * The speed limits in m/s are stored here to avoid computing them in every call to
	 * computeLocations
	 */
	private double ebdSpeedLimit;
	private double sbSpeedLimit;
	private double warnSpeedLimit;

	/**
	 * True when the calculator could be initialized with all values
	 */
	private boolean initialized = false;

	/**
	 * Constructs a new Speed Supervision Calculator. The parameters for supervision are taken once
	 * and are used for all calculations.
	 * 
	 * @param monitor The monitor passed to the train model initialization.
	 * @param trainModel The train model to be used with the calculations.
	 * @param brakeModelIndex Matching index of the preimplemented brake model.
	 * @param nationalValues National Values used for braking curve calculation.
	 * @param serviceBrakeModel Model for calculating the Normal Service Brake Model. If set to
	 *            null, no GUI is calculated.
	 * @param trackProfile Line specific parameters.
	 * @param decelMargin Safety deceleration value.
	 * @param speed Used for the brake build-up time when service brake feedback is used.
	 * @param hasFixedCorrection Has a fixed speed safety margin to be used instead of the speed
	 *            dependent one?
	 * @param fixedCorrection The fixed speed safety margin. Only used iff hasFixedCorrection is
	 *            true.
	 * @param hasCustomOffsets Override distance offset and percentual speed residual (see below)?
	 *            When false, defaults are used.
	 * @param offset The offset in meters corresponding to the maximal negative deviation of the
	 *            location information.
	 * @param speedMargin The percentual value corresponding to the maximal speed residual.
	 */
	SpeedSupervisionCalculator(ProgressMonitor monitor, TrainModel trainModel, int brakeModelIndex,
			NationalValuesBL3 nationalValues, NormalServiceBrakeModel serviceBrakeModel, TrackProfile trackProfile,
			double decelMargin, double speed, boolean hasFixedCorrection, double fixedCorrection,
			boolean hasCustomOffsets, double offset, double speedMargin) {
		this.trainModel = trainModel;
		this.brakeModelIndex = brakeModelIndex;
		this.nationalValues = nationalValues;
		this.serviceBrakeModel = serviceBrakeModel;
		this.trackProfile = trackProfile;

		this.decelMargin = decelMargin;

		this.hasFixedCorrection = hasFixedCorrection;
		this.fixedCorrection = fixedCorrection;

		this.hasCustomOffsets = hasCustomOffsets;
		if (this.hasCustomOffsets) {
			this.offset = offset;
			this.speedMargin = speedMargin;
		} else {
			// Default offset and speed residual
			this.offset = 5D;
			this.speedMargin = 0.05;
		}

		/*************************************************
		 ******* Check if supervision is possible ********
		 *************************************************/

		if (nationalValues == null) {
			TextOutput.addText("Error: No national values given.", TextOutput.TextCategories.Error);
			curveSolver = null;
			return;
		}

		if (this.trainModel == null) {
			TextOutput.addText("Error: No train model given.", TextOutput.TextCategories.Error);
			curveSolver = null;
			return;
		}
		if (monitor == null) {
			curveSolver = null;
			return;
		}
		if (!this.trainModel.initForCalculation(monitor, nationalValues)) {
			TextOutput
					.addText("Error: Failure in train model initialization.", TextOutput.TextCategories.Error);
			curveSolver = null;
			return;
		}
		if ((this.trainModel instanceof FixTrainModel) && !((FixTrainModel) this.trainModel)
				.setSelectedBrakeModel(this.brakeModelIndex)) {
			// specified brake model is not available
			FixTrainModel ftm;
			int nBms = (ftm = (FixTrainModel) this.trainModel).getNBrakeModels();
			if (nBms == 0) {
				TextOutput.addText("Error: Train model doesn't provide any brake model. Cannot calculate limits.",
						TextOutput.TextCategories.Error);
				curveSolver = null;
				return;
			}
			// take the brake model with the highest index
			int emergencyBi = ftm.getBrakeModel(nBms - 1).getBrakeModelIndex();
			if (!ftm.setSelectedBrakeModel(emergencyBi)) {
				TextOutput.addText("Error: Train model doesn't provide any brake model. Cannot calculate limits.",
						TextOutput.TextCategories.Error);
				curveSolver = null;
				return;
			}
			TextOutput
					.addText("Warning: Train model doesn't provide a brake model with index " + this.brakeModelIndex
							+ ". Changed BMI to " + emergencyBi + " temporarily.", TextOutput.TextCategories.Warning);
			this.brakeModelIndex = emergencyBi;
		}
		if (this.trackProfile == null) {
			TextOutput.addText("Error: No track profile given.", TextOutput.TextCategories.Error);
			curveSolver = null;
			return;
		}
		// 5 km/h in m/s. A smaller LoA target speed is rejected.
		if (this.trackProfile.loA && (this.trackProfile.getVtgt() < 5 / 3.6)) {
			TextOutput.addText("Error: The target speed of a LoA must be at least 5 km/h.",
					TextOutput.TextCategories.Error);
			curveSolver = null;
			return;
		}
		if (this.trainModel instanceof FixTrainModel) {
			if (this.nationalValues.getM_nvAvAdh() < 0.5) {
				TextOutput.addText("The available adhesion is set to less than 0.5, "
						+ "this won't give realistic values.", TextOutput.TextCategories.Warning);
			}
			if (this.nationalValues.getM_nvAvAdh() < 0.1) {
				TextOutput.addText("The available adhesion is set to less than 0.1, " + "calculation isn't possible.",
						TextOutput.TextCategories.Error);
				curveSolver = null;
				return;
			}
		}
		if (serviceBrakeModel == null) {
			TextOutput.addText("Hint: No normal service brake model given. GUI won't be calculated.",
					TextOutput.TextCategories.Hint);
		}

		/*************************************************
		 ************** Initialize class ****************
		 *************************************************/

		// Add the balise group locations and their accuracies to a TreeMap for binary search,
		// stopping at the first location that is not ascending
		speedLimitMap = new TreeMap<Double, Double>();
		// Only the ascending prefix of balise groups is kept, since the search walks them in key
		// order.
		for (int i = 0; i < this.trackProfile.bgLocations.length; i++) {
			if ((i > 0) && (this.trackProfile.bgLocations[i] <= this.trackProfile.bgLocations[i - 1])) {
				break;
			}
			speedLimitMap.put(this.trackProfile.bgLocations[i], this.trackProfile.bgAccuracies[i]);
		}

		// Calculate V_MAXCALC, we have v_maxcalc = min(v_MRSP, v_maxtrain)
		vMaxCalc = this.trackProfile.vMRSPn;
		if (this.trainModel.v_max_train < vMaxCalc) {
			vMaxCalc = this.trainModel.v_max_train;
		}

		// Inhibition
		int inhMask = ~0;
		if (!Double.isNaN(this.trackProfile.getInhRegBrakeLoc())) {
			inhMask &= ~1;
		}
		if (!Double.isNaN(this.trackProfile.getInhMgBrakeLoc())) {
			inhMask &= ~2;
		}
		if (!Double.isNaN(this.trackProfile.getInhEddyCurrentBrakeLoc())) {
			inhMask &= ~4;
		}

		// Initialize the normal service brake model with the inhibition mask
		if (serviceBrakeModel != null) {
			this.serviceBrakeModel.initForCalculation(trainModel, inhMask);
		}

		/*************************************************
		 ***** Calculate global application delays ******
		 *************************************************/

		sbActive = this.nationalValues.getQ_nvSBTSMPerm() && this.trainModel.hasSbInterface();

		// Get the Brake Build-up Time
		double t_bs = this.trainModel.getT_bs(!this.trackProfile.loA, inhMask);

		if (sbActive) {
			//Initialize timer with brake build-up time and recalculate if feedback mode.
			sbFbBrakeTime = t_bs;
			sbFbDelay = t_bs;
			sbBrakeTime = t_bs;
			sbNoFbTime = t_bs;

			// If SB is active and q_sbfbperm is set
			if (this.nationalValues.getQ_nvSBFBPerm() && this.trainModel.hasSbFeedback) {
				// Feedback shortening applies only to speed values up to 470. Up to 440 the brake
				// time is 0 with a 2 s delay; between these the brake time is scaled by
				// (speed-350)/150, clamped to t_bs, and the delay is at least 2 s. Example: t_bs 3
				// at 455 gives 3 * 0.7 = 2.1.
				if (speed <= 440.0) {
					sbFbBrakeTime = 0;
					sbFbDelay = 2.0D;
				} else if (speed <= 470.0) {
					// Calculate feedback modified brake delay
					double fbBrakeTime;
					sbFbBrakeTime = fbBrakeTime = sbFbBrakeTime * (speed - 350.0) / 150.0;
					sbFbDelay = fbBrakeTime;
					if (fbBrakeTime > t_bs) {
						sbFbBrakeTime = t_bs;
						sbFbDelay = t_bs;
					} else if (fbBrakeTime < 2D) {
						sbFbDelay = 2D;
					}
				}
			}
		} else {
			sbFbBrakeTime = 0D;
			sbFbDelay = 0D;
			sbBrakeTime = 0D;
			sbNoFbTime = 0D;
		}

		// Delta for calculation of warn and perm speeds
		warningDelay = Math.max(t_bs * 0.8D, 5D) + 4D;
		if (this.nationalValues.getQ_nvSBFBPerm() && this.trainModel.hasSbFeedback) {
			indicationDelay = 9D;
		} else {
			indicationDelay = warningDelay;
		}

		// Traction-cut off
		if (this.trainModel.isTractionCutOffImplemented()) {
			// The first 2 s plus the SB delay already overlap the cut-off, so only the remainder
			// counts, never negative.
			tractionCutOffA = Math.max(trainModel.getTTractionCutOff() - (2D + sbFbDelay), 0D);
			tractionCutOffB = Math.max(trainModel.getTTractionCutOff() - (2D + sbNoFbTime), 0D);
		} else {
			tractionCutOffA = trainModel.getTTractionCutOff();
			tractionCutOffB = tractionCutOffA;
		}

		// Safe emergency braking delay
		double t_be_safe = trainModel.getT_be_safe(!trackProfile.loA, inhMask);
		// The safe delay overlapping the cut-off is not counted twice; the result is at least 0.
		ebSafeDelayA = Math.max(t_be_safe - tractionCutOffA, 0);
		ebSafeDelayB = Math.max(t_be_safe - tractionCutOffB, 0);

		/*************************************************
		 ************ Calculate brake curves ************
		 *************************************************/

		// Initialize the brake curve solving class to receive curve locations
		curveSolver = new BrakeCurves(this);

		// For level 3 (if the EOA is no real EOA but a Limited Supervision Target Speed, which
		// actually is an LoA here), compute the 2nd brake target:
		if (trackProfile.loA) {

			vTarget = trackProfile.getVtgt();
			targetBrakeA = shiftByTypeA(trackProfile.maType, vTarget);
			targetBrakeB = shiftByTypeB(trackProfile.maType, vTarget);

			// Integrate the safe brake curve from targetBrakeA at the LoA down to the target speed
			// to find the location where the target speed is reached
			BrakeCurves curves = curveSolver;
			// The integration runs forward from the LoA at targetBrakeA, in constant-deceleration
			// segments until the speed reaches vTarget (with 1 mm/s tolerance). A missing map
			// entry yields negative infinity.
			double curveSpeed = targetBrakeA;
			double curveLocation = this.trackProfile.eoaLoaLoc;
			while (true) {
				if (curveSpeed > vTarget + 0.001) {
					Map.Entry<Double, Integer> inhibitionEntry = curves.brakeTypes.floorEntry(curveLocation);
					if (inhibitionEntry == null) {
						endLocation = Double.NEGATIVE_INFINITY;
						break;
					}
					int inhibition = inhibitionEntry.getValue();
					// The deceleration is looked up 0.1 m/s below the current speed so the value
					// of the lower speed band applies.
					double acceleration = -curves.input.trainModel.getA_brake_safe(curveSpeed - 0.1,
							inhibition);
					Map.Entry<Double, Boolean> adhesionEntry = curves.lowAdhesionFlags.floorEntry(curveLocation);
					if (adhesionEntry != null && adhesionEntry.getValue()) {
						double maxAccLowAdh = curves.input.trainModel.getMaxAccLowAdh(
								curves.input.nationalValues, inhibition);
						if (acceleration > maxAccLowAdh) {
							acceleration = maxAccLowAdh;
						}
					}
					Map.Entry<Double, Double> gradientEntry = curves.decelerations.floorEntry(curveLocation);
					if (gradientEntry == null) {
						endLocation = Double.NEGATIVE_INFINITY;
						break;
					}
					double totalAcceleration = acceleration - gradientEntry.getValue();
					// The distance to vTarget at constant deceleration is (v^2 - vt^2) / (2a). The
					// segment ends early at the next gradient, adhesion or inhibition change, or
					// at a change of the brake deceleration.
					double nextLocation = curveLocation + 0.5 * (curveSpeed * curveSpeed - vTarget * vTarget)
							/ totalAcceleration;
					// Stop at the next change of gradient, adhesion or inhibition
					Map.Entry<Double, Double> nextGradient = curves.decelerations.higherEntry(curveLocation);
					if (nextGradient != null && nextGradient.getKey() < nextLocation) {
						nextLocation = nextGradient.getKey();
					}
					Map.Entry<Double, Boolean> nextAdhesion = curves.lowAdhesionFlags.higherEntry(curveLocation);
					if (nextAdhesion != null && nextAdhesion.getKey() < nextLocation) {
						nextLocation = nextAdhesion.getKey();
					}
					Map.Entry<Double, Integer> nextInhibition = curves.brakeTypes.higherEntry(curveLocation);
					if (nextInhibition != null && nextInhibition.getKey() < nextLocation) {
						nextLocation = nextInhibition.getKey();
					}
					if (inhibitionEntry.getKey() > nextLocation) {
						nextLocation = inhibitionEntry.getKey();
					}
					// Stop where the brake acceleration changes
					Double lowerAccChange = curves.input.trainModel.getLowerAccChange_eb(curveSpeed);
					double changeLocation;
					if (lowerAccChange > vTarget
							&& (changeLocation = curveLocation + 0.5
									* (curveSpeed * curveSpeed - lowerAccChange * lowerAccChange)
									/ totalAcceleration) < nextLocation) {
						nextLocation = changeLocation;
					}
					// Speed at the segment end, from v^2 = v0^2 - 2a*d.
					curveSpeed = Math.sqrt(totalAcceleration * 2.0 * (curveLocation - nextLocation)
							+ curveSpeed * curveSpeed);
					curveLocation = nextLocation;
				} else {
					endLocation = curveLocation;
					break;
				}
			}
		} else {
			vTarget = 0D;
			targetBrakeA = 0D;
			targetBrakeB = 0D;
			if (this.trackProfile.maType == TrackProfile.MAtypes.BL2) {
				if (sbActive) {
					endLocation = this.trackProfile.svL;
				} else {
					endLocation = this.trackProfile.eoaLoaLoc;
				}
			} else {
				endLocation = this.trackProfile.svL;
			}
		}

		// Compute GUI target location
		if (nationalValues.getQ_nvGUIPerm() && (trackProfile.maType != TrackProfile.MAtypes.BL2)) {
			if (serviceBrakeModel == null) {
				guiSpeed = Double.NaN;
			} else {
				if (trackProfile.loA) {
					// Determine whether or not a safety correction margin is needed
					double smicOffset;
					if (nationalValues.getQ_nvInhSMICPerm()) {
						smicOffset = 0D;
					} else {
						smicOffset = speedDependentMargin(vTarget);
					}
					// The GUI target is moved back by the safe EB distance from vTarget plus
					// margin, by the delays, and by 4 s plus the SB feedback delay at vTarget.
					guiSpeed = curveSolver.safeBrakeLocation(vTarget + smicOffset, endLocation, vTarget)
							- (vTarget + smicOffset) * (ebSafeDelayA + tractionCutOffA) - vTarget
							* (4D + sbFbDelay);
				} else {
					guiSpeed = trackProfile.eoaLoaLoc;
				}
			}
		}

		//Calculate binning limits
		ebdSpeedLimit = shiftByTypeA(trackProfile.maType, vMaxCalc);
		sbSpeedLimit = shiftByTypeB(trackProfile.maType, vMaxCalc);
		warnSpeedLimit = shiftByTypeC(trackProfile.maType, vMaxCalc);

		// All neccessary values calculated.
		initialized = true;
	}

	/*************************************************
	 ********************** Misc *********************
	 *************************************************/
	
	/**
	 * Speed dependent safety margin
	 */
	private static double speedDependentMargin(double speed) {

		// 2 km/h in m/s. Example: at 250 km/h the margin is 2 + 220*10/470 = 6.68 km/h.
		final double baseMargin = 2D / 3.6D;

		// Below 30 km/h the base margin is used
		if (speed < 30D / 3.6D) {
			return baseMargin;
		}
		// Above 30 km/h the margin rises linearly by 10 km/h per 470 km/h
		return baseMargin + (speed - 30D / 3.6D) * (10D / 3.6D) / (470D / 3.6D);
	}

	/**
	 * Speed shift of type A, used for the emergency brake limits
	 */
	private static double shiftByTypeA(TrackProfile.MAtypes maType, double speed) {
		if (maType == TrackProfile.MAtypes.BL2) {
			if (speed >= 100D / 3.6D) {
				return speed + 15D / 3.6D;
			}
			// Below 100 km/h, in BL2, the shift is 5 km/h plus 10 % of the speed; this reaches 15
			// km/h at 100 km/h.
			return speed + 5D / 3.6D + speed * 0.1D;
		} else {
			if (speed < 110D / 3.6D) {
				return speed + 7.5D / 3.6D;
			}
			if (speed > 210D / 3.6D) {
				return speed + 15D / 3.6D;
			}
			// Between 110 and 210 km/h the shift rises linearly from 7.5 to 15 km/h; 0.075 is
			// 7.5/100.
			return speed + 7.5D / 3.6D + 0.07500000000000001 * (speed - 110D / 3.6D);
		}
	}

	/**
	 * Speed shift of type B, used for the service brake limits
	 */
	private static double shiftByTypeB(TrackProfile.MAtypes maType, double speed) {
		if (maType == TrackProfile.MAtypes.BL2) {
			if (speed >= 100D / 3.6D) {
				return speed + 10D / 3.6D;
			}
			// Below 100 km/h, in BL2, the shift is 3.33 km/h plus 6.67 % of the speed; this
			// reaches 10 km/h at 100 km/h.
			return speed + 10D / 3.6D * 1D / 3D + speed * 0.06666666666666667;
		} else {
			if (speed < 110D / 3.6D) {
				return speed + 5.5D / 3.6D;
			}
			if (speed > 210D / 3.6D) {
				return speed + 10D / 3.6D;
			}
			// Between 110 and 210 km/h the shift rises linearly from 5.5 to 10 km/h, a slope of
			// 0.045.
			return speed + 5.5D / 3.6D + 0.045000000000000005 * (speed - 110D / 3.6D);
		}
	}

	/**
	 * Speed shift of type C, used for the warning limits
	 */
	private static double shiftByTypeC(TrackProfile.MAtypes maType, double speed) {
		if (maType == TrackProfile.MAtypes.BL2) {
			if (speed >= 100D / 3.6D) {
				return speed + 5D / 3.6D;
			}
			return speed + 5D / 3.6D * 1D / 3D + speed * 0.03333333333333333;
		} else {
			if (speed < 110D / 3.6D) {
				return speed + 4D / 3.6D;
			}
			if (speed > 140D / 3.6D) {
				return speed + 5D / 3.6D;
			}
			// Between 110 and 140 km/h the shift rises linearly from 4 to 5 km/h, a slope of 1/30.
			return speed + 4D / 3.6D + 0.033333333333333326 * (speed - 110D / 3.6D);
		}
	}

	/**
	 * Safe location calculation for SH1. The given location is shifted without any further braking
	 * curve applied.
	 * 
	 * @param location the location of which the start location shall be returned
	 * @return the start location
	 */
	private double toSafeLocation(double location) {
		// Without balise groups, the whole location from 0 is scaled by the residual and reduced
		// by the offset and the national accuracy.
		Map.Entry<Double, Double> loc_accuracy = speedLimitMap.firstEntry();
		if (loc_accuracy == null) {
			return (location - trainModel.d_antennaFront) / (1 + speedMargin) - offset
					- nationalValues.getQ_nvLocAcc();
		}

		while (true) {
			// calculate the location and residuals of the current balise group
			double safeLocation = (location - trainModel.d_antennaFront - loc_accuracy.getKey())
					/ (1 + speedMargin) - offset - loc_accuracy.getValue();

			// verify if the safe location lies before the next balise group
			Map.Entry<Double, Double> nextEntry = speedLimitMap.higherEntry(loc_accuracy.getKey());
			if ((nextEntry == null) || (safeLocation <= nextEntry.getKey() - loc_accuracy.getKey())) {
				return safeLocation + loc_accuracy.getKey() + trainModel.d_antennaFront;
			}
			loc_accuracy = nextEntry;
		}
	}

	/*************************************************
	 ************** Perturbation **********************
	 ***********************************************
	 */

	/**
	 * Calculates the location of the perturbation limit. Method for trackside calculation. If this
	 * function returns NaN, something went wrong in constructor!
	 * 
	 * @return The calculated perturbation location in meters.
	 */
	public final double computePerturbation() {

		if (!initialized) {
			return Double.NaN;
		}

		double safeLocation;
		double speedMargin;
		if (nationalValues.getQ_nvInhSMICPerm()) {
			speedMargin = 0D;
		} else if (hasFixedCorrection) {
			speedMargin = fixedCorrection;
		} else {
			speedMargin = speedDependentMargin(vMaxCalc);
		}
		double safetyDistance;
		double perturbationLocation;

		// The brake steepness speed
		double smicSpeed = Math.max(vMaxCalc + speedMargin, vTarget);

		if (trackProfile.loA) {
			safeLocation = curveSolver.safeBrakeLocation(smicSpeed, trackProfile.eoaLoaLoc,
					targetBrakeA);
		} else if ((trackProfile.maType == TrackProfile.MAtypes.BL3MR1) || trainModel.hasSbInterface) {
			safeLocation = curveSolver.safeBrakeLocation(smicSpeed, trackProfile.svL,
					0D);
		} else {
			safeLocation = curveSolver.safeBrakeLocation(smicSpeed, trackProfile.eoaLoaLoc,
					0D);
		}

		// Mandatory safety distance for traction cut-off (if implemented) + safe braking delay
		safetyDistance = (vMaxCalc + speedMargin) * (ebSafeDelayA + tractionCutOffA);

		if (trackProfile.maType == TrackProfile.MAtypes.BL3MR1 || trainModel.hasSbInterface) {
			// here we start after the service brake
			final double alternateCurveLocation;
			if (trackProfile.loA) {
				alternateCurveLocation = curveSolver.serviceBrakeLocation(vMaxCalc, trackProfile.eoaLoaLoc,
						targetBrakeB);
			} else {
				alternateCurveLocation = curveSolver.serviceBrakeLocation(vMaxCalc, trackProfile.eoaLoaLoc,
						0D);
			}

			// With an SB interface, the earlier of the SB curve point and the EB point minus the
			// SB feedback delay is used; 4 s are always subtracted.
			perturbationLocation = Math.min(alternateCurveLocation - vMaxCalc * sbFbBrakeTime, safeLocation
					- safetyDistance - vMaxCalc * sbFbDelay)
					- vMaxCalc * 4D;
		} else {
			perturbationLocation = safeLocation - safetyDistance - vMaxCalc * 4D;
		}
		// perturbation limit delay and v_delta safety distance
		return perturbationLocation - vMaxCalc * indicationDelay - vMaxCalc * 7D;
	}

	/*************************************************
	 *********** Second Speed Supervision ***********
	 *************************************************/

	/**
	 * Calculates the location of the second speed supervision limit (v_warn, v_perm and v_ind) at
	 * v_maxcalc.
	 * 
	 * @return the calculated location or a NaN Value, if the calculator is not initialized
	 */
	public final double computeSecondLimit() {

		if (!initialized) {
			return Double.NaN;
		}

		double lowLevelTarget, alternateLoA, normalServiceBreak, safeBrakeTarget;

		double speedMargin;
		if (nationalValues.getQ_nvInhSMICPerm()) {
			speedMargin = 0D;
		} else {
			speedMargin = speedDependentMargin(vMaxCalc);
		}

		if (trackProfile.loA) {
			// LoA as a limited supervision target is given
			lowLevelTarget = curveSolver.safeBrakeLocation(vMaxCalc + speedMargin, trackProfile.eoaLoaLoc,
					targetBrakeA)
					- (vMaxCalc + speedMargin) * (ebSafeDelayB + tractionCutOffB);
			safeBrakeTarget = lowLevelTarget;

		} else {
			// Compute general brake curve to the supervised location including the speed margin
			lowLevelTarget = curveSolver.safeBrakeLocation(vMaxCalc + speedMargin, trackProfile.svL, 0D)
					- (vMaxCalc + speedMargin) * (ebSafeDelayB + tractionCutOffB);
			// Compute the service brake curve without margin to the end of authority
			safeBrakeTarget = curveSolver.serviceBrakeLocation(vMaxCalc, trackProfile.eoaLoaLoc, 0) - vMaxCalc
					* sbBrakeTime;
		}

		// The SB delay without feedback applies only to the EB-based target.
		lowLevelTarget = lowLevelTarget - vMaxCalc * sbNoFbTime;

		safeBrakeTarget = safeBrakeTarget - vMaxCalc * 4D;
		lowLevelTarget = lowLevelTarget - vMaxCalc * 4D;

		// Compute Normal Service brake locations
		if (nationalValues.getQ_nvGUIPerm() && (serviceBrakeModel != null)) {
			if (trackProfile.loA) {
				normalServiceBreak = curveSolver.normalServiceBrakeLocation(vMaxCalc, guiSpeed,
						vTarget);
				alternateLoA = normalServiceBreak;
			} else {
				// Compute the GUI brake curve to the end of authority
				normalServiceBreak = curveSolver.normalServiceBrakeLocation(vMaxCalc,
						trackProfile.eoaLoaLoc, 0D);
				// Compute the alternate GUI brake curve to the supervised location
				alternateLoA = curveSolver.normalServiceBrakeLocation(vMaxCalc, trackProfile.svL, 0D);
			}
		} else {
			// In case GUI is not calculated use the location of the end of authority
			normalServiceBreak = trackProfile.eoaLoaLoc;
			alternateLoA = trackProfile.eoaLoaLoc;
		}
		// identify the earliest point any of the supervision curves get active
		lowLevelTarget = Math.min(lowLevelTarget, alternateLoA);
		safeBrakeTarget = Math.min(safeBrakeTarget, normalServiceBreak);

		// subtract T_warning from lowLevelTarget and safeBrakeTarget respectively.
		lowLevelTarget = lowLevelTarget - vMaxCalc * warningDelay;
		safeBrakeTarget = safeBrakeTarget - vMaxCalc * warningDelay;

		// only lowLevelTarget is shifted to the safe location
		lowLevelTarget = toSafeLocation(lowLevelTarget);

		return Math.min(safeBrakeTarget, lowLevelTarget);
	}

	/*************************************************
	 ************* Brake curve calculation ***********
	 *************************************************/

	/**
	 * Calculates the location from which on the train has to be supervised when starting with the
	 * given speed.
	 * 
	 * @param speed the start speed
	 * @return the minimum of the service brake location and the safe emergency brake location
	 */
	private double computeBrakeLocation(double speed) {

		if (!initialized) {
			return Double.NaN;
		}

		double targetSpeedB = speed;

		if (!nationalValues.getQ_nvInhSMICPerm()) {
			if (hasFixedCorrection) {
				targetSpeedB += fixedCorrection;
			} else {
				targetSpeedB += speedDependentMargin(speed);
			}
		}

		// First determine the start location of the ServiceBrake curve
		double targetLoc = curveSolver.serviceBrakeLocation(speed, trackProfile.eoaLoaLoc, 0D)
				- speed * sbFbBrakeTime;

		double safeBrakeStart, safeBrakeTarget;

		// The EB curve is computed at the corrected speed to the supervised location; the SB curve
		// is computed at the raw speed to the EOA.
		safeBrakeStart = curveSolver.safeBrakeLocation(targetSpeedB, trackProfile.svL, 0);
		safeBrakeTarget = safeBrakeStart - targetSpeedB * (ebSafeDelayA + tractionCutOffA)
				- speed * sbFbDelay;

		targetLoc = Math.min(targetLoc, toSafeLocation(safeBrakeTarget));

		return targetLoc;
	}

	/*************************************************
	 * Supervision Limits Calculations for Tabs/Doku *
	 *************************************************/

	/**
	 * Calculates All Speed Locations used for both profile creation and speed limit calculation
	 * 
	 * @param startSpeed The first speed for which Locations shall be calculated (in m/s)
	 * @param endSpeed The last speed for which the Locations shall be calculated (in m/s)
	 * @param precision The Distance between two calculated speed locations regarding the given
	 *            precision (in m/s)
	 * @return An Object with all speed-relevant data regarding the given configuration in absolute
	 *         values
	 */
	public final LocationsBySpeed computeLocations(double startSpeed, double endSpeed, double precision) {
		if (!initialized) {
			return null;
		}

		// No calculation is needed above the EBD speed limit of v_maxcalc
		double maxSpeed = shiftByTypeA(trackProfile.maType, vMaxCalc);
		if (endSpeed > maxSpeed) {
			endSpeed = maxSpeed;
		}
		// For a LoA no speeds below the target speed are needed
		if (trackProfile.loA && startSpeed < vTarget) {
			startSpeed = vTarget;
		}

		double[] velocities;
		// Adding 0.1 m/s keeps endSpeed in the grid despite rounding. Example: 0 to 1 m/s at 0.5
		// gives floor(2.2) + 1 = 3 speeds. The last speed may exceed endSpeed by up to 0.1.
		int nVel = ((int) (Math.floor((endSpeed + 0.1 - startSpeed) / precision) + 1));
		velocities = new double[nVel];
		double currentSpeed = startSpeed;
		for (int i = 0; i < nVel; i++) {
			velocities[i] = currentSpeed;
			currentSpeed += precision;
		}

		// Only positive decel values are used
		double decelMargin = 0D;
		// Negative margins are treated as 0.
		if (this.decelMargin > 0D) {
			decelMargin = this.decelMargin;
		}
		// The decel margin during the safe braking delay is limited to 0.4
		double cappedDecelMargin = decelMargin;
		if (decelMargin > 0.4D) {
			cappedDecelMargin = 0.4D;
		}

		// Creates a new storage to capsulate all arrays in a new object
		LocationsBySpeed returnProfile = new LocationsBySpeed(velocities);

		for (int i = 0; i < velocities.length; i++) {

			if (nationalValues.getQ_nvInhSMICPerm()) {
				returnProfile.v_ura[i] = 0;
			} else if (hasFixedCorrection) {
				returnProfile.v_ura[i] = fixedCorrection;
			} else {
				returnProfile.v_ura[i] = speedDependentMargin(velocities[i]);
			}

			// Save v_bec
			returnProfile.v_bec[i] = Math.max(returnProfile.v_est[i] + returnProfile.v_ura[i]
					+ decelMargin * tractionCutOffA, vTarget)
					+ cappedDecelMargin * ebSafeDelayA;

			// Avg speed during traction cut-off time and safe braking delay
			returnProfile.d_bec[i] = tractionCutOffA
					* Math.max(returnProfile.v_est[i] + returnProfile.v_ura[i] + decelMargin
							* tractionCutOffA * 0.5, vTarget)
					+ ebSafeDelayA
					* (Math.max(returnProfile.v_est[i] + returnProfile.v_ura[i] + decelMargin * tractionCutOffA,
							vTarget) + cappedDecelMargin * ebSafeDelayA * 0.5);

			// Level 3
			if (trackProfile.loA) {
				// Limited supervision, EBD depends on l_end_ebd
				if (returnProfile.v_est[i] > targetBrakeA) {
					returnProfile.ebdLocationVest[i] = curveSolver.safeBrakeLocation(
							returnProfile.v_est[i], trackProfile.eoaLoaLoc, targetBrakeA);
				} else {
					returnProfile.ebdLocationVest[i] = curveSolver
							.safeBrakeLocation(returnProfile.v_est[i], endLocation, vTarget);
				}
				if (returnProfile.v_bec[i] > targetBrakeA) {
					returnProfile.ebdLocationVbec[i] = curveSolver.safeBrakeLocation(
							returnProfile.v_bec[i], trackProfile.eoaLoaLoc, targetBrakeA);
				} else {
					returnProfile.ebdLocationVbec[i] = curveSolver
							.safeBrakeLocation(returnProfile.v_bec[i], endLocation, vTarget);
				}

				returnProfile.dEBbec[i] = trackProfile.eoaLoaLoc - returnProfile.ebdLocationVbec[i];

				returnProfile.ebiLocation[i] = returnProfile.ebdLocationVbec[i]
						- returnProfile.d_bec[i];
				returnProfile.ebiLocationSFE[i] = toSafeLocation(returnProfile.ebiLocation[i]);

				// The SB values are stored as duplicates of the EB values
				returnProfile.sbd1Location[i] = returnProfile.ebdLocationVbec[i];
				returnProfile.dSB1[i] = 0;
				returnProfile.sbi1Location[i] = returnProfile.ebiLocation[i];

			} else {
				if (trackProfile.maType == TrackProfile.MAtypes.BL2) {
					if (sbActive) {
						returnProfile.ebdLocationVest[i] = curveSolver.safeBrakeLocation(
								returnProfile.v_est[i], trackProfile.svL, 0);
						returnProfile.ebdLocationVbec[i] = curveSolver.safeBrakeLocation(
								returnProfile.v_bec[i], trackProfile.svL, 0);

						returnProfile.dEBbec[i] = trackProfile.svL - returnProfile.ebdLocationVbec[i];

						returnProfile.ebiLocation[i] = returnProfile.ebdLocationVbec[i]
								- returnProfile.d_bec[i];

						// SB Curve is v_est -> considerate SBI
						returnProfile.sbd1Location[i] = curveSolver.serviceBrakeLocation(
								returnProfile.v_est[i], trackProfile.eoaLoaLoc, targetBrakeB);
						returnProfile.dSB1[i] = trackProfile.eoaLoaLoc - returnProfile.sbd1Location[i];
						returnProfile.sbi1Location[i] = returnProfile.sbd1Location[i]
								- returnProfile.v_est[i] * sbFbBrakeTime;

					} else {
						// Only EB curve calculated to EOA
						returnProfile.ebdLocationVest[i] = curveSolver.safeBrakeLocation(
								returnProfile.v_est[i], trackProfile.eoaLoaLoc, 0);
						returnProfile.ebdLocationVbec[i] = curveSolver.safeBrakeLocation(
								returnProfile.v_bec[i], trackProfile.eoaLoaLoc, 0);

						returnProfile.dEBbec[i] = trackProfile.eoaLoaLoc - returnProfile.ebdLocationVbec[i];

						returnProfile.ebiLocation[i] = returnProfile.ebdLocationVbec[i]
								- returnProfile.d_bec[i];

						// The SB values are stored as duplicates of the EB values
						returnProfile.sbd1Location[i] = returnProfile.ebdLocationVbec[i];
						returnProfile.dSB1[i] = 0;
						returnProfile.sbi1Location[i] = returnProfile.ebiLocation[i];
					}

					returnProfile.ebiLocationSFE[i] = toSafeLocation(returnProfile.ebiLocation[i]);
				} else if ((trackProfile.maType == TrackProfile.MAtypes.BL3MR1)
						|| (trackProfile.maType == TrackProfile.MAtypes.BL3R2)) {
					// EB curve to the supervised location
					returnProfile.ebdLocationVest[i] = curveSolver.safeBrakeLocation(
							returnProfile.v_est[i], trackProfile.svL, 0);
					returnProfile.ebdLocationVbec[i] = curveSolver.safeBrakeLocation(
							returnProfile.v_bec[i], trackProfile.svL, 0);

					returnProfile.dEBbec[i] = trackProfile.svL - returnProfile.ebdLocationVbec[i];

					returnProfile.ebiLocation[i] = returnProfile.ebdLocationVbec[i] - returnProfile.d_bec[i];

					returnProfile.ebiLocationSFE[i] = toSafeLocation(returnProfile.ebiLocation[i]);

					// SB Curve is v_est -> considerate SBI
					returnProfile.sbd1Location[i] = curveSolver.serviceBrakeLocation(
							returnProfile.v_est[i], trackProfile.eoaLoaLoc, targetBrakeB);
					returnProfile.dSB1[i] = trackProfile.eoaLoaLoc - returnProfile.sbd1Location[i];
					returnProfile.sbi1Location[i] = returnProfile.sbd1Location[i] - returnProfile.v_est[i]
							* sbFbBrakeTime;
				} else {
					// Bad Configuration... return without results
					return null;
				}
			}

			// Identical for all trackProfiles
			returnProfile.sbi2Location[i] = returnProfile.ebiLocation[i] - returnProfile.v_est[i]
					* sbFbDelay;
			returnProfile.sbi2LocationSFE[i] = toSafeLocation(returnProfile.sbi2Location[i]);

			// SBI is minimum of SBI1 and SBI2
			returnProfile.sbiLocation[i] = Math.min(returnProfile.sbi1Location[i],
					returnProfile.sbi2Location[i]);
			// SBI1 is not shifted by the safe location; only the SBI2-based term is.
			returnProfile.sbiLocationSFE[i] = Math.min(returnProfile.sbi1Location[i],
					returnProfile.sbi2LocationSFE[i]);

			// WARNING is 2 seconds before SBI
			double loc1 = returnProfile.sbi1Location[i] - returnProfile.v_est[i] * 2D;
			double loc2 = returnProfile.sbi2Location[i] - returnProfile.v_est[i] * 2D;
			returnProfile.warnLocation[i] = Math.min(loc1, loc2);
			returnProfile.warnLocationSFE[i] = Math.min(loc1, toSafeLocation(loc2));

			// PERM is 4 seconds before SBI
			loc1 = returnProfile.sbi1Location[i] - returnProfile.v_est[i] * 4D;
			loc2 = returnProfile.sbi2Location[i] - returnProfile.v_est[i] * 4D;
			returnProfile.permLocation[i] = Math.min(loc1, loc2);
			returnProfile.permLocationSFE[i] = Math.min(loc1, toSafeLocation(loc2));

			returnProfile.guiLocation[i] = Double.NaN;
			returnProfile.guiLocationSFE[i] = Double.NaN;

			if (trackProfile.maType != TrackProfile.MAtypes.BL2) {
				// If the norm service brake model is activated, integrate it
				if (nationalValues.getQ_nvGUIPerm() && (serviceBrakeModel != null)) {
					final double guiLoc, guiLocationCalc1, guiLocationCalc2;
					if (trackProfile.loA) {
						// LoA located on GUI curve
						guiLoc = curveSolver.normalServiceBrakeLocation(returnProfile.v_est[i],
								guiSpeed, vTarget);
						returnProfile.guiLocation[i] = guiLoc;
						returnProfile.guiLocationSFE[i] = toSafeLocation(guiLoc);
					} else {
						// GUI calculated to EOA and SVL
						guiLocationCalc1 = curveSolver.normalServiceBrakeLocation(returnProfile.v_est[i],
								trackProfile.eoaLoaLoc, 0D);
						guiLocationCalc2 = curveSolver.normalServiceBrakeLocation(returnProfile.v_est[i],
								trackProfile.svL, 0D);
						returnProfile.guiLocation[i] = Math.min(guiLocationCalc1, guiLocationCalc2);
						returnProfile.guiLocationSFE[i] = Math.min(guiLocationCalc1,
								toSafeLocation(guiLocationCalc2));
					}
					// Use the lower of GUI and PERM
					returnProfile.permLocation[i] = Math.min(returnProfile.permLocation[i],
							returnProfile.guiLocation[i]);
					returnProfile.permLocationSFE[i] = Math.min(returnProfile.permLocationSFE[i],
							returnProfile.guiLocationSFE[i]);
				}
			}

			// Finally v_ind = perm + t_indication * v_est
			returnProfile.indLocation[i] = returnProfile.permLocation[i] - returnProfile.v_est[i]
					* indicationDelay;
			returnProfile.indLocationSFE[i] = Math.min(returnProfile.indLocation[i],
					toSafeLocation(loc2 - returnProfile.v_est[i] * indicationDelay));
		}

		// For BL2 and BL3MR1 the perturbation limit is used, otherwise the second limit
		if (trackProfile.maType == TrackProfile.MAtypes.BL2
				|| (trackProfile.maType == TrackProfile.MAtypes.BL3MR1)) {
			returnProfile.perturbationLoc = computePerturbation();
		} else {
			returnProfile.perturbationLoc = computeSecondLimit();
		}

		if (!trackProfile.loA) {
			double perturbationLoc = returnProfile.perturbationLoc;
			ArrayList<ReleaseSpeedDataset> releaseSpeedList;
			if (!initialized) {
				releaseSpeedList = null;
			} else {
				releaseSpeedList = new ArrayList<ReleaseSpeedDataset>();

				if (trackProfile.loA) {
					releaseSpeedList.add(new ReleaseSpeedDataset(Double.NaN, Double.NaN, Double.NaN));
				} else if (!trackProfile.fixRS) {
					double locVmaxCalcStart = perturbationLoc;
					double backBalLoc = 0;
					double locationAccuracy;
					locationAccuracy = nationalValues.getQ_nvLocAcc();

					// Try to find the balise group corresponding to the initial location and
					// its accuracy
					Map.Entry<Double, Double> loc_accuracy = speedLimitMap.firstEntry();
					if (loc_accuracy != null) {
						while (true) {
							// Same search as toSafeLocation: this finds the last balise group
							// whose coverage still contains the perturbation limit.
							double safeDistance = (locVmaxCalcStart - trainModel.d_antennaFront - loc_accuracy
									.getKey()) / (1 + speedMargin)
									- offset - loc_accuracy.getValue();

							Map.Entry<Double, Double> nextLocation = speedLimitMap.higherEntry(loc_accuracy
									.getKey());
							if ((nextLocation == null)
									|| (safeDistance <= (nextLocation.getKey() - loc_accuracy.getKey()))) {
								break;
							}
							// take next balise group
							loc_accuracy = nextLocation;
						}
					}

					// If a base balise group is found, take its location (if not, use 0
					// instead)
					if (loc_accuracy != null) {
						backBalLoc = loc_accuracy.getKey();
						locationAccuracy = loc_accuracy.getValue();
					}

					// Calculate release speeds from perturbation limit, until SVL
					do {
						// Doubled distance error from speed margin, offset and location accuracy
						double baliseDistance = locVmaxCalcStart - backBalLoc;
						// Twice the location error at this distance from the balise group.
						// Example: 1000 m, 5 % residual, 5 m offset, 3 m accuracy gives 2 * (1000
						// - 952.4 + 5 + 3) = 111.2 m.
						double valSpeedMarg = 2D * (baliseDistance - baliseDistance / (1 + speedMargin) + offset
								+ locationAccuracy);

						double eoaDistance = trackProfile.eoaLoaLoc - locVmaxCalcStart;
						// The shifted EOA is the larger of a fixed tolerance (twice the accuracy,
						// 10 m and 10 % of the distance to the EOA) and the doubled location
						// error.
						double sbiWithoutSafeTarget = trackProfile.eoaLoaLoc
								+ Math.max(locationAccuracy * 2D + 10D + eoaDistance * 0.1D, valSpeedMarg);
						// In level 1 the antenna offset is added to the shifted EOA as well.
						if (trackProfile.getLevel() == TrackProfile.Levels.L1) {
							sbiWithoutSafeTarget += trainModel.getDAntennaFront();
						}

						// Increase the speed in steps of 0.1 km/h until the emergency brake
						// intervention would start before the shifted EOA
						double speedIter = 0D;
						double vDiff;
						do {
							// 0.1 km/h in m/s. The loop stops at the first speed whose EBI would
							// lie beyond the shifted EOA, so the release speed is the step before
							// it.
							speedIter += 0.02777777777777778;
							if (nationalValues.getQ_nvInhSMICPerm()) {
								vDiff = 0D;
							} else {
								vDiff = speedDependentMargin(speedIter);
								if (hasFixedCorrection && (fixedCorrection > vDiff)) {
									vDiff = fixedCorrection;
								}
							}
						} while (sbiWithoutSafeTarget + (speedIter + vDiff) * (ebSafeDelayA + tractionCutOffA)
								<= curveSolver.safeBrakeLocation(speedIter + vDiff, trackProfile.svL, 0D));
						// One step back from the first failing speed. If the very first step
						// already fails, the release speed is 0.
						double releaseSpeed = speedIter - 0.02777777777777778;
						double safeLoc = computeBrakeLocation(releaseSpeed);
						releaseSpeedList.add(new ReleaseSpeedDataset(locVmaxCalcStart, releaseSpeed, safeLoc));

						// select the next balise group
						Map.Entry<Double, Double> nextBalise = speedLimitMap.higherEntry(backBalLoc);
						if (nextBalise == null) {
							break;
						}
						backBalLoc = nextBalise.getKey();
						locVmaxCalcStart = backBalLoc + trainModel.d_antennaFront;
						locationAccuracy = nextBalise.getValue();
					} while (locVmaxCalcStart < trackProfile.svL);
				} else {
					// Here we CAN use the RS-Speed because it is fixed
					double safeLoc = computeBrakeLocation(trackProfile.getVRS());
					releaseSpeedList.add(new ReleaseSpeedDataset(Double.NaN, trackProfile.getVRS(), safeLoc));
				}
			}
			returnProfile.releaseSpeeds = releaseSpeedList;

			// Correct the start locations of the release speeds by their calculated locations
			returnProfile.rsmStartLoc = returnProfile.releaseSpeeds.get(0).startLocation;
			boolean isFirst = true;
			for (ReleaseSpeedDataset releaseSpeed : returnProfile.releaseSpeeds) {

				if (!isFirst) {
					releaseSpeed.startLocation = Double.NaN;
				} else if (!Double.isNaN(releaseSpeed.calcLocation)) {
					// A calculated location after the start moves the RSM start there, but only if
					// it lies after the current RSM start.
					if (releaseSpeed.calcLocation > releaseSpeed.startLocation) {
						if (releaseSpeed.calcLocation > returnProfile.rsmStartLoc) {
							releaseSpeed.startLocation = releaseSpeed.calcLocation;
							returnProfile.rsmStartLoc = releaseSpeed.calcLocation;
						} else {
							releaseSpeed.startLocation = Double.NaN;
						}
						isFirst = false;
					} else {
						returnProfile.rsmStartLoc = releaseSpeed.startLocation;
					}
				} else {
					isFirst = false;
				}
			}
		}
		return returnProfile;
	}

	/*************************************************
	 *********** Speed Limit Calculations ************
	 *************************************************/

	/**
	 * Calculates the speed limits for each meter between profileStart and profileEnd, based on the
	 * results from {@link #computeLocations(double, double, double)}.
	 * 
	 * @param profileStart The starting point of the calculated profile (in meters).
	 * @param profileEnd The end point of the calculated profile (in meters).
	 * @return A full speed limit data set containing all speed-relevant data regarding the given
	 *         configuration in kilometers per hour (km/h)
	 */
	public final SpeedLimitsByLocationKmH computeSpeedLimits(double profileStart, double profileEnd) {

		if (!initialized) {
			return null;
		}

		double minVelocity = 0D;
		if (trackProfile.loA) {
			// The curve is needed only starting from vTarget
			minVelocity = vTarget;
		}
		// Speed steps of 0.2 km/h
		LocationsBySpeed calculatedLocations = computeLocations(minVelocity, ebdSpeedLimit,
				0.05555555555555556);

		// One desired location per metre. d runs upward and ends exactly at profileEnd; for
		// example 0 to 2.5 gives 3 points: 0.5, 1.5 and 2.5.
		int amountLocations = (int) Math.ceil(profileEnd - profileStart);
		SpeedLimitsByLocationKmH returnProfile = new SpeedLimitsByLocationKmH(amountLocations);

		// Fill location
		for (int i = amountLocations - 1; i >= 0; i--) {
			returnProfile.d[amountLocations - 1 - i] = profileEnd - i;
		}

		if (!interpolateLimits(calculatedLocations.v_est, calculatedLocations.ebdLocationVest,
				Double.NaN, returnProfile.d, returnProfile.ebd)) {
			return null;
		} else if (!interpolateLimits(calculatedLocations.v_est, calculatedLocations.ebiLocation,
				ebdSpeedLimit, returnProfile.d, returnProfile.ebi)) {
			return null;
		} else if (!interpolateLimits(calculatedLocations.v_est, calculatedLocations.ebiLocationSFE,
				ebdSpeedLimit, returnProfile.d, returnProfile.ebiSFE)) {
			return null;
		} else if (!interpolateLimits(calculatedLocations.v_est, calculatedLocations.sbd1Location,
				sbSpeedLimit, returnProfile.d, returnProfile.sbd1)) {
			return null;
		} else if (!interpolateLimits(calculatedLocations.v_est, calculatedLocations.sbi1Location,
				sbSpeedLimit, returnProfile.d, returnProfile.sbi1)) {
			return null;
		} else if (!interpolateLimits(calculatedLocations.v_est, calculatedLocations.sbi2Location,
				sbSpeedLimit, returnProfile.d, returnProfile.sbi2)) {
			return null;
		} else if (!interpolateLimits(calculatedLocations.v_est, calculatedLocations.sbi2LocationSFE,
				sbSpeedLimit, returnProfile.d, returnProfile.sbi2SFE)) {
			return null;
		} else if (!interpolateLimits(calculatedLocations.v_est, calculatedLocations.warnLocation,
				warnSpeedLimit, returnProfile.d, returnProfile.warnSBI)) {
			return null;
		} else if (!interpolateLimits(calculatedLocations.v_est, calculatedLocations.warnLocationSFE,
				warnSpeedLimit, returnProfile.d, returnProfile.warnSBISFE)) {
			return null;
		} else if (!interpolateLimits(calculatedLocations.v_est, calculatedLocations.permLocation,
				vMaxCalc, returnProfile.d, returnProfile.permSBI)) {
			return null;
		} else if (!interpolateLimits(calculatedLocations.v_est, calculatedLocations.permLocationSFE,
				vMaxCalc, returnProfile.d, returnProfile.permSBISFE)) {
			return null;
		} else if (!interpolateLimits(calculatedLocations.v_est, calculatedLocations.indLocation,
				vMaxCalc, returnProfile.d, returnProfile.indSBI)) {
			return null;
		} else if (!interpolateLimits(calculatedLocations.v_est, calculatedLocations.indLocationSFE,
				vMaxCalc, returnProfile.d, returnProfile.indSBISFE)) {
			return null;
		} else if ((trackProfile.maType != TrackProfile.MAtypes.BL2)
				&& nationalValues.getQ_nvGUIPerm() && (serviceBrakeModel != null)) {
			if (!interpolateLimits(calculatedLocations.v_est, calculatedLocations.guiLocation,
					vMaxCalc, returnProfile.d, returnProfile.gui)) {
				return null;
			} else if (!interpolateLimits(calculatedLocations.v_est,
					calculatedLocations.guiLocationSFE, vMaxCalc, returnProfile.d,
					returnProfile.guiSFE)) {
				return null;
			}
		}

		// For LoA as limited supervision target, the limits must not fall below the target speeds
		if (trackProfile.loA) {
			final double limA = shiftByTypeA(trackProfile.maType, vTarget);
			final double limB = shiftByTypeB(trackProfile.maType, vTarget);
			final double limC = shiftByTypeC(trackProfile.maType, vTarget);

			// The limits must not drop below the target speed; ebd, perm and ind use vTarget
			// itself, while the others use their shifted target speed.
			clampMin(returnProfile.ebd, vTarget * 3.6D);
			clampMin(returnProfile.ebi, limA * 3.6D);
			clampMin(returnProfile.ebiSFE, limA * 3.6D);
			clampMin(returnProfile.sbi2, limB * 3.6D);
			clampMin(returnProfile.sbi2SFE, limB * 3.6D);
			clampMin(returnProfile.warnSBI, limC * 3.6D);
			clampMin(returnProfile.warnSBISFE, limC * 3.6D);
			clampMin(returnProfile.permSBI, vTarget * 3.6D);
			clampMin(returnProfile.permSBISFE, vTarget * 3.6D);
			clampMin(returnProfile.indSBI, vTarget * 3.6D);
			clampMin(returnProfile.indSBISFE, vTarget * 3.6D);
			if ((trackProfile.maType != TrackProfile.MAtypes.BL2)
					&& nationalValues.getQ_nvGUIPerm() && (serviceBrakeModel != null)) {
				clampMin(returnProfile.gui, vTarget * 3.6D);
				clampMin(returnProfile.guiSFE, vTarget * 3.6D);
			}

			// For a LoA, SBI1 only duplicates the EB values, so SBI is taken from SBI2 alone.
			System.arraycopy(returnProfile.sbi2, 0, returnProfile.sbi, 0, amountLocations);
			System.arraycopy(returnProfile.sbi2SFE, 0, returnProfile.sbiSFE, 0, amountLocations);
		} else {
			int locIdx = 0;
			double currentReleaseSpeed = Double.NaN;
			for (ReleaseSpeedDataset iterRsm : calculatedLocations.releaseSpeeds) {
				// the previous release speed is valid up to the calculated location of this one
				for (; locIdx < returnProfile.d.length && returnProfile.d[locIdx] < iterRsm.calcLocation; locIdx++) {
					returnProfile.releaseSpeed[locIdx] = currentReleaseSpeed;
				}
				currentReleaseSpeed = iterRsm.releaseSpeed * 3.6;
			}
			// the last release speed is valid up to the end of the profile
			for (; locIdx < returnProfile.d.length; locIdx++) {
				returnProfile.releaseSpeed[locIdx] = currentReleaseSpeed;
			}

			// Set off to the last index, for which the RSM-Start Location is not exceeded
			int off = 0;
			// off is the last profile index before the RSM start, or 0 if none lies before it.
			for (int i = 0; (i < returnProfile.d.length)
					&& (returnProfile.d[i] < calculatedLocations.rsmStartLoc); i++) {
				off = i;
			}

			for (int i = 0; i < amountLocations; i++) {
				returnProfile.sbi[i] = Math.min(returnProfile.sbi1[i], returnProfile.sbi2[i]);
			}
			for (int i = 0; i < amountLocations; i++) {
				returnProfile.sbiSFE[i] = Math.min(returnProfile.sbi1[i], returnProfile.sbi2SFE[i]);
			}

			// Use calculated release speed when using RSM
			copyTail(returnProfile.ebi, off + 1, returnProfile.releaseSpeed);
			copyTail(returnProfile.ebiSFE, off + 1, returnProfile.releaseSpeed);
			fillFrom(returnProfile.sbi2, off, Double.NaN);
			fillFrom(returnProfile.sbi2SFE, off, Double.NaN);
			fillFrom(returnProfile.sbi1, off, Double.NaN);
			fillFrom(returnProfile.sbi, off, Double.NaN);
			fillFrom(returnProfile.sbiSFE, off, Double.NaN);
			// The limit is raised to the release speed before the tail is cleared; the order
			// matters because only indices before off keep the raised values.
			takeMaxArray(returnProfile.warnSBI, returnProfile.releaseSpeed);
			takeMaxArray(returnProfile.warnSBISFE, returnProfile.releaseSpeed);
			fillFrom(returnProfile.warnSBI, off, Double.NaN);
			fillFrom(returnProfile.warnSBISFE, off, Double.NaN);
			takeMaxArray(returnProfile.permSBI, returnProfile.releaseSpeed);
			takeMaxArray(returnProfile.permSBISFE, returnProfile.releaseSpeed);
			fillFrom(returnProfile.permSBI, off, Double.NaN);
			fillFrom(returnProfile.permSBISFE, off, Double.NaN);
			takeMaxArray(returnProfile.indSBI, returnProfile.releaseSpeed);
			takeMaxArray(returnProfile.indSBISFE, returnProfile.releaseSpeed);
			fillFrom(returnProfile.indSBI, off, 0D);
			fillFrom(returnProfile.indSBISFE, off, 0D);

			if ((trackProfile.maType != TrackProfile.MAtypes.BL2)
					&& nationalValues.getQ_nvGUIPerm() && (serviceBrakeModel != null)) {
				takeMaxArray(returnProfile.gui, returnProfile.releaseSpeed);
				takeMaxArray(returnProfile.guiSFE, returnProfile.releaseSpeed);
				fillFrom(returnProfile.gui, off, Double.NaN);
				fillFrom(returnProfile.guiSFE, off, Double.NaN);
			}
		}

		return returnProfile;
	}

	/*************************************************
	 ***************** Array Helpers *****************
	 *************************************************/

	// interpolates the speeds xVal at the locations yVal to the locations xValDesired, results
	// stored in interpolatedY in km/h.
	private static boolean interpolateLimits(double[] xVal, double[] yVal, double cutOff,
			double[] xValDesired, double[] interpolatedY) {
		// The desired locations are filled from the last index down; at least two locations are
		// required, otherwise false is returned and the caller yields no profile.
		int insertionIndex = xValDesired.length - 1;

		if (insertionIndex <= 0) {
			return false;
		}

		boolean cutOffBreached = false;
		int nextLowerIndex = 0;

		// The cutoff is given in m/s and converted to km/h like the results; NaN stays NaN.
		final double cutOffVal = Double.isNaN(cutOff) ? cutOff : (cutOff * 3.6);

		for (; insertionIndex >= 0; insertionIndex--) {
			// find the first calculated location not behind the desired location
			while (yVal[nextLowerIndex] > xValDesired[insertionIndex]) {
				if (++nextLowerIndex >= yVal.length) {
					cutOffBreached = true;
					break;
				}
			}
			// if all calculated locations were passed, use cutoff as value
			if (cutOffBreached) {
				interpolatedY[insertionIndex] = cutOffVal;
				break;
			}

			// interpolate the speed here, speeds are stepped by 0.2 km/h
			if (nextLowerIndex == 0) {
				// No calculated location lies before this point, so the limit is 0 here.
				interpolatedY[insertionIndex] = 0D;
			} else {
				// Linear interpolation between two neighbouring speed steps: the step of 0.2 km/h
				// (0.0556 m/s) is spread over the distance between their locations. This relies on
				// computeLocations being called with exactly this precision.
				interpolatedY[insertionIndex] = 0.05555555555555556
						/ (yVal[nextLowerIndex] - yVal[nextLowerIndex - 1])
						* (xValDesired[insertionIndex] - yVal[nextLowerIndex]) + xVal[nextLowerIndex];

				interpolatedY[insertionIndex] = 3.6D * interpolatedY[insertionIndex];
				// now check if we reached the cutOff
				if (!Double.isNaN(cutOffVal) && (interpolatedY[insertionIndex] > cutOffVal)) {
					interpolatedY[insertionIndex] = cutOffVal;
					break;
				}
			}
		}

		// fill the remaining values with the cutoff
		for (; insertionIndex >= 0; insertionIndex--) {
			interpolatedY[insertionIndex] = cutOffVal;
		}

		return true;
	}

	// sets target[i] = max(target[i],reference[i]) element-wise.
	// The arrays must be of same length.
	private static void takeMaxArray(double[] target, double[] reference) {
		if (target.length != reference.length) {
			return;
		}
		for (int i = 0; i < target.length; i++) {
			if (target[i] < reference[i]) {
				target[i] = reference[i];
			}
		}
	}

	// raises all values below the given minimum to the minimum, in place
	private static void clampMin(double[] target, double minumum) {
		for (int i = 0; i < target.length; i++) {
			if (target[i] < minumum) {
				target[i] = minumum;
			}
		}
	}

	// fills the array with the given value starting from the index from. Position from is included.
	private static void fillFrom(double[] target, int from, double value) {
		for (int i = from; i < target.length; i++) {
			target[i] = value;
		}
	}

	// uses System.arraycopy to copy src[i] -> target[i] for all indices from index to the end of
	// target.
	private static void copyTail(double[] target, int index, double[] src) {
		System.arraycopy(src, index, target, index, target.length - index);
	}
}
