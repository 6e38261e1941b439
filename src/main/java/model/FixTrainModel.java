package model;

import java.util.ArrayList;
import java.util.List;

import model.EditReturn.Editcodes;
import model.Project.CreationStates;

import org.jdom2.Element;

import presenter.ProgressMonitor;

/**
 * The fix train model model class contains parameters for fixed values which have a better handling
 * through a very specific GUI not providing the generic possibilities of the more complex train models.
 * 
 *
 */
public class FixTrainModel extends TrainModel{
	// bit masks of brake types:
	public static final int RegBrakeBitMask=1;
	/**
	 * Brake type bits are combined into a brake model index; bit 0 is the regenerative brake, bit
	 * 1 the magnetic track brake, bit 2 the eddy current brake.
	 */
	public static final int MgBrakeBitMask=2;
	public static final int EddyCurrentBrakeBitMask=4;
	
	// available special brake parameter sets in fix train models:
    public static final int NoSpecialBrakeInhibited=-1;
    /**
     * Inhibit codes are negative so they never collide with a brake model index built from the
     * non-negative bit masks.
     */
    public static final int RegBrakeInhibited=-2;
    public static final int MgBrakeInhibited=-3;
    public static final int EddyCurrentBrakeInhibited=-5;

    // xml file fix train model tag names:
    protected static final String FIX_TRAIN_MODEL_TAG="FixTrainModel";
    
    /**
     * Upper bound for deceleration values, in m/s².
     */
    protected static final double MAX_DECELERATION=5.0;
	
	/**
	 * Seven section boundaries; entries past the loaded ones hold positive infinity so
	 * getSpeedIndex never stops at them.
	 */
	public double[] lowerSpeedLimits=new double[7];
	/**
	 * Counts sections up to the last loaded limit that lies strictly between 1 and 1000; it stays
	 * 1 if none qualifies.
	 */
	public int nSpeedSections;
	public double T_EB_build_up_tm=30.0;
	public double T_SB_build_up_tm=30.0;
	
	/**
	 * Kept sorted by ascending brakemodelindex by addBrakeModel; load order is taken as it is.
	 */
	public final ArrayList brakeModels=new ArrayList();
	/**
	 * Eight entries indexed by the active brake bits (0..7); null until a brake model is selected,
	 * and reset to null whenever values are declared invalid.
	 */
	private FixBrakeModelBL3[] selectedBrakeModels;
	
	/**
	 * Creating a new fix train model member of a project for editing.
	 * @param pack the package this member is going to part of
	 * @param name the name the created model shall get
	 */
	public FixTrainModel(Package pack,String name){
		super(pack,name);
	}

	/**
	 * Creating a new fix train model instance to be loaded from xml data.
	 * @param pack the package this member is going to part of
	 * @param name the name the created model shall get
	 * @param elem xml element with the train model data.
	 */
	public FixTrainModel(Package pack,String name,Element elem){
		super(pack,name,elem);
		// A failed base load leaves status untouched and skips the fix part.
		if(status!=CreationStates.OK)
			return; // abort creation here
		
		// only load the fix train model part if the element has the train model namespace:
		if(elem.getNamespace()!=TMNS)
		    return;
			
		if(!loadPackMemberXml(elem))
			status=CreationStates.NOK;
	}

	/**
	 * Creating a new fix train model being a duplicate (or editable copy) of another one. When used for an editable copy,
	 * the calculation results are not included, only basic data. 
	 * @param pack the package this member is going to part of
	 * @param name the name the created model shall get
	 * @param copy (cloned) source fix train model
	 */
	public FixTrainModel(Package pack,String name,FixTrainModel copy){
		super(pack,name,copy);
		// The array is cloned so that edits to the copy do not change the source; brake models and
		// the selection are not copied.
		lowerSpeedLimits=(double[])copy.lowerSpeedLimits.clone();
		T_EB_build_up_tm=copy.T_EB_build_up_tm;
		T_SB_build_up_tm=copy.T_SB_build_up_tm;
	}

	/**
	 * Loads the data of an xml element into the instance of FixTrainModel.
	 * @param elem main element containing the fix train model data part
	 * @return true if operation successful, or false if errors occurred.
	 */
	private boolean loadPackMemberXml(Element elem) {
	    Element fixTrainModelElem,el;
	    if((fixTrainModelElem=elem.getChild(FIX_TRAIN_MODEL_TAG,TMNS))==null){
	        LoaderInfoString.addText("Error: In fix train model "+name+": No element <"+FIX_TRAIN_MODEL_TAG+"> found.");
	        return false;	
	    }
	    if((el=fixTrainModelElem.getChild("T_EB_buildup",TMNS))==null)
	    	return false;
		// A missing element aborts loading, but unparsable text falls back to 100.0 s rather than
		// failing.
		T_EB_build_up_tm=Conversions.string2double(el.getText(),100.0);
	    if((el=fixTrainModelElem.getChild("T_SB_buildup",TMNS))==null)
	    	return false;
		T_SB_build_up_tm=Conversions.string2double(el.getText(),100.0);
		
		Element suspEl;
		if((suspEl=fixTrainModelElem.getChild("Speedsections",TMNS))==null){
	        LoaderInfoString.addText("Error: In train model "+name+": No speed limits given.");
	        return false;	
		}

		// Only the first seven children are read; any further ones are ignored.
		List spChilds=suspEl.getChildren("lowerSpeedLimit",TMNS);
		double curSpeed;
		nSpeedSections=1;
		for(int i=0;i<spChilds.size() && i<7;i++){
			// Unparsable text becomes 0, which is stored but does not count as a speed section.
			if(((lowerSpeedLimits[i]=curSpeed=Conversions.string2double(((Element)spChilds.get(i)).getText(),0))>1)
				&& curSpeed<1000
				)
			    nSpeedSections=i+1;
		}
		// fill up with infinity:
		for(int i=spChilds.size();i<7;i++)
			lowerSpeedLimits[i]=Double.POSITIVE_INFINITY;
		
		// The brake model block is optional; without it the model loads with no selection and its
		// values stay invalid.
		Element brakeGroupElem;
		// brake models:
		if((brakeGroupElem=fixTrainModelElem.getChild("FixBrakeModels",FixBrakeModelBL3.FIXBMNS))!=null){
			// go through list:
			for(Element bmElem:(List<Element>)brakeGroupElem.getChildren("FixBrakeModel",FixBrakeModelBL3.FIXBMNS)){
				// load and add to list:
				FixBrakeModelBL3 bm;
				// Entries that fail to load are skipped silently.
				if((bm=FixBrakeModelBL3.loadFixBrakeModel(this,bmElem))!=null)
					brakeModels.add(bm);
			}
			// if there were some:
			if(!brakeModels.isEmpty()){
				// select the last one:
				setSelectedBrakeModel(((FixBrakeModelBL3)brakeModels.get(brakeModels.size()-1)).brakemodelindex);
				// values are valid now (at least for the currently selected settings)
				declareValuesValid();
			}
		}
		
		status=CreationStates.OK;
		return true;
	}

	/**
	 * Reloads the data from an xml element into the instance of FixTrainModel
	 * @param elem main element containing the fix train model data part
	 * @return true if operation successful, or false if errors occurred.
	 */
	@Override
	public boolean reload(Element elem){
		// The fix part is reloaded only after the common part succeeds.
		if(!super.reload(elem))
			return false;
		// remove listeners from to be deleted objects: none
		brakeModels.clear();
		selectedBrakeModels=null;
		return loadPackMemberXml(elem);
	}

	/**
	 * Saves the data.
	 * @param memberName name under which this pack member is saved
	 */
	@Override
	public Element marshalToXml(String memberName){
		Element elem;
		// do common part:
		(elem=super.marshalToXml(memberName)).addNamespaceDeclaration(FixBrakeModelBL3.FIXBMNS);
		
		Element fixTrainElem,el;
	    fixTrainElem=new Element(FIX_TRAIN_MODEL_TAG,TMNS);

	    (el=new Element("T_EB_buildup",TMNS))
				.setText(Double.toString(T_EB_build_up_tm));
		fixTrainElem.addContent(el);
	    (el=new Element("T_SB_buildup",TMNS))
				.setText(Double.toString(T_SB_build_up_tm));
		fixTrainElem.addContent(el);
		
		Element suspEl;
		suspEl=new Element("Speedsections",TMNS);
		// All seven limits are written, including infinity padding, which Double.toString renders
		// as "Infinity".
		for(int i=0;i<7;i++){
			(el=new Element("lowerSpeedLimit",TMNS))
						.setText(Double.toString(lowerSpeedLimits[i]));
			suspEl.addContent(el);
		}
		fixTrainElem.addContent(suspEl);

		// brake models:
		if(!brakeModels.isEmpty()){
			// put into <FixBrakeModels Name="modelname">:
			(el=new Element("FixBrakeModels",FixBrakeModelBL3.FIXBMNS)).setAttribute("Name", memberName);
			// add description:
		    Element dEl;
			(dEl=new Element("desc",FixBrakeModelBL3.FIXBMNS)).setText(descriptions.getFirstDescription());
			el.addContent(dEl);
			
			for(FixBrakeModelBL3 bm:(ArrayList<FixBrakeModelBL3>)brakeModels)
				el.addContent(bm.toXMLElement());
			fixTrainElem.addContent(el);
		}
	    
	    elem.addContent(fixTrainElem);
		return elem;
	}
	
	/*
	 * Clears the selected brake models, which are not valid anymore if values change.
	 */
	@Override
	public boolean declareValuesInvalid(){
		// The selection must be cleared before the base class handles invalidation, so all getters
		// return NaN until a model is selected again.
		selectedBrakeModels=null;
		return super.declareValuesInvalid();
	} 
	/**
	 * Get one of the lower speed limits instead of a listener infrastructure for information updates.
	 * @param index the index of the requested speed
	 * @return the speed limit value.
	 */
	public double getLowerSpeedLimit(int index){
		return lowerSpeedLimits[index];
	}
	/**
	 * Convenience method for finding the index based on speed.
	 * @param speed the current speed
	 * @return the correct speed index, never < 0.
	 */
	protected int getSpeedIndex(double speed){
		// The index is the last section whose lower limit is not above the speed. Example: limits
		// {0, 10, 20, ∞…} with speed 15 gives index 1. Entry 0 is never compared, so speeds below
		// it still give 0.
		int i;
		for(i=1;i<lowerSpeedLimits.length;i++)
			if(lowerSpeedLimits[i]>speed)
				return i-1;
		return lowerSpeedLimits.length-1;
	}
	@Override
	public Double getLowerAccChange_eb(double speedm_s){
		int idx=getSpeedIndex(speedm_s);
		return lowerSpeedLimits[idx];
	}
	@Override
	public Double getHigherAccChange_eb(double speedm_s){
		int idx;
		// Index 6 is the last section, which has no upper neighbour.
		if((idx=getSpeedIndex(speedm_s))<6)
			return lowerSpeedLimits[idx+1];
		// else max speed, return infinity:
		return Double.POSITIVE_INFINITY;
	}
	
	public double getT_EB_build_up_nom(){
		return T_EB_build_up_tm;
	}
	
	public double getT_SB_build_up(){
		return T_SB_build_up_tm;
	}

	public EditReturn setLowerSpeedLimit(int index, double value){
		// The check value<1 also lets NaN through, because NaN<1 is false.
		if(value<1)
			return new EditReturn(Editcodes.OP_NOT_POSS,"Error: Speed limit must be >= 1 m/s. Value not changed.",null);
		// Index 0 is the fixed base limit and cannot be edited; only indices 1 to 6 are editable.
		if(index<=0 || index>=7)
			return new EditReturn(Editcodes.OP_NOT_POSS,"Error: Index out of range. Value not changed.",null);
		if(value==lowerSpeedLimits[index])
			return new EditReturn(Editcodes.NOT_CHANGED,"",null);
		FixTrainModelSettingUndo undoObj;
		// The undo object holds the old value, so it has to be created before the array is
		// overwritten.
		undoObj=new FixTrainModelSettingUndo(this,ParamKind.SPEED_LIMIT,lowerSpeedLimits[index],index);
		lowerSpeedLimits[index]=value;
		// make sure that state of project/dependant members gets updated:
		setChanged();
		return new EditReturn(Editcodes.CHANGED,"",undoObj);
	}

	/**
	 * Sets the T_EB buildup time (on commanded intervention).
	 * @param value new value to be set (s).
	 * @return A new EditReturn object with the result of the operation.
	 */
	public EditReturn setT_EB_build_up(double value){
		if(value<0)
			return new EditReturn(Editcodes.OP_NOT_POSS,"Error: Build up time must be >= 0 s. Value not changed.",null);
		if(T_EB_build_up_tm==value)
			return new EditReturn(Editcodes.NOT_CHANGED,"",null);
		FixTrainModelSettingUndo undoObj;
		undoObj=new FixTrainModelSettingUndo(this,ParamKind.T_EB_BUILD_UP,T_EB_build_up_tm);

		T_EB_build_up_tm=value;
		// make sure that state of project/dependant members gets updated:
		setChanged();
		return new EditReturn(Editcodes.CHANGED,"",undoObj);
	}

	/**
	 * Sets the T_SB buildup time (on commanded intervention).
	 * @param value new value to be set (s).
	 * @return A new EditReturn object with the result of the operation.
	 */
	public EditReturn setT_SB_build_up(double value){
		// Unlike the EB time, this setter accepts negative values.
		if(T_SB_build_up_tm==value)
			return new EditReturn(Editcodes.NOT_CHANGED,"",null);
		FixTrainModelSettingUndo undoObj;
		undoObj=new FixTrainModelSettingUndo(this,ParamKind.T_SB_BUILD_UP,T_SB_build_up_tm);

		T_SB_build_up_tm=value;
		// make sure that state of project/dependant members gets updated:
		setChanged();
		return new EditReturn(Editcodes.CHANGED,"",undoObj);
	}

	public int indexOfBrakeModel(FixBrakeModelBL3 bm){
		return brakeModels.indexOf(bm);
	}
	public EditReturn createBrakeModel(int brakeModelIdx){
		FixBrakeModelBL3 bm;
		// create new brake model object:
		bm=new FixBrakeModelBL3(this,brakeModelIdx);
		return addBrakeModel(bm);
	}
	public EditReturn addBrakeModel(FixBrakeModelBL3 brakeModel) {
		// add at the correct position:
		int position=0;
		// The new model is inserted after all existing entries with an index less than or equal to
		// its own, so equal indices keep insertion order.
		for(int i=0;i<brakeModels.size() && ((FixBrakeModelBL3)brakeModels.get(i)).brakemodelindex<=brakeModel.brakemodelindex;i++)
			position++;
		brakeModels.add(position, brakeModel);
		RemoveBrakeModelUndo undoObj;
		undoObj=new RemoveBrakeModelUndo(this, brakeModel);
		setChanged();
		return new EditReturn(Editcodes.CHANGED,"",undoObj);
	}
	/**
	 * Removes the specified brake model and returns an undo object for re-inserting that same model instance.
	 * @param brakeModel the brake model to be removed
	 * @return the editReturn object containing status info and eventually the undo object.
	 */
	public EditReturn removeBrakeModel(FixBrakeModelBL3 brakeModel) {
		// find the correct index:
		for(int i=0;i<brakeModels.size();i++){
			if(brakeModel==brakeModels.get(i)){
				return removeBrakeModel(i);
			}
		}
		return new EditReturn(Editcodes.OP_NOT_POSS,"Brake model not found",null);
	}
	/**
	 * Removes the brake model with the specified index and returns an undo object for re-inserting that same model instance.
	 * @param idx the index of the brake model to be removed
	 * @return the editReturn object containing status info and eventually the undo object.
	 */
	public EditReturn removeBrakeModel(int idx) {
		// Negative indices are not caught here; they reach ArrayList.remove.
		if(idx>=brakeModels.size())
			return new EditReturn(Editcodes.OP_NOT_POSS,"Index out of bounds.",null);
		AddBrakeModelUndo undoObj;
		// The undo object is built before the removal so it holds the removed instance.
		undoObj=new AddBrakeModelUndo(this, (FixBrakeModelBL3)brakeModels.get(idx));
		brakeModels.remove(idx);
		// invalidate model:
		declareValuesInvalid();
		// notify parent project:
		setChanged();
		
		return new EditReturn(Editcodes.CHANGED,"",undoObj);
	}

	/**
	 * Selects the specified brake model as the active for doing any speed calculation based on it.
	 * @param bmi the brake model index to be selected
	 */
	public final boolean setSelectedBrakeModel(int bmi){
		// Returns false and keeps the previous selection if bmi is not present.
		if(brakeModels.isEmpty())
			return false;
		for(FixBrakeModelBL3 bm:(ArrayList<FixBrakeModelBL3>)brakeModels){
			if(bm.getBrakeModelIndex()==bmi){
				// Slot k holds the model for bmi with every brake bit that is not in k cleared.
				// Example: bmi 5 gives slot 1 = model 1 and slot 4 = model 4.
				selectedBrakeModels=new FixBrakeModelBL3[1<<3];
				
				selectedBrakeModels[0]=getBrakeModelByBmi((bmi&~4&~2&~1));
				selectedBrakeModels[1]=getBrakeModelByBmi((bmi&~4&~2));
				selectedBrakeModels[2]=getBrakeModelByBmi((bmi&~4&~1));
				selectedBrakeModels[3]=getBrakeModelByBmi((bmi&~4));
				selectedBrakeModels[4]=getBrakeModelByBmi((bmi&~2&~1));
				selectedBrakeModels[5]=getBrakeModelByBmi((bmi&~2));
				selectedBrakeModels[6]=getBrakeModelByBmi((bmi&~1));
				selectedBrakeModels[7]=getBrakeModelByBmi(bmi);
				// any missing replace by selected one
				int j;
				// Missing combinations fall back to the full selected model, so no slot stays
				// null.
				for(j=0;j<7;j++)
					if(selectedBrakeModels[j]==null)
						selectedBrakeModels[j]=selectedBrakeModels[7];
				return true;
			}
		}
		return false;
	}
	
	@Override
	public double getT_brake_emergency( boolean adhesiondistage, int rBrakingTypes) {
		if(selectedBrakeModels==null)
			return Double.NaN;
		// Only the three brake bits index the selection; higher bits are dropped.
		return selectedBrakeModels[rBrakingTypes&7].getT_EB_build_up(0);
	}
	
	@Override
    public double getT_be_safe(boolean beneworldeceleration, int rBrakingTypes) {
		if(selectedBrakeModels==null)
			return Double.NaN;
		if(nv==null)
			return Double.NaN;
		return selectedBrakeModels[rBrakingTypes&7].getT_EB_build_up(nv.getEBCL());
	}
	
	@Override
    public double getA_brake_emergency(double old_v, int rBrakingTypes) {
		if(selectedBrakeModels==null)
			return Double.NaN;
		int si=getSpeedIndex(old_v);
		// Decelerations are stored as positive values, so they are negated to give an
		// acceleration.
		return -selectedBrakeModels[rBrakingTypes&7].getAD_dry(si,0);
    }
	@Override
    public double getA_brake_safe(double old_v, int rBrakingTypes) {
		if(selectedBrakeModels==null)
			return Double.NaN;
		if(nv==null)
			return Double.NaN;
		int si=getSpeedIndex(old_v);
		return -selectedBrakeModels[rBrakingTypes&7].getA_brake_safe(si,nv);
	}

	@Override
	public double getT_bs(boolean beneworldeceleration,int rBrakingTypes){
		if(selectedBrakeModels==null)
			return Double.NaN;
		return selectedBrakeModels[rBrakingTypes&7].getT_brake_service();
	}
	@Override
	public double getA_brake_service(double old_v, int rBrakingTypes) {
		if(selectedBrakeModels==null)
			return Double.NaN;
		int si=getSpeedIndex(old_v);
		return -selectedBrakeModels[rBrakingTypes&7].getA_brake_service(si);
	}

	@Override
	public Double getHigherAccChange_sb(double speedm_s){
		int idx;
		if((idx=getSpeedIndex(speedm_s))<6)
			return lowerSpeedLimits[idx+1];
		// else max speed, return infinity:
		return Double.POSITIVE_INFINITY;
	}

	@Override
	public boolean hasAdhIndBrakes(int rBrakingTypes){
		if(selectedBrakeModels==null)
			return false;
	    // the full set must decelerate more than the set reduced to bit 0:
	    if( ((selectedBrakeModels[rBrakingTypes&7].getAD_dry(0,0)
	            > selectedBrakeModels[rBrakingTypes&1].getAD_dry(0,0))==true)
	        )
	        return true;
	    return false;
	}
	
	public int getNBrakeModels(){
		if(brakeModels==null)
			return 0;
		return brakeModels.size();
	}
	public FixBrakeModelBL3 getBrakeModel(int i){
		if(brakeModels==null)
			return null;
		if(i<0 || i>=brakeModels.size())
			return null;
		return (FixBrakeModelBL3)brakeModels.get(i);
	}

	public FixBrakeModelBL3 getBrakeModelByBmi(int bmi){
		if(brakeModels==null)
			return null;
		FixBrakeModelBL3 curBM;
		for(Object curBMObj:brakeModels){
			if((curBM=((FixBrakeModelBL3)curBMObj)).brakemodelindex == bmi)
				return curBM;
		}
		return null;
	}
	public FixBrakeModelBL3 getBrakeModelInhibits(int bmi,int inhibitMask){
		if(brakeModels==null)
			return null;
		// Adding 0x7FFFFFF8 sets bits 3 to 30 when inhibitMask is 0 to 7; values outside that
		// range carry into other bits.
		int bitmask=inhibitMask+0x7FFFFFF8;
		FixBrakeModelBL3 curBM;
		for(Object curBMObj:brakeModels){
			if((curBM=((FixBrakeModelBL3)curBMObj)).brakemodelindex == (bmi&bitmask))
				return curBM;
		}
		return null;
	}
	@Override
    public boolean initForCalculation(ProgressMonitor pm, NationalValuesBL3 nv) {
		// The base class is initialized even when nv is null, and its result is ignored.
		super.initForCalculation(pm, nv);
		if(nv==null)
			return false;
		return validate();
	}
	public boolean validate() {
		if(brakeModels.isEmpty())
			return false;
		// Valid means at least one brake model exists; without a selection the last one is selected.
		if(selectedBrakeModels==null)
			setSelectedBrakeModel(((FixBrakeModelBL3)brakeModels.get(brakeModels.size()-1)).brakemodelindex);
		declareValuesValid();
		return true;
	}
}
