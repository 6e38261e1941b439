/*
 * Holds one editable track profile as a package member: mode enums, flags, distances, speeds,
 * three fixed-size array pairs and three inhibit locations. Instances come from defaults, from XML
 * or by copying another profile. XML is read either namespaced (TPNS) or without a namespace, and
 * is always written namespaced. Each setter follows the same pattern: an unchanged value returns
 * NOT_CHANGED with no undo; otherwise an undo object is built before the field changes, the member
 * is marked changed, listeners are informed, and CHANGED is returned with that undo.
 */
package model;

import org.jdom2.Element;
import org.jdom2.Namespace;

import presenter.Presenter;

public class TrackProfile extends PackageMember
{
	public static final Namespace TPNS = Namespace.getNamespace("tp", "https://www.etcs-schemas.example/etcs/xml/trackprofile");
	/**
	 * Two space-separated parts, the namespace URI and the same URI with ".xsd" appended, which is
	 * the pair form the xsi schemaLocation attribute expects.
	 */
	public static final String TpXsdLoc = TPNS.getURI() + " " + TPNS.getURI() + ".xsd";
	public static final String TRACK_PROFILE_ROOT_TAG = "TrackProfileDesc";
	
	/**
	 * Fixed capacities of the three array pairs; every indexed getter and setter bounds its index
	 * by these, so valid indices for the reduced adhesion arrays are 0 to 49.
	 */
	public static final int nRedAdh = 50;
	public static final int nGrad = 50;
	public static final int nBG = 10;
	
	public enum MAtypes
	{
		BL2,
		BL3MR1,
		BL3R2
	}
	
	public enum Levels
	{
		L1,
		L23
	}
	
	/**
	 * Defaults used by the first constructor and kept by any field the XML readers do not
	 * overwrite.
	 */
	MAtypes maType = MAtypes.BL3R2;
	Levels level = Levels.L23;
	boolean loA = false; // no LoA yet
	boolean fixRS = false;
	double eoaLoaLoc = 2000.0, svL = 2500.0;
	/**
	 * Speeds are held internally as the entered value divided by 3.6, so the default 160 becomes
	 * about 44.44; the XML readers divide by 3.6 on load and marshalToXml multiplies by 3.6 on
	 * save.
	 */
	double vMRSPn = 160.0 / 3.6, vtgt = 0, vRS = 0;
	
	/**
	 * Each location array is paired index by index with the array below it; both in a pair have
	 * the same fixed length.
	 */
	double [] redAdhLocations = new double[nRedAdh];
	double [] redAdhLengths = new double[nRedAdh];
	
	double [] gradLocations = new double[nGrad];
	double [] gradients = new double[nGrad];
	
	double [] bgLocations = new double[nBG];
	double [] bgAccuracies = new double[nBG];
	
	/**
	 * NaN is the initial value for the three inhibit locations, which is why their setters need an
	 * extra NaN test.
	 */
	double inhRegBrakeLoc = Double.NaN;
	double inhMgBrakeLoc = Double.NaN;
	double inhEddyCurrentBrakeLoc = Double.NaN;
	
	/**
	 * Builds a profile from the field defaults alone; every array element starts at 0.0 except
	 * bgLocations.
	 */
	public TrackProfile(Package toBePackage, String name)
	{
		super(toBePackage, name);
		
		// no initial elements in the lists; none is not valid as last but that misses information; use -1
		for (int i = 0; i < bgLocations.length; ++i)
			bgLocations[i] = -1;
	}
	
	/**
	 * Builds from XML and sets status from the loader's result; with null xml it returns right
	 * after the super call and status stays as the superclass left it.
	 */
	public TrackProfile(Package toBePackage, String name, Element xml)
	{
		super(toBePackage, name, xml);
		if (xml == null)
			return;
		
		boolean ok;
		// The root element's namespace, compared by reference with TPNS, picks the reader; the
		// same test is repeated in reload.
		if (xml.getNamespace() == TPNS)
			ok = loadLegacyXml(xml);
		else
			ok = loadPackMemberXml(xml);
		
		// Both readers return false only when the TrackProfile child is missing, so NOK means
		// exactly that case.
		if (ok)
			status = Project.CreationStates.OK;
		else
			status = Project.CreationStates.NOK;
	}

	public TrackProfile(Package toBePackage, String name, TrackProfile from) 
	{
		super(toBePackage, name);
		 
		// Scalars are copied by value; the arrays are cloned below because double[] holds
		// primitives, so a clone gives separate storage and editing the copy's arrays cannot
		// change the source profile.
		maType = from.maType;
		level = from.level;
		loA = from.loA;
		fixRS = from.fixRS;
		eoaLoaLoc = from.eoaLoaLoc;
		svL = from.svL;
		vMRSPn = from.vMRSPn;
		vtgt = from.vtgt;
		vRS = from.vRS;
		
		// want deep copy
		redAdhLocations = from.redAdhLocations.clone();
		redAdhLengths = from.redAdhLengths.clone();
		
		gradLocations = from.gradLocations.clone();
		gradients = from.gradients.clone();
		
		bgLocations = from.bgLocations.clone();
		bgAccuracies = from.bgAccuracies.clone();
		
		inhRegBrakeLoc = from.inhRegBrakeLoc;
		inhMgBrakeLoc = from.inhMgBrakeLoc;
		inhEddyCurrentBrakeLoc = from.inhEddyCurrentBrakeLoc;
	}
	
	/**
	 * Reads the track profile from xml without namespace.
	 */
	private boolean loadPackMemberXml(Element xml)
	{
		// Same field mapping as loadLegacyXml, but it looks up child elements with no namespace.
		Element node;
		String text;
		
		// The only failure path: without a TrackProfile child no field is touched and false is
		// returned.
		if ((node = xml.getChild("TrackProfile")) == null)
			return false;
		
		// Any text other than the two matched names, including a missing element that gives null,
		// falls through to BL3R2.
		text = node.getChildText("MAtype");
		if ("BL2".equals(text))
			maType = MAtypes.BL2;
		else if ("BL3MR1".equals(text))
			maType = MAtypes.BL3MR1;
		else
			maType = MAtypes.BL3R2;		// BL3R2
		
		// Only "L1" selects L1; anything else, including a missing element, gives L23.
		text = node.getChildText("Level");
		if ("L1".equals(text))
			level = Levels.L1;
		else
			level = Levels.L23;

		loA = Conversions.string2boolean(node.getChildText("IsLoA"), false);
		
		eoaLoaLoc = Conversions.string2double(node.getChildText("EOA_LOA"), 0.0);
		
		svL = Conversions.string2double(node.getChildText("SVL"), 0.0);
		
		// Stored speeds are km/h text divided by 3.6, so "160" loads as about 44.44.
		vMRSPn = Conversions.string2double(node.getChildText("V_MRSPn"), 0.0) / 3.6;
		
		fixRS = Conversions.string2boolean(node.getChildText("IsFixRS"), false);
		
		vRS = Conversions.string2double(node.getChildText("V_RS"), 0.0) / 3.6;
		
		vtgt = Conversions.string2double(node.getChildText("V_Target"), 0.0) / 3.6;  
		
		// The lengths array is read only when the locations element exists; if it is absent, both
		// arrays keep their current contents, which matters when reload runs on an existing
		// profile.
		if ((text = node.getChildText("RedAdhLocations")) != null)
		{
			redAdhLocations = Conversions.string2doubleArray(text, nRedAdh, 0);
			redAdhLengths = Conversions.string2doubleArray(node.getChildText("RedAdhLengths"), nRedAdh, 0);
		}

		if ((text = node.getChildText("GradientLocations")) != null)
		{
			gradLocations = Conversions.string2doubleArray(text, nGrad, 0);
			gradients = Conversions.string2doubleArray(node.getChildText("Gradients"), nGrad, 0);
		}

		if ((text = node.getChildText("BGLocations")) != null)
		{
			// The -1 passed here matches the value the first constructor writes into bgLocations.
			bgLocations = Conversions.string2doubleArray(text, nBG, -1);
			bgAccuracies = Conversions.string2doubleArray(node.getChildText("BGAccuracies"), nBG, 12);
		}
		
		// A missing inhibit element yields 0.0 here, unlike the NaN the fields start with.
		inhRegBrakeLoc = Conversions.string2double(node.getChildText("Inh_RegBrakeLoc"), 0.0);
		
		inhMgBrakeLoc = Conversions.string2double(node.getChildText("Inh_MgBrakeLoc"), 0.0);
		
		inhEddyCurrentBrakeLoc = Conversions.string2double(node.getChildText("Inh_EddyCurrentBrakeLoc"), 0.0);

		return true;
	}
	
	/**
	 * Reads the TPNS-namespaced form, which is also what marshalToXml writes; every lookup passes
	 * TPNS, so elements without that namespace are not found.
	 */
	private boolean loadLegacyXml(Element xml)
	{
		Element node;
		String text;
		
		// A missing namespaced TrackProfile child is the only case that returns false.
		if ((node = xml.getChild("TrackProfile", TPNS)) == null)
			return false;
		
		text = node.getChildText("MAtype", TPNS);
		if ("BL2".equals(text))
			maType = MAtypes.BL2;
		else if ("BL3MR1".equals(text))
			maType = MAtypes.BL3MR1;
		else
			maType = MAtypes.BL3R2;		// BL3R2
		
		text = node.getChildText("Level", TPNS);
		if ("L1".equals(text))
			level = Levels.L1;
		else
			level = Levels.L23;

		loA = Conversions.string2boolean(node.getChildText("IsLoA", TPNS), false);
		
		eoaLoaLoc = Conversions.string2double(node.getChildText("EOA_LOA", TPNS), 0.0);
		
		svL = Conversions.string2double(node.getChildText("SVL", TPNS), 0.0);
		
		vMRSPn = Conversions.string2double(node.getChildText("V_MRSPn", TPNS), 0.0) / 3.6;
		
		fixRS = Conversions.string2boolean(node.getChildText("IsFixRS", TPNS), false);
		
		vRS = Conversions.string2double(node.getChildText("V_RS", TPNS), 0.0) / 3.6;
		
		vtgt = Conversions.string2double(node.getChildText("V_Target", TPNS), 0.0) / 3.6;  
		
		if ((text = node.getChildText("RedAdhLocations", TPNS)) != null)
		{
			redAdhLocations = Conversions.string2doubleArray(text, nRedAdh, 0);
			redAdhLengths = Conversions.string2doubleArray(node.getChildText("RedAdhLengths", TPNS), nRedAdh, 0);
		}

		if ((text = node.getChildText("GradientLocations", TPNS)) != null)
		{
			gradLocations = Conversions.string2doubleArray(text, nGrad, 0);
			gradients = Conversions.string2doubleArray(node.getChildText("Gradients", TPNS), nGrad, 0);
		}

		if ((text = node.getChildText("BGLocations", TPNS)) != null)
		{
			bgLocations = Conversions.string2doubleArray(text, nBG, -1);
			bgAccuracies = Conversions.string2doubleArray(node.getChildText("BGAccuracies", TPNS), nBG, 12);
		}
		
		inhRegBrakeLoc = Conversions.string2double(node.getChildText("Inh_RegBrakeLoc", TPNS), 0.0);
		
		inhMgBrakeLoc = Conversions.string2double(node.getChildText("Inh_MgBrakeLoc", TPNS), 0.0);
		
		inhEddyCurrentBrakeLoc = Conversions.string2double(node.getChildText("Inh_EddyCurrentBrakeLoc", TPNS), 0.0);

		return true;
	}

	@Override
	public boolean reload(Element node)
	{
		// If the superclass refuses the node, this returns false before any track profile field is
		// changed.
		if (!super.reload(node))
			return false;

		// The same namespace test as the XML constructor, so reloading a member this class saved
		// goes through loadLegacyXml.
		if (node.getNamespace() == TPNS)
			return loadLegacyXml(node);
		
		return loadPackMemberXml(node);
	}
	
	@Override
	public Element marshalToXml(String refFileloc)
	{
		// The output is always namespaced with TPNS, whichever reader loaded the profile.
		Element elem = new Element("TrackProfileDesc", TPNS);
		elem.addNamespaceDeclaration(Presenter.xsiNamespace);
		// The xsi namespace is declared on the root so the schemaLocation attribute can use it.
		elem.setAttribute("schemaLocation", TpXsdLoc, Presenter.xsiNamespace);
		
		// The superclass adds its own content to elem before the TrackProfile child is appended.
		super.marshalToXml(elem, refFileloc);
		
		// The children are written in a fixed order that differs from the reading order; the
		// readers look each child up by name, so the order does not matter when loading.
		Element tprof = new Element("TrackProfile", TPNS);
		
		Element maType = new Element("MAtype", TPNS);
		if (this.maType == MAtypes.BL2)
			maType.setText("BL2");
		else if (this.maType == MAtypes.BL3MR1)
			maType.setText("BL3MR1");
		else
			maType.setText("BL3R2");
		tprof.addContent(maType);
		
		Element level = new Element("Level", TPNS);
		if (this.level == Levels.L1)
			level.setText("L1");
		else
			level.setText("L23");
		tprof.addContent(level);
		
		Element isLoa = new Element("IsLoA", TPNS);
		isLoa.setText(Boolean.toString(loA));
		tprof.addContent(isLoa);
		
		Element eoaLoa = new Element("EOA_LOA", TPNS);
		eoaLoa.setText(Double.toString(eoaLoaLoc));
		tprof.addContent(eoaLoa);
		
		Element svl = new Element("SVL", TPNS);
		svl.setText(Double.toString(svL));
		tprof.addContent(svl);
		
		Element vmrspn = new Element("V_MRSPn", TPNS);
		// The stored speed is multiplied back by 3.6, undoing the division done on load.
		vmrspn.setText(Double.toString(vMRSPn * 3.6));
		tprof.addContent(vmrspn);
		
		Element vtarget = new Element("V_Target", TPNS);
		vtarget.setText(Double.toString(vtgt * 3.6));
		tprof.addContent(vtarget);
		
		Element isFixRs = new Element("IsFixRS", TPNS);
		isFixRs.setText(Boolean.toString(fixRS));
		tprof.addContent(isFixRs);
		
		Element vrs = new Element("V_RS", TPNS);
		vrs.setText(Double.toString(vRS * 3.6));
		tprof.addContent(vrs);
		
		Element inhRegBrk = new Element("Inh_RegBrakeLoc", TPNS);
		// A NaN location is written as Double.toString's "NaN" text.
		inhRegBrk.setText(Double.toString(inhRegBrakeLoc));
		tprof.addContent(inhRegBrk);
		
		Element inhMgBrk = new Element("Inh_MgBrakeLoc", TPNS);
		inhMgBrk.setText(Double.toString(inhMgBrakeLoc));
		tprof.addContent(inhMgBrk);
		
		Element inhEddBrk = new Element("Inh_EddyCurrentBrakeLoc", TPNS);
		inhEddBrk.setText(Double.toString(inhEddyCurrentBrakeLoc));
		tprof.addContent(inhEddBrk);
		
		Element rdhloc = new Element("RedAdhLocations", TPNS);
		// Each array is written whole, at its full fixed length, including unused slots.
		rdhloc.setText(Conversions.doubleArrayToString(redAdhLocations));
		tprof.addContent(rdhloc);
		
		Element rdhlen = new Element("RedAdhLengths", TPNS);
		rdhlen.setText(Conversions.doubleArrayToString(redAdhLengths));
		tprof.addContent(rdhlen);
		
		Element gradloc = new Element("GradientLocations", TPNS);
		gradloc.setText(Conversions.doubleArrayToString(gradLocations));
		tprof.addContent(gradloc);
		
		Element grad = new Element("Gradients", TPNS);
		grad.setText(Conversions.doubleArrayToString(gradients));
		tprof.addContent(grad);

		Element bgloc = new Element("BGLocations", TPNS);
		bgloc.setText(Conversions.doubleArrayToString(bgLocations));
		tprof.addContent(bgloc);
		
		Element bgacc = new Element("BGAccuracies", TPNS);
		bgacc.setText(Conversions.doubleArrayToString(bgAccuracies));
		tprof.addContent(bgacc);
		
		elem.addContent(tprof);
		
		return elem;
	}

	public MAtypes getMAtype()
	{
		return maType;
	}

	/**
	 * Reference comparison is enough for enum constants; an equal value produces no undo and no
	 * notification.
	 */
	public EditReturn setMAtype(MAtypes nMAtype)
	{
		if (maType == nMAtype)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		
		// The undo is created while the old value is still in the field, before the assignment
		// below.
		TrackProfileMAtypeUndo undo = new TrackProfileMAtypeUndo(this);
		maType = nMAtype;
		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}

	public Levels getLevel()
	{
		return level;
	}

	public EditReturn setLevel(Levels level)
	{
		if (this.level == level)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		
		TrackProfileLevelUndo undo = new TrackProfileLevelUndo(this);
		this.level = level;
		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}

	public boolean isLoa()
	{
		return loA;
	}

	/**
	 * Sets the flag to true; setEoA clears it. Both use PairKind.FIRST because they edit the same
	 * loA flag.
	 */
	public EditReturn setLoA()
	{
		if (loA)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		
		TrackProfileFlagUndo undo = new TrackProfileFlagUndo(this, PairKind.FIRST);
		loA = true;
		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}

	/**
	 * Clears the loA flag; when it is already false, nothing changes and no undo is returned.
	 */
	public EditReturn setEoA()
	{
		if (!loA)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		
		TrackProfileFlagUndo undo = new TrackProfileFlagUndo(this, PairKind.FIRST);
		loA = false;
		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}

	public double getEoALoALoc()
	{
		return eoaLoaLoc;
	}

	/**
	 * Uses exact double equality, so a value that differs only by rounding still counts as a
	 * change.
	 */
	public EditReturn setEoALoALoc(double nEoaLoaLoc)
	{
		if (eoaLoaLoc == nEoaLoaLoc)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		
		TrackProfileDoubleUndo undo = new TrackProfileDoubleUndo(this, ParamKind.EOA_LOA);
		eoaLoaLoc = nEoaLoaLoc;
		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}

	public double getSvL()
	{
		return svL;
	}

	public EditReturn setSvL(double newSvl)
	{
		if (newSvl == svL)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		
		TrackProfileDoubleUndo undo = new TrackProfileDoubleUndo(this, ParamKind.SVL);
		svL = newSvl;
		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}

	public double getVtgt()
	{
		return vtgt;
	}

	public EditReturn setVtgt(double nVtgt)
	{
		if (vtgt == nVtgt)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		
		TrackProfileDoubleUndo undo = new TrackProfileDoubleUndo(this, ParamKind.VTGT);
		vtgt = nVtgt;
		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}

	public double getVMRSPn()
	{
		return vMRSPn;
	}

	/**
	 * The argument is stored as given, with no 3.6 conversion, so callers must pass the internal
	 * unit that getVMRSPn returns.
	 */
	public EditReturn setVMRSPn(double nVMRSPn)
	{
		if (vMRSPn == nVMRSPn)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);

		TrackProfileDoubleUndo undo = new TrackProfileDoubleUndo(this, ParamKind.VMRSPN);
		vMRSPn = nVMRSPn;
		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}

	/**
	 * NaN never equals itself, so the == test alone would miss NaN over NaN; the second test
	 * catches that case, and without it such a call would create an undo and notify listeners for
	 * no change.
	 */
	public EditReturn setInhRegBrakeLoc(double nIrgl)
	{
		if (inhRegBrakeLoc == nIrgl)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
	
		if (Double.isNaN(nIrgl) && Double.isNaN(inhRegBrakeLoc))
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
	
		TrackProfileDoubleUndo undo = new TrackProfileDoubleUndo(this, ParamKind.INH_REG_BRAKE);
		inhRegBrakeLoc = nIrgl;
		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}
	
	public double getInhRegBrakeLoc()
	{
		return inhRegBrakeLoc;
	}
	
	/**
	 * Same double-check as setInhRegBrakeLoc: plain equality first, then the NaN-to-NaN case that
	 * == cannot detect.
	 */
	public EditReturn setInhMgBrakeLoc(double newMglLoc)
	{
		if (inhMgBrakeLoc == newMglLoc)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		
		if (Double.isNaN(newMglLoc) && Double.isNaN(inhMgBrakeLoc))
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);

		TrackProfileDoubleUndo undo = new TrackProfileDoubleUndo(this, ParamKind.INH_MG_BRAKE);
		inhMgBrakeLoc = newMglLoc;
		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}
	
	public double getInhMgBrakeLoc()
	{
		return inhMgBrakeLoc;
	}

	public EditReturn setInhEddyCurrentBrakeLoc(double nEcbl)
	{
		// Only a real change creates an undo of kind INH_EDDY_BRAKE; NaN over NaN is filtered out
		// by the test below.
		if (inhEddyCurrentBrakeLoc == nEcbl)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
	
		if (Double.isNaN(nEcbl) && Double.isNaN(inhEddyCurrentBrakeLoc))
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);

		TrackProfileDoubleUndo undo = new TrackProfileDoubleUndo(this, ParamKind.INH_EDDY_BRAKE);
		inhEddyCurrentBrakeLoc = nEcbl;
		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}
	
	public double getInhEddyCurrentBrakeLoc()
	{
		return inhEddyCurrentBrakeLoc;
	}
	
	public boolean isFixRS()
	{
		return fixRS;
	}

	/**
	 * Sets fixRS, and setOnboardRS clears it; both share PairKind.SECOND for undo, as the loA pair
	 * shares FIRST.
	 */
	public EditReturn setFixRS()
	{
		if (fixRS)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		
		TrackProfileFlagUndo undo = new TrackProfileFlagUndo(this, PairKind.SECOND);
		fixRS = true;
		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}

	public EditReturn setOnboardRS()
	{
		if (!fixRS)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);

		TrackProfileFlagUndo undo = new TrackProfileFlagUndo(this, PairKind.SECOND);
		fixRS = false;
		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}

	public double getVRS()
	{
		return vRS;
	}

	/**
	 * Stored without unit conversion, like setVMRSPn; only the XML readers and marshalToXml apply
	 * the 3.6 factor.
	 */
	public EditReturn setVRS(double nVRS)
	{
		if (vRS == nVRS)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		
		TrackProfileDoubleUndo undo = new TrackProfileDoubleUndo(this, ParamKind.VRS);
		vRS = nVRS;
		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}

	// array parameters
	public double getRedAdhLoc(int redAdhNumber)
	{
		// An out-of-range index returns 0.0 instead of throwing, so getRedAdhLoc(50) gives 0.0;
		// callers cannot tell that apart from a stored 0.0.
		if ((redAdhNumber < 0) || (redAdhNumber >= nRedAdh))
			return 0.0;
		
		return redAdhLocations[redAdhNumber];
	}

	/**
	 * The indexed setters return OP_NOT_POSS for an index outside 0 to nRedAdh-1, whereas the
	 * getters return 0.0.
	 */
	public EditReturn setRedAdhLoc(int redAdhNumber, double nRedAdhloc)
	{
		if (redAdhNumber < 0)
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "", null);
		
		if (redAdhNumber >= nRedAdh)
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "", null);
		
		// The no-change test comes after the bounds checks, so it only ever reads a valid slot.
		if (redAdhLocations[redAdhNumber] == nRedAdhloc)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);

		// The undo records the array kind and the index, so it can restore just this one element.
		TrackProfileArrayUndo undo = new TrackProfileArrayUndo(this, ArrayParamKind.RED_ADH_LOCATION, redAdhNumber);
		redAdhLocations[redAdhNumber] = nRedAdhloc;

		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}

	public double getRedAdhLength(int redAdhNumber)
	{
		if ((redAdhNumber < 0) || (redAdhNumber >= nRedAdh))
			return 0.0;
		
		return redAdhLengths[redAdhNumber];
	}

	public EditReturn setRedAdhLength(int redAdhNumber, double nRedAdhlen)
	{
		if (redAdhNumber < 0)
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "", null);
		
		if (redAdhNumber >= nRedAdh)
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "", null);
		
		if (redAdhLengths[redAdhNumber] == nRedAdhlen)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		
		TrackProfileArrayUndo undo = new TrackProfileArrayUndo(this, ArrayParamKind.RED_ADH_LENGTH, redAdhNumber);
		redAdhLengths[redAdhNumber] = nRedAdhlen;

		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}

	/**
	 * Same bounds rule as the other indexed getters, with nGrad as the limit.
	 */
	public double getGradLoc(int gradNum)
	{
		if ((gradNum < 0) || (gradNum >= nGrad))
			return 0.0;
		
		return gradLocations[gradNum];
	}

	/**
	 * Gradient locations and gradients are separate arrays; changing one never adjusts the
	 * matching slot in the other.
	 */
	public EditReturn setGradLoc(int gradNum, double nGradLoc)
	{
		if (gradNum < 0)
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "", null);
		
		if (gradNum >= nGrad)
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "", null);
		
		if (gradLocations[gradNum] == nGradLoc)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);

		TrackProfileArrayUndo undo = new TrackProfileArrayUndo(this, ArrayParamKind.GRAD_LOCATION, gradNum);
		gradLocations[gradNum] = nGradLoc;

		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}

	/**
	 * 
	 * @param gradNum  number of the gradient to get
	 * @return  desired gradient or 0 for bad index
	 */
	public double getGradient(int gradNum)
	{
		// The only indexed getter that guards against a null array; it then applies the usual
		// bounds check.
		if (gradients == null)
			return 0;
		
		if ((gradNum < 0) || (gradNum >= nGrad))
			return 0.0;
		
		return gradients[gradNum];
	}

	/**
	 * Index rules match setGradLoc: below 0 or at nGrad and above gives OP_NOT_POSS.
	 */
	public EditReturn setGradient(int gradNum, double nGradient)
	{
		if (gradNum < 0)
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "", null);
		
		if (gradNum >= nGrad)
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "", null);
		
		if (gradients[gradNum] == nGradient)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);

		TrackProfileArrayUndo undo = new TrackProfileArrayUndo(this, ArrayParamKind.GRADIENT, gradNum);
		gradients[gradNum] = nGradient;
		
		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}

	public double getBGLoc(int bgNumber)
	{
		// Slots the caller never set still hold -1 from the first constructor, or the -1 passed to
		// the readers, not 0.0.
		if ((bgNumber < 0) || (bgNumber >= nBG))
			return 0.0;
		
		return bgLocations[bgNumber];
	}

	public EditReturn setBGLoc(int bgNum, double nBgLoc)
	{
		if (bgNum < 0)
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "", null);
		
		if (bgNum >= nBG)
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "", null);
		
		// Writing -1 into a slot that already holds -1 returns NOT_CHANGED like any other equal
		// value.
		if (bgLocations[bgNum] == nBgLoc)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);

		TrackProfileArrayUndo undo = new TrackProfileArrayUndo(this, ArrayParamKind.BG_LOCATION, bgNum);
		bgLocations[bgNum] = nBgLoc;

		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}

	public double getBGAcc(int bgNum)
	{
		if ((bgNum < 0) || (bgNum >= nBG))
			return 0.0;
		
		return bgAccuracies[bgNum];
	}

	/**
	 * The second parameter is the new accuracy for slot bgNum, and is bounded by nBG like
	 * setBGLoc.
	 */
	public EditReturn setBGAcc(int bgNum, double nGrad)
	{
		if (bgNum < 0)
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "", null);
		
		if (bgNum >= nBG)
			return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "", null);
		
		if (bgAccuracies[bgNum] == nGrad)
			return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);

		// The undo records BG_ACCURACY and the index, keeping it separate from location edits on
		// the same slot.
		TrackProfileArrayUndo undo = new TrackProfileArrayUndo(this, ArrayParamKind.BG_ACCURACY, bgNum);
		bgAccuracies[bgNum] = nGrad;

		setChanged();
		informValueChangeListeners();
		return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
	}
}
