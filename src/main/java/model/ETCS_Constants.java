/*
 * Holds fixed double constants referenced statically, with no instances or logic. Most come in
 * min/max pairs grouped by a shared name part (ebi, sbi, warning, Inacc), next to T_ values and p0
 * to p3.
 */
package model;

public class ETCS_Constants
{

    public static final double M_ROT_MAX = 15.0;
    public static final double M_ROT_MIN = 2.0;

    /**
     * Within each group, the dV min is below its max. All three V_*_min values are equal, and
     * V_ebi_max equals V_sbi_max while V_warning_max is lower.
     */
    public static final double dV_ebi_min = 2.0833333333333335;
    public static final double dV_ebi_max = 4.166666666666667;
    public static final double V_ebi_min = 30.555555555555554;
    public static final double V_ebi_max = 58.33333333333333;

    public static final double dV_sbi_min = 1.5277777777777777;
    public static final double dV_sbi_max = 2.7777777777777777;
    public static final double V_sbi_min = 30.555555555555554;
    public static final double V_sbi_max = 58.33333333333333;

    public static final double dV_warning_min = 1.1111111111111112;
    public static final double dV_warning_max = 1.3888888888888888;
    public static final double V_warning_min = 30.555555555555554;
    public static final double V_warning_max = 38.888888888888886;

    public static final double T_warning = 2.0;
    public static final double T_driver = 4.0;
    public static final double T_preindication = 7.0;

    public static final double dvInaccMin = 0.5555555555555556;
    public static final double vInaccMin = 8.333333333333334;
    public static final double dvInaccMax = 3.333333333333333;
    public static final double vInaccMax = 138.88888888888889;
    /**
     * dInaccAbs and dInaccRel are single values rather than a min/max pair.
     */
    public static final double dInaccAbs = 5.0;
    public static final double dInaccRel = 0.05;

    /**
     * The p values fall from 500.0 down to 350.0 in index order.
     */
    public static final double p0 = 500.0;
    public static final double p1 = 470.0;
    public static final double p2 = 440.0;
    public static final double p3 = 350.0;
}
