package model.FixTrainMC;

/**
 * class containing all results of a simulation
 */

public class SimResult
{

    public final String description; // description of the simulation

    // contains results per braking mode
    public final long f_rel_histogram[][][];
    public final int n_bm;              // size of first index of histogram array
    public final int n_ss;              // size of second index of histogram array
    public final int n_relValues;       // size of third index of histogram array
    public final double rel_multiplier; // multiplier for third index (resulting in int)

    SimResult(String simDescription,int number_of_bms,int number_of_ss,int number_of_relValues, double relMultiplier) {
        description = simDescription;
        // The constructor uses the passed counts for braking modes and relative values and the
        // passed multiplier.
        n_bm = number_of_bms;
        n_ss = number_of_ss;
        // With a multiplier of 1000.0 and 1500 entries, the third index spans relative values 0 to
        // 1.499 in steps of 0.001.
        n_relValues = number_of_relValues;
        rel_multiplier = relMultiplier;
        f_rel_histogram = new long[n_bm][n_ss][n_relValues];
    }
}
