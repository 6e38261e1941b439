package model.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import model.FixTrainMC.FixTrainModelMC;

import presenter.Presenter;

import view.TextOutput;

/**
 * Compiles generated C++ kernels into shared libraries with gcc.
 */
public final class CppUtils {
    /**
     * Header included by the generated JNA source as &lt;CppJNAInterface.h&gt;. It gives
     * bssimKernel C linkage, so the library exports it unmangled.
     */
    private static final String JNA_HEADER = "#include <stdint.h>\n"
            + "#ifdef _WIN32\n"
            + "extern \"C\" __declspec(dllexport) void bssimKernel(uint32_t n_simulations, uint32_t* f_rel);\n"
            + "#else\n"
            + "extern \"C\" void bssimKernel(uint32_t n_simulations, uint32_t* f_rel);\n"
            + "#endif\n";

    /**
     * Compiles the C++ source into a shared library next to it. The library gets a new name on
     * every call, so a library loaded by an earlier run is never overwritten.
     *
     * @param cppSource the generated C++ source file
     * @param dllType the interface the source was generated for; the header is written for JNA
     * @return the absolute path of the library, or null if it could not be built
     */
    public static String prepareDLL(File cppSource, FixTrainModelMC.NativeTypes dllType) {
        File dir = cppSource.getAbsoluteFile().getParentFile();
        // The nanoTime suffix makes the name new on each call, for example "kernel.cpp" gives
        // "kernel_123456789". Nothing here deletes libraries from earlier calls.
        String baseName = cppSource.getName().replaceFirst("\\.cpp$", "") + "_" + System.nanoTime();
        // mapLibraryName adds the platform prefix and suffix, for example "libkernel_123.so" on
        // Linux and "kernel_123.dll" on Windows.
        File dll = new File(dir, System.mapLibraryName(baseName));
        // An empty configured path falls back to "gcc" from the PATH.
        String gcc = Presenter.getGccPathString().isEmpty() ? "gcc" : Presenter.getGccPathString();
        String output;
        int exitCode;
        try {
            if (dllType == FixTrainModelMC.NativeTypes.JNA) {
                // The header is written next to the source so the "-I" option below finds it. An
                // existing file of that name is overwritten. Other types get no header.
                FileWriter header = new FileWriter(new File(dir, "CppJNAInterface.h"));
                header.write(JNA_HEADER);
                header.close();
            }
            // "-fPIC" is needed for code in a shared library. "-lm" comes after the source so the
            // linker can resolve the math symbols that the source uses.
            Process gccProcess = new ProcessBuilder(gcc, "-shared", "-fPIC", "-O2", "-I" + dir.getPath(),
                    "-o", dll.getPath(), cppSource.getAbsolutePath(), "-lm").redirectErrorStream(true).start();
            // The output is read before waiting, so a full pipe cannot block the compiler.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            InputStream in = gccProcess.getInputStream();
            in.transferTo(buffer);
            in.close();
            exitCode = gccProcess.waitFor();
            output = buffer.toString();
        } catch (IOException | InterruptedException e) {
            // Failures are reported through TextOutput; the caller only sees null.
            TextOutput.addText("Error: Could not compile " + cppSource.getName() + " with '" + gcc + "': "
                    + e.getMessage(), TextOutput.TextCategories.Error);
            return null;
        }
        // As with a failed start, a zero exit code is not enough; the library file must also
        // exist.
        if (exitCode != 0 || !dll.exists()) {
            TextOutput.addText("Error: Compiling " + cppSource.getName() + " with '" + gcc + "' failed:\n" + output,
                    TextOutput.TextCategories.Error);
            return null;
        }
        return dll.getAbsolutePath();
    }
}
