package model;

import static java.lang.Double.NEGATIVE_INFINITY;
import static java.lang.Double.NaN;
import static java.lang.Double.isFinite;
import static java.lang.Double.isNaN;
import static java.lang.Math.min;
import static java.lang.Math.sqrt;

import java.util.Map;
import java.util.TreeMap;

/**
 * Calculates brake curves, given condition of what brakes to use.
 *
 */
final class BrakeCurves {

    /**
     * Stores the corresponding {@link SpeedSupervisionCalculator} as
     * input. All information that is needed to perform calculations of
     * Speed Supervision (e.g. track information, ETCS values, train
     * information ...) should be modified in this object.
     *
     */
    final SpeedSupervisionCalculator input;

    /**
     * The location-gradient entries of the track profile.
     */
    private final TreeMap gradients;

    /**
     * The minimum gradient below the train at the locations that
     * require recalculation.
     */
    private final TreeMap minGradients;

    /**
     * This variable stores the deceleration from gradients at the
     * locations that require recalculation.
     */
    final TreeMap decelerations;

    /**
     * At which locations are which brakes allowed or not allowed, as
     * bitmasks that are combined with all earlier entries.
     */
    final TreeMap brakeTypes;

    /**
     * The location-length entries of the track profile that result in
     * reduced adhesion. It does not factor in any logic of the location
     * or length values. The key is the start of reduced adhesion.
     */
    private final TreeMap reducedAdhesionLengths;

    /**
     * Creates a new BrakeCurves and writes all necessary information
     * for track profile to it.
     * @param input  The corresponding SpeedSupervisionCalculator with
     *               information about input information.
     */
    BrakeCurves(SpeedSupervisionCalculator input) {

        /**
         * Stores the corresponding {@link SpeedSupervisionCalculator}
         * as input. All information that is needed to perform calculations
         * of Speed Supervision (e.g. track information, ETCS values,
         * train information ...) should be modified in this object.
         */
        this.input = input;


        //Reduced adhesion
        this.reducedAdhesionLengths = new TreeMap();

        /**
         * At which locations, if any, is reduced adhesion in effect?
         */
        this.lowAdhesionFlags = new TreeMap();
        // A sentinel far before any track location makes lowerEntry return an entry for every
        // later position, so reduced adhesion starts off and the lookups in safeBrakeLocation do
        // not fail.
        this.lowAdhesionFlags.put(-100000., false);
        // Entries are read only up to the first location that does not increase; everything after
        // that is ignored, even if it would be in order again.
        for (int i = 0; i < input.trackProfile.redAdhLocations.length; i++) {

            //Check reversing order
            if (i > 0) {
                if (input.trackProfile.redAdhLocations[i] <= input.trackProfile.redAdhLocations[i-1]) {
                    break;
                }
            }

            //Read location and length
            double location = input.trackProfile.redAdhLocations[i];
            // The lengths array is indexed in step with the locations array, so it must be at
            // least as long for every location that is read.
            double length = input.trackProfile.redAdhLengths[i];

            //Add reduced adhesion locations
            this.reducedAdhesionLengths.put(location, length);

            //Enable reduced adhesion, merging with an active one
            Map.Entry earlierLocation = this.lowAdhesionFlags.lowerEntry(location);
            // When the area before this one is still active, the pending end flag at or after this
            // location is removed, so the two areas join into one stretch with a single end.
            if ((boolean) earlierLocation.getValue()) {
                Map.Entry redAdhCease = this.lowAdhesionFlags.ceilingEntry(location);
                if ((double) redAdhCease.getKey() > location + length + input.trainModel.getTrainLength()) {
                    continue;
                }
                lowAdhesionFlags.remove(redAdhCease.getKey());
            } else {
                // A start flag is only written when adhesion is not already reduced, so two true
                // flags never follow each other.
                this.lowAdhesionFlags.put(location, true);
            }

            //Disable reduced adhesion at end position of the train
            this.lowAdhesionFlags.put(location + length + input.trainModel.getTrainLength(), false);
        }

        //Gradients
        this.gradients = new TreeMap();

        /**
         * The minimum gradient below the train at each location that
         * requires recalculation.
         */
        this.minGradients = new TreeMap();

        /**
         * The resulting deceleration at a specified location, given
         * the gradients that a train will face at that location.
         */
        this.decelerations = new TreeMap();

        //Add gradients, starting with a flat track
        gradients.put(-100000., 0.);
        // The same strictly increasing rule as for reduced adhesion applies: reading stops at the
        // first location that does not increase.
        for (int i = 0; i < input.trackProfile.gradLocations.length; i++) {

            //Check reversing order
            if (i > 0) {
                if (input.trackProfile.gradLocations[i] <= input.trackProfile.gradLocations[i-1]) {
                    break;
                }
            }

            //Add gradient locations
            this.gradients.put(input.trackProfile.gradLocations[i], input.trackProfile.gradients[i]);
        }

        //Recalculate minimum gradients and decelerations
        minGradients.clear();
        decelerations.clear();

        //Calculate deceleration due to gradients
        for (Map.Entry lastGradient = gradients.lastEntry(); lastGradient != null; lastGradient = gradients.lowerEntry(lastGradient.getKey())) {


            /**
             * The local value for minimum gradient that corresponds
             * to the start of the train at the queried location.
             */
            double minGradientThroughTrain;

            /**
             * The local value for the deceleration caused by this
             * minimum gradient at the queried location.
             */
            double decelerationGradient;

            /**
             * The minimum gradient in the given location.
             */
            double minGradient;

            //Location of the gradient
            double location = (double) lastGradient.getKey();

            //Starting point.
            double startpointTrain = location - this.input.trainModel.getTrainLength();

            //Iterate the gradient existence
            Map.Entry queriedGradient = gradients.floorEntry(location);
            if (queriedGradient == null) {
                minGradient = 0.;
            } else {
                minGradient = (double) queriedGradient.getValue();
            }
            // This walks backwards over every gradient under a train whose front is at the
            // location, including the entry at or before the rear. The lowest of these values is
            // kept.
            while (true) {

                if (queriedGradient == null) {

                    //Set floor entry
                    minGradient = min(0., minGradient);
                    break;
                }

                //Check for lowest value
                if (minGradient > (double) queriedGradient.getValue()) {
                    minGradient = (double) queriedGradient.getValue();
                }

                //Check ending condition and progression
                if ((double) queriedGradient.getKey() <= startpointTrain) {
                    // The entry at or before the rear still lies under the train, so it is counted
                    // before the loop stops.
                    break;
                }
                queriedGradient = gradients.lowerEntry((double) queriedGradient.getKey());
            }

            minGradientThroughTrain = minGradient;
            decelerationGradient = gradientDeceleration(minGradientThroughTrain);
            this.minGradients.put((double) lastGradient.getKey(), (double) minGradientThroughTrain);
            this.decelerations.put((double) lastGradient.getKey(), (double) decelerationGradient);

            //Local values
            double endpointTrain = location + this.input.trainModel.getTrainLength();

            //Iterate the gradient existence
            queriedGradient = gradients.floorEntry(location);
            if (queriedGradient == null) {
                minGradient = 0.;
            } else {
                minGradient = (double) queriedGradient.getValue();
            }
            // This walks forwards over the gradients up to the location plus the train length, for
            // the key where the rear of the train leaves this gradient.
            while (true) {

                //Break on null
                if (queriedGradient == null) {
                    break;
                } else if ((double) queriedGradient.getKey() > endpointTrain) {
                    break;
                }

                //Check for lowest value
                if (minGradient > (double) queriedGradient.getValue()) {
                    minGradient = (double) queriedGradient.getValue();
                }

                //Cycle
                queriedGradient = gradients.higherEntry((double) queriedGradient.getKey());
            }

            minGradientThroughTrain = minGradient;
            decelerationGradient = gradientDeceleration(minGradientThroughTrain);
            // When keys coincide, a later put overwrites the earlier one, so the last value
            // written for a location is the one that stays.
            this.minGradients.put((double) lastGradient.getKey() + this.input.trainModel.getTrainLength(), minGradientThroughTrain);
            this.decelerations.put((double) lastGradient.getKey() + this.input.trainModel.getTrainLength(), decelerationGradient);
        }

        //Brake type
        brakeTypes = new TreeMap();
        // The start mask -1 has all bits set. The masks -2, -3 and -5 each clear low bits, and
        // every entry is ANDed with all earlier ones, so a brake that is inhibited stays inhibited
        // further along the track. For example, -2 & -3 = -4.
        brakeTypes.put(-100000., -1);
        // An inhibition location of NaN means that brake is never inhibited, so no entry is added.
        if (!isNaN(input.trackProfile.getInhRegBrakeLoc())) {
            brakeTypes.put(input.trackProfile.getInhRegBrakeLoc(), -2);
        }
        if (!isNaN(input.trackProfile.getInhMgBrakeLoc())) {
            brakeTypes.put(input.trackProfile.getInhMgBrakeLoc(), -3);
        }
        if (!isNaN(input.trackProfile.getInhEddyCurrentBrakeLoc())) {
            brakeTypes.put(input.trackProfile.getInhEddyCurrentBrakeLoc(), -5);
        }
        Map.Entry i = brakeTypes.firstEntry();
        // The fold starts from the first entry's own mask, so the first entry keeps its value.
        int mask = (int) i.getValue();
        while (i != null) {

            //Assign new mask and apply
            mask = mask & (int) i.getValue();
            brakeTypes.replace((double) i.getKey(), mask);

            //Take next
            i = brakeTypes.higherEntry((double) i.getKey());
        }
    }

    /**
     * Calculates the deceleration in m/s^2 from gradients in the
     * queried location.
     *
     * @param gradient    The gradient that the train will face.
     * @return            The deceleration in m/s^2 due to gradients.
     */
    private double gradientDeceleration(double gradient) {


        /**
         * The rotating mass as a percentage of the train mass.
         */
        double slaphappyKoeChanceMultiplier = 100. * this.input.trainModel.getRotMass() / this.input.trainModel.getTrainMass();

        //Calculate deceleration due to gradient, when effect is deceleration
        double gradientDeceleration;
        // A negative rotating mass selects fixed divisors. A rising gradient uses 1150 and all
        // others use 1020, giving different decelerations for up and down gradients.
        if (this.input.trainModel.getRotMass() < 0) {
            if (gradient > 0) {
                gradientDeceleration = -9.81 * gradient / 1150.;
            } else {
                gradientDeceleration = -9.81 * gradient / 1020.;
            }
        } else {
            // With a known rotating mass the divisor grows with its share of the train mass. For
            // example, a rotating mass of 5% gives 1000 + 50 = 1050.
            gradientDeceleration = -9.81 * gradient / (1000 + slaphappyKoeChanceMultiplier * 10);
        }

        return gradientDeceleration;
    }

    /**
     * Calculates the safe location to which the train may move before
     * applying EB with current emergency brake parameters.
     *
     * @param endSpeed        The speed that the train should arrive at
     *                        the safe brake location.
     * @param startLocation   The location of the last element in the
     *                        brake curve, which is equal to the start-
     *                        location if no curve exists.
     * @param startSpeed      The speed of the last element in the brake
     *                        curve, which is equal to the current speed
     *                        of the train in case no curve exists.
     * @return                The start/safe location of the brake curve,
     *                        NaN if it cannot be calculated.
     */
    final double safeBrakeLocation(double endSpeed, double startLocation, double startSpeed) {

        //Alias arguments
        double warningSpeed;
        warningSpeed = endSpeed;

        //Get arguments
        double velocity = startSpeed;
        double position = startLocation;

        // This integrates backwards from the target point. Each pass steps the speed up and the
        // position back until the speed reaches endSpeed. If startSpeed is already at least
        // endSpeed, startLocation is returned unchanged.
        while (velocity < warningSpeed) {


            /**
             * The deceleration characteristic of the remainder of the
             * brake curve, depending on the weighted brake mode
             * configuration, while not factoring in track conditions.
             */
            double netDeceleration;

            /**
             * The characteristics of possible low adhesion on the
             * parameter location.
             */
            Map.Entry workingLowAdhesion = lowAdhesionFlags.lowerEntry(position);
            if (workingLowAdhesion == null) {
                // A position at or before the -100000 sentinel has no lower entry, and the result
                // is negative infinity.
                return NEGATIVE_INFINITY;
            }

            /**
             * The location y at which the brake curve starts in order
             * to be able to reach the final location as can be read
             * from the track profile in the position parameter.
             */
            double positionBegin;

            /**
             * Acquire brake type.
             */
            Map.Entry workingBrakeType = brakeTypes.lowerEntry(position);
            if (workingBrakeType == null) {
                return NEGATIVE_INFINITY;
            }
            int brakeType = (int) workingBrakeType.getValue();

            //Deceleration of the available brakes
            netDeceleration = -this.input.trainModel.getA_brake_safe(velocity, brakeType);

            /**
             * The maximum deceleration under the effects of applied
             * available brakes and low adhesion.
             */
            if ((boolean) workingLowAdhesion.getValue()) {
                // The reduced-adhesion limit is applied only when the flag at this position is
                // true. The more negative value is the stronger braking, so the deceleration is
                // held to the limit only if it brakes harder than that limit.
                double lowAdhesionDeceleration = this.input.trainModel.getMaxAccLowAdh(this.input.nationalValues, brakeType);
                if (netDeceleration > lowAdhesionDeceleration) {

                    //Apply deceleration for low adhesion
                    netDeceleration = lowAdhesionDeceleration;
                }
            }

            //Acquire gradient
            Map.Entry gradient = this.decelerations.lowerEntry(position);
            if (gradient == null) {
                return NEGATIVE_INFINITY;
            }

            //Subtract the gradient deceleration
            netDeceleration -= (double) gradient.getValue();

            /**
             * The starting location of the working gradient to the
             * first element of this gradient having affect on the brake
             * curve.
             */
            double positionRailcar;

            //Calculate current location of the brake curve. Effect of the queried location is included.
            positionRailcar = (double) gradient.getKey();
            // The step ends at whichever change comes last before the position: gradient, adhesion
            // or brake type. Within the step all three stay constant.
            if ((double) workingLowAdhesion.getKey() > positionRailcar) {
                positionRailcar = (double) workingLowAdhesion.getKey();
            }
            if ((double) workingBrakeType.getKey() > positionRailcar) {
                positionRailcar = (double) workingBrakeType.getKey();
            }
            // This uses v^2 = v0^2 + 2*a*d. For example, a = -1 m/s^2, d = 100 m and v0 = 10 m/s
            // give v = sqrt(400) = 20 m/s. The sign of a is negative because the step runs
            // backwards.
            double nextVelocityRailcar = sqrt((2 * netDeceleration) * (position - positionRailcar) + velocity * velocity);

            //Check if the root makes sense
            if (!isFinite(nextVelocityRailcar)) {
                // A negative radicand gives NaN, and an infinite one gives infinity. Both stop the
                // curve with NaN.
                return NaN;
            }

            /**
             * Calculate the corrective factor for the value of arbitrarily
             * high acceleration changes and immediately get the
             * position where the brake curve should start.
             */
            Double correctiveSpeed;
            correctiveSpeed = this.input.trainModel.getHigherAccChange_eb(velocity);
            if (correctiveSpeed != null) {

                //Check for change from initial velocity
                if (nextVelocityRailcar > correctiveSpeed) {

                    //1. Set corrective speed, as it is lower.
                    nextVelocityRailcar = correctiveSpeed;

                    //2. Calculate improved position
                    positionBegin = position - 1./2. * (nextVelocityRailcar * nextVelocityRailcar - velocity * velocity) / netDeceleration;

                } else {
                    positionBegin = positionRailcar;
                }
            } else {
                positionBegin = positionRailcar;
            }

            //Check for change from target speed
            if (nextVelocityRailcar > warningSpeed) {

                //1. Set warning speed, as it is lower.
                nextVelocityRailcar = warningSpeed;

                //2. Update position
                positionBegin = position - 1./2. * (nextVelocityRailcar * nextVelocityRailcar - velocity * velocity) / netDeceleration;
            }

            //Move upwards by one step
            velocity = nextVelocityRailcar;
            position = positionBegin;
        }
        return position;
    }


    /**
     * Calculates the location at which a service brake application
     * must start with current service brake parameters.
     *
     * @param endSpeed        The speed that the train should arrive at
     *                        the service brake location.
     * @param startLocation   The location of the last element in the
     *                        brake curve, which is equal to the start-
     *                        location if no curve exists.
     * @param startSpeed      The speed of the last element in the brake
     *                        curve, which is equal to the current speed
     *                        of the train in case no curve exists.
     * @return                The start location of the brake curve.
     */
    final double serviceBrakeLocation(double endSpeed, double startLocation, double startSpeed) {

        //Alias arguments
        double warningSpeed;
        warningSpeed = endSpeed;

        //Get arguments
        double velocity = startSpeed;
        double position = startLocation;

        while (velocity < warningSpeed) {


            /**
             * The deceleration characteristic of the remainder of the
             * brake curve, depending on the weighted brake mode
             * configuration, while not factoring in track conditions.
             */
            double netDeceleration;

            /**
             * The location y at which the brake curve starts in order
             * to be able to reach the final location as can be read
             * from the track profile in the position parameter.
             */
            double positionBegin;

            /**
             * Acquire brake type.
             */
            Map.Entry workingBrakeType = brakeTypes.lowerEntry(position);
            if (workingBrakeType == null) {
                return NEGATIVE_INFINITY;
            }
            int brakeType = (int) workingBrakeType.getValue();

            //Deceleration of the available brakes
            netDeceleration = -this.input.trainModel.getA_brake_service(velocity, brakeType);

            //Acquire gradient
            Map.Entry gradient = this.decelerations.lowerEntry(position);
            if (gradient == null) {
                return NEGATIVE_INFINITY;
            }

            //Subtract the gradient deceleration
            netDeceleration -= (double) gradient.getValue();

            /**
             * The starting location of the working gradient to the
             * first element of this gradient having affect on the brake
             * curve.
             */
            double positionRailcar;

            //Calculate current location of the brake curve. Effect of the queried location is included.
            positionRailcar = (double) gradient.getKey();
            if ((double) workingBrakeType.getKey() > positionRailcar) {
                positionRailcar = (double) workingBrakeType.getKey();
            }
            // Unlike the emergency curve, this one takes no adhesion limit. A root that is not
            // finite stops the curve with NaN.
            double nextVelocityRailcar = sqrt((2 * netDeceleration) * (position - positionRailcar) + velocity * velocity);

            //Check if the root makes sense
            if (!isFinite(nextVelocityRailcar)) {
                return NaN;
            }

            /**
             * Calculate the corrective factor for the value of arbitrarily
             * high acceleration changes and immediately get the
             * position where the brake curve should start.
             */
            Double higherAcceleration;

            //Value retrieval
            higherAcceleration = this.input.trainModel.getHigherAccChange_sb(velocity);
            if (higherAcceleration != null) {

                //Check for change from initial velocity
                if (nextVelocityRailcar > higherAcceleration) {

                    //1. Set corrective speed, as it is lower.
                    nextVelocityRailcar = higherAcceleration;

                    //2. Calculate improved position
                    positionBegin = position - 1./2. * (nextVelocityRailcar * nextVelocityRailcar - velocity * velocity) / netDeceleration;

                } else {
                    positionBegin = positionRailcar;
                }
            } else {
                positionBegin = positionRailcar;
            }

            //Check for change from target speed
            if (nextVelocityRailcar > warningSpeed) {

                //1. Set warning speed, as it is lower.
                nextVelocityRailcar = warningSpeed;

                //2. Update position
                positionBegin = position - 1./2. * (nextVelocityRailcar * nextVelocityRailcar - velocity * velocity) / netDeceleration;
            }

            //Move upwards by one step
            velocity = nextVelocityRailcar;
            position = positionBegin;
        }
        return position;
    }


    /**
     * Calculates the operational location at which a normal service
     * brake application should start for the queried speed and location.
     *
     * @param endSpeed      The speed that the train should arrive at.
     * @param startLocation The location of the last element in the brake
     *                      curve, which is equal to the starting
     *                      location if no curve exists.
     * @param startSpeed    The speed of the last element in the brake
     *                      curve, which is equal to the current speed
     *                      of the train in case no curve exists.
     * @return The operational trigger location for normal service brake
     *         application.
     */
    final double normalServiceBrakeLocation(double endSpeed, double startLocation, double startSpeed) {

        //Alias arguments
        double warningSpeed;
        warningSpeed = endSpeed;

        //Get arguments
        double velocity = startSpeed;
        double position = startLocation;

        while (velocity < warningSpeed) {


            /**
             * The deceleration characteristic of the normal service
             * brake curve, while not factoring in track conditions.
             */
            double netDeceleration;

            /**
             * The location y at which the brake curve starts in order
             * to be able to reach the final location as can be read
             * from the track profile in the position parameter.
             */
            double positionBegin;

            //Acquire gradient
            Map.Entry gradient = this.minGradients.lowerEntry(position);
            if (gradient == null) {
                return NEGATIVE_INFINITY;
            }

            //Deceleration of the normal service brake on this gradient
            netDeceleration = -this.input.serviceBrakeModel.getA_normal_service(velocity, (double) gradient.getValue());

            /**
             * The starting location of the working gradient to the
             * first element of this gradient having affect on the brake
             * curve.
             */
            double positionRailcar;

            //Calculate current location of the brake curve. Effect of the queried location is included.
            positionRailcar = (double) gradient.getKey();
            double nextVelocityRailcar = sqrt((2 * netDeceleration) * (position - positionRailcar) + velocity * velocity);

            //Check if the root makes sense
            if (!isFinite(nextVelocityRailcar)) {
                return NaN;
            }

            /**
             * Calculate the corrective factor for the value of arbitrarily
             * high acceleration changes and immediately get the
             * position where the brake curve should start.
             */
            Double higherAcceleration;

            //Value retrieval
            higherAcceleration = this.input.serviceBrakeModel.getHigherAccChange(velocity, (double) gradient.getValue());
            if (higherAcceleration != null) {

                //Check for change from initial velocity
                if (nextVelocityRailcar > higherAcceleration) {

                    //1. Set corrective speed, as it is lower.
                    nextVelocityRailcar = higherAcceleration;

                    //2. Calculate improved position
                    positionBegin = position - 1./2. * (nextVelocityRailcar * nextVelocityRailcar - velocity * velocity) / netDeceleration;

                } else {
                    positionBegin = positionRailcar;
                }
            } else {
                positionBegin = positionRailcar;
            }

            //Check for change from target speed
            if (nextVelocityRailcar > warningSpeed) {

                //1. Set warning speed, as it is lower.
                nextVelocityRailcar = warningSpeed;

                //2. Update position
                positionBegin = position - 1./2. * (nextVelocityRailcar * nextVelocityRailcar - velocity * velocity) / netDeceleration;
            }

            //Move upwards by one step
            velocity = nextVelocityRailcar;
            position = positionBegin;
        }
        return position;
    }

    /**
     * At which locations reduced adhesion starts (true) or ends (false).
     */
    final TreeMap lowAdhesionFlags;
}
