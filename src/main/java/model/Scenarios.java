/*
 * Holds up to two sets of speed-supervision scenario inputs (train model, normal service brake
 * model, national values, track profile, measured acceleration and brake pipe pressure, inaccuracy
 * options and a speed range), loads them from XML and writes them back. Loading accepts a
 * namespaced or a plain element layout; saving always writes the namespaced one. Every setter
 * marks the member changed and invalidates computed values. The calc methods check the required
 * references, register this scenario as listener on the models they use, pass the values to
 * SpeedSupervisionCalculator and declare values valid only when a result comes back. valueChanged
 * then invalidates results when a model in use reports a change, and detaches from any model that
 * is no longer relevant.
 */
package model;

import org.jdom2.Element;
import org.jdom2.Namespace;

import presenter.Presenter;
import presenter.ProgressMonitor;

import view.TextOutput;
import view.TextOutput.TextCategories;

public class Scenarios extends PackageMember implements IValueChangeListener {

	/**
	 * The loading constructor takes the namespaced branch only when the element's namespace is
	 * this same Namespace instance, compared with ==; any other namespace, including none, falls
	 * through to the plain layout.
	 */
	public static final Namespace SCENNS = Namespace.getNamespace("scen",
			"https://www.etcs-tools.example/etcs/xml/scenario");
	/**
	 * Value of the xsi:schemaLocation attribute: the namespace URI, a space, then the schema
	 * location, which is the pair form that attribute requires.
	 */
	public static final String ScenXsdLoc = "https://www.etcs-tools.example/etcs/xml/scenario "
			+ "https://www.etcs-tools.example/etcs/xml/scenario.xsd";

	/**
	 * Root element name that marshalToXml creates.
	 */
	public static final String SCENARIO_ROOT_TAG = "ScenarioDesc";

	/**
	 * First-set references; null means unset or not resolved on load. The calc methods refuse to
	 * run without trainModel, trackProfile and nationalValues, while normalServiceBrakeModel may
	 * stay null and is then passed to the calculator as null.
	 */
	private TrainModel trainModel = null;
	/**
	 * bmi starts at -1 and also falls back to -1 on load, whereas bmi2 uses 0 in both places.
	 */
	private int bmi = -1;
	private TrackProfile trackProfile = null;
	private NationalValuesBL3 nationalValues = null;
	private NormalServiceBrakeModel normalServiceBrakeModel = null;
	private double acceleration = 0.0;
	/**
	 * 500.0 is used both here and as the fallback when the element is read on load.
	 */
	private double brakePipePressure = 500.0;
	private boolean useFixVinaccuracy;
	private double vinaccuracy;
	private boolean useOtherDinaccuracy;
	private double absDinaccuracy;
	private double relDinaccuracy;
	/**
	 * useB decides whether the second set (the fields ending in 2) takes part: marshalToXml writes
	 * those fields only when it is true, valueChanged reacts to second-set models only when it is
	 * true, and calcSpeedLimitsForLocations builds a second curve only when it is true.
	 */
	private boolean useB = false;
	/**
	 * Second set; in the calc methods any null model reference here is replaced by its first-set
	 * counterpart, but the scalar values of this set are always its own.
	 */
	private TrainModel trainModel2 = null;
	private int bmi2 = 0;
	private TrackProfile trackProfile2 = null;
	private NationalValuesBL3 nationalValues2 = null;
	private NormalServiceBrakeModel normalServiceBrakeModel2 = null;
	private double acceleration2 = 0.0;
	private double brakePipePressure2 = 500.0;
	private boolean useFixVinaccuracy2;
	private double vinaccuracy2;
	private boolean useOtherDinaccuracy2;
	private double absDinaccuracy2;
	private double relDinaccuracy2;
	/**
	 * Initial values here differ from the load fallbacks 10.0, 100.0 and 10.0, so a loaded
	 * scenario without these elements gets different values than a new one. The calc methods take
	 * the range as parameters and do not read these fields.
	 */
	private double vestMin = 2.7777777777777777;
	private double vestMax = 55.55555555555556;
	private double deltaVest = 2.7777777777777777;

	public Scenarios(Package pack, String name) {
		// Builds a scenario with the field initializers only; nothing is resolved and status is
		// not assigned here.
		super(pack, name);
	}

	public Scenarios(Package pPack, String name, Element elem) {
		super(pPack, name, elem);
		// With no element every field keeps its initializer and status is not assigned by this
		// constructor.
		if (elem == null) {
			return;
		}
		// Becomes false only when the Scenarios child is absent; a model name that cannot be
		// resolved does not fail the load, it just leaves that reference null.
		boolean loadedOK = true;

		if (elem.getNamespace() == SCENNS) {
			Element scens = elem.getChild("Scenarios", SCENNS);
			if (scens == null) {
				loadedOK = false;
			} else {
				// Each model name is looked up first in pack and then in the project's global
				// package, so a member of pack shadows a global one of the same name; the
				// instanceof test also discards a found member of the wrong type, leaving the
				// field null.
				Package globPack = pack.getProject().getGlobalPackage();
				String tmName = scens.getChildText("TrainModel", SCENNS);
				PackageMember mbr = pack.getMember(tmName);
				if (mbr == null) {
					mbr = globPack.getMember(tmName);
				}
				if (mbr instanceof TrainModel) {
					this.trainModel = (TrainModel) mbr;
				} else
					trainModel = null;
				// The second argument is the value used for an absent or unparsable element, here
				// -1 as in the field initializer.
				this.bmi = Conversions.string2integer(scens.getChildText("bmi", SCENNS), -1);
				String nsbmName = scens.getChildText("NormalServiceBrakeModel", SCENNS);
				mbr = pack.getMember(nsbmName);
				if (mbr == null) {
					mbr = globPack.getMember(nsbmName);
				}
				if (mbr instanceof NormalServiceBrakeModel) {
					this.normalServiceBrakeModel = (NormalServiceBrakeModel) mbr;
				} else {
					normalServiceBrakeModel = null;
				}
				String nvName = scens.getChildText("NationalValuesBL3", SCENNS);
				mbr = pack.getMember(nvName);
				if (mbr == null) {
					mbr = globPack.getMember(nvName);
				}
				if (mbr instanceof NationalValuesBL3) {
					this.nationalValues = (NationalValuesBL3) mbr;
				} else {
					nationalValues = null;
				}
				String tpName = scens.getChildText("TrackProfile", SCENNS);
				mbr = pack.getMember(tpName);
				if (mbr == null) {
					mbr = globPack.getMember(tpName);
				}
				if (mbr instanceof TrackProfile) {
					this.trackProfile = (TrackProfile) mbr;
				} else {
					trackProfile = null;
				}
				// Fallbacks mirror the field initializers: 0.0 for acceleration and inaccuracies,
				// 500.0 for brake pipe pressure, false for the flags.
				this.acceleration = Conversions.string2double(scens.getChildText("a_meas", SCENNS), 0.0);
				this.brakePipePressure = Conversions.string2double(scens.getChildText("p_bp_meas", SCENNS), 500.0);
				this.useFixVinaccuracy = Conversions
						.string2boolean(scens.getChildText("useFixVinaccuracy", SCENNS), false);
				this.vinaccuracy = Conversions.string2double(scens.getChildText("fixVinaccuracy", SCENNS), 0.0);
				this.useOtherDinaccuracy = Conversions
						.string2boolean(scens.getChildText("useOtherDinaccuracy", SCENNS), false);
				this.relDinaccuracy = Conversions.string2double(scens.getChildText("relDinaccuracy", SCENNS), 0.0);
				this.absDinaccuracy = Conversions.string2double(scens.getChildText("absDinaccuracy", SCENNS), 0.0);
				this.useB = Conversions.string2boolean(scens.getChildText("useB", SCENNS), false);
				// In this layout the second set is read only when useB is true; with useB false
				// those fields keep their initializers, which matches marshalToXml omitting them.
				if (useB) {
					String tmbName = scens.getChildText("TrainModel_2", SCENNS);
					mbr = pack.getMember(tmbName);
					if (mbr == null) {
						mbr = globPack.getMember(tmbName);
					}
					if (mbr instanceof TrainModel) {
						this.trainModel2 = (TrainModel) mbr;
					} else
						trainModel2 = null;
					// The namespaced layout names this element bmi_2, the one marshalToXml writes.
					this.bmi2 = Conversions.string2integer(scens.getChildText("bmi_2", SCENNS), 0);
					String bNsbm = scens.getChildText("NormalServiceBrakeModel_2", SCENNS);
					mbr = pack.getMember(bNsbm);
					if (mbr == null) {
						mbr = globPack.getMember(bNsbm);
					}
					if (mbr instanceof NormalServiceBrakeModel) {
						this.normalServiceBrakeModel2 = (NormalServiceBrakeModel) mbr;
					} else {
						normalServiceBrakeModel2 = null;
					}
					String bNvName = scens.getChildText("NationalValuesBL3_2", SCENNS);
					mbr = pack.getMember(bNvName);
					if (mbr == null) {
						mbr = globPack.getMember(bNvName);
					}
					if (mbr instanceof NationalValuesBL3) {
						this.nationalValues2 = (NationalValuesBL3) mbr;
					} else {
						nationalValues2 = null;
					}
					String bTpName = scens.getChildText("TrackProfile_2", SCENNS);
					mbr = pack.getMember(bTpName);
					if (mbr == null) {
						mbr = globPack.getMember(bTpName);
					}
					if (mbr instanceof TrackProfile) {
						this.trackProfile2 = (TrackProfile) mbr;
					} else {
						trackProfile2 = null;
					}
					this.acceleration2 = Conversions.string2double(scens.getChildText("a_meas_2", SCENNS), 0.0);
					this.brakePipePressure2 = Conversions.string2double(scens.getChildText("p_bp_meas_2", SCENNS), 500.0);
					this.useFixVinaccuracy2 = Conversions
							.string2boolean(scens.getChildText("useFixVinaccuracy_2", SCENNS), false);
					this.vinaccuracy2 = Conversions.string2double(scens.getChildText("fixVinaccuracy_2", SCENNS), 0.0);
					this.useOtherDinaccuracy2 = Conversions
							.string2boolean(scens.getChildText("useOtherDinaccuracy_2", SCENNS), false);
					this.relDinaccuracy2 = Conversions.string2double(scens.getChildText("relDinaccuracy_2", SCENNS),
							0.0);
					this.absDinaccuracy2 = Conversions.string2double(scens.getChildText("absDinaccuracy_2", SCENNS),
							0.0);
				}
				// The speed range is read whatever useB is, with fallbacks 10.0, 100.0 and 10.0.
				this.vestMin = Conversions.string2double(scens.getChildText("v_est_min", SCENNS), 10.0);
				this.vestMax = Conversions.string2double(scens.getChildText("v_est_max", SCENNS), 100.0);
				this.deltaVest = Conversions.string2double(scens.getChildText("delta_v_est", SCENNS), 10.0);
			}
		} else {
			// Plain layout: the same elements without a namespace, except that useB is not read
			// here, so it stays false while every second-set field is still loaded
			// unconditionally.
			Element scens = elem.getChild("Scenarios");
			if (scens == null) {
				loadedOK = false;
			} else {
				Package globPack = pack.getProject().getGlobalPackage();
				String tmName = scens.getChildText("TrainModel");
				PackageMember mbr = pack.getMember(tmName);
				if (mbr == null) {
					mbr = globPack.getMember(tmName);
				}
				if (mbr instanceof TrainModel) {
					this.trainModel = (TrainModel) mbr;
				} else
					trainModel = null;
				this.bmi = Conversions.string2integer(scens.getChildText("bmi"), -1);
				String nsbmName = scens.getChildText("NormalServiceBrakeModel");
				mbr = pack.getMember(nsbmName);
				if (mbr == null) {
					mbr = globPack.getMember(nsbmName);
				}
				if (mbr instanceof NormalServiceBrakeModel) {
					this.normalServiceBrakeModel = (NormalServiceBrakeModel) mbr;
				} else {
					normalServiceBrakeModel = null;
				}
				String nvName = scens.getChildText("NationalValuesBL3");
				mbr = pack.getMember(nvName);
				if (mbr == null) {
					mbr = globPack.getMember(nvName);
				}
				if (mbr instanceof NationalValuesBL3) {
					this.nationalValues = (NationalValuesBL3) mbr;
				} else {
					nationalValues = null;
				}
				String tpName = scens.getChildText("TrackProfile");
				mbr = pack.getMember(tpName);
				if (mbr == null) {
					mbr = globPack.getMember(tpName);
				}
				if (mbr instanceof TrackProfile) {
					this.trackProfile = (TrackProfile) mbr;
				} else {
					trackProfile = null;
				}
				this.acceleration = Conversions.string2double(scens.getChildText("a_meas"), 0.0);
				this.brakePipePressure = Conversions.string2double(scens.getChildText("p_bp_meas"), 500.0);
				this.useFixVinaccuracy = Conversions.string2boolean(scens.getChildText("useFixVinaccuracy"), false);
				this.vinaccuracy = Conversions.string2double(scens.getChildText("fixVinaccuracy"), 0.0);
				this.useOtherDinaccuracy = Conversions.string2boolean(scens.getChildText("useOtherDinaccuracy"), false);
				this.relDinaccuracy = Conversions.string2double(scens.getChildText("relDinaccuracy"), 0.0);
				this.absDinaccuracy = Conversions.string2double(scens.getChildText("absDinaccuracy"), 0.0);
				String tmbName = scens.getChildText("TrainModel_2");
				mbr = pack.getMember(tmbName);
				if (mbr == null) {
					mbr = globPack.getMember(tmbName);
				}
				if (mbr instanceof TrainModel) {
					this.trainModel2 = (TrainModel) mbr;
				} else
					trainModel2 = null;
				// In the plain layout the second bmi is read from an element named bmi2, not
				// bmi_2.
				this.bmi2 = Conversions.string2integer(scens.getChildText("bmi2"), 0);
				String bNsbm = scens.getChildText("NormalServiceBrakeModel_2");
				mbr = pack.getMember(bNsbm);
				if (mbr == null) {
					mbr = globPack.getMember(bNsbm);
				}
				if (mbr instanceof NormalServiceBrakeModel) {
					this.normalServiceBrakeModel2 = (NormalServiceBrakeModel) mbr;
				} else {
					normalServiceBrakeModel2 = null;
				}
				String bNvName = scens.getChildText("NationalValuesBL3_2");
				mbr = pack.getMember(bNvName);
				if (mbr == null) {
					mbr = globPack.getMember(bNvName);
				}
				if (mbr instanceof NationalValuesBL3) {
					this.nationalValues2 = (NationalValuesBL3) mbr;
				} else {
					nationalValues2 = null;
				}
				String bTpName = scens.getChildText("TrackProfile_2");
				mbr = pack.getMember(bTpName);
				if (mbr == null) {
					mbr = globPack.getMember(bTpName);
				}
				if (mbr instanceof TrackProfile) {
					this.trackProfile2 = (TrackProfile) mbr;
				} else {
					trackProfile2 = null;
				}
				this.acceleration2 = Conversions.string2double(scens.getChildText("a_meas_2"), 0.0);
				this.brakePipePressure2 = Conversions.string2double(scens.getChildText("p_bp_meas_2"), 500.0);
				this.useFixVinaccuracy2 = Conversions.string2boolean(scens.getChildText("useFixVinaccuracy_2"), false);
				this.vinaccuracy2 = Conversions.string2double(scens.getChildText("fixVinaccuracy_2"), 0.0);
				this.useOtherDinaccuracy2 = Conversions.string2boolean(scens.getChildText("useOtherDinaccuracy_2"),
						false);
				this.relDinaccuracy2 = Conversions.string2double(scens.getChildText("relDinaccuracy_2"), 0.0);
				this.absDinaccuracy2 = Conversions.string2double(scens.getChildText("absDinaccuracy_2"), 0.0);
				this.vestMin = Conversions.string2double(scens.getChildText("v_est_min"), 10.0);
				this.vestMax = Conversions.string2double(scens.getChildText("v_est_max"), 100.0);
				this.deltaVest = Conversions.string2double(scens.getChildText("delta_v_est"), 10.0);
			}
		}

		// status reports only whether the Scenarios child existed, not whether the model
		// references resolved.
		if (!loadedOK) {
			status = Project.CreationStates.NOK;
		} else {
			status = Project.CreationStates.OK;
		}
	}

	/**
	 * Writes only the namespaced layout, so a scenario loaded from the plain layout is saved in
	 * the namespaced one; the xsi declaration and schemaLocation are set on the root before it is
	 * handed to the superclass's marshalToXml together with location.
	 */
	@Override
	public Element marshalToXml(String location) {
		Element elem = new Element(SCENARIO_ROOT_TAG, SCENNS);
		elem.addNamespaceDeclaration(Presenter.xsiNamespace);
		elem.setAttribute("schemaLocation", ScenXsdLoc, Presenter.xsiNamespace);
		super.marshalToXml(elem, location);
		Element scens = new Element("Scenarios", SCENNS);
		Element sub = new Element("TrainModel", SCENNS);
		// An unset reference still produces its element, with empty text; otherwise the model's
		// getName() is written, which the loader resolves by the pack-then-global lookup.
		if (trainModel == null) {
			sub.setText("");
		} else {
			sub.setText(trainModel.getName());
		}
		scens.addContent(sub);
		sub = new Element("bmi", SCENNS);
		sub.setText(Integer.toString(bmi));
		scens.addContent(sub);
		sub = new Element("NormalServiceBrakeModel", SCENNS);
		if (normalServiceBrakeModel == null) {
			sub.setText("");
		} else {
			sub.setText(normalServiceBrakeModel.getName());
		}
		scens.addContent(sub);
		sub = new Element("NationalValuesBL3", SCENNS);
		if (nationalValues == null) {
			sub.setText("");
		} else {
			sub.setText(nationalValues.getName());
		}
		scens.addContent(sub);
		sub = new Element("TrackProfile", SCENNS);
		if (trackProfile == null) {
			sub.setText("");
		} else {
			sub.setText(trackProfile.getName());
		}
		scens.addContent(sub);
		sub = new Element("a_meas", SCENNS);
		sub.setText(Double.toString(acceleration));
		scens.addContent(sub);
		sub = new Element("p_bp_meas", SCENNS);
		sub.setText(Double.toString(brakePipePressure));
		scens.addContent(sub);
		sub = new Element("useFixVinaccuracy", SCENNS);
		sub.setText(Boolean.toString(useFixVinaccuracy));
		scens.addContent(sub);
		sub = new Element("fixVinaccuracy", SCENNS);
		sub.setText(Double.toString(vinaccuracy));
		scens.addContent(sub);
		sub = new Element("useOtherDinaccuracy", SCENNS);
		sub.setText(Boolean.toString(useOtherDinaccuracy));
		scens.addContent(sub);
		sub = new Element("relDinaccuracy", SCENNS);
		sub.setText(Double.toString(relDinaccuracy));
		scens.addContent(sub);
		sub = new Element("absDinaccuracy", SCENNS);
		sub.setText(Double.toString(absDinaccuracy));
		scens.addContent(sub);
		sub = new Element("useB", SCENNS);
		sub.setText(Boolean.toString(useB));
		scens.addContent(sub);
		// Second-set elements are emitted only with useB true, so any second-set values held while
		// useB is false are not saved.
		if (useB) {
			sub = new Element("TrainModel_2", SCENNS);
			if (trainModel2 == null) {
				sub.setText("");
			} else {
				sub.setText(trainModel2.getName());
			}
			scens.addContent(sub);
			sub = new Element("bmi_2", SCENNS);
			sub.setText(Integer.toString(bmi2));
			scens.addContent(sub);
			sub = new Element("NormalServiceBrakeModel_2", SCENNS);
			if (normalServiceBrakeModel2 == null) {
				sub.setText("");
			} else {
				sub.setText(normalServiceBrakeModel2.getName());
			}
			scens.addContent(sub);
			sub = new Element("NationalValuesBL3_2", SCENNS);
			if (nationalValues2 == null) {
				sub.setText("");
			} else {
				sub.setText(nationalValues2.getName());
			}
			scens.addContent(sub);
			sub = new Element("TrackProfile_2", SCENNS);
			if (trackProfile2 == null) {
				sub.setText("");
			} else {
				sub.setText(trackProfile2.getName());
			}
			scens.addContent(sub);
			sub = new Element("a_meas_2", SCENNS);
			sub.setText(Double.toString(acceleration2));
			scens.addContent(sub);
			sub = new Element("p_bp_meas_2", SCENNS);
			sub.setText(Double.toString(brakePipePressure2));
			scens.addContent(sub);
			sub = new Element("useFixVinaccuracy_2", SCENNS);
			sub.setText(Boolean.toString(useFixVinaccuracy2));
			scens.addContent(sub);
			sub = new Element("fixVinaccuracy_2", SCENNS);
			sub.setText(Double.toString(vinaccuracy2));
			scens.addContent(sub);
			sub = new Element("useOtherDinaccuracy_2", SCENNS);
			sub.setText(Boolean.toString(useOtherDinaccuracy2));
			scens.addContent(sub);
			sub = new Element("relDinaccuracy_2", SCENNS);
			sub.setText(Double.toString(relDinaccuracy2));
			scens.addContent(sub);
			sub = new Element("absDinaccuracy_2", SCENNS);
			sub.setText(Double.toString(absDinaccuracy2));
			scens.addContent(sub);
		}
		// The speed range elements are written last and regardless of useB, in the order the
		// loader reads them.
		sub = new Element("v_est_min", SCENNS);
		sub.setText(Double.toString(vestMin));
		scens.addContent(sub);
		sub = new Element("v_est_max", SCENNS);
		sub.setText(Double.toString(vestMax));
		scens.addContent(sub);
		sub = new Element("delta_v_est", SCENNS);
		sub.setText(Double.toString(deltaVest));
		scens.addContent(sub);
		elem.addContent(scens);
		return elem;
	}

	/**
	 * @return the trainModel
	 */
	public TrainModel getTrainModel() {
		return trainModel;
	}

	/**
	 * @param trainModel the trainModel to set
	 */
	public void setTrainModel(TrainModel trainModel) {
		this.trainModel = trainModel;
		// Like every setter except setUseB, this marks the member changed and invalidates computed
		// values even when the new value equals the old one.
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the bmi
	 */
	public int getBMI() {
		return bmi;
	}

	/**
	 * @param bmi the bmi to set
	 */
	public void setBMI(int bmi) {
		this.bmi = bmi;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the nsbm
	 */
	public NormalServiceBrakeModel getNormalServiceBrakeModel() {
		return normalServiceBrakeModel;
	}

	/**
	 * @param nsbm the nsbm to set
	 */
	public void setNormalServiceBrakeModel(NormalServiceBrakeModel nsbm) {
		this.normalServiceBrakeModel = nsbm;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the trackProfile
	 */
	public TrackProfile getTrackProfile() {
		return trackProfile;
	}

	/**
	 * @param trackProfile the trackProfile to set
	 */
	public void setTrackProfile(TrackProfile trackProfile) {
		this.trackProfile = trackProfile;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * Returns the LoA flag of the track profile, or false if no track profile is
	 * set.
	 */
	public boolean isLoA() {
		// Without a track profile there is no LoA flag to read, so false is reported.
		if (this.trackProfile == null) {
			return false;
		}
		return trackProfile.loA;
	}

	/**
	 * @return the nationalValues
	 */
	public NationalValuesBL3 getNationalValues() {
		return nationalValues;
	}

	/**
	 * @param nationalValues the nationalValues to set
	 */
	public void setNationalValues(NationalValuesBL3 nationalValues) {
		this.nationalValues = nationalValues;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the acceleration
	 */
	public double getAcceleration() {
		return acceleration;
	}

	/**
	 * @param acceleration the acceleration to set
	 */
	public void setAcceleration(double acceleration) {
		this.acceleration = acceleration;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the brakePipePressure
	 */
	public double getBrakePipePressure() {
		return brakePipePressure;
	}

	/**
	 * @param brakePipePressure the brakePipePressure to set
	 */
	public void setBrakePipePressure(double brakePipePressure) {
		this.brakePipePressure = brakePipePressure;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the useFixVinaccuracy
	 */
	public boolean isUseFixVinaccuracy() {
		return useFixVinaccuracy;
	}

	/**
	 * @param useFixVinaccuracy the useFixVinaccuracy to set
	 */
	public void setUseFixVinaccuracy(boolean useFixVinaccuracy) {
		this.useFixVinaccuracy = useFixVinaccuracy;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the vinaccuracy
	 */
	public double getVinaccuracy() {
		return vinaccuracy;
	}

	/**
	 * @param vinaccuracy the vinaccuracy to set
	 */
	public void setVinaccuracy(double vinaccuracy) {
		this.vinaccuracy = vinaccuracy;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the useOtherDinaccuracy
	 */
	public boolean isUseOtherDinaccuracy() {
		return useOtherDinaccuracy;
	}

	/**
	 * @param useOtherDinaccuracy the useOtherDinaccuracy to set
	 */
	public void setUseOtherDinaccuracy(boolean useOtherDinaccuracy) {
		this.useOtherDinaccuracy = useOtherDinaccuracy;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the absDinaccuracy
	 */
	public double getAbsDinaccuracy() {
		return absDinaccuracy;
	}

	/**
	 * @param absDinaccuracy the absDinaccuracy to set
	 */
	public void setAbsDinaccuracy(double absDinaccuracy) {
		this.absDinaccuracy = absDinaccuracy;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the relDinaccuracy
	 */
	public double getRelDinaccuracy() {
		return relDinaccuracy;
	}

	/**
	 * @param relDinaccuracy the relDinaccuracy to set
	 */
	public void setRelDinaccuracy(double relDinaccuracy) {
		this.relDinaccuracy = relDinaccuracy;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the useB
	 */
	public boolean isUseB() {
		return useB;
	}

	/**
	 * @param useB the useB to set
	 */
	public void setUseB(boolean useB) {
		// Returning early on an unchanged flag avoids marking the member changed or invalidating
		// results for a no-op call.
		if (this.useB == useB) {
			return;
		}
		this.useB = useB;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the trainModel2
	 */
	public TrainModel getTrainModel2() {
		return trainModel2;
	}

	/**
	 * @param trainModel2 the trainModel2 to set
	 */
	public void setTrainModel2(TrainModel trainModel2) {
		this.trainModel2 = trainModel2;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the bmi2
	 */
	public int getBMI2() {
		return bmi2;
	}

	/**
	 * @param bmi2 the bmi2 to set
	 */
	public void setBMI2(int bmi2) {
		this.bmi2 = bmi2;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the nsbm2
	 */
	public NormalServiceBrakeModel getNormalServiceBrakeModel2() {
		return normalServiceBrakeModel2;
	}

	/**
	 * @param nsbm2 the nsbm2 to set
	 */
	public void setNormalServiceBrakeModel2(NormalServiceBrakeModel nsbm2) {
		this.normalServiceBrakeModel2 = nsbm2;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the trackProfile2
	 */
	public TrackProfile getTrackProfile2() {
		return trackProfile2;
	}

	/**
	 * @param trackProfile2 the trackProfile2 to set
	 */
	public void setTrackProfile2(TrackProfile trackProfile2) {
		this.trackProfile2 = trackProfile2;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the nationalValues2
	 */
	public NationalValuesBL3 getNationalValues2() {
		return nationalValues2;
	}

	/**
	 * @param nationalValues2 the nationalValues2 to set
	 */
	public void setNationalValues2(NationalValuesBL3 nationalValues2) {
		this.nationalValues2 = nationalValues2;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the acceleration2
	 */
	public double getAcceleration2() {
		return acceleration2;
	}

	/**
	 * @param acceleration2 the acceleration2 to set
	 */
	public void setAcceleration2(double acceleration2) {
		this.acceleration2 = acceleration2;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the brakePipePressure2
	 */
	public double getBrakePipePressure2() {
		return brakePipePressure2;
	}

	/**
	 * @param brakePipePressure2 the brakePipePressure2 to set
	 */
	public void setBrakePipePressure2(double brakePipePressure2) {
		this.brakePipePressure2 = brakePipePressure2;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the useFixVinaccuracy2
	 */
	public boolean isUseFixVinaccuracy2() {
		return useFixVinaccuracy2;
	}

	/**
	 * @param useFixVinaccuracy2 the useFixVinaccuracy2 to set
	 */
	public void setUseFixVinaccuracy2(boolean useFixVinaccuracy2) {
		this.useFixVinaccuracy2 = useFixVinaccuracy2;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the vinaccuracy2
	 */
	public double getVinaccuracy2() {
		return vinaccuracy2;
	}

	/**
	 * @param vinaccuracy2 the vinaccuracy2 to set
	 */
	public void setVinaccuracy2(double vinaccuracy2) {
		this.vinaccuracy2 = vinaccuracy2;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the useOtherDinaccuracy2
	 */
	public boolean isUseOtherDinaccuracy2() {
		return useOtherDinaccuracy2;
	}

	/**
	 * @param useOtherDinaccuracy2 the useOtherDinaccuracy2 to set
	 */
	public void setUseOtherDinaccuracy2(boolean useOtherDinaccuracy2) {
		this.useOtherDinaccuracy2 = useOtherDinaccuracy2;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the absDinaccuracy2
	 */
	public double getAbsDinaccuracy2() {
		return absDinaccuracy2;
	}

	/**
	 * @param absDinaccuracy2 the absDinaccuracy2 to set
	 */
	public void setAbsDinaccuracy2(double absDinaccuracy2) {
		this.absDinaccuracy2 = absDinaccuracy2;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the relDinaccuracy2
	 */
	public double getRelDinaccuracy2() {
		return relDinaccuracy2;
	}

	/**
	 * @param relDinaccuracy2 the relDinaccuracy2 to set
	 */
	public void setRelDinaccuracy2(double relDinaccuracy2) {
		this.relDinaccuracy2 = relDinaccuracy2;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the vestMin
	 */
	public double getVestMin() {
		return vestMin;
	}

	/**
	 * @param vestMin the vestMin to set
	 */
	public void setVestMin(double vestMin) {
		this.vestMin = vestMin;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the vestMax
	 */
	public double getVestMax() {
		return vestMax;
	}

	/**
	 * @param vestMax the vestMax to set
	 */
	public void setVestMax(double vestMax) {
		this.vestMax = vestMax;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * @return the deltaVest
	 */
	public double getDeltaVest() {
		return deltaVest;
	}

	/**
	 * @param deltaVest the deltaVest to set
	 */
	public void setDeltaVest(double deltaVest) {
		this.deltaVest = deltaVest;
		setChanged();
		declareValuesInvalid();
	}

	/**
	 * Receives change notices from models; the calc methods register this scenario on each model
	 * they use via addValueChangeListener.
	 */
	@Override
	public void valueChanged(IValueChanger val) {
		if (val == null) {
			return;
		}
		// First-set models are checked first, so a model referenced by both sets always
		// invalidates results, whatever useB is.
		if (val == trainModel || val == normalServiceBrakeModel || val == nationalValues || val == trackProfile) {
			declareValuesInvalid();
		} else if (val == trainModel2 || val == normalServiceBrakeModel2 || val == nationalValues2
				|| val == trackProfile2) {
			// A second-set model only matters while the second set is in use.
			if (useB) {
				declareValuesInvalid();
			} else {
				// With useB off the listener detaches; the next calculation that uses this model
				// registers it again.
				val.removeValueChangeListener(this);
			}
		} else {
			// Any other notifier, for example a model replaced through a setter, is no longer
			// referenced, so this scenario detaches from it on its next notice.
			val.removeValueChangeListener(this);
		}
	}

	/**
	 * Registers this scenario as listener of its models and calculates the
	 * locations for the given vest range and delta.
	 */
	public LocationsBySpeed calcLocationsForVest(ProgressMonitor monitor, double vestMin, double vestMax,
			double deltaVest) {
		// Each missing required model writes an error line to TextOutput and ends the call with
		// null, before any listener is registered.
		if (trainModel == null) {
			TextOutput.addText("Error: Train model not found. Cannot calculate scenario.", TextCategories.Error);
			return null;
		}
		if (trackProfile == null) {
			TextOutput.addText("Error: Track profile not found. Cannot calculate scenario.", TextCategories.Error);
			return null;
		}
		if (nationalValues == null) {
			TextOutput.addText("Error: Set of national values not found. Cannot calculate scenario.",
					TextCategories.Error);
			return null;
		}
		// Registering before calculating means a later edit of any of these models reaches
		// valueChanged and invalidates the result.
		trainModel.addValueChangeListener(this);
		nationalValues.addValueChangeListener(this);
		if (normalServiceBrakeModel != null) {
			normalServiceBrakeModel.addValueChangeListener(this);
		}
		trackProfile.addValueChangeListener(this);
		SpeedSupervisionCalculator calc = new SpeedSupervisionCalculator(monitor, trainModel, bmi, nationalValues,
				normalServiceBrakeModel, trackProfile, acceleration, brakePipePressure, useFixVinaccuracy, vinaccuracy,
				useOtherDinaccuracy, absDinaccuracy, relDinaccuracy);
		// vestMin, vestMax and deltaVest here are the parameters, which shadow the stored fields
		// of the same names.
		LocationsBySpeed l = calc.computeLocations(vestMin, vestMax, deltaVest);
		if (l == null) {
			return null;
		}
		// Values are declared valid only after a non-null result; a null from computeLocations
		// returns without touching the validity state.
		declareValuesValid();
		return l;
	}

	/**
	 * Calculates the locations for the given vest range and delta using the second
	 * scenario. Each model of the second scenario that is not set is taken from
	 * the first scenario (train model, track profile, national values, brake
	 * model).
	 */
	public LocationsBySpeed calcLocationsForVestSecond(ProgressMonitor monitor, double vestMin, double vestMax,
			double deltaVest) {
		// Each second-set model falls back to its first-set counterpart; for example with
		// trainModel2 null and trainModel set, trnMod is trainModel, and only when both are null
		// does the method fail.
		TrainModel trnMod = trainModel2;
		if (trnMod == null) {
			trnMod = trainModel;
		}
		if (trnMod == null) {
			TextOutput.addText("Error: Train model not found. Cannot calculate scenario.", TextCategories.Error);
			return null;
		}
		TrackProfile trkProf = trackProfile2;
		if (trkProf == null) {
			trkProf = trackProfile;
		}
		if (trkProf == null) {
			TextOutput.addText("Error: Track profile not found. Cannot calculate scenario.", TextCategories.Error);
			return null;
		}
		NationalValuesBL3 nvl = nationalValues2;
		if (nvl == null) {
			nvl = nationalValues;
		}
		if (nvl == null) {
			TextOutput.addText("Error: Set of national values not found. Cannot calculate scenario.",
					TextCategories.Error);
			return null;
		}
		// The brake model may end up null after the fallback; it is then neither registered nor
		// required.
		NormalServiceBrakeModel brMod = normalServiceBrakeModel2;
		if (brMod == null) {
			brMod = normalServiceBrakeModel;
		}
		// Borrowed first-set models are registered too, and valueChanged handles them through its
		// first-set branch.
		trnMod.addValueChangeListener(this);
		nvl.addValueChangeListener(this);
		if (brMod != null) {
			brMod.addValueChangeListener(this);
		}
		trkProf.addValueChangeListener(this);
		// The second-set scalars (bmi2, acceleration2, the inaccuracy settings) are used even for
		// borrowed models; this method does not consult useB.
		SpeedSupervisionCalculator calc = new SpeedSupervisionCalculator(monitor, trnMod, bmi2, nvl, brMod, trkProf,
				acceleration2, brakePipePressure2, useFixVinaccuracy2, vinaccuracy2, useOtherDinaccuracy2, absDinaccuracy2,
				relDinaccuracy2);
		LocationsBySpeed l = calc.computeLocations(vestMin, vestMax, deltaVest);
		if (l == null) {
			return null;
		}
		declareValuesValid();
		return l;
	}

	/**
	 * Calculates the speed limits by location using the values from the current
	 * scenario(s). The second array entry is null unless the second scenario is
	 * used.
	 */
	public SpeedLimitsByLocationKmH[] calcSpeedLimitsForLocations(ProgressMonitor monitor) {
		// The first set is always required here, even when the second set is also in use.
		if (trainModel == null) {
			TextOutput.addText("Error: Train model not found. Cannot calculate scenario.", TextCategories.Error);
			return null;
		}
		if (trackProfile == null) {
			TextOutput.addText("Error: Track profile not found. Cannot calculate scenario.", TextCategories.Error);
			return null;
		}
		if (nationalValues == null) {
			TextOutput.addText("Error: Set of national values not found. Cannot calculate scenario.",
					TextCategories.Error);
			return null;
		}
		trainModel.addValueChangeListener(this);
		nationalValues.addValueChangeListener(this);
		if (normalServiceBrakeModel != null) {
			normalServiceBrakeModel.addValueChangeListener(this);
		}
		trackProfile.addValueChangeListener(this);
		// This calculator is built before the second set is examined and is used both for the
		// range bounds and for the first curve.
		SpeedSupervisionCalculator calc = new SpeedSupervisionCalculator(monitor, trainModel, bmi, nationalValues,
				normalServiceBrakeModel, trackProfile, acceleration, brakePipePressure, useFixVinaccuracy, vinaccuracy,
				useOtherDinaccuracy, absDinaccuracy, relDinaccuracy);
		// minLoc is the start of the location range: for a BL3R2 track profile it comes from
		// computeSecondLimit, otherwise from computePerturbation.
		double minLoc;
		if (trackProfile.maType == TrackProfile.MAtypes.BL3R2) {
			minLoc = calc.computeSecondLimit();
		} else {
			minLoc = calc.computePerturbation();
		}
		double maxLoc;
		// maxLoc is the end: with LoA the calculator's endLocation, otherwise the larger of
		// eoaLoaLoc and svL, e.g. eoaLoaLoc 2000 and svL 2200 give 2200.
		if (trackProfile.loA) {
			maxLoc = calc.endLocation;
		} else {
			maxLoc = Math.max(trackProfile.eoaLoaLoc, trackProfile.svL);
		}

		SpeedSupervisionCalculator calc2 = null;
		// With useB the second calculator is set up with the same fallbacks as
		// calcLocationsForVestSecond, and its bounds widen the common range so both curves span
		// one location range.
		if (useB) {
			TrainModel trn2 = trainModel2;
			if (trn2 == null) {
				trn2 = trainModel;
			}
			if (trn2 == null) {
				TextOutput.addText("Error: Train model not found. Cannot calculate scenario.", TextCategories.Error);
				return null;
			}
			TrackProfile trk2 = trackProfile2;
			if (trk2 == null) {
				trk2 = trackProfile;
			}
			if (trk2 == null) {
				TextOutput.addText("Error: Track profile not found. Cannot calculate scenario.", TextCategories.Error);
				return null;
			}
			NationalValuesBL3 nat2 = nationalValues2;
			if (nat2 == null) {
				nat2 = nationalValues;
			}
			if (nat2 == null) {
				TextOutput.addText("Error: Set of national values not found. Cannot calculate scenario.",
						TextCategories.Error);
				return null;
			}
			NormalServiceBrakeModel brk2 = normalServiceBrakeModel2;
			if (brk2 == null) {
				brk2 = normalServiceBrakeModel;
			}
			trn2.addValueChangeListener(this);
			nat2.addValueChangeListener(this);
			if (brk2 != null) {
				brk2.addValueChangeListener(this);
			}
			trk2.addValueChangeListener(this);
			calc2 = new SpeedSupervisionCalculator(monitor, trn2, bmi2, nat2, brk2, trk2, acceleration2,
					brakePipePressure2, useFixVinaccuracy2, vinaccuracy2, useOtherDinaccuracy2, absDinaccuracy2,
					relDinaccuracy2);
			double minLoc2;
			if (trk2.maType == TrackProfile.MAtypes.BL3R2) {
				minLoc2 = calc2.computeSecondLimit();
			} else {
				minLoc2 = calc2.computePerturbation();
			}
			// Widening example: minLoc 1200 and minLoc2 900 give 900; maxLoc 3000 and maxLoc2 3500
			// give 3500.
			if (minLoc2 < minLoc) {
				minLoc = minLoc2;
			}
			double maxLoc2;
			if (trk2.loA) {
				maxLoc2 = calc2.endLocation;
			} else {
				maxLoc2 = Math.max(trk2.eoaLoaLoc, trk2.svL);
			}
			if (maxLoc2 > maxLoc) {
				maxLoc = maxLoc2;
			}
		}
		// A margin of 500 is subtracted at the lower end only; continuing the example, 900 becomes
		// 400 while maxLoc stays 3500.
		minLoc = minLoc - 500;
		// The first curve is computed first; if it is null the method returns null without
		// computing the second or validating.
		SpeedLimitsByLocationKmH l = calc.computeSpeedLimits(minLoc, maxLoc);
		if (l == null) {
			return null;
		}
		// Without useB the array still has two entries with the second null, so callers can always
		// read index 1 and test it for null.
		if (!useB) {
			declareValuesValid();
			return new SpeedLimitsByLocationKmH[] { l, null };
		}
		SpeedLimitsByLocationKmH l2 = null;
		// Both curves use the same minLoc and maxLoc; values are declared valid only when both
		// curves are non-null.
		if (calc2 != null) {
			l2 = calc2.computeSpeedLimits(minLoc, maxLoc);
			if (l2 == null) {
				return null;
			}
			declareValuesValid();
			return new SpeedLimitsByLocationKmH[] { l, l2 };
		}
		return null;
	}
}
