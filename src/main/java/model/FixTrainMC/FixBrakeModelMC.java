/*
 * Derives the K_dry values of the base brake model from count histograms. counts[i][j] holds the
 * number of samples of row i that fell into column j, and a column divided by scale gives a K
 * value. For a probability p, getNforP turns p into a required sample count, and K is taken from
 * the column where the cumulative row count first reaches that count.
 */
package model.FixTrainMC;

import model.FixBrakeModelBL3;

public class FixBrakeModelMC extends FixBrakeModelBL3 {

    private long totalCount = 0;
    private final int rowCount;
    private final long[][] counts;
    private final int columnCount;
    private final float scale;

    // Builds the K_dry table from the count histograms
    FixBrakeModelMC(FixTrainModelMC trainModel, int index, double[] AD_nom, long[][] counts, float scale,
                    double T_EB_nom, double[] K_wet, double[] A_brake_service, double T_brake_service) {

        super(trainModel, index);
        this.counts = counts;
        // The sum of row 0 serves as the sample total for every row.
        columnCount = counts[0].length;
        this.scale = scale;
        rowCount = counts.length;
        for (int j = 0; j < columnCount; j++) {
            totalCount += counts[0][j];
        }
        for (int i = 0; i < rowCount; i++) {
            long sum = 0;
            int j = 0;
            // sum and j carry over from one k to the next, so each limit resumes the cumulative
            // scan; when ni is not above the sum already reached, the previous column is reused.
            for (int k = 9; k >= 0; k--) {
                double pi = FixBrakeModelMC.EBCL_LIMITS[k];
                long ni;
                if ((ni = FixBrakeModelMC.getNforP(totalCount, pi, 2.33)) <= 0) {
                    K_dry[i][k] = 0;
                } else {
                    for (; sum < ni; j++) {
                        sum += counts[i][j];
                    }
                    // j has already passed the column that reached ni, so j-1 is that column; for
                    // example, with a scale of 1000, reaching ni in column 950 gives K = 0.95.
                    K_dry[i][k] = (j - 1) / scale;
                }
            }
        }
        System.arraycopy(AD_nom, 0, this.AD_nom, 0, 7);
        // Clear the K_dry rows not covered by the counts
        for (int i = rowCount; i < 7; i++) {
            for (int j = 0; j < 10; j++) {
                K_dry[i][j] = 0;
            }
        }
        this.T_EB_nom = T_EB_nom;
        for (int j = 0; j < 10; j++) {
            K_T_EB_build_up[j] = 1;
        }
        // Wet favor factors
        System.arraycopy(K_wet, 0, this.K_wet, 0, 7);
        System.arraycopy(A_brake_service, 0, this.A_brake_service, 0, 7);
        this.T_brake_service = T_brake_service;

    }

    // Takes the parameters from an existing brake model
    FixBrakeModelMC(FixTrainModelMC trainModel, FixBrakeModelBL3 defaultBrakeModel, long[][] counts, float scale) {
        // K_dry comes from the given model; the counts are kept only for getKdryForP.
        super(trainModel, defaultBrakeModel.getBrakeModelIndex(), defaultBrakeModel);
        this.counts = counts;
        columnCount = counts[0].length;
        this.scale = scale;
        rowCount = counts.length;
        for (int j = 0; j < columnCount; j++) {
            totalCount += counts[0][j];
        }
    }
    // Return all K values associated with value p
    public float[] getKdryForP(double p) {
        int i, j;
        float[] kdry = new float[rowCount];
        // Unlike the constructor, each row's scan starts again at column 0.
        long sum, ni = FixBrakeModelMC.getNforP(totalCount, p, 2.33);
        for (i = 0; i < rowCount; i++) {
            if (ni <= 0) {
                kdry[i] = 0;
            } else {
                sum = 0;
                for (j = 0; sum < ni; j++) {
                    sum += counts[i][j];
                }
                kdry[i] = (j - 1) / scale;
            }
        }
        return kdry;
    }
    /**
     * Example: totalCount 10000, p 0.5 and eps_x 2.33 give ceil(5000 − 2.33·50) = ceil(4883.5) =
     * 4884.
     */
    public static long getNforP(long totalCount, double p, double eps_x) {
        return Math.round(Math.ceil((totalCount * p) - (eps_x * Math.sqrt(totalCount * p * (1 - p)))));
    }
    /**
     * Solves r² − epsX·r − n = 0 for r = √(totalCount·p), which inverts getNforP with 1 − p taken
     * as 1; for example, n 0, epsX 2.33 and totalCount 10000 give p ≈ 0.00054.
     */
    public static double getPforN(long totalCount, long n, double epsX) {
        double r, p;
        r = 0.5 * (epsX + Math.sqrt((4 * n) + (epsX * epsX)));
        if ((p = (r * r) / totalCount) > 1) {
            p = 1;
        }
        return p;
    }
}
