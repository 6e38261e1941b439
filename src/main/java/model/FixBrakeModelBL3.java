/*
 * Holds one fixed brake model: seven per-speed-index nominal emergency decelerations, a 7×10 K_dry
 * table indexed by speed and EBCL, ten EBCL build-up factors, seven K_wet factors, and the service
 * brake decelerations and build-up time. A model is built with defaults from its owning train
 * model, copied from another model, or read from a namespaced XML element by loadFixBrakeModel.
 * toXMLElement writes it back in the same layout. Each edit setter validates its input, records
 * the old value in a BrakeModelUndo, overwrites the value and flags the train model as changed.
 * The getters combine the tables into dry and safe decelerations and EBCL-scaled build-up times.
 * headingsString and toString give a matching semicolon-separated header and data row.
 */
package model;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import org.jdom2.Element;
import org.jdom2.Namespace;

import presenter.Presenter;

public class FixBrakeModelBL3
{

   /**
    * Every element this class writes is created in this namespace, and the loader looks up
    * children only in it, so elements without the prefix bound to this URI are not found.
    */
   public static final Namespace FIXBMNS = Namespace.getNamespace("fixbm", "https://www.etcs-tools.example/etcs/xml/fixbrakemodel");
   /**
    * Holds the namespace URI followed by its schema document, separated by a space, which is the
    * pair form an xsi:schemaLocation value uses.
    */
   public static final String BrakemodelXsdLoc = "https://www.etcs-tools.example/etcs/xml/fixbrakemodel https://www.etcs-tools.example/etcs/xml/fixbrakemodel.xsd";

   private static DecimalFormat threeDecimalFormat;
   static
   {
      // The pattern gives at least one integer digit and exactly three decimals, so 1.5 formats as
      // "1.500" and 0.25 as "0.250".
      threeDecimalFormat = new DecimalFormat();
      threeDecimalFormat.applyPattern("###0.000");
      DecimalFormatSymbols fs = new DecimalFormatSymbols();
      // The separator is forced to '.', so the output does not depend on the default locale, which
      // could otherwise give a comma.
      fs.setDecimalSeparator('.');
      threeDecimalFormat.setDecimalFormatSymbols(fs);
   }

   /**
    * Has ten entries, from 0.5 at index 0 down to 1e-9 at index 9, and the index is the ebcl index
    * used in the second dimension of K_dry and in K_T_EB_build_up.
    */
   public static final double[] EBCL_LIMITS = new double[] { 0.5, 0.1, 0.01, 0.001, 0.0001, 0.00001, 0.000001, 0.0000001, 0.00000001, 0.000000001 };

   /**
    * Written and read as the "bmi" attribute; the loader rejects a missing or negative value.
    */
   public final int brakemodelindex;
   /**
    * Nominal EB deceleration in m/s^2 per speed index
    */
   public final double[] AD_nom = new double[7];
   /**
    * Value of K_dry per speed index for ebcl 0.5, 0.1, 0.01, 0.001, 0.0001, 0.00001, 0.000001, 0.0000001, 0.00000001, 0.000000001
    */
   public final double[][] K_dry = new double[7][10];
   /**
    * Nominal EB build-up time in seconds; getT_EB_build_up scales it by the K_T_EB_build_up factor
    * of an EBCL.
    */
   public double T_EB_nom;
   /**
    * Factor / multiplier for EB build up time
    */
   public final double[] K_T_EB_build_up = new double[10];
   /**
    * Factor to evaluate the EB deceleration in wet conditions from the EB deceleration in dry conditions
    */
   public final double[] K_wet = new double[7];

   // ------------------

   /**
    * Service brake deceleration in m/s^2 per speed index
    */
   public final double[] A_brake_service = new double[7];

   /**
    * Service brake build-up time in seconds; setT_SB accepts only values in (0, 100].
    */
   public double T_brake_service;

   // ---------------------------------;

   protected final TrainModel trainmodel;

   /** Creates a brake model with default values */
   public FixBrakeModelBL3(FixTrainModel trainmodel, int brakemodelindex)
   {
      // K_dry and K_T_EB_build_up default to 1 below, so the EB tables start as pure nominal
      // values. AD_nom, K_wet and A_brake_service keep Java's zero defaults until they are edited
      // or loaded.
      this.trainmodel = trainmodel;
      this.brakemodelindex = brakemodelindex;
      // --- default values:
      for (int i = 0; i < 7; i++)
         for (int j = 0; j < 10; j++)
            K_dry[i][j] = 1;
      // Both build-up times are taken from the owning train model when the model is created; they
      // are not kept in sync with it later.
      T_EB_nom = trainmodel.T_EB_build_up_tm;
      for (int i = 0; i < 10; i++)
         K_T_EB_build_up[i] = 1;

      // --- default service brake:
      T_brake_service = trainmodel.T_SB_build_up_tm;
   }

   /** Creates a copy of the given brake model */
   public FixBrakeModelBL3(FixTrainModel trainmodel, int brakemodelindex, FixBrakeModelBL3 bm)
   {
      // The owner and the index come from the arguments, not from bm, so a copy can be attached to
      // another train model or slot.
      this.trainmodel = trainmodel;
      this.brakemodelindex = brakemodelindex;
      // --- copy values
      System.arraycopy(bm.AD_nom, 0, this.AD_nom, 0, 7);
      this.T_EB_nom = bm.T_EB_nom;
      // K_dry is an array of rows, so each row is copied on its own; copying only the outer array
      // would leave the copy sharing rows with bm, and edits to one would show in the other.
      for (int i = 0; i < 7; i++)
         System.arraycopy(bm.K_dry[i], 0, this.K_dry[i], 0, 10);
      System.arraycopy(bm.K_T_EB_build_up, 0, this.K_T_EB_build_up, 0, 10);

      System.arraycopy(bm.K_wet, 0, this.K_wet, 0, 7);

      System.arraycopy(bm.A_brake_service, 0, this.A_brake_service, 0, 7);
      this.T_brake_service = bm.T_brake_service;
   }

   /** Creates a brake model from the given values */
   private FixBrakeModelBL3(FixTrainModel trainmodel, int brakemodelindex, double[] AdNom, double[][] Kdry, double Tebnom, double[] ktebbuild, double[] Kwet, double[] Absborm,
                            double Tabsbo)
   {
      // Used only by the loader. Each array argument must hold at least as many entries as are
      // copied (7 or 10, and Kdry 7 rows of 10), otherwise arraycopy throws.
      this.trainmodel = trainmodel;
      this.brakemodelindex = brakemodelindex;
      // ---
      System.arraycopy(AdNom, 0, this.AD_nom, 0, 7);
      this.T_EB_nom = Tebnom;

      for (int i = 0; i < 7; i++)
         System.arraycopy(Kdry[i], 0, this.K_dry[i], 0, 10);
      System.arraycopy(ktebbuild, 0, this.K_T_EB_build_up, 0, 10);

      System.arraycopy(Kwet, 0, this.K_wet, 0, 7);

      System.arraycopy(Absborm, 0, this.A_brake_service, 0, 7);
      this.T_brake_service = Tabsbo;
   }

   /**
    * Returns null as soon as any required attribute or child is missing, or any list has the wrong
    * count, so a partly valid element gives no model at all. It builds through the private
    * constructor and not the setters, so no undo entry is made and setChanged is not called.
    */
   protected static FixBrakeModelBL3 loadFixBrakeModel(FixTrainModel tm, Element e)
   {
      double[] vAD_nom = new double[7];
      double[][] vK_dry = new double[7][10];
      double[] vK_T_EB_build_up = new double[10];
      double[] vK_Kwet = new double[7];
      double[] vA_brake_service = new double[7];

      double vT_EB_nom, vT_brake_service;

      String bmi_s = e.getAttributeValue("bmi");
      if (bmi_s == null)
         return null;
      // A bmi that does not convert to a non-negative integer rejects the element, because the
      // index must be usable as a slot number.
      int vbmi = Conversions.string2integer(bmi_s, -1);
      if (vbmi < 0)
         return null;

      Element neE;
      if ((neE = e.getChild("nomEBDecelerations", FIXBMNS)) == null)
         return null;
      List<Element> aEBs = neE.getChildren("aEB", FIXBMNS);
      // Exactly seven aEB children are required, one per speed index, and they are assigned in
      // document order.
      if (aEBs.size() != 7)
         return null;
      for (int i = 0; i < 7; i++)
         vAD_nom[i] = Conversions.string2double(aEBs.get(i).getText(), 0);

      if ((neE = e.getChild("T_EB_buildup_nom", FIXBMNS)) == null)
         return null;
      vT_EB_nom = Conversions.string2double(neE.getText(), 100);

      List<Element> ebclss = e.getChildren("ebclSection", FIXBMNS);
      // Exactly ten ebclSection children are needed. Each section is stored by its own "ebcl"
      // attribute, not by its position in the document.
      if (ebclss.size() != 10)
         return null;
      for (Element ebcl_s : ebclss)
      {
         String ebcl_ss = ebcl_s.getAttributeValue("ebcl");
         if (ebcl_ss == null)
            return null;
         int ebcl = Conversions.string2integer(ebcl_ss, -1);
         // The attribute must lie in 0..9 to index the second dimension of the K_dry table and
         // K_T_EB_build_up.
         if (ebcl < 0 || ebcl >= 10)
            return null;
         List<Element> kdryli = ebcl_s.getChildren("kdryRst", FIXBMNS);
         if (kdryli.size() != 7)
            return null;
         // Each section fills one column of the table: the i-th kdryRst goes to speed index i at
         // this EBCL, so vK_dry[3][ebcl] comes from the fourth kdryRst.
         for (int i = 0; i < 7; i++)
            vK_dry[i][ebcl] = Conversions.string2double(kdryli.get(i).getText(), 0);
         if ((neE = ebcl_s.getChild("k_EB_buildup", FIXBMNS)) == null)
            return null;
         vK_T_EB_build_up[ebcl] = Conversions.string2double(neE.getText(), -1);
         // Unlike the other numbers, the build-up factor is checked after conversion, and a result
         // below zero rejects the whole model.
         if (vK_T_EB_build_up[ebcl] < 0)
            return null;
      }

      if ((neE = e.getChild("KwetRstValues", FIXBMNS)) == null)
         return null;
      List<Element> aKwetl = neE.getChildren("kwetRst", FIXBMNS);
      // K_wet and the service brake decelerations also need exactly seven children each, one per
      // speed index.
      if (aKwetl.size() != 7)
         return null;
      for (int i = 0; i < 7; i++)
         vK_Kwet[i] = Conversions.string2double(aKwetl.get(i).getText(), 0);

      if ((neE = e.getChild("SBDecelerations", FIXBMNS)) == null)
         return null;
      List<Element> aSBl = neE.getChildren("aSB", FIXBMNS);
      if (aSBl.size() != 7)
         return null;
      for (int i = 0; i < 7; i++)
         vA_brake_service[i] = Conversions.string2double(aSBl.get(i).getText(), 0);
      if ((neE = e.getChild("T_SB_buildup", FIXBMNS)) == null)
         return null;
      vT_brake_service = Conversions.string2double(neE.getText(), 100);

      return new FixBrakeModelBL3(tm, vbmi, vAD_nom, vK_dry, vT_EB_nom, vK_T_EB_build_up, vK_Kwet, vA_brake_service, vT_brake_service);

   }

   public Element toXMLElement()
   {
      // A FixBrakeModel has attributes:
      // bmi: Brake model index;
      // Contains subelements:
      // An element "nomEBDecelerations". Attributes: none. Contents: 7 Elements "aEB".
      // An element for each ebcl, containing:
      // * The ebcl in an attribute "ebcl" of the ebcl section
      // * 7 Elements "kdryRst" and an element "k_EB_buildup".
      Element fbmE = new Element("FixBrakeModel", FIXBMNS);
      // The brake model index is written as a decimal integer, the form the loader reads back
      // through the bmi attribute.
      fbmE.setAttribute("bmi", Integer.toString(this.brakemodelindex));
      Element neE = new Element("nomEBDecelerations", FIXBMNS);
      for (int i = 0; i < 7; i++)
      {
         Element ns = new Element("aEB", FIXBMNS);
         ns.setText(Presenter.NoExpFormat_1_3.format(AD_nom[i]));
         neE.addContent(ns);
      }
      fbmE.addContent(neE);
      neE = new Element("T_EB_buildup_nom", FIXBMNS);
      neE.setText(Presenter.NoExpFormat_1_3.format(this.T_EB_nom));
      fbmE.addContent(neE);
      // Writes one section per EBCL in index order 0..9, each with that EBCL's K_dry column (seven
      // speed values) and its build-up factor, which is the layout loadFixBrakeModel reads.
      for (int i = 0; i < 10; i++)
      {
         neE = new Element("ebclSection", FIXBMNS);
         neE.setAttribute("ebcl", Integer.toString(i));
         for (int p = 0; p < 7; p++)
         {
            Element ns = new Element("kdryRst", FIXBMNS);
            // The index order [p][i] walks down one EBCL column, so this section holds K_dry at
            // speed p for ebcl i.
            ns.setText(Presenter.NoExpFormat_1_3.format(this.K_dry[p][i]));
            neE.addContent(ns);
         }
         // k EB build up for that ebcl
         Element kdE = new Element("k_EB_buildup", FIXBMNS);
         kdE.setText(Presenter.NoExpFormat_1_3.format(this.K_T_EB_build_up[i]));
         neE.addContent(kdE);
         fbmE.addContent(neE);
      }

      // K_wet and the service brake blocks come after the ten sections. The loader finds them by
      // name, so their place in the document does not matter when reading.
      neE = new Element("KwetRstValues", FIXBMNS);
      for (int i = 0; i < 7; i++)
      {
         Element ns = new Element("kwetRst", FIXBMNS);
         ns.setText(Presenter.NoExpFormat_1_3.format(this.K_wet[i]));
         neE.addContent(ns);
      }
      fbmE.addContent(neE);

      // ---------------------
      // Service brake
      neE = new Element("SBDecelerations", FIXBMNS);

      for (int i = 0; i < 7; i++)
      {
         Element ns = new Element("aSB", FIXBMNS);
         ns.setText(Presenter.NoExpFormat_1_3.format(this.A_brake_service[i]));
         neE.addContent(ns);
      }
      fbmE.addContent(neE);
      neE = new Element("T_SB_buildup", FIXBMNS);
      neE.setText(Presenter.NoExpFormat_1_3.format(this.T_brake_service));
      fbmE.addContent(neE);

      return fbmE;
   }

   /**
    * Gives 104 column titles: BMI, 7 AD_nom, T_eb_nom, then ten blocks of 7 K_dry plus one K_T_eb,
    * 7 K_wet, 7 AD_sb and T_sb, in the same order as toString. Changing one without the other
    * shifts the columns.
    */
   public static String headingsString()
   {
      StringBuilder csbuil = new StringBuilder();
      csbuil.append("BMI; ");
      for (int i = 0; i < 7; i++)
         csbuil.append("AD_nom[" + i + "]; ");
      csbuil.append("T_eb_nom;");

      for (int i = 0; i < 10; i++)
      {
         // Names are written as K_dry[speed][ebcl], which matches the table's own indexing, with
         // the speed index varying fastest inside each EBCL block.
         for (int p = 0; p < 7; p++)
            csbuil.append("K_dry[" + p + "][" + i + "]; ");
         csbuil.append("K_T_eb[" + i + "]; ");
      }

      for (int i = 0; i < 7; i++)
         csbuil.append("K_wet[" + i + "]; ");

      // ---------------------
      // Service brake
      for (int i = 0; i < 7; i++)
         csbuil.append("AD_sb[" + i + "]; ");
      csbuil.append("T_sb;\n");

      return csbuil.toString();
   }

   @Override
   public String toString()
   {
      StringBuilder csbuil = new StringBuilder();
      // Values are printed with Double's default string form, not the three-decimal format, so 0.1
      // prints as "0.1" and very small values may use exponent notation.
      csbuil.append(this.brakemodelindex + "; ");
      for (int i = 0; i < 7; i++)
         csbuil.append(this.AD_nom[i] + "; ");
      csbuil.append(this.T_EB_nom + "; ");
      for (int i = 0; i < 10; i++)
      {
         for (int p = 0; p < 7; p++)
            csbuil.append(this.K_dry[p][i] + "; ");
         csbuil.append(this.K_T_EB_build_up[i] + "; ");
      }

      for (int i = 0; i < 7; i++)
         csbuil.append(this.K_wet[i] + "; ");

      // ---------------------
      // Service brake
      for (int i = 0; i < 7; i++)
         csbuil.append(this.A_brake_service[i] + "; ");
      csbuil.append(this.T_brake_service + ";\n");

      return csbuil.toString();
   }

   // ============ Editing methods

   public EditReturn setA_EB_nom(int speedIndex, double AD_nom)
   {
      // Bounds are inclusive, so 0.0 and 5.0 are both accepted. The value is checked before the
      // index, so a call with both out of range reports the value error.
      if (AD_nom < 0.0 || AD_nom > 5.0)
         return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,
                 "Error: EB deceleration  must be a positive value in m/s" + "\u00b2" + ". Value not changed.", null);
      if (speedIndex < 0 || speedIndex >= 7)
         return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Speed index out of range. Value not changed.", null);
      // The comparison is exact, so a value that differs only in the last bit counts as a change
      // and creates an undo entry.
      if (AD_nom == this.AD_nom[speedIndex])
         return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
      else
      {
         // The undo entry is built before the write so it holds the old value. For example,
         // setA_EB_nom(2, 0.8) over 0.7 stores 0.7 with speed index 2 and -1 for the unused EBCL
         // slot.
         BrakeModelUndo bmu = new BrakeModelUndo(this, EditTarget.A_EB_NOM, this.AD_nom[speedIndex], speedIndex, -1);
         this.AD_nom[speedIndex] = AD_nom;
         this.trainmodel.setChanged();

         return new EditReturn(EditReturn.Editcodes.CHANGED, "", bmu);
      }
   }

   public EditReturn setK_dry(int speedIndex, int ebclIndex, double Kdry)
   {
      // K_dry is accepted in [0.0, 2.0], so a factor can raise the nominal deceleration up to
      // twice its value as well as lower it.
      if (Kdry < 0.0 || Kdry > 2.0)
         return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: k_dry must be a positive value. Value not changed.", null);
      if (speedIndex < 0 || speedIndex >= 7)
         return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Speed index out of range. Value not changed.", null);
      if (ebclIndex < 0 || ebclIndex >= 10)
         return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: EBCL out of range. Value not changed.", null);
      if (Kdry == this.K_dry[speedIndex][ebclIndex])
         return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
      else
      {
         // Both indices are stored so the undo can restore the single cell that was changed.
         BrakeModelUndo bmu = new BrakeModelUndo(this, EditTarget.K_DRY, this.K_dry[speedIndex][ebclIndex], speedIndex, ebclIndex);
         this.K_dry[speedIndex][ebclIndex] = Kdry;
         this.trainmodel.setChanged();

         return new EditReturn(EditReturn.Editcodes.CHANGED, "", bmu);
      }
   }

   /**
    * Sets EB build up time (nominal)
    * @param T_EB_build_up new nominal EB build up time in s
    * @return result of the edit
    */
   public EditReturn setT_EB_nom(double T_EB_build_up)
   {
      // The range is open at zero, so 0.0 is rejected, while 100.0 is still accepted.
      if (T_EB_build_up <= 0.0 || T_EB_build_up > 100.0)
         return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,
                 "Error: T_EB_build_up  must be a positive value in s. Value not changed.", null);

      else if (T_EB_build_up == this.T_EB_nom)
         return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
      else
      {
         BrakeModelUndo bmu = new BrakeModelUndo(this, EditTarget.T_EB_NOM, this.T_EB_nom, -1, -1);
         this.T_EB_nom = T_EB_build_up;
         this.trainmodel.setChanged();
         return new EditReturn(EditReturn.Editcodes.CHANGED, "", bmu);
      }
   }

   public EditReturn setKT_EB(int ebcl_index, double T_EB_fac)
   {
      // Only a lower bound of 0.5 is checked, and 0.5 itself passes, so any larger factor is
      // accepted.
      if (T_EB_fac < 0.5)
         return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,
                 "Error: K_T_EB_build_up must be a positive value greater 0.5. Value not changed.", null);
      if (ebcl_index < 0 || ebcl_index >= 10)
         return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: EBCL out of range. Value not changed.", null);
      if (T_EB_fac == K_T_EB_build_up[ebcl_index])
         return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
      else
      {
         // For this target the speed index slot is -1 and the EBCL index is stored, the reverse of
         // the per-speed setters.
         BrakeModelUndo bmu = new BrakeModelUndo(this, EditTarget.KT_EB, this.K_T_EB_build_up[ebcl_index], -1, ebcl_index);
         this.K_T_EB_build_up[ebcl_index] = T_EB_fac;
         this.trainmodel.setChanged();
         return new EditReturn(EditReturn.Editcodes.CHANGED, "", bmu);
      }
   }

   public EditReturn setK_wet(int speedIndex, double Kwet)
   {
      // K_wet is limited to [0.0, 1.0]; getA_brake_safe uses it as a blend weight, and values in
      // this range keep the blend between the two ends.
      if (Kwet < 0.0 || Kwet > 1.0)
         return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: K_wet  must be a positive value less or equal 1.0. Value not changed.", null);
      if (speedIndex < 0 || speedIndex >= 7)
         return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Speed index out of range. Value not changed.", null);
      if (Kwet == this.K_wet[speedIndex])
         return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
      else
      {
         BrakeModelUndo bmu = new BrakeModelUndo(this, EditTarget.K_WET, this.K_wet[speedIndex], speedIndex, -1);
         this.K_wet[speedIndex] = Kwet;
         this.trainmodel.setChanged();
         return new EditReturn(EditReturn.Editcodes.CHANGED, "", bmu);
      }
   }

   // Service brake

   public EditReturn setA_SB(int speedIndex, double A_SB)
   {
      // Uses the same inclusive 0..5 range and value-before-index order as setA_EB_nom.
      if (A_SB < 0.0 || A_SB > 5.0)
         return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS,
                 "Error: SB deceleration  must be a positive value in m/s" + "\u00b2" + ". Value not changed.", null);
      if (speedIndex < 0 || speedIndex >= 7)
         return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: Speed index out of range. Value not changed.", null);
      if (A_SB == this.A_brake_service[speedIndex])
         return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
      else
      {
         BrakeModelUndo bmu = new BrakeModelUndo(this, EditTarget.A_SB, this.A_brake_service[speedIndex], speedIndex, -1);
         this.A_brake_service[speedIndex] = A_SB;
         this.trainmodel.setChanged();
         return new EditReturn(EditReturn.Editcodes.CHANGED, "", bmu);
      }
   }

   public EditReturn setT_SB(double T_SB)
   {
      // Uses the same (0, 100] range as the EB build-up time.
      if (T_SB <= 0.0 || T_SB > 100.0)
         return new EditReturn(EditReturn.Editcodes.OP_NOT_POSS, "Error: T_SB_build_up  must be a positive value in s. Value not changed.",
                 null);
      else if (T_SB == this.T_brake_service)
         return new EditReturn(EditReturn.Editcodes.NOT_CHANGED, "", null);
      else
      {
         BrakeModelUndo bmu = new BrakeModelUndo(this, EditTarget.T_SB, this.T_brake_service, -1, -1);
         this.T_brake_service = T_SB;
         this.trainmodel.setChanged();
         return new EditReturn(EditReturn.Editcodes.CHANGED, "", bmu);
      }
   }

   // ================

   public final int getBrakeModelIndex()
   {
      return this.brakemodelindex;
   }

   public final double getA_EB_nom(int speedIndex)
   {
      // None of these getters checks its index, so an out-of-range index throws
      // ArrayIndexOutOfBoundsException instead of returning an EditReturn.
      return this.AD_nom[speedIndex];
   }

   public final double getAD_dry(int speedIndex, int ebclIndex)
   {
      // Dry deceleration is nominal deceleration times K_dry; for example, 1.0 m/s² with K_dry 0.9
      // gives 0.9 m/s².
      return this.AD_nom[speedIndex] * this.K_dry[speedIndex][ebclIndex];
   }

   public final double getT_EB_nom()
   {
      return T_EB_nom;
   }

   public final double getKdry(int speedIndex, int ebclIndex)
   {
      return K_dry[speedIndex][ebclIndex];
   }

   public final double getKwet(int speedIndex)
   {
      return K_wet[speedIndex];
   }

   // ----------------------

   public final double getA_brake_safe(int speedIndex, NationalValuesBL3 nv)
   {
      // Safe deceleration from dry deceleration, weighted by K_wet and the available adhesion
      double K_value = this.K_wet[speedIndex];
      // The EBCL comes from the national values, so nv.getEBCL() must return 0..9 or the lookup
      // throws.
      double AX_rate_ = this.AD_nom[speedIndex] * this.K_dry[speedIndex][nv.getEBCL()];
      // K_wet weights the full dry value and the adhesion weights the rest. With dry 0.8, K_wet
      // 0.9 and adhesion 0.5 this gives 0.8 × (0.9 + 0.5 × 0.1) = 0.76; with adhesion 1.0 the
      // result equals the dry value.
      return AX_rate_ * (K_value + nv.getM_nvAvAdh() * (1.0 - K_value));
   }

   public final double getT_EB_build_up(int ebclIndex)
   {
      // For example, a nominal time of 4.0 s with a factor of 1.25 gives 5.0 s.
      return T_EB_nom * K_T_EB_build_up[ebclIndex];
   }

   public final double getKT_EB(int ebclIndex)
   {
      return K_T_EB_build_up[ebclIndex];
   }

   // ------

   public final double getA_brake_service(int speedIndex)
   {
      // Returns the stored service deceleration as is; no K_dry or K_wet correction is applied to
      // the service brake.
      return A_brake_service[speedIndex];
   }

   public final double getT_brake_service()
   {
      return T_brake_service;
   }

}
