package model.FixTrainMC;

/**
 * Loads the shared library file containing the native BSSIM kernel.
 */
final class BssimKernelLoader {
    /**
     * Static, so the library is loaded at most once per class loader, whichever instance triggers
     * it.
     */
    static boolean libraryLoaded = false;

    public final native int[] getResult();

    public final native void bssimKernel(int iterations);

    /**
     * Loads the shared library file containing the native BSSIM kernel, unless it was already loaded.
     *
     * @param absolutePath the <b>absolute</b> path to the DLL.
     */
    BssimKernelLoader(String absolutePath) {
        // Later instances skip System.load entirely, even if given a different path.
        if (libraryLoaded) {
            return;
        }
        try {
            // System.load needs an absolute path; a relative one is not searched for on the
            // library path.
            System.load(absolutePath);
            // Set only after a load that did not throw, so a failed load is retried by the next
            // constructor.
            libraryLoaded = true;
        } catch (Exception ignore) {
        }
    }
}
