package model;

import org.jdom2.Element;
import org.jdom2.Namespace;

import presenter.Presenter;
import presenter.ProgressMonitor;

/**
 * Basisklasse für die Zugmodelle der verschiedenen Versionen.
 * <br><br>
 * <b>Datenklasse</b> für Zugdaten, die für die Berechnung benötigt werden. 
 * Elemente:<br>
 * <ul>
 *   <li> trainMass: Zugmasse in kg
 *   <li> rotMass: Rotierende Masse des Zugs in kg
 *   <li> trainLength: Zuglänge in m
 *   <li> v_max_train: Maximalgeschwindigkeit des Zugs in m/s
 *   <li> tTractionCutOff: Zeit für die Abschaltung der Zugkraft in s
 * </ul>
 */
public abstract class TrainModel extends PackageMember {
    public static final Namespace TMNS = Namespace.getNamespace("tm", "https://etcs-tools.example/etcs/xml/trainmodel");
    public static final String TmXsdLoc = "https://etcs-tools.example/etcs/xml/trainmodel https://etcs-tools.example/etcs/xml/trainmodel.xsd";
    /** Maximale Anzahl der V-Abschnitte. */
	public static final int MaxN_VSections = 7;

	/** Type, der die verwendeten Bremsstellungen enthält. */
	public enum BrakePositions { FG, FP, PP }

	/** Gewählte Bremsstellung. */
	public BrakePositions brakePosition = BrakePositions.FG;
	/** Zugmasse (in kg). */
	public double trainMass = 100000;
	/** Rotierende Masse (in kg). */
	public double rotMass = 10000;
	/** Zuglänge (in m). */
	public double trainLength = 20;
	/** Maximalgeschwindigkeit des Zugs (in m/s). */
	protected double v_max_train = 22.22222222222222;
	/** Zeit für die Abschaltung der Zugkraft. (in s) */
	protected double tTractionCutOff = 2;
	/** Abstand von der vorderen Zugspitze bis zur Antenne zum Empfang der Eurobaliseninformation. (in m) */
	protected double d_antennaFront = 15;
	/** Flag gibt an, ob ein Standardwert für die rotierende Masse verwendet werden soll. */
	protected boolean useDefaultRotMass = true;
	/** Flag gibt an, ob die Zugkraftabschaltung implementiert ist. */
	protected boolean tractionCutOffImplemented = false;
	/** Flag gibt an, ob der Zug mit einem Sb-Interface ausgerüstet ist. */
	protected boolean hasSbInterface = false;
	/** Flag gibt an, ob der Zug mit einem Sb-Feedback-Interface ausgerüstet ist. */
	protected boolean hasSbFeedback = false;
	/** Nationale Werte, gesetzt in initForCalculation. */
	public NationalValuesBL3 nv;

	/** Konstruktor für ein neues Zugmodell. */
	public TrainModel(Package aPackage, String externalName) {
		super(aPackage, externalName);
	}
	
	/** Konstruktor, zum Laden des Objekts aus einem XML-Element. */
	public TrainModel(Package aPackage, String externalName, Element trainModelElement) {
		super(aPackage, externalName, trainModelElement);
		// A null element leaves every field at its declared default, so the model starts out like
		// a newly created one.
		if (trainModelElement==null) return;
        // Reference comparison works because JDOM caches namespaces by prefix and URI, so any
        // element read in the tm namespace shares TMNS; other namespaces, or none at all, take the
        // plain path.
        if (trainModelElement.getNamespace()==TrainModel.TMNS) {
            loadLegacyXml(trainModelElement);
        } else {
            loadPackMemberXml(trainModelElement);
        }
	}
	
	/** Konstruktor, der das übergebene Zugmodell kopiert. */
	public TrainModel(Package aPackage, String name, TrainModel copyObj) {
        super(aPackage, name);
		brakePosition = copyObj.brakePosition;
        trainMass = copyObj.trainMass;
        rotMass = copyObj.rotMass;
        trainLength = copyObj.trainLength;
        v_max_train = copyObj.v_max_train;
        tTractionCutOff = copyObj.tTractionCutOff;
        d_antennaFront = copyObj.d_antennaFront;
        useDefaultRotMass = copyObj.useDefaultRotMass;
        tractionCutOffImplemented = copyObj.tractionCutOffImplemented;
        hasSbInterface = copyObj.hasSbInterface;
        hasSbFeedback = copyObj.hasSbFeedback;
	}
	
    /**  Lädt Objekt aus XML-Daten ohne Namensraum.
     *  @return true bei Erfolg
     */
    private boolean loadPackMemberXml(Element trainModelElement) {
        Element trainDataElement;
        // Without a TrainData child nothing is read and the fields keep their values, yet the
        // constructor ignores this false result.
        if ( (trainDataElement = trainModelElement.getChild("TrainData")) == null)  return false;
        String text;
        // An absent brake position keeps the current value, and an unknown text falls back to FG;
        // the tag is read as BrakePos and, failing that, as brakePos.
        if ( (text = trainDataElement.getChildText("BrakePos")) != null
                || (text = trainDataElement.getChildText("brakePos")) != null)  {
            switch (text) {
            case "FG":  brakePosition = TrainModel.BrakePositions.FG; break;
            case "FP":  brakePosition = TrainModel.BrakePositions.FP; break;
            case "PP":  brakePosition = TrainModel.BrakePositions.PP; break;
            default  :  brakePosition = TrainModel.BrakePositions.FG; break;
            }
        }
        // A missing or unreadable value falls back to 100000 kg, and anything below 1000 kg is
        // raised to 1000 kg and noted in the loader info.
        trainMass = Conversions.string2double(trainDataElement.getChildText("TrainMass"), 100000);
        if (trainMass < 1000) {
            LoaderInfoString.addText("Train mass less than 1t. Changed to 1t.");
            trainMass = 1000;
        }
        rotMass = Conversions.string2double(trainDataElement.getChildText("RotMass"), 10000);
        if (rotMass < 1000) {
            LoaderInfoString.addText("Train rotating mass less than 1t. Changed to 1t.");
            rotMass = 1000;
        }
        // The load default here is 100 m, while a new model starts at 20 m, so a file without
        // TrainLength does not reproduce a fresh model.
        trainLength = Conversions.string2double(trainDataElement.getChildText("TrainLength"), 100);
        if (trainLength < 1) {
            LoaderInfoString.addText("Train length less than 1m. Changed to 1m.");
            trainLength = 1;
        }
        // Stored as km/h in XML and held in m/s, for example 160 / 3.6 = 44.44 m/s; marshalToXml
        // multiplies by 3.6 again, so both must stay in step.
        v_max_train = Conversions.string2double(trainDataElement.getChildText("VMaxTrain"), 100) / 3.6;
        // The load default is 5 s, while a new model starts at 2 s; neither cut-off time nor
        // antenna distance is clamped on load.
        tTractionCutOff = Conversions.string2double(trainDataElement.getChildText("TTractionCutOff"), 5);
        d_antennaFront = Conversions.string2double(trainDataElement.getChildText("DAntennaFront"), 15);
        useDefaultRotMass = Conversions.string2boolean(trainDataElement.getChildText("UseDefaultRotMass"), true);
        tractionCutOffImplemented = Conversions.string2boolean(trainDataElement.getChildText("TractionCutOffImplemented"), false);
        hasSbInterface = Conversions.string2boolean(trainDataElement.getChildText("SBInterface"), false);
        hasSbFeedback = Conversions.string2boolean(trainDataElement.getChildText("SBFeedback"), false);
        return true;
    }

    /**  Lädt Objekt aus XML-Daten im Namensraum TMNS.
     *  @return true bei Erfolg
     */
    @SuppressWarnings("Duplicates")
    private  boolean loadLegacyXml(Element trainModelElement) {
        Element trainDataElement;
        if ( (trainDataElement = trainModelElement.getChild("TrainData", TMNS)) == null)  return false;
        String text;
        if ( (text = trainDataElement.getChildText("BrakePos", TMNS)) != null)  {
            switch (text) {
            case "FG":  brakePosition = TrainModel.BrakePositions.FG; break;
            case "FP":  brakePosition = TrainModel.BrakePositions.FP; break;
            case "PP":  brakePosition = TrainModel.BrakePositions.PP; break;
            default  :  brakePosition = TrainModel.BrakePositions.FG; break;
            }
        }
        trainMass = Conversions.string2double(trainDataElement.getChildText("TrainMass", TMNS), 100000);
        if (trainMass < 1000) {
            LoaderInfoString.addText("Train mass less than 1t. Changed to 1t.");
            trainMass = 1000;
        }
        rotMass = Conversions.string2double(trainDataElement.getChildText("RotMass", TMNS), 10000);
        if (rotMass < 1000) {
            LoaderInfoString.addText("Train rotating mass less than 1t. Changed to 1t.");
            rotMass = 1000;
        }
        trainLength = Conversions.string2double(trainDataElement.getChildText("TrainLength", TMNS), 100);
        if (trainLength < 1) {
            LoaderInfoString.addText("Train length less than 1m. Changed to 1m.");
            trainLength = 1;
        }
        v_max_train = Conversions.string2double(trainDataElement.getChildText("VMaxTrain", TMNS), 100) / 3.6;
        tTractionCutOff = Conversions.string2double(trainDataElement.getChildText("TTractionCutOff", TMNS), 5);
        d_antennaFront = Conversions.string2double(trainDataElement.getChildText("DAntennaFront", TMNS), 15);
        useDefaultRotMass = Conversions.string2boolean(trainDataElement.getChildText("UseDefaultRotMass", TMNS), true);
        tractionCutOffImplemented = Conversions.string2boolean(trainDataElement.getChildText("TractionCutOffImplemented", TMNS), false);
        hasSbInterface = Conversions.string2boolean(trainDataElement.getChildText("SBInterface", TMNS), false);
        hasSbFeedback = Conversions.string2boolean(trainDataElement.getChildText("SBFeedback", TMNS), false);
        return true;
    }

    /**  
     * Daten erneut aus dem XML-Element lesen.
     * @return true wenn erfolgreich
     */
    @Override
    public boolean reload(Element trainModelElement) {
        // Fields are only touched once the base class accepted the element, and derived values are
        // invalidated before any field changes.
        if (!super.reload(trainModelElement))  return false;

        declareValuesInvalid();
        if (trainModelElement.getNamespace()==TrainModel.TMNS) {
            return loadLegacyXml(trainModelElement);
        } else {
            return loadPackMemberXml(trainModelElement);
        }
    }

    /**
     * Liefert XML-Tree mit Objektdaten zur XML-Speicherung.
     * @param path wird an die Basisklasse weitergegeben.
     * @return XML-Element
     */
    @Override
    public Element marshalToXml(String path) {
        // Always writes the namespaced form, so a model read without a namespace is saved in the
        // TMNS format from then on.
        Element trainModelElement = new Element("TrainModel", TrainModel.TMNS);
        trainModelElement.addNamespaceDeclaration(Presenter.xsiNamespace);
        trainModelElement.setAttribute("schemaLocation", TrainModel.TmXsdLoc, Presenter.xsiNamespace);

        // Base data goes in before TrainData, which keeps the element order the schema location
        // points to.
        super.marshalToXml(trainModelElement, path);

		Element trainDataElement = new Element("TrainData", TMNS);
        Element brakePosElement = new Element("BrakePos", TMNS);
        // Every enum value has a case, so BrakePos always gets text; a new brake position needs a
        // case here and in both loaders.
        switch (brakePosition) {
        case FG:  brakePosElement.setText("FG");  break;
        case FP:  brakePosElement.setText("FP");  break;
        case PP:  brakePosElement.setText("PP");  break;
        }
        trainDataElement.addContent(brakePosElement);

        Element element = new Element("TrainMass", TMNS);
        element.setText(Double.toString(trainMass));
        trainDataElement.addContent(element);

        element = new Element("RotMass", TMNS);
        element.setText(Double.toString(rotMass));
        trainDataElement.addContent(element);

        element = new Element("TrainLength", TMNS);
        element.setText(Double.toString(trainLength));
        trainDataElement.addContent(element);

        element = new Element("VMaxTrain", TMNS);
        // Converts back to km/h so loading divides by 3.6 again; 22.22 m/s is written as 80.0.
        element.setText(Double.toString(v_max_train*3.6));
        trainDataElement.addContent(element);

        element = new Element("TTractionCutOff", TMNS);
        element.setText(Double.toString(tTractionCutOff));
        trainDataElement.addContent(element);

        element = new Element("DAntennaFront", TMNS);
        element.setText(Double.toString(d_antennaFront));
        trainDataElement.addContent(element);

        element = new Element("UseDefaultRotMass", TMNS);
        element.setText(Boolean.toString(useDefaultRotMass));
        trainDataElement.addContent(element);
        
        element = new Element("TractionCutOffImplemented", TMNS);
        element.setText(Boolean.toString(tractionCutOffImplemented));
        trainDataElement.addContent(element);
        
        element = new Element("SBInterface", TMNS);
        element.setText(Boolean.toString(hasSbInterface));
        trainDataElement.addContent(element);

        element = new Element("SBFeedback", TMNS);
        element.setText(Boolean.toString(hasSbFeedback));
        trainDataElement.addContent(element);

		trainModelElement.addContent(trainDataElement);
		return trainModelElement;
	}

	// ****************************************************************************************************************
    /* Abstrakte/virtuelle Methoden für Daten, die von unterschiedlichen Versionen unterschiedlich genutzt werden. */
	/**
	 * Bereitet das Modell für die Berechnung vor und merkt sich die nationalen Werte.
	 */
	public boolean initForCalculation(ProgressMonitor progressMonitor, NationalValuesBL3 nv) {
        // Keeps the national values for later calculations; subclasses overriding this are
        // expected to store them as well.
        this.nv = nv;
        return true;
    }

    /** Liefert die maximale Verzögerung bei reduzierter Adhäsion aus den nationalen Werten. */
    public double getMaxAccLowAdh (NationalValuesBL3 nv, int iBrakeVersion) {
        // The case order matters: PP with adhesion-independent brakes takes value 1, PP without
        // them value 2, and FG or FP always value 3.
        if (this.brakePosition == BrakePositions.PP && hasAdhIndBrakes(iBrakeVersion))
            return nv.getA_nvMaxRedAdh1();
        if (this.brakePosition == BrakePositions.PP)
            return nv.getA_nvMaxRedAdh2();
        return nv.getA_nvMaxRedAdh3();
    }


    /** Flag, ob der Zug adhäsionsunabhängige Bremsen hat. */
	public abstract boolean hasAdhIndBrakes(int iBrakeVersion);

    /**
     * Zeit für die Notbremsung. (in s)
     */
    public abstract double getT_brake_emergency(boolean desTmax, int iBrakeVersion);

    /**
     * Sichere Zeit für die Notbremsung. (in s)
     */
    public abstract double getT_be_safe(boolean desTmax, int iBrakeVersion);

    /**
     * Notbremsverzögerung. (in m/s²)
     */
	public abstract double getA_brake_emergency(double acc, int iBrakeVersion);

    /**
     * Sichere Notbremsverzögerung. (in m/s²)
     */
    public abstract double getA_brake_safe(double acc, int iBrakeVersion);

    /**
     * Liefert die nächstniedrigere Wechselstelle der Notbremsverzögerung.
     */
    public abstract Double getLowerAccChange_eb (double v_est);

    /**
     * Liefert die nächsthöhere Wechselstelle der Notbremsverzögerung.
     */
    public abstract Double getHigherAccChange_eb (double v_const);

    /**
     * Zeit für die Betriebsbremsung. (in s)
     */
    public abstract double getT_bs(boolean desTmax, int iBrakeVersion);

    /**
     * Betriebsbremsverzögerung. (in m/s²)
     */
     public abstract double getA_brake_service(double acc, int iBrakeVersion);

    /**
     * Liefert die nächsthöhere Wechselstelle der Betriebsbremsverzögerung.
     */
    public abstract Double getHigherAccChange_sb (double v_est);

	// ****************************************************************************************************************
	/* Getter und Setter. */

	/** Getter. */
	public BrakePositions getBrakePosition() {
		return brakePosition;
	}

	/** Setter. */
	public EditReturn setBrakePosition(BrakePositions brakePos) {
		// An unchanged value gives NOT_CHANGED with no undo item, so no useless undo step is
		// recorded.
		if (this.brakePosition == brakePos)  return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);

        // The undo item is made before the field is written, so it can capture the old value.
        TrainModelBrakePositionUndo undoItem = new TrainModelBrakePositionUndo(this);
		this.brakePosition = brakePos;
        setChanged();
		// Any setter change invalidates derived values, since calculation results depend on every
		// train datum.
		declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undoItem);
	}

	/** Getter. (in kg) */
	public double getTrainMass() {
		return trainMass;
	}

	/** Setter. (in kg) */
	public EditReturn setTrainMass(double trainMass) {
		if (this.trainMass == trainMass)  return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);

		// Same 1000 kg lower limit the loaders enforce, but here the edit is refused rather than
		// clamped.
		if (trainMass<1000) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Train mass must be at least 1000 kg.", null);
		}
        TrainModelDoubleUndo undoItem = new TrainModelDoubleUndo(this, DoubleField.TRAIN_MASS);
		this.trainMass = trainMass;
        setChanged();
		declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undoItem);
	}

	/** Getter. Aussage, ob rotierende Masse geschätzt wird. */
	public boolean useDefaultRotMass() {
		return useDefaultRotMass;
	}

	/** Bestimmt, ob rotierende Masse geschätzt werden soll. */
	public EditReturn setDefaultRotMass(boolean yes) {
		if (useDefaultRotMass == yes)  return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);

        // Each flag has its own QuadKind slot (FIRST to FOURTH), and the four setters must keep
        // these slots distinct.
        TrainModelFlagUndo undoItem = new TrainModelFlagUndo(this, QuadKind.FIRST);
		useDefaultRotMass = yes;
        setChanged();
		declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undoItem);
	}

	/** Getter. Rückgabe -1, wenn rotierende Masse geschätzt wird. (in kg) */
	public double getRotMass() {
        // Callers must treat -1 as meaning "estimate the rotating mass"; the stored value stays
        // unchanged and returns once the flag is cleared.
        if (useDefaultRotMass)  return (-1);
		return rotMass;
	}

	/** Setter. (in kg) */
	public EditReturn setRotMass(double rotMass) {
		if (this.rotMass == rotMass)  return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);

		// A value below 1t is refused with OP_NOT_POSS, so the field keeps its old value and no
		// undo item is made.
		if (rotMass<1000) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Train rotating mass must be at least 1t.", null);
		}
        TrainModelDoubleUndo undoItem = new TrainModelDoubleUndo(this, DoubleField.ROT_MASS);
		this.rotMass = rotMass;
        setChanged();
		declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undoItem);
	}

    /** Getter. (in m) */
    public double getTrainLength() {
        return trainLength;
    }

    /** Setter. (in m) */
    public EditReturn setTrainLength(double trainLength_m) {
        if (this.trainLength ==trainLength_m)  return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);

        // Refused below 1 m, matching the clamp applied during loading.
        if (trainLength_m<1) {
            return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Train length must be at least 1m.", null);
        }
        TrainModelDoubleUndo undoItem = new TrainModelDoubleUndo(this, DoubleField.TRAIN_LENGTH);
        this.trainLength = trainLength_m;
        setChanged();
        declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undoItem);
    }

    /** Getter. (in m/s) */
    public double getVmaxTrain() {
        return v_max_train;
    }

	/** Setter. (in m/s) */
	public EditReturn setVMaxTrain(double vMaxTrain) {
		// This setter applies no range check, and the value is expected in m/s, not km/h.
		if (this.v_max_train==vMaxTrain)  return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);

        TrainModelDoubleUndo undoItem = new TrainModelDoubleUndo(this, DoubleField.V_MAX_TRAIN);
		this.v_max_train = vMaxTrain;
        setChanged();
		declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undoItem);
	}
	
	/** Getter. (in s) */
	public double getTTractionCutOff() {
		return tTractionCutOff;
	}

	/** Setter. (in s) */
	public EditReturn setTTractionCutOff(double tTractionCutOff) {
		// No range check, so zero or negative cut-off times are accepted.
		if (this.tTractionCutOff==tTractionCutOff)  return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		
		TrainModelDoubleUndo undoItem = new TrainModelDoubleUndo(this, DoubleField.T_TRACTION_CUT_OFF);
		this.tTractionCutOff = tTractionCutOff;
        setChanged();
		declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undoItem);
	}
    /** Getter. (in m) */
    public double getDAntennaFront() {
        return d_antennaFront;
    }

	/** Setter. (in m) */
	public EditReturn setDAntennaFront(double dAntennaFront) {
		// No range check, so any antenna distance is accepted.
		if (this.d_antennaFront==dAntennaFront)  return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		
        TrainModelDoubleUndo undoItem = new TrainModelDoubleUndo(this, DoubleField.D_ANTENNA_FRONT);
		this.d_antennaFront = dAntennaFront;
        setChanged();
		declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undoItem);
	}

	/** Getter. */
	public boolean isTractionCutOffImplemented() {
		return tractionCutOffImplemented;
	}

	/** Bestimmt, ob die Zugkraftabschaltung implementiert ist. */
	public EditReturn setTractionCutOffImplemented(boolean tractionCutOffImplemented) {
		if (this.tractionCutOffImplemented==tractionCutOffImplemented)  return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		
        TrainModelFlagUndo undoItem = new TrainModelFlagUndo(this, QuadKind.SECOND);
		this.tractionCutOffImplemented = tractionCutOffImplemented;
        setChanged();
		declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undoItem);
	}
	
	/** Getter. 
	 *  @return true wenn Zug mit Sb-Interface ausgestattet ist.
	 */
	public boolean hasSbInterface() {
		return hasSbInterface;
	}

	/** Bestimmt, ob Zug mit Sb-Interface ausgestattet ist. */
	public EditReturn setSbInterface(boolean hasSbInterface) {
		if (this.hasSbInterface == hasSbInterface)  return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		
        TrainModelFlagUndo undoItem = new TrainModelFlagUndo(this, QuadKind.THIRD);
		this.hasSbInterface = hasSbInterface;
        setChanged();
		declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undoItem);
	}

	/** Getter. 
	 *  @return true wenn Zug mit Sb-Feedback-Interface ausgestattet ist.
	 */
	public boolean hasSbFeedbackInterface() {
		return hasSbFeedback;
	}

	/** Bestimmt, ob Zug mit Sb-Feedback-Interface ausgestattet ist. */
	public EditReturn setSbFeedback(boolean hasSbFeedback) {
		if (this.hasSbFeedback == hasSbFeedback)  return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
		
        TrainModelFlagUndo undoItem = new TrainModelFlagUndo(this, QuadKind.FOURTH);
		this.hasSbFeedback = hasSbFeedback;
        setChanged();
		declareValuesInvalid();
        return new EditReturn(EditReturn.Editcodes.CHANGED, "", undoItem);
	}

}
