package jcudautils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jcuda.CudaException;
import jcuda.driver.CUdevice;
import jcuda.driver.CUdevice_attribute;
import jcuda.driver.JCudaDriver;

/**
 * Compiles CUDA sources into modules that JCudaDriver.cuModuleLoad can load.
 */
public final class JCudaUtils {
    /**
     * The result of the last call of prepareDefaultCubinFile: the reason of a failure, or which
     * file is used.
     */
    public static String message;

    /**
     * Compiles the .cu file with nvcc into a .cubin file with the same name next to it, for the
     * device of the current context. An existing .cubin file that is newer than the .cu file is
     * used as it is.
     *
     * @param cuFile the CUDA source file
     * @return the path of the .cubin file, or null if it could not be built
     */
    public static String prepareDefaultCubinFile(File cuFile) {
        // The .cubin goes into the directory of the .cu file. Only a trailing ".cu" is dropped, so
        // "a.cu" gives "a.cubin" and "a.txt" gives "a.txt.cubin".
        File cubinFile = new File(cuFile.getAbsoluteFile().getParentFile(),
                cuFile.getName().replaceFirst("\\.cu$", "") + ".cubin");
        // Equal timestamps count as up to date. The architecture is not compared, so an existing
        // cubin is reused even if the device has changed.
        if (cubinFile.exists() && cubinFile.lastModified() >= cuFile.lastModified()) {
            message = "Using existing cubin file '" + cubinFile.getPath() + "'.";
            return cubinFile.getAbsolutePath();
        }
        String output;
        int exitCode;
        try {
            // A cubin only runs on the architecture it was built for.
            CUdevice device = new CUdevice();
            // This needs a current context on the calling thread, because the device is taken from
            // that context.
            JCudaDriver.cuCtxGetDevice(device);
            int[] major = new int[1];
            int[] minor = new int[1];
            JCudaDriver.cuDeviceGetAttribute(major, CUdevice_attribute.CU_DEVICE_ATTRIBUTE_COMPUTE_CAPABILITY_MAJOR, device);
            JCudaDriver.cuDeviceGetAttribute(minor, CUdevice_attribute.CU_DEVICE_ATTRIBUTE_COMPUTE_CAPABILITY_MINOR, device);
            // A compute capability of 8.6 gives "-arch=sm_86". nvcc has to be found on the PATH.
            Process nvccProcess = new ProcessBuilder("nvcc", "-cubin", "-arch=sm_" + major[0] + minor[0],
                    "-o", cubinFile.getAbsolutePath(), cuFile.getAbsolutePath()).redirectErrorStream(true).start();
            // The output is read before waiting, so a full pipe cannot block the compiler.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            InputStream in = nvccProcess.getInputStream();
            in.transferTo(buffer);
            in.close();
            exitCode = nvccProcess.waitFor();
            output = buffer.toString();
        } catch (CudaException | IOException | InterruptedException e) {
            message = "Error: Could not compile '" + cuFile.getPath() + "' with nvcc: " + e.getMessage();
            return null;
        }
        // A zero exit code alone is not taken as success; the cubin file must also exist.
        if (exitCode != 0 || !cubinFile.exists()) {
            message = "Error: Compiling '" + cuFile.getPath() + "' with nvcc failed:\n" + output;
            return null;
        }
        message = "Compiled '" + cuFile.getPath() + "' to '" + cubinFile.getPath() + "'.";
        return cubinFile.getAbsolutePath();
    }
}
