package model;

import java.util.TreeSet;

import org.jdom2.Element;
import org.jdom2.Namespace;

import presenter.Presenter;

/**
 * 
 * NormalServiceBrakeModel contains the parameters needed to make a model of the normal service brake. 
 * 
 * The model consists of selecting the brake builtup characteristics based on the service brake
 * deceleration of the train model.
 * 
 * The number of sections is given by N_VSections.
 * 
 * For a given set of speed value and brake gradient the following ouput can be calculated:
 * <ul>
 * <li> Normal service brake retardation A_normal_service
 * </ul>
 *
 */
public class NormalServiceBrakeModel extends PackageMember {

  public static final Namespace NSBNS;
  static {
    NSBNS = Namespace.getNamespace("nsb", "https://www.etcs-tools.example/etcs/xml/normalservicebrake");
  }
  public static final String NsbXsdLoc =
    NSBNS.getURI() + " " + NSBNS.getURI() + ".xsd";
  /**
   * Tag of the root element containing Normal Service Brake Data.
   */
  public static final String NSB_ROOT_TAG = "NormalServiceBrakeDesc";
  /**
   * Number of speed sections for which the normal service brake retardation can be defined.
   */
  public static final int N_VSections = 5;
  /* normal service brake parameters */
  /** Lowest service brake deceleration of the train for which table 0 is used. */
  double aSb01;
  /** Lowest service brake deceleration of the train for which table 1 is used. */
  double aSb12;
  /** 
   * Lower speed limits of the sections of table 0.
   * The first speed section has always a zero as start speed.
   * 
   */
  double[] lowerSpeedLimits0 = new double[N_VSections];
  
  /** Normal service brake retardation A_brake_normal_service - Table 0. */
  double[] aBrakeNormalService0 = new double[N_VSections]; 
  /** Speed limits for section definition of normal service brake retardation A_brake_normal_service - Table 1. */
  double[] lowerSpeedLimits1 = new double[N_VSections];
  
  /** Normal service brake retardation A_brake_normal_service - Table 1. */
  double[] aBrakeNormalService1 = new double[N_VSections]; 
  /** Speed limits for section definition of normal service brake retardation A_brake_normal_service - Table 2. */
  double[] lowerSpeedLimits2 = new double[N_VSections];
  
  /** Normal service brake retardation A_brake_normal_service - Table 2. */
  double[] aBrakeNormalService2 = new double[N_VSections]; 
  
  /** Lower Speed Limits for section definition of Kn_pos. */
  double[] lowerSpeedLimitsPos = new double[N_VSections]; 
  /** Retardation per gradient Kn_pos. */
  double[] knPos = new double[N_VSections]; 
  /** Lower Speed Limits for section definition of Kn_neg. */
  double[] lowerSpeedLimitsNeg = new double[N_VSections]; 
  /** Retardation per gradient Kn_neg. */
  double[] knNeg = new double[N_VSections]; 

  
  /** Set of speed limits, at which a change of the normal service brake deceleration applies. */
  private TreeSet accChanges;
  
  /**
   * Reference to one of the brake tables that is actually used for Normal Service Brake calculation.
   */
  private double[] activeBrakeTable = aBrakeNormalService0;
  /**
   * Reference to the speed limits corresponding to the brake table actually used for Normal Service Brake calculation.
   */
  private double[] activeLimits = lowerSpeedLimits0;
  
  
  /**
   * Construct an empty Normal Service Brake package member.
   */
  public NormalServiceBrakeModel(Package pk, String name) {
    // Leaves every table at five zero entries and the active table at table 0; values stay invalid
    // until initForCalculation succeeds.
    super(pk, name);
  }

  /**
   * Construct a NormalServiceBrakeModel with Package membership from unmarshalling the contents of an XML element.
   */
  public NormalServiceBrakeModel(Package pk, String name, Element e) {
    super(pk, name,e);
    if (e == null) {
      return;
    }
    // The namespace is compared by reference, which works because Namespace.getNamespace hands
    // back one shared instance per prefix and URI. Elements in NSBNS take the namespaced loader,
    // all others the loader without namespace.
    if (((e.getNamespace() == NSBNS) ? loadLegacyXml(e) : loadPackMemberXml(e))) {
      status = Project.CreationStates.OK;
    } else {
      status = Project.CreationStates.NOK;
    }
  }

  
  /**
   * Construct a NormalServiceBrakeModel with Package membership by cloning an existing
   * packaged NormalServiceBrakeModel.
   */
  public NormalServiceBrakeModel(Package packageLink, String name, NormalServiceBrakeModel o) {
    // Every array is cloned, so edits to the copy never reach the source. The active table, active
    // limits and the set of speed changes are not copied, so the copy must go through
    // initForCalculation before any calculation.
    super(packageLink, name);
    this.aSb01 = o.aSb01;
    this.aSb12 = o.aSb12;
    this.lowerSpeedLimits0 = o.lowerSpeedLimits0.clone();
    this.lowerSpeedLimits1 = o.lowerSpeedLimits1.clone();
    this.lowerSpeedLimits2 = o.lowerSpeedLimits2.clone();
    this.aBrakeNormalService0 = o.aBrakeNormalService0.clone();
    this.aBrakeNormalService1 = o.aBrakeNormalService1.clone();
    this.aBrakeNormalService2 = o.aBrakeNormalService2.clone();
    this.lowerSpeedLimitsPos = o.lowerSpeedLimitsPos.clone();
    this.lowerSpeedLimitsNeg = o.lowerSpeedLimitsNeg.clone();
    this.knPos = o.knPos.clone();
    this.knNeg = o.knNeg.clone();
  }

  /**
   * Instantiate from XML-File without namespace
   * @param e an XML-Element containing the marshalled object
   */
  private boolean loadPackMemberXml(Element e) {
    Element root;
    // A missing data element is the only input that makes loading fail; every value below falls
    // back to a default instead.
    if ((root = e.getChild("NormalServiceBrakeData")) == null) {
      return false;
    }
    String cv;
    // An absent or unparsable value becomes 0.0 and does not fail the load.
    aSb01 = Conversions.string2double(root.getChildText("A_SB01"), 0.0);
    aSb12 = Conversions.string2double(root.getChildText("A_SB12"), 0.0);
    // A missing element keeps the current array, which is all zeros on a new object but the
    // earlier values on reload. Parsed arrays are N_VSections long and padded with 0.0.
    if((cv = root.getChildText("LOWER_SPEED_LIMITS0")) != null)
      lowerSpeedLimits0 = Conversions.string2doubleArray(cv, N_VSections, 0.0);
      // Runs whether or not the element was present, despite the indentation, so section 0 always
      // starts at speed zero; findSectionIndex then returns 0 for any speed below the second
      // limit.
      lowerSpeedLimits0[0] = 0;
    if((cv = root.getChildText("LOWER_SPEED_LIMITS1")) != null)
      lowerSpeedLimits1 = Conversions.string2doubleArray(cv, N_VSections, 0.0);
      lowerSpeedLimits1[0] = 0;
    if((cv = root.getChildText("LOWER_SPEED_LIMITS2")) != null)
      lowerSpeedLimits2 = Conversions.string2doubleArray(cv, N_VSections, 0.0);
      lowerSpeedLimits2[0] = 0;
    if((cv = root.getChildText("A_BRAKE_NORMAL_SERVICE0")) != null)
      aBrakeNormalService0 = Conversions.string2doubleArray(cv, N_VSections, 0.0);
    if((cv = root.getChildText("A_BRAKE_NORMAL_SERVICE1")) != null)
      aBrakeNormalService1 = Conversions.string2doubleArray(cv, N_VSections, 0.0);
    if((cv = root.getChildText("A_BRAKE_NORMAL_SERVICE2")) != null)
      aBrakeNormalService2 = Conversions.string2doubleArray(cv, N_VSections, 0.0);
    if((cv = root.getChildText("LOWER_SPEED_LIMITS_POS")) != null)
      lowerSpeedLimitsPos = Conversions.string2doubleArray(cv, N_VSections, 0.0);
    // The gradient limit tables get the same forced zero start as the brake tables.
    lowerSpeedLimitsPos[0] = 0;
    if((cv = root.getChildText("LOWER_SPEED_LIMITS_NEG")) != null)
      lowerSpeedLimitsNeg = Conversions.string2doubleArray(cv, N_VSections, 0.0);
    lowerSpeedLimitsNeg[0] = 0;
    if((cv = root.getChildText("KNPOS")) != null)
      knPos = Conversions.string2doubleArray(cv, N_VSections, 0.0);
    if((cv = root.getChildText("KNNEG")) != null)
      knNeg = Conversions.string2doubleArray(cv, N_VSections, 0.0);
    return true;
  }

  /**
   * Instantiate from XML-File in the NSBNS namespace
   * @param e an XML-Element in the NSBNS namespace containing the marshalled object
   */
  private boolean loadLegacyXml(Element e) {
    Element root;
    // Same reading rules as loadPackMemberXml, with every child looked up in NSBNS.
    if ((root = e.getChild("NormalServiceBrakeData", NSBNS)) == null) {
      return false;
    }
    String cv;
    aSb01 = Conversions.string2double(root.getChildText("A_SB01", NSBNS), 0.0);
    aSb12 = Conversions.string2double(root.getChildText("A_SB12", NSBNS), 0.0);
    if((cv = root.getChildText("LOWER_SPEED_LIMITS0", NSBNS)) != null)
      lowerSpeedLimits0 = Conversions.string2doubleArray(cv, N_VSections, 0.0);
      // Runs whether or not the element was present; it belongs to no if.
      lowerSpeedLimits0[0] = 0;
    if((cv = root.getChildText("LOWER_SPEED_LIMITS1", NSBNS)) != null)
      lowerSpeedLimits1 = Conversions.string2doubleArray(cv, N_VSections, 0.0);
      lowerSpeedLimits1[0] = 0;
    if((cv = root.getChildText("LOWER_SPEED_LIMITS2", NSBNS)) != null)
      lowerSpeedLimits2 = Conversions.string2doubleArray(cv, N_VSections, 0.0);
      lowerSpeedLimits2[0] = 0;
    if((cv = root.getChildText("A_BRAKE_NORMAL_SERVICE0", NSBNS)) != null)
      aBrakeNormalService0 = Conversions.string2doubleArray(cv, N_VSections, 0.0);
    if((cv = root.getChildText("A_BRAKE_NORMAL_SERVICE1", NSBNS)) != null)
      aBrakeNormalService1 = Conversions.string2doubleArray(cv, N_VSections, 0.0);
    if((cv = root.getChildText("A_BRAKE_NORMAL_SERVICE2", NSBNS)) != null)
      aBrakeNormalService2 = Conversions.string2doubleArray(cv, N_VSections, 0.0);
    if((cv = root.getChildText("LOWER_SPEED_LIMITS_POS", NSBNS)) != null)
      lowerSpeedLimitsPos = Conversions.string2doubleArray(cv, N_VSections, 0.0);
    lowerSpeedLimitsPos[0] = 0;
    if((cv = root.getChildText("LOWER_SPEED_LIMITS_NEG", NSBNS)) != null)
      lowerSpeedLimitsNeg = Conversions.string2doubleArray(cv, N_VSections, 0.0);
    lowerSpeedLimitsNeg[0] = 0;
    if((cv = root.getChildText("KNPOS", NSBNS)) != null)
      knPos = Conversions.string2doubleArray(cv, N_VSections, 0.0);
    if((cv = root.getChildText("KNNEG", NSBNS)) != null)
      knNeg = Conversions.string2doubleArray(cv, N_VSections, 0.0);
    return true;
  }
  
  /**
   * Reload the object from XML-File into the object
   * @param e an XML-Element containing the marshalled object
   * @return true when reload was successful
   */
  @Override
  public boolean reload(Element e) {
    // On failure of the base reload no field is touched and the previous values remain.
    if (!super.reload(e)) {
      return false;
    }
    // Invalidated before parsing, so listeners hear of the change even when the data element is
    // missing and false is returned.
    declareValuesInvalid();
    // The active table and speed-change set are not rebuilt here; initForCalculation must run
    // again before values count as valid.
    return (e.getNamespace() == NSBNS) ? loadLegacyXml(e) : loadPackMemberXml(e);
  }

  /**
   * Marshal the object into an XML-Element
   * @param comment an optional comment to be stored with the object
   * @return the newly to be created XML-Element containing the marshalled object
   */
  @Override
  public Element marshalToXml(String comment) {
    
    // Always written in the NSBNS namespace, so reading it back takes the loadLegacyXml path.
    Element e = new Element(NSB_ROOT_TAG, NSBNS);
    e.addNamespaceDeclaration(Presenter.xsiNamespace);
    e.setAttribute("schemaLocation", NsbXsdLoc, Presenter.xsiNamespace);
    // Base-class content goes before the data element, keeping the order the base class writes.
    super.marshalToXml(e, comment);
    Element et = new Element("NormalServiceBrakeData", NSBNS);
    Element em;

    em = new Element("A_SB01", NSBNS);
      em.setText(Double.toString(aSb01));et.addContent(em);
    em = new Element("A_SB12", NSBNS);
      em.setText(Double.toString(aSb12));et.addContent(em);
    em = new Element("LOWER_SPEED_LIMITS0", NSBNS);
      em.setText(Conversions.doubleArrayToString(lowerSpeedLimits0));et.addContent(em);
    em = new Element("A_BRAKE_NORMAL_SERVICE0", NSBNS);
      em.setText(Conversions.doubleArrayToString(aBrakeNormalService0));et.addContent(em);
    em = new Element("LOWER_SPEED_LIMITS1", NSBNS);
      em.setText(Conversions.doubleArrayToString(lowerSpeedLimits1));et.addContent(em);
    em = new Element("A_BRAKE_NORMAL_SERVICE1", NSBNS);
      em.setText(Conversions.doubleArrayToString(aBrakeNormalService1));et.addContent(em);
    em = new Element("LOWER_SPEED_LIMITS2", NSBNS);
      em.setText(Conversions.doubleArrayToString(lowerSpeedLimits2));et.addContent(em);
    em = new Element("A_BRAKE_NORMAL_SERVICE2", NSBNS);
      em.setText(Conversions.doubleArrayToString(aBrakeNormalService2));et.addContent(em);
    em = new Element("LOWER_SPEED_LIMITS_POS", NSBNS);
      em.setText(Conversions.doubleArrayToString(lowerSpeedLimitsPos));et.addContent(em);
    em = new Element("KNPOS", NSBNS);
      em.setText(Conversions.doubleArrayToString(knPos));et.addContent(em);
    em = new Element("LOWER_SPEED_LIMITS_NEG", NSBNS);
      em.setText(Conversions.doubleArrayToString(lowerSpeedLimitsNeg));et.addContent(em);
    em = new Element("KNNEG", NSBNS);
      em.setText(Conversions.doubleArrayToString(knNeg));et.addContent(em);
    e.addContent(et);
    return e;
  }
  
  /**
   * A_SB01
   * @return A_SB01
   */
  public double getA_SB01() {
    return aSb01;
  }
  
  /**
   * Setter for A_SB01
   * @param newA_SB01
   * @return the result of the edit
   */
  public EditReturn setA_SB01(double newA_SB01) {
    // An equal value returns NOT_CHANGED without undo, so the change flag and valid state are left
    // as they are.
    if (aSb01 == newA_SB01)
      return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
    // The undo is built before the assignment so that it can capture the old value.
    BrakeModelValueUndo undo = new BrakeModelValueUndo(this, EditedField.aSb01);
    aSb01 = newA_SB01;
    setChanged();
    // Any edit marks values invalid, and getHigherAccChange then returns NaN until
    // initForCalculation runs again.
    declareValuesInvalid();
    return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
  }
  
  /**
   * A_SB12
   * @return A_SB12
   */
  public double getA_SB12() {
    return aSb12;
  }
  
  /**
   * Setter for A_SB12
   * @param newA_SB12
   * @return the result of the edit
   */
  public EditReturn setA_SB12(double newA_SB12) {
    if (aSb12 == newA_SB12)
      return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
    BrakeModelValueUndo undo = new BrakeModelValueUndo(this, EditedField.aSb12);
    aSb12 = newA_SB12;
    setChanged();
    declareValuesInvalid();
    return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
  }

  /**
   * LOWER_SPEED_LIMIT_0.
   * @return LOWER_SPEED_LIMIT[0..n-1]_0.
   */
  public double getLowerSectionLimit_0(int n) {
    // n must be within 0 to N_VSections-1 or the array access throws.
    return lowerSpeedLimits0[n];
  }
  
  /**
   * Setter for LOWER_SPEED_LIMIT_0.
   * @param newLowerSectionLimit[0..n-1]_0 to be set.
   * @return the result of the edit
   */
  public EditReturn setLowerSectionLimit_0(int n, double newLowerSectionLimit0) {
    // Index 0 is not forced to zero here as it is on load, so an edit can move the start of the
    // first section.
    if (lowerSpeedLimits0[n] == newLowerSectionLimit0)
      return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
    BrakeModelValueUndo undo = new BrakeModelValueUndo(this, EditedField.lowerSpeedLimits0, n);
    lowerSpeedLimits0[n] = newLowerSectionLimit0;
    setChanged();
    declareValuesInvalid();
    return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
  }

  /**
   * LOWER_SPEED_LIMIT_1.
   * @return LOWER_SPEED_LIMIT[0..n-1]_1.
   */
  public double getLowerSectionLimit_1(int n) {
    return lowerSpeedLimits1[n];
  }
  
  /**
   * Setter for LOWER_SPEED_LIMIT_1.
   * @param newLowerSectionLimit[0..n-1]_1 to be set.
   * @return the result of the edit
   */
  public EditReturn setLowerSectionLimit_1(int n, double newLowerSectionLimit1) {
    if (lowerSpeedLimits1[n] == newLowerSectionLimit1)
      return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
    BrakeModelValueUndo undo = new BrakeModelValueUndo(this, EditedField.lowerSpeedLimits1, n);
    lowerSpeedLimits1[n] = newLowerSectionLimit1;
    setChanged();
    declareValuesInvalid();
    return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
  }

  /**
   * LOWER_SPEED_LIMIT_2.
   * @return LOWER_SPEED_LIMIT[0..n-1]_2.
   */
  public double getLowerSectionLimit_2(int n) {
    return lowerSpeedLimits2[n];
  }
  
  /**
   * Setter for LOWER_SPEED_LIMIT_2.
   * @param newLowerSectionLimit[0..n-1]_2 to be set.
   * @return the result of the edit
   */
  public EditReturn setLowerSectionLimit_2(int n, double newLowerSectionLimit2) {
    if (lowerSpeedLimits2[n] == newLowerSectionLimit2)
      return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
    BrakeModelValueUndo undo = new BrakeModelValueUndo(this, EditedField.lowerSpeedLimits2, n);
    lowerSpeedLimits2[n] = newLowerSectionLimit2;
    setChanged();
    declareValuesInvalid();
    return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
  }

  /**
   * Normal service brake retardation A_brake_normal_service_0 for section n-1.
   * @return A_brake_normal_service[0..n-1]_0.
   */
  public double getA_brake_normal_service_0(int n) {
    return aBrakeNormalService0[n];
  }
  
  /**
   * Setter for Normal service brake retardation A_brake_normal_service_0 for section n-1.
   * @param new A_brake_normal_service[0..n-1]_0 to be set.
   * @return the result of the edit
   */
  public EditReturn setA_brake_normal_service_0(int n, double newA_brake_normal_service0) {
    if (aBrakeNormalService0[n] == newA_brake_normal_service0)
      return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
    BrakeModelValueUndo undo = new BrakeModelValueUndo(this, EditedField.aBrakeNormalService0, n);
    aBrakeNormalService0[n] = newA_brake_normal_service0;
    setChanged();
    declareValuesInvalid();
    return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
  }

  /**
   * Normal service brake retardation A_brake_normal_service_1 for section n-1.
   * @return A_brake_normal_service[0..n-1]_1.
   */
  public double getA_brake_normal_service_1(int n) {
    return aBrakeNormalService1[n];
  }
  
  /**
   * Setter for Normal service brake retardation A_brake_normal_service_1 for section n-1.
   * @param new A_brake_normal_service[0..n-1]_1 to be set.
   * @return the result of the edit
   */
  public EditReturn setA_brake_normal_service_1(int n, double newA_brake_normal_service1) {
    if (aBrakeNormalService1[n] == newA_brake_normal_service1)
      return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
    BrakeModelValueUndo undo = new BrakeModelValueUndo(this, EditedField.aBrakeNormalService1, n);
    aBrakeNormalService1[n] = newA_brake_normal_service1;
    setChanged();
    declareValuesInvalid();
    return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
  }

  /**
   * Normal service brake retardation A_brake_normal_service_2 for section n-1.
   * @return A_brake_normal_service[0..n-1]_2.
   */
  public double getA_brake_normal_service_2(int n) {
    return aBrakeNormalService2[n];
  }
  
  /**
   * Setter for Normal service brake retardation A_brake_normal_service_2 for section n-1.
   * @param new A_brake_normal_service[0..n-1]_2 to be set.
   * @return the result of the edit
   */
  public EditReturn setA_brake_normal_service_2(int n, double newA_brake_normal_service2) {
    if (aBrakeNormalService2[n] == newA_brake_normal_service2)
      return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
    BrakeModelValueUndo undo = new BrakeModelValueUndo(this, EditedField.aBrakeNormalService2, n);
    aBrakeNormalService2[n] = newA_brake_normal_service2;
    setChanged();
    declareValuesInvalid();
    return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
  }

  /**
   * LOWER_SPEED_LIMITS section limit for section n-1 with positive Gradients.
   * @return LOWER_SPEED_LIMITS[0..n-1]_pos.
   */
  public double getLowerSectionLimit_pos(int n) {
    return lowerSpeedLimitsPos[n];
  }
  
  /**
   * Setter for LOWER_SPEED_LIMITS section limit for section n-1 with positive Gradients.
   * @param newLowerSectionLimits[0..n-1]_pos to be set.
   * @return the result of the edit
   */
  public EditReturn setLowerSectionLimit_pos(int n, double newLowerSectionLimitPos) {
    if (lowerSpeedLimitsPos[n] == newLowerSectionLimitPos)
      return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
    BrakeModelValueUndo undo = new BrakeModelValueUndo(this, EditedField.lowerSpeedLimitsPos, n);
    lowerSpeedLimitsPos[n] = newLowerSectionLimitPos;
    setChanged();
    declareValuesInvalid();
    return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
  }

  /**
   * LOWER_SPEED_LIMITS section limit for section n-1 with negative Gradients.
   * @return LOWER_SPEED_LIMITS[0..n-1]_neg.
   */
  public double getLowerSectionLimit_neg(int n) {
    return lowerSpeedLimitsNeg[n];
  }
  
  /**
   * Setter for LOWER_SPEED_LIMITS section limit for section n-1 with negative Gradients.
   * @param newLowerSectionLimits[0..n-1]_neg to be set.
   * @return the result of the edit
   */
  public EditReturn setLowerSectionLimit_neg(int n, double newLowerSectionLimitNeg) {
    if (lowerSpeedLimitsNeg[n] == newLowerSectionLimitNeg)
      return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
    BrakeModelValueUndo undo = new BrakeModelValueUndo(this, EditedField.lowerSpeedLimitsNeg, n);
    lowerSpeedLimitsNeg[n] = newLowerSectionLimitNeg;
    setChanged();
    declareValuesInvalid();
    return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
  }

  /**
   * Kn_pos value for section n-1.
   * @return Kn_pos[0..n-1].
   */
  public double getKn_pos(int n) {
    return knPos[n];
  }
  
  /**
   * Setter for Kn_pos value for section n-1.
   * @param new Kn_pos[0..n-1] to be set.
   * @return the result of the edit
   */
  public EditReturn setKn_pos(int n, double newKn_pos) {
    if (knPos[n] == newKn_pos)
      return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
    BrakeModelValueUndo undo = new BrakeModelValueUndo(this, EditedField.knPos, n);
    knPos[n] = newKn_pos;
    setChanged();
    declareValuesInvalid();
    return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
  }

  /**
   * Kn_neg value for section n-1.
   * @return Kn_neg[0..n-1].
   */
  public double getKn_neg(int n) {
    return knNeg[n];
  }
  
  /**
   * Setter for Kn_neg value for section n-1.
   * @param new Kn_neg[0..n-1] to be set.
   * @return the result of the edit
   */
  public EditReturn setKn_neg(int n, double newKn_neg) {
    if (knNeg[n] == newKn_neg)
      return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
    BrakeModelValueUndo undo = new BrakeModelValueUndo(this, EditedField.knNeg, n);
    knNeg[n] = newKn_neg;
    setChanged();
    declareValuesInvalid();
    return new EditReturn(EditReturn.Editcodes.CHANGED, "", undo);
  }

  /**
   * Calculate Speed limits for acceleration changes
   * and provide access to A_Service_normal(v, s)
   */
  public boolean initForCalculation(TrainModel tm, int config) {
    // Without a train model nothing changes, and values keep whatever valid state they had.
    if (tm == null) {
      return false;
    }
    // A new set each time, so limits from an earlier table choice do not remain.
    accChanges = new TreeSet();
    
    /* select the brake builtup characteristics based on the service brake deceleration of the train */
    if (tm.getA_brake_service(0.0, config) >= aSb01) {
      // Holds a reference, not a copy; setters later change the active table directly but also
      // make the values invalid.
      activeBrakeTable = aBrakeNormalService0;
      activeLimits = lowerSpeedLimits0;
    } else if (tm.getA_brake_service(0.0, config) >= aSb12) {
      activeBrakeTable = aBrakeNormalService1;
      activeLimits = lowerSpeedLimits1;
    } else {
      activeBrakeTable = aBrakeNormalService2;
      activeLimits = lowerSpeedLimits2;
    }

    /* save active limits for speed sections */
    for (double d : activeLimits) {accChanges.add(d);}
    // The set joins the limits of the active table and both gradient tables, with duplicates such
    // as the shared leading zero kept only once.
    for (double d : lowerSpeedLimitsPos) {accChanges.add(d);}
    for (double d : lowerSpeedLimitsNeg) {accChanges.add(d);}
    declareValuesValid();
    return true;
  }
  
  /**
   * A_Service_normal(v, s) as param = (speed, gradient)
   * @param speed to calculate for [m/s]
   * @param gradient to calculate for [permil]
   *
   */
  public double getA_normal_service(double speed, double gradient) {
    // Uses the table chosen by the latest initForCalculation; before that it is table 0, and
    // validity is not checked.
    int idx = findSectionIndex(activeLimits, speed);
    // Subtracts the gradient share of g: 10 permil gives 10 / 1000 * 9.81 = 0.0981 m/s² off the
    // table value.
    double d = activeBrakeTable[idx] - gradient / 1000.0 * 9.81;
    // Zero gradient goes to the negative branch, where the added term is 0 anyway.
    if (gradient > 0.0) {
      int idx2 = findSectionIndex(lowerSpeedLimitsPos, speed);
      // positive gradient
      d += gradient / 1000.0 * knPos[idx2];
    } else {
      // negative gradient
      int idx2 = findSectionIndex(lowerSpeedLimitsNeg, speed);
      // Gradient and Kn both scale by permil / 1000; for -5 permil and Kn_neg 2.0 this adds -0.01.
      d += gradient / 1000.0 * knNeg[idx2];
    }
    return d;
  }
  
  /**
   * Get next higher speed limit after 'speed' at which the acceleration changes
   * @return next higher limit or Double.NaN, when values not valid.
   */
  public Double getHigherAccChange(double speed, double gradient) {
    // NaN is boxed and returned in place of a limit when values are invalid.
    if (!isValuesValid())
      return Double.NaN;
    // Returns null when no limit is above speed, and a limit equal to speed is not returned.
    return (Double) accChanges.higher(speed);
  }
  
  /** Index of the section whose lower limit is the last one not above x. */
  private static int findSectionIndex(double[] a, double x) {
    // Starts at 1 because section 0 matches every speed below the second limit, even negative
    // speeds. With limits {0, 10, 20, 30, 40}, speed 15 gives 1 and speed 40 gives 4. Limits must
    // be ascending for this to work.
    for (int i = 1; i < a.length; ++i) {
      if (a[i] > x) {
        return i - 1;
      }
    }
    // Speeds at or above the last limit fall in the last section.
    return a.length - 1;
  }
}
