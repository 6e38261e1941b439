/*
 * Int constants for ChartPanel's range state, which records which view set the range fields last.
 */
package view;

final class ChartState {
    public static final int DEFAULT_STATE = 1;
    public static final int CUSTOM_STATE = 2;
}
