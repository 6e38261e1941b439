/*
 * Holds a train model whose brake behaviour is built from an ordered list of brake failure
 * (component) models, plus seven-entry tables of master emergency and service brake decelerations,
 * their standard deviations and kwet factors. Data enters through two XML layouts, chosen by the
 * element's namespace, and marshalToXml writes it back in the legacy layout. The edit setters
 * validate input, return an EditReturn carrying an undo object on change, and call setChanged and
 * declareValuesInvalid. createBrakeModels, reached through initForCalculation, gives each
 * component model a bit section of a brake model index and creates one FixBrakeModelComb per state
 * combination, with the prefix in the bits above. The index layout can also be exported as XML or
 * as a C function template; both read the sections from the last createBrakeModels run.
 */
package model.FixTrainComb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import model.Conversions;
import model.EditReturn;
import model.EditReturn.Editcodes;
import model.FixBrakeModelBL3;
import model.FixTrainModel;
import model.LoaderInfoString;
import model.NationalValuesBL3;
import model.Project.CreationStates;

import org.jdom2.Element;
import org.jdom2.Namespace;

import presenter.ProgressMonitor;

import view.TextOutput;
import view.TextOutput.TextCategories;

/**
 * State lives in parallel arrays of seven entries, addressed by an idx that every setter checks
 * against 0..6, plus the ordered brakeFailureModels list and the prefix.
 */
public final class FixTrainModelComb extends FixTrainModel
{
  /**
   * Namespace of the BrakesystemDiscreteCombinations block; loadLegacyXml looks up every element
   * of that block in it, and marshalToXml declares it on the root before writing the block.
   */
  public static final Namespace BSCMBNS =
    Namespace.getNamespace (
      "bsdcmb",
      "https://www.etcs-tools.example/etcs/xml/bsdiscretecombinations");

  /**
   * Namespace URI and schema URL separated by a single space, the pair form used by an
   * xsi:schemaLocation attribute.
   */
  public static final String BrakesystemCombXsdLoc =
    "https://www.etcs-tools.example/etcs/xml/bsdiscretecombinations" +
    " " +
    "https://www.etcs-tools.example/etcs/xml/bsdiscretecombinations.xsd";
    

  /**
   * Value placed above all index-section bits of every generated brake model index; when loaded it
   * is parsed with Integer.parseInt, so non-numeric text throws NumberFormatException.
   */
  int prefix;
  /**
   * Master emergency brake decelerations in m/s²; even in BRAKE_FORCES mode these stay the stored
   * values, and forces are derived by multiplying with total mass.
   */
  double[] decelerations;
  /**
   * Same seven-entry layout as decelerations; scaleDecelerations always rescales both arrays
   * together.
   */
  double[] decelStddevs;
  /**
   * Kept in [0, 1] by setKwet, which is accepted in either entry mode.
   */
  private double[] kwets;
  double buildupStddev;
  /**
   * Service brake decelerations; changed only in DECELERATION mode and never rescaled by mass
   * changes.
   */
  private double[] sbDecelerations;

  /**
   * Order is significant: createBrakeModels assigns index bits in list order starting at bit 0 and
   * requires each included model to appear before the model that includes it.
   */
  private ArrayList brakeFailureModels;

  /**
   * Total bit count of all index sections, set only by createBrakeModels; the copy constructor
   * carries it over, otherwise it is 0 until that method runs.
   */
  private int prefixBitOffset;

  /**
   * Not written by marshalToXml, so every constructor except the copy constructor starts in
   * DECELERATION.
   */
  private EntryModes entryMode;


  /**
   * Creates an empty model with zeroed tables; when the superclass reports a status other than OK,
   * the brake failure model list stays null, and only getNBrakeComponentsModels checks for that.
   */
  public FixTrainModelComb (model.Package pack, String trainModelName)
  {
    super (pack, trainModelName);

    prefix = 0;

    decelerations = new double[ 7 ];
    decelStddevs = new double[ 7 ];
    kwets = new double[ 7 ];
    sbDecelerations = new double[ 7 ];
    buildupStddev = 0.0;


    entryMode = EntryModes.DECELERATION;

    if (status != CreationStates.OK)
      return;

    brakeFailureModels = new ArrayList();
  }


  /**
   * Zeros the tables first so that optional elements missing from the XML leave 0.0, then chooses
   * the reader by namespace: TMNS means the legacy layout that marshalToXml writes, anything else
   * the pack member layout. A failed read sets status to NOK instead of throwing.
   */
  public FixTrainModelComb (model.Package pack, String trainModelName, Element element)
  {
    super (pack, trainModelName, element);

    prefix = 0;

    decelerations = new double[ 7 ];
    decelStddevs = new double[ 7 ];
    kwets = new double[ 7 ];
    sbDecelerations = new double[ 7 ];
    buildupStddev = 0.0;

    entryMode = EntryModes.DECELERATION;

    if (status != CreationStates.OK)
      return; // Schlimmer Fehler wÃ¤hrend Aufruf von Elternkonstruktor

    if (element.getNamespace() == TMNS)
    {
      if (! loadLegacyXml (element))
        status = CreationStates.NOK;
    }
    else
    {
      if (! loadPackMemberXml (element))
        status = CreationStates.NOK;
    }
  }


  /**
   * The arrays are cloned, so edits on either side stay separate, but the new ArrayList holds the
   * same BrakeFailureModel objects as src, so changes inside a component model show in both
   * copies.
   */
  public FixTrainModelComb (model.Package tgtpack, String trainModelName, FixTrainModelComb src)
  {
    super (tgtpack, trainModelName, src);

    decelerations = src.decelerations.clone();// int uneigentliche Deep Copy
    decelStddevs = src.decelStddevs.clone();
    kwets = src.kwets.clone();
    buildupStddev = src.buildupStddev;
    sbDecelerations = src.sbDecelerations.clone();

    brakeFailureModels = new ArrayList (src.brakeFailureModels); // Flache Kopie der Liste

    prefix = src.prefix;
    prefixBitOffset = src.prefixBitOffset;

    entryMode = src.entryMode;
  }


  /**
   * Reads the TrainDataFix child; only that element and its VL speed limits are required. Each
   * other element, when missing, leaves its table as it was, which after the constructors means
   * zeros. Inclusions are resolved only once the whole list is built, so a model may include one
   * that comes later in the file.
   */
  private boolean loadPackMemberXml (Element element)
  {
    Element elFixTM = element.getChild ("TrainDataFix");
    if (elFixTM == null)
      return false;

    Element child = elFixTM.getChild ("PREFIX");
    if (child == null)
      prefix = 0;
    else
      prefix = Integer.parseInt (child.getText());

    child = elFixTM.getChild ("VL");
    if (child == null)
    {
      LoaderInfoString.addText (
        "Error: In train model " + name + ": No speed limits given.");
      return false;
    }
    lowerSpeedLimits = Conversions.string2doubleArray (
                                        child.getValue(), 7, 0.0);

    child = elFixTM.getChild ("AD_MASTER");
    if (child != null)
      decelerations = Conversions.string2doubleArray (child.getValue(), 7, 0.0);

    child = elFixTM.getChild ("ADS");
    if (child != null)
      decelStddevs = Conversions.string2doubleArray (child.getValue(), 7, 0.0);

    child = elFixTM.getChild ("KWET_MASTER");
    if (child != null)
      kwets = Conversions.string2doubleArray (child.getValue(), 7, 0.0);

    child = elFixTM.getChild ("T_EB_BUILD_UP_MASTER");
    if (child != null)
      T_EB_build_up_tm = Conversions.string2double (child.getValue(), 0.0);

    child = elFixTM.getChild ("T_EB_BUILD_UPS");
    if (child != null)
      buildupStddev = Conversions.string2double (child.getValue(), 0.0);

    child = elFixTM.getChild ("AD_SB_MASTER");
    if (child != null)
    {
      sbDecelerations = Conversions.string2doubleArray (child.getValue(), 7, 0.0);
    }

    List children = elFixTM.getChildren ("brakefailuremodel");
    brakeFailureModels = new ArrayList (children.size());

    for (Iterator it = children.iterator(); it.hasNext(); )
    {
      child = (Element) it.next();
      BrakeFailureModel bf = new BrakeFailureModel (this, child);

      // Models whose getStatus() is not 1 are dropped without a message here.
      if (bf.getStatus() != 1)
        continue;

      // getBrakeComponentModel searches the list being filled, so a second model with the same
      // name in the same file is rejected and the first one kept.
      if (getBrakeComponentModel (bf.getName()) != null)
      {
        LoaderInfoString.addText (
          "Error: A brake component model named " + bf.getName() +
          " already exists in this train model. Cannot load it.");
        continue;
      }

      brakeFailureModels.add (bf);
    }


    // Resolve inclusions of brake failure models
    for (Iterator it = brakeFailureModels.iterator(); it.hasNext(); )
    {
      BrakeFailureModel bf = (BrakeFailureModel) it.next();
      bf.resolveInclusions();
    }


    // Both readers end with values declared invalid and status OK; within this class only
    // createBrakeModels calls declareValuesValid.
    declareValuesInvalid();
    status = CreationStates.OK;
    return true;
  }


  /**
   * Reads FixTrainModel/BrakesystemDiscreteCombinations, with every element looked up in BSCMBNS.
   * List entries go to indices 0, 1, ... in document order; the EB table is zeroed first and the
   * stddev and kwet tables are padded with zeros after the read entries, so three stddev elements
   * give [s0, s1, s2, 0, 0, 0, 0].
   */
  private boolean loadLegacyXml (Element element)
  {
    declareValuesInvalid();

    Element child = element.getChild ("FixTrainModel", TMNS);
    if (child == null)
    {
      LoaderInfoString.addText (
        "Error: In fix train model " + name +
        ": No element <FixTrainModel> found.");
      return false;
    }

    child = child.getChild ("BrakesystemDiscreteCombinations", FixTrainModelComb.BSCMBNS);
    // A missing combinations block fails the load without a message, unlike a missing
    // FixTrainModel element.
    if (child == null)
      return false;

    Element child2 = child.getChild ("prefix", FixTrainModelComb.BSCMBNS);
    if (child2 == null)
      prefix = 0;
    else
      prefix = Integer.parseInt (child2.getText());

    for (int i=0; i<7; i++)
      decelerations[ i ] = 0.0;

    child2 = child.getChild ("MasterEBDecel", FixTrainModelComb.BSCMBNS);
    if (child2 != null)
    {
      List children2 = child2.getChildren ("decel", FixTrainModelComb.BSCMBNS);
      for (int i = 0; i < children2.size(); i++)
      {
        double decx = Conversions.string2double (
                    ((Element) children2.get(i)).getText(), 0.0);
        decelerations[ i ] = decx;
      }
    }

    child2 = child.getChild ("MasterDecelStddev", FixTrainModelComb.BSCMBNS);
    if (child2 != null)
    {
      List children2 = child2.getChildren ("stddev", FixTrainModelComb.BSCMBNS);
      for (int i = 0; i < children2.size(); i++)
      {
        double sigma = Conversions.string2double (
                    ((Element) children2.get(i)).getText(), 0.0);
        decelStddevs[ i ] = sigma;
      }

      for (int i = children2.size(); i < 7; i++)
        decelStddevs[ i ] = 0.0;
    }

    child2 = child.getChild ("MasterKwet", FixTrainModelComb.BSCMBNS);
    if (child2 != null)
    {
      List children2 = child2.getChildren ("indepFact", FixTrainModelComb.BSCMBNS);
      for (int i = 0; i < children2.size(); i++)
      {
        double kwet = Conversions.string2double (
                    ((Element) children2.get(i)).getText(), 0.0);
        kwets[ i ] = kwet;
      }

      for (int i = children2.size(); i < 7; i++)
        kwets[ i ] = 0.0;
    }

    child2 = child.getChild ("T_EB_buildupStddev", FixTrainModelComb.BSCMBNS);
    if (child2 != null)
    {
      buildupStddev = Conversions.string2double (child2.getValue(), 0.0);
    }

    child2 = child.getChild ("MasterSBDecel", FixTrainModelComb.BSCMBNS);
    if (child2 != null)
    {
      List children2 = child2.getChildren ("decel", FixTrainModelComb.BSCMBNS);
      for (int i = 0; i < children2.size(); i++)
      {
        double decx = Conversions.string2double (
                    ((Element) children2.get(i)).getText(), 0.0);
        sbDecelerations[ i ] = decx;
      }
    }

    List children2 = child.getChildren (
      "brakefailuremodel", FixTrainModelComb.BSCMBNS);

    brakeFailureModels = new ArrayList (children2.size());
    
    for (Iterator it = children2.iterator(); it.hasNext(); )
    {
      BrakeFailureModel bf = new BrakeFailureModel (this, (Element) it.next());

      // Same acceptance rule as the pack member reader: status 1 and a name not yet in the list;
      // duplicates are reported and dropped.
      if (bf.getStatus() == 1)
      {
        if (getBrakeComponentModel (bf.getName()) == null)
          brakeFailureModels.add (bf);
        else
          LoaderInfoString.addText (
            "Error: A brake component model named " + bf.getName() +
            " already exists in this train model. Cannot load it.");
      }
    }

    // Resolve inclusions of brake failure models
    for (Iterator it = brakeFailureModels.iterator(); it.hasNext(); )
    {
      BrakeFailureModel bf = (BrakeFailureModel) it.next();
      bf.resolveInclusions();
    }

    declareValuesInvalid();
    status = CreationStates.OK;
    return true;
  }


  /**
   * The superclass reloads its part first and a failure there stops the reload; the readers then
   * overwrite this class's tables and replace the brake failure model list with a new one.
   */
  @Override
  public final boolean reload (Element element)
  {
    if (! super.reload (element))
      return false;

    if (element.getNamespace() == TMNS)
      return loadLegacyXml (element);
    else
      return loadPackMemberXml (element);
  }


  /**
   * Appends the combination block to the FixTrainModel child in TMNS that the superclass element
   * must contain, in the layout loadLegacyXml reads. All seven entries of each table are always
   * written, so a reload restores the same arrays.
   */
  @Override
  public final Element marshalToXml (String fileVersion)
  {
    Element elRoot = super.marshalToXml(fileVersion);

    Namespace ns = FixTrainModelComb.BSCMBNS;
    elRoot.addNamespaceDeclaration (ns);

    Element elfixtm = elRoot.getChild ("FixTrainModel", TMNS);

    Element elCombination = new Element ("BrakesystemDiscreteCombinations", ns);

    Element child = new Element ("prefix", ns);
    child.setText (Integer.toString (prefix));
    elCombination.addContent (child);

    Element eldecelerations = new Element ("MasterEBDecel", ns);
    for (int i = 0; i < 7; i++)
    {
      child = new Element ("decel", ns);
      child.setText (Double.toString (decelerations[i]));
      eldecelerations.addContent (child);
    }
    elCombination.addContent (eldecelerations);


    Element elstddev = new Element ("MasterDecelStddev", ns);
    for (int i = 0; i < 7; i++)
    {
      child = new Element ("stddev", ns);
      child.setText (Double.toString (decelStddevs[i]));
      elstddev.addContent (child);
    }
    elCombination.addContent (elstddev);

    Element elkwets = new Element ("MasterKwet", ns);
    for (int i = 0; i < 7; i++)
    {
      child = new Element ("indepFact", ns);
      child.setText (Double.toString (kwets[i]));
      elkwets.addContent (child);
    }
    elCombination.addContent (elkwets);

    Element eldecsb = new Element ("MasterSBDecel", ns);
    for (int i = 0; i < 7; i++)
    {
      child = new Element ("decel", ns);
      child.setText (Double.toString (sbDecelerations[i]));
      eldecsb.addContent (child);
    }
    elCombination.addContent (eldecsb);


    child = new Element ("T_EB_buildupStddev", ns);
    child.setText (Double.toString (buildupStddev));
    elCombination.addContent (child);

    
    // Component models are written in list order, so a reload keeps their bit-section order.
    for (Iterator it = brakeFailureModels.iterator(); it.hasNext();)
    {
      BrakeFailureModel bf = (BrakeFailureModel) it.next();

      Element elBrakeFailureModel = bf.toElement();
      elCombination.addContent (elBrakeFailureModel);
    }

    
    elfixtm.addContent (elCombination);

    return elRoot;
  }


  /**
   * Describes the bit layout of each component model as start bit, mask and a map from position to
   * stored state value. It reads indexSection, which createBrakeModels assigns, so the output
   * reflects the last run of that method.
   */
  public final Element getXMLBrakeModelIndexSections()
  {
    Element elRoot = new Element ("brakemodelindexsections");

    Element elModel = new Element ("trainmodelname");
    elModel.setText (this.name);
    elRoot.addContent (elModel);

    for (Iterator it = brakeFailureModels.iterator(); it.hasNext(); )
    {
      BrakeFailureModel model = (BrakeFailureModel) it.next();
      BrakeModelIndexSection section = model.indexSection;

      Element elsection = new Element ("brakemodelindexsection");
      elsection.setAttribute ("name", model.getName());
      elsection.setAttribute ("startbit", Integer.toString (section.getStartbit()));
      elsection.setAttribute ("mask", Integer.toString (section.getMask()));

      Element elDesc = new Element ("desc");
      elDesc.setText (model.getDescription());

      Element elMap = new Element ("map");

      ArrayList list = section.getMap();
      // Each key is the position i in the section's state list; createBrakeModels enumerates these
      // positions as the per-model state number it ORs into each index.
      for (int i = 0; i < list.size(); i++)
      {
        Element elmapentry = new Element ("mapentry");
        elmapentry.setAttribute ("key", Integer.toString (i));
        elmapentry.setAttribute ("value", Integer.toString
                          (((Integer) list.get (i)).intValue()));
        elMap.addContent (elmapentry);
      }

      elsection.addContent (elMap);

      elRoot.addContent (elsection);
    }

    return elRoot;
  }


  /**
   * Builds C source for getBrakeModelIndex with one const int parameter per component model in
   * list order; the body adds per-model terms and finally the prefix shifted by prefixBitOffset,
   * which is 0 until createBrakeModels has run. If a name, after spaces become underscores, is not
   * a C identifier, an error text is returned instead of code.
   */
  public final String getCTemplateBrakeModelIndex()
  {
    String cTemplateBMIxFct =  "int getBrakeModelIndex(\n";

    String regexpC = "[a-zA-Z_][a-zA-Z0-9_]*";
    
    ArrayList arg = new ArrayList (brakeFailureModels.size());

    // Build up argument list
    for (int i = 0; i < brakeFailureModels.size(); i++)
    {
      BrakeFailureModel model = (BrakeFailureModel) brakeFailureModels.get (i);
      String modelName = model.getName();

      modelName = modelName.replace (' ', '_');

      if (! modelName.matches (regexpC))
        return "Error: Name of brake component model " + (i + 1) +
               " (" + modelName +") is not conform to C language rules for symbols." +
               " Change name before exporting.";
      
      // Fixed models get an "is" parameter prefix, others "n"; arg keeps the list order, so
      // arg.get(i) and the indexOf lookup below line up.
      if (model.isFixed())
        arg.add ("is" + modelName);
      else
        arg.add ("n" + modelName);

      cTemplateBMIxFct += "  const int " + (String) arg.get (i);

      if (i < brakeFailureModels.size() - 1)
        cTemplateBMIxFct += ",\n";
      else
        cTemplateBMIxFct += " )\n";
    }

    // Insert lines of source code
    cTemplateBMIxFct += "{\n  int bmi = 0;\n";

    // Per model, map positions are tested from the last down to 1 as an if/else-if chain, so the
    // highest threshold reached wins and position 0 adds nothing. Example: map [0, 1, 3] at start
    // bit 2 emits "if ( nX >= 3 ) bmi += 2*4;" then "else if ( nX >= 1 ) bmi += 1*4;".
    for (int i = 0; i < brakeFailureModels.size(); i++)
    {
      BrakeFailureModel model = (BrakeFailureModel) brakeFailureModels.get (i);
      BrakeModelIndexSection section = model.indexSection;

      // Masterswitch
      for (int j = section.getMap().size()-1; j > 0; j--)
      {
        // Skip 0: State 0 makes index 0. So do nothing (add 0 to bmi)
        if ( ((Integer) section.getMap().get (j)).intValue() == 0)
          continue;

        // For the last one, everything different is included.
        if (j == section.getMap().size()-1)
        {
          cTemplateBMIxFct += "  if ( " + (String) arg.get (i) + " >= " +
                              Integer.toString (((Integer) section.getMap().get (j)).intValue());

          // When the model includes exactly one other model, its top branch also requires that
          // model's parameter to reach the first entry of the included model's map.
          if (model.getNInclusions() == 1)
          {
            BrakeFailureModel inclModel = model.getInclusion (0);

            // Index to argument list
            int aidx = brakeFailureModels.indexOf (inclModel); // Model to index
 
            BrakeModelIndexSection inclSection = inclModel.indexSection;
            // State of included model must reach its threshold, too
            cTemplateBMIxFct +=
              " && " + (String) arg.get (aidx) + " >= " +
              Integer.toString (((Integer) inclSection.getMap().get (0)).intValue());
          }
        }
        else
          cTemplateBMIxFct += "  else if ( " + (String) arg.get (i) + " >= " +
                              Integer.toString (((Integer) section.getMap().get (j)).intValue());

        cTemplateBMIxFct += " )\n";
        // The multiplier 1 << startbit shifts position j to the section's start bit; for start bit
        // 3, position 2 adds 2*8 = 16.
        cTemplateBMIxFct += "    bmi += " + Integer.toString (j) + "*" +
                            Integer.toString (1 << section.getStartbit()) +
                            ";\n";
      }
      cTemplateBMIxFct += "\n";
    }

    // The bits above the index sections hold the prefix
    cTemplateBMIxFct += "  bmi += " + Integer.toString (prefix << prefixBitOffset) + ";\n";

    cTemplateBMIxFct += "  return bmi;\n}";

    return cTemplateBMIxFct;
  }



  /**
   * Changes no stored value and yields no undo; it only decides which setters are accepted and
   * whether mass setters rescale decelerations.
   */
  public final void setEntryMode (EntryModes newMode)
  {
    entryMode = newMode;
  }

  public final EntryModes getEntryMode()
  {
    return entryMode;
  }

  
  /**
   * Accepts 0 or more; an equal value gives NOT_CHANGED without undo. The undo object is built
   * from this before the field is overwritten. The 16-bit limit on prefix bits is checked only
   * later, in createBrakeModels.
   */
  public final EditReturn setTrainModelPrefix (int prefix)
  {
    if (prefix < 0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Prefix must be >= 0. Value not changed.", null);
    }

    if (prefix == this.prefix)
      return new EditReturn (Editcodes.NOT_CHANGED, "", null);

    TrainModelPrefixUndo undoObj = new TrainModelPrefixUndo (this);

    this.prefix = prefix;

    setChanged();
    declareValuesInvalid();

    return new EditReturn (Editcodes.CHANGED, "", undoObj);
  }


  public final int getTrainModelPrefix()
  {
    return prefix;
  }


  /**
   * Mass in kg, accepted in (10000, 10000000]. In BRAKE_FORCES mode brake forces are kept by
   * multiplying decelerations and deviations by old total mass over new total mass, with rotMass
   * counted in both. Example: a total of 200000 kg at 1.0 m/s² (200000 N), raised to a total of
   * 400000 kg, gives factor 0.5 and 0.5 m/s².
   */
  @Override
  public final EditReturn setTrainMass (double mass)
  {
    // The range checks come first, so an invalid mass never reaches the superclass.
    double oldTotalMass = getTrainMass() + rotMass;

    if (mass <= 10000.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Train mass must be > 10 metric tons.", null);
    }

    if (mass > 10000000.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Train mass must be < 10000 metric tons.", null);
    }

    // Any superclass result other than CHANGED is passed on as it is, so scaling happens only
    // after a real mass change.
    EditReturn ret = super.setTrainMass (mass);
    if (ret.code != Editcodes.CHANGED)
      return ret;


    if (entryMode == EntryModes.BRAKE_FORCES)
    {
      double factor = oldTotalMass / (mass + rotMass);
      boolean decelError = ! scaleDecelerations (factor);

      if (decelError)
      {
	return new EditReturn (Editcodes.OP_NOT_POSS,
	  "Error: Brake force would result in deceleration > " +
	  Double.toString (5.0) + ". Value not changed.", null);
      }
    }


    declareValuesInvalid();

    return ret;
  }



  /**
   * Rotating mass accepted in [1000, 1000000] kg; the BRAKE_FORCES rescale uses the same
   * total-mass ratio with the train mass held fixed. Example: train mass 300000 kg and rotating
   * mass raised from 20000 to 40000 kg give factor 320000 / 340000 ≈ 0.941.
   */
  @Override
  public final EditReturn setRotMass (double mass)
  {
    double oldRotMass = rotMass;

    if (mass < 1000.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Rotating train mass must be >= 1 tons.", null);
    }

    if (mass > 1000000.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Train rotating mass must be < 1000 tons.", null);
    }

    EditReturn ret = super.setRotMass (mass);
    if (ret.code != Editcodes.CHANGED)
      return ret;


    if (entryMode == EntryModes.BRAKE_FORCES)
    {
      double factor = (getTrainMass() + oldRotMass) / (getTrainMass() + mass);
      boolean decelError = ! scaleDecelerations (factor);

      if (decelError)
      {
	return new EditReturn (Editcodes.OP_NOT_POSS,
	  "Error: Brake force would result in deceleration > " +
	  Double.toString (5.0) + ". Value not changed.", null);
      }
    }


    declareValuesInvalid();

    return ret;
  }



  /**
   * Checks run as mode, lower bound, upper bound, then index, so a bad value with a bad index
   * reports the value error.
   */
  public final EditReturn setAD (int idx, double decel)
  {
    if (entryMode != EntryModes.DECELERATION)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Deceleration can be set only in display mode DECELERATION.", null);
    }

    if (decel < 0.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Deceleration must be >= 0 m/s\u00b2. Value not changed.", null);
    }

    if (decel > 5.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Deceleration must be < " + Double.toString (5.0) + " m/s\u00b2. Value not changed.", null);
    }

    if (idx < 0 || idx >= 7)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
        "Error: Index out of range. Value not changed.", null);
    }

    // Exact double comparison: only an identical value counts as unchanged and produces no undo
    // object.
    if (decel == decelerations[ idx ])
      return new EditReturn (Editcodes.NOT_CHANGED, "", null);

    // The undo object receives the old value and index before the array entry is overwritten.
    FixTrainUndo undoObj = new FixTrainUndo
      (this, FieldKind.DECELERATION, decelerations[ idx ], idx);

    decelerations[ idx ] = decel;

    setChanged();
    declareValuesInvalid();

    return new EditReturn (Editcodes.CHANGED, "", undoObj);
  }


  public final double getAD (int idx)
  {
    return decelerations[ idx ];
  }


  /**
   * Unlike the deceleration setters there is no entry mode check, so kwet can be edited in both
   * modes; range is [0, 1].
   */
  public final EditReturn setKwet (int idx, double kwet)
  {
    if (kwet < 0.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Kwet must be >= 0. Value not changed.", null);
    }

    if (kwet > 1.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Kwet must be <= 1. Value not changed.", null);
    }

    if (idx < 0 || idx >= 7)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Index out of range. Value not changed.", null);
    }

    if (kwet == kwets[ idx ])
      return new EditReturn (Editcodes.NOT_CHANGED, "", null);

    FixTrainUndo undoObj = new FixTrainUndo(this, FieldKind.KWET, kwets[ idx ], idx);

    kwets[ idx ] = kwet;

    setChanged();
    declareValuesInvalid();

    return new EditReturn (Editcodes.CHANGED, "", undoObj);
  }


  public final double getKwet (int idx)
  {
    return kwets[ idx ];
  }


  /**
   * Same rule order and undo handling as setAD, writing to decelStddevs.
   */
  public final EditReturn setADsigma (int idx, double sigma)
  {
    if (entryMode != EntryModes.DECELERATION)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Deceleration standard deviation can be set only" +
        " in display mode DECELERATION.", null);
    }

    if (sigma < 0.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Deceleration standard deviation must be >= 0 m/s\u00b2." +
        " Value not changed.", null);
    }

    if (sigma > 5.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Deceleration standard deviation must be < " +
        Double.toString (5.0) + " m/s\u00b2. Value not changed.", null);
    }

    if (idx < 0 || idx >= 7)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
        "Error: Index out of range. Value not changed.", null);
    }

    if (sigma == decelStddevs[ idx ])
      return new EditReturn (Editcodes.NOT_CHANGED, "", null);

    FixTrainUndo undoObj = new FixTrainUndo
      (this, FieldKind.DECEL_STDDEV, decelStddevs[ idx ], idx);

    decelStddevs[ idx ] = sigma;
    setChanged();
    declareValuesInvalid();

    return new EditReturn (Editcodes.CHANGED, "", undoObj);
  }


  public final double getADsigma (int idx)
  {
    return decelStddevs[ idx ];
  }


  /**
   * Takes a force in N and stores the deceleration force / (train mass + rotMass); e.g. 300000 N
   * on 250000 kg plus 50000 kg stores 1.0 m/s². The 5.0 limit applies to that derived value, so
   * the largest accepted force grows with mass.
   */
  public final EditReturn setBF (int idx, double bf)
  {
    if (entryMode != EntryModes.BRAKE_FORCES)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Brake force can be set only in data entry mode BRAKE_FORCE.", null);
    }

    if (bf < 0.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Brake force must be >= 0 N. Value not changed.", null);
    }

    if (idx < 0 || idx >= 7)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
        "Error: Index out of range. Value not changed.", null);
    }

    double decel = bf / (getTrainMass() + rotMass);
    if (decel > 5.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Brake force would result in deceleration > " +
	Double.toString (5.0) + ". Value not changed.", null);
    }

    if (decel == decelerations[ idx ])
      return new EditReturn (Editcodes.NOT_CHANGED, "", null);

    FixTrainUndo undoObj = new FixTrainUndo (this, FieldKind.DECELERATION, decelerations[ idx ], idx);

    decelerations[ idx ] = decel;

    setChanged();
    declareValuesInvalid();

    return new EditReturn (Editcodes.CHANGED, "", undoObj);
  }


  /**
   * Converts back with the current total mass, so after a mass change in DECELERATION mode the
   * reported force changes while the stored deceleration stays.
   */
  public final double getBF (int idx)
  {
    return decelerations[ idx ] * (getTrainMass() + rotMass);
  }


  /**
   * Same conversion as setBF, applied to the deviation and stored in decelStddevs.
   */
  public final EditReturn setBFsigma (int idx, double sigma)
  {
    if (entryMode != EntryModes.BRAKE_FORCES)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Brake force standard deviation can be set only" +
        " in data entry mode BRAKE_FORCE.", null);
    }

    if (sigma < 0.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Brake force standard deviation must be >= 0 kN." +
        " Value not changed.", null);
    }

    if (idx < 0 || idx >= 7)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
        "Error: Index out of range. Value not changed.", null);
    }

    double decelSigma = sigma / (getTrainMass() + rotMass);
    if (decelSigma > 5.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Brake force standard deviation would result in deceleration" +
        " standard deviation > " + Double.toString (5.0) +
        ". Value not changed.", null);
    }

    if (decelSigma == decelStddevs[ idx ])
      return new EditReturn (Editcodes.NOT_CHANGED, "", null);

    FixTrainUndo undoObj = new FixTrainUndo
      (this, FieldKind.DECEL_STDDEV, decelStddevs[ idx ], idx);

    decelStddevs[ idx ] = decelSigma;
    setChanged();
    declareValuesInvalid();

    return new EditReturn (Editcodes.CHANGED, "", undoObj);
  }


  public final double getBFsigma (int idx)
  {
    return decelStddevs[ idx ] * (getTrainMass() + rotMass);
  }


  /**
   * Only a lower bound and no mode check; the undo object carries no index because this is a
   * single value.
   */
  public final EditReturn setTEBbuildupSigma (double sigma)
  {
    if (sigma < 0.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Build up time standard deviation must be >= 0 s." +
        " Value not changed.", null);
    }

    if (sigma == buildupStddev)
      return new EditReturn (Editcodes.NOT_CHANGED, "", null);

    FixTrainUndo undoObj = new FixTrainUndo (this, FieldKind.BUILDUP_STDDEV, buildupStddev);

    buildupStddev = sigma;

    setChanged();
    declareValuesInvalid();

    return new EditReturn (Editcodes.CHANGED, "", undoObj);
  }


  public final double getTEBbuildupSigma()
  {
    return buildupStddev;
  }


  /**
   * Service brake table: accepted only in DECELERATION mode, with no brake-force counterpart, and
   * never touched by scaleDecelerations.
   */
  public final EditReturn setAD_SB (int idx, double decel)
  {
    if (entryMode != EntryModes.DECELERATION)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Deceleration can be set only in display mode DECELERATION.", null);
    }

    if (decel < 0.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Deceleration must be >= 0 m/s\u00b2. Value not changed.", null);
    }

    if (decel > 5.0)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
	"Error: Deceleration must be < " + Double.toString (5.0) +
	" m/s\u00b2. Value not changed.", null);
    }

    if (idx < 0 || idx >= 7)
    {
      return new EditReturn (Editcodes.OP_NOT_POSS,
        "Error: Index out of range. Value not changed.", null);
    }

    if (decel == sbDecelerations[ idx ])
      return new EditReturn (Editcodes.NOT_CHANGED, "", null);

    FixTrainUndo undoObj = new FixTrainUndo (this, FieldKind.SB_DECELERATION, sbDecelerations[ idx ], idx);

    sbDecelerations[ idx ] = decel;
    setChanged();
    declareValuesInvalid();

    return new EditReturn (Editcodes.CHANGED, "", undoObj);
  }


  public final double getAD_SB (int idx)
  {
    return sbDecelerations[ idx ];
  }


  /**
   * A null argument creates a default BrakeFailureModel. The model's project is set to this and
   * its name made unique before insertion, so a second "Brake" becomes "Brake_1". An idx outside
   * 0..size-1 appends, which the one-argument overload uses with -1.
   */
  public final EditReturn addBrakeComponentModel (BrakeFailureModel bf, int idx)
  {
    if (bf == null)
      bf = new BrakeFailureModel (this);

    bf.project = this;

    String modelName = getUniqueBFMName (bf.name);
    bf.name = modelName;

    RemoveBrakeComponentUndo undoObj = new RemoveBrakeComponentUndo (this, bf);

    if (idx >= 0 && idx < brakeFailureModels.size())
      brakeFailureModels.add (idx, bf);
    else
      brakeFailureModels.add (bf);

    setChanged();
    declareValuesInvalid();

    return new EditReturn (Editcodes.CHANGED, "", undoObj);
  }

  public final EditReturn addBrakeComponentModel (BrakeFailureModel bf)
  {
    return addBrakeComponentModel (bf, -1);
  }


  /**
   * A model not in the list gives NOT_CHANGED with a message; a model that another model lists
   * among its inclusions gives OP_NOT_POSS and stays in the list.
   */
  public final EditReturn removeBrakeComponentModel (BrakeFailureModel brakeComponent)
  {
    if (! brakeFailureModels.contains (brakeComponent))
    {
      return new EditReturn (Editcodes.NOT_CHANGED,
        "Brake failure model not found in list.", null);
    }
    else
    {
      // Refuse if another model includes this one
      for (Iterator it = brakeFailureModels.iterator(); it.hasNext(); )
      {
        BrakeFailureModel other = (BrakeFailureModel) it.next();
        if (brakeComponent == other)
          continue;

        if (other.isInInclusions (brakeComponent))
        {
          return new EditReturn (Editcodes.OP_NOT_POSS,
            "Brake failure model included in another. Delete inclusion first.", null);
        }
      }

      BrakeComponentUndo undoObj = new BrakeComponentUndo (this, brakeComponent);

      brakeFailureModels.remove (brakeComponent);
      setChanged();
      declareValuesInvalid();

      return new EditReturn (Editcodes.CHANGED, "", undoObj);
    }
  }



  /**
   * Linear search by exact, case-sensitive name; returns the first match or null. The readers use
   * it to reject duplicate names.
   */
  public final BrakeFailureModel getBrakeComponentModel (String name)
  {
    for (Iterator it = brakeFailureModels.iterator(); it.hasNext(); )
    {
      BrakeFailureModel bf = (BrakeFailureModel) it.next();
      if (bf.getName().equals (name))
        return bf;
    }

    return null;
  }


  /**
   * An index out of range returns null instead of throwing.
   */
  public final BrakeFailureModel getBrakeComponentModel (int idx)
  {
    if (idx < 0 || idx >= brakeFailureModels.size())
      return null;

    return (BrakeFailureModel) brakeFailureModels.get (idx);
  }

  public final int getNBrakeComponentsModels()
  {
    if (brakeFailureModels == null)
      return 0;
    else
      return brakeFailureModels.size();
  }

  public final int getBrakeComponentModelIdx (BrakeFailureModel bf)
  {
    return brakeFailureModels.indexOf (bf);
  }

  /**
   * Returns a new list of names in natural String order; the model list order, which fixes bit
   * positions, is left unchanged.
   */
  public final ArrayList getSortedBrakeFailureNamesList()
  {
    ArrayList names;

    names = new ArrayList (brakeFailureModels.size());

    for (Iterator it = brakeFailureModels.iterator(); it.hasNext(); )
    {
      BrakeFailureModel bf = (BrakeFailureModel) it.next();
      names.add (bf.getName());
    }

    Collections.sort (names);
    return names;
  }


  /**
   * Counts the generated brake models in the inherited brakeModels list, not the component models;
   * 0 when that list is null.
   */
  @Override
  public final int getNBrakeModels()
  {
    if (brakeModels == null)
      return 0;
    else
      return brakeModels.size();
  }


  /**
   * Example: with "Brake" and "Brake_1" taken, "Brake" becomes "Brake_2"; a free proposal is
   * returned unchanged.
   */
  public final String getUniqueBFMName (String proposal)
  {
    if (isUniqueBFMName (proposal))
      return proposal;

    String newname = proposal + "_";
    int idx = 1;
    while (! isUniqueBFMName (newname + Integer.toString (idx)))
      ++idx;

    return newname + Integer.toString (idx);
  }


  public final boolean isUniqueBFMName (String name)
  {
    Iterator it = brakeFailureModels.iterator();
    while (it.hasNext())
    {
      BrakeFailureModel bf = (BrakeFailureModel) it.next();
      if (bf.getName().equals (name))
        return false;
    }

    return true;
  }


  /**
   * Copies the generated brake models into an array of exact size; null when the list itself is
   * null.
   */
  public final FixBrakeModelBL3[] getBrakeModels()
  {
    if (brakeModels == null)
      return null;

    FixBrakeModelBL3[] brakemodels = new FixBrakeModelBL3 [brakeModels.size()];

    return (FixBrakeModelBL3[]) brakeModels.toArray (brakemodels);
  }


  /**
   * Runs three steps: updatePfd on every component model, a bit section for each model in list
   * order, then one new FixBrakeModelComb per state combination, replacing the old contents of
   * brakeModels. Returns -4 if a model includes one not placed before it, -5 if the prefix bits
   * pass bit 15, otherwise the number of models created: the product of all map sizes, at least 1.
   */
  public final int createBrakeModels (ProgressMonitor pm)
  {
    pm.createSublevel ("Create brake models...", 2);
    pm.nextTask ("Calculate failure probabilities ...");

    Iterator it = brakeFailureModels.iterator();
    while (it.hasNext())
    {
      BrakeFailureModel bf = (BrakeFailureModel) it.next();
      bf.updatePfd();
    }

    pm.nextTask ("Create brake models ...");

    /////////////////////// GENERATE INDEX MAPS FOR BRAKE COMPONENT MODELS \\\\\\\\\\\\\\\\\\\\\\\\\\\\
    int lastBit = 0;

    for (int i = 0; i < brakeFailureModels.size(); i++)
    {
      BrakeFailureModel bf = (BrakeFailureModel) brakeFailureModels.get (i);

      // Check sequence of inclusions
      boolean sequenceOK = true;

      for (Iterator it2 = bf.includedFailures.iterator(); it2.hasNext(); )
      {
        BrakeFailureModel failureModel = (BrakeFailureModel) it2.next();
        // indexOf gives -1 for an included model that is not in the list, and -1 passes this
        // check.
        if (brakeFailureModels.indexOf (failureModel) >= i)
        {
          // The index of the included model is larger or equal
          sequenceOK = false;
          break;
        }
      }

      if (! sequenceOK)
      {
        TextOutput.addText ("Sequence of inclusions is not correct. Cannot calculate.",
                            TextCategories.Error);
        pm.finishLevel();
        return -4;
      }
      
      // Is included alone?
      boolean isIncludedAlone = isIncludedAlone (bf);

      // A state counts unless its getState value is 0 and the model is included alone; e.g. states
      // [0, 2, 5] need 2 slots when the model is included alone, otherwise 3.
      int nStatesNeeded = 0;
      for (int j = 0; j < bf.getNStates(); j++)
      {
        // if state != floating and was not distinguished by a submodule
        if ((Integer) bf.getState (j) != 0 || ! isIncludedAlone)
          ++nStatesNeeded;
      }


      int nbits;

      // At least one bit, even for a single state; e.g. 9 needed states give highestSetBit(8) = 3,
      // so 4 bits.
      if (nStatesNeeded <= 2)
        nbits = 1;
      else
        // 6 -> 3; 5 -> 3; 4 -> 2; 3 -> 2
        nbits = highestSetBit (nStatesNeeded - 1) + 1;

      // Holds the destinguishedStates entries of the kept states in state order; its size bounds
      // the positions enumerated for this model below.
      ArrayList states = new ArrayList (nStatesNeeded);

      // must ignore npr state of a submodel which was already distinguished.
      for (int state = 0; state < bf.getNStates(); state++)
      {
        // if state != floating and was not distinguished by a submodel
        if ((Integer) bf.getState (state) != 0 || ! isIncludedAlone)
        {
          Integer prio = (Integer) bf.destinguishedStates.get (state);
          states.add (prio);
        }
      }

      // Sections are packed upward from bit 0; e.g. models needing 2 and 1 bits start at bits 0
      // and 2, leaving prefixBitOffset at 3.
      bf.indexSection = new BrakeModelIndexSection (lastBit, nbits, states);
      lastBit += nbits;
    }
    // End of generating index maps

    prefixBitOffset = lastBit;
    // Only the shifted prefix is tested. Example: offset 3 and prefix 5 give 40, highest bit 5,
    // which is accepted; with prefix 0 the value is 0 and the test passes.
    int reservedBits = highestSetBit (prefix << prefixBitOffset);
    if (reservedBits > 15)
    {
      TextOutput.addText ("Error: BMI and prefix exceed 16 bit boundary.",
                          TextCategories.Error);
      pm.finishLevel();
      return -5;
    }

    pm.setTaskProgress (0.3);

    /////////////////////// CREATE BRAKE MODELS \\\\\\\\\\\\\\\\\\\\\\\\\\\\

    int[] stateNums = new int [brakeFailureModels.size()];
    Iterator it2;

    for (int i = 0; i < brakeFailureModels.size(); i++)
      stateNums[ i ] = 0;

    // stateNums is a mixed-radix counter: position 0 counts fastest and each position wraps at its
    // map size. With map sizes [3, 2] it visits (0,0), (1,0), (2,0), (0,1), (1,1), (2,1); the next
    // carry runs past the last position and the method returns 6.
    int modelIndex = 0;
    int index;

    int nModels = 1;
    for (it2 = brakeFailureModels.iterator(); it2.hasNext(); )
    {
      BrakeFailureModel bf = (BrakeFailureModel) it2.next();
      nModels = nModels * bf.indexSection.getMap().size();
    }

    brakeModels.clear();

    while (true) // Exits by return once all state combinations are done
    {
      // Each index starts from the prefix in the high bits and ORs in every model's section bits
      // for its current position.
      index = prefix << prefixBitOffset;

      for (int i = 0; i < stateNums.length; i++)
      {
        BrakeFailureModel bf = (BrakeFailureModel) brakeFailureModels.get (i);

        // Zu jeder Bremskomponente State einzeln auflisten.
        int state = stateNums[ i ];
        index |= bf.indexSection.getBrakeModelIndexSectionBits (state);
      }

      FixBrakeModelBL3 newBrakeModel = new FixBrakeModelComb (this, index, true);
      brakeModels.add (newBrakeModel);

      // With no component models the body runs once and yields a single model whose index is the
      // prefix alone.
      if (stateNums.length == 0)
      {
        pm.finishLevel();
        declareValuesValid();
        return brakeModels.size();
      }

      stateNums[ 0 ] += 1;
      if (stateNums[ 0 ] >= ((BrakeFailureModel) brakeFailureModels.get (0)).indexSection.getMap().size())
      {
        // Count sequentially with the next failure state.
        do
        {
          modelIndex++;

          if (modelIndex >= brakeFailureModels.size())
            break;

          stateNums[ modelIndex ] += 1;

        } while (stateNums[ modelIndex ] >=
                 ((BrakeFailureModel) brakeFailureModels.get (modelIndex)).indexSection.getMap().size());

        if (modelIndex >= brakeFailureModels.size()) // Fertig.
        {
          pm.finishLevel();
          declareValuesValid();
          return brakeModels.size();
        }

        // After a carry, all lower positions restart at 0, and modelIndex is reset so that the
        // next carry search starts again from position 1.
        for (int i = 0; i < modelIndex; i++)
          stateNums[ i ] = 0;

        modelIndex = 0;
      } // End if countup of most left state
    }
  }


  /**
   * True when some model's inclusion list holds exactly this one model; a model included only
   * together with others, or not included at all, gets false and keeps its 0 states as separate
   * positions.
   */
  public final boolean isIncludedAlone (BrakeFailureModel bf)
  {
    Iterator it = brakeFailureModels.iterator();
    while (it.hasNext())
    {
      BrakeFailureModel includingBF = (BrakeFailureModel) it.next();
      if (includingBF.includedFailures.size() == 1 &&
          includingBF.includedFailures.contains (bf))
      {
        // This failure model is solely included by at least one other, so don't distinguish its states.
        // It is reflected in the non-distinguished states of models including this failure model.
        return true;
      }
    }
    return false;
  }


  /**
   * Scans from bit 31 downward and returns the first set position, or 0 when no bit is set, so
   * both 0 and 1 give 0. The arithmetic right shift keeps the upper mask bits set, which does no
   * harm because those bits were already found clear in number.
   */
  private static int highestSetBit (int number)
  {
    int mask = 0x80000000;
    int i = 31;
    do
    {
      if ((number & mask) != 0)
        return i;
      
      mask = mask >> 1;

    } while (--i >= 0);

    return 0;
  }


  /**
   * All seven scaled decelerations are checked against 5.0 before either member array is replaced,
   * so a false return leaves both arrays as they were. The D_AD arrays of the component models are
   * scaled only after that check; the scaled deviations are not range checked.
   */
  private boolean scaleDecelerations (double factor) // returns whether successful
  {
    // Need temporary array because if an unsuccessful attempt is made,
    // AD is already changed for default model.

    double[] localAd = new double [7];
    double[] localSigma = new double [7];

    for (int idx = 0; idx < 7; idx++)
    {
      localAd[ idx ] = decelerations[ idx ] * factor;
      localSigma[ idx ] = decelStddevs[ idx ] * factor;

      if (localAd[ idx ] > 5.0)
        return false;
    }

    decelerations = localAd;
    decelStddevs = localSigma;

    // Also scale D_AD in individual models
    for (Iterator it = brakeFailureModels.iterator(); it.hasNext(); )
    {
      BrakeFailureModel bf = (BrakeFailureModel) it.next();
      for (int i = 0; i < 7; i++)
        bf.D_AD[ i ] *= factor;
    }

    return true;
  }


  @Override
  public final boolean initForCalculation (ProgressMonitor pm, NationalValuesBL3 nationalValues)
  {
    // The superclass preparation runs even when pm is null; a monitor is required afterwards
    // because createBrakeModels reports progress through it.
    super.initForCalculation (pm, nationalValues);

    if (pm == null)
      return false;

    // True only when at least one brake model was created; the -4 and -5 error returns give false.
    if (createBrakeModels (pm) > 0)
      return true;
    else
      return false;
  }


  /**
   * DECELERATION accepts setAD, setADsigma and setAD_SB. BRAKE_FORCES accepts setBF and setBFsigma
   * and makes setTrainMass and setRotMass rescale the decelerations.
   */
  public enum EntryModes
  {
    DECELERATION,
    BRAKE_FORCES;
  }

}
