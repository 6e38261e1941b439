/*
 * Builds a Swing form showing the values of one NationalValuesBL3, obtained from a
 * NationalValuesPresenter, in five titled groups stacked top to bottom: freight speed breakpoints
 * with factors, passenger breakpoints with two factor rows and two extra values, brake-length
 * breakpoints with factors, fixed brake-model values, and further values with four checkboxes. The
 * constructor creates every widget in initComponents, giving each widget that update() writes a
 * listener built with this panel, and then fills the widgets from the model through update().
 * Model values reach the screen through update(); user edits go to the listeners, which are
 * classes of this same package and can reach the package-visible widget fields and the updating
 * flag. update() raises that flag while it writes, so a listener can tell a refresh from user
 * input.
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
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import model.NationalValuesBL3;

import presenter.NationalValuesPresenter;
import presenter.Presenter;
import presenter.ProjectMemberPresenter;

/**
 * Keeps no copy of the model values of its own: apart from the widgets, its only state is the
 * presenter reference and the updating flag, and each refresh rereads the model through the
 * presenter.
 */
public final class NationalValuesPanel extends JPanel implements IHasProjectMemberPresenter {

	/**
	 * Assigned once by the constructor and read by update() and getPresenter(); update()
	 * dereferences it during construction, so a null presenter makes the constructor throw a
	 * NullPointerException.
	 */
	NationalValuesPresenter presenter = null;
	/**
	 * Set at the start of update() and cleared at its end; package-visible so listener classes of
	 * this package can read it. setText on a text field does not fire the ActionListeners attached
	 * in initComponents, but setSelected on a checkbox fires its ItemListener whenever the state
	 * actually changes, so the checkbox listeners are the ones that can run while this flag is
	 * set.
	 */
	boolean updating = false;

	/**
	 * Order matters here: initComponents must come first because update() writes into the widget
	 * fields it creates, which are null until then. By the time update() runs, every listener is
	 * already attached.
	 */
	public NationalValuesPanel(NationalValuesPresenter presenter) {
		this.presenter = presenter;

		// Creates and lays out all widgets and attaches their listeners; it does not consult the
		// presenter, so the texts it sets are only placeholders.
		initComponents();

		// Replaces those placeholders with the model's values; a checkbox whose model value
		// differs from its initial state fires its ItemListener here, with updating already true.
		update();

		// The last field of each breakpoint row shows the infinity sign. update() never writes
		// these three private fields and nothing else in the class does, so this text stays for
		// the panel's lifetime; the only ordering need is that initComponents has created them.
		freightMaxField.setText("\u221E");
		passengerMaxField.setText("\u221E");
		krMaxField.setText("\u221E");
	}

	/**
	 * Copies every model value into its widget and reads nothing back from the widgets. It fetches
	 * the model once, writes five indexed entries for each of the six breakpoint series, then the
	 * scalar values and the four flags. Text typed into a field but never submitted with Enter is
	 * overwritten. The presenter must return a non-null model, and like any Swing widget write it
	 * belongs on the event dispatch thread.
	 */
	public final void update() {
		// Raised before the first write so that any listener triggered by one of the writes below
		// sees it set.
		updating = true;

		// Fetched a single time; every write below reads from this same object, so one refresh
		// never mixes values from two models.
		final NationalValuesBL3 nv = this.presenter.getNationalValues();

		// Index i of each getter goes to the field numbered i, so getKV_int_F_v(0) fills the
		// disabled first speed field. Speed breakpoints are formatted with
		// Presenter.NoExpFormat_to5_0, while all factor rows use Presenter.NoExpFormat_to5_2.
		freightSpeed0.setText(Presenter.NoExpFormat_to5_0.format(nv.getKV_int_F_v(0)));
		freightSpeed1.setText(Presenter.NoExpFormat_to5_0.format(nv.getKV_int_F_v(1)));
		freightSpeed2.setText(Presenter.NoExpFormat_to5_0.format(nv.getKV_int_F_v(2)));
		freightSpeed3.setText(Presenter.NoExpFormat_to5_0.format(nv.getKV_int_F_v(3)));
		freightSpeed4.setText(Presenter.NoExpFormat_to5_0.format(nv.getKV_int_F_v(4)));

		// Freight factors, indices 0 to 4, shown one grid column to the right of the speeds so
		// each factor straddles the gap between two breakpoint headers.
		freightKv0.setText(Presenter.NoExpFormat_to5_2.format(nv.getKV_int_F(0)));
		freightKv1.setText(Presenter.NoExpFormat_to5_2.format(nv.getKV_int_F(1)));
		freightKv2.setText(Presenter.NoExpFormat_to5_2.format(nv.getKV_int_F(2)));
		freightKv3.setText(Presenter.NoExpFormat_to5_2.format(nv.getKV_int_F(3)));
		freightKv4.setText(Presenter.NoExpFormat_to5_2.format(nv.getKV_int_F(4)));

		// Same scheme as the freight speeds; the passenger grid is laid out one column further
		// right but the index-to-field mapping is identical.
		passengerSpeed0.setText(Presenter.NoExpFormat_to5_0.format(nv.getKV_int_P_v(0)));
		passengerSpeed1.setText(Presenter.NoExpFormat_to5_0.format(nv.getKV_int_P_v(1)));
		passengerSpeed2.setText(Presenter.NoExpFormat_to5_0.format(nv.getKV_int_P_v(2)));
		passengerSpeed3.setText(Presenter.NoExpFormat_to5_0.format(nv.getKV_int_P_v(3)));
		passengerSpeed4.setText(Presenter.NoExpFormat_to5_0.format(nv.getKV_int_P_v(4)));

		// The passenger curve has two factor rows, a and b, each indexed 0 to 4 exactly like the
		// speeds above them.
		passengerKa0.setText(Presenter.NoExpFormat_to5_2.format(nv.getKV_int_Pa(0)));
		passengerKa1.setText(Presenter.NoExpFormat_to5_2.format(nv.getKV_int_Pa(1)));
		passengerKa2.setText(Presenter.NoExpFormat_to5_2.format(nv.getKV_int_Pa(2)));
		passengerKa3.setText(Presenter.NoExpFormat_to5_2.format(nv.getKV_int_Pa(3)));
		passengerKa4.setText(Presenter.NoExpFormat_to5_2.format(nv.getKV_int_Pa(4)));

		passengerKb0.setText(Presenter.NoExpFormat_to5_2.format(nv.getKV_int_Pb(0)));
		passengerKb1.setText(Presenter.NoExpFormat_to5_2.format(nv.getKV_int_Pb(1)));
		passengerKb2.setText(Presenter.NoExpFormat_to5_2.format(nv.getKV_int_Pb(2)));
		passengerKb3.setText(Presenter.NoExpFormat_to5_2.format(nv.getKV_int_Pb(3)));
		passengerKb4.setText(Presenter.NoExpFormat_to5_2.format(nv.getKV_int_Pb(4)));

		// Brake-length breakpoints reuse the zero-decimal format of the speeds, and their factors
		// below reuse the two-decimal one.
		brakeLength0.setText(Presenter.NoExpFormat_to5_0.format(nv.getKR_int_l(0)));
		brakeLength1.setText(Presenter.NoExpFormat_to5_0.format(nv.getKR_int_l(1)));
		brakeLength2.setText(Presenter.NoExpFormat_to5_0.format(nv.getKR_int_l(2)));
		brakeLength3.setText(Presenter.NoExpFormat_to5_0.format(nv.getKR_int_l(3)));
		brakeLength4.setText(Presenter.NoExpFormat_to5_0.format(nv.getKR_int_l(4)));

		brakeKr0.setText(Presenter.NoExpFormat_to5_2.format(nv.getKR_int(0)));
		brakeKr1.setText(Presenter.NoExpFormat_to5_2.format(nv.getKR_int(1)));
		brakeKr2.setText(Presenter.NoExpFormat_to5_2.format(nv.getKR_int(2)));
		brakeKr3.setText(Presenter.NoExpFormat_to5_2.format(nv.getKR_int(3)));
		brakeKr4.setText(Presenter.NoExpFormat_to5_2.format(nv.getKR_int(4)));

		// Two single values shown at the right edge of the passenger grid, beside the a and b
		// rows.
		aP12Field.setText(Presenter.NoExpFormat_to5_2.format(nv.getA_P12()));
		aP23Field.setText(Presenter.NoExpFormat_to5_2.format(nv.getA_P23()));

		// Scalars for the further-values group; each goes into exactly one field with the
		// two-decimal format.
		ktField.setText(Presenter.NoExpFormat_to5_2.format(nv.getKT_int()));
		maxRedAdh1Field.setText(Presenter.NoExpFormat_to5_2.format(nv.getA_nvMaxRedAdh1()));
		maxRedAdh2Field.setText(Presenter.NoExpFormat_to5_2.format(nv.getA_nvMaxRedAdh2()));
		maxRedAdh3Field.setText(Presenter.NoExpFormat_to5_2.format(nv.getA_nvMaxRedAdh3()));

		// Checkbox writes come last among the flags: unlike setText, setSelected fires the box's
		// ItemListener when it flips the state, so these four lines are where listener code can
		// run during a refresh.
		inhSmicPermCheck.setSelected(nv.getQ_nvInhSMICPerm());
		guiPermCheck.setSelected(nv.getQ_nvGUIPerm());
		sbtsmPermCheck.setSelected(nv.getQ_nvSBTSMPerm());
		sbfbPermCheck.setSelected(nv.getQ_nvSBFBPerm());
		
		// EBCL is an integer printed with Integer.toString, so it appears without decimals or
		// grouping, for example 9 rather than 9.00, matching the three-column field that holds it.
		ebclField.setText(Integer.toString(nv.getEBCL()));
		avAdhField.setText(Presenter.NoExpFormat_to5_2.format(nv.getM_nvAvAdh()));

		// Cleared last; ItemListeners fire synchronously inside setSelected, so any listener call
		// triggered above has finished before this line.
		updating = false;
	}

	/**
	 * Satisfies IHasProjectMemberPresenter by returning the same NationalValuesPresenter the panel
	 * reads its model from, seen through its ProjectMemberPresenter supertype.
	 */
	@Override
	public final ProjectMemberPresenter getPresenter() {
		return this.presenter;
	}

	/**
	 * Creates all widgets, then configures them group by group, nesting five titled sub-panels
	 * into a vertical box placed at the top left of this panel. Every widget that update() writes
	 * gets a listener constructed with this panel: an ActionListener for text fields, an
	 * ItemListener for checkboxes. The three infinity fields get none. All texts set here are
	 * placeholders replaced by update() before the constructor returns.
	 */
	private void initComponents() {
		// Everything is instantiated up front so the configuration blocks below can refer to any
		// widget regardless of the order they are configured in.
		mainPanel = new JPanel();
		nationalValuesPanel = new JPanel();
		freightWrapper = new JPanel();
		freightPanel = new JPanel();
		freightSpeed0 = new JTextField();
		freightSpeed1 = new JTextField();
		freightSpeed2 = new JTextField();
		freightSpeed3 = new JTextField();
		freightSpeed4 = new JTextField();
		freightUnitLabel = new JLabel();
		freightKv0 = new JTextField();
		freightKv1 = new JTextField();
		freightKv2 = new JTextField();
		freightKv3 = new JTextField();
		freightKv4 = new JTextField();
		freightV0Label = new JLabel();
		freightV1Label = new JLabel();
		freightV2Label = new JLabel();
		freightV3Label = new JLabel();
		freightV4Label = new JLabel();
		freightV5Label = new JLabel();
		freightMaxField = new JTextField();
		passengerPanel = new JPanel();
		passengerSpeed0 = new JTextField();
		passengerSpeed1 = new JTextField();
		passengerSpeed2 = new JTextField();
		passengerSpeed3 = new JTextField();
		passengerSpeed4 = new JTextField();
		passengerUnitLabel = new JLabel();
		passengerKa0 = new JTextField();
		passengerKa1 = new JTextField();
		passengerKa2 = new JTextField();
		passengerKa3 = new JTextField();
		passengerKa4 = new JTextField();
		passengerKaLabel = new JLabel();
		passengerKb0 = new JTextField();
		passengerKb1 = new JTextField();
		passengerKb2 = new JTextField();
		passengerKb3 = new JTextField();
		passengerKb4 = new JTextField();
		passengerKbLabel = new JLabel();
		krLabel0 = new JLabel();
		aP12Field = new JTextField();
		aP23Label = new JLabel();
		aP23Field = new JTextField();
		passengerV0Label = new JLabel();
		passengerV1Label = new JLabel();
		passengerV2Label = new JLabel();
		passengerV3Label = new JLabel();
		passengerV4Label = new JLabel();
		passengerV5Label = new JLabel();
		passengerMaxField = new JTextField();
		krWrapper = new JPanel();
		krPanel = new JPanel();
		brakeLength0 = new JTextField();
		brakeLength1 = new JTextField();
		brakeLength2 = new JTextField();
		brakeLength3 = new JTextField();
		brakeLength4 = new JTextField();
		krUnitLabel = new JLabel();
		brakeKr0 = new JTextField();
		brakeKr1 = new JTextField();
		brakeKr2 = new JTextField();
		brakeKr3 = new JTextField();
		brakeKr4 = new JTextField();
		krLabel1 = new JLabel();
		krLabel2 = new JLabel();
		krLabel3 = new JLabel();
		krLabel4 = new JLabel();
		krLabel5 = new JLabel();
		krLabel6 = new JLabel();
		krMaxField = new JTextField();
		fixedBrakePanel = new JPanel();
		ebclLabel = new JLabel();
		ebclField = new JTextField();
		avAdhLabel = new JLabel();
		avAdhField = new JTextField();
		furtherValuesPanel = new JPanel();
		ktLabel = new JLabel();
		ktField = new JTextField();
		maxRedAdhLabel1 = new JLabel();
		maxRedAdh1Field = new JTextField();
		maxRedAdhLabel2 = new JLabel();
		maxRedAdh2Field = new JTextField();
		maxRedAdhLabel3 = new JLabel();
		maxRedAdh3Field = new JTextField();
		accelUnitLabel2 = new JLabel();
		accelUnitLabel3 = new JLabel();
		accelUnitLabel1 = new JLabel();
		sbtsmPermCheck = new JCheckBox();
		guiPermCheck = new JCheckBox();
		sbfbPermCheck = new JCheckBox();
		inhSmicPermCheck = new JCheckBox();

		//======== this ========
		setBorder(BorderFactory.createTitledBorder(""));
		// With mainPanel in the NORTH slot, the form keeps its preferred height at the top of this
		// panel instead of being stretched over the available height.
		setLayout(new BorderLayout());

		//======== mainPanel ========
		{
			// The box goes into mainPanel's WEST slot, so it keeps its preferred width; that width
			// is the widest preferred width among the five groups.
			mainPanel.setLayout(new BorderLayout());

			//======== nationalValuesPanel ========
			{
				nationalValuesPanel.setBorder(BorderFactory.createTitledBorder("National Values"));
				// PAGE_AXIS stacks the groups in the order they are added below: freight,
				// passenger, brake length, fixed brake values, further values.
				nationalValuesPanel.setLayout(new BoxLayout(nationalValuesPanel,
					BoxLayout.PAGE_AXIS));

				//======== freightWrapper ========
				{
					// The wrapper stretches across the box while freightPanel sits in its WEST
					// slot at preferred width, keeping the freight grid left-aligned.
					freightWrapper.setLayout(new BorderLayout());

					//======== freightPanel ========
					{
						freightPanel.setBorder(BorderFactory.createTitledBorder("Kv_int for Freight Trains"));
						// Grid columns: headers V0 to V5 sit on even columns 0 to 10 in row 0,
						// speed fields span two columns starting on even columns 0 to 8 in row 1,
						// and factor fields span two columns starting on odd columns 1 to 9 in row
						// 2. For example freightKv0 covers columns 1 and 2, between V0 at column 0
						// and V1 at column 2. The max field covers columns 10 and 11 and the unit
						// label takes column 12.
						freightPanel.setLayout(new GridBagLayout());

						//---- freightSpeed0 ----
						freightSpeed0.setEditable(false);
						freightSpeed0.setColumns(5);
						freightSpeed0.setHorizontalAlignment(SwingConstants.RIGHT);
						freightSpeed0.setText("0.0");
						freightSpeed0.setToolTipText("");
						freightSpeed0.setEnabled(false);
						freightSpeed0.setFocusable(false);
						freightSpeed0.addActionListener(new NvStringKvIntFVIdx0Listener(this));
						freightPanel.add(freightSpeed0, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightSpeed1 ----
						freightSpeed1.setBackground(new Color(255, 255, 204));
						freightSpeed1.setColumns(5);
						freightSpeed1.setHorizontalAlignment(SwingConstants.RIGHT);
						freightSpeed1.setText("50");
						freightSpeed1.setToolTipText("Type 'i' for infinity.");
						freightSpeed1.addActionListener(new NvStringKvIntFVIdx1Listener(this));
						freightPanel.add(freightSpeed1, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightSpeed2 ----
						freightSpeed2.setBackground(new Color(255, 255, 204));
						freightSpeed2.setColumns(5);
						freightSpeed2.setHorizontalAlignment(SwingConstants.RIGHT);
						freightSpeed2.setText("100");
						freightSpeed2.setToolTipText("Type 'i' for infinity.");
						freightSpeed2.addActionListener(new NvStringKvIntFVIdx2Listener(this));
						freightPanel.add(freightSpeed2, new GridBagConstraints(4, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightSpeed3 ----
						freightSpeed3.setBackground(new Color(255, 255, 204));
						freightSpeed3.setColumns(5);
						freightSpeed3.setHorizontalAlignment(SwingConstants.RIGHT);
						freightSpeed3.setText("120");
						freightSpeed3.setToolTipText("Type 'i' for infinity.");
						freightSpeed3.addActionListener(new NvStringKvIntFVIdx3Listener(this));
						freightPanel.add(freightSpeed3, new GridBagConstraints(6, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightSpeed4 ----
						freightSpeed4.setBackground(new Color(255, 255, 204));
						freightSpeed4.setColumns(5);
						freightSpeed4.setHorizontalAlignment(SwingConstants.RIGHT);
						freightSpeed4.setText("140");
						freightSpeed4.setToolTipText("Type 'i' for infinity.");
						freightSpeed4.addActionListener(new NvStringKvIntFVIdx4Listener(this));
						freightPanel.add(freightSpeed4, new GridBagConstraints(8, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightUnitLabel ----
						freightUnitLabel.setText("km/h");
						freightPanel.add(freightUnitLabel, new GridBagConstraints(12, 1, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightKv0 ----
						freightKv0.setColumns(5);
						freightKv0.setHorizontalAlignment(SwingConstants.RIGHT);
						freightKv0.setText("1.0");
						freightKv0.setToolTipText("");
						freightKv0.addActionListener(new NvStringKvIntFIdx0Listener(this));
						freightPanel.add(freightKv0, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightKv1 ----
						freightKv1.setColumns(5);
						freightKv1.setHorizontalAlignment(SwingConstants.RIGHT);
						freightKv1.setText("1.0");
						freightKv1.setToolTipText("");
						freightKv1.addActionListener(new NvStringKvIntFIdx1Listener(this));
						freightPanel.add(freightKv1, new GridBagConstraints(3, 2, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightKv2 ----
						freightKv2.setColumns(5);
						freightKv2.setHorizontalAlignment(SwingConstants.RIGHT);
						freightKv2.setText("1.0");
						freightKv2.setToolTipText("");
						freightKv2.addActionListener(new NvStringKvIntFIdx2Listener(this));
						freightPanel.add(freightKv2, new GridBagConstraints(5, 2, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightKv3 ----
						freightKv3.setColumns(5);
						freightKv3.setHorizontalAlignment(SwingConstants.RIGHT);
						freightKv3.setText("1.0");
						freightKv3.setToolTipText("");
						freightKv3.addActionListener(new NvStringKvIntFIdx3Listener(this));
						freightPanel.add(freightKv3, new GridBagConstraints(7, 2, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightKv4 ----
						freightKv4.setColumns(5);
						freightKv4.setHorizontalAlignment(SwingConstants.RIGHT);
						freightKv4.setText("1.0");
						freightKv4.setToolTipText("");
						// Unlike its four neighbours, this field takes an NvIntFListener rather
						// than an indexed NvStringKvIntFIdx listener; look at that class when
						// changing how the last freight factor is handled.
						freightKv4.addActionListener(new NvIntFListener(this));
						freightPanel.add(freightKv4, new GridBagConstraints(9, 2, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightV0Label ----
						freightV0Label.setHorizontalAlignment(SwingConstants.RIGHT);
						freightV0Label.setText("V0");
						freightV0Label.setAlignmentX(0.5F);
						freightV0Label.setFocusable(false);
						freightV0Label.setMinimumSize(new Dimension(25, 10));
						freightV0Label.setPreferredSize(new Dimension(25, 10));
						freightPanel.add(freightV0Label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightV1Label ----
						freightV1Label.setHorizontalAlignment(SwingConstants.RIGHT);
						freightV1Label.setText("V1");
						freightV1Label.setAlignmentX(0.5F);
						freightV1Label.setFocusable(false);
						freightV1Label.setMinimumSize(new Dimension(25, 10));
						freightV1Label.setPreferredSize(new Dimension(25, 10));
						freightPanel.add(freightV1Label, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightV2Label ----
						freightV2Label.setHorizontalAlignment(SwingConstants.RIGHT);
						freightV2Label.setText("V2");
						freightV2Label.setAlignmentX(0.5F);
						freightV2Label.setFocusable(false);
						freightV2Label.setMinimumSize(new Dimension(25, 10));
						freightV2Label.setPreferredSize(new Dimension(25, 10));
						freightPanel.add(freightV2Label, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightV3Label ----
						freightV3Label.setHorizontalAlignment(SwingConstants.RIGHT);
						freightV3Label.setText("V3");
						freightV3Label.setAlignmentX(0.5F);
						freightV3Label.setFocusable(false);
						freightV3Label.setMinimumSize(new Dimension(25, 10));
						freightV3Label.setPreferredSize(new Dimension(25, 10));
						freightPanel.add(freightV3Label, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightV4Label ----
						freightV4Label.setHorizontalAlignment(SwingConstants.RIGHT);
						freightV4Label.setText("V4");
						freightV4Label.setAlignmentX(0.5F);
						freightV4Label.setFocusable(false);
						freightV4Label.setMinimumSize(new Dimension(25, 10));
						freightV4Label.setPreferredSize(new Dimension(25, 10));
						freightPanel.add(freightV4Label, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightV5Label ----
						freightV5Label.setHorizontalAlignment(SwingConstants.RIGHT);
						freightV5Label.setText("V5");
						freightV5Label.setAlignmentX(0.5F);
						freightV5Label.setFocusable(false);
						freightV5Label.setMinimumSize(new Dimension(25, 10));
						freightV5Label.setPreferredSize(new Dimension(25, 10));
						// V5 has no speed field of its own beneath it; the disabled max field in
						// the row below shows the infinity sign set by the constructor.
						freightPanel.add(freightV5Label, new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- freightMaxField ----
						freightMaxField.setEditable(false);
						freightMaxField.setColumns(5);
						freightMaxField.setHorizontalAlignment(SwingConstants.TRAILING);
						freightMaxField.setEnabled(false);
						freightMaxField.setFocusable(false);
						freightMaxField.setMinimumSize(new Dimension(50, 20));
						freightPanel.add(freightMaxField, new GridBagConstraints(10, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(4, 0, 0, 4), 0, 0));
					}
					// WEST keeps freightPanel at its preferred width inside the stretched wrapper.
					freightWrapper.add(freightPanel, BorderLayout.WEST);
				}
				nationalValuesPanel.add(freightWrapper);

				//======== passengerPanel ========
				{
					passengerPanel.setBorder(BorderFactory.createTitledBorder("Kv_int for Passenger Trains"));
					// The passenger grid is shifted one column right of the freight grid: headers
					// V0 to V5 on odd columns 1 to 11, speed fields starting on odd columns 1 to
					// 9, the a and b rows starting on even columns 2 to 10 in rows 2 and 3, with
					// captions a: and b: in column 1. The a_P12 and a_P23 captions span columns 12
					// and 13, their fields sit in column 14, and components here use fill NONE.
					passengerPanel.setLayout(new GridBagLayout());

					//---- passengerSpeed0 ----
					passengerSpeed0.setEditable(false);
					passengerSpeed0.setColumns(5);
					passengerSpeed0.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerSpeed0.setText("0.0");
					passengerSpeed0.setEnabled(false);
					passengerSpeed0.setFocusable(false);
					passengerSpeed0.addActionListener(new NvStringKvIntPVIdx0Listener(this));
					passengerPanel.add(passengerSpeed0, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerSpeed1 ----
					passengerSpeed1.setBackground(new Color(255, 255, 204));
					passengerSpeed1.setColumns(5);
					passengerSpeed1.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerSpeed1.setText("100.0");
					passengerSpeed1.setToolTipText("Type 'i' for infinity.");
					passengerSpeed1.addActionListener(new NvStringKvIntPVIdx1Listener(this));
					passengerPanel.add(passengerSpeed1, new GridBagConstraints(3, 1, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerSpeed2 ----
					passengerSpeed2.setBackground(new Color(255, 255, 204));
					passengerSpeed2.setColumns(5);
					passengerSpeed2.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerSpeed2.setText("130.0");
					passengerSpeed2.setToolTipText("Type 'i' for infinity.");
					passengerSpeed2.addActionListener(new NvStringKvIntPVIdx2Listener(this));
					passengerPanel.add(passengerSpeed2, new GridBagConstraints(5, 1, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerSpeed3 ----
					passengerSpeed3.setBackground(new Color(255, 255, 204));
					passengerSpeed3.setColumns(5);
					passengerSpeed3.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerSpeed3.setText("160.0");
					passengerSpeed3.setToolTipText("Type 'i' for infinity.");
					passengerSpeed3.addActionListener(new NvStringKvIntPVIdx3Listener(this));
					passengerPanel.add(passengerSpeed3, new GridBagConstraints(7, 1, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerSpeed4 ----
					passengerSpeed4.setBackground(new Color(255, 255, 204));
					passengerSpeed4.setColumns(5);
					passengerSpeed4.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerSpeed4.setText("180.0");
					passengerSpeed4.setToolTipText("Type 'i' for infinity.");
					passengerSpeed4.addActionListener(new NvStringKvIntPVIdx4Listener(this));
					passengerPanel.add(passengerSpeed4, new GridBagConstraints(9, 1, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerUnitLabel ----
					passengerUnitLabel.setText("km/h");
					passengerPanel.add(passengerUnitLabel, new GridBagConstraints(13, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 2, 0, 0), 0, 0));

					//---- passengerKa0 ----
					passengerKa0.setColumns(5);
					passengerKa0.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerKa0.setText("1.00");
					passengerKa0.addActionListener(new NvStringKvIntPaIdx0Listener(this));
					passengerPanel.add(passengerKa0, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerKa1 ----
					passengerKa1.setColumns(5);
					passengerKa1.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerKa1.setText("1.00");
					passengerKa1.addActionListener(new NvStringKvIntPaIdx1Listener(this));
					passengerPanel.add(passengerKa1, new GridBagConstraints(4, 2, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerKa2 ----
					passengerKa2.setColumns(5);
					passengerKa2.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerKa2.setText("1.00");
					passengerKa2.addActionListener(new NvStringKvIntPaIdx2Listener(this));
					passengerPanel.add(passengerKa2, new GridBagConstraints(6, 2, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerKa3 ----
					passengerKa3.setColumns(5);
					passengerKa3.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerKa3.setText("1.00");
					passengerKa3.addActionListener(new NvStringKvIntPaIdx3Listener(this));
					passengerPanel.add(passengerKa3, new GridBagConstraints(8, 2, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerKa4 ----
					passengerKa4.setColumns(5);
					passengerKa4.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerKa4.setText("1.00");
					passengerKa4.addActionListener(new NvStringKvIntPaIdx4Listener(this));
					passengerPanel.add(passengerKa4, new GridBagConstraints(10, 2, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerKaLabel ----
					passengerKaLabel.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerKaLabel.setText("a:");
					passengerPanel.add(passengerKaLabel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 2, 0, 2), 0, 0));

					//---- passengerKb0 ----
					passengerKb0.setColumns(5);
					passengerKb0.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerKb0.setText("1.00");
					passengerKb0.addActionListener(new NvStringKvIntPbIdx0Listener(this));
					passengerPanel.add(passengerKb0, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerKb1 ----
					passengerKb1.setColumns(5);
					passengerKb1.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerKb1.setText("1.00");
					passengerKb1.addActionListener(new NvStringKvIntPbIdx1Listener(this));
					passengerPanel.add(passengerKb1, new GridBagConstraints(4, 3, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerKb2 ----
					passengerKb2.setColumns(5);
					passengerKb2.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerKb2.setText("1.00");
					passengerKb2.addActionListener(new NvStringKvIntPbIdx2Listener(this));
					passengerPanel.add(passengerKb2, new GridBagConstraints(6, 3, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerKb3 ----
					passengerKb3.setColumns(5);
					passengerKb3.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerKb3.setText("1.00");
					passengerKb3.addActionListener(new NvStringKvIntPbIdx3Listener(this));
					passengerPanel.add(passengerKb3, new GridBagConstraints(8, 3, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerKb4 ----
					passengerKb4.setColumns(5);
					passengerKb4.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerKb4.setText("1.00");
					passengerKb4.addActionListener(new NvStringKvIntPbIdx4Listener(this));
					passengerPanel.add(passengerKb4, new GridBagConstraints(10, 3, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerKbLabel ----
					passengerKbLabel.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerKbLabel.setText("b:");
					passengerPanel.add(passengerKbLabel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 2, 0, 2), 0, 0));

					//---- krLabel0 ----
					krLabel0.setHorizontalAlignment(SwingConstants.RIGHT);
					// Caption for aP12Field, placed in the passenger grid at columns 12 and 13 of
					// row 2 despite its kr prefix.
					krLabel0.setText("a_P12:");
					passengerPanel.add(krLabel0, new GridBagConstraints(12, 2, 2, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 2, 0, 2), 0, 0));

					//---- aP12Field ----
					aP12Field.setBackground(new Color(255, 204, 153));
					aP12Field.setColumns(5);
					aP12Field.setHorizontalAlignment(SwingConstants.CENTER);
					aP12Field.setText("0.50");
					aP12Field.addActionListener(new NvStringAP12Listener(this));
					passengerPanel.add(aP12Field, new GridBagConstraints(14, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));

					//---- aP23Label ----
					aP23Label.setHorizontalAlignment(SwingConstants.RIGHT);
					aP23Label.setText("a_P23:");
					passengerPanel.add(aP23Label, new GridBagConstraints(12, 3, 2, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 2, 0, 2), 0, 0));

					//---- aP23Field ----
					aP23Field.setBackground(new Color(255, 204, 153));
					aP23Field.setColumns(5);
					aP23Field.setHorizontalAlignment(SwingConstants.CENTER);
					aP23Field.setText("1.00");
					aP23Field.setToolTipText("");
					aP23Field.addActionListener(new NvStringAP23Listener(this));
					passengerPanel.add(aP23Field, new GridBagConstraints(14, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(1, 0, 0, 0), 0, 0));

					//---- passengerV0Label ----
					passengerV0Label.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerV0Label.setText("V0");
					passengerV0Label.setAlignmentX(0.5F);
					passengerV0Label.setFocusable(false);
					passengerV0Label.setMinimumSize(new Dimension(25, 10));
					passengerV0Label.setPreferredSize(new Dimension(25, 10));
					passengerPanel.add(passengerV0Label, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerV1Label ----
					passengerV1Label.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerV1Label.setText("V1");
					passengerV1Label.setAlignmentX(0.5F);
					passengerV1Label.setFocusable(false);
					passengerV1Label.setMinimumSize(new Dimension(25, 10));
					passengerV1Label.setPreferredSize(new Dimension(25, 10));
					passengerPanel.add(passengerV1Label, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerV2Label ----
					passengerV2Label.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerV2Label.setText("V2");
					passengerV2Label.setAlignmentX(0.5F);
					passengerV2Label.setFocusable(false);
					passengerV2Label.setMinimumSize(new Dimension(25, 10));
					passengerV2Label.setPreferredSize(new Dimension(25, 10));
					passengerPanel.add(passengerV2Label, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerV3Label ----
					passengerV3Label.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerV3Label.setText("V3");
					passengerV3Label.setAlignmentX(0.5F);
					passengerV3Label.setFocusable(false);
					passengerV3Label.setMinimumSize(new Dimension(25, 10));
					passengerV3Label.setPreferredSize(new Dimension(25, 10));
					passengerPanel.add(passengerV3Label, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerV4Label ----
					passengerV4Label.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerV4Label.setText("V4");
					passengerV4Label.setAlignmentX(0.5F);
					passengerV4Label.setFocusable(false);
					passengerV4Label.setMinimumSize(new Dimension(25, 10));
					passengerV4Label.setPreferredSize(new Dimension(25, 10));
					passengerPanel.add(passengerV4Label, new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerV5Label ----
					passengerV5Label.setHorizontalAlignment(SwingConstants.RIGHT);
					passengerV5Label.setText("V5");
					passengerV5Label.setAlignmentX(0.5F);
					passengerV5Label.setFocusable(false);
					passengerV5Label.setMinimumSize(new Dimension(25, 10));
					passengerV5Label.setPreferredSize(new Dimension(25, 10));
					passengerPanel.add(passengerV5Label, new GridBagConstraints(11, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));

					//---- passengerMaxField ----
					passengerMaxField.setEditable(false);
					passengerMaxField.setColumns(5);
					passengerMaxField.setHorizontalAlignment(SwingConstants.TRAILING);
					passengerMaxField.setEnabled(false);
					passengerMaxField.setFocusable(false);
					passengerMaxField.setMinimumSize(new Dimension(50, 20));
					passengerPanel.add(passengerMaxField, new GridBagConstraints(11, 1, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 4), 0, 0));
				}
				nationalValuesPanel.add(passengerPanel);

				//======== krWrapper ========
				{
					// Same wrapper arrangement as the freight group, keeping krPanel left-aligned
					// at its preferred width.
					krWrapper.setLayout(new BorderLayout());

					//======== krPanel ========
					{
						krPanel.setBorder(BorderFactory.createTitledBorder("Kr_int"));
						// Uses the freight grid exactly: headers L0 to L5 on even columns, length
						// fields starting on even columns in row 1, factor fields starting on odd
						// columns in row 2, and the metre unit label at column 12.
						krPanel.setLayout(new GridBagLayout());

						//---- brakeLength0 ----
						brakeLength0.setEditable(false);
						brakeLength0.setColumns(5);
						brakeLength0.setHorizontalAlignment(SwingConstants.RIGHT);
						brakeLength0.setText("0.0");
						brakeLength0.setEnabled(false);
						brakeLength0.setFocusable(false);
						brakeLength0.addActionListener(new NvStringKrIntLIdx0Listener(this));
						krPanel.add(brakeLength0, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- brakeLength1 ----
						brakeLength1.setBackground(new Color(255, 255, 204));
						brakeLength1.setColumns(5);
						brakeLength1.setHorizontalAlignment(SwingConstants.RIGHT);
						brakeLength1.setText("200");
						brakeLength1.setToolTipText("Type 'i' for infinity.");
						brakeLength1.addActionListener(new NvStringKrIntLIdx1Listener(this));
						krPanel.add(brakeLength1, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- brakeLength2 ----
						brakeLength2.setBackground(new Color(255, 255, 204));
						brakeLength2.setColumns(5);
						brakeLength2.setHorizontalAlignment(SwingConstants.RIGHT);
						brakeLength2.setText("400");
						brakeLength2.setToolTipText("Type 'i' for infinity.");
						brakeLength2.addActionListener(new NvStringKrIntLIdx2Listener(this));
						krPanel.add(brakeLength2, new GridBagConstraints(4, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- brakeLength3 ----
						brakeLength3.setBackground(new Color(255, 255, 204));
						brakeLength3.setColumns(5);
						brakeLength3.setHorizontalAlignment(SwingConstants.RIGHT);
						brakeLength3.setText("800");
						brakeLength3.setToolTipText("Type 'i' for infinity.");
						brakeLength3.addActionListener(new NvStringKrIntLIdx3Listener(this));
						krPanel.add(brakeLength3, new GridBagConstraints(6, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- brakeLength4 ----
						brakeLength4.setBackground(new Color(255, 255, 204));
						brakeLength4.setColumns(5);
						brakeLength4.setHorizontalAlignment(SwingConstants.RIGHT);
						brakeLength4.setText("1200");
						brakeLength4.setToolTipText("Type 'i' for infinity.");
						brakeLength4.addActionListener(new NvStringKrIntLIdx4Listener(this));
						krPanel.add(brakeLength4, new GridBagConstraints(8, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- krUnitLabel ----
						krUnitLabel.setText("m");
						krPanel.add(krUnitLabel, new GridBagConstraints(12, 1, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- brakeKr0 ----
						brakeKr0.setColumns(5);
						brakeKr0.setHorizontalAlignment(SwingConstants.RIGHT);
						brakeKr0.setText("1.00");
						brakeKr0.addActionListener(new NvStringKrIntIdx0Listener(this));
						krPanel.add(brakeKr0, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- brakeKr1 ----
						brakeKr1.setColumns(5);
						brakeKr1.setHorizontalAlignment(SwingConstants.RIGHT);
						brakeKr1.setText("1.00");
						brakeKr1.addActionListener(new NvStringKrIntIdx1Listener(this));
						krPanel.add(brakeKr1, new GridBagConstraints(3, 2, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- brakeKr2 ----
						brakeKr2.setColumns(5);
						brakeKr2.setHorizontalAlignment(SwingConstants.RIGHT);
						brakeKr2.setText("1.00");
						brakeKr2.addActionListener(new NvStringKrIntIdx2Listener(this));
						krPanel.add(brakeKr2, new GridBagConstraints(5, 2, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- brakeKr3 ----
						brakeKr3.setColumns(5);
						brakeKr3.setHorizontalAlignment(SwingConstants.RIGHT);
						brakeKr3.setText("1.00");
						brakeKr3.addActionListener(new NvStringKrIntIdx3Listener(this));
						krPanel.add(brakeKr3, new GridBagConstraints(7, 2, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- brakeKr4 ----
						brakeKr4.setColumns(5);
						brakeKr4.setHorizontalAlignment(SwingConstants.RIGHT);
						brakeKr4.setText("1.00");
						brakeKr4.addActionListener(new NvStringKrIntIdx4Listener(this));
						krPanel.add(brakeKr4, new GridBagConstraints(9, 2, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- krLabel1 ----
						krLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
						krLabel1.setText("L0");
						krLabel1.setAlignmentX(0.5F);
						krLabel1.setFocusable(false);
						krLabel1.setMinimumSize(new Dimension(25, 10));
						krLabel1.setPreferredSize(new Dimension(25, 10));
						krPanel.add(krLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- krLabel2 ----
						krLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
						krLabel2.setText("L1");
						krLabel2.setAlignmentX(0.5F);
						krLabel2.setFocusable(false);
						krLabel2.setMinimumSize(new Dimension(25, 10));
						krLabel2.setPreferredSize(new Dimension(25, 10));
						krPanel.add(krLabel2, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- krLabel3 ----
						krLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
						krLabel3.setText("L2");
						krLabel3.setAlignmentX(0.5F);
						krLabel3.setFocusable(false);
						krLabel3.setMinimumSize(new Dimension(25, 10));
						krLabel3.setPreferredSize(new Dimension(25, 10));
						krPanel.add(krLabel3, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- krLabel4 ----
						krLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
						krLabel4.setText("L3");
						krLabel4.setAlignmentX(0.5F);
						krLabel4.setFocusable(false);
						krLabel4.setMinimumSize(new Dimension(25, 10));
						krLabel4.setPreferredSize(new Dimension(25, 10));
						krPanel.add(krLabel4, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- krLabel5 ----
						krLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
						krLabel5.setText("L4");
						krLabel5.setAlignmentX(0.5F);
						krLabel5.setFocusable(false);
						krLabel5.setMinimumSize(new Dimension(25, 10));
						krLabel5.setPreferredSize(new Dimension(25, 10));
						krPanel.add(krLabel5, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- krLabel6 ----
						krLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
						krLabel6.setText("L5");
						krLabel6.setAlignmentX(0.5F);
						krLabel6.setFocusable(false);
						krLabel6.setMinimumSize(new Dimension(25, 10));
						krLabel6.setPreferredSize(new Dimension(25, 10));
						krPanel.add(krLabel6, new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(4, 0, 0, 4), 0, 0));

						//---- krMaxField ----
						krMaxField.setEditable(false);
						krMaxField.setColumns(5);
						krMaxField.setHorizontalAlignment(SwingConstants.TRAILING);
						krMaxField.setEnabled(false);
						krMaxField.setFocusable(false);
						krMaxField.setMinimumSize(new Dimension(50, 20));
						krPanel.add(krMaxField, new GridBagConstraints(10, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(4, 0, 0, 4), 0, 0));
					}
					// The wrapper is added to the box after the passenger panel, so the
					// brake-length grid appears third.
					krWrapper.add(krPanel, BorderLayout.WEST);
				}
				nationalValuesPanel.add(krWrapper);

				//======== fixedBrakePanel ========
				{
					fixedBrakePanel.setBorder(BorderFactory.createTitledBorder("Fixed Brake Model Values"));
					// Two label and field rows; labels anchor EAST with a 3-pixel right gap so
					// each caption sits next to its field.
					fixedBrakePanel.setLayout(new GridBagLayout());

					//---- ebclLabel ----
					ebclLabel.setHorizontalAlignment(SwingConstants.RIGHT);
					ebclLabel.setText("EBCL");
					fixedBrakePanel.add(ebclLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 3), 0, 0));

					//---- ebclField ----
					ebclField.setColumns(3);
					ebclField.setHorizontalAlignment(SwingConstants.CENTER);
					ebclField.setText("9");
					ebclField.addActionListener(new NvStringEbclListener(this));
					fixedBrakePanel.add(ebclField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));

					//---- avAdhLabel ----
					avAdhLabel.setHorizontalAlignment(SwingConstants.RIGHT);
					avAdhLabel.setText("M_NVAVADH");
					fixedBrakePanel.add(avAdhLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 3), 0, 0));

					//---- avAdhField ----
					avAdhField.setColumns(4);
					avAdhField.setHorizontalAlignment(SwingConstants.CENTER);
					avAdhField.setText("1.00");
					avAdhField.addActionListener(new NvStringMNvavadhListener(this));
					fixedBrakePanel.add(avAdhField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
				}
				nationalValuesPanel.add(fixedBrakePanel);

				//======== furtherValuesPanel ========
				{
					furtherValuesPanel.setBorder(BorderFactory.createTitledBorder("Further National Values"));
					// Labels in column 0, fields in column 1 and acceleration units in column 2
					// for rows 1 to 3; row 0 has no unit label, and the four checkboxes span all
					// three columns in rows 4 to 7.
					furtherValuesPanel.setLayout(new GridBagLayout());

					//---- ktLabel ----
					ktLabel.setHorizontalAlignment(SwingConstants.RIGHT);
					ktLabel.setText("Kt_int");
					furtherValuesPanel.add(ktLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 3), 0, 0));

					//---- ktField ----
					ktField.setColumns(5);
					ktField.setHorizontalAlignment(SwingConstants.RIGHT);
					ktField.setText("1.00");
					ktField.addActionListener(new NvStringKtIntListener(this));
					furtherValuesPanel.add(ktField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));

					//---- maxRedAdhLabel1 ----
					maxRedAdhLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
					maxRedAdhLabel1.setText("A_NVMAXREDADH1");
					furtherValuesPanel.add(maxRedAdhLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 3), 0, 0));

					//---- maxRedAdh1Field ----
					maxRedAdh1Field.setColumns(5);
					maxRedAdh1Field.setHorizontalAlignment(SwingConstants.RIGHT);
					maxRedAdh1Field.setText("1.00");
					// The three MAXREDADH fields differ only in row, placeholder text and tooltip;
					// each has its own listener class.
					maxRedAdh1Field.setToolTipText("Passenger train with adhesion independent brakes");
					maxRedAdh1Field.addActionListener(new NvStringANvmaxredadh1Listener(this));
					furtherValuesPanel.add(maxRedAdh1Field, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));

					//---- maxRedAdhLabel2 ----
					maxRedAdhLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
					maxRedAdhLabel2.setText("A_NVMAXREDADH2");
					furtherValuesPanel.add(maxRedAdhLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 3), 0, 0));

					//---- maxRedAdh2Field ----
					maxRedAdh2Field.setColumns(5);
					maxRedAdh2Field.setHorizontalAlignment(SwingConstants.RIGHT);
					maxRedAdh2Field.setText("0.70");
					maxRedAdh2Field.setToolTipText("Passenger train without adhesion independent brakes");
					maxRedAdh2Field.addActionListener(new NvStringANvmaxredadh2Listener(this));
					furtherValuesPanel.add(maxRedAdh2Field, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));

					//---- maxRedAdhLabel3 ----
					maxRedAdhLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
					maxRedAdhLabel3.setText("A_NVMAXREDADH3");
					furtherValuesPanel.add(maxRedAdhLabel3, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 3), 0, 0));

					//---- maxRedAdh3Field ----
					maxRedAdh3Field.setColumns(5);
					maxRedAdh3Field.setHorizontalAlignment(SwingConstants.RIGHT);
					maxRedAdh3Field.setText("0.70");
					maxRedAdh3Field.setToolTipText("Freight trains in G or P");
					maxRedAdh3Field.addActionListener(new NvStringANvmaxredadh3Listener(this));
					furtherValuesPanel.add(maxRedAdh3Field, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));

					//---- accelUnitLabel2 ----
					accelUnitLabel2.setHorizontalAlignment(SwingConstants.CENTER);
					// Unit labels are added in the order 2, 3, 1, but GridBagConstraints rather
					// than add order decides placement, so each still lands beside its matching
					// field in rows 2, 3 and 1.
					accelUnitLabel2.setText("m/s\u00b2");
					furtherValuesPanel.add(accelUnitLabel2, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 3, 0, 0), 0, 0));

					//---- accelUnitLabel3 ----
					accelUnitLabel3.setHorizontalAlignment(SwingConstants.CENTER);
					accelUnitLabel3.setText("m/s\u00b2");
					furtherValuesPanel.add(accelUnitLabel3, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 3, 0, 0), 0, 0));

					//---- accelUnitLabel1 ----
					accelUnitLabel1.setHorizontalAlignment(SwingConstants.CENTER);
					accelUnitLabel1.setText("m/s\u00b2");
					furtherValuesPanel.add(accelUnitLabel1, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 3, 0, 0), 0, 0));

					//---- sbtsmPermCheck ----
					sbtsmPermCheck.setSelected(true);
					sbtsmPermCheck.setText("Q_NVSBTSMPERM (Q_NVSRBKTRG)");
					sbtsmPermCheck.setToolTipText("");
					sbtsmPermCheck.setActionCommand("");
					sbtsmPermCheck.addItemListener(new NvCheckboxQNvSbtsmPermListener(this));
					furtherValuesPanel.add(sbtsmPermCheck, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));

					//---- guiPermCheck ----
					guiPermCheck.setText("Q_NVGUIPERM");
					guiPermCheck.addItemListener(new NvCheckboxQNvGuiPermListener(this));
					furtherValuesPanel.add(guiPermCheck, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));

					//---- sbfbPermCheck ----
					sbfbPermCheck.setText("Q_NVSBFBPERM");
					sbfbPermCheck.addItemListener(new NvCheckboxQNvSbfbPermListener(this));
					furtherValuesPanel.add(sbfbPermCheck, new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));

					//---- inhSmicPermCheck ----
					inhSmicPermCheck.setText("Q_NVINHSMICPERM");
					inhSmicPermCheck.addItemListener(new NvCheckboxQNvInhsmicPermListener(this));
					furtherValuesPanel.add(inhSmicPermCheck, new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
				}
				nationalValuesPanel.add(furtherValuesPanel);
			}
			// The finished box goes into mainPanel's WEST slot.
			mainPanel.add(nationalValuesPanel, BorderLayout.WEST);
		}
		// Attached last, after every sub-panel is complete.
		add(mainPanel, BorderLayout.NORTH);
	}

	/**
	 * Containers and captions stay private: after initComponents nothing reads or changes them.
	 */
	private JPanel mainPanel;
	private JPanel nationalValuesPanel;
	private JPanel freightWrapper;
	private JPanel freightPanel;
	/**
	 * Widgets that update() writes are package-visible so the listener classes of this package,
	 * which are built with this panel, can reach them directly. These take getKV_int_F_v(0) to
	 * getKV_int_F_v(4).
	 */
	JTextField freightSpeed0;
	JTextField freightSpeed1;
	JTextField freightSpeed2;
	JTextField freightSpeed3;
	JTextField freightSpeed4;
	private JLabel freightUnitLabel;
	/**
	 * Take getKV_int_F(0) to getKV_int_F(4).
	 */
	JTextField freightKv0;
	JTextField freightKv1;
	JTextField freightKv2;
	JTextField freightKv3;
	JTextField freightKv4;
	private JLabel freightV0Label;
	private JLabel freightV1Label;
	private JLabel freightV2Label;
	private JLabel freightV3Label;
	private JLabel freightV4Label;
	private JLabel freightV5Label;
	/**
	 * Private and written only by the constructor, unlike the package-visible speed fields.
	 */
	private JTextField freightMaxField;
	private JPanel passengerPanel;
	/**
	 * Take getKV_int_P_v(0) to getKV_int_P_v(4); the first is display-only.
	 */
	JTextField passengerSpeed0;
	JTextField passengerSpeed1;
	JTextField passengerSpeed2;
	JTextField passengerSpeed3;
	JTextField passengerSpeed4;
	private JLabel passengerUnitLabel;
	/**
	 * Take getKV_int_Pa(0) to getKV_int_Pa(4).
	 */
	JTextField passengerKa0;
	JTextField passengerKa1;
	JTextField passengerKa2;
	JTextField passengerKa3;
	JTextField passengerKa4;
	private JLabel passengerKaLabel;
	/**
	 * Take getKV_int_Pb(0) to getKV_int_Pb(4).
	 */
	JTextField passengerKb0;
	JTextField passengerKb1;
	JTextField passengerKb2;
	JTextField passengerKb3;
	JTextField passengerKb4;
	private JLabel passengerKbLabel;
	private JLabel krLabel0;
	/**
	 * The a_P12 and a_P23 fields take getA_P12() and getA_P23().
	 */
	JTextField aP12Field;
	private JLabel aP23Label;
	JTextField aP23Field;
	private JLabel passengerV0Label;
	private JLabel passengerV1Label;
	private JLabel passengerV2Label;
	private JLabel passengerV3Label;
	private JLabel passengerV4Label;
	private JLabel passengerV5Label;
	private JTextField passengerMaxField;
	private JPanel krWrapper;
	private JPanel krPanel;
	/**
	 * Take getKR_int_l(0) to getKR_int_l(4); the first is display-only.
	 */
	JTextField brakeLength0;
	JTextField brakeLength1;
	JTextField brakeLength2;
	JTextField brakeLength3;
	JTextField brakeLength4;
	private JLabel krUnitLabel;
	/**
	 * Take getKR_int(0) to getKR_int(4).
	 */
	JTextField brakeKr0;
	JTextField brakeKr1;
	JTextField brakeKr2;
	JTextField brakeKr3;
	JTextField brakeKr4;
	private JLabel krLabel1;
	private JLabel krLabel2;
	private JLabel krLabel3;
	private JLabel krLabel4;
	private JLabel krLabel5;
	private JLabel krLabel6;
	private JTextField krMaxField;
	private JPanel fixedBrakePanel;
	private JLabel ebclLabel;
	/**
	 * EBCL holds an integer; avAdhField holds getM_nvAvAdh() with two decimals.
	 */
	JTextField ebclField;
	private JLabel avAdhLabel;
	JTextField avAdhField;
	private JPanel furtherValuesPanel;
	private JLabel ktLabel;
	/**
	 * Kt_int and the three MAXREDADH fields, each written by update() from its own getter.
	 */
	JTextField ktField;
	private JLabel maxRedAdhLabel1;
	JTextField maxRedAdh1Field;
	private JLabel maxRedAdhLabel2;
	JTextField maxRedAdh2Field;
	private JLabel maxRedAdhLabel3;
	JTextField maxRedAdh3Field;
	private JLabel accelUnitLabel2;
	private JLabel accelUnitLabel3;
	private JLabel accelUnitLabel1;
	/**
	 * The four flags, set from the model with setSelected, which fires their ItemListeners on
	 * change.
	 */
	JCheckBox sbtsmPermCheck;
	JCheckBox guiPermCheck;
	JCheckBox sbfbPermCheck;
	JCheckBox inhSmicPermCheck;
}
