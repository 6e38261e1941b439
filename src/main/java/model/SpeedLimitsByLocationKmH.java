/*
 * Stores a speed profile sampled along a distance axis as nineteen parallel double arrays, one per
 * column in resultColumnHeaders, where index i of every array refers to the same location d[i].
 * The package-private constructor sizes all arrays equally and leaves them at zero for code in the
 * package to fill. The copy constructor clones each array, so the copy can be changed
 * independently. toCSVString writes the header row and then one semicolon-separated row per
 * sample.
 */
package model;

public class SpeedLimitsByLocationKmH {

    /**
     * Column order here must match the order in which toCSVString writes the arrays, with d first
     * and releaseSpeed last.
     */
    public static final String[] resultColumnHeaders = {
        "d",
        "v_EBD",
        "v_EBI",
        "v_EBI_SFE",
        "v_SBD1",
        "v_SBI1",
        "v_SBI2",
        "v_SBI2_SFE",
        "v_SBI",
        "v_SBI_SFE",
        "v_Warn",
        "v_Warn_SFE",
        "v_Perm",
        "v_Perm_SFE",
        "v_Ind",
        "v_Ind_SFE",
        "v_GUI",
        "v_GUI_SFE",
        "v_RS"};
    
    /**
     * Location of each sample; its length sets the number of rows written by toCSVString.
     */
    public final double d[];
    public final double ebd[];
    public final double ebi[];
    public final double ebiSFE[];
    public final double sbd1[];
    public final double sbi1[];
    public final double sbi2[];
    public final double sbi2SFE[];
    public final double sbi[];
    public final double sbiSFE[];
    public final double warnSBI[];
    public final double warnSBISFE[];
    public final double permSBI[];
    public final double permSBISFE[];
    public final double indSBI[];
    public final double indSBISFE[];
    public final double gui[];
    public final double guiSFE[];
    public final double releaseSpeed[];
    
    /**
     * All nineteen arrays get the same length, so any index valid for d is valid for the others;
     * every value starts at 0.0.
     */
    SpeedLimitsByLocationKmH(int size) {
        d = new double[size];
        ebd = new double[size];
        ebi = new double[size];
        ebiSFE = new double[size];
        sbd1 = new double[size];
        sbi1 = new double[size];
        sbi2 = new double[size];
        sbi2SFE = new double[size];
        sbi = new double[size];
        sbiSFE = new double[size];
        warnSBI = new double[size];
        warnSBISFE = new double[size];
        permSBI = new double[size];
        permSBISFE = new double[size];
        indSBI = new double[size];
        indSBISFE = new double[size];
        gui = new double[size];
        guiSFE = new double[size];
        releaseSpeed = new double[size];
    }
    
    /**
     * Each array is cloned, so writing into the new object's arrays does not affect sblp; array
     * lengths carry over unchanged.
     */
    public SpeedLimitsByLocationKmH(SpeedLimitsByLocationKmH sblp) {
        d = sblp.d.clone();
        ebd = sblp.ebd.clone();
        ebi = sblp.ebi.clone();
        ebiSFE = sblp.ebiSFE.clone();
        sbd1 = sblp.sbd1.clone();
        sbi1 = sblp.sbi1.clone();
        sbi2 = sblp.sbi2.clone();
        sbi2SFE = sblp.sbi2SFE.clone();
        sbi = sblp.sbi.clone();
        sbiSFE = sblp.sbiSFE.clone();
        warnSBI = sblp.warnSBI.clone();
        warnSBISFE = sblp.warnSBISFE.clone();
        permSBI = sblp.permSBI.clone();
        permSBISFE = sblp.permSBISFE.clone();
        indSBI = sblp.indSBI.clone();
        indSBISFE = sblp.indSBISFE.clone();
        gui = sblp.gui.clone();
        guiSFE = sblp.guiSFE.clone();
        releaseSpeed = sblp.releaseSpeed.clone();
    }

   public String toCSVString() {
        String out = "";
        // Every header and every value is followed by a semicolon, so each line ends with ";" just
        // before the newline.
        for (String str : SpeedLimitsByLocationKmH.resultColumnHeaders) {
            out += str + ";";
        }
        out += "\n";
        // One row per index of d; for size 1 with untouched arrays the body is nineteen "0.0;"
        // fields followed by a newline.
        for (int i = 0; i < d.length; ++i) {
            out += Double.toString(d[i]) + ";";
            out += Double.toString(ebd[i]) + ";";
            out += Double.toString(ebi[i]) + ";";
            out += Double.toString(ebiSFE[i]) + ";";
            out += Double.toString(sbd1[i]) + ";";
            out += Double.toString(sbi1[i]) + ";";
            out += Double.toString(sbi2[i]) + ";";
            out += Double.toString(sbi2SFE[i]) + ";";
            out += Double.toString(sbi[i]) + ";";
            out += Double.toString(sbiSFE[i]) + ";";
            out += Double.toString(warnSBI[i]) + ";";
            out += Double.toString(warnSBISFE[i]) + ";";
            out += Double.toString(permSBI[i]) + ";";
            out += Double.toString(permSBISFE[i]) + ";";
            out += Double.toString(indSBI[i]) + ";";
            out += Double.toString(indSBISFE[i]) + ";";
            out += Double.toString(gui[i]) + ";";
            out += Double.toString(guiSFE[i]) + ";";
            out += Double.toString(releaseSpeed[i]) + ";\n";
        }
        return out;

    }
}
