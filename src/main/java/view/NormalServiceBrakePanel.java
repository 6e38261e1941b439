/*
 * Builds a Swing form that shows and edits the values of a NormalServiceBrakeModel, which it
 * reaches only through its presenter. It has three stacked tables: three curves of five speed
 * limits with five decelerations and two switch-over values between them, then a Kn+ table and a
 * Kn- table, each with five limits and five values. The constructor first builds and places every
 * widget with initComponents, then calls update, which reads each model value and writes formatted
 * text into the matching field; update needs the fields that initComponents creates, so that order
 * must hold. Each editable field gets its own ActionListener object built with this panel, so user
 * input leaves through those listener classes, which sit in the same package and can read the
 * package-private fields and the updating flag.
 */
package view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import model.NormalServiceBrakeModel;

import presenter.NormalServiceBrakeModelPresenter;
import presenter.Presenter;
import presenter.ProjectMemberPresenter;

/**
 * Panel providing GUI access to the Normal Service Brake Model.
 * <p>
 * The model is obtained through the panel's presenter.
 */
public final class NormalServiceBrakePanel extends JPanel implements IHasProjectMemberPresenter {
    
    /**
     * Holds the model source for every refresh and is returned by getPresenter; the constructor
     * sets it. update calls getNormalServiceBrakeModel on it with no null check, so it must be
     * non-null before the first update. It is package-private, so any class in the view package,
     * including the listener classes handed this panel, can read it.
     */
    NormalServiceBrakeModelPresenter presenter;
    /**
     * True only while update is writing model values into the fields, and false before and after.
     * It is package-private, so other classes in the view package, such as the listeners that hold
     * this panel, can check it while those writes run. setText on a JTextField fires document
     * events but not action events, so it is not Enter handling that sees the flag set.
     */
    boolean updating;
    /**
     * Read-only cells that close each limit row in columns 10 and 11. These fields are private,
     * update never writes to them, and the constructor sets their only text, so that text stays
     * for the life of the panel.
     */
    private JTextField infinityFieldA4;
    private JTextField infinityFieldA2;
    private JTextField infinityFieldKnPos;
    private JTextField infinityFieldKnNeg;
    private JTextField infinityFieldA0;
    /**
     * Fields for the five decelerations of the first curve. update fills StepN from
     * getA_brake_normal_service_0(N) with the sign flipped, for N from 0 to 4. They are
     * package-private, so the listener classes in this package can read them.
     */
    JTextField decelA0Step0, decelA0Step1, decelA0Step2, decelA0Step3, decelA0Step4;
    /**
     * Lower speed limits of the first curve in km/h: StepN shows getLowerSectionLimit_0(N) times
     * 3.6. Step0 is disabled and not focusable, so the user can edit only Step1 to Step4, but
     * update still writes the model value into Step0.
     */
    JTextField lowerSectionLimit0Step0, lowerSectionLimit0Step1, lowerSectionLimit0Step2, lowerSectionLimit0Step3, lowerSectionLimit0Step4;
    /**
     * Second curve decelerations, filled from getA_brake_normal_service_1 with the same sign flip
     * and the same format as the first curve.
     */
    JTextField decelA1Step0, decelA1Step1, decelA1Step2, decelA1Step3, decelA1Step4;
    /**
     * Second curve lower limits, filled from getLowerSectionLimit_1 and scaled by 3.6 like the
     * first curve. In the grid they sit in row 4, below the a_01 row.
     */
    JTextField lowerSectionLimit1Step0, lowerSectionLimit1Step1, lowerSectionLimit1Step2, lowerSectionLimit1Step3, lowerSectionLimit1Step4;
    /**
     * Third curve decelerations, filled from getA_brake_normal_service_2. They sit in row 8, the
     * last row of normalAPanel.
     */
    JTextField decelA2Step0, decelA2Step1, decelA2Step2, decelA2Step3, decelA2Step4;
    /**
     * Third curve lower limits, filled from getLowerSectionLimit_2. They sit in row 7, right after
     * the a_12 row.
     */
    JTextField lowerSectionLimit2Step0, lowerSectionLimit2Step1, lowerSectionLimit2Step2, lowerSectionLimit2Step3, lowerSectionLimit2Step4;
    /**
     * A single value shown between the first and second curves and filled with the negated
     * getA_SB01(). It spans three grid columns and is centred, while the step fields are
     * right-aligned.
     */
    JTextField decelA01;
    /**
     * A single value between the second and third curves, filled with the negated getA_SB12(). Its
     * layout matches decelA01 but in row 6.
     */
    JTextField decelA12;
    
    /**
     * Constructor of the NormalServiceBrakePanel.
     *
     * @param presenter NormalServiceBrakeModelPresenter of the panel.
     */
    public NormalServiceBrakePanel(NormalServiceBrakeModelPresenter presenter) {
        
        this.presenter = null;
        this.updating = false;
        // The presenter must be stored before update below, which reads the model through it. If
        // the argument is null, update throws a NullPointerException and no panel is built.
        this.presenter = presenter;
        // initComponents assigns every widget field. If update ran first, its first setText would
        // hit a null field.
        initComponents();
        // Replaces the texts written in initComponents with the model's current values. The unit
        // labels, headers and infinity fields have no model getter, so they keep their own text.
        update();
        
        // These run after initComponents and overwrite the unit texts it set, so the finished
        // panel shows m/s with a superscript two. The two labels in column 12 of the Kn tables get
        // the same text as the three acceleration rows and the two switch-over rows.
        unitLabelA0.setText("m/s\u00b2");
        unitLabelA1.setText("m/s\u00b2");
        unitLabelA2.setText("m/s\u00b2");
        unitLabelA3.setText("m/s\u00b2");
        unitLabelA4.setText("m/s\u00b2");
        unitLabelKnPos.setText("m/s\u00b2");
        unitLabelKnNeg.setText("m/s\u00b2");
        
        // Each infinity field gets the infinity sign here, not in initComponents. update does not
        // write to these fields, so the sign stays through later refreshes.
        infinityFieldA0.setText("\u221e");
        infinityFieldA4.setText("\u221e");
        infinityFieldA2.setText("\u221e");
        infinityFieldKnPos.setText("\u221e");
        infinityFieldKnNeg.setText("\u221e");
    }

    /**
     * Update method that will update the displayed content of the panel according to new data.
     */
    public final void update() {

        // Raised before the first write and lowered after the last, so any code in the package
        // that reads updating while these setText calls run sees true.
        this.updating = true;
        
        // The model is fetched once per call and reused for all reads, so every field in a refresh
        // comes from the same model object. A later call fetches it again, so it picks up whatever
        // object the presenter returns then.
        NormalServiceBrakeModel normalServiceBrakeModel = this.presenter.getNormalServiceBrakeModel();
        // Speed limits are multiplied by 3.6, turning m/s into the km/h named by the row's unit
        // label, and are then formatted with Presenter.NoExpFormat_to5_0. For example, a stored 25
        // becomes 90 before formatting. Getter index N feeds field StepN, from 0 to 4.
        this.lowerSectionLimit0Step0.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_0(0)*3.6));
        this.lowerSectionLimit0Step1.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_0(1)*3.6));
        this.lowerSectionLimit0Step2.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_0(2)*3.6));
        this.lowerSectionLimit0Step3.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_0(3)*3.6));
        this.lowerSectionLimit0Step4.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_0(4)*3.6));
        // Decelerations are negated before formatting with Presenter.NoExpFormat_to5_2, so a model
        // value of -0.7 reaches the formatter as 0.7, and a positive model value would be shown
        // with a minus sign.
        this.decelA0Step0.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_brake_normal_service_0(0)));
        this.decelA0Step1.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_brake_normal_service_0(1)));
        this.decelA0Step2.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_brake_normal_service_0(2)));
        this.decelA0Step3.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_brake_normal_service_0(3)));
        this.decelA0Step4.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_brake_normal_service_0(4)));
        // The switch-over value between the first and second curves is negated in the same way as
        // the step decelerations and uses the same two-decimal-style format constant.
        this.decelA01.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_SB01()));
        // The second curve repeats the first curve's pattern: limits come from
        // getLowerSectionLimit_1 scaled by 3.6, and decelerations come from
        // getA_brake_normal_service_1 negated.
        this.lowerSectionLimit1Step0.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_1(0)*3.6));
        this.lowerSectionLimit1Step1.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_1(1)*3.6));
        this.lowerSectionLimit1Step2.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_1(2)*3.6));
        this.lowerSectionLimit1Step3.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_1(3)*3.6));
        this.lowerSectionLimit1Step4.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_1(4)*3.6));
        this.decelA1Step0.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_brake_normal_service_1(0)));
        this.decelA1Step1.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_brake_normal_service_1(1)));
        this.decelA1Step2.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_brake_normal_service_1(2)));
        this.decelA1Step3.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_brake_normal_service_1(3)));
        this.decelA1Step4.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_brake_normal_service_1(4)));
        // The switch-over value between the second and third curves, negated like a_01.
        this.decelA12.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_SB12()));
        // The third curve follows the same pattern with getLowerSectionLimit_2 and
        // getA_brake_normal_service_2. It has no switch-over field after it.
        this.lowerSectionLimit2Step0.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_2(0)*3.6));
        this.lowerSectionLimit2Step1.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_2(1)*3.6));
        this.lowerSectionLimit2Step2.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_2(2)*3.6));
        this.lowerSectionLimit2Step3.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_2(3)*3.6));
        this.lowerSectionLimit2Step4.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_2(4)*3.6));
        this.decelA2Step0.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_brake_normal_service_2(0)));
        this.decelA2Step1.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_brake_normal_service_2(1)));
        this.decelA2Step2.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_brake_normal_service_2(2)));
        this.decelA2Step3.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_brake_normal_service_2(3)));
        this.decelA2Step4.setText(Presenter.NoExpFormat_to5_2.format(-normalServiceBrakeModel.getA_brake_normal_service_2(4)));
        // The Kn+ limits come from getLowerSectionLimit_pos and get the same 3.6 scaling and the
        // same formatter as the deceleration curves' limits.
        this.lowerSectionLimitPosStep0.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_pos(0)*3.6));
        this.lowerSectionLimitPosStep1.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_pos(1)*3.6));
        this.lowerSectionLimitPosStep2.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_pos(2)*3.6));
        this.lowerSectionLimitPosStep3.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_pos(3)*3.6));
        this.lowerSectionLimitPosStep4.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_pos(4)*3.6));
        // Kn values are written as the model returns them, with no negation and no scaling, unlike
        // the decelerations above. A model value of -0.3 would therefore be shown with its minus
        // sign.
        this.knPosStep0.setText(Presenter.NoExpFormat_to5_2.format(normalServiceBrakeModel.getKn_pos(0)));
        this.knPosStep1.setText(Presenter.NoExpFormat_to5_2.format(normalServiceBrakeModel.getKn_pos(1)));
        this.knPosStep2.setText(Presenter.NoExpFormat_to5_2.format(normalServiceBrakeModel.getKn_pos(2)));
        this.knPosStep3.setText(Presenter.NoExpFormat_to5_2.format(normalServiceBrakeModel.getKn_pos(3)));
        this.knPosStep4.setText(Presenter.NoExpFormat_to5_2.format(normalServiceBrakeModel.getKn_pos(4)));
        // The Kn- limits come from getLowerSectionLimit_neg with the same km/h conversion.
        this.lowerSectionLimitNegStep0.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_neg(0)*3.6));
        this.lowerSectionLimitNegStep1.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_neg(1)*3.6));
        this.lowerSectionLimitNegStep2.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_neg(2)*3.6));
        this.lowerSectionLimitNegStep3.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_neg(3)*3.6));
        this.lowerSectionLimitNegStep4.setText(Presenter.NoExpFormat_to5_0.format(normalServiceBrakeModel.getLowerSectionLimit_neg(4)*3.6));
        // The Kn- values, like Kn+, keep the model's sign and scale.
        this.knNegStep0.setText(Presenter.NoExpFormat_to5_2.format(normalServiceBrakeModel.getKn_neg(0)));
        this.knNegStep1.setText(Presenter.NoExpFormat_to5_2.format(normalServiceBrakeModel.getKn_neg(1)));
        this.knNegStep2.setText(Presenter.NoExpFormat_to5_2.format(normalServiceBrakeModel.getKn_neg(2)));
        this.knNegStep3.setText(Presenter.NoExpFormat_to5_2.format(normalServiceBrakeModel.getKn_neg(3)));
        this.knNegStep4.setText(Presenter.NoExpFormat_to5_2.format(normalServiceBrakeModel.getKn_neg(4)));

        // Cleared only after the last write. If a getter or a formatter threw partway through, the
        // method would exit with updating still true and the remaining fields still showing their
        // previous text.
        this.updating = false;
    }
    
    /**
     * Getter method for the NormalServiceBrakeModelPresenter.
     *
     * @return NormalServiceBrakeModelPresenter of the panel.
     */
    @Override
    public final ProjectMemberPresenter getPresenter() {
        // Returns the object the constructor stored, typed as ProjectMemberPresenter to meet the
        // IHasProjectMemberPresenter contract. Callers that need the model-specific methods must
        // cast the result or go through the package-private field.
        return this.presenter;
    }
    
    /**
     * Creates every widget first, then configures each one and adds it to its container. All
     * widget fields are assigned only here, so any method that reads them, update included, must
     * run after this. The nesting is this panel, then westPanel, then modelValuesPanel, then three
     * GridBagLayout tables that share one column scheme: headers in row 0, and columns 10 to 11
     * for the infinity cell and column 12 for units.
     */
    private void initComponents() {
          // Every component is instantiated before any block configures or adds one, so the blocks
          // below can refer to any field without depending on order. The order of these new calls
          // has no effect on the layout.
          this.westPanel = new JPanel();
          this.modelValuesPanel = new JPanel();
          this.normalAPanel = new JPanel();
          this.lowerSectionLimit0Step0 = new JTextField();
          this.lowerSectionLimit0Step1 = new JTextField();
          this.lowerSectionLimit0Step2 = new JTextField();
          this.lowerSectionLimit0Step3 = new JTextField();
          this.lowerSectionLimit0Step4 = new JTextField();
          this.speedUnitLabel0 = new JLabel();
          this.decelA0Step0 = new JTextField();
          this.decelA0Step1 = new JTextField();
          this.decelA0Step2 = new JTextField();
          this.decelA0Step3 = new JTextField();
          this.decelA0Step4 = new JTextField();
          this.labelA01 = new JLabel();
          this.decelA01 = new JTextField();
          this.lowerSectionLimit1Step0 = new JTextField();
          this.lowerSectionLimit1Step1 = new JTextField();
          this.lowerSectionLimit1Step2 = new JTextField();
          this.lowerSectionLimit1Step3 = new JTextField();
          this.lowerSectionLimit1Step4 = new JTextField();
          this.speedUnitLabel1 = new JLabel();
          this.decelA1Step0 = new JTextField();
          this.decelA1Step1 = new JTextField();
          this.decelA1Step2 = new JTextField();
          this.decelA1Step3 = new JTextField();
          this.decelA1Step4 = new JTextField();
          this.labelA12 = new JLabel();
          this.decelA12 = new JTextField();
          this.lowerSectionLimit2Step0 = new JTextField();
          this.lowerSectionLimit2Step1 = new JTextField();
          this.lowerSectionLimit2Step2 = new JTextField();
          this.lowerSectionLimit2Step3 = new JTextField();
          this.lowerSectionLimit2Step4 = new JTextField();
          this.speedUnitLabel2 = new JLabel();
          this.decelA2Step0 = new JTextField();
          this.decelA2Step1 = new JTextField();
          this.decelA2Step2 = new JTextField();
          this.decelA2Step3 = new JTextField();
          this.decelA2Step4 = new JTextField();
          this.unitLabelA0 = new JLabel();
          this.unitLabelA1 = new JLabel();
          this.unitLabelA2 = new JLabel();
          this.unitLabelA3 = new JLabel();
          this.unitLabelA4 = new JLabel();
          // Only the three infinity fields of normalAPanel are created here. Their text is set by
          // the constructor after this method returns.
          this.infinityFieldA0 = new JTextField();
          this.infinityFieldA4 = new JTextField();
          this.infinityFieldA2 = new JTextField();
          this.headerA0 = new JLabel();
          this.headerA1 = new JLabel();
          this.headerA2 = new JLabel();
          this.headerA3 = new JLabel();
          this.headerA4 = new JLabel();
          this.headerA5 = new JLabel();
          // The Kn+ table reuses the normalAPanel pattern on a smaller scale: one limit row, one
          // value row, an infinity field and six headers.
          this.knPosPanel = new JPanel();
          this.lowerSectionLimitPosStep0 = new JTextField();
          this.lowerSectionLimitPosStep1 = new JTextField();
          this.lowerSectionLimitPosStep2 = new JTextField();
          this.lowerSectionLimitPosStep3 = new JTextField();
          this.lowerSectionLimitPosStep4 = new JTextField();
          this.speedUnitLabelPos = new JLabel();
          this.knPosStep0 = new JTextField();
          this.knPosStep1 = new JTextField();
          this.knPosStep2 = new JTextField();
          this.knPosStep3 = new JTextField();
          this.knPosStep4 = new JTextField();
          this.unitLabelKnPos = new JLabel();
          this.infinityFieldKnPos = new JTextField();
          this.headerKnPos0 = new JLabel();
          this.headerKnPos1 = new JLabel();
          this.headerKnPos2 = new JLabel();
          this.headerKnPos3 = new JLabel();
          this.headerKnPos4 = new JLabel();
          this.headerKnPos5 = new JLabel();
          // The Kn- table is built exactly like the Kn+ table, with its own set of widgets and
          // listeners.
          this.knNegPanel = new JPanel();
          this.lowerSectionLimitNegStep0 = new JTextField();
          this.lowerSectionLimitNegStep1 = new JTextField();
          this.lowerSectionLimitNegStep2 = new JTextField();
          this.lowerSectionLimitNegStep3 = new JTextField();
          this.lowerSectionLimitNegStep4 = new JTextField();
          this.speedUnitLabelNeg = new JLabel();
          this.knNegStep0 = new JTextField();
          this.knNegStep1 = new JTextField();
          this.knNegStep2 = new JTextField();
          this.knNegStep3 = new JTextField();
          this.knNegStep4 = new JTextField();
          this.unitLabelKnNeg = new JLabel();
          this.infinityFieldKnNeg = new JTextField();
          this.headerKnNeg0 = new JLabel();
          this.headerKnNeg1 = new JLabel();
          this.headerKnNeg2 = new JLabel();
          this.headerKnNeg3 = new JLabel();
          this.headerKnNeg4 = new JLabel();
          this.headerKnNeg5 = new JLabel();

          //======== this ========
          this.setBorder(BorderFactory.createTitledBorder(""));
          // With westPanel in NORTH of a BorderLayout, the tables get their preferred height at
          // the top of the panel, and any extra vertical space stays empty below them.
          this.setLayout(new BorderLayout());

          //======== westPanel ========
          {
            // modelValuesPanel goes in the WEST region, so it keeps its preferred width on the
            // left, and any extra width of the panel stays empty to its right.
            this.westPanel.setLayout(new BorderLayout());

            //======== modelValuesPanel ========
            {
              this.modelValuesPanel.setBorder(BorderFactory.createTitledBorder("Normal Service Brake Model Values"));
              // PAGE_AXIS stacks the children top to bottom in the order they are added:
              // normalAPanel, then knPosPanel, then knNegPanel.
              this.modelValuesPanel.setLayout(new BoxLayout(this.modelValuesPanel, BoxLayout.PAGE_AXIS));

              //======== normalAPanel ========
              {
                this.normalAPanel.setBorder(BorderFactory.createTitledBorder("A_normal_service"));
                // The grid has these rows: row 0 holds headers V0 to V5; rows 1, 4 and 7 hold the
                // three curves' speed limits; rows 2, 5 and 8 hold their decelerations; and rows 3
                // and 6 hold the a_01 and a_12 fields. Column 12 carries the unit labels. Every
                // cell uses fill NONE, so each field keeps its own width.
                this.normalAPanel.setLayout(new GridBagLayout());

                //---- lowerSectionLimit0Step0 ----
                this.lowerSectionLimit0Step0.setEditable(false);
                // Step0 of each limit row is non-editable, disabled and unfocusable, so the user
                // can neither type into it nor press Enter in it. It still gets a listener, and
                // update still writes the model's value into it.
                this.lowerSectionLimit0Step0.setColumns(5);
                this.lowerSectionLimit0Step0.setHorizontalAlignment(SwingConstants.RIGHT);
                // Whatever text is set in this method for a model-backed field is replaced by the
                // update call in the constructor.
                this.lowerSectionLimit0Step0.setText("0.0");
                this.lowerSectionLimit0Step0.setToolTipText("");
                this.lowerSectionLimit0Step0.setEnabled(false);
                this.lowerSectionLimit0Step0.setFocusable(false);
                // GridBagLayout falls back to minimum sizes when the container cannot get its
                // preferred size, so a 50 by 20 minimum keeps this field from shrinking below
                // that. Only the first curve's rows set this; the second and third curves do not.
                this.lowerSectionLimit0Step0.setMinimumSize(new Dimension(50, 20));
                // A JTextField fires its ActionListeners when the user presses Enter in it, so an
                // edit reaches this listener on Enter and not when focus simply moves away.
                this.lowerSectionLimit0Step0.addActionListener(new NsbmStringLsl0Listener(this));
                // The cell is at x 0, y 1 and two columns wide. The limit fields of a row
                // therefore cover columns 0 to 1, 2 to 3, 4 to 5, 6 to 7 and 8 to 9, each starting
                // under the header placed in its left column.
                this.normalAPanel.add(this.lowerSectionLimit0Step0, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimit0Step1 ----
                this.lowerSectionLimit0Step1.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimit0Step1.setColumns(5);
                this.lowerSectionLimit0Step1.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimit0Step1.setText("50");
                this.lowerSectionLimit0Step1.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimit0Step1.setMinimumSize(new Dimension(50, 20));
                // Each field gets its own listener object, all constructed with this panel, so
                // there is one listener per field rather than a shared handler.
                this.lowerSectionLimit0Step1.addActionListener(new NsbmLsl0Slot1Listener(this));
                this.normalAPanel.add(this.lowerSectionLimit0Step1, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimit0Step2 ----
                this.lowerSectionLimit0Step2.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimit0Step2.setColumns(5);
                this.lowerSectionLimit0Step2.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimit0Step2.setText("100");
                this.lowerSectionLimit0Step2.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimit0Step2.setMinimumSize(new Dimension(50, 20));
                this.lowerSectionLimit0Step2.addActionListener(new NsbmLsl0Slot2Listener(this));
                this.normalAPanel.add(this.lowerSectionLimit0Step2, new GridBagConstraints(4, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimit0Step3 ----
                this.lowerSectionLimit0Step3.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimit0Step3.setColumns(5);
                this.lowerSectionLimit0Step3.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimit0Step3.setText("120");
                this.lowerSectionLimit0Step3.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimit0Step3.setMinimumSize(new Dimension(50, 20));
                this.lowerSectionLimit0Step3.addActionListener(new NsbmLsl0Slot3Listener(this));
                this.normalAPanel.add(this.lowerSectionLimit0Step3, new GridBagConstraints(6, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimit0Step4 ----
                this.lowerSectionLimit0Step4.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimit0Step4.setColumns(5);
                this.lowerSectionLimit0Step4.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimit0Step4.setText("140");
                this.lowerSectionLimit0Step4.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimit0Step4.setMinimumSize(new Dimension(50, 20));
                // The fifth limit of the row is the last editable one. Columns 10 to 11 after it
                // hold the read-only infinity field.
                this.lowerSectionLimit0Step4.addActionListener(new NsbLsl0FieldListener(this));
                this.normalAPanel.add(this.lowerSectionLimit0Step4, new GridBagConstraints(8, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- speedUnitLabel0 ----
                this.speedUnitLabel0.setText("km/h");
                // Column 12 lies right after the infinity field's columns 10 to 11, so the unit
                // follows the last value in the row. It is anchored WEST so that it hugs that
                // field.
                this.normalAPanel.add(this.speedUnitLabel0, new GridBagConstraints(12, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA0Step0 ----
                this.decelA0Step0.setColumns(5);
                this.decelA0Step0.setHorizontalAlignment(SwingConstants.RIGHT);
                // Decelerations start with the same text, and update replaces it as soon as the
                // constructor calls it.
                this.decelA0Step0.setText("1.0");
                this.decelA0Step0.setToolTipText("");
                this.decelA0Step0.setMinimumSize(new Dimension(50, 20));
                this.decelA0Step0.addActionListener(new NsbA0CFieldListener(this));
                // Decelerations start at x 1, not 0, and are two columns wide. decelA0Step0 thus
                // covers columns 1 to 2, placed between the limit fields in columns 0 to 1 and 2
                // to 3 of the row above. decelA0Step4, in columns 9 to 10, falls between the fifth
                // limit and the infinity field.
                this.normalAPanel.add(this.decelA0Step0, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA0Step1 ----
                this.decelA0Step1.setColumns(5);
                this.decelA0Step1.setHorizontalAlignment(SwingConstants.RIGHT);
                this.decelA0Step1.setText("1.0");
                this.decelA0Step1.setToolTipText("");
                this.decelA0Step1.setMinimumSize(new Dimension(50, 20));
                this.decelA0Step1.addActionListener(new NsbA0DFieldListener(this));
                this.normalAPanel.add(this.decelA0Step1, new GridBagConstraints(3, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA0Step2 ----
                this.decelA0Step2.setColumns(5);
                this.decelA0Step2.setHorizontalAlignment(SwingConstants.RIGHT);
                this.decelA0Step2.setText("1.0");
                this.decelA0Step2.setToolTipText("");
                this.decelA0Step2.setMinimumSize(new Dimension(50, 20));
                this.decelA0Step2.addActionListener(new NsbA0EFieldListener(this));
                this.normalAPanel.add(this.decelA0Step2, new GridBagConstraints(5, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA0Step3 ----
                this.decelA0Step3.setColumns(5);
                this.decelA0Step3.setHorizontalAlignment(SwingConstants.RIGHT);
                this.decelA0Step3.setText("1.0");
                this.decelA0Step3.setToolTipText("");
                this.decelA0Step3.setMinimumSize(new Dimension(50, 20));
                this.decelA0Step3.addActionListener(new NsbA0FFieldListener(this));
                this.normalAPanel.add(this.decelA0Step3, new GridBagConstraints(7, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA0Step4 ----
                this.decelA0Step4.setColumns(5);
                this.decelA0Step4.setHorizontalAlignment(SwingConstants.RIGHT);
                this.decelA0Step4.setText("1.0");
                this.decelA0Step4.setToolTipText("");
                this.decelA0Step4.setMinimumSize(new Dimension(50, 20));
                this.decelA0Step4.addActionListener(new NsbmStringA0Listener(this));
                this.normalAPanel.add(this.decelA0Step4, new GridBagConstraints(9, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- labelA01 ----
                this.labelA01.setHorizontalAlignment(SwingConstants.RIGHT);
                // The label is right-aligned and anchored EAST in columns 0 to 1, so its text ends
                // next to the a_01 field, which starts at column 2.
                this.labelA01.setText("a_01:");
                this.normalAPanel.add(this.labelA01, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA01 ----
                this.decelA01.setBackground(new Color(255, 204, 153));
                this.decelA01.setColumns(5);
                this.decelA01.setHorizontalAlignment(SwingConstants.CENTER);
                this.decelA01.setText("0.50");
                this.decelA01.addActionListener(new NsbmStringA01Listener(this));
                // The field is three columns wide, covering columns 2 to 4, so that unitLabelA3
                // can start at column 5 in the same row.
                this.normalAPanel.add(this.decelA01, new GridBagConstraints(2, 3, 3, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimit1Step0 ----
                this.lowerSectionLimit1Step0.setEditable(false);
                // From the second curve on, limit fields set no minimum size, so under
                // GridBagLayout they fall back to the text field's own minimum when space is
                // short.
                this.lowerSectionLimit1Step0.setColumns(5);
                this.lowerSectionLimit1Step0.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimit1Step0.setText("0.0");
                this.lowerSectionLimit1Step0.setToolTipText("");
                this.lowerSectionLimit1Step0.setEnabled(false);
                this.lowerSectionLimit1Step0.setFocusable(false);
                // This field is disabled and unfocusable like the first curve's Step0, so the user
                // cannot fire this listener with Enter.
                this.lowerSectionLimit1Step0.addActionListener(new NsbmStringLsl1Idx0Listener(this));
                // Row 4 holds the second curve's limits, so the a_01 row sits visually between the
                // first curve's decelerations and these limits.
                this.normalAPanel.add(this.lowerSectionLimit1Step0, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimit1Step1 ----
                this.lowerSectionLimit1Step1.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimit1Step1.setColumns(5);
                this.lowerSectionLimit1Step1.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimit1Step1.setText("50");
                this.lowerSectionLimit1Step1.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimit1Step1.addActionListener(new NsbmStringLsl1Idx1Listener(this));
                this.normalAPanel.add(this.lowerSectionLimit1Step1, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimit1Step2 ----
                this.lowerSectionLimit1Step2.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimit1Step2.setColumns(5);
                this.lowerSectionLimit1Step2.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimit1Step2.setText("100");
                this.lowerSectionLimit1Step2.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimit1Step2.addActionListener(new NsbmLsl1Slot2Listener(this));
                this.normalAPanel.add(this.lowerSectionLimit1Step2, new GridBagConstraints(4, 4, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimit1Step3 ----
                this.lowerSectionLimit1Step3.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimit1Step3.setColumns(5);
                this.lowerSectionLimit1Step3.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimit1Step3.setText("120");
                this.lowerSectionLimit1Step3.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimit1Step3.addActionListener(new NsbmLsl1Slot3Listener(this));
                this.normalAPanel.add(this.lowerSectionLimit1Step3, new GridBagConstraints(6, 4, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimit1Step4 ----
                this.lowerSectionLimit1Step4.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimit1Step4.setColumns(5);
                this.lowerSectionLimit1Step4.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimit1Step4.setText("140");
                this.lowerSectionLimit1Step4.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimit1Step4.addActionListener(new NsbmLsl1Slot4Listener(this));
                this.normalAPanel.add(this.lowerSectionLimit1Step4, new GridBagConstraints(8, 4, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- speedUnitLabel1 ----
                this.speedUnitLabel1.setText("km/h");
                // This unit label sits in column 12 of row 4, the same column as the other km/h
                // labels, so the units line up down the table.
                this.normalAPanel.add(this.speedUnitLabel1, new GridBagConstraints(12, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA1Step0 ----
                this.decelA1Step0.setColumns(5);
                this.decelA1Step0.setHorizontalAlignment(SwingConstants.RIGHT);
                this.decelA1Step0.setText("1.0");
                this.decelA1Step0.setToolTipText("");
                // The decelerations of the second curve use the same cells, offset by one column,
                // as the first curve, moved down to row 5.
                this.decelA1Step0.addActionListener(new NsbA1CFieldListenerPlaceholder(this));
                this.normalAPanel.add(this.decelA1Step0, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA1Step1 ----
                this.decelA1Step1.setColumns(5);
                this.decelA1Step1.setHorizontalAlignment(SwingConstants.RIGHT);
                this.decelA1Step1.setText("1.0");
                this.decelA1Step1.setToolTipText("");
                this.decelA1Step1.addActionListener(new NsbmA1Slot1Listener(this));
                this.normalAPanel.add(this.decelA1Step1, new GridBagConstraints(3, 5, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA1Step2 ----
                this.decelA1Step2.setColumns(5);
                this.decelA1Step2.setHorizontalAlignment(SwingConstants.RIGHT);
                this.decelA1Step2.setText("1.0");
                this.decelA1Step2.setToolTipText("");
                this.decelA1Step2.addActionListener(new NsbmA1Slot2Listener(this));
                this.normalAPanel.add(this.decelA1Step2, new GridBagConstraints(5, 5, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA1Step3 ----
                this.decelA1Step3.setColumns(5);
                this.decelA1Step3.setHorizontalAlignment(SwingConstants.RIGHT);
                this.decelA1Step3.setText("1.0");
                this.decelA1Step3.setToolTipText("");
                this.decelA1Step3.addActionListener(new NsbmA1Slot3Listener(this));
                this.normalAPanel.add(this.decelA1Step3, new GridBagConstraints(7, 5, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA1Step4 ----
                this.decelA1Step4.setColumns(5);
                this.decelA1Step4.setHorizontalAlignment(SwingConstants.RIGHT);
                this.decelA1Step4.setText("1.0");
                this.decelA1Step4.setToolTipText("");
                this.decelA1Step4.addActionListener(new NsbmA1Slot4Listener(this));
                this.normalAPanel.add(this.decelA1Step4, new GridBagConstraints(9, 5, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- labelA12 ----
                this.labelA12.setHorizontalAlignment(SwingConstants.RIGHT);
                // This label takes the same EAST anchor and columns 0 to 1 as labelA01, but in row
                // 6.
                this.labelA12.setText("a_12:");
                this.normalAPanel.add(this.labelA12, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA12 ----
                this.decelA12.setBackground(new Color(255, 204, 153));
                this.decelA12.setColumns(5);
                this.decelA12.setHorizontalAlignment(SwingConstants.CENTER);
                this.decelA12.setText("1.00");
                this.decelA12.setToolTipText("");
                this.decelA12.addActionListener(new NsbmA12Listener(this));
                // Columns 2 to 4 of row 6, followed by unitLabelA4 at column 5.
                this.normalAPanel.add(this.decelA12, new GridBagConstraints(2, 6, 3, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimit2Step0 ----
                this.lowerSectionLimit2Step0.setEditable(false);
                this.lowerSectionLimit2Step0.setColumns(5);
                this.lowerSectionLimit2Step0.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimit2Step0.setText("0.0");
                this.lowerSectionLimit2Step0.setToolTipText("");
                this.lowerSectionLimit2Step0.setEnabled(false);
                this.lowerSectionLimit2Step0.setFocusable(false);
                this.lowerSectionLimit2Step0.addActionListener(new NsbmLsl2Slot0Listener(this));
                // Row 7 begins the third curve. Its Step0 is locked in the same way as the other
                // Step0 fields.
                this.normalAPanel.add(this.lowerSectionLimit2Step0, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimit2Step1 ----
                this.lowerSectionLimit2Step1.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimit2Step1.setColumns(5);
                this.lowerSectionLimit2Step1.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimit2Step1.setText("50");
                this.lowerSectionLimit2Step1.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimit2Step1.addActionListener(new NsbmLsl2Slot1Listener(this));
                this.normalAPanel.add(this.lowerSectionLimit2Step1, new GridBagConstraints(2, 7, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimit2Step2 ----
                this.lowerSectionLimit2Step2.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimit2Step2.setColumns(5);
                this.lowerSectionLimit2Step2.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimit2Step2.setText("100");
                this.lowerSectionLimit2Step2.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimit2Step2.addActionListener(new NsbmLsl2Slot2Listener(this));
                this.normalAPanel.add(this.lowerSectionLimit2Step2, new GridBagConstraints(4, 7, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimit2Step3 ----
                this.lowerSectionLimit2Step3.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimit2Step3.setColumns(5);
                this.lowerSectionLimit2Step3.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimit2Step3.setText("120");
                this.lowerSectionLimit2Step3.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimit2Step3.addActionListener(new NsbmLsl2Slot3Listener(this));
                this.normalAPanel.add(this.lowerSectionLimit2Step3, new GridBagConstraints(6, 7, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimit2Step4 ----
                this.lowerSectionLimit2Step4.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimit2Step4.setColumns(5);
                this.lowerSectionLimit2Step4.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimit2Step4.setText("140");
                this.lowerSectionLimit2Step4.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimit2Step4.addActionListener(new NsbmLsl2Slot4Listener(this));
                this.normalAPanel.add(this.lowerSectionLimit2Step4, new GridBagConstraints(8, 7, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- speedUnitLabel2 ----
                this.speedUnitLabel2.setText("km/h");
                this.normalAPanel.add(this.speedUnitLabel2, new GridBagConstraints(12, 7, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA2Step0 ----
                this.decelA2Step0.setColumns(5);
                this.decelA2Step0.setHorizontalAlignment(SwingConstants.RIGHT);
                this.decelA2Step0.setText("1.0");
                this.decelA2Step0.setToolTipText("");
                this.decelA2Step0.addActionListener(new NsbmA2Slot0Listener(this));
                this.normalAPanel.add(this.decelA2Step0, new GridBagConstraints(1, 8, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA2Step1 ----
                this.decelA2Step1.setColumns(5);
                this.decelA2Step1.setHorizontalAlignment(SwingConstants.RIGHT);
                this.decelA2Step1.setText("1.0");
                this.decelA2Step1.setToolTipText("");
                this.decelA2Step1.addActionListener(new NsbmA2Slot1Listener(this));
                this.normalAPanel.add(this.decelA2Step1, new GridBagConstraints(3, 8, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA2Step2 ----
                this.decelA2Step2.setColumns(5);
                this.decelA2Step2.setHorizontalAlignment(SwingConstants.RIGHT);
                this.decelA2Step2.setText("1.0");
                this.decelA2Step2.setToolTipText("");
                this.decelA2Step2.addActionListener(new NsbmA2Slot2Listener(this));
                this.normalAPanel.add(this.decelA2Step2, new GridBagConstraints(5, 8, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA2Step3 ----
                this.decelA2Step3.setColumns(5);
                this.decelA2Step3.setHorizontalAlignment(SwingConstants.RIGHT);
                this.decelA2Step3.setText("1.0");
                this.decelA2Step3.setToolTipText("");
                this.decelA2Step3.addActionListener(new NsbmA2Slot3Listener(this));
                this.normalAPanel.add(this.decelA2Step3, new GridBagConstraints(7, 8, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- decelA2Step4 ----
                this.decelA2Step4.setColumns(5);
                this.decelA2Step4.setHorizontalAlignment(SwingConstants.RIGHT);
                this.decelA2Step4.setText("1.0");
                this.decelA2Step4.setToolTipText("");
                this.decelA2Step4.addActionListener(new NsbmA2Slot4Listener(this));
                this.normalAPanel.add(this.decelA2Step4, new GridBagConstraints(9, 8, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- unitLabelA0 ----
                this.unitLabelA0.setText("m/s\\u00b2");
                // Units for the first curve's decelerations, in column 12 of row 2.
                this.normalAPanel.add(this.unitLabelA0, new GridBagConstraints(12, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- unitLabelA1 ----
                this.unitLabelA1.setText("m/s\\u00b2");
                // Units for the second curve's decelerations, in row 5.
                this.normalAPanel.add(this.unitLabelA1, new GridBagConstraints(12, 5, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- unitLabelA2 ----
                this.unitLabelA2.setText("m/s\\u00b2");
                // Units for the third curve's decelerations, in row 8.
                this.normalAPanel.add(this.unitLabelA2, new GridBagConstraints(12, 8, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- unitLabelA3 ----
                this.unitLabelA3.setText("m/s\\u00b2");
                // This label, in row 3 from column 5 over three columns, follows decelA01, which
                // ends at column 4.
                this.normalAPanel.add(this.unitLabelA3, new GridBagConstraints(5, 3, 3, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- unitLabelA4 ----
                this.unitLabelA4.setText("m/s\\u00b2");
                // This label, in row 6 from column 5, follows decelA12.
                this.normalAPanel.add(this.unitLabelA4, new GridBagConstraints(5, 6, 3, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- infinityFieldA0 ----
                this.infinityFieldA0.setEditable(false);
                this.infinityFieldA0.setColumns(5);
                this.infinityFieldA0.setHorizontalAlignment(SwingConstants.TRAILING);
                this.infinityFieldA0.setEnabled(false);
                this.infinityFieldA0.setFocusable(false);
                // This field is given a 50 by 20 minimum, the same as the first row's limit
                // fields. The other four infinity fields use 40 by 20.
                this.infinityFieldA0.setMinimumSize(new Dimension(50, 20));
                // Columns 10 to 11 of row 1, right after the first curve's fifth limit field and
                // under header V5.
                this.normalAPanel.add(this.infinityFieldA0, new GridBagConstraints(10, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- infinityFieldA4 ----
                this.infinityFieldA4.setEditable(false);
                this.infinityFieldA4.setColumns(5);
                this.infinityFieldA4.setHorizontalAlignment(SwingConstants.TRAILING);
                this.infinityFieldA4.setEnabled(false);
                this.infinityFieldA4.setFocusable(false);
                this.infinityFieldA4.setMinimumSize(new Dimension(40, 20));
                // infinityFieldA4 closes row 4, the second curve's limit row.
                this.normalAPanel.add(this.infinityFieldA4, new GridBagConstraints(10, 4, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- infinityFieldA2 ----
                this.infinityFieldA2.setEditable(false);
                this.infinityFieldA2.setColumns(5);
                this.infinityFieldA2.setHorizontalAlignment(SwingConstants.TRAILING);
                this.infinityFieldA2.setEnabled(false);
                this.infinityFieldA2.setFocusable(false);
                this.infinityFieldA2.setMinimumSize(new Dimension(40, 20));
                // infinityFieldA2 closes row 7, the third curve's limit row.
                this.normalAPanel.add(this.infinityFieldA2, new GridBagConstraints(10, 7, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerA0 ----
                this.headerA0.setHorizontalAlignment(SwingConstants.RIGHT);
                // The headers V0 to V5 sit in row 0 at columns 0, 2, 4, 6, 8 and 10. Each is one
                // column wide, above the left column of the matching limit field, and V5 stands
                // over the infinity field.
                this.headerA0.setText("V0");
                this.headerA0.setAlignmentX(0.5F);
                this.headerA0.setFocusable(false);
                this.headerA0.setMinimumSize(new Dimension(25, 10));
                // A fixed preferred size of 25 by 10 stops the header text from deciding how wide
                // its column is.
                this.headerA0.setPreferredSize(new Dimension(25, 10));
                this.normalAPanel.add(this.headerA0, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerA1 ----
                this.headerA1.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerA1.setText("V1");
                this.headerA1.setAlignmentX(0.5F);
                this.headerA1.setFocusable(false);
                this.headerA1.setMinimumSize(new Dimension(25, 10));
                this.headerA1.setPreferredSize(new Dimension(25, 10));
                this.normalAPanel.add(this.headerA1, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerA2 ----
                this.headerA2.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerA2.setText("V2");
                this.headerA2.setAlignmentX(0.5F);
                this.headerA2.setFocusable(false);
                this.headerA2.setMinimumSize(new Dimension(25, 10));
                this.headerA2.setPreferredSize(new Dimension(25, 10));
                this.normalAPanel.add(this.headerA2, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerA3 ----
                this.headerA3.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerA3.setText("V3");
                this.headerA3.setAlignmentX(0.5F);
                this.headerA3.setFocusable(false);
                this.headerA3.setMinimumSize(new Dimension(25, 10));
                this.headerA3.setPreferredSize(new Dimension(25, 10));
                this.normalAPanel.add(this.headerA3, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerA4 ----
                this.headerA4.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerA4.setText("V4");
                this.headerA4.setAlignmentX(0.5F);
                this.headerA4.setFocusable(false);
                this.headerA4.setMinimumSize(new Dimension(25, 10));
                this.headerA4.setPreferredSize(new Dimension(25, 10));
                this.normalAPanel.add(this.headerA4, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerA5 ----
                this.headerA5.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerA5.setText("V5");
                this.headerA5.setAlignmentX(0.5F);
                this.headerA5.setFocusable(false);
                this.headerA5.setMinimumSize(new Dimension(25, 10));
                this.headerA5.setPreferredSize(new Dimension(25, 10));
                this.normalAPanel.add(this.headerA5, new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));
              }
              // normalAPanel is added first, so it is the top table in the vertical stack.
              this.modelValuesPanel.add(this.normalAPanel);

              //======== knPosPanel ========
              {
                this.knPosPanel.setBorder(BorderFactory.createTitledBorder("Kn+"));
                // The grid follows the first two rows of normalAPanel: headers in row 0, limits in
                // row 1, and values in row 2 offset by one column. The fields here use fill
                // HORIZONTAL, so they stretch to the width of their cells instead of keeping their
                // preferred width.
                this.knPosPanel.setLayout(new GridBagLayout());

                //---- lowerSectionLimitPosStep0 ----
                this.lowerSectionLimitPosStep0.setEditable(false);
                // Step0 of the Kn+ limits is locked like the other Step0 fields, while update
                // still shows the model's value in it.
                this.lowerSectionLimitPosStep0.setColumns(5);
                this.lowerSectionLimitPosStep0.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimitPosStep0.setText("0.0");
                this.lowerSectionLimitPosStep0.setToolTipText("");
                this.lowerSectionLimitPosStep0.setEnabled(false);
                this.lowerSectionLimitPosStep0.setFocusable(false);
                this.lowerSectionLimitPosStep0.addActionListener(new NsbmLslpSlot0Listener(this));
                // Same cells as the first limit row of normalAPanel, but stretched horizontally to
                // fill columns 0 to 1.
                this.knPosPanel.add(this.lowerSectionLimitPosStep0, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimitPosStep1 ----
                this.lowerSectionLimitPosStep1.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimitPosStep1.setColumns(5);
                this.lowerSectionLimitPosStep1.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimitPosStep1.setText("50");
                this.lowerSectionLimitPosStep1.setToolTipText("Type 'i' for infinity.");
                // Editable limits of the Kn+ table get the same background and tooltip as those in
                // normalAPanel.
                this.lowerSectionLimitPosStep1.addActionListener(new NsbmLslpSlot1Listener(this));
                this.knPosPanel.add(this.lowerSectionLimitPosStep1, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimitPosStep2 ----
                this.lowerSectionLimitPosStep2.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimitPosStep2.setColumns(5);
                this.lowerSectionLimitPosStep2.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimitPosStep2.setText("100");
                this.lowerSectionLimitPosStep2.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimitPosStep2.addActionListener(new NsbmLslpSlot2Listener(this));
                this.knPosPanel.add(this.lowerSectionLimitPosStep2, new GridBagConstraints(4, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimitPosStep3 ----
                this.lowerSectionLimitPosStep3.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimitPosStep3.setColumns(5);
                this.lowerSectionLimitPosStep3.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimitPosStep3.setText("120");
                this.lowerSectionLimitPosStep3.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimitPosStep3.addActionListener(new NsbmLslpSlot3Listener(this));
                this.knPosPanel.add(this.lowerSectionLimitPosStep3, new GridBagConstraints(6, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimitPosStep4 ----
                this.lowerSectionLimitPosStep4.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimitPosStep4.setColumns(5);
                this.lowerSectionLimitPosStep4.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimitPosStep4.setText("140");
                this.lowerSectionLimitPosStep4.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimitPosStep4.addActionListener(new NsbmLslpSlot4Listener(this));
                this.knPosPanel.add(this.lowerSectionLimitPosStep4, new GridBagConstraints(8, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- speedUnitLabelPos ----
                this.speedUnitLabelPos.setText("km/h");
                // The km/h label follows the infinity field in column 12 and keeps fill NONE, so
                // it does not stretch.
                this.knPosPanel.add(this.speedUnitLabelPos, new GridBagConstraints(12, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- knPosStep0 ----
                this.knPosStep0.setColumns(5);
                this.knPosStep0.setHorizontalAlignment(SwingConstants.RIGHT);
                this.knPosStep0.setText("1.0");
                this.knPosStep0.setToolTipText("");
                // The Kn+ value fields have no special background, and each one gets its own
                // listener.
                this.knPosStep0.addActionListener(new NsbmKnpSlot0Listener(this));
                // Columns 1 to 2 of row 2, between the first two Kn+ limit fields, which matches
                // the layout of the deceleration rows.
                this.knPosPanel.add(this.knPosStep0, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- knPosStep1 ----
                this.knPosStep1.setColumns(5);
                this.knPosStep1.setHorizontalAlignment(SwingConstants.RIGHT);
                this.knPosStep1.setText("1.0");
                this.knPosStep1.setToolTipText("");
                this.knPosStep1.addActionListener(new NsbmKnpSlot1Listener(this));
                this.knPosPanel.add(this.knPosStep1, new GridBagConstraints(3, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- knPosStep2 ----
                this.knPosStep2.setColumns(5);
                this.knPosStep2.setHorizontalAlignment(SwingConstants.RIGHT);
                this.knPosStep2.setText("1.0");
                this.knPosStep2.setToolTipText("");
                this.knPosStep2.addActionListener(new NsbmKnpSlot2Listener(this));
                this.knPosPanel.add(this.knPosStep2, new GridBagConstraints(5, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- knPosStep3 ----
                this.knPosStep3.setColumns(5);
                this.knPosStep3.setHorizontalAlignment(SwingConstants.RIGHT);
                this.knPosStep3.setText("1.0");
                this.knPosStep3.setToolTipText("");
                this.knPosStep3.addActionListener(new NsbmKnpSlot3Listener(this));
                this.knPosPanel.add(this.knPosStep3, new GridBagConstraints(7, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- knPosStep4 ----
                this.knPosStep4.setColumns(5);
                this.knPosStep4.setHorizontalAlignment(SwingConstants.RIGHT);
                this.knPosStep4.setText("1.0");
                this.knPosStep4.setToolTipText("");
                this.knPosStep4.addActionListener(new NsbmKnpSlot4Listener(this));
                this.knPosPanel.add(this.knPosStep4, new GridBagConstraints(9, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- unitLabelKnPos ----
                this.unitLabelKnPos.setText("m/s\\u00b2");
                // Units for the Kn+ values, placed in column 12 of row 2.
                this.knPosPanel.add(this.unitLabelKnPos, new GridBagConstraints(12, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- infinityFieldKnPos ----
                this.infinityFieldKnPos.setEditable(false);
                this.infinityFieldKnPos.setColumns(5);
                this.infinityFieldKnPos.setHorizontalAlignment(SwingConstants.TRAILING);
                this.infinityFieldKnPos.setEnabled(false);
                this.infinityFieldKnPos.setFocusable(false);
                this.infinityFieldKnPos.setMinimumSize(new Dimension(40, 20));
                // This infinity field keeps fill NONE, unlike the stretched fields next to it, and
                // has a minimum of 40 by 20.
                this.knPosPanel.add(this.infinityFieldKnPos, new GridBagConstraints(10, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerKnPos0 ----
                this.headerKnPos0.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerKnPos0.setText("V0");
                this.headerKnPos0.setAlignmentX(0.5F);
                this.headerKnPos0.setFocusable(false);
                this.headerKnPos0.setMinimumSize(new Dimension(25, 10));
                this.headerKnPos0.setPreferredSize(new Dimension(25, 10));
                // The Kn+ headers repeat the normalAPanel header placement, columns 0 to 10 in
                // steps of two.
                this.knPosPanel.add(this.headerKnPos0, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerKnPos1 ----
                this.headerKnPos1.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerKnPos1.setText("V1");
                this.headerKnPos1.setAlignmentX(0.5F);
                this.headerKnPos1.setFocusable(false);
                this.headerKnPos1.setMinimumSize(new Dimension(25, 10));
                this.headerKnPos1.setPreferredSize(new Dimension(25, 10));
                this.knPosPanel.add(this.headerKnPos1, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerKnPos2 ----
                this.headerKnPos2.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerKnPos2.setText("V2");
                this.headerKnPos2.setAlignmentX(0.5F);
                this.headerKnPos2.setFocusable(false);
                this.headerKnPos2.setMinimumSize(new Dimension(25, 10));
                this.headerKnPos2.setPreferredSize(new Dimension(25, 10));
                this.knPosPanel.add(this.headerKnPos2, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerKnPos3 ----
                this.headerKnPos3.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerKnPos3.setText("V3");
                this.headerKnPos3.setAlignmentX(0.5F);
                this.headerKnPos3.setFocusable(false);
                this.headerKnPos3.setMinimumSize(new Dimension(25, 10));
                this.headerKnPos3.setPreferredSize(new Dimension(25, 10));
                this.knPosPanel.add(this.headerKnPos3, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerKnPos4 ----
                this.headerKnPos4.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerKnPos4.setText("V4");
                this.headerKnPos4.setAlignmentX(0.5F);
                this.headerKnPos4.setFocusable(false);
                this.headerKnPos4.setMinimumSize(new Dimension(25, 10));
                this.headerKnPos4.setPreferredSize(new Dimension(25, 10));
                this.knPosPanel.add(this.headerKnPos4, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerKnPos5 ----
                this.headerKnPos5.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerKnPos5.setText("V5");
                this.headerKnPos5.setAlignmentX(0.5F);
                this.headerKnPos5.setFocusable(false);
                this.headerKnPos5.setMinimumSize(new Dimension(25, 10));
                this.headerKnPos5.setPreferredSize(new Dimension(25, 10));
                this.knPosPanel.add(this.headerKnPos5, new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));
              }
              // The Kn+ table is added second, so it sits below normalAPanel.
              this.modelValuesPanel.add(this.knPosPanel);

              //======== knNegPanel ========
              {
                this.knNegPanel.setBorder(BorderFactory.createTitledBorder("Kn-"));
                // The Kn- table uses the same grid and HORIZONTAL fill as the Kn+ table, so the
                // two tables line up column for column.
                this.knNegPanel.setLayout(new GridBagLayout());

                //---- lowerSectionLimitNegStep0 ----
                this.lowerSectionLimitNegStep0.setEditable(false);
                // Step0 of the Kn- limits is locked like every other Step0 field.
                this.lowerSectionLimitNegStep0.setColumns(5);
                this.lowerSectionLimitNegStep0.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimitNegStep0.setText("0.0");
                this.lowerSectionLimitNegStep0.setToolTipText("");
                this.lowerSectionLimitNegStep0.setEnabled(false);
                this.lowerSectionLimitNegStep0.setFocusable(false);
                this.lowerSectionLimitNegStep0.addActionListener(new NsbmLslnSlot0Listener(this));
                this.knNegPanel.add(this.lowerSectionLimitNegStep0, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimitNegStep1 ----
                this.lowerSectionLimitNegStep1.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimitNegStep1.setColumns(5);
                this.lowerSectionLimitNegStep1.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimitNegStep1.setText("50");
                this.lowerSectionLimitNegStep1.setToolTipText("Type 'i' for infinity.");
                // Editable Kn- limits carry the same tooltip and background as the Kn+ limits.
                this.lowerSectionLimitNegStep1.addActionListener(new NsbmLslnSlot1Listener(this));
                this.knNegPanel.add(this.lowerSectionLimitNegStep1, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimitNegStep2 ----
                this.lowerSectionLimitNegStep2.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimitNegStep2.setColumns(5);
                this.lowerSectionLimitNegStep2.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimitNegStep2.setText("100");
                this.lowerSectionLimitNegStep2.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimitNegStep2.addActionListener(new NsbmLslnSlot2Listener(this));
                this.knNegPanel.add(this.lowerSectionLimitNegStep2, new GridBagConstraints(4, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimitNegStep3 ----
                this.lowerSectionLimitNegStep3.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimitNegStep3.setColumns(5);
                this.lowerSectionLimitNegStep3.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimitNegStep3.setText("120");
                this.lowerSectionLimitNegStep3.setToolTipText("Type 'i' for infinity.");
                this.lowerSectionLimitNegStep3.addActionListener(new NsbmLslnSlot3Listener(this));
                this.knNegPanel.add(this.lowerSectionLimitNegStep3, new GridBagConstraints(6, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- lowerSectionLimitNegStep4 ----
                this.lowerSectionLimitNegStep4.setBackground(new Color(255, 255, 204));
                this.lowerSectionLimitNegStep4.setColumns(5);
                this.lowerSectionLimitNegStep4.setHorizontalAlignment(SwingConstants.RIGHT);
                this.lowerSectionLimitNegStep4.setText("140");
                this.lowerSectionLimitNegStep4.setToolTipText("Type 'i' for infinity.");
                // The last editable Kn- limit. Its listener fires only when Enter is pressed in
                // this field.
                this.lowerSectionLimitNegStep4.addActionListener(new NsbLslnFieldListener(this));
                this.knNegPanel.add(this.lowerSectionLimitNegStep4, new GridBagConstraints(8, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- speedUnitLabelNeg ----
                this.speedUnitLabelNeg.setText("km/h");
                this.knNegPanel.add(this.speedUnitLabelNeg, new GridBagConstraints(12, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- knNegStep0 ----
                this.knNegStep0.setColumns(5);
                this.knNegStep0.setHorizontalAlignment(SwingConstants.RIGHT);
                this.knNegStep0.setText("1.0");
                this.knNegStep0.setToolTipText("");
                // The Kn- values follow the same offset of one column as the Kn+ values, and each
                // has its own listener.
                this.knNegStep0.addActionListener(new NsbKnnKFieldListener(this));
                this.knNegPanel.add(this.knNegStep0, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- knNegStep1 ----
                this.knNegStep1.setColumns(5);
                this.knNegStep1.setHorizontalAlignment(SwingConstants.RIGHT);
                this.knNegStep1.setText("1.0");
                this.knNegStep1.setToolTipText("");
                this.knNegStep1.addActionListener(new NsbKnnLFieldListener(this));
                this.knNegPanel.add(this.knNegStep1, new GridBagConstraints(3, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- knNegStep2 ----
                this.knNegStep2.setColumns(5);
                this.knNegStep2.setHorizontalAlignment(SwingConstants.RIGHT);
                this.knNegStep2.setText("1.0");
                this.knNegStep2.setToolTipText("");
                this.knNegStep2.addActionListener(new NsbKnnMFieldListener(this));
                this.knNegPanel.add(this.knNegStep2, new GridBagConstraints(5, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- knNegStep3 ----
                this.knNegStep3.setColumns(5);
                this.knNegStep3.setHorizontalAlignment(SwingConstants.RIGHT);
                this.knNegStep3.setText("1.0");
                this.knNegStep3.setToolTipText("");
                this.knNegStep3.addActionListener(new NsbKnnNFieldListener(this));
                this.knNegPanel.add(this.knNegStep3, new GridBagConstraints(7, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- knNegStep4 ----
                this.knNegStep4.setColumns(5);
                this.knNegStep4.setHorizontalAlignment(SwingConstants.RIGHT);
                this.knNegStep4.setText("1.0");
                this.knNegStep4.setToolTipText("");
                this.knNegStep4.addActionListener(new NsbKnnOFieldListener(this));
                this.knNegPanel.add(this.knNegStep4, new GridBagConstraints(9, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));

                //---- unitLabelKnNeg ----
                this.unitLabelKnNeg.setText("m/s\\u00b2");
                // Units for the Kn- values. The constructor replaces this text as well.
                this.knNegPanel.add(this.unitLabelKnNeg, new GridBagConstraints(12, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- infinityFieldKnNeg ----
                this.infinityFieldKnNeg.setEditable(false);
                this.infinityFieldKnNeg.setColumns(5);
                this.infinityFieldKnNeg.setHorizontalAlignment(SwingConstants.TRAILING);
                this.infinityFieldKnNeg.setEnabled(false);
                this.infinityFieldKnNeg.setFocusable(false);
                this.infinityFieldKnNeg.setMinimumSize(new Dimension(40, 20));
                // Closes the Kn- limit row in columns 10 to 11, and the constructor gives it its
                // infinity sign.
                this.knNegPanel.add(this.infinityFieldKnNeg, new GridBagConstraints(10, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerKnNeg0 ----
                this.headerKnNeg0.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerKnNeg0.setText("V0");
                this.headerKnNeg0.setAlignmentX(0.5F);
                this.headerKnNeg0.setFocusable(false);
                this.headerKnNeg0.setMinimumSize(new Dimension(25, 10));
                this.headerKnNeg0.setPreferredSize(new Dimension(25, 10));
                // The Kn- headers copy the Kn+ header placement exactly.
                this.knNegPanel.add(this.headerKnNeg0, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerKnNeg1 ----
                this.headerKnNeg1.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerKnNeg1.setText("V1");
                this.headerKnNeg1.setAlignmentX(0.5F);
                this.headerKnNeg1.setFocusable(false);
                this.headerKnNeg1.setMinimumSize(new Dimension(25, 10));
                this.headerKnNeg1.setPreferredSize(new Dimension(25, 10));
                this.knNegPanel.add(this.headerKnNeg1, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerKnNeg2 ----
                this.headerKnNeg2.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerKnNeg2.setText("V2");
                this.headerKnNeg2.setAlignmentX(0.5F);
                this.headerKnNeg2.setFocusable(false);
                this.headerKnNeg2.setMinimumSize(new Dimension(25, 10));
                this.headerKnNeg2.setPreferredSize(new Dimension(25, 10));
                this.knNegPanel.add(this.headerKnNeg2, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerKnNeg3 ----
                this.headerKnNeg3.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerKnNeg3.setText("V3");
                this.headerKnNeg3.setAlignmentX(0.5F);
                this.headerKnNeg3.setFocusable(false);
                this.headerKnNeg3.setMinimumSize(new Dimension(25, 10));
                this.headerKnNeg3.setPreferredSize(new Dimension(25, 10));
                this.knNegPanel.add(this.headerKnNeg3, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerKnNeg4 ----
                this.headerKnNeg4.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerKnNeg4.setText("V4");
                this.headerKnNeg4.setAlignmentX(0.5F);
                this.headerKnNeg4.setFocusable(false);
                this.headerKnNeg4.setMinimumSize(new Dimension(25, 10));
                this.headerKnNeg4.setPreferredSize(new Dimension(25, 10));
                this.knNegPanel.add(this.headerKnNeg4, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));

                //---- headerKnNeg5 ----
                this.headerKnNeg5.setHorizontalAlignment(SwingConstants.RIGHT);
                this.headerKnNeg5.setText("V5");
                this.headerKnNeg5.setAlignmentX(0.5F);
                this.headerKnNeg5.setFocusable(false);
                this.headerKnNeg5.setMinimumSize(new Dimension(25, 10));
                this.headerKnNeg5.setPreferredSize(new Dimension(25, 10));
                this.knNegPanel.add(this.headerKnNeg5, new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));
              }
              // The Kn- table is added last, so it is the bottom table of the stack.
              this.modelValuesPanel.add(this.knNegPanel);
            }
            // WEST placement inside westPanel keeps the stack at its preferred width.
            this.westPanel.add(this.modelValuesPanel, BorderLayout.WEST);
          }
          // Adding westPanel is the final step, and only after it does this panel contain the
          // whole widget tree.
          this.add(this.westPanel, BorderLayout.NORTH);
    }
    /**
     * Java lets a method use fields declared after it, so these declarations at the end are
     * visible everywhere in the class. They have no initializer and stay null until initComponents
     * assigns them.
     */
    private JPanel modelValuesPanel;
    private JPanel westPanel;
    private JPanel normalAPanel;
    private JLabel headerA0;
    private JLabel headerA1;
    private JLabel headerA2;
    private JLabel headerA3;
    private JLabel headerA4;
    private JLabel headerA5;
    private JLabel speedUnitLabel0;
    private JLabel speedUnitLabel1;
    private JLabel speedUnitLabel2;
    private JLabel unitLabelA0;
    private JLabel unitLabelA1;
    private JLabel unitLabelA2;
    private JLabel unitLabelA3;
    private JLabel unitLabelA4;
    private JLabel labelA01;
    private JLabel labelA12;
    /**
     * The Kn+ container is private, so only this class adds to it or lays it out.
     */
    private JPanel knPosPanel;
    private JLabel headerKnPos1;
    /**
     * The Kn+ limit fields are package-private, like the curve fields near the top, so the
     * listener classes in this package can reach them. update scales their model values by 3.6.
     */
    JTextField lowerSectionLimitPosStep0;
    JTextField lowerSectionLimitPosStep1;
    JTextField lowerSectionLimitPosStep2;
    JTextField lowerSectionLimitPosStep3;
    JTextField lowerSectionLimitPosStep4;
    private JLabel speedUnitLabelPos;
    /**
     * The Kn+ value fields are package-private, and update writes them unscaled and with the sign
     * unchanged.
     */
    JTextField knPosStep0;
    JTextField knPosStep1;
    JTextField knPosStep2;
    JTextField knPosStep3;
    JTextField knPosStep4;
    private JLabel unitLabelKnPos;
    private JLabel headerKnPos0;
    private JLabel headerKnPos2;
    private JLabel headerKnPos3;
    private JLabel headerKnPos4;
    private JLabel headerKnPos5;
    private JPanel knNegPanel;
    /**
     * The Kn- limit fields are package-private, and update fills them from
     * getLowerSectionLimit_neg scaled by 3.6.
     */
    JTextField lowerSectionLimitNegStep0;
    JTextField lowerSectionLimitNegStep1;
    JTextField lowerSectionLimitNegStep2;
    JTextField lowerSectionLimitNegStep3;
    JTextField lowerSectionLimitNegStep4;
    private JLabel speedUnitLabelNeg;
    /**
     * The Kn- value fields are package-private, and update fills them from getKn_neg unchanged.
     */
    JTextField knNegStep0;
    JTextField knNegStep1;
    JTextField knNegStep2;
    JTextField knNegStep3;
    JTextField knNegStep4;
    private JLabel unitLabelKnNeg;
    private JLabel headerKnNeg0;
    private JLabel headerKnNeg1;
    private JLabel headerKnNeg2;
    private JLabel headerKnNeg3;
    private JLabel headerKnNeg4;
    private JLabel headerKnNeg5;

}
