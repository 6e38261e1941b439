package model.FixTrainComb;

import java.util.ArrayList;
import java.util.Collections;

import model.FixBrakeModelBL3;

import view.TextOutput;
import view.TextOutput.TextCategories;

/**
 * The class implements brake model for fixed train combination.
 */
public class FixBrakeModelComb extends FixBrakeModelBL3 {

    /**
     * The train model for which the brake model is used.
     */
    private final FixTrainModelComb train;

    /**
     * The nominal number of available elements for each brake component
     * model of the train.
     */
    int[] nomAvailElements;

    /**
     * The failure combinations of the brake model with their probabilities
     * and deceleration/build up time deltas.
     */
    private ArrayList combinations;

    /**
     * The fractiles of the normal distribution used for the certainty
     * levels.
     */
    private static final double[] zScores = {0, 1.282, 2.326, 3.09, 3.719, 4.265,
        4.753, 5.199, 5.612, 5.998};

    /**
     * Ctor.
     *
     * @param calcModel The train model for which the brake model is created.
     * @param brakemodelindex The brake model index of brake model to create.
     * @param ini Not evaluated.
     */
    FixBrakeModelComb(final FixTrainModelComb calcModel,
            final int brakemodelindex, boolean ini) {

        super(calcModel, brakemodelindex);
        this.train = calcModel;
        // NaN marks the service build up time as unset until the end of this constructor; an early
        // return leaves it NaN.
        T_brake_service = Double.NaN;

        // Starts from each component's section value in this brake model index, then zeroes the
        // included failures of absent components.
        int[] nomAvailElems = new int[
                train.getNBrakeComponentsModels()];
        for (int i = 0; i < train.getNBrakeComponentsModels(); i++) {
            nomAvailElems[i] =
                    train.getBrakeComponentModel(i).sectionValue(this.brakemodelindex);
        }
        // If a brake component is not available, all included failures
        // are set to 0 available elements.
        for (int i = 0; i < train.getNBrakeComponentsModels(); i++) {
            BrakeFailureModel fm = train.getBrakeComponentModel(i);
            if (fm.sectionValue(this.brakemodelindex) == 0) {
                for (int inc = 0; inc < fm.getNInclusions(); inc++) {
                    BrakeFailureModel inclm = (BrakeFailureModel) fm.
                            includedFailures.get(inc);
                    // The index is looked up through the included model's own project.
                    int idx = inclm.project.getBrakeComponentModelIdx(inclm);
                    nomAvailElems[idx] = 0;
                }
            }
        }

        this.nomAvailElements = nomAvailElems;

        // The list is filled recursively; on false the constructor stops and no K factors or
        // service values are computed.
        if (!enumerateCombinations(null)) {
            return;
        }

        // Sort combinations by probability, highest first
        Collections.sort(combinations, Collections.reverseOrder());

            // Fractile 0 must run first, because it sets AD_nom and T_EB_nom, which later
            // fractiles divide by.
            for (int fractile = 0; fractile <= 9; fractile++) {
                // Evaluate impact on deceleration and build up time of all
                // combinations with a probability above the fractile limit.
                FailureCombination worstCaseA
                        = new FailureCombination(FixBrakeModelComb.this,
                        FixBrakeModelComb.this.train, FixBrakeModelComb.this);
                // A combination with no failures gives the base deltas that the worst case starts
                // from.
                worstCaseA.computeProbability();
                double[] adDeltas = worstCaseA.adDeltas;
                double buildUpDelta = worstCaseA.buildUpDelta;

                for (Object o : combinations) {
                    FailureCombination fc = (FailureCombination) o;
                    // The list is sorted by descending probability, so the first combination at or
                    // below the limit ends the scan.
                    if (fc.probability <= EBCL_LIMITS[fractile]) {
                        break;
                    }
                    for (int i = 0; i < 7; i++) {
                        // Deceleration deltas are worst when most negative, so the minimum is
                        // kept; build up delta keeps the maximum.
                        if (fc.adDeltas[i] < adDeltas[i]) {
                            adDeltas[i] = fc.adDeltas[i];
                        }
                    }
                    if (fc.buildUpDelta > buildUpDelta) {
                        buildUpDelta = fc.buildUpDelta;
                    }
                }
                for (int ss = 0; ss < 7; ss++) {
                    double currentAD_nom = train.decelerations[ss] + adDeltas[ss];
                    double adStdDev = train.decelStddevs[ss];
                    // Standard deviation scaled with the relative change of
                    // the deceleration
                    double currentStdDev = adStdDev * zScores[fractile]
                            * (1 + adDeltas[ss] / train.decelerations[ss]);
                    currentAD_nom = currentAD_nom - currentStdDev;

                    if (currentAD_nom < 0) {
                        currentAD_nom = 0;
                    }
                    // zScores[0] is 0, so the first fractile gives the
                    // nominal value
                    if (fractile == 0) {
                        this.AD_nom[ss] = currentAD_nom;
                    }

                    // If AD_nom is 0 for this section, this gives NaN, or infinity when the
                    // current value is above 0.
                    K_dry[ss][fractile] = currentAD_nom / this.AD_nom[ss];
                }

                double currentT_EB_build_up = train.getT_EB_build_up_nom()
                        + buildUpDelta;
                currentT_EB_build_up = currentT_EB_build_up
                        + train.buildupStddev * zScores[fractile];

                // zScores[0] is 0, so the first fractile gives the
                // nominal value
                if (fractile == 0) {
                    T_EB_nom = currentT_EB_build_up;
                }
                // A T_EB_nom of 0 makes these factors NaN or infinite.
                K_T_EB_build_up[fractile] = currentT_EB_build_up / T_EB_nom;
            }

        // Deceleration on low adhesion: sum up the deceleration changes of
        // the available brake components.
        boolean[] usedComponents = new boolean[train.
                getNBrakeComponentsModels()];
        for (int i = 0; i < usedComponents.length; i++) {
            usedComponents[i] = true;
        }
        // Adhesion independent components are summed up separately.
        double[] additionalAD = new double[7];
        double[] additionalADAdhesionIndependent
                = new double[7];
        double[] additionalADLowAdh = new double[7];
        for (int i = 0; i < usedComponents.length; i++) {
            if (!usedComponents[i]) {
                continue;
            }
            BrakeFailureModel fm = train.getBrakeComponentModel(i);
            if (fm.nEl_train == 0) {
                // Not part of train set
                continue;
            }
            // nomAvailElements already reflects zeroing by absent including components.
            int nAvailEl = this.getNomAvailElements(i);
            if (nAvailEl == 0) {
                // Brake component not available in this brake model
                for (int inc = 0; inc < fm.includedFailures.size(); inc++) {
                    BrakeFailureModel inclm = (BrakeFailureModel) fm.includedFailures.get(inc);
                    int idx = train.getBrakeComponentModelIdx(inclm);
                    // Excludes the included failures; only indices after i are then skipped, since
                    // earlier ones were already processed.
                    usedComponents[idx] = false;
                }
            } else if (nAvailEl == 1 && !fm.includedFailures.isEmpty()) {
                // A single element with inclusions is not taken into account
                continue;
            } else if (fm.isAdhesionIndependent) {
                for (int ss = 0; ss < 7; ss++) {
                    additionalADAdhesionIndependent[ss]
                            = additionalADAdhesionIndependent[ss]
                            + nAvailEl * fm.getDAD(ss);

                }
            } else {
                for (int ss = 0; ss < 7; ss++) {
                    double adFm = fm.getDAD(ss);
                    additionalAD[ss] = additionalAD[ss] + nAvailEl * adFm;
                    additionalADLowAdh[ss] = additionalADLowAdh[ss]
                            + nAvailEl * adFm
                            * fm.getDecDecelLowAdh();
                }
            }
        }

        for (int ss = 0; ss < 7; ss++) {
            if (this.AD_nom[ss] > 0) {
                // The sum exceeding 0.02 means the component deltas fall short of the whole
                // deceleration.
                if (AD_nom[ss] + additionalAD[ss] + additionalADAdhesionIndependent[ss]
                        > 0.02) {
                    TextOutput.addTextIfNew("Warning: Sum of deceleration changes of components"
                            + " is less than overall deceleration in speed section " + ss
                             + ". Either some brake component is missing or the effects are not correctly stated.",
                             TextCategories.Warning);
                } else if (AD_nom[ss] + additionalAD[ss] + additionalADAdhesionIndependent[ss]
                        < -0.02) {
                    TextOutput.addTextIfNew("Hint: Sum of deceleration changes of components"
                            + " is greater than overall deceleration in speed section " + ss
                            + ". Kwet is estimated based on given values.",
                            TextCategories.Hint);
                }
                // Only the adhesion-dependent deltas, scaled by the low-adhesion factor, reduce
                // the wet deceleration; negative results clamp to 0.
                K_wet[ss] = (AD_nom[ss] + additionalADLowAdh[ss]) / this.AD_nom[ss];
                if (K_wet[ss] < 0) {
                    K_wet[ss] = 0;
                }
            } else {
                K_wet[ss] = 0;
            }
        }

        // Service brake values: the effects of the available components that
        // are not used by the service brake are added to the nominal
        // deceleration and build up time.
        boolean[] usedComponents0 = new boolean[train.
                getNBrakeComponentsModels()];
        for (int i = 0; i < usedComponents0.length; i++) {
            usedComponents0[i] = true;
        }
        double[] additionalAD0 = new double[7];
        // Build up time
        double additionalT0 = 0;
        for (int i = 0; i < usedComponents0.length; i++) {
            if (!usedComponents0[i]) {
                continue;
            }
            BrakeFailureModel fm = train.getBrakeComponentModel(i);
            // Components used by the service brake add nothing to the service values.
            if (fm.isUsedBySB) {
                continue;
            }

            for (int ss = 0; ss < 7; ss++) {
                additionalAD0[ss] = additionalAD0[ss]
                        + nomAvailElements[i] * fm.getDAD(ss);

            }
            additionalT0 = additionalT0 + nomAvailElements[i] * fm.getDTBuildUp();

            // Only single-element components exclude their inclusions here, unlike the loop above,
            // which uses availability.
            if (fm.nEl_train == 1) {
                // Only one element per train: its included failures are
                // not counted separately
                for (int inc = 0; inc < fm.includedFailures.size(); inc++) {
                    BrakeFailureModel inclm = (BrakeFailureModel) fm.includedFailures.get(inc);
                    int idx = train.getBrakeComponentModelIdx(inclm);
                    usedComponents0[idx] = false;
                }
            }
        }

        for (int ss = 0; ss < 7; ss++) {
            A_brake_service[ss] = this.AD_nom[ss]
                    + additionalAD0[ss];
            if (A_brake_service[ss] < 0) {
                A_brake_service[ss] = 0;
            }
        }

        // Uses T_EB_nom, so it depends on fractile 0 having run.
        T_brake_service = T_EB_nom + additionalT0;

    }

    /**
     * Find nominal, number of available elements in the brake model,
     * corresponding to an index of a BrakeFailureModel.
     *
     * @param brakeModelIndex The index of the brake component model.
     * @return The number of elements. Returns -1 if the index
     * is out of range.
     */
    public int getNomAvailElements(final int brakeModelIndex) {

        // A negative index is not checked and throws.
        if (brakeModelIndex < this.nomAvailElements.length) {
            return this.nomAvailElements[brakeModelIndex];
        } else {
            return -1;
        }
    }

    /**
     * By recursive calls, creates the list of failure combinations whose
     * probability is above 1E-9. Each combination is derived from the
     * previous one by either failing one more element of its last failure
     * type or by adding a failure of a later brake component model.
     *
     * @param previousCombination The previous combination from which the
     * next one is derived. Set to null to start from scratch.
     * @return <code>true</code>, if the enumeration completed, otherwise
     * <code>false</code>.
     */
    private boolean enumerateCombinations(
            final FailureCombination previousCombination) {

        if (previousCombination == null) {
            this.combinations = new ArrayList();
            // Start failure combinations with one failed element
            // for each type of brake component.
            for (int i = 0; i < train.getNBrakeComponentsModels(); i++) {
                // Skip failures which are too unlikely to occur
                if (train.getBrakeComponentModel(i).pfd < 1E-9) {
                    continue;
                }

                FailureCombination fc = new FailureCombination(
                        FixBrakeModelComb.this, FixBrakeModelComb.this.train,
                        FixBrakeModelComb.this);
                fc.models.add(train.getBrakeComponentModel(i));
                fc.counts.add(Integer.valueOf(1));
                if (fc.computeProbability() > 1E-9) {
                    this.combinations.add(fc);
                    // go deeper...
                    if (!enumerateCombinations(fc)) {
                        return false;
                    }
                }
            }

        } else {
            // Go deeper with at least one failure, but do not use
            // an earlier element type (avoid multiple counting.)
            BrakeFailureModel lastFailure = (BrakeFailureModel)
                    previousCombination.models.get(previousCombination.models.size() - 1);
            int lastCount = (Integer) previousCombination.counts
                    .get(previousCombination.counts.size() - 1);
            // The count may grow only while failed elements stay below the available count of that
            // type.
            if (lastFailure.sectionValue(brakemodelindex) - lastCount > 0) {
                // There is a spare element of the last failure type,
                // so its count can be increased by 1
                FailureCombination fc = new FailureCombination(
                        FixBrakeModelComb.this, previousCombination);
                fc.counts.set(previousCombination.counts.size() - 1, lastCount + 1);
                if (fc.computeProbability() > 1E-9) {
                    this.combinations.add(fc);
                    if (!enumerateCombinations(fc)) {
                        return false;
                    }
                }
            }

            // Add one failure of each later brake component model
            for (int i = train.getBrakeComponentModelIdx(lastFailure) + 1;
                    i < train.getNBrakeComponentsModels(); i++) {
                // Skip failures which are too unlikely to occur
                if (train.getBrakeComponentModel(i).pfd < 1E-9) {
                    continue;
                }
                FailureCombination fc = new FailureCombination(
                        FixBrakeModelComb.this, previousCombination);
                fc.models.add(train.getBrakeComponentModel(i));
                fc.counts.add(Integer.valueOf(1));
                if (fc.computeProbability() > 1E-9) {
                    this.combinations.add(fc);
                    if (!enumerateCombinations(fc)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }
}
