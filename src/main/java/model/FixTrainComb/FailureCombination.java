package model.FixTrainComb;

import java.util.ArrayList;

/**
 * The class stores a combination of failed brake component elements with
 * its probability and the resulting deltas of the deceleration per speed
 * section and of the build up time.
 */
final class FailureCombination implements Comparable {

    /**
     * The train model for which the brake model is used.
     */
    private final FixTrainModelComb train;

    /**
     * The brake model for which the combination is checked.
     */
    private final FixBrakeModelComb brakeModel;

    /**
     * The models of the BrakeComponentModels used in the combination.
     */
    final ArrayList models;

    /**
     * The multiplicator of models (count of models) used for the combination.
     */
    final ArrayList counts;

    /**
     * The combination probability.
     */
    double probability;

    /**
     * Array containing the deltas of the deceleration for the failure
     * combination and each speed section.
     */
    double[] adDeltas;

    /**
     * The delta of the build up time resulting from the failure combination.
     */
    double buildUpDelta;

    /**
     * The brake model that created the combination.
     */
    private FixBrakeModelComb owner;

    /**
     * Ctor. Creates a copy of the given combination.
     *
     * @param comb The brake model that creates the combination.
     * @param j The combination to copy.
     */
    FailureCombination(final FixBrakeModelComb comb,
            final FailureCombination j) {
        // probability is first set to 1.0 and then overwritten by the copied value.
        super();
        this.owner = comb;
        this.probability = 1.0;
        this.train =  j.train;
        this.brakeModel = j.brakeModel;
        this.models = new ArrayList(j.models);
        this.counts = new ArrayList(j.counts);
        this.probability = j.probability;
        // The deltas are cloned so that changing the copy leaves the source combination intact;
        // j's adDeltas must not be null.
        this.adDeltas = (double[]) j.adDeltas.clone();
        this.buildUpDelta = j.buildUpDelta;
    }

    /**
     * Ctor.
     *
     * @param comb The brake model that creates the combination.
     * @param pTrain The train model.
     * @param m The brake model.
     */
    FailureCombination(final FixBrakeModelComb comb,
            final FixTrainModelComb pTrain,
            final FixBrakeModelComb m) {
        super();
        this.owner = comb;
        this.probability = 1.0;
        this.train = pTrain;
        this.brakeModel = m;
        // adDeltas stays null until computeProbability runs.
        this.models = new ArrayList(3);
        this.counts = new ArrayList(3);
    }

    /**
     * Computes the probability of the combination from the number of
     * possible element choices and the failure probabilities, and the
     * resulting deceleration and build up time deltas.
     *
     * @return The probability of the combination, 0 if the combination is
     * not possible or less probable than 1E-9, 1 if models and counts
     * differ in size.
     */
    final double computeProbability() {

        int[] remainingElements = (int[]) this.brakeModel.nomAvailElements.clone();
        // A size mismatch returns 1 without updating probability or deltas.
        if (models.size() != counts.size()) {
            return 1;
        }
        this.probability = 1;
        for (int i = 0; i < models.size(); i++) {
                BrakeFailureModel model1 = (BrakeFailureModel) models.get(i);
                Object o = counts.get(i);
                int idx = this.train.getBrakeComponentModelIdx(model1);
                remainingElements[idx] = remainingElements[idx]
                        - ((Integer) o).intValue();
                // If lower than zero: some element needed for the
                // current counts of failing elements is not available
                if (remainingElements[idx] < 0) {
                    return 0;
                }
                // Determine permutations (binomial coefficient)
                double permutations;
                // Computes C(n, c) as a product, e.g. n 4, c 2: 3·(4/2) = 6. The partial products
                // are binomial coefficients themselves, so they stay finite whenever the result
                // does.
                permutations = brakeModel.nomAvailElements[idx]
                        - ((Integer) o).intValue() + 1;
                for (int k = 2; k <= ((Integer) o).intValue(); k++) {
                    permutations = permutations
                            * ((double) (brakeModel.nomAvailElements[idx]
                            - ((Integer) o).intValue() + k) / k);
                }
                // Example: 6 choices with pfd 1E-3 twice gives 6·1E-6 = 6E-6.
                this.probability = this.probability * (permutations
                        * Math.pow(model1.pfd, ((Integer) o)));

                // prune low p combinations
                if (this.probability < 1E-9) {
                    return 0;
                }
            }

            boolean[] usedComponents = new boolean[train.
                    getNBrakeComponentsModels()];
            for (int i = 0; i < usedComponents.length; i++) {
                usedComponents[i] = true;
            }
            adDeltas = new double[7];
            buildUpDelta = 0;
            for (int i = 0; i < usedComponents.length; i++) {
                if (!usedComponents[i]) {
                    continue;
                }
                BrakeFailureModel fm = train.getBrakeComponentModel(i);
                // Number of elements of fm not available in this
                // combination
                int nAvailEl = fm.nEl_train - remainingElements[i];
                for (int ss = 0; ss < 7; ss++) {
                    this.adDeltas[ss] = this.adDeltas[ss] + nAvailEl * fm.getDAD(ss);
                }
                this.buildUpDelta = this.buildUpDelta + nAvailEl * fm.getDTBuildUp();

                // A failed single element masks its included failures; only later indices are
                // skipped.
                if (fm.nEl_train == 1 && remainingElements[i] == 0) {
                    // The only element of the train has failed: its
                    // included failures are not counted separately
                    for (int inc = 0; inc < fm.includedFailures.size(); inc++) {
                        BrakeFailureModel inclm = (BrakeFailureModel) fm.includedFailures.get(inc);
                        int idx = train.getBrakeComponentModelIdx(inclm);
                        usedComponents[idx] = false;
                    }
                }
            }

        return this.probability;
    }

    /**
     * Is called by the sort algorithm to evaluate the grade of
     * severeness of  two combinations. Simply returns if this object
     * probability is geater, equal to or smaller than the given combination.
     *
     * @param o2 The other combination to use for comparison.
     * @return An int that indicates the relationship between
     * the two objects.
     * Zero indicates equal probabilities.
     * Positive number indicates this objects is greater
     * than the given object.
     * Negative number indicates this objects is smaller
     * than the given object.
     */
    @Override
    public final int compareTo(final Object o2) {
        FailureCombination j1 = this;
        FailureCombination j2 = (FailureCombination) o2;
        // Orders by ascending probability; callers use reverseOrder for highest first.
        if (j1.probability > j2.probability) {
            return 1;
        } else {
            return (j1.probability < j2.probability) ? (-1) : (0);
        }
    }
}
