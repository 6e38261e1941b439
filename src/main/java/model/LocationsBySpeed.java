/*
 * Holds parallel arrays of derived speeds and braking-curve locations for a list of estimated
 * speeds, and formats them as a semicolon-separated table. The constructor copies the speed list
 * and gives every result array the same length, so index i of each array describes the speed
 * v_est[i]. Other code writes into these public arrays. toCSVString then walks the indices in
 * order and writes one row per speed, with speeds converted to km/h and locations left as stored.
 */
package model;

import java.util.ArrayList;

/**
 * This class contains the data for the release speeds and brake locations for a range of estimated speeds v_est.
 */
public class LocationsBySpeed {
    /**
     * Copied in the constructor, so later changes to the caller's array do not shift rows; its
     * length fixes the length of every other array.
     */
    public final double[] v_est;// [m/s]
    public final double[] v_ura;// [m/s]
    public final double[] v_bec;// [m/s]
    public final double[] d_bec;
    public final double[] ebdLocationVest;
    public final double[] ebdLocationVbec;
    public final double[] ebiLocation;
    public final double[] ebiLocationSFE;
    public final double[] sbd1Location;
    public final double[] sbi1Location;
    public final double[] sbi2Location;
    public final double[] sbi2LocationSFE;
    public final double[] sbiLocation;
    public final double[] sbiLocationSFE;
    public final double[] warnLocation;
    public final double[] warnLocationSFE;
    public final double[] permLocation;
    public final double[] permLocationSFE;
    public final double[] indLocation;
    public final double[] indLocationSFE;
    public final double[] guiLocation;
    public final double[] guiLocationSFE;
    /**
     * dEBbec and dSB1 are allocated with the other arrays, but toCSVString does not write them.
     */
    public final double[] dEBbec;
    public final double[] dSB1;
    /**
     * These three fields start as NaN rather than 0, so a value never assigned can be told apart
     * from a location of 0, and any arithmetic with it yields NaN; none of them appear in the CSV.
     */
    public double perturbationLoc;
    public ArrayList<ReleaseSpeedDataset> releaseSpeeds;
    public double rsmStartLoc;


    /**
     * Constructor takes the array of v_est and generates the respective arrays for the results.
     * @param v_est the estimated speeds [m/s]
     */
    public LocationsBySpeed(double[] v_est) {
        this.v_est = v_est.clone();
        // Java zero-fills new double arrays, so any index never written shows as 0.0 in the CSV;
        // an empty v_est gives zero-length arrays and a CSV of just the header line.
        this.v_ura = new double[v_est.length];
        this.v_bec = new double[v_est.length];
        this.d_bec = new double[v_est.length];
        this.ebdLocationVest = new double[v_est.length];
        this.ebdLocationVbec = new double[v_est.length];
        this.ebiLocation = new double[v_est.length];
        this.ebiLocationSFE = new double[v_est.length];
        this.sbd1Location = new double[v_est.length];
        this.sbi1Location = new double[v_est.length];
        this.sbi2Location = new double[v_est.length];
        this.sbi2LocationSFE = new double[v_est.length];
        this.sbiLocation = new double[v_est.length];
        this.sbiLocationSFE = new double[v_est.length];
        this.warnLocation = new double[v_est.length];
        this.warnLocationSFE = new double[v_est.length];
        this.permLocation = new double[v_est.length];
        this.permLocationSFE = new double[v_est.length];
        this.indLocation = new double[v_est.length];
        this.indLocationSFE = new double[v_est.length];
        this.guiLocation = new double[v_est.length];
        this.guiLocationSFE = new double[v_est.length];
        this.dEBbec = new double[v_est.length];
        this.dSB1 = new double[v_est.length];
        this.perturbationLoc = Double.NaN;
        this.releaseSpeeds = new ArrayList<>();
        this.rsmStartLoc = Double.NaN;
    }

    /**
     * Returns the data as a CSV-String.
     * @return CSV-String
     */
    public String toCSVString() {
        // The header has 22 column names and each row below writes 22 values in the same order, so
        // both must change together; names are separated by "; " and values by ";" alone.
        String CSV = "v_est; v_ura; v_bec; d_bec; " + "x_EBDvest; x_EBDvbec; x_EBI;" +
                " x_EBISFE; x_SBI2; x_SBI2SFE; " +
                "x_SBD1; x_SBI1; x_SBI; x_SBISFE; " +
                "x_warn; x_warnSFE; x_perm; x_permSFE; " +
                "x_ind; x_indSFE; " +
                "x_gui; x_guiSFE\n";
        //Die Werte werden anschließend mit einem ";" als Trennzeichen an den String angehängt
        for (int i = 0; i < this.v_est.length; i++) {
            // Speeds are stored in m/s and multiplied by 3.6 for output in km/h, e.g. 25.0 m/s is
            // written as 90.0; d_bec and all locations are written unscaled.
            CSV += Double.toString(this.v_est[i] * 3.6) + ";";
            CSV += Double.toString(this.v_ura[i] * 3.6) + ";";
            CSV += Double.toString(this.v_bec[i] * 3.6) + ";";
            CSV += Double.toString(this.d_bec[i]) + ";";

            CSV += Double.toString(this.ebdLocationVest[i]) + ";";
            CSV += Double.toString(this.ebdLocationVbec[i]) + ";";
            CSV += Double.toString(this.ebiLocation[i]) + ";";
            CSV += Double.toString(this.ebiLocationSFE[i]) + ";";
            CSV += Double.toString(this.sbi2Location[i]) + ";";
            CSV += Double.toString(this.sbi2LocationSFE[i]) + ";";
            CSV += Double.toString(this.sbd1Location[i]) + ";";
            CSV += Double.toString(this.sbi1Location[i]) + ";";
            CSV += Double.toString(this.sbiLocation[i]) + ";";
            CSV += Double.toString(this.sbiLocationSFE[i]) + ";";
            CSV += Double.toString(this.warnLocation[i]) + ";";
            CSV += Double.toString(this.warnLocationSFE[i]) + ";";
            CSV += Double.toString(this.permLocation[i]) + ";";
            CSV += Double.toString(this.permLocationSFE[i]) + ";";
            CSV += Double.toString(this.indLocation[i]) + ";";
            CSV += Double.toString(this.indLocationSFE[i]) + ";";
            CSV += Double.toString(this.guiLocation[i]) + ";";
            // The last value is also followed by ";" before the newline, so each row ends with an
            // empty trailing field.
            CSV += Double.toString(this.guiLocationSFE[i]) + ";\n";
        }
        return CSV;
    }
}
