/*
 * Holds a fixed-train brake model whose braking force is evaluated by Monte Carlo simulation over
 * trees of control and actor components. The trees hang from topComponents and are linked by
 * controlled children and replacement chains. Each edit method returns an EditReturn with an undo
 * object, rebuilds the flat brakeComponentModels list and drops the simulation result. A run
 * derives the speed sections, collects the random variables and sums the nominal forces, then
 * either hands the work to SimCuda or writes, compiles and calls a C++ kernel that fills
 * histograms of relative force. createBrakeModels turns the eight histograms into FixBrakeModelMC
 * objects, and the XML methods store and restore the trees together with the histograms.
 */
package model.FixTrainMC;

import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jcuda.driver.CUcontext;
import jcuda.driver.CUdevice;
import jcuda.driver.JCudaDriver;

import model.Conversions;
import model.EditReturn;
import model.EditReturn.Editcodes;
import model.FixBrakeModelBL3;
import model.FixTrainModel;
import model.LibItem;
import model.LoaderInfoString;
import model.NationalValuesBL3;
import model.Project.CreationStates;
import model.FixTrainMC.BrakeComponentModel.ComponentTypes;
import model.utils.CppUtils;

import org.jdom2.Element;
import org.jdom2.Namespace;

import presenter.FixTrainMCPresenter;
import presenter.Presenter;
import presenter.ProgressMonitor;

import view.TextOutput;

public class FixTrainModelMC extends FixTrainModel
{
	/**
	 * Selects how the generated C++ kernel is bound: JNI exports functions with Java-style names
	 * and keeps the histogram in a static array, while JNA exports a plain function that adds its
	 * counts into an int array passed from Java.
	 */
	public static enum NativeTypes
	{
		JNI,
		JNA
	}

	public static final Namespace BSMCNS = Namespace.getNamespace("bsmc", "https://www.etcs-tool.example/etcs/xml/brakesystemmc");
	public static final String BrakesystemmcXsdLoc = BSMCNS.getURI() + " https://www.etcs-tool.example/etcs/xml/bsmc.xsd";
	/**
	 * Shared by every instance; runSimulation and createCppSource both read it, so it must not
	 * change between generating and loading a kernel.
	 */
	public static NativeTypes dllType = NativeTypes.JNA;

	/**
	 * Bin count and scale written into the generated kernel; the Java arrays, XML checks and CSV
	 * export use the literals 1500 and 1000, so these fields must keep the same values.
	 */
	private int nRelValues = 1500;
	private float relMultiplier = 1000.0f;
	/**
	 * Batch size of one native kernel call; runSimulation splits a run into batches of this size
	 * so it can update progress and check cancellation between calls.
	 */
	public static final int N_SimPerCCall = 1000;

	/**
	 * Variables shared between components, each held once by equals; read from GlobalDistributions
	 * or rebuilt from the models by rebuildGlobalRandomVariables.
	 */
	private ArrayList<RandomVariable> globalRandomVariables = new ArrayList<>();
	/**
	 * On load this is recomputed from the stored histogram counts.
	 */
	private long nSimulations = 1000000;

	/**
	 * Histogram of the last nominal run, indexed [brake model 0..7][speed section][relative-force
	 * bin]; null means no valid result, and every structural edit sets it to null through
	 * declareSimResultInvalid.
	 */
	private SimResult nominalSimResult;
	/**
	 * Filled only by simulateAlternatives, which puts the nominal result at index 0.
	 */
	private ArrayList<SimResult> alternativeSimResults;

	/**
	 * Flat list of every model reachable from topComponents; rebuildBrakeComponentList regenerates
	 * it after each tree edit, so its order follows a walk of the trees.
	 */
	final ArrayList<BrakeComponentModel> brakeComponentModels = new ArrayList<>();
	/**
	 * Roots of the component trees; nested components are reached through their controlled lists
	 * and replacement links.
	 */
	final ArrayList<TreeComponent> topComponents = new ArrayList<>();

	public boolean useExistingSoure = false;
	public File existingSourceFile = null;
	public static boolean exportBrakeModel7only = true;

	// bit 0: regenerative brake, bit 1: magnetic track brake, bit 2: eddy current brake
	int inhibitFlags;
	/**
	 * Sum of nominal actor forces per brake model (8) and speed section (up to 7), filled by
	 * resetForceArrays; the kernel divides each simulated force by it and createBrakeModel2 turns
	 * it into a deceleration.
	 */
	double[][] nominalBrakeForce;
	private double[][] fullForce;
	/**
	 * Holds negative values only: adhesion-dependent actors subtract their force times
	 * relFDecLowAdh here, and createBrakeModel2 derives the low-adhesion ratio from it.
	 */
	private double[][] reducedForce;
	private double[][] eddyForce;
	/**
	 * Variables the kernel must sample, in the order countSimRandomVariables added them;
	 * createCppSource emits one set of declarations per entry in this order.
	 */
	final ArrayList<RandomVariable> simRandomVariables = new ArrayList<>();

	//////////// Constructors, initialisation

	public FixTrainModelMC( model.Package parent, String nameWithoutExtension )
	{
		super( parent, nameWithoutExtension);
	}

	/**
	 * Parses the brake system part only when the base class parsed its own part; status then
	 * becomes OK or NOK according to loadPackMemberXml.
	 */
	public FixTrainModelMC( model.Package parent, String nameWithoutExtension, Element element )
	{
		super( parent, nameWithoutExtension, element );
		if ( this.status != CreationStates.OK )
			return;

		if ( loadPackMemberXml(element) )
			this.status = CreationStates.OK;
		else
			this.status = CreationStates.NOK;
	}

	/**
	 * Rebuilds the global variables, component models, trees and stored histograms from the bsmc
	 * elements under FixTrainModel. Control elements are read before actor elements, and compRef
	 * trees after both. A missing FixTrainModel child or BrakesystemDesc gives false; a malformed
	 * histogram only discards the stored result.
	 */
	private boolean loadPackMemberXml(Element element)
	{
		this.brakeComponentModels.clear();
		this.topComponents.clear();
		// Marking the values invalid first means an early false return leaves nothing flagged as
		// calculated.
		declareValuesInvalid();

		Element fixTrainElement = element.getChild("FixTrainModel", TMNS);
		if ( fixTrainElement == null )
		{
			LoaderInfoString.addText("Error: In fix train model "+name+": No element <FixTrainModel> found.");
			return false;
		}

		Element brakesystemDesc = fixTrainElement.getChild("BrakesystemDesc", BSMCNS);
		if ( brakesystemDesc == null )
			return false;

		globalRandomVariables.clear();
		Element globalDistributions = brakesystemDesc.getChild("GlobalDistributions", BSMCNS);
		if ( globalDistributions != null )
			for ( Element e : (List<Element>)globalDistributions.getChildren("distribution", BSMCNS) )
			{
				RandomVariable rv = RandomVariable.createRandomVariable(this, null, e);
				// A variable that appears in several distribution elements is kept once.
				if ( !globalRandomVariables.contains(rv) )
					globalRandomVariables.add(rv);
			}

		for ( Element e : (List<Element>)brakesystemDesc.getChildren("control", BSMCNS) )
		{
			BrakeComponentModel bcm = new BrakeComponentModel(this, e);
			brakeComponentModels.add(bcm);
		}

		for ( Element e : (List<Element>)brakesystemDesc.getChildren("actor", BSMCNS) )
		{
			BrakeComponentModel bcm = new BrakeComponentModel(this, e);
			brakeComponentModels.add(bcm);
		}

		for ( Element e : (List<Element>)brakesystemDesc.getChildren("compRef", BSMCNS) )
		{
			// fromElement may give null; such entries are skipped rather than added as roots.
			TreeComponent tc = TreeComponent.fromElement(this, e);
			if ( tc != null )
				topComponents.add(tc);
		}

		List simRElements = brakesystemDesc.getChildren("simResult", BSMCNS);
		// A stored result is restored only if exactly eight histograms, one per brake model, are
		// present; any other count leaves it unrestored.
		if ( simRElements.size() == 8 )
		{
			// The result is built with 1500 bins and scale 1000 and the current nSpeedSections, so
			// each stored histogram must declare the same values where it states them, or the
			// whole result is discarded.
			nominalSimResult = new SimResult("Nom", 8, nSpeedSections, 1500, 1000.0 );
			for ( int i=0; i<8; i++ )
			{
				Element simResult = (Element)simRElements.get(i);
				Element e = simResult.getChild("nRelValues", BSMCNS );
				if ( e != null && Conversions.string2integer(e.getText(), 0) != 1500 )
				{
					nominalSimResult = null;
					break;
				}
				e = simResult.getChild("relMultiplier", BSMCNS );
				if ( e != null && Conversions.string2float(e.getText(), 1000.0f) != 1000.0f )
				{
					nominalSimResult = null;
					break;
				}
				e = simResult.getChild("nSpeedSections", BSMCNS );
				if ( e != null && Conversions.string2integer(e.getText(), 0) != nSpeedSections )
				{
					nominalSimResult = null;
					break;
				}

				// Each simulation lands in one bin per speed section, so adding the counts of
				// speed section 0 over all factors gives the number of simulations.
				long sum = 0;
				for ( Element countsE : (List<Element>)simResult.getChildren("counts", BSMCNS) )
				{
					// A missing or unreadable factor attribute gives -1 and discards the whole
					// stored result.
					int factor = Conversions.string2integer(countsE.getAttributeValue("factor"), -1 );
					if ( factor == -1 )
					{
						nominalSimResult = null;
						break;
					}

					List countR = countsE.getChildren("count", BSMCNS);
					// Each counts element must hold one count per speed section, in section order.
					if ( countR.size() != nSpeedSections )
					{
						nominalSimResult = null;
						break;
					}

					int i_ss = 0;
					for ( Element c : (List<Element>)countR )
					{
						long count = Conversions.string2long(c.getText(), 0 );
						if ( i_ss == 0 )
							sum += count;
						// Factors past the last bin are added into bin 1499, so factors 1500 and
						// 1620 both land there, matching the clamping done in the kernel.
						if ( factor < 1500 )
							nominalSimResult.f_rel_histogram[i][i_ss][factor] = count;
						else
							nominalSimResult.f_rel_histogram[i][i_ss][1499] += count;
						i_ss++;
					}
				}

				// Assigned once per brake model, so the count taken from the last histogram read
				// is kept.
				nSimulations = sum;
				if ( nominalSimResult == null )
					break;
			}
		}

		// With eight base brake models the values count as valid; if a histogram was restored,
		// each base model is wrapped in a FixBrakeModelMC built from its brake model's histogram.
		if ( brakeModels.size() == 8 )
		{
			if ( nominalSimResult != null )
			{
				for ( int i=0; i<8; i++ )
				{
					FixBrakeModelMC bM = new FixBrakeModelMC(this, (FixBrakeModelBL3)brakeModels.get(i), nominalSimResult.f_rel_histogram[i], 1000.0f );
					brakeModels.set(i, bM);
				}
			}

			declareValuesValid();
		}
		else
			declareValuesInvalid();

		// Success is reported even when the stored histogram was dropped; only the missing
		// elements above give false.
		status = CreationStates.OK;
		return true;
	}

	@Override
	public boolean reload(Element element)
	{
		// Base reload must succeed before this part is parsed again.
		if (!super.reload(element)) return false;
		return loadPackMemberXml(element);
	}

	@Override
	public Element marshalToXml( String changeBaseLine )
	{
		// Adds BrakesystemDesc under the FixTrainModel element built by the base class, so that
		// call must have created the element.
		Element root = super.marshalToXml( changeBaseLine );
		root.addNamespaceDeclaration( BSMCNS );

		Element fixTrainElement = root.getChild("FixTrainModel", TMNS);

		Element brakesystemDescE = new Element("BrakesystemDesc", BSMCNS );
		Element globalDistE = new Element("GlobalDistributions", BSMCNS );

		for ( RandomVariable rv : globalRandomVariables )
		{
			Element e = rv.toElement();
			globalDistE.addContent(e);
		}
		brakesystemDescE.addContent(globalDistE);

		// All models that are not actors are written first, then all that are not controls.
		for ( BrakeComponentModel bcm : brakeComponentModels )
			if ( bcm.type != ComponentTypes.ACTOR )
				brakesystemDescE.addContent(bcm.toElement());

		for ( BrakeComponentModel bcm : brakeComponentModels )
			if ( bcm.type != ComponentTypes.CONTROL )
				brakesystemDescE.addContent(bcm.toElement());

		for ( TreeComponent tc : topComponents )
       {
           brakesystemDescE.addContent(tc.toElement());
       }

		// Histograms are written only when a result exists; the attributes state which brake kinds
		// each index allows through bits 0, 1 and 2, e.g. index 5 allows regenerative and eddy
		// current brakes.
		if ( nominalSimResult != null )
			for ( int i=0; i<8; i++ )
			{
				Element simResultE = new Element("simResult", BSMCNS );
				Element e = new Element("nRelValues", BSMCNS );
				e.setText(Integer.toString(1500));
				simResultE.addContent(e);
				e = new Element("relMultiplier", BSMCNS );
				e.setText(Float.toString(1000));
				simResultE.addContent(e);
				e = new Element("nSpeedSections", BSMCNS );
				e.setText(Integer.toString(nSpeedSections));
				simResultE.addContent(e);
				simResultE.setAttribute("usesRegBrake", Boolean.toString((i&1) != 0));
				simResultE.setAttribute("usesMgBrake", Boolean.toString((i&2) != 0));
				simResultE.setAttribute("usesEddyCurrentBrake", Boolean.toString((i&4) != 0));

				// Only bins with a nonzero count in some speed section are written, which keeps
				// the file small; the loader restores only the factors it finds.
				for ( int ii=0; ii<1500; ii++ )
				{
					boolean isZero = true;
					for ( int ss=0; ss<nSpeedSections; ss++ )
					{
						if ( nominalSimResult.f_rel_histogram[i][ss][ii] > 0 )
						{
							isZero = false;
							break;
						}
					}
					if ( !isZero )
					{
						Element countsE = new Element("counts", BSMCNS );
						countsE.setAttribute("factor", Integer.toString(ii));
						for ( int ss=0; ss<nSpeedSections; ss++ )
						{
							e = new Element("count", BSMCNS );
							e.setText(Long.toString(nominalSimResult.f_rel_histogram[i][ss][ii]));
							countsE.addContent(e);
						}
						simResultE.addContent(countsE);
					}
				}
				brakesystemDescE.addContent(simResultE);
			}
		fixTrainElement.addContent(brakesystemDescE);

		return root;
	}
	

	//////////// General functions

	public final String getUniqueBCMName( String nameProposal )
	{
		// Appends an underscore and the first free number: if 'Valve' is taken this gives
		// 'Valve_1', or 'Valve_2' if that is taken as well.
		if ( isUniqueBCMName(nameProposal) )
			return nameProposal;
		nameProposal += "_";
		int i = 1;
		while ( !isUniqueBCMName(nameProposal+Integer.toString(i)) )
			i++;
		return nameProposal+Integer.toString(i);
	}

	public final boolean isUniqueBCMName( String nameProposal )
	{
		// Exact, case-sensitive comparison against every model in the flat list.
		for ( BrakeComponentModel bcm : brakeComponentModels )
			if ( bcm.getName().equals(nameProposal) )
				return false;
		return true;
	}

	/**
	 * Returns the first model with this name, or null when none matches.
	 */
	final BrakeComponentModel findBrakeComponentModel( String name )
	{
		for ( BrakeComponentModel bcm : brakeComponentModels )
			if ( bcm.name.equals(name) )
				return bcm;
		return null;
	}

	/**
	 * Returns the live list itself, so changes made by a caller act on this model.
	 */
	public ArrayList getBrakeComponentModels()
	{
		return this.brakeComponentModels;
	}

	/**
	 * Builds a new list that collectComponents fills from each root in turn.
	 */
	public ArrayList getTreeComponents()
	{
		ArrayList components = new ArrayList();
		for ( TreeComponent tc : this.topComponents )
		{
			tc.collectComponents(components);
		}
		return components;
	}

	/**
	 * Zeroes nPerTrain of every model and calls setNVars(1) on every root, then drops the
	 * simulation result; each structural edit calls this after rebuilding the flat list.
	 */
	final void resetComponentCounts()
	{
		for ( BrakeComponentModel bcm : brakeComponentModels )
			bcm.nPerTrain = 0;
		for ( TreeComponent tc : topComponents )
			tc.setNVars(1);
		declareSimResultInvalid();
	}

	///////////// Access to the Component Trees

	public int getNTopComponents()
	{
		return this.topComponents.size();
	}

	public TreeComponent getTopComponent( int i )
	{
		return (TreeComponent)this.topComponents.get(i);
	}

	public List getTopComponents()
	{
		return this.topComponents;
	}

	/**
	 * A null controller makes the new component a root; an actor cannot be given children.
	 */
	public model.EditReturn createNominalBrakeComponent( TreeComponent controller, ComponentTypes componentType )
	{
		if ( controller != null && controller.getBrakeComponentModel().type == ComponentTypes.ACTOR )
			return new EditReturn( Editcodes.OP_NOT_POSS, "Operation not possible: an actor cannot control anything.", null );
		return this.insertComponent(controller, null, null, componentType );
	}

	public EditReturn addNominalBrakeComponent( TreeComponent controller, BrakeComponentModel bcm )
	{
		if ( controller != null && controller.getBrakeComponentModel().type == ComponentTypes.ACTOR )
			return new EditReturn( Editcodes.OP_NOT_POSS, "Operation not possible: an actor cannot control anything.", null );
		return this.insertComponent(controller, null, bcm, null );
	}

	/**
	 * Creates a new component of the same type as replaced and splices it into replaced's chain.
	 */
	public EditReturn createReplacingBrakeComponent( TreeComponent replaced )
	{
		if ( replaced == null )
			return new EditReturn( Editcodes.OP_NOT_POSS, "Operation not possible: cannot replace nothing.", null );
		return this.insertComponent(null, replaced, null, null );
	}

	/**
	 * A replacement must have the same component type as the component it replaces.
	 */
	public EditReturn addReplacingBrakeComponent( TreeComponent replaced, BrakeComponentModel bcm )
	{
		if ( replaced == null )
			return new EditReturn( Editcodes.OP_NOT_POSS, "Operation not possible: cannot replace nothing.", null );
		if ( bcm == null )
			return new EditReturn( Editcodes.OP_NOT_POSS, "Operation not possible: no BrakeComponentModel to be added.", null );
		if ( replaced.getBrakeComponentModel().type != bcm.type )
			return new EditReturn( Editcodes.OP_NOT_POSS, "Operation not possible: type of replacement doesn't fit type of nominal component.", null );
		return this.insertComponent(null, replaced, bcm, null );
	}

	/**
	 * Shared worker for the four public insert methods: a controller attaches the new component as
	 * its child, else a replaced component puts it into that replacement chain, else it becomes a
	 * root. Without a given model a new one is created, typed like replaced or with componentType.
	 */
	private EditReturn insertComponent( TreeComponent controller, TreeComponent replaced, BrakeComponentModel bcm, ComponentTypes componentType )
	{
		if ( bcm == null )
		{
			bcm = new BrakeComponentModel(this);
			if ( replaced != null )
				bcm.type= replaced.getBrakeComponentModel().type;
			else
				bcm.type = componentType;
		}
		
		TreeComponent tc = new TreeComponent(this);
		tc.model = bcm;
		// The undo refers to the new component and is created before the tree changes.
		RemoveBrakeComponentUndo undo = new RemoveBrakeComponentUndo(this, tc);

		if ( controller != null )
		{
			controller.addControlled(tc);
			tc.controllingComponent = controller;
		}
		else if ( replaced != null )
		{
			// The new component goes directly behind replaced: if A is replaced by B, inserting C
			// for A gives the chain A, C, B.
			if ( replaced.getReplacedBy() != null )
			{
				replaced.getReplacedBy().replaces = tc;
				tc.replacement = replaced.getReplacedBy();
			}
			tc.replaces = replaced;
			replaced.replacement = tc;
		}
		else
			this.topComponents.add(tc);
		// The flat list must be rebuilt before resetComponentCounts so the new model is reached as
		// well.
		this.rebuildBrakeComponentList();
		this.resetComponentCounts();

		setChanged();
		this.declareSimResultInvalid();
		return new EditReturn( Editcodes.CHANGED, "", undo );
	}

	/**
	 * Reinserts a component using the links it still holds. As a child it takes its former
	 * children back from its controller; in a replacement chain it relinks both neighbours to
	 * itself; as a root it takes its children back from the top list.
	 */
	public EditReturn addTreeComponent( TreeComponent component )
	{
		RemoveBrakeComponentUndo undo = new RemoveBrakeComponentUndo(this, component);

		if ( component.getControllingComponent() != null )
		{
			component.getControllingComponent().addControlled(component);
			for ( TreeComponent child : (ArrayList<TreeComponent>)component.getControlledComponents() )
			{
				child.controllingComponent = component;
				component.getControllingComponent().removeControlled(child);
			}
		}
		else if ( component.getReplaces() != null )
		{
			if ( component.getReplacedBy() != null )
				component.getReplacedBy().replaces = component;
			component.getReplaces().replacement = component;
		}
		else
		{
			this.topComponents.add(component);
			for ( TreeComponent child : (ArrayList<TreeComponent>)component.getControlledComponents() )
			{
				child.controllingComponent = component;
				this.topComponents.remove(child);
			}
		}

		this.rebuildBrakeComponentList();
		this.resetComponentCounts();
		setChanged();
		this.declareSimResultInvalid();
		return new EditReturn( Editcodes.CHANGED, "", undo );
	}

	/**
	 * Removes one component but keeps its subtree: its children move up to the controller or
	 * become roots, and in a replacement chain its two neighbours are joined. The component's own
	 * link fields are not cleared.
	 */
	public EditReturn removeBrakeComponent( TreeComponent component )
	{
		AddTreeComponentUndo undo = new AddTreeComponentUndo(this, component);

		if ( component.getControllingComponent() != null )
		{
			for ( TreeComponent child : (ArrayList<TreeComponent>)component.getControlledComponents() )
			{
				child.controllingComponent = component.getControllingComponent();
				component.getControllingComponent().addControlled(child);
			}
			component.getControllingComponent().removeControlled(component);
		}
		else if ( component.getReplaces() != null )
		{
			if ( component.getReplacedBy() != null )
				component.getReplacedBy().replaces = component.getReplaces();
			component.getReplaces().replacement = component.getReplacedBy();
		}
		else
		{
			for ( TreeComponent child : (ArrayList<TreeComponent>)component.getControlledComponents() )
			{
				child.controllingComponent = null;
				this.topComponents.add(child);
			}
			this.topComponents.remove(component);
		}

		this.rebuildBrakeComponentList();
		this.resetComponentCounts();
		setChanged();
		this.declareSimResultInvalid();
		return new EditReturn( Editcodes.CHANGED, "", undo );
	}

	/**
	 * Attaches a whole subtree as child, replacement or root; unlike insertComponent it sets
	 * replaced's replacement directly instead of splicing behind it.
	 */
	public EditReturn addBranch( TreeComponent controllingComponent, TreeComponent replaced, TreeComponent branchComponent )
	{
		if ( controllingComponent != null )
		{
			controllingComponent.addControlled(branchComponent);
			branchComponent.controllingComponent = controllingComponent;
		}
		else if ( replaced != null )
		{
			replaced.replacement = branchComponent;
			branchComponent.replaces = replaced;
		}
		else
		{
			this.topComponents.add(branchComponent);
		}

		RemoveBranchUndo undo = new RemoveBranchUndo(this, branchComponent);
		this.rebuildBrakeComponentList();
		this.resetComponentCounts();
		setChanged();
		this.declareSimResultInvalid();
		return new EditReturn( Editcodes.CHANGED, "", undo );
	}

	/**
	 * Detaches the whole subtree; the branch keeps its internal links for the AddBranchUndo
	 * created first.
	 */
	public EditReturn removeBranch( TreeComponent branchComponent )
	{
		AddBranchUndo undo = new AddBranchUndo(this, branchComponent);

		if ( branchComponent.getControllingComponent() != null )
			branchComponent.getControllingComponent().removeControlled(branchComponent);
		else if ( branchComponent.getReplaces() != null )
			branchComponent.getReplaces().replacement = null;
		else
			this.topComponents.remove(branchComponent);

		this.rebuildBrakeComponentList();
		this.resetComponentCounts();
		setChanged();
		this.declareSimResultInvalid();
		return new EditReturn( Editcodes.CHANGED, "", undo );
	}

	/**
	 * Swaps a root with its left or right neighbour, while nested components are moved by their
	 * controller. Moving past either end, an unknown root or any other direction is refused. The
	 * simulation result is kept.
	 */
	public EditReturn moveBrakeComponent( TreeComponent treeNode, FixTrainMCPresenter.Directions direction )
	{
		TreeComponent controlling = treeNode.getControllingComponent();
		if ( controlling == null )
		{
			int i = this.topComponents.indexOf(treeNode);
			if ( i < 0 )
				return new EditReturn( Editcodes.OP_NOT_POSS, "", null );
			if ( i == 0 && direction == FixTrainMCPresenter.Directions.LEFT )
				return new EditReturn( Editcodes.OP_NOT_POSS, "", null );
			if ( i == this.topComponents.size()-1 && direction == FixTrainMCPresenter.Directions.RIGHT )
				return new EditReturn( Editcodes.OP_NOT_POSS, "", null );

			int newI;
			if ( direction == FixTrainMCPresenter.Directions.LEFT )
				newI = i-1;
			else if ( direction == FixTrainMCPresenter.Directions.RIGHT )
				newI = i+1;
			else
				return new EditReturn( Editcodes.OP_NOT_POSS, "", null );

			MoveBrakeComponentUndo undo = new MoveBrakeComponentUndo(this, treeNode, direction );
			this.topComponents.remove(i);
			this.topComponents.add(newI, treeNode);
			setChanged();
			return new EditReturn( Editcodes.CHANGED, "", undo );
		}
		else
		{
			return controlling.moveControlled(treeNode, direction);
		}
	}

	/**
	 * Regenerates the flat model list from all trees, in root order.
	 */
	private void rebuildBrakeComponentList()
	{
		this.brakeComponentModels.clear();
		for ( TreeComponent component : this.topComponents )
		{
			component.collectModels(this.brakeComponentModels);
		}
	}

	/**
	 * Collects every variable flagged global from all models, each kept once.
	 */
	final void rebuildGlobalRandomVariables()
	{
		this.globalRandomVariables.clear();
		for ( BrakeComponentModel bcm : brakeComponentModels )
			for ( RandomVariable rv : (ArrayList<RandomVariable>)bcm.randomVariables )
				if ( rv.isGlobal() && !this.globalRandomVariables.contains(rv) )
					this.globalRandomVariables.add(rv);
	}

	public RandomVariable getGlobalRandomVariable( String rvName )
	{
		for ( RandomVariable rv : globalRandomVariables )
			if ( rv.getFullName().equals( rvName ) )
				return rv;
		return null;
	}

	public ArrayList getGlobalRandomVariables()
	{
		return this.globalRandomVariables;
	}

	/**
	 * True if any model's random variables or its failure distribution refer to libItem.
	 */
	@Override
	public boolean hasReferenceTo( LibItem libItem )
	{
		for ( BrakeComponentModel bcm : brakeComponentModels )
		{
			boolean hasRef = false;
			for ( RandomVariable rv : (ArrayList<RandomVariable>)bcm.randomVariables )
				if ( rv.hasReferenceTo(libItem) )
				{
					hasRef = true;
					break;
				}

			if ( !hasRef && bcm.failProbDist != null )
				if ( bcm.failProbDist.hasReferenceTo(libItem) )
					hasRef = true;

			if ( hasRef )
				return true;
		}

		return false;
	}

	public TreeComponent getDuplicatedBranch(TreeComponent root, String addstr)
	{
		return TreeComponent.copyWithSuffix(this, root, addstr);
	}

	@Override
	public void updateLibItemsNameReminders()
	{
		for ( BrakeComponentModel bcm : brakeComponentModels )
			bcm.updateLibItemsNameReminders();
	}

	/**
	 * Speed limits decide the speed sections, so any change drops the simulation result.
	 */
	@Override
	public EditReturn setLowerSpeedLimit( int i_limit, double kmph )
	{
		EditReturn er = super.setLowerSpeedLimit(i_limit, kmph);
		declareSimResultInvalid();
		return er;
	}

	/**
	 * The calculation may go on only when values are valid, which a successful simulation or a
	 * load with eight brake models sets.
	 */
	@Override
	public boolean initForCalculation( ProgressMonitor progMon, NationalValuesBL3 nvTestObj )
	{
		super.initForCalculation(progMon, nvTestObj);
		return isValuesValid();
	}

	/**
	 * Returns null unless there are exactly eight models and all are Monte Carlo models; after a
	 * load without a stored histogram the base models remain and this gives null.
	 */
	public FixBrakeModelMC[] getBrakeModels()
	{
		if ( brakeModels.size() != 8 )
			return null;
		FixBrakeModelMC[] bM2 = new FixBrakeModelMC[8];
		for ( int i=0; i<8; i++ )
		{
			if ( !(brakeModels.get(i) instanceof FixBrakeModelMC) )
				return null;
			bM2[i] = (FixBrakeModelMC)brakeModels.get(i);
		}
		return bM2;
	}

	public boolean isSimValuesValid()
	{
		if ( nominalSimResult != null )
			return true;
		return false;
	}

	/**
	 * Also resets nSpeedSections to 0; each run recomputes it from lowerSpeedLimits.
	 */
	public void declareSimResultInvalid()
	{
		nominalSimResult = null;
		nSpeedSections = 0;
		declareValuesInvalid();
	}

	public long getNsimulations()
	{
		return this.nSimulations;
	}

	public void setNsimulations( long nsims )
	{
		this.nSimulations = nsims;
	}

	public SimResult getNominalSimResult()
	{
		return this.nominalSimResult;
	}

	////////// Monte Carlo Calculation

	public int createBrakeModelMonteCarlo( ProgressMonitor progMon, long nsims, File simCsvFile )
	{
		// Returns 0 after building the eight brake models, or a negative error code. Speed
		// sections are added while each next lower limit lies within (1, 1000), up to 7: limits 0,
		// 40, 80, 0 give three sections.
		nSpeedSections = 1;
		for ( int i=1; i<7 && lowerSpeedLimits[i] > 1.0 && lowerSpeedLimits[i] < 1000; i++ )
			nSpeedSections = i+1;

		boolean useGpu = false;
		// The GPU is used only when enabled, licensed and a CUDA context could be created;
		// otherwise the generated C++ kernel runs on the CPU.
		if ( Presenter.useNvidiaGpu() && Presenter.isETCSLic() && initCudaDevice() == 0 )
			useGpu = true;

		nominalSimResult = new SimResult( "Nom", 8, nSpeedSections, 1500, 1000.0 );
		// countSimRandomVariables fills simRandomVariables and resetForceArrays fills the force
		// tables; both must run before any code generation or GPU setup reads them.
		int nRandomVars = this.countSimRandomVariables(useGpu);
		this.resetForceArrays();

		if ( useGpu )
		{
			SimCuda simCuda = new SimCuda( this, nSpeedSections, nRandomVars );
			int res = simCuda.sim(progMon, nsims, nominalSimResult, null);
			if ( res != 0 )
				return res;
		}
		else
		{
			// On the CPU path an unlicensed run is limited to one million simulations and returns
			// -11.
			if ( nsims > 1000000 && !Presenter.isETCSLic() )
			{
				TextOutput.addText( "Error: Without license the number of simulations is limited to 1000000. "
						+ "Please ask for a license by mail to license@etcs-tool.example.", TextOutput.TextCategories.Error );
				return -11;
			}
			int res = runSimulation( progMon, (int)nsims, nominalSimResult );
			if ( res != 0 )
				return res;
		}

		// Nominal Model
		this.createBrakeModels();

		// The CSV export is optional and happens only after the brake models were built.
		if ( simCsvFile != null )
		{
			ArrayList simResults = new ArrayList();
			simResults.add( nominalSimResult );
			writeCsv( simCsvFile, simResults );
		}

		return 0;
	}

	/**
	 * Simulates the nominal and alternative variants on the GPU only, returning -10 when no
	 * licensed GPU is available. The new result replaces nominalSimResult only on success and is
	 * also put first in alternativeSimResults for the CSV.
	 */
	public int simulateAlternatives( ProgressMonitor progMon, long nsims, File simCsvFile )
	{
		boolean useGpu = false;
		if ( Presenter.useNvidiaGpu() && Presenter.isETCSLic() && initCudaDevice() == 0 )
			useGpu = true;
		if ( !useGpu )
		{
			TextOutput.addText( "Error: CUDA capable GPU and a license are required to perform simulation of alternatives.", TextOutput.TextCategories.Error );
			return -10;
		}

		// Same speed-section rule as createBrakeModelMonteCarlo.
		nSpeedSections = 1;
		for ( int i=1; i<7 && lowerSpeedLimits[i] > 1.0 && lowerSpeedLimits[i] < 1000; i++ )
			nSpeedSections = i+1;

		SimResult simResult = new SimResult( "Nom", 8, nSpeedSections, 1500, 1000.0 );
		int nRandomVars = this.countSimRandomVariables(true);
		this.resetForceArrays();

		this.alternativeSimResults = new ArrayList<>();
		SimCuda simCuda = new SimCuda( this, nSpeedSections, nRandomVars );
		int res = simCuda.sim(progMon, nsims, simResult, this.alternativeSimResults );
		if ( res != 0 )
		{
			TextOutput.addText( "Error: Simulation failed.", TextOutput.TextCategories.Error );
			return res;
		}

		this.nominalSimResult = simResult;
		this.createBrakeModels();
		this.alternativeSimResults.add(0, simResult);
		if ( simCsvFile != null )
			writeCsv( simCsvFile, this.alternativeSimResults );

		return 0;
	}

	public ArrayList getAlternativeSimResults()
	{
		return this.alternativeSimResults;
	}

	/**
	 * Initialises the driver and creates a context on device 0; returns the first nonzero CUDA
	 * result, or 0 on success.
	 */
	private static int initCudaDevice()
	{
		JCudaDriver.setExceptionsEnabled(true);
		int res = JCudaDriver.cuInit(0);
		if ( res != 0 )
			return res;
		int device = 0;
		CUdevice dev = new CUdevice();
		res = JCudaDriver.cuDeviceGet(dev, device);
		if ( res != 0 )
			return res;
		CUcontext ctx = new CUcontext();
		res = JCudaDriver.cuCtxCreate(ctx, 0, dev);
		return res;
	}

	/**
	 * Writes one column per result, brake model and speed section, and one row per bin 0..1499,
	 * separated by semicolons; with exportBrakeModel7only only brake model 7, where all three
	 * brake kinds are allowed, is written. Write errors are reported through TextOutput.
	 */
	private static boolean writeCsv( File file, ArrayList simResults )
	{
		try
		{
			FileWriter exportStream = new FileWriter( file );
			int first_i_bm = 0;
			if ( FixTrainModelMC.exportBrakeModel7only )
				first_i_bm = 7;

			exportStream.append( "i;" );
			for ( int j=0; j<simResults.size(); j++ )
			{
				SimResult simRes = (SimResult)simResults.get(j);
				for ( int i_bm = first_i_bm; i_bm<simRes.n_bm; i_bm++ )
					for ( int i_ss = 0; i_ss<simRes.n_ss; i_ss++ )
						exportStream.append(simRes.description + " i_bm="+i_bm + " i_ss="+i_ss + ";");
			}
			exportStream.append( "\n" );

			for ( int i=0; i<1500; i++ )
			{
				exportStream.append( Integer.toString(i) );
				exportStream.append( ";" );
				for ( int j=0; j<simResults.size(); j++ )
				{
					SimResult simRes = (SimResult)simResults.get(j);
					for ( int i_bm = first_i_bm; i_bm<simRes.n_bm; i_bm++ )
						for ( int i_ss = 0; i_ss<simRes.n_ss; i_ss++ )
						{
							exportStream.append(Long.toString(simRes.f_rel_histogram[i_bm][i_ss][i]) );
							exportStream.append( ";" );
						}
				}
				exportStream.append( "\n" );
			}
			exportStream.flush();
			exportStream.close();
		}
		catch ( IOException e )
		{
			TextOutput.addText( "Error: Could not write CSV file. " + e.toString(), TextOutput.TextCategories.Error );
		}

		return true;
	}

	/**
	 * Replaces the base brake models with eight built from the histograms, selects model 7 and
	 * marks values valid; nominalSimResult and the force tables from resetForceArrays must be set
	 * beforehand.
	 */
	private void createBrakeModels()
	{
		brakeModels.clear();
		for ( int i=0; i<8; i++ )
		{
			FixBrakeModelMC bM = this.createBrakeModel2( nominalSimResult.f_rel_histogram[i], i );
			brakeModels.add(bM);
		}

		this.setSelectedBrakeModel(7);
		declareValuesValid();
		setChanged();
	}

	/**
	 * Divides forces by trainMass plus rotMass to get decelerations. relFDecLowAdh is (dec +
	 * reduction) / dec with a negative reduction: forces 100 and -30 give 0.7, since the mass
	 * cancels. Sections past nSpeedSections keep zero force and thus ratio 0.
	 */
	private FixBrakeModelMC createBrakeModel2( long[][] f_rel_histogram, int i_bm )
	{
		if ( f_rel_histogram == null )
			return null;

		double[] dec = new double[7];
		double[] f_eddy = new double[7];
		double[] relFDecLowAdh = new double[7];

		for ( int i_ss=0; i_ss<7; i_ss++ )
		{
			dec[i_ss] = nominalBrakeForce[i_bm][i_ss] / (trainMass + rotMass );
			f_eddy[i_ss] = eddyForce[i_bm][i_ss] / (trainMass + rotMass );
			double reduction = reducedForce[i_bm][i_ss] / (trainMass + rotMass );

			if ( nominalBrakeForce[i_bm][i_ss] > 0 )
			{
				relFDecLowAdh[i_ss] = (dec[i_ss] + reduction )  / dec[i_ss];
				// The negated comparison also catches NaN, so NaN and negative ratios both become
				// 0.
				if ( !(relFDecLowAdh[i_ss] >= 0) )
					relFDecLowAdh[i_ss] = 0;
			}
			else
				relFDecLowAdh[i_ss] = 0;
		}

		FixBrakeModelMC bM = new FixBrakeModelMC( this, i_bm, dec, f_rel_histogram, 1000.0f, this.T_EB_build_up_tm, relFDecLowAdh, f_eddy, T_SB_build_up_tm );
		return bM;
	}
	
	/**
	 * Fills simRandomVariables and returns how many random values one simulation draws. A global
	 * variable counts valueSize once, and only if some tree uses it; failure and local variables
	 * count valueSize times nPerTrain, e.g. valueSize 1 and 4 per train give 4.
	 */
	private int countSimRandomVariables( boolean useGpu )
	{
		int nRandomVars = 0;
		simRandomVariables.clear();
		for ( RandomVariable rv : globalRandomVariables )
			if ( this.isVariableUsed(rv) )
			{
				simRandomVariables.add(rv);
				nRandomVars += rv.valueSize;
			}

		for ( BrakeComponentModel bcm : brakeComponentModels )
		{
			if ( bcm.failProbDist != null )
			{
				simRandomVariables.add( bcm.failProbDist );
				nRandomVars += bcm.failProbDist.valueSize * bcm.nPerTrain;
			}

			for ( int i_rv=0; i_rv<bcm.getNRandomVariables(); i_rv++ )
			{
				RandomVariable rv = bcm.getRandomVariable(i_rv);
				if ( !rv.isGlobal() )
				{
					simRandomVariables.add( rv );
					nRandomVars += rv.valueSize * bcm.nPerTrain;
				}
			}
		}

		return nRandomVars;
	}

	private boolean isVariableUsed( RandomVariable randomVariable )
	{
		for ( TreeComponent tc : this.topComponents )
			if ( isVariableUsedBy(tc, randomVariable) )
				return true;
		return false;
	}

	/**
	 * Checks the component, its controlled subtree and then each replacement in its chain in turn.
	 */
	private boolean isVariableUsedBy( TreeComponent treeComponent, RandomVariable randomVariable )
	{
		while ( !treeComponent.getBrakeComponentModel().randomVariables.contains(randomVariable) )
		{
			for ( TreeComponent child : (ArrayList<TreeComponent>)treeComponent.getControlledComponents() )
			{
				if ( this.isVariableUsedBy(child, randomVariable) )
					return true;
			}
			if ( treeComponent.getReplacedBy() == null )
				return false;
			treeComponent = treeComponent.getReplacedBy();
		}
		return true;
	}

	/**
	 * Clears the flags and the four tables, then sums every actor of every tree into them.
	 */
	private void resetForceArrays()
	{
		inhibitFlags = 0;
		nominalBrakeForce = new double[8][7];
		eddyForce = new double[8][7];
		fullForce = new double[8][7];
		reducedForce = new double[8][7];

		for ( TreeComponent root : this.topComponents )
			this.accumulateForces(root);
	}

	/**
	 * Walks down through controls; each non-traction actor adds nPerTrain times its force to every
	 * brake model whose index has the bits of its brake kinds set, e.g. a regenerative actor adds
	 * only to indices 1, 3, 5 and 7. Replacement components are not visited here.
	 */
	private void accumulateForces( TreeComponent tc )
	{
		if ( tc.getBrakeComponentModel().type == ComponentTypes.ACTOR )
		{
			BrakeComponentModel bcm = tc.getBrakeComponentModel();
			if ( bcm.isTraction() )
				return;

			if ( bcm.regenerativeBrake )
				inhibitFlags |= 1;
			if ( bcm.mgBrake )
				inhibitFlags |= 2;
			if ( bcm.eddyCurrentBrake )
				inhibitFlags |= 4;

			for ( int i_bm = 0; i_bm<8; i_bm++ )
			{
				if ( bcm.regenerativeBrake && (i_bm&1)==0 )
					continue;
				if ( bcm.mgBrake && (i_bm&2)==0 )
					continue;
				if ( bcm.eddyCurrentBrake && (i_bm&4)==0 )
					continue;

				for ( int i_ss=0; i_ss<nSpeedSections; i_ss++ )
				{
					nominalBrakeForce[i_bm][i_ss] += bcm.nPerTrain * bcm.decForces[i_ss];
					if ( bcm.usedBySB )
						eddyForce[i_bm][i_ss] += bcm.nPerTrain * bcm.decForces[i_ss];

					// Adhesion-independent actors add their force to fullForce; the others
					// subtract force times relFDecLowAdh from reducedForce.
					if ( bcm.adhIndependent )
						fullForce[i_bm][i_ss] += bcm.nPerTrain * bcm.decForces[i_ss];
					else
						reducedForce[i_bm][i_ss] -= bcm.nPerTrain * bcm.decForces[i_ss] * bcm.relFDecLowAdh;
				}
			}
		}
		else
		{
			for ( TreeComponent comp : (ArrayList<TreeComponent>)tc.getControlledComponents() )
			{
				this.accumulateForces(comp);
			}
		}
	}

	/**
	 * Generates, compiles and loads a C++ kernel, calls it in batches and copies the flat int
	 * result into the histogram. Returns 0, or -3 without a source, -5 without a DLL, -7 on
	 * cancel, and -8 or -9 when the library cannot be used.
	 */
	private int runSimulation( ProgressMonitor progMon, int nSimulations, SimResult nominalSimResult )
	{
		// Create C++ Program
		progMon.createSublevel( "Create C++ code...", 1 );
		File cppSource = this.createCppSource( dllType, nSpeedSections );
		if ( cppSource == null )
		{
			progMon.finishLevel();
			return -3;
		}

		String dllPath = CppUtils.prepareDLL( cppSource, dllType );
		try
		{
			// The source is deleted once the DLL is built; a failed delete gives only a hint.
			cppSource.delete();
		}
		catch ( Exception e )
		{
			TextOutput.addText( "Could not delete "+cppSource.getName()+".", TextOutput.TextCategories.Hint );
		}
		if ( dllPath == null )
		{
			return -5;
		}
		progMon.finishLevel();

		int remainingSims = nSimulations;
		// Ceiling division: 2500 simulations give 2499/1000 + 1 = 3 calls, running 1000, 1000 and
		// 500 simulations.
		int nCalls = (nSimulations-1)/N_SimPerCCall + 1;
		int i_call = 0;

		BssimKernelLoader kl = null;
		BssimLibrary bssimLibrary = null;

		TextOutput.addText("Loading DLL ...", TextOutput.TextCategories.Info );
		if ( dllType == NativeTypes.JNI )
		{
			// A JNI library stays loaded for the whole process, so a second JNI run is refused.
			if ( BssimKernelLoader.libraryLoaded )
			{
				TextOutput.addText( "DLL has already been loaded. Current program version allows only one simulation by C++/DLL.\n"
						+"Restart ETCS Tool for another simulation.", TextOutput.TextCategories.Error );
				return -9;
			}

			kl = new BssimKernelLoader( dllPath );
			if ( !BssimKernelLoader.libraryLoaded )
			{
				TextOutput.addText("DLL '"+dllPath+"' couldn't be loaded.", TextOutput.TextCategories.Error );
				return -9;
			}
		}
		else
		{
			bssimLibrary = (BssimLibrary)Native.load(dllPath, BssimLibrary.class);
		}

		int[] f_rel_all = null;
		// For JNA the same array is passed to every call and the kernel adds its counts to it, so
		// it accumulates over all batches.
		if ( dllType ==  NativeTypes.JNA )
			f_rel_all = new int[8*nSpeedSections*1500];

		progMon.createSublevel( "Simulate: ", 1 );
		while ( remainingSims > 0 )
		{
			// Cancellation is checked before each batch, so at most one batch runs after a cancel
			// request.
			if ( progMon.isCancelled() )
			{
				TextOutput.addText("In model '" + name + "': Evaluation aborted by user.", TextOutput.TextCategories.Info);
				progMon.finishLevel();
				return -7;
			}

			if ( dllType == NativeTypes.JNI && kl != null )
			{
				if ( remainingSims >= N_SimPerCCall )
				{
					kl.bssimKernel(N_SimPerCCall);
					remainingSims -= N_SimPerCCall;
				}
				else
				{
					kl.bssimKernel(remainingSims);
					remainingSims = 0;
				}
			}
			else if ( bssimLibrary != null )
			{
				if ( remainingSims >= N_SimPerCCall)
				{
					bssimLibrary.bssimKernel(N_SimPerCCall, f_rel_all);
					remainingSims -= N_SimPerCCall;
				}
				else
				{
					bssimLibrary.bssimKernel(remainingSims, f_rel_all);
					remainingSims = 0;
				}
			}
			else
			{
				TextOutput.addText("Error: Couldn't load DLL.", TextOutput.TextCategories.Error );
				return -8;
			}

			i_call++;
			progMon.setTaskProgress( (double)i_call/nCalls );
			progMon.extendTaskLabel( " finished "+i_call+" / "+nCalls+" calls to simulation ("+N_SimPerCCall+" simulations per call).");
		}

		// For JNI the counts live in the kernel's static array and are fetched once, after the
		// last batch.
		if ( dllType == NativeTypes.JNI && kl != null )
			f_rel_all = kl.getResult();

		for ( int i_bm=0; i_bm<8; i_bm++ )
			for ( int i_ss=0; i_ss<nSpeedSections; i_ss++ )
			{
				// Layout matches the kernel: with three sections, brake model 2 and section 1
				// start at 2*3*1500 + 1*1500 = 10500.
				int base = i_bm*nSpeedSections*1500+i_ss*1500;
				for ( int i_relValue=0; i_relValue<1500; i_relValue++ )
					nominalSimResult.f_rel_histogram[i_bm][i_ss][i_relValue] = f_rel_all[base+i_relValue];
			}

		if ( dllType ==  NativeTypes.JNA )
		{
			// Closes the JNA library after the counts were copied.
			NativeLibrary natLib = NativeLibrary.getInstance( dllPath, BssimLibrary.class.getClassLoader() );
			natLib.close();
		}

		progMon.finishLevel();
		return 0;
	}

	/**
	 * Builds the kernel from a header with constants, distribution parameters and force tables, a
	 * body that declares the distributions and loops over the simulations, and a tail that bins
	 * each force. The file is written to cppkernels under the project directory, named after the
	 * model with a minute timestamp; any failure returns null.
	 */
	private File createCppSource( NativeTypes nativeType, int speedSections )
	{
		CodeWriter cwHead = new CodeWriter();
		if ( nativeType == NativeTypes.JNI )
		{
			cwHead.writeLine( "#include <model_FixTrainMC_CppLibInterface.h>" );
			cwHead.writeLine("#include <stdint.h>\n");
		}
		else
			cwHead.writeLine( "#include <CppJNAInterface.h>" );
		cwHead.writeLine( "#include <random>\n" );
		// A single static engine with its default seed; each kernel call continues the same
		// sequence.
		cwHead.writeLine( "static std::default_random_engine gen;" );
		if ( nativeType == NativeTypes.JNI )
		{
			cwHead.writeLine( "static jint f_rel[8*"+speedSections+"*1500] = {};\n" );
			cwHead.writeLine( "JNIEXPORT void JNICALL Java_model_FixTrainMC_CppLibInterface_bssimKernel(JNIEnv *env, jobject obj, "
					+ "jint n_simulations )" );
		}
		else
		{
			cwHead.writeLine( "void bssimKernel( uint32_t n_simulations, uint32_t* f_rel )" );
		}
		cwHead.writeLine( "{" );
		cwHead.writeLine( "const int n_ss = " + speedSections + ";" );
		cwHead.writeLine( "const int n_relValues = "+Integer.toString(nRelValues) + ";");
		cwHead.writeLine( "const float Rel_Multiplier = "+Float.toString(relMultiplier) + "f;");
		// Enum values 0..7 follow the brake-model index bits, a set bit allowing that brake kind:
		// NO_MG_EDDY is 1 (regenerative allowed), NONE is 7 (all allowed).
		cwHead.writeLine( "enum inhibits : int { NO_REG_MG_EDDY, NO_MG_EDDY, NO_REG_EDDY, NO_EDDY, NO_REG_MG, NO_MG, NO_REG, NONE };" );
		
		CodeWriter cwInitRds = new CodeWriter();
		cwInitRds.increaseIndent();
		for ( RandomVariable rv : simRandomVariables )
		{
			// Bernoulli variables get a probability constant in the header and a uniform [0, 1)
			// distribution in the body.
			if ( rv instanceof BernoulliDistDouble )
			{
				BernoulliDistDouble bddRv = (BernoulliDistDouble)rv;
				cwHead.writeLine( "const double " + rv.getFullName() 
						+ "Prob = "+Double.toString(bddRv.getSimFailProb())+";" );
			}
			if ( rv instanceof UniformDistFloat )
			{
				UniformDistFloat udfRv = (UniformDistFloat)rv;
				cwInitRds.writeLine( "std::uniform_real_distribution<float> " + rv.getFullName() + "Dist(" 
						+ Float.toString(udfRv.getSimMin()) + "f, " + Float.toString(udfRv.getSimMax()) + "f);" );
			}
			else if ( rv instanceof NormalDistFloat )
			{
				NormalDistFloat ndfRv = (NormalDistFloat)rv;
				cwInitRds.writeLine( "std::normal_distribution<float> " + rv.getFullName() + "Dist(" 
						+ Float.toString(ndfRv.getSimMean()) + "f, " + Float.toString(ndfRv.getSimStddev()) + "f);" );
			}
			else if ( rv instanceof LogNormalDistFloat )
			{
				LogNormalDistFloat ldfRv = (LogNormalDistFloat)rv;
				cwInitRds.writeLine( "std::lognormal_distribution<float> " + rv.getFullName() + "Dist(" 
						+ Float.toString(ldfRv.getSimMean()) + "f, " + Float.toString(ldfRv.getSimStddev()) + "f);" );
			}
			else if ( rv instanceof LeftNormalDistFloat )
			{
				// Samples a normal centred at getSimMax; the emitted sampling code then reflects
				// draws above the nominal maximum.
				LeftNormalDistFloat ldfRv = (LeftNormalDistFloat)rv;
				cwInitRds.writeLine( "std::normal_distribution<float> " + rv.getFullName() + "Dist(" 
						+ Float.toString(ldfRv.getSimMax()) + "f, " + Float.toString(ldfRv.getSimStddev()) + "f);" );
			}
			else if (rv instanceof BernoulliDistDouble )
			{
				cwInitRds.writeLine( "std::uniform_real_distribution<double> " + rv.getFullName() + "Dist(0.0, 1.0);" );
			}
		}
		
		// Each row lists the forces of one brake model per speed section, with f suffixes for
		// float literals.
		cwHead.writeIndented("const float NominalOverallBrakeForce[8][n_ss] = {");
		for ( int i_bm=0; i_bm<8; i_bm++ )
		{
			cwHead.writeIndented("{ ");
			for ( int i_ss=0; i_ss<speedSections; i_ss++ )
			{
				cwHead.append(Double.toString(nominalBrakeForce[i_bm][i_ss]));
				if ( i_ss<speedSections-1 )
					cwHead.append("f, ");
				else
					cwHead.append("f ");
			}
			if ( i_bm<7 )
				cwHead.append(" }, ");
		}
		cwHead.append(" } };\n");
		// Only actors present in the train get a force table, named after their model.
		for ( BrakeComponentModel bcm : this.brakeComponentModels )
		{
			if ( bcm.type == ComponentTypes.ACTOR && bcm.nPerTrain > 0 )
			{
				cwHead.writeIndented("const float " + bcm.name + "_decForce[n_ss] = {");
				for ( int i_ss=0; i_ss<speedSections; i_ss++ )
				{
					cwHead.append(Float.toString(bcm.decForces[i_ss]));
					if ( i_ss<speedSections-1 )
						cwHead.append("f, ");
					else
						cwHead.append("f};\n");
				}
			}
		}

		// The body continues in the writer holding the distribution declarations, so the
		// distributions are built once per kernel call, before the simulation loop.
		CodeWriter cwBody = cwInitRds;
		cwBody.writeLine( "for (uint32_t ti = 0; ti < n_simulations; ti++)" );
        cwBody.writeLine( "{" );
		// Per-simulation force totals for all eight brake models and every section.
		cwBody.writeLine( "float F[8][n_ss] = { 0.0f };" );

		for ( RandomVariable rv : simRandomVariables )
		{
			// Global variables are drawn once per simulation, before any component; local ones are
			// drawn inside their component's scope.
			if ( rv.isGlobal() )
			{
				cwBody.writeLine( "float " + rv.getFullName() + " = " + rv.getFullName() + "Dist(gen);" );
				if ( rv instanceof LeftNormalDistFloat )
				{
					LeftNormalDistFloat ldfRv = (LeftNormalDistFloat)rv;
					// Reflects a draw x above nomMax to 2*nomMax - x, so nomMax 1.0 and a draw of
					// 1.2 give 0.8.
					cwBody.writeLine( "if (" + ldfRv.getNomMax() + "-" + ldfRv.getFullName() + "<0 ) " );
					cwBody.writeLine( "  " + ldfRv.getFullName() + " = -"+ ldfRv.getFullName() + " + 2*" + ldfRv.getNomMax() + ";" );
				}
			}
		}

		// Each root starts with the factor 1.0, which its variables extend.
		for ( TreeComponent top : this.topComponents )
		{
			this.appendComponentCode(top, cwBody, "1.0");
		}

		StringBuilder cbAll = new StringBuilder();
		cbAll.append(cwHead.toString());
		cbAll.append(cwBody.toString());

		// Tail: negative totals count as zero, and force over nominal times 1000 picks the bin, so
		// 0.85 of nominal goes to bin 850 and anything from 1.5 times nominal on lands in bin
		// 1499.
		cbAll.append("    for (int i_bm = 0; i_bm < 8; i_bm++)\n    {\n");
		cbAll.append("      for (int i_ss = 0; i_ss < n_ss; i_ss++)\n      {\n");
		cbAll.append("        if ( F[i_bm][i_ss] < 0 ) F[i_bm][i_ss] = 0.0;\n");
		cbAll.append("        unsigned short f_r = (unsigned short)(F[i_bm][i_ss] / NominalOverallBrakeForce[i_bm][i_ss] * Rel_Multiplier);\n");
		cbAll.append("        if ( f_r >= n_relValues )\n");
		cbAll.append("          f_r = n_relValues - 1;\n");
		cbAll.append("        f_rel[i_bm * n_ss * n_relValues + i_ss * n_relValues + f_r]++;\n      }\n    }\n  }\n}\n\n");

		if ( nativeType == NativeTypes.JNI )
		{
			// JNI needs a second export that copies the static counts into a new Java int array.
			cbAll.append( "JNIEXPORT jintArray JNICALL Java_model_FixTrainMC_CppLibInterface_bssimGetResult( JNIEnv *env, jobject obj )\n" );
			cbAll.append( "{\n" );
			cbAll.append( "  jintArray result = env->NewIntArray( 8*"+speedSections+"*1500 );\n" );
			cbAll.append( "  if ( result == NULL )\n" );
			cbAll.append( "    return NULL;\n" );
			cbAll.append( "  env->SetIntArrayRegion( result, 0, 8*"+speedSections+"*1500, f_rel );\n" );
			cbAll.append( "  return result;\n" );
		
			cbAll.append( "}\n" );
		}
		
		File projectDir = Presenter.getProjectDirectory();
		File cppKernelDir = new File( projectDir, "cppkernels" );

		if ( !cppKernelDir.exists() )
			if ( !cppKernelDir.mkdir() )
			{
				TextOutput.addText( "Error: Could not create the directory for the C++ kernels. ('"+cppKernelDir.getAbsolutePath()+"')",
						TextOutput.TextCategories.Error );
				return null;
			}

		// An empty timestamp is used only if the clock gives a non-positive time.
		DateFormat dayTimeFormat = new SimpleDateFormat("yyyy-MM-dd_HHmm" );
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		long data = calendar.getTimeInMillis();
		String dataStr = "";
		if ( data > 0 )
			dataStr = dayTimeFormat.format(data);

		String cppFileName = this.name + "_"+dataStr+".cpp";
		File cppFile = new File( cppKernelDir, cppFileName );

		FileWriter cppFWr;
		try
		{
			cppFWr = new FileWriter( cppFile );
		}
		catch (IOException ex) {
			TextOutput.addText( "Error: Could not create the C++ source file ("+ ex.toString() +").",
					TextOutput.TextCategories.Error );
			return null;
		}

		try
		{
			cppFWr.append( cbAll.toString() );
			cppFWr.flush();
			cppFWr.close();
		}
		catch (IOException ex) {
			TextOutput.addText( "Error: Could not write or close the C++ source file ("+ ex.toString() +").",
					TextOutput.TextCategories.Error );
			return null;
		}

		return cppFile;
	}

	/**
	 * Opens a C++ scope with a loop index for this component. With nPerControl n above 1 the index
	 * runs from n*c to n*(c+1) - 1 for controller index c, e.g. 4 per controller at c = 2 gives
	 * 8..11; otherwise it equals the controller's index. Roots use 0 as controller index.
	 */
	private void appendComponentCode( TreeComponent tc, CodeWriter cwBody, String factor )
	{
		String controllerVar = "0";
		String controlledVar = "0";
		
		if ( tc.getControllingComponent() != null )
		{
			TreeComponent controllingComp = tc.getControllingComponent();
			controllerVar = componentVarName(controllingComp);
		}

		BrakeComponentModel bcm = tc.getBrakeComponentModel();

		controlledVar = componentVarName(tc);
		
		if ( bcm.nPerControl > 1 )
		{
			String nPerControlStr = Integer.toString(bcm.nPerControl);
			cwBody.writeLine( "for ( int "+controlledVar+"=" + nPerControlStr + "*"+controllerVar + "; " +
					controlledVar +"<" + nPerControlStr + "*("+controllerVar+"+1); " + controlledVar + "++ )\n{" );
			this.appendComponentBody(tc, cwBody, factor);
			cwBody.writeLine( "}" );
		}
		else
		{
			cwBody.writeLine( "{\nint " + controlledVar + " = "+controllerVar + ";" );
			this.appendComponentBody(tc, cwBody, factor);
			cwBody.writeLine( "}" );
		}
	}

	/**
	 * Emits the code of one component: the failure test, its local draws, then either its
	 * children, the traction loss or its actor force. A replacement's code follows as the else
	 * branch of the failure test, so it runs when this component fails.
	 */
	private void appendComponentBody( TreeComponent tc, CodeWriter cw, String factor )
	{
		if ( tc.getReplaces() != null )
			cw.writeLine( "else\n{" );

		BrakeComponentModel bcm = tc.getBrakeComponentModel();

		if ( bcm.failProbDist != null )
		{
			// Non-traction components act when the draw exceeds the failure probability; a
			// traction unit's force is removed when the draw falls below it.
			cw.writeLine( "double "+bcm.name+"_fail = "+bcm.name+"_failDist(gen);" );
			if ( bcm.isTraction() )
				cw.writeLine( "if ( " + bcm.name+"_fail < " + bcm.name+ "_failProb )\n{" );
			else
				cw.writeLine( "if ( " + bcm.name+"_fail > " + bcm.name+ "_failProb )\n{" );
		}

		// The factor grows along the control path: a parent with variable a and a child with b
		// give 1.0 * a * b for the child's actors; reciprocal uniform variables divide instead.
		String newFactorStr = factor;
		for ( RandomVariable rv : (ArrayList<RandomVariable>)bcm.randomVariables )
		{
			boolean isReciprocal = false;
			if ( rv instanceof UniformDistFloat)
			{
				UniformDistFloat udf = (UniformDistFloat)rv;
				isReciprocal = udf.isReciprocal();
			}
			if ( isReciprocal )
				newFactorStr += "\n      / " + rv.getFullName();
			else
				newFactorStr += "\n      * " + rv.getFullName();
			
			if ( !rv.isGlobal() )
			{
				cw.writeLine( "float " + rv.getFullName() + " = " + rv.getFullName() + "Dist(gen);" );
				if ( rv instanceof LeftNormalDistFloat )
				{
					LeftNormalDistFloat ldfRv = (LeftNormalDistFloat)rv;
						cw.writeLine( "if (" + ldfRv.getNomMax() + "-" + ldfRv.getFullName() + "<0 ) " );
						cw.writeLine( "  " + ldfRv.getFullName() + " = -"+ ldfRv.getFullName() + " + 2*" + ldfRv.getNomMax() + ";" );
				}
			}
		}

		if ( bcm.type == ComponentTypes.CONTROL )
		{
			for ( TreeComponent child : (ArrayList<TreeComponent>)tc.getControlledComponents() )
			{
				this.appendComponentCode(child, cw, newFactorStr);
			}
		}
		else if ( bcm.isTraction() )
		{
			// A failing traction unit removes its force from all eight brake models.
			if ( bcm.failProbDist != null )
			{
				// Bernoulli just triggered fail
				cw.writeLine( "for ( int i_ss=0; i_ss<n_ss; i_ss++ )\n{" );
				cw.writeLine( "float fsub = -" + bcm.name + "_decForce[i_ss];" );
				cw.writeLine( "F[NO_REG_MG_EDDY][i_ss] += fsub;" );
				cw.writeLine( "F[NO_MG_EDDY][i_ss] += fsub;" );
				cw.writeLine( "F[NO_REG_EDDY][i_ss] += fsub;" );
				cw.writeLine( "F[NO_EDDY][i_ss] += fsub;" );
				cw.writeLine( "F[NO_REG_MG][i_ss] += fsub;" );
				cw.writeLine( "F[NO_MG][i_ss] += fsub;" );
				cw.writeLine( "F[NO_REG][i_ss] += fsub;" );
				cw.writeLine( "F[NONE][i_ss] += fsub;\n}" );
			}
		}
		else
		{
			// Regenerative, magnetic track and eddy current actors are checked in that order and
			// add only to models with their bit set; other actors add to all eight, NONE included.
			cw.writeLine( "float factor = "+ newFactorStr + ";" );
			cw.writeLine( "for ( int i_ss=0; i_ss<n_ss; i_ss++ )\n{" );
			cw.writeLine( "float fadd = factor * " + bcm.name + "_decForce[i_ss];" );
			if ( bcm.regenerativeBrake )
			{
				cw.writeLine( "F[NO_MG_EDDY][i_ss] += fadd;" );
				cw.writeLine( "F[NO_EDDY][i_ss] += fadd;" );
				cw.writeLine( "F[NO_MG][i_ss] += fadd;" );
			}
			else if ( bcm.mgBrake )
			{
				cw.writeLine( "F[NO_REG_EDDY][i_ss] += fadd;" );
				cw.writeLine( "F[NO_EDDY][i_ss] += fadd;" );
				cw.writeLine( "F[NO_REG][i_ss] += fadd;" );
			}
			else if ( bcm.eddyCurrentBrake )
			{
				cw.writeLine( "F[NO_REG_MG][i_ss] += fadd;" );
				cw.writeLine( "F[NO_MG][i_ss] += fadd;" );
				cw.writeLine( "F[NO_REG][i_ss] += fadd;" );
			}
			else
			{
				cw.writeLine( "F[NO_REG_MG_EDDY][i_ss] += fadd;" );
				cw.writeLine( "F[NO_MG_EDDY][i_ss] += fadd;" );
				cw.writeLine( "F[NO_REG_EDDY][i_ss] += fadd;" );
				cw.writeLine( "F[NO_EDDY][i_ss] += fadd;" );
				cw.writeLine( "F[NO_REG_MG][i_ss] += fadd;" );
				cw.writeLine( "F[NO_MG][i_ss] += fadd;" );
				cw.writeLine( "F[NO_REG][i_ss] += fadd;" );
			}
			cw.writeLine( "F[NONE][i_ss] += fadd;\n}" );
		}

		if ( bcm.failProbDist != null )
			cw.writeLine( "}" );

		if ( tc.getReplacedBy() != null )
		{
			// A replacement gets the factor its nominal received, not the one extended by the
			// nominal's own variables.
			this.appendComponentBody(tc.getReplacedBy(), cw, factor);
			cw.writeLine( "}" );
		}
	}

	/**
	 * Follows replaces back to the nominal component, so every member of a replacement chain uses
	 * the loop index named 'i_' plus the nominal model's name.
	 */
	final String componentVarName( final TreeComponent tc )
	{
		TreeComponent tC2 = tc;
		while ( tC2.getReplaces() != null )
			tC2 = tC2.getReplaces();
		return "i_" + tC2.getBrakeComponentModel().name;
	}
}
