/*
 * Stores one set of national braking parameters (five-section arrays, scalar factors, permission
 * flags and one integer) and moves it between memory, XML and undoable edits. Objects come from
 * defaults, from XML, or as a deep copy of another object. The XML constructor and reload pick one
 * of two readers by the element's namespace, and each reader fills the fields from a
 * NationalValues child, giving every field its own fallback. marshalToXml always writes the
 * namespaced form. Each setter compares the new value with the current one and returns NOT_CHANGED
 * if they are equal; otherwise it builds an undo object before writing, then marks the object
 * changed and informs listeners.
 */
package model;

import org.jdom2.Element;
import org.jdom2.Namespace;

import presenter.Presenter;

/**
 * This class represents NationalValues for BL3.
 * It contains all values and the constructors, can be serialized,
 * the getters and setters (which return appropriate undo objects).
 */

public class NationalValuesBL3 extends PackageMember{
    /**
     * NVNS tags every element that marshalToXml writes, and it selects loadLegacyXml when an
     * incoming element carries it; NvXsdLoc is the value of the xsi schemaLocation attribute on
     * the root.
     */
    public static final Namespace NVNS = Namespace.getNamespace("nv", "https://www.nv-schema.example/etcs/xml/nationalvalues");
    public static final String NvXsdLoc = "https://www.nv-schema.example/etcs/xml/nationalvalues https://www.nv-schema.example/etcs/xml/nationalvalues.xsd";
    public static final String NV_ROOT_TAG = "NationalValuesSet";
    /**
     * Section counts passed to the array readers: nVSections for the five KV arrays and nLSections
     * for the two KR arrays.
     */
    public static final int nVSections = 5;
    public static final int nLSections = 5;

    /**
     * The array fields have no initializer; the default constructor, the copy constructor and the
     * XML readers assign them, and until then they are null.
     */
    double[] kvIntFv;
    double[] kvIntF;
    double[] kvIntPv;
    double[] kvIntPa;
    double[] kvIntPb;
    /**
     * The XML readers do not fall back to these initializers but to their own values: for a
     * missing tag, sbfbPerm and guiPerm become true, ebcl becomes 5 and avAdh becomes 0.5.
     */
    double aP12 = 1;
    double aP23 = 1;
    double[] krIntL;
    double[] krInt;
    double ktInt = 1.1;
    double aNvMaxRedAdh1 = 1;
    double aNvMaxRedAdh2 = 0.7;
    double aNvMaxRedAdh3 = 0.7;
    boolean inhSmicPerm = false;
    boolean sbtsmPerm = true;
    boolean sbfbPerm = false;
    boolean guiPerm = false;
    /**
     * Neither XML reader reads locAcc, marshalToXml does not write it and it has no setter, so it
     * keeps 12 unless copied from another object.
     */
    private double locAcc = 12;
    double avAdh = 0.0;
    int ebcl = 9;

    /**
     * Fills each KV and KR array with five entries, which matches nVSections and nLSections;
     * scalars and flags keep their field initializers.
     */
    public NationalValuesBL3(Package parent, String nv_name) {
        super(parent, nv_name);
        kvIntFv = new double[] { 0,0,0,0,0 };
        kvIntF = new double[] { 0.7,0.7,0.7,0.7,0.7 };
        kvIntPv = new double[] { 0,0,0,0,0 };
        kvIntPa = new double[] { 0.7,0.7,0.7,0.7,0.7 };
        kvIntPb = new double[] { 0.7,0.7,0.7,0.7,0.7 };
        krIntL = new double[] { 0,0,0,0,0 };
        krInt = new double[] { 0.9,0.9,0.9,0.9,0.9 };
    }

    /***
     *   constructor from XML.
     */
    public NationalValuesBL3(Package p, String pName, Element M) {
        super(p, pName, M);
        // A null element returns before this constructor sets status, and the arrays stay null.
        if (M == null)
            return;
        boolean ok = false;
        // Elements in NVNS are read with namespaced lookups, and any other namespace, including
        // none, goes to the plain-name reader. Both readers return false only when the
        // NationalValues child is missing, which gives status NOK with the arrays still null.
        if (M.getNamespace() == NVNS)
            ok = loadLegacyXml(M);
        else
            ok = loadPackMemberXml(M);

        if (ok)
            status = Project.CreationStates.OK;
        else
            status = Project.CreationStates.NOK;
    }

    /**
     * Copy Constructor
     * @param p parent package of the new object
     * @param nvName name of the new object
     * @param value Object which is cloned
     */
    public NationalValuesBL3(Package p, String nvName, NationalValuesBL3 value) {
        super(p, nvName);
        //Clone the non-primitive parameters component-wise
        kvIntFv = value.kvIntFv.clone();
        kvIntF = value.kvIntF.clone();
        kvIntPv = value.kvIntPv.clone();
        kvIntPa = value.kvIntPa.clone();
        kvIntPb = value.kvIntPb.clone();
        aP12 = value.aP12;
        aP23 = value.aP23;
        krIntL = value.krIntL.clone();
        krInt = value.krInt.clone();
        ktInt = value.ktInt;
        aNvMaxRedAdh1 = value.aNvMaxRedAdh1;
        aNvMaxRedAdh2 = value.aNvMaxRedAdh2;
        aNvMaxRedAdh3 = value.aNvMaxRedAdh3;
        inhSmicPerm = value.inhSmicPerm;
        sbtsmPerm = value.sbtsmPerm;
        sbfbPerm = value.sbfbPerm;
        guiPerm = value.guiPerm;
        locAcc = value.locAcc;
        avAdh = value.avAdh;
        ebcl = value.ebcl;
    }

    /**
     * Reads BL3 XML whose elements have no namespace.
     * @param M Element with BL3 attributes.
     */
    private boolean loadPackMemberXml(Element M) {
        // Rebinds M to the NationalValues child; if that child is absent, the method returns false
        // before touching any field, so a failed reload leaves the previous values in place.
        M = M.getChild("NationalValues");
        if (M == null)
            return false;
        // Each field is read on its own with its own fallback argument; for the arrays, the
        // fallbacks 0.0, 0.7 and 0.9 equal the default constructor's entries.
        kvIntFv = Conversions.string2doubleArray(M.getChildText("KV_int_F_v"), nVSections, 0.0);
        kvIntF = Conversions.string2doubleArray(M.getChildText("KV_int_F"), nVSections, 0.7);
        kvIntPv = Conversions.string2doubleArray(M.getChildText("KV_int_P_v"), nVSections, 0.0);
        kvIntPa = Conversions.string2doubleArray(M.getChildText("KV_int_Pa"), nVSections, 0.7);
        kvIntPb = Conversions.string2doubleArray(M.getChildText("KV_int_Pb"), nVSections, 0.7);
        aP12 = Conversions.string2double(M.getChildText("A_P12"),1.0);
        aP23 = Conversions.string2double(M.getChildText("A_P23"),1.0);
        krIntL = Conversions.string2doubleArray(M.getChildText("KR_int_l"), nLSections, 0.0);
        krInt = Conversions.string2doubleArray(M.getChildText("KR_int"), nLSections, 0.9);
        ktInt = Conversions.string2double(M.getChildText("KT_int"),1.1);
        aNvMaxRedAdh1 = Conversions.string2double(M.getChildText("A_NVMaxRedAdh1"),1.0);
        aNvMaxRedAdh2 = Conversions.string2double(M.getChildText("A_NVMaxRedAdh2"),0.7);
        aNvMaxRedAdh3 = Conversions.string2double(M.getChildText("A_NVMaxRedAdh3"),0.7);
        inhSmicPerm = Conversions.string2boolean(M.getChildText("Q_NVInhSMICPerm"), false);
        sbtsmPerm = Conversions.string2boolean(M.getChildText("Q_NVSBTSMPerm"), true);
        sbfbPerm = Conversions.string2boolean(M.getChildText("Q_NVSBFBPerm"), true);
        guiPerm = Conversions.string2boolean(M.getChildText("Q_NVGUIPerm"), true);
        ebcl = Conversions.string2integer(M.getChildText("M_NVEBCL"), 5);
        avAdh = Conversions.string2double(M.getChildText("M_NVAvAdh"), 0.5);
        return true;
    }

    /**
     * Reads BL3 XML whose elements are in the NVNS namespace.
     * @param M Element with BL3 attributes.
     */
    private boolean loadLegacyXml(Element M) {
        // Same fields, tags and fallbacks as loadPackMemberXml, but every lookup passes NVNS,
        // because JDOM matches children by name and namespace and a lookup without the namespace
        // would miss namespaced children.
        M = M.getChild("NationalValues", NVNS);
        if (M == null)
            return false;
        kvIntFv = Conversions.string2doubleArray(M.getChildText("KV_int_F_v", NVNS), nVSections, 0.0);
        kvIntF = Conversions.string2doubleArray(M.getChildText("KV_int_F", NVNS), nVSections, 0.7);
        kvIntPv = Conversions.string2doubleArray(M.getChildText("KV_int_P_v", NVNS), nVSections, 0.0);
        kvIntPa = Conversions.string2doubleArray(M.getChildText("KV_int_Pa", NVNS), nVSections, 0.7);
        kvIntPb = Conversions.string2doubleArray(M.getChildText("KV_int_Pb", NVNS), nVSections, 0.7);
        aP12 = Conversions.string2double(M.getChildText("A_P12", NVNS),1.0);
        aP23 = Conversions.string2double(M.getChildText("A_P23", NVNS),1.0);
        krIntL = Conversions.string2doubleArray(M.getChildText("KR_int_l", NVNS), nLSections, 0.0);
        krInt = Conversions.string2doubleArray(M.getChildText("KR_int", NVNS), nLSections, 0.9);
        ktInt = Conversions.string2double(M.getChildText("KT_int", NVNS),1.1);
        aNvMaxRedAdh1 = Conversions.string2double(M.getChildText("A_NVMaxRedAdh1", NVNS),1.0);
        aNvMaxRedAdh2 = Conversions.string2double(M.getChildText("A_NVMaxRedAdh2", NVNS),0.7);
        aNvMaxRedAdh3 = Conversions.string2double(M.getChildText("A_NVMaxRedAdh3", NVNS),0.7);
        inhSmicPerm = Conversions.string2boolean(M.getChildText("Q_NVInhSMICPerm", NVNS), false);
        sbtsmPerm = Conversions.string2boolean(M.getChildText("Q_NVSBTSMPerm", NVNS), true);
        sbfbPerm = Conversions.string2boolean(M.getChildText("Q_NVSBFBPerm", NVNS), true);
        guiPerm = Conversions.string2boolean(M.getChildText("Q_NVGUIPerm", NVNS), true);
        ebcl = Conversions.string2integer(M.getChildText("M_NVEBCL", NVNS), 5);
        avAdh = Conversions.string2double(M.getChildText("M_NVAvAdh", NVNS), 0.5);
        return true;
    }

    /***
     * Rereads data from XML.
     * Functions like packmember-constructor, but alters fields of existing object.
     * @param M Element with BL3 data.
     * @return ok
     */
    @Override
    public boolean reload(Element M) {
        // The base class reloads its own part first; if that fails, the national values stay as
        // they were. The reader is then chosen by namespace, as in the XML constructor.
        if (!super.reload(M))
            return false;
        if (M.getNamespace() == NVNS)
            return loadLegacyXml(M);
        else
            return loadPackMemberXml(M);
    }

    /***
     * Interface to XML serializer
     * @param NvName name passed on to the package member serialization
     * @return marshalled object
     */
    @Override
    public Element marshalToXml(String NvName) {
        // Builds the root in NVNS, declares the xsi namespace and sets schemaLocation on it, so
        // the output names its schema.
        Element nv = new Element(NV_ROOT_TAG, NVNS);
        nv.addNamespaceDeclaration(Presenter.xsiNamespace);
        nv.setAttribute("schemaLocation", NvXsdLoc, Presenter.xsiNamespace);

        // The base class writes its content into the root before the NationalValues child is
        // appended, so that content comes first in the root's children.
        super.marshalToXml(nv, NvName);

        // Every child is written in NVNS with the tag names the readers use, so if this root is
        // passed back to the XML constructor or reload, loadLegacyXml reads it and restores every
        // field except locAcc.
        Element nationalValues = new Element("NationalValues", NVNS);

        Element kv_int_F_v = new Element("KV_int_F_v", NVNS);
        // Arrays go through Conversions.doubleArrayToString, while scalars below use
        // Double.toString, Integer.toString or Boolean.toString.
        kv_int_F_v.setText(Conversions.doubleArrayToString(kvIntFv));
        nationalValues.addContent(kv_int_F_v);

        Element kv_int_F = new Element("KV_int_F", NVNS);
        kv_int_F.setText(Conversions.doubleArrayToString(kvIntF));
        nationalValues.addContent(kv_int_F);

        Element kv_int_P_v = new Element("KV_int_P_v", NVNS);
        kv_int_P_v.setText(Conversions.doubleArrayToString(kvIntPv));
        nationalValues.addContent(kv_int_P_v);

        Element Kv_int_Pa = new Element("KV_int_Pa", NVNS);
        Kv_int_Pa.setText(Conversions.doubleArrayToString(kvIntPa));
        nationalValues.addContent(Kv_int_Pa);

        Element Kv_int_Pb = new Element("KV_int_Pb", NVNS);
        Kv_int_Pb.setText(Conversions.doubleArrayToString(kvIntPb));
        nationalValues.addContent(Kv_int_Pb);

        Element A_P12 = new Element("A_P12", NVNS);
        A_P12.setText(Double.toString(aP12));
        nationalValues.addContent(A_P12);

        Element A_P23 = new Element("A_P23", NVNS);
        A_P23.setText(Double.toString(aP23));
        nationalValues.addContent(A_P23);

        Element KR_int_l = new Element("KR_int_l", NVNS);
        KR_int_l.setText(Conversions.doubleArrayToString(krIntL));
        nationalValues.addContent(KR_int_l);

        Element KR_int = new Element("KR_int", NVNS);
        KR_int.setText(Conversions.doubleArrayToString(krInt));
        nationalValues.addContent(KR_int);

        Element KT_int = new Element("KT_int", NVNS);
        KT_int.setText(Double.toString(ktInt));
        nationalValues.addContent(KT_int);

        Element A_NVMaxRedAdh1 = new Element("A_NVMaxRedAdh1", NVNS);
        A_NVMaxRedAdh1.setText(Double.toString(aNvMaxRedAdh1));
        nationalValues.addContent(A_NVMaxRedAdh1);

        Element A_NVMaxRedAdh2 = new Element("A_NVMaxRedAdh2", NVNS);
        A_NVMaxRedAdh2.setText(Double.toString(aNvMaxRedAdh2));
        nationalValues.addContent(A_NVMaxRedAdh2);

        Element A_NVMaxRedAdh3 = new Element("A_NVMaxRedAdh3", NVNS);
        A_NVMaxRedAdh3.setText(Double.toString(aNvMaxRedAdh3));
        nationalValues.addContent(A_NVMaxRedAdh3);

        Element Q_NVInhSMICPerm = new Element("Q_NVInhSMICPerm", NVNS);
        Q_NVInhSMICPerm.setText(Boolean.toString(inhSmicPerm));
        nationalValues.addContent(Q_NVInhSMICPerm);

        Element Q_NVSBTSMPerm = new Element("Q_NVSBTSMPerm", NVNS);
        Q_NVSBTSMPerm.setText(Boolean.toString(sbtsmPerm));
        nationalValues.addContent(Q_NVSBTSMPerm);

        Element Q_NVSBFBPerm = new Element("Q_NVSBFBPerm", NVNS);
        Q_NVSBFBPerm.setText(Boolean.toString(sbfbPerm));
        nationalValues.addContent(Q_NVSBFBPerm);

        Element Q_NVGUIPerm = new Element("Q_NVGUIPerm", NVNS);
        Q_NVGUIPerm.setText(Boolean.toString(guiPerm));
        nationalValues.addContent(Q_NVGUIPerm);

        Element M_NVEBCL = new Element("M_NVEBCL", NVNS);
        M_NVEBCL.setText(Integer.toString(ebcl));
        nationalValues.addContent(M_NVEBCL);

        Element M_NVAvAdh = new Element("M_NVAvAdh", NVNS);
        M_NVAvAdh.setText(Double.toString(avAdh));
        nationalValues.addContent(M_NVAvAdh);

        nv.addContent(nationalValues);

        return nv;
    }

    /* -- getters -- */

    public int getKV_int_Length () {
        // Reports kvIntF's length as the section count for the KV arrays.
        return kvIntF.length;
    }
    public int getKR_int_Length () {
        return krInt.length;
    }
    /**
     * Section getters index the arrays directly, so a section outside 0 to length-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public double getKV_int_F_v(int section) { return kvIntFv[section];}
    public double getKV_int_F(int section) { return kvIntF[section];}
    public double getKV_int_P_v(int section) { return kvIntPv[section];}
    public double getKV_int_Pa(int section) { return kvIntPa[section];}
    public double getKV_int_Pb(int section) { return kvIntPb[section];}
    public double getA_P12() {return aP12;}
    public double getA_P23() {return aP23;}
    public double getKR_int_l(int section) {return krIntL[section];}
    public double getKR_int(int section) {return krInt[section];}
    public double getKT_int() {return ktInt;}
    public double getA_nvMaxRedAdh1() {return aNvMaxRedAdh1;}
    public double getA_nvMaxRedAdh2() {return aNvMaxRedAdh2;}
    public double getA_nvMaxRedAdh3() {return aNvMaxRedAdh3;}
    public boolean getQ_nvInhSMICPerm() {return inhSmicPerm;}
    public boolean getQ_nvSBTSMPerm() {return sbtsmPerm;}
    public boolean getQ_nvSBFBPerm() {return sbfbPerm;}
    public boolean getQ_nvGUIPerm() {return guiPerm;}
    public double getQ_nvLocAcc() {return locAcc;}
    public double getM_nvAvAdh() {return avAdh;}
    public int getEBCL() {return ebcl;}

    /* -- setters -- */

    public EditReturn setKV_int_F_v(int section, double d) {
        // Comparing with == treats -0.0 and 0.0 as equal and never matches NaN, so a NaN input
        // always counts as a change. An out-of-range section throws on this read, before any undo
        // is built or any value is written.
        if (kvIntFv[section] == d)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        // The undo object is built while the old entry is still in the array; setChanged and
        // informValueChangeListeners run after the write, so listeners see the new value.
        NationalValuesArrayUndo u = new NationalValuesArrayUndo(this, ArrayField.KV_INT_F_V, section);
        kvIntFv[section] = d;
        setChanged();
        informValueChangeListeners();
        // The caller gets the undo inside the EditReturn; NOT_CHANGED results carry null instead.
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    public EditReturn setKV_int_F(int section, double d) {
        if (kvIntF[section] == d)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        NationalValuesArrayUndo u = new NationalValuesArrayUndo(this, ArrayField.KV_INT_F, section);
        kvIntF[section] = d;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    public EditReturn setKV_int_P_v(int section, double d) {
        if (kvIntPv[section] == d)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        NationalValuesArrayUndo u = new NationalValuesArrayUndo(this, ArrayField.KV_INT_P_V, section);
        kvIntPv[section] = d;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    public EditReturn setKV_int_Pa(int section, double d) {
        if (kvIntPa[section] == d)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        NationalValuesArrayUndo u = new NationalValuesArrayUndo(this, ArrayField.KV_INT_PA, section);
        kvIntPa[section] = d;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    public EditReturn setKV_int_Pb(int section, double d) {
        if (kvIntPb[section] == d)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        NationalValuesArrayUndo u = new NationalValuesArrayUndo(this, ArrayField.KV_INT_PB, section);
        kvIntPb[section] = d;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    /**
     * Scalar setters keep the same order of compare, undo, write and notify as the array setters,
     * with the undo keyed by a ScalarField instead of a section.
     */
    public EditReturn setA_P12(double d) {
        if (aP12 == d)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        NationalValuesDoubleUndo u = new NationalValuesDoubleUndo(this, ScalarField.A_P12);
        aP12 = d;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    public EditReturn setA_P23(double d) {
        if (aP23 == d)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        NationalValuesDoubleUndo u = new NationalValuesDoubleUndo(this, ScalarField.A_P23);
        aP23 = d;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    public EditReturn setKR_int_l(int section, double d) {
        if (krIntL[section] == d)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        NationalValuesArrayUndo u = new NationalValuesArrayUndo(this, ArrayField.KR_INT_L, section);
        krIntL[section] = d;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    public EditReturn setKR_int(int section, double d) {
        if (krInt[section] == d)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        NationalValuesArrayUndo u = new NationalValuesArrayUndo(this, ArrayField.KR_INT, section);
        krInt[section] = d;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    public EditReturn setKT_int(double d) {
        if (ktInt == d)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        NationalValuesDoubleUndo u = new NationalValuesDoubleUndo(this, ScalarField.KT_INT);
        ktInt = d;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    public EditReturn setA_nvMaxRedAdh1(double d) {
        if (aNvMaxRedAdh1 == d)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        NationalValuesDoubleUndo u = new NationalValuesDoubleUndo(this, ScalarField.A_NV_MAX_RED_ADH1);
        aNvMaxRedAdh1 = d;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    public EditReturn setA_nvMaxRedAdh2(double d) {
        if (aNvMaxRedAdh2 == d)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        NationalValuesDoubleUndo u = new NationalValuesDoubleUndo(this, ScalarField.A_NV_MAX_RED_ADH2);
        aNvMaxRedAdh2 = d;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    public EditReturn setA_nvMaxRedAdh3(double d) {
        if (aNvMaxRedAdh3 == d)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        NationalValuesDoubleUndo u = new NationalValuesDoubleUndo(this, ScalarField.A_NV_MAX_RED_ADH3);
        aNvMaxRedAdh3 = d;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    /**
     * Flag setters follow the same order and build a NationalValuesFlagUndo keyed by a
     * BooleanField.
     */
    public EditReturn setQ_nvInhSMICPerm(boolean b) {
        if (inhSmicPerm == b)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        NationalValuesFlagUndo u = new NationalValuesFlagUndo(this, BooleanField.INH_SMIC_PERM);
        inhSmicPerm = b;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    public EditReturn setQ_nvSBTSMPerm(boolean b) {
        if (sbtsmPerm == b)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        NationalValuesFlagUndo u = new NationalValuesFlagUndo(this, BooleanField.SBTSM_PERM);
        sbtsmPerm = b;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    public EditReturn setQ_nvSBFBPerm(boolean b) {
        if (sbfbPerm == b)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        NationalValuesFlagUndo u = new NationalValuesFlagUndo(this, BooleanField.SBFB_PERM);
        sbfbPerm = b;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    public EditReturn setQ_nvGUIPerm(boolean b) {
        if (guiPerm == b)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        NationalValuesFlagUndo u = new NationalValuesFlagUndo(this, BooleanField.GUI_PERM);
        guiPerm = b;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    public EditReturn setEBCL (int i) {
        if (ebcl == i)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        // ebcl is the only int field with a setter in this class, and it has its own undo type.
        NationalValuesIntUndo u = new NationalValuesIntUndo(this, SingleKind.ONLY);
        ebcl = i;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
    public EditReturn setM_nvAvAdh(double d) {
        // The equality check runs before the range check, so setting the current value returns
        // NOT_CHANGED even if that value exceeds 1. For example, with avAdh at 0.5 and d = 1.2,
        // the result is OP_NOT_POSS with a message and no undo, and avAdh stays 0.5. Only the
        // upper bound is checked, so 1.0 itself and negative values are accepted.
        if (avAdh == d)
            return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
        if (d > 1)
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Maximum value of M_NVAVADH is 1.0", null);
        NationalValuesDoubleUndo u = new NationalValuesDoubleUndo(this, ScalarField.M_NV_AV_ADH);
        avAdh = d;
        setChanged();
        informValueChangeListeners();
        return new EditReturn(EditReturn.Editcodes.CHANGED,"", u);
    }
}
