/*
 * JNA mapping that lets Java call the native bssimKernel function with an int array.
 */
package model.FixTrainMC;

import com.sun.jna.Library;

/**
 * Mapping for JNA
 */
interface BssimLibrary extends Library {
    void bssimKernel(int itereations, int[] numerator);
}
