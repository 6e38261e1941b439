/*
 * Random variable for a failure probability Q, held either as a fixed double or as a reference to
 * a library MCDoubleParameter. When a parameter is set it wins: the getters read its nominal,
 * alternative or simulation value, and otherwise fall back to the stored failProb. setFailProb and
 * setFailProbParam switch between the two modes.
 */
package model.FixTrainMC;

import model.EditReturn;
import model.LibItem;

import presenter.Presenter;

public class BernoulliDistDouble extends RandomVariable{

	private String failprobLibParamName;
	private MCDoubleParameter failprobLibParam;
	private double failProb;
	
	BernoulliDistDouble(FixTrainModelMC mc, BrakeComponentModel model, String name_extension, double prob){
		super(mc, model, name_extension);
		valueClass = Double.class;
		valueSize = Double.BYTES;
		failProb = 0.1; 
		failprobLibParam = null;
		failProb = prob;
	}
	BernoulliDistDouble(FixTrainModelMC mc, BrakeComponentModel model, String name_extension, MCDoubleParameter param){
		super(mc, model, name_extension);
		valueClass = Double.class;
		valueSize = Double.BYTES;
		failprobLibParam = param;
		// param must not be null; failProb is also set to the parameter's nominal value.
		failProb = failprobLibParam.nomValue;
	}
	BernoulliDistDouble(FixTrainModelMC mc, BrakeComponentModel model, BernoulliDistDouble rv){
		super(mc, model, rv);
		valueClass = Double.class;
		valueSize = Double.BYTES;
		failprobLibParam = rv.failprobLibParam;
		failProb = rv.failProb;
	}
	
	@Override
	public BernoulliDistDouble duplicate(FixTrainModelMC mc, BrakeComponentModel model) {
		// The copy shares the same parameter object instead of getting its own.
		BernoulliDistDouble rv = new BernoulliDistDouble(mc, model, this.name_ext, failProb);
		rv.failprobLibParam = this.failprobLibParam;
		rv.failProb = this.failProb;
		return rv;
	}

	@Override
	public String getStringDesc() {
		String desc = "Q = ";
		// Shows the parameter name with its nominal value when a parameter is set, otherwise only
		// the fixed probability.
		if(failprobLibParam!=null) {
			desc = desc + failprobLibParam.getName() + "=" + Presenter.ExpFormat_1_3.format(failprobLibParam.nomValue);
		}
		else {
			desc = desc + Presenter.ExpFormat_1_3.format(failProb);
		}
		return desc;
	}

	public boolean isFailprobLibParam() {
		if(failprobLibParam!=null) {
			return true;
		}
		else {
			return false;
		}
	}
	public MCDoubleParameter getFailprobLibParam() {
		return failprobLibParam;
	}
	public String getFailprobLibParamName() {
		if(failprobLibParam!=null) {
			return failprobLibParam.getName();
		}
		else {
			return null;
		}
	}
	public double getNomFailProb() {
		if(failprobLibParam!=null) {
			return failprobLibParam.getNomValue();
		}
		else {
			return failProb;
		}
	}
	public double getAlterFailProb() {
		if(failprobLibParam!=null) {
			return failprobLibParam.getAlterValue();
		}
		else {
			// -1.0 marks that there is no alternative value when no library parameter is set.
			return -1.0;
		}
	}
	public double getSimFailProb() {
		if(failprobLibParam!=null) {
			return failprobLibParam.getSimValue();
		}
		else {
			// Without a parameter, simulation uses the fixed value unchanged.
			return failProb;
		}
	}
	public void setFailProb(double prob) {
		failProb = prob;
		// Clearing the parameter makes the fixed value the one every getter returns.
		failprobLibParam = null;
	}
	public void setFailProbParam(MCDoubleParameter param) {
		failprobLibParam = param;
		failProb = failprobLibParam.nomValue;
	}	
	@Override
	public EditReturn setValues(RandomVariable rv) {
		return null;
	}	
	
	@Override
	public boolean hasReferenceTo(LibItem item) {
		// Identity comparison: only the exact same library object counts as a reference.
		if(failprobLibParam==item) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public void updateLibItemsNameReminders() {
		// The stored name is refreshed only when a parameter is set; otherwise the last name
		// stays.
		if(failprobLibParam!=null) {
			failprobLibParamName=failprobLibParam.getName();
		}
	}
}
