/*
 * Runs a GPU Monte Carlo simulation of brake forces for a FixTrainModelMC and folds the resulting
 * counts into SimResult histograms. sim checks limits and sizes the GPU grid from free device
 * memory. It then either writes a CUDA source or takes a chosen .cu file, and hands it to
 * JCudaUtils.prepareDefaultCubinFile, whose returned path runSimulation loads. Each run fills one
 * buffer per random variable with fresh cuRAND samples, launches bssimKernel to turn each
 * simulation into relative forces per brake model, and launches countKernel to bin them into 1500
 * counters; counts are copied back once per parameter variation. writeCudaSource, emitComponent
 * and emitComponentBody generate both kernels, so host and generated code must agree on variable
 * order, constant-array names and buffer layouts.
 */
package model.FixTrainMC;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import jcuda.CudaException;
import jcuda.Pointer;
import jcuda.Sizeof;
import jcuda.driver.CUdeviceptr;
import jcuda.driver.CUfunction;
import jcuda.driver.CUmodule;
import jcuda.driver.JCudaDriver;
import jcuda.jcurand.JCurand;
import jcuda.jcurand.curandGenerator;
import jcuda.runtime.JCuda;
import jcuda.runtime.cudaDeviceProp;

import jcudautils.JCudaUtils;

import presenter.Presenter;
import presenter.ProgressMonitor;

import view.TextOutput;

/**
 * The two tables below are indexed by model.inhibitFlags (0 to 7) and by brake model (0 to 7). For
 * flag value f, modelSubsets[f] lists exactly the models m with (m | f) == 7, and
 * sourceModelIndex[f][m] equals m | (7 & ~f). A model whose bit is not in f therefore reuses the
 * histogram of the model with that bit set. Example: f = 2 computes models 5 and 7, and model 0
 * takes over model 5.
 */
public final class SimCuda
{
  // per inhibit flag combination: the brake models that are actually computed
  private final int[][] modelSubsets = { {7}, {6,7}, {5,7}, {4,5,6,7}, {3,7}, {2,3,6,7}, {1,3,5,7}, {0,1,2,3,4,5,6,7} };
  // per inhibit flag combination: the computed brake model whose histogram each model takes over
  private final int[][] sourceModelIndex = {{7,7,7,7,7,7,7,7}, {6,7,6,7,6,7,6,7}, {5,5,7,7,5,5,7,7}, 
     {4,5,6,7,4,5,6,7}, {3,3,3,3,7,7,7,7}, {2,3,2,3,6,7,6,7}, {1,1,3,3,5,5,7,7}, {0,1,2,3,4,5,6,7} };
     
  /**
   * Supplies the random variables, component tree, nominal and per-component forces and
   * inhibitFlags, which both the code generator and the host loop read.
   */
  private final FixTrainModelMC model;
  /**
   * Becomes n_ss in the generated kernels: the second histogram dimension, the count kernel's
   * block count and the row length of NominalOverallBrakeForce and each _decForce array.
   */
  private final int simBlocks;
  /**
   * Only used by sim, where it is added to twice simBlocks to form the divisor of the memory-based
   * grid size.
   */
  private final int baseCount;
  /**
   * Set by sim before runSimulation loads it with cuModuleLoad; it is null after a failed
   * preparation.
   */
  private String cubinPath = null;
  /**
   * Static, so all instances share one generator reference; runSimulation replaces it on every
   * call.
   */
  private static curandGenerator randGenerator;

  public SimCuda(FixTrainModelMC model, int simBlocks, int baseCount)
  {
    this.model = model;
    this.simBlocks = simBlocks;
    this.baseCount = baseCount;
  }

  /**
   * Returns 0 on success, -1 for an unusable chosen source file, -2 if generating the source
   * failed, -4 if no module path was prepared, -6 if loading the module failed, -7 on cancel and
   * -11 when n_total is too large; otherwise it returns a nonzero CUDA or cuRAND status.
   * resultsAltered may be null; otherwise it receives one extra SimResult per varied library
   * parameter.
   */
  public final int sim(ProgressMonitor monitor, long n_total, SimResult result, ArrayList resultsAltered)
  {
    // 2^39 simulations. Beyond this, the per-bin int counters of one count thread summed over
    // runs could overflow.
    if (n_total >= 2L*1024*1024*1024*256)
    {
      TextOutput.addText("Error: Too many simulations. Could cause overflow in intermediate counters.", TextOutput.TextCategories.Error);
      return -11;
    }
    // Only the memory-based block count below uses this value; it is not a launch size.
    int n_simBlocks = baseCount + this.simBlocks*2;
    cudaDeviceProp prop = new cudaDeviceProp();
    JCuda.cudaGetDeviceProperties(prop, 0);
    long free_arr[] = {0};
    long total_arr[] = {0};
    JCuda.cudaMemGetInfo(free_arr, total_arr);
    // derived from the free device memory (512 threads per block), limited to 4096
    int n_ss = (int)(free_arr[0] / 512 / n_simBlocks) / 2;
    if ( n_ss > 4096 )
      n_ss = 4096;
    
    cubinPath = null;
    File cubinFile = null;
    // A chosen file is used as is, so its kernel names, constant arrays and compiled-in sizes must
    // match what runSimulation expects; the checks only cover the extension and existence.
    if ( model.useExistingSoure )
    {
      if ( model.existingSourceFile == null )
      {
        TextOutput.addText("Error: No source file stated. Please select CUDA source file in simulation dialog.", TextOutput.TextCategories.Error);
        return -1;
      }
      if ( !model.existingSourceFile.getName().endsWith(".cu") )
      {
        TextOutput.addText("Error: File '"+model.existingSourceFile.toPath()+"is no CUDA file. Please select CUDA source file or disable GPU in simulation dialog.", TextOutput.TextCategories.Error);
        return -1;
      }
      if ( !model.existingSourceFile.exists() )
      {
        TextOutput.addText("Error: File '"+model.existingSourceFile.toPath()+"doesn't exist. Please select CUDA source file in simulation dialog.", TextOutput.TextCategories.Error);
        return -1;
      }
      cubinFile = model.existingSourceFile;
    }
    else
    {
      monitor.createSublevel("Create CUDA code...", 1);
      // writeCudaSource takes the block count first and n_ss second, so n_ss here lands in its
      // n_simBlocks parameter and simBlocks in its n_ss.
      cubinFile = writeCudaSource(n_ss, simBlocks);
      if ( cubinFile == null )
      {
        monitor.finishLevel();
        return -2;
      }
    }
    // Both branches end here. A null path means preparation failed and JCudaUtils.message holds
    // the reason; otherwise the message is shown as a hint.
    cubinPath = JCudaUtils.prepareDefaultCubinFile(cubinFile);
    monitor.finishLevel();
    if ( cubinPath == null )
    {
      TextOutput.addText(JCudaUtils.message, TextOutput.TextCategories.Error);
      return -4;
    }
    else
      TextOutput.addText(JCudaUtils.message, TextOutput.TextCategories.Hint);
    
    return runSimulation(monitor, n_total, n_ss, result, resultsAltered);
  }
  
  /**
   * Collects each library parameter whose alterValue is zero or more from the distributions'
   * parameter getters. The set keeps a parameter shared by several variables only once, so it is
   * varied once. Only Bernoulli, uniform, normal, left-normal and log-normal variables contribute.
   */
  private HashSet collectLibParams()
  {
    HashSet ret = new HashSet();
    for ( Object o : model.simRandomVariables )
    {
      RandomVariable var = ((RandomVariable) o);
      if ( var instanceof BernoulliDistDouble )
      {
        MCDoubleParameter p = ((BernoulliDistDouble)var).getFailprobLibParam();
        if ( p != null && p.alterValue >= 0.0 )
          ret.add(p);
      }
      else if ( var instanceof UniformDistFloat )
      {
        MCDoubleParameter p = ((UniformDistFloat)var).getMinLibParam();
        if ( p != null && p.alterValue >= 0.0 )
          ret.add(p);
        p = ((UniformDistFloat)var).getMaxLibParam();
        if ( p != null && p.alterValue >= 0.0 )
          ret.add(p);
      }
      else if ( var instanceof NormalDistFloat )
      {
        MCDoubleParameter p = ((NormalDistFloat)var).getMeanLibParam();
        if ( p != null && p.alterValue >= 0.0 )
          ret.add(p);
        p = ((NormalDistFloat)var).getStddevLibParam();
        if ( p != null && p.alterValue >= 0.0 )
          ret.add(p);
      }
      else if ( var instanceof LeftNormalDistFloat )
      {
        MCDoubleParameter p = ((LeftNormalDistFloat)var).getMaxLibParam();
        if ( p != null && p.alterValue >= 0.0 )
          ret.add(p);
        p = ((LeftNormalDistFloat)var).getStddevLibParam();
        if ( p != null && p.alterValue >= 0.0 )
          ret.add(p);
      }
      else if ( var instanceof LogNormalDistFloat )
      {
        MCDoubleParameter p = ((LogNormalDistFloat)var).getMeanLibParam();
        if ( p != null && p.alterValue >= 0.0 )
          ret.add(p);
        p = ((LogNormalDistFloat)var).getStddevLibParam();
        if ( p != null && p.alterValue >= 0.0 )
          ret.add(p);
      }
    }
    return ret;
  }
  
  /**
   * Here n_simBlocks is the block count of bssimKernel (512 threads each), while simBlocks is the
   * n_ss dimension. Allocates the device buffers, then runs one pass per varied parameter plus a
   * final pass with unaltered values. Each pass repeats draw, simulate and count n_runs times
   * before reading the histogram once.
   */
  private int runSimulation(ProgressMonitor monitor, long n_total, int n_simBlocks, SimResult result, ArrayList resultsAltered)
  {
    // 8 brake models * n_ss * 256 count threads * 1500 relative values
    int nP_f_rel_dev_size = 8*simBlocks * 256 * 1500;
    int nP_f_rel_host_size = 8*simBlocks * 256 * 1500;
    int[] nP_f_rel = new int[nP_f_rel_host_size];
    int n_simThreads = n_simBlocks * 512;
    // Divides, then adds a run even when the division is exact, so at least n_total simulations
    // run. Example: n_total 1,000,000,000 with 4096 blocks gives 2,097,152 threads, 476 + 1 = 477
    // runs and 1,000,341,504 simulations.
    int n_runs = (int)(n_total / n_simThreads) + 1;
    
    // The generator is created once per call and not reseeded between variations, so each pass
    // continues the same stream and draws different samples. The fixed seed 1234 makes repeated
    // calls with equal inputs reproducible.
    int res = JCurand.curandCreateGenerator(randGenerator = new curandGenerator(), 100);
    if ( res != 0 )
      return res;
    res = JCurand.curandSetPseudoRandomGeneratorSeed(randGenerator, 1234);
    if ( res != 0 )
      return res;
    
    CUfunction sim_f = null;
    CUfunction sim_np = null;
    CUmodule module = new CUmodule();
    try
    {
      // The catch handles JCuda's exception mode, where a failed load throws instead of returning
      // a code; both paths give -6.
      res = JCudaDriver.cuModuleLoad(module, cubinPath);
      if ( res != 0 )
        return -6;
    }
    catch (CudaException e)
    {
      TextOutput.addText("Error: "+e.getMessage() + "\nIf CUDA_ERROR_INVALID_PTX: Check ptx file for .target sm_50 for M2000M.", TextOutput.TextCategories.Error);
      return -6;
    }
    // These names must match the extern "C" kernels that writeCudaSource emits, which keeps them
    // unmangled.
    res = JCudaDriver.cuModuleGetFunction(sim_f = new CUfunction(), module, "bssimKernel");
    if ( res != 0 )
      return res;
    res = JCudaDriver.cuModuleGetFunction(sim_np = new CUfunction(), module, "countKernel");
    if ( res != 0 )
      return res;
    
    // Holds the uint32 counters [8][simBlocks][256][1500] that countKernel adds into across all
    // runs of one pass.
    CUdeviceptr dev_f_rel_ptr = new CUdeviceptr();
    res = JCudaDriver.cuMemAlloc(dev_f_rel_ptr, nP_f_rel_dev_size*Sizeof.INT);
    if ( res != 0 )
      return res;
    
    // The argument array lists one device buffer per random variable in simRandomVariables order,
    // followed by the f_rel output. writeCudaSource emits bssimKernel's parameters in the same
    // order, so the two loops must stay in step.
    Pointer[] kernel_pointers = new Pointer[model.simRandomVariables.size()+1];
    CUdeviceptr[] cuda_pointers = new CUdeviceptr[model.simRandomVariables.size()+1];
    for ( int i=0; i<model.simRandomVariables.size(); i++ )
    {
      RandomVariable v = (RandomVariable)model.simRandomVariables.get(i);
      v.devicePtr = new CUdeviceptr();
      // Each simulation thread gets getNVarsPerSim values of valueSize bytes. Generated code reads
      // global variables at [ti] and per-component ones at [nPerTrain*ti + index].
      res = JCudaDriver.cuMemAlloc(v.devicePtr, n_simThreads * v.getNVarsPerSim() * v.valueSize);
      // releaseDevice resets the device, which also frees buffers allocated before the failure.
      if ( res != 0 )
        return releaseDevice(res);
      cuda_pointers[i] = v.devicePtr;
      kernel_pointers[i] = Pointer.to(v.devicePtr);
    }
    CUdeviceptr dev_dbg_value_ptr = new CUdeviceptr();
    // This is the uint16 relative-force output of bssimKernel, indexed [model][n_ss row][thread]
    // as in the generated store; it is also countKernel's input.
    res = JCudaDriver.cuMemAlloc(dev_dbg_value_ptr, 8*this.simBlocks*n_simThreads*Sizeof.SHORT);
    if ( res != 0 )
      return releaseDevice(res);
    cuda_pointers[model.simRandomVariables.size()] = dev_dbg_value_ptr;
    kernel_pointers[model.simRandomVariables.size()] = Pointer.to(dev_dbg_value_ptr);
    
    Pointer argValues = Pointer.to(kernel_pointers);

    Pointer inp_f_rel_ptr = Pointer.to(dev_dbg_value_ptr);
    Pointer out_f_rel_ptr = Pointer.to(dev_f_rel_ptr);
    // countKernel takes only these two buffers; all of its sizes are compiled into it.
    Pointer argCount = Pointer.to( inp_f_rel_ptr, out_f_rel_ptr);

    // These counts match writeCudaSource's constant arrays. The fill loop below visits variables
    // in the same order as the emitted enums, so entry k of each array lines up with enum value k.
    int n_binary = 0, n_uniform = 0, n_normal = 0;
    for ( Object o : model.simRandomVariables )
    {
      if ( o instanceof BernoulliDistDouble )
        n_binary++;
      else if ( o instanceof UniformDistFloat )
        n_uniform++;
      else if ( o instanceof LeftNormalDistFloat )
        n_normal++;
    }
    double failprob_arr[] = new double[n_binary];
    float uniform_min_arr[] = new float[n_uniform];
    float uniform_factor_arr[] = new float[n_uniform];
    float normal_max_arr[] = new float[n_normal];
    long simSymbolSize[] = { 0 };
    CUdeviceptr dev_failprob_arr_ptr = new CUdeviceptr();
    // Each symbol is looked up only when its count is nonzero, because the generated source
    // declares the array only then.
    if ( n_binary > 0 )
      JCudaDriver.cuModuleGetGlobal(dev_failprob_arr_ptr, simSymbolSize, module, "failProbs");
    CUdeviceptr dev_uniform_min_arr_ptr = new CUdeviceptr();
    if ( n_uniform > 0 )
      JCudaDriver.cuModuleGetGlobal(dev_uniform_min_arr_ptr, simSymbolSize, module, "uniMins");
    CUdeviceptr dev_uniform_factor_arr_ptr = new CUdeviceptr();
    if ( n_uniform > 0 )
      JCudaDriver.cuModuleGetGlobal(dev_uniform_factor_arr_ptr, simSymbolSize, module, "uniFactors");
    CUdeviceptr dev_normal_max_arr_ptr = new CUdeviceptr();
    if ( n_normal > 0 )
      JCudaDriver.cuModuleGetGlobal(dev_normal_max_arr_ptr, simSymbolSize, module, "leftNormalMaxs");
    
    long sim_nanos = 0;
    long np_nanos = 0;
    ArrayList paramVarList = null;
    // Without resultsAltered the list is empty, and the loop below runs once, straight into
    // result.
    if ( resultsAltered == null )
      paramVarList = new ArrayList();
    else
      paramVarList = new ArrayList(collectLibParams());
    monitor.createSublevel("Simulate: ", paramVarList.size()+1);
    for ( int simVarIdx=0; simVarIdx<paramVarList.size()+1; simVarIdx++ )
    {
      monitor.nextTask("Simulating variation "+(simVarIdx+1)+" out of "+(paramVarList.size()+1));
      SimResult init_result = null;
      if ( simVarIdx < paramVarList.size() )
      {
        String name = ((MCDoubleParameter)paramVarList.get(simVarIdx)).getName();
        // A pass for a varied parameter fills a new SimResult named after it, using the same 8
        // models, simBlocks rows and 1500 bins as the kernels and the 1000.0 they use as
        // Rel_Multiplier. simUsesAlter is set only while this pass reads the getSim values.
        init_result = new SimResult(name, 8, simBlocks, 1500, 1000.0);
        ((MCDoubleParameter)paramVarList.get(simVarIdx)).simUsesAlter = true;
      }
      else
        init_result = result;
      int i_f = 0, i_uni = 0, i_norm = 0;
      for ( Object o : model.simRandomVariables )
      {
        if ( o instanceof BernoulliDistDouble )
          failprob_arr[i_f++] = ((BernoulliDistDouble)o).getSimFailProb(); 
        else if ( o instanceof UniformDistFloat )
        {
          uniform_min_arr[i_uni] = ((UniformDistFloat)o).getSimMin(); 
          // The kernel maps a cuRAND uniform draw u in (0, 1] to min + (max - min) * u, so only
          // the width is stored.
          uniform_factor_arr[i_uni] = ((UniformDistFloat)o).getSimMax() - ((UniformDistFloat)o).getSimMin();
          i_uni++;
        }
        else if ( o instanceof LeftNormalDistFloat )
          normal_max_arr[i_norm++] = ((LeftNormalDistFloat)o).getSimMax(); 
      }
      // Constant memory is refreshed every pass because an altered parameter changes these values.
      if ( failprob_arr.length > 0 )
        JCudaDriver.cuMemcpyHtoD(dev_failprob_arr_ptr, Pointer.to(failprob_arr), failprob_arr.length*Sizeof.DOUBLE);
      if ( uniform_min_arr.length > 0 )
        JCudaDriver.cuMemcpyHtoD(dev_uniform_min_arr_ptr, Pointer.to(uniform_min_arr), uniform_min_arr.length*Sizeof.FLOAT);
      if ( uniform_factor_arr.length > 0 )
        JCudaDriver.cuMemcpyHtoD(dev_uniform_factor_arr_ptr, Pointer.to(uniform_factor_arr), uniform_factor_arr.length*Sizeof.FLOAT);
      if ( normal_max_arr.length > 0 )
        JCudaDriver.cuMemcpyHtoD(dev_normal_max_arr_ptr, Pointer.to(normal_max_arr), normal_max_arr.length*Sizeof.FLOAT);
      // Counters are cleared once per pass, not per run, so countKernel's additions accumulate
      // over all n_runs.
      res = JCudaDriver.cuMemsetD32(dev_f_rel_ptr, 0, nP_f_rel_dev_size);
      if ( res != 0 )
        return releaseDevice(res);
      for ( int i=0; i<n_runs; i++ )
      {
        // On cancel the altered flag is cleared first, so the parameter is not left in its altered
        // state; then the device is reset and -7 returned.
        if ( monitor.isCancelled() )
        {
          if ( simVarIdx < paramVarList.size() )
            ((MCDoubleParameter)paramVarList.get(simVarIdx)).simUsesAlter = false;
          TextOutput.addText("In model '"+model.getName()+"': Evaluation aborted by user.", TextOutput.TextCategories.Info);
          monitor.finishLevel();
          return releaseDevice(-7);
        }
        // Every run redraws all variables into their buffers. Bernoulli variables get uniform
        // doubles that the kernel compares with failProbs. Left-normal draws are centered on the
        // maximum and folded in the kernel, and uniform draws are rescaled there.
        for ( Object o : model.simRandomVariables )
        {
          if ( o instanceof BernoulliDistDouble )
          {
            BernoulliDistDouble v = ((BernoulliDistDouble)o);
            JCurand.curandGenerateUniformDouble(randGenerator, v.devicePtr, n_simThreads*v.getNVarsPerSim());
          }
          else if ( o instanceof UniformDistFloat )
          {
            UniformDistFloat v = ((UniformDistFloat)o);
            JCurand.curandGenerateUniform(randGenerator, v.devicePtr, n_simThreads*v.getNVarsPerSim());
          }
          else if ( o instanceof NormalDistFloat )
          {
            NormalDistFloat v = ((NormalDistFloat)o);
            JCurand.curandGenerateNormal(randGenerator, v.devicePtr, n_simThreads*v.getNVarsPerSim(), v.getSimMean(), v.getSimStddev());
          }
          else if ( o instanceof LeftNormalDistFloat )
          {
            LeftNormalDistFloat v = ((LeftNormalDistFloat)o);
            JCurand.curandGenerateNormal(randGenerator, v.devicePtr, n_simThreads*v.getNVarsPerSim(), v.getSimMax(), v.getSimStddev());
          }
          else if ( o instanceof LogNormalDistFloat )
          {
            LogNormalDistFloat v = ((LogNormalDistFloat)o);
            JCurand.curandGenerateLogNormal(randGenerator, v.devicePtr, n_simThreads*v.getNVarsPerSim(), v.getSimMean(), v.getSimStddev());
          }

        }
        long start_time = System.nanoTime();
        // One thread per simulation: n_simBlocks blocks of 512 threads, each writing 8 * n_ss
        // relative values.
        res = JCudaDriver.cuLaunchKernel(sim_f, n_simBlocks, 1, 1,
                        512, 1, 1,
                        0, null,
                        argValues, null
                        );
        if ( res != 0 )
          return releaseDevice(res);
        // Synchronizing after each launch makes the measured time cover the kernel's execution and
        // surfaces its errors here.
        res = JCudaDriver.cuCtxSynchronize();
        if ( res != 0 )
          return releaseDevice(res);
        sim_nanos += System.nanoTime() - start_time;

        start_time = System.nanoTime();
        // One block per n_ss row with 256 threads each. Each thread bins n_SimThreads / 256
        // consecutive results into its own 1500-counter slice, so no two threads write the same
        // counter.
        res = JCudaDriver.cuLaunchKernel(sim_np, simBlocks, 1, 1,
                        256, 1, 1,
                        0, null,
                        argCount, null
                        );
        if ( res != 0 )
          return releaseDevice(res);
        res = JCudaDriver.cuCtxSynchronize();
        if ( res != 0 )
          return releaseDevice(res);
        np_nanos += System.nanoTime() - start_time;
        monitor.setTaskProgress((double)i/n_runs);
        monitor.extendTaskLabel(", "+i+" / "+n_runs+" * "+n_simThreads+" simulations.");
      }
      // The counters are copied to the host once per pass, after all runs.
      res = JCudaDriver.cuMemcpyDtoH(Pointer.to(nP_f_rel), dev_f_rel_ptr, nP_f_rel_host_size*Sizeof.INT);
      if ( res != 0 )
        return releaseDevice(res);
      // Sums the 256 per-thread slices of each computed model into the result, reading counters as
      // unsigned 32-bit values. The sums are added to whatever init_result already holds. Models
      // not in the subset are skipped here.
      for ( int i_cbmi=0; i_cbmi<modelSubsets[model.inhibitFlags].length; i_cbmi++ )
      {
        int i_bm = modelSubsets[model.inhibitFlags][i_cbmi];
        for ( int i_ss=0; i_ss<simBlocks; i_ss++ )
        {
          for ( int i_cnt=0; i_cnt<256; i_cnt++ )
          {
            int base_np = i_bm * simBlocks * 256 * 1500 + i_ss * 256 * 1500 + i_cnt * 1500;
            for ( int i_rel=0; i_rel<1500; i_rel++ )
              init_result.f_rel_histogram[i_bm][i_ss][i_rel] += Integer.toUnsignedLong(nP_f_rel[base_np+i_rel]);
          }
        }
      }
      // Uncomputed models copy the histogram of their source model. sourceModelIndex[f][m] is
      // never below m and equals m only for computed models, so this test skips the computed ones.
      for ( int i_bm=0; i_bm<8; i_bm++ )
      {
        int i_other = sourceModelIndex[model.inhibitFlags][i_bm];
        if ( i_other > i_bm )
        {
          for ( int i_ss=0; i_ss<this.simBlocks; i_ss++ )
            System.arraycopy(init_result.f_rel_histogram[i_other][i_ss], 0, init_result.f_rel_histogram[i_bm][i_ss], 0, 1500);
        }
      }
      // Only altered passes go to resultsAltered; the base pass has already written into result.
      if ( resultsAltered != null && simVarIdx < paramVarList.size() )
      {
        ((MCDoubleParameter)paramVarList.get(simVarIdx)).simUsesAlter = false;
        resultsAltered.add(init_result);
      }
    }
    monitor.finishLevel();

    // Frees the variable buffers, the f_rel buffer (the last entry of cuda_pointers) and the
    // counter buffer. The device reset then supplies the status of the whole call.
    for ( CUdeviceptr p : cuda_pointers )
      JCudaDriver.cuMemFree(p);
    JCudaDriver.cuMemFree(dev_f_rel_ptr);
    TextOutput.addText("Sim Time (ms):"+sim_nanos/1000000, TextOutput.TextCategories.Info);
    TextOutput.addText("Count Time (ms):"+np_nanos/1000000, TextOutput.TextCategories.Info);
    res = JCuda.cudaDeviceReset();
    return res;
  }

  /**
   * Resets the device, discarding the context with its module and allocations, and passes the
   * given code through so callers can return it in one step.
   */
  private int releaseDevice(int res)
  {
    JCuda.cudaDeviceReset();
    return res;
  }
  
  /**
   * n_simBlocks << 9 is the thread count (512 per block). Assembles the source from three writers:
   * a header with constant arrays and the bssimKernel parameter list, a prologue with index enums,
   * size constants, nominal forces and per-actor force tables, and the body emitted from the
   * component tree. It then appends the clamping store and countKernel, and returns null after
   * reporting if the file cannot be written.
   */
  private File writeCudaSource(int n_simBlocks, int n_ss)
  {
    CodeWriter writer = new CodeWriter();
    writer.writeLine("#include <stdint.h>\n");

    int n_binaryGlobals = 0, n_uniformGlobals = 0, n_leftnormalGlobals = 0;
    for ( Object o : model.simRandomVariables )
    {
      if ( o instanceof BernoulliDistDouble )
        n_binaryGlobals++;
      else if ( o instanceof UniformDistFloat )
        n_uniformGlobals++;
      else if ( o instanceof LeftNormalDistFloat )
        n_leftnormalGlobals++;
    }
    // Constant arrays are declared only when nonempty, and runSimulation looks them up under these
    // exact names.
    if ( n_binaryGlobals > 0 )
      writer.writeLine("__constant__ double failProbs["+n_binaryGlobals+"];");
    if ( n_uniformGlobals > 0 )
    {
      writer.writeLine("__constant__ float uniMins["+n_uniformGlobals+"];");
      writer.writeLine("__constant__ float uniFactors["+n_uniformGlobals+"];");
    }
    if ( n_leftnormalGlobals > 0 )
      writer.writeLine("__constant__ float leftNormalMaxs["+n_leftnormalGlobals+"];");
    writer.writeLine("\nextern \"C\"");
    writer.writeLine("__global__ void bssimKernel(");
    writer.increaseIndent();
    String iProbsStr = "", iUnisStr = "", iLeftNormalsStr = "";
    // Parameters follow simRandomVariables order to match runSimulation's argument array. Each
    // variable's name is also appended to its type's enum list, which gives its index into the
    // constant arrays.
    for ( Object o : model.simRandomVariables )
    {
      RandomVariable v = (RandomVariable)o;
      if ( v instanceof BernoulliDistDouble )
      {
        writer.writeLine("const double* "+v.getFullName()+","+v.getCudaCommentString()+", "+v.getNVarsPerSim()+"*"+(n_simBlocks<<9));
        iProbsStr += v.getFullName() + ", ";
      }
      else if ( v instanceof UniformDistFloat )
      {
        writer.writeLine("const float* "+v.getFullName()+","+v.getCudaCommentString()+", "+v.getNVarsPerSim()+"*"+(n_simBlocks<<9));
        iUnisStr += v.getFullName() + ", ";
      }
      else if ( v instanceof LeftNormalDistFloat )
      {
        writer.writeLine("const float* "+v.getFullName()+","+v.getCudaCommentString()+", "+v.getNVarsPerSim()+"*"+(n_simBlocks<<9));
        iLeftNormalsStr += v.getFullName() + ", ";
      }
      else if ( v.valueClass==Float.class )
        writer.writeLine("const float* "+v.getFullName()+","+v.getCudaCommentString()+", "+v.getNVarsPerSim()+"*"+(n_simBlocks<<9));
    }
    // The output parameter comes last, matching the buffer runSimulation appends after the
    // variables.
    writer.writeLine("uint16_t* f_rel // 8*"+n_ss+"*"+(n_simBlocks<<9));
    writer.indent -= 2;
    writer.writeLine(")");

    CodeWriter functionWriter = new CodeWriter();
    functionWriter.writeLine("{");
    functionWriter.writeLine("struct varIdxs {");
    // Each enum turns a variable name into its position among variables of that type; a trailing
    // comma after the last name is valid C++.
    functionWriter.writeLine("enum iFailProb { "+iProbsStr+"};");
    functionWriter.writeLine("enum iUni { "+iUnisStr+"};");
    functionWriter.writeLine("enum iLeftNormal { "+iLeftNormalsStr+"};");
    functionWriter.writeLine("};");
    functionWriter.writeLine("const int n_simThreads = "+(n_simBlocks<<9)+";");
    functionWriter.writeLine("const int n_ss = "+n_ss+";");
    functionWriter.writeLine("const int n_relValues = "+1500+";");
    functionWriter.writeLine("const float Rel_Multiplier = "+Float.toString(1000.0F)+"f;");
    // The initializer is built by appending rows, so with n_ss = 2 it reads { { a, b }, { c, d },
    // ... { o, p } }. The last row gets its closing brace from the final append.
    functionWriter.writeLine("const float NominalOverallBrakeForce[8][n_ss] = { ");
    for ( int i_bm=0; i_bm<8; i_bm++ )
    {
      functionWriter.append("{ ");
      
      for ( int i_ss=0; i_ss<n_ss; i_ss++ )
      {
        functionWriter.append(Double.toString(model.nominalBrakeForce[i_bm][i_ss]));
        if ( i_ss < n_ss-1 )
          functionWriter.append(", ");
      }
      if ( i_bm < 7 )
        functionWriter.append(" }, ");
    }
    functionWriter.append(" } };\n");

    // One decForce table is emitted per actor model present on the train; emitted code refers to
    // it as <name>_decForce.
    for ( Object o : model.brakeComponentModels )
    {
      BrakeComponentModel m = (BrakeComponentModel)o;
      if ( m.type != BrakeComponentModel.ComponentTypes.ACTOR || m.nPerTrain <= 0 )
        continue;
      functionWriter.writeIndented("const float "+m.name+"_decForce[n_ss] = {");
      for ( int i_ss=0; i_ss<n_ss; i_ss++ )
      {
        functionWriter.append(Float.toString(m.decForces[i_ss]));
        if ( i_ss < n_ss-1 )
          functionWriter.append(", ");
        else
          functionWriter.append("};\n");
      }
    }

    CodeWriter writer2 = new CodeWriter();
    writer2.increaseIndent();
    writer2.writeLine("");
    // ti is the simulation index, used by both the global and the per-component variable layouts.
    writer2.writeLine("int ti = blockIdx.x * blockDim.x + threadIdx.x;");

    for ( Object o : model.topComponents )
      emitComponent( (TreeComponent)o, writer2, "1.0" );

    StringBuilder builder = new StringBuilder();
    builder.append(writer.toString());
    builder.append(functionWriter.toString());
    // F holds the force sum per brake model and n_ss row, starting at zero.
    builder.append("  float F[8][n_ss] = { 0.0 };\n");
    builder.append(writer2.toString());
    builder.append("  for (int i_bm = 0; i_bm < 8; i_bm++)\n  {\n");
    builder.append("    for (int i_ss = 0; i_ss < n_ss; i_ss++)\n    {\n");
    // Negative sums are clamped to zero, and the ratio to nominal times 1000 is truncated and
    // capped at 1499. For example, 0.75 of nominal gives bin 750, and twice nominal gives 1499.
    builder.append("      if ( F[i_bm][i_ss] < 0 ) F[i_bm][i_ss] = 0.0;\n");
    builder.append("      uint16_t f_r = (uint16_t)(F[i_bm][i_ss] / NominalOverallBrakeForce[i_bm][i_ss] * Rel_Multiplier);\n");
    builder.append("      if ( f_r >= n_relValues )\n");
    builder.append("        f_r = n_relValues - 1;\n");
    builder.append("      f_rel[i_bm * n_ss * n_simThreads + i_ss * n_simThreads + ti] = f_r;\n    }\n  }\n}\n");
    builder.append("\nextern \"C\"\n");
    builder.append("__global__ void countKernel(\n");
    builder.append("  const uint16_t* f_rel, // [8][n_ss][n_simThreads]\n");
    builder.append("  uint32_t* np_f_rel // [8][n_ss][n_CountThreads][n_relValues]\n");
    builder.append(")\n{\n");
    builder.append("  const int n_ss = "+n_ss+";\n");
    builder.append("  const int n_SimBlocks = "+n_simBlocks+";\n");
    builder.append("  const int n_SimThreadsPerBlock = 512;\n");
    builder.append("  const int n_SimThreads = n_SimBlocks * n_SimThreadsPerBlock;\n");
    builder.append("  const int n_CountThreads = 256;\n");
    builder.append("  const int n_SimThreadsPerCount = n_SimThreads / n_CountThreads;\n");
    builder.append("  const int n_relValues = "+1500+";\n\n");
    builder.append("  int i_cnt = threadIdx.x;\n");
    builder.append("  int i_ss = blockIdx.x;\n");
    // The list of computed models is compiled into countKernel, so models outside the subset are
    // never counted.
    builder.append("  const int calculatedBrakeModels[] = { ");
    for ( int i=0; i<modelSubsets[model.inhibitFlags].length; i++ )
    {
      builder.append(modelSubsets[model.inhibitFlags][i]);
      if ( i < modelSubsets[model.inhibitFlags].length-1 )
        builder.append(", ");
      else
        builder.append(" };\n");
    }
    builder.append("  for (int i_cbmi = 0; i_cbmi < "+modelSubsets[model.inhibitFlags].length+"; i_cbmi++ )\n  {\n");
    builder.append("    int i_bm = calculatedBrakeModels[i_cbmi];\n");
    // Each thread bins into a local array first, then adds it to its own global slice.
    builder.append("    int n_i[n_relValues] = { 0 };\n");
    builder.append("    int f_base = i_bm * n_ss * n_SimThreads + i_ss * n_SimThreads + i_cnt * n_SimThreadsPerCount;\n");
    builder.append("    int base_np = i_bm * n_ss * n_CountThreads * n_relValues + i_ss * n_CountThreads * n_relValues + i_cnt * n_relValues;\n");
    builder.append("    for (int i_f = 0; i_f < n_SimThreadsPerCount; i_f++)\n    {\n");
    builder.append("      uint16_t f_rel_ti = f_rel[f_base + i_f];\n");
    builder.append("      n_i[f_rel_ti]++;\n    }\n");
    builder.append("    for ( int i=0; i<n_relValues; i++ )\n");
    builder.append("      (np_f_rel[base_np + i]) += n_i[i];\n  }\n}\n");
    
    File projDir = Presenter.getProjectDirectory();
    File kernelDir = new File(projDir, "cudakernels");
    if ( !kernelDir.exists() )
    {
      boolean res = kernelDir.mkdir();
      if ( !res )
      {
        TextOutput.addText("Error: Could not create the directory for the CUDA kernels. ('"+kernelDir.getAbsolutePath()+"')", TextOutput.TextCategories.Error);
        return null;
      }
    }

    // The timestamp has minute precision, so sources written for the same model within one minute
    // share a name, and the later one replaces the earlier.
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd_HHmm");
    Calendar calendar = Calendar.getInstance();
    long worldTime = calendar.getTimeInMillis();
    String timeStr = "";
    if ( worldTime > 0 )
      timeStr = df.format(worldTime);

    String fileName = model.getName()+"_"+timeStr+".cu";
    File f = new File(kernelDir, fileName);
    FileWriter fWriter = null;
    try
    {
      fWriter = new FileWriter(f);
    }
    catch (IOException e)
    {
      TextOutput.addText("Error: Could not create the CUDA source file ("+e.toString()+").", TextOutput.TextCategories.Error);
      return null;
    }
    try
    {
      fWriter.append(builder.toString());
      fWriter.flush();
      fWriter.close();
    }
    catch (IOException e)
    {
      TextOutput.addText("Error: Could not write or close the CUDA source file ("+e.toString()+").", TextOutput.TextCategories.Error);
      return null;
    }
    return f;
  }

  /**
   * Emits a scoped block that declares the component's instance index, named by componentVarName,
   * followed by its body. With nPerControl above 1 it loops over that many instances per
   * controlling instance: nPerControl 4 and controlling index 2 give indices 8 to 11. fFactor is
   * the multiplicative expression inherited from controlling components, starting at 1.0; the
   * block keeps each component's locals apart from its siblings'.
   */
  private void emitComponent(TreeComponent varComponent, CodeWriter writer, String fFactor)
  {
    String controlIndex = "0";
    if ( varComponent.getControllingComponent() != null )
      controlIndex = model.componentVarName(varComponent.getControllingComponent());

    BrakeComponentModel varComponentModel = varComponent.getBrakeComponentModel();
    String outIndexStr = model.componentVarName(varComponent);
    if ( varComponentModel.nPerControl > 1 )
    {
      String ncStr = Integer.toString(varComponentModel.nPerControl);
      writer.writeLine("for ( int "+outIndexStr+"="+ncStr+"*"+controlIndex+"; "+outIndexStr+"<"+ncStr+"*("+controlIndex+"+1); "+outIndexStr+"++ )\n{");
      emitComponentBody(varComponent, writer, fFactor);
      writer.writeLine("}");
    }
    else
    {
      writer.writeLine("{\nint "+outIndexStr+" = "+controlIndex+";");
      emitComponentBody(varComponent, writer, fFactor);
      writer.writeLine("}");
    }
  }
  /**
   * Emits the failure test, the factor expression and the force contributions of one component. A
   * component that replaces another begins with else, so its code runs when the replaced
   * component's failure test is false; the caller closes that brace afterwards.
   */
  private void emitComponentBody(TreeComponent varComponent, CodeWriter writer, String fFactor)
  {
    if ( varComponent.getReplaces() != null )
      writer.writeLine("else\n{");
    BrakeComponentModel varComponentModel = varComponent.getBrakeComponentModel();
    String outIndexStr = model.componentVarName(varComponent);
    String ntStr = Integer.toString(varComponentModel.nPerTrain );
    // The fail variable is looked up as <model name>_fail in both the buffer and the iFailProb
    // enum, so the Bernoulli variable must carry that full name. Non-traction components
    // contribute only when the draw exceeds the probability, while traction components subtract
    // only when it is below.
    if ( varComponentModel.failProbDist != null )
    {
      if ( varComponentModel.isTraction() )
        writer.writeLine("if ( "+varComponentModel.name+"_fail["+ntStr+"*ti+"+outIndexStr+"] < failProbs[varIdxs::"+varComponentModel.name+"_fail] )\n{");
      else
        writer.writeLine("if ( "+varComponentModel.name+"_fail["+ntStr+"*ti+"+outIndexStr+"] > failProbs[varIdxs::"+varComponentModel.name+"_fail] )\n{");
    }
    // Factors accumulate on a copy, so the unchanged fFactor can be passed to a replacement
    // component.
    String f_factor = fFactor;
    for ( Object o : varComponentModel.randomVariables )
    {
      RandomVariable v = (RandomVariable) o;
      boolean reciprocal = false;
      if ( v instanceof UniformDistFloat )
        reciprocal = ((UniformDistFloat)v).isReciprocal();
      if ( reciprocal )
        f_factor += "\n      / ";
      else
        f_factor += "\n      * ";
      if ( v instanceof UniformDistFloat )
      {
        // Global variables have one value per simulation at [ti]; others have one per instance at
        // [nPerTrain*ti + index].
        if ( v.isGlobal() )
          f_factor += "(uniMins[varIdxs::"+v.getFullName()+"] + uniFactors[varIdxs::"+v.getFullName()+"]*"+v.getFullName()+"[ti])";
        else
          f_factor += "(uniMins[varIdxs::"+v.getFullName()+"] + uniFactors[varIdxs::"+v.getFullName()+"]*"+v.getFullName()+"["+ntStr+"*ti+"+outIndexStr+"])";
      }
      else if ( v instanceof LeftNormalDistFloat )
      {
        // Folds draws above the maximum back below it: with max 1.0, a draw of 1.2 becomes 0.8
        // while 0.9 stays, so the result never exceeds max.
        if ( v.isGlobal() )
          f_factor += "((leftNormalMaxs[varIdxs::"+v.getFullName()+"]-"+v.getFullName()+"[ti])>0 ? "+v.getFullName()+"[ti] : leftNormalMaxs[varIdxs::"+v.getFullName()+"]+(leftNormalMaxs[varIdxs::"+v.getFullName()+"]-"+v.getFullName()+"[ti]) )";
        else
          f_factor += "((leftNormalMaxs[varIdxs::"+v.getFullName()+"]-"+v.getFullName()+"["+ntStr+"*ti+"+outIndexStr+"])>0 ? "+v.getFullName()+"["+ntStr+"*ti+"+outIndexStr+"] : leftNormalMaxs[varIdxs::"+v.getFullName()+"]+(leftNormalMaxs[varIdxs::"+v.getFullName()+"]-"+v.getFullName()+"["+ntStr+"*ti+"+outIndexStr+"]) )";
      }
      else if ( v instanceof NormalDistFloat || v instanceof LogNormalDistFloat )
      {
        if ( v.isGlobal() )
          f_factor += v.getFullName()+"[ti]";
        else
          f_factor += v.getFullName()+"["+ntStr+"*ti+"+outIndexStr+"]";
      } else
        return;
    }
    // Control components add no force themselves; their children inherit the accumulated factor,
    // so a controller's scaling multiplies every controlled component.
    if ( varComponentModel.type == BrakeComponentModel.ComponentTypes.CONTROL )
    {
      for ( Object o : varComponent.getControlledComponents() )
      {
        emitComponent( (TreeComponent)o, writer, f_factor );
      }
    }
    else if ( varComponentModel.isTraction() )
    {
      // A traction component only ever subtracts its decForce, unscaled, from every computed
      // model, and only when it has a failure distribution.
      if ( varComponentModel.failProbDist != null )
      {
        writer.writeLine("for ( int i_ss=0; i_ss<n_ss; i_ss++ )\n{");
        writer.writeLine("float fsub = -"+varComponentModel.name+"_decForce[i_ss];");
        for ( int i_bm=0; i_bm<modelSubsets[model.inhibitFlags].length; i_bm++ )
          writer.writeLine("F[" + modelSubsets[model.inhibitFlags][i_bm] + "][i_ss] += fsub;");
        writer.writeLine("}");
      }
    }
    else
    {
      // factor and fadd are declared inside the block opened by emitComponent, so sibling
      // components do not clash.
      writer.writeLine("float factor = "+f_factor+";");
      writer.writeLine("for ( int i_ss=0; i_ss<n_ss; i_ss++ )\n{");
      writer.writeLine("float fadd = factor * "+varComponentModel.name+"_decForce[i_ss];");
      // A regenerativeBrake adds only to models with bit value 1, an mgBrake only to those with
      // bit value 2 and an eddyCurrentBrake only to those with bit value 4; any other brake adds
      // to every computed model. Example: with all eight models computed, a regenerativeBrake adds
      // to models 1, 3, 5 and 7.
      for ( int i_bm=0; i_bm<modelSubsets[model.inhibitFlags].length; i_bm++ )
        if ( (!varComponentModel.regenerativeBrake || (modelSubsets[model.inhibitFlags][i_bm] & 1)!=0)
          && (!varComponentModel.mgBrake || (modelSubsets[model.inhibitFlags][i_bm] & 2)!=0)
          && (!varComponentModel.eddyCurrentBrake || (modelSubsets[model.inhibitFlags][i_bm] & 4)!=0) )
      writer.writeLine("F[" + modelSubsets[model.inhibitFlags][i_bm] + "][i_ss] += fadd;");
      writer.writeLine("}");
    }
    // Closes the failure test opened above.
    if ( varComponentModel.failProbDist != null )
      writer.writeLine("}");
    if ( varComponent.getReplacedBy() != null )
    {
      // The replacement is emitted right after the closing brace with the original fFactor, so its
      // leading else attaches to this component's failure test.
      emitComponentBody(varComponent.getReplacedBy(), writer, fFactor);
      writer.writeLine("}");
    }
  }
}
