package model.FlexibleTrain;

import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import model.Conversions;
import model.EditReturn;
import model.NationalValuesBL3;
import model.Project.CreationStates;
import model.TrainModel;
import model.TrainModel.BrakePositions;

import org.jdom2.Element;

import presenter.ProgressMonitor;

/**
 * FlexibleTrainModelBL3 extends TrainModel and adds the additional train parameters specific for FlexibleTrainModel.
 */
public final class FlexibleTrainModelBL3 extends TrainModel {
    /**
     * Five rows of cubic coefficients c0 + c1*p + c2*p^2 + c3*p^3 in brake percentage p; row k
     * gives the deceleration for the k-th speed band of calcBrakeCurves, the first band having its
     * own linear formula.
     */
    private static final double[][] coefficientTable = new double[][]{{0.0663, 0.00472, 0.000061, -0.00000063},
            {0.13, 0.00514, -0.00000454, 0.000000273}, {0.0479, 0.00581, -0.00000676, 0.0000000558},
            {0.048, 0.00552, -0.00000385, 0.00000003}, {0.0559, 0.00506, 0.00000166, 0.00000000323}};
    /**
     * Defaults to 100 for new trains; loading sets it to 0.0 when the element is missing.
     */
    double brakePercentage = 100.0;
    boolean adhIndBrakes;

    // all values are calculated in calcNominalModels or during initForCalculation

    // brake curves
    private double[] vLimitEb, adEbNom;
    private double[] vLimitSb, adSbNom;
    // brake times
    private double tEb, tSb;
    // speeds at which the braking acceleration changes
    private TreeSet accChangeEbKeys;
    private TreeSet accChangeSbKeys;
    // additional values for A_brake_safe
    private TreeMap speedFactorsFgFp;
    private TreeMap speedFactorsPp;
    private TreeMap trainLengthFactors;

    /**
     * FlexibleTrainModel constructor.
     *
     * @param inPkg A reference to the Package containing this TrainModel.
     * @param name  The name of this TrainModel.
     */
    public FlexibleTrainModelBL3(model.Package inPkg, String name) {
        super(inPkg, name);
    }

    /**
     * FlexibleTrainModel constructor used when data is loaded from a Package. This constructor loads FlexibleTrain from
     * Legacy as well as PackMember Xmls (double namespace ambiguity)
     *
     * @param inPkg     A reference to the Package containing this TrainModel.
     * @param name      The name of this TrainModel.
     * @param trainData The XML element containing the train data for this train model.
     */
    public FlexibleTrainModelBL3(model.Package inPkg, String name, Element trainData) {
        super(inPkg, name, trainData);
        // The base constructor could not load common data, so the status it set is kept and no
        // flexible data is read.
        if (status != CreationStates.OK) {
            return;
        }
        boolean loadSuccessful;
        // Reference comparison against TMNS decides the format: TMNS means legacy, any other
        // namespace means package member.
        if (trainData.getNamespace() == TMNS) {
            // legacy
            loadSuccessful = loadLegacyXml(trainData);
        } else {
            //packmember
            loadSuccessful = loadPackMemberXml(trainData);
        }
        if (loadSuccessful) {
            status = CreationStates.OK;
        } else {
            status = CreationStates.NOK;
        }
    }

    /**
     * FlexibleTrainModel constructor that copies the data of an existing train.
     *
     * @param inPkg               A reference to the Package containing this TrainModel.
     * @param name                The name of this TrainModel.
     * @param sourceTrainBaseLine The train from which the data are copied.
     */
    public FlexibleTrainModelBL3(model.Package inPkg, String name, FlexibleTrainModelBL3 sourceTrainBaseLine) {
        super(inPkg, name, sourceTrainBaseLine);
        brakePercentage = sourceTrainBaseLine.brakePercentage;
        adhIndBrakes = sourceTrainBaseLine.adhIndBrakes;
    }

    private boolean loadPackMemberXml(Element trainData) {
        Element flexData;
        // A missing TrainDataFlexible element makes the whole load fail, unlike a missing brake
        // percentage.
        if (((flexData = trainData.getChild("TrainDataFlexible")) == null)) {
            return false;
        }
        String data;
        if ((data = flexData.getChildText("BRAKE_PERCENTAGE")) == null) {
            // A missing value becomes 0.0; an unparsable one also falls back to 0.0 via the
            // conversion default.
            brakePercentage = 0.0;
        } else {
            brakePercentage = Conversions.string2double(data, 0.0);
        }
        adhIndBrakes = Conversions.string2boolean(flexData.getChildText("ADHES_IND_BRAKES"), false);
        return true;
    }

    private boolean loadLegacyXml(Element elem) {
        Element trData;
        if ((trData = elem.getChild("FlexTrainData", TMNS)) == null) {
            return false;
        }
        // brakePercentage is 0.0 if it is missing in the XML
        String dataString;

        if ((dataString = trData.getChildText("BrakePercentage", TMNS)) == null) {
            brakePercentage = 0.0;
        } else {
            brakePercentage = Conversions.string2double(dataString, 0.0);
        }
        adhIndBrakes = Conversions.string2boolean(trData.getChildText("AdhesIndBrakes", TMNS), false);
        return true;
    }

    @Override
    public boolean reload(Element trainData) {
        // Base data must reload first; its failure stops reading the flexible fields.
        if (!super.reload(trainData)) {
            return false;
        }
        if (trainData.getNamespace() == TMNS) {
            return loadLegacyXml(trainData);
        } else {
            return loadPackMemberXml(trainData);
        }
    }

    /**
     * Marshals this train model to XML and adds the FlexTrainData element.
     *
     * @param namespaceprefix the namespace prefix passed on to the base class
     * @return element containing the train model data
     */
    @Override
    public Element marshalToXml(String namespaceprefix) {
        Element ret = super.marshalToXml(namespaceprefix);
        Element flexTrainData = new Element("FlexTrainData", TMNS);

        // BrakePercentage
        Element brakePercentage;
        brakePercentage = new Element("BrakePercentage", TMNS);
        // Always written in legacy TMNS form, so a train loaded from package-member XML is saved
        // in the legacy layout.
        brakePercentage.setText(Double.toString(this.brakePercentage));
        flexTrainData.addContent(brakePercentage);
        // AdhIndBrakes
        Element adhIndBrakes;
        adhIndBrakes = new Element("AdhesIndBrakes", TMNS);
        adhIndBrakes.setText(Boolean.toString(this.adhIndBrakes));
        flexTrainData.addContent(adhIndBrakes);

        ret.addContent(flexTrainData);

        return ret;
    }

    /**
     * Returns the train's brake percentage, which is a fundamental value for the calculation of the brake deceleration.
     *
     * @return train's brake percentage
     */
    public double getBrakePercentage() {
        return brakePercentage;
    }

    /**
     * Sets the train brake percentage to the given value and creates an undo record.
     *
     * @param brakePercentage new brake percentage
     * @return EditCode if data was changed and an undo record or error message
     */
    public EditReturn setBrakePercentage(double brakePercentage) {
        // Exact equality; setting the same value yields no undo record and no change notification.
        if (this.brakePercentage == brakePercentage) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        // The undo record is built before the assignment so it can capture the old value.
        BrakePercentageUndo undoEdit = new BrakePercentageUndo(this, SingleValueConstantsTwo.value);

        this.brakePercentage = brakePercentage;

        setChanged();
        // Derived curves and times now depend on a stale percentage until recalculated.
        declareValuesInvalid();

        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undoEdit);
    }

    @Override
    public boolean hasAdhIndBrakes(int bRand) {
        return this.adhIndBrakes;
    }

    /**
     * Sets the train brake adhesion indication to the given value and creates an undo record.
     *
     * @param adhIndBrakes new brake adhesion indication
     * @return EditCode if data was changed and an undo record or error message
     */
    public EditReturn setAdhIndBrakes(boolean adhIndBrakes) {
        if (this.adhIndBrakes == adhIndBrakes) {
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        }
        // Created before the new flag is stored, so the old flag is what undo restores.
        AdhIndBrakesUndo undoEdit = new AdhIndBrakesUndo(this, SingleValueConstants.value);

        this.adhIndBrakes = adhIndBrakes;

        setChanged();
        declareValuesInvalid();

        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undoEdit);
    }

    /**
     * Calculates the private data fields containing information calculated by the flexible train model. Does not rely
     * on national values.
     */
    public void calcNominalModels() {
        // Emergency and service curves differ only in the 135 cap applied to the service curve.
        calcBrakeCurves(PairValueConstants.first);
        calcBrakeCurves(PairValueConstants.second);

        calcBrakeTimes();

        // Marks derived values usable even though no national values were read; speed-factor
        // tables stay as they were.
        declareValuesValid();
    }

    @Override
    public boolean initForCalculation(ProgressMonitor progressMonitor, NationalValuesBL3 nv) {
        super.initForCalculation(progressMonitor, nv);
        // The base init runs even when nv is null, but then none of the derived tables are built.
        if (nv == null) {
            return false;
        }
        calcBrakeCurves(PairValueConstants.first);
        calcBrakeCurves(PairValueConstants.second);

        calcBrakeTimes();

        // speedFactorsFgFp for A_brake_safe
        speedFactorsFgFp = new TreeMap();
        // Index 0 is always taken; after that the first non-positive speed ends the table. Speeds
        // are in km/h and divided by 3.6 to give m/s keys.
        for (int ii = 0; ii < nv.getKV_int_Length() && (ii <= 0 || !(nv.getKV_int_F_v(ii) <= 0)); ii++) {
            speedFactorsFgFp.put(nv.getKV_int_F_v(ii) / 3.6, nv.getKV_int_F(ii));
        }

        // speedFactorsPp for A_brake_safe
        speedFactorsPp = new TreeMap();
        // Holds the largest nominal emergency deceleration in adEbNom, not a speed; it selects
        // between the Pa and Pb factors.
        double maxSpeed = 0.0;
        double PaValue;

        // get the maximum nominal emergency brake deceleration from the adEbNom profile
        for (int ii = 0; ii < adEbNom.length; ii++) {
            // adEbNom must already be filled, so calcBrakeCurves has to run before this loop.
            if (adEbNom[ii] > maxSpeed) {
                maxSpeed = adEbNom[ii];
            }
        }

        for (int ii = 0; ii < nv.getKV_int_Length() && (ii <= 0 || !(nv.getKV_int_P_v(ii) <= 0)); ii++) {
            // If P-Value restricted to 1 value no interpolation is necessary

            if (maxSpeed <= nv.getA_P12()) {
                PaValue = nv.getKV_int_Pa(ii);
            } else if (maxSpeed >= nv.getA_P23()) {
                PaValue = nv.getKV_int_Pb(ii);
                // Need for interpolation
            } else {
                // Linear interpolation between A_P12 and A_P23. Example: A_P12 1.0, A_P23 1.5,
                // deceleration 1.2, Pa 0.9, Pb 0.8 gives 0.9 + 0.4 * (-0.1) = 0.86.
                PaValue = nv.getKV_int_Pa(ii) + ((maxSpeed - nv.getA_P12()) / (nv.getA_P23() - nv.getA_P12())) * (nv
                        .getKV_int_Pb(ii) - nv.getKV_int_Pa(ii));
            }

            speedFactorsPp.put(nv.getKV_int_P_v(ii) / 3.6, PaValue);
        }

        // trainLengthFactors for A_brake_safe
        trainLengthFactors = new TreeMap();
        // Same terminator rule: entry 0 always, then stop at the first length of 0 or less.
        for (int ii = 0; ii < nv.getKR_int_Length() && (ii <= 0 || !(nv.getKR_int_l(ii) <= 0.0)); ii++) {
            trainLengthFactors.put(nv.getKR_int_l(ii), nv.getKR_int(ii));
        }

        // for Ad_change_eb
        accChangeEbKeys = new TreeSet();
        for (double aVLimitEb : vLimitEb) {
            // Every curve breakpoint is a speed where the emergency deceleration steps.
            accChangeEbKeys.add(aVLimitEb);
        }
        // distinguish according to brake position and add the corresponding Keys
        if (brakePosition == BrakePositions.FG) {
            for (int ii = 0; ii < nv.getKV_int_Length(); ii++) {
                accChangeEbKeys.add(nv.getKV_int_F_v(ii) / 3.6);
            }
        } else if (brakePosition == BrakePositions.FP) {
            for (int ii = 0; ii < nv.getKV_int_Length(); ii++) {
                accChangeEbKeys.add(nv.getKV_int_P_v(ii) / 3.6);
            }
        } else if (brakePosition == BrakePositions.PP) {
            for (int ii = 0; ii < nv.getKV_int_Length(); ii++) {
                accChangeEbKeys.add(nv.getKV_int_P_v(ii) / 3.6);
            }
        }

        // Keys of the factor map used by getA_brake_safe are added too, so every speed where the
        // safe deceleration jumps is a change point.
        if (brakePosition == BrakePositions.PP) {
            accChangeEbKeys.addAll(speedFactorsPp.keySet());
        } else {
            accChangeEbKeys.addAll(speedFactorsFgFp.keySet());
        }

        // Service keys contain only curve breakpoints; no national factors apply to the service
        // curve.
        accChangeSbKeys = new TreeSet();
        for (double aVLimitSb : vLimitSb) {
            accChangeSbKeys.add(aVLimitSb);
        }

        declareValuesValid();
        return true;
    }

    /**
     * Calculates the corresponding brake curve according to the desired emergency or service brake value
     *
     * @param relevantBrake PairValueConstants.first = emergency brake; PairValueConstants.second = service brake
     */
    private void calcBrakeCurves(int relevantBrake) {
        double[] vLimit;

        double[] adNom;
        double percentage = brakePercentage;

        // With different vLimits BS conditions apply
        double vLimitBs;

        // Only the service curve caps the percentage at 135; the emergency curve uses the full
        // value.
        if ((relevantBrake == PairValueConstants.second) && (brakePercentage > 135.0)) {
            percentage = 135.0;
        }

        // Speed in km/h where the constant low-speed deceleration ends. Example: p = 100 gives
        // 16.85 * 100^0.428, about 121 km/h, so the 150 km/h branch applies.
        vLimitBs = 16.85 * Math.pow(percentage, 0.428);

        // BS condition 1
        if (vLimitBs <= 100.0) {
            // Breakpoints are in m/s. Each band starts at its vLimit entry; only table bands above
            // vLimitBs are kept.
            vLimit = new double[]{0.0, vLimitBs / 3.6, 100.0 / 3.6, 120.0 / 3.6, 150.0 / 3.6, 180.0 / 3.6};
            adNom = new double[6];
            // Example: p = 100 gives 0.076 + 0.75 = 0.826 for speeds below vLimitBs.
            adNom[0] = 0.076 + 0.0075 * percentage;
            for (int ii = 1; ii < 6; ii++) {
                adNom[ii] = coefficientTable[ii - 1][0] + coefficientTable[ii - 1][1] * percentage
                        + coefficientTable[ii - 1][2] * percentage * percentage
                        + coefficientTable[ii - 1][3] * percentage * percentage * percentage;
            }
            // BS condition 2
        } else if (vLimitBs <= 120.0) {
            vLimit = new double[]{0.0, vLimitBs / 3.6, 120.0 / 3.6, 150.0 / 3.6, 180.0 / 3.6};
            adNom = new double[5];
            adNom[0] = 0.076 + 0.0075 * percentage;
            // Starts at ii = 2 to drop the first table row, whose band ends at 100 km/h, below
            // vLimitBs; adNom index is shifted by 1.
            for (int ii = 2; ii < 6; ii++) {
                adNom[ii - 1] = coefficientTable[ii - 1][0] + coefficientTable[ii - 1][1] * percentage
                        + coefficientTable[ii - 1][2] * percentage * percentage
                        + coefficientTable[ii - 1][3] * percentage * percentage * percentage;
            }
        } else if (vLimitBs <= 150.0) {
            vLimit = new double[]{0.0, vLimitBs / 3.6, 150.0 / 3.6, 180.0 / 3.6};
            adNom = new double[4];
            adNom[0] = 0.076 + 0.0075 * percentage;
            // Rows 1 and 2 are skipped since vLimitBs is above 120; adNom is shifted by 2 to stay
            // aligned with vLimit.
            for (int ii = 3; ii < 6; ii++) {
                adNom[ii - 2] = coefficientTable[ii - 1][0] + coefficientTable[ii - 1][1] * percentage
                        + coefficientTable[ii - 1][2] * percentage * percentage
                        + coefficientTable[ii - 1][3] * percentage * percentage * percentage;
            }
        } else if (vLimitBs <= 180.0) {
            vLimit = new double[]{0.0, vLimitBs / 3.6, 180.0 / 3.6};
            adNom = new double[3];
            adNom[0] = 0.076 + 0.0075 * percentage;
            for (int ii = 4; ii < 6; ii++) {
                adNom[ii - 3] = coefficientTable[ii - 1][0] + coefficientTable[ii - 1][1] * percentage
                        + coefficientTable[ii - 1][2] * percentage * percentage
                        + coefficientTable[ii - 1][3] * percentage * percentage * percentage;
            }
        } else {
            vLimit = new double[]{0.0, vLimitBs / 3.6};
            adNom = new double[2];
            adNom[0] = 0.076 + 0.0075 * percentage;
            // Above 180 km/h only the last row applies; the loop runs exactly once.
            for (int ii = 5; ii < 6; ii++) {
                adNom[1] = coefficientTable[ii - 1][0] + coefficientTable[ii - 1][1] * percentage
                        + coefficientTable[ii - 1][2] * percentage * percentage
                        + coefficientTable[ii - 1][3] * percentage * percentage * percentage;
            }
        }

        // Any value other than first is treated as the service brake.
        if (relevantBrake == PairValueConstants.first) {
            vLimitEb = vLimit;
            adEbNom = adNom;
        } else {
            vLimitSb = vLimit;
            adSbNom = adNom;
        }
    }

    private void calcBrakeTimes() {
        // Lengths are in metres, and the formulas use hundreds of metres.
        double trainLengthDiv100 = trainLength / 100.0;

        // brake times depend also on the brake position
        switch (brakePosition) {
            case FG:
                if (trainLength <= 900.0) {
                    // Example: FG, 400 m gives tEb = 12 + 0.05 * 16 = 12.8 and tSb = 3 + 2.77 * 4
                    // = 14.08.
                    tEb = 12.0 + 0.05 * trainLengthDiv100 * trainLengthDiv100;
                    // max(4, L/100) means trains shorter than 400 m are timed as 400 m.
                    tSb = 3.0 + 2.77 * Math.max(4.0, trainLengthDiv100);
                } else {
                    // Above 900 m, FG and FP share the same formulas.
                    tEb = -0.4 + 1.6 * trainLengthDiv100 + 0.03 * trainLengthDiv100 * trainLengthDiv100;
                    tSb = 10.5 + 0.32 * trainLengthDiv100 + 0.18 * trainLengthDiv100 * trainLengthDiv100;
                }
                break;

            case FP:
                if (trainLength <= 900.0) {
                    tEb = 2.3 + 0.17 * Math.max(4.0, trainLengthDiv100) * Math.max(4.0, trainLengthDiv100);
                    tSb = 3.0 + 2.77 * trainLengthDiv100;
                } else {
                    tEb = -0.4 + 1.6 * trainLengthDiv100 + 0.03 * trainLengthDiv100 * trainLengthDiv100;
                    tSb = 10.5 + 0.32 * trainLengthDiv100 + 0.18 * trainLengthDiv100 * trainLengthDiv100;
                }
                break;

            case PP:
                // PP has no 900 m split; both formulas apply at every length.
                tEb = 2.3 + 0.17 * Math.max(4.0, trainLengthDiv100) * Math.max(4.0, trainLengthDiv100);
                tSb = 3.0 + 1.5 * trainLengthDiv100 + 0.1 * trainLengthDiv100 * trainLengthDiv100;
                break;

            default:
                // Unknown positions get 1000 s, a very long brake build-up time rather than an
                // error.
                tEb = 1000.0;
                tSb = 1000.0;
                break;
        }
    }

    /**
     * Returns the train's initial time of the emergency brake curve.
     *
     * @return train's initial time of the emergency brake curve
     */
    public double getT_eb() {
        return tEb;
    }

    /**
     * Returns the specific entry from the list of speed values of the specific train's emergency brake curve.
     *
     * @param position Position in the list of speed values.
     * @return Speed value (in m/s) at the specified position in the list of speed values.
     */
    public double getV_limit_eb(int position) {
        if (vLimitEb == null) {
            // -1 marks curves not yet calculated; indexes past the end read as infinity so callers
            // can scan for the next limit.
            return -1;
        } else if (position < vLimitEb.length) {
            return vLimitEb[position];
        } else {
            return Double.POSITIVE_INFINITY;
        }
    }

    /**
     * Returns the specific entry from the list of acceleration values of the specific train's emergency brake curve
     * (though it actually is a deceleration).
     *
     * @param position Position in the list of acceleration values.
     * @return Deceleration value at the specified position, or -1 if there is none.
     */
    public double getAD_eb_nom(int position) {
        if (adEbNom == null) {
            return -1;
        } else if (position < adEbNom.length) {
            return adEbNom[position];
        } else {
            // Past the end returns -1, unlike the speed getter, which returns infinity.
            return -1;
        }
    }

    /**
     * Returns the train's initial time of the service brake curve (in seconds).
     *
     * @return train's initial time of the service brake curve (in seconds).
     */
    public double getT_sb() {
        return tSb;
    }

    /**
     * Returns the specific speed limit of the specific train's service brake curve (in m/s).
     *
     * @return the speed limit of the specific train's service brake curve (in m/s).
     */
    public double getV_limit_sb(int position) {
        if (vLimitSb == null) {
            return -1;
        } else if (position < vLimitSb.length) {
            return vLimitSb[position];
        } else {
            return Double.POSITIVE_INFINITY;
        }
    }

    /**
     * Returns the specific deceleration of the specific train's service brake curve.
     *
     * @return the deceleration of the specific train's service brake curve, or -1 if there is none.
     */
    public double getAD_sb_nom(int position) {
        if (adSbNom == null) {
            return -1;
        } else if (position < adSbNom.length) {
            return adSbNom[position];
        } else {
            return -1;
        }
    }

    @Override
    public double getT_brake_emergency(boolean emergency, int bRand) {
        if (!isValuesValid()) {
            return Double.NaN;
        }
        if (emergency) {
            return tEb;
        } else {
            // Non-emergency time is the emergency time scaled by 1.16 for FG and 1.2 otherwise.
            // Example: tEb 12.8 with FG gives about 14.85.
            return tEb * ((brakePosition == BrakePositions.FG) ? 1.16 : 1.2);
        }
    }

    @Override
    public double getT_be_safe(boolean emergency, int bRand) {
        if (!isValuesValid()) {
            return Double.NaN;
        }
        // Scaled by the national time factor, so initForCalculation must have provided nv.
        return getT_brake_emergency(emergency, bRand) * nv.getKT_int();
    }

    @Override
    public double getA_brake_emergency(double v, int bRand) {
        if (!isValuesValid()) {
            return Double.NaN;
        }
        // vLimitEb is sorted ascending. Therefore, find the highest entry for which v >= vLimitEb[i].
        for (int ii = vLimitEb.length - 1; ii >= 0; ii--) {
            // Returns a negative value, because the stored curve holds deceleration magnitudes.
            if (v >= vLimitEb[ii]) {
                // In case we found an entry that matches, we can return it and skip the rest
                return -adEbNom[ii];
            }
        }
        // This is the case when v is smaller than any vLimitEb in the list and train has no deceleration
        return 0.0;
    }

    @Override
    public double getA_brake_safe(double v, int bRand) {
        if (!isValuesValid()) {
            return Double.NaN;
        }
        Map.Entry FaktorFp;
        Map.Entry FaktorLz;
        if (brakePosition == BrakePositions.PP) {
            // Uses the factor of the largest key not above v; the key sets come from
            // initForCalculation.
            FaktorFp = speedFactorsPp.floorEntry(v);
        } else {
            FaktorFp = speedFactorsFgFp.floorEntry(v);
        }
        FaktorLz = trainLengthFactors.floorEntry(getTrainLength());
        // Safe deceleration = speed factor * length factor * nominal emergency deceleration, so it
        // keeps the negative sign.
        return (Double) FaktorFp.getValue() * (Double) FaktorLz.getValue() * getA_brake_emergency(v, bRand);
    }

    @Override
    public Double getLowerAccChange_eb(double v) {
        if (!isValuesValid()) {
            return Double.NaN;
        }
        // Can be null when v is below every key; entry 0.0 from vLimitEb keeps it non-null for v
        // >= 0.
        return (Double) accChangeEbKeys.floor(v);
    }

    @Override
    public Double getHigherAccChange_eb(double v) {
        if (!isValuesValid()) {
            return Double.NaN;
        }
        // Null above the highest key, which means no further change point.
        return (Double) accChangeEbKeys.higher(v);
    }

    @Override
    public double getT_bs(boolean emergency, int bRand) {
        if (!isValuesValid()) {
            return Double.NaN;
        }
        if (emergency) {
            return tSb;
        }
        // Same 1.16 and 1.2 scaling as the emergency time, applied to tSb.
        return tSb * ((brakePosition == BrakePositions.FG) ? 1.16 : 1.2);
    }

    @Override
    public double getA_brake_service(double v, int bRand) {
        if (!isValuesValid()) {
            return Double.NaN;
        }
        // vLimitSb is sorted ascending. Therefore, find the highest entry for which v >= vLimitSb[i].
        for (int ii = vLimitSb.length - 1; ii >= 0; ii--) {
            // Scans from the top so the highest breakpoint not above v is used; v below 0 gives
            // 0.0.
            if (v >= vLimitSb[ii]) {
                // In case we found an entry that matches, we can return it and skip the rest
                return -adSbNom[ii];
            }
        }
        // This is the case when v is smaller than any vLimitSb in the list and train has no deceleration
        return 0.0;
    }

    @Override
    public Double getHigherAccChange_sb(double v) {
        if (!isValuesValid()) {
            return Double.NaN;
        }
        // Only curve breakpoints are in this set, so no national factor speeds are returned.
        return (Double) accChangeSbKeys.higher(v);
    }
}
