/*
 * Builds a Swing screen for editing a reference scenario A and an optional second scenario B, and
 * for showing the two result tables. The constructor stores the presenter, creates the two table
 * models and the cell renderer with this panel, and then builds every widget and listener in
 * initComponents. update() copies the presenter's Scenarios object into the widgets while the
 * updating flag is raised. It also writes a corrected brake model index back into the scenario
 * when the train model rejects the stored one. updateReleaseSpeedsTable and updateResultsTable
 * keep the given arrays in package-visible fields and fire change events on the models that were
 * built with this panel. They then reapply column widths and the renderer, because rebuilding the
 * column structure resets both.
 */
package view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.SortedSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import model.FixTrainModel;
import model.Scenarios;

import presenter.Presenter;
import presenter.ProjectMemberPresenter;
import presenter.ScenarioPresenter;

/**
 * The screen for evaluation of the releases speed and limit locations.<br>
 * It allows to select the input data and shows the results in a table.
 */
public final class ScenarioPanel extends JPanel implements IHasProjectMemberPresenter {
	/**
	 * Shared by every instance and built once in the static initializer below. It always prints
	 * two fraction digits and uses a point as the separator whatever the default locale, so 7
	 * becomes "7.00" and 0.5 becomes "0.50". It is package-visible; nothing in this class formats
	 * with it.
	 */
	static final DecimalFormat decimalFormat;
	/** Indicator that the view is updating. No values should be sent to the presenter as long as this is true. */
	boolean updating = false;
	/**
	 * Source of the scenario, the sorted name lists, the presentation choices and the result
	 * column count. The same object is returned through getPresenter for the
	 * IHasProjectMemberPresenter interface.
	 */
	final ScenarioPresenter presenter;
	/**
	 * Both table models and the renderer below receive this panel in their constructors, so they
	 * are bound to this one instance and its fields.
	 */
	private final ReleaseSpeedsTableModel releaseSpeedsModel;
	private final ResultsTableModel resultsModel;
	private final ValueCellRenderer valueRenderer;
	/**
	 * Last array handed to updateReleaseSpeedsTable, possibly null. When it is not null, its first
	 * row's length sets how many columns get widths and the renderer.
	 */
	double[][] releaseSpeeds;
	/**
	 * Last array handed to updateResultsTable. Its column count is not read here;
	 * updateResultsTable uses presenter.getNResultColumns() instead.
	 */
	double[][] results;

	/**
	 * The fields must be assigned before initComponents runs, because that method passes
	 * releaseSpeedsModel and resultsModel to JTable.setModel and hands this panel to every
	 * listener. The constructor does not call update(), so the combos keep their initial entries
	 * until update() is called.
	 */
	public ScenarioPanel(final ScenarioPresenter presenter) {
		super();
		this.presenter = presenter;
		this.releaseSpeedsModel = new ReleaseSpeedsTableModel(this);
		this.resultsModel = new ResultsTableModel(this);
		this.valueRenderer = new ValueCellRenderer(this);
		initComponents();
	}

	static {
		// Starts from the default locale's symbols and then forces '.' as the decimal separator.
		// In a locale that writes decimal commas, this still gives "3.50" rather than "3,50".
		final DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator('.');
		decimalFormat = new DecimalFormat();
		// "#0.00" keeps at least one integer digit and exactly two fraction digits, so 0.125
		// prints with a leading "0." rather than starting with the point.
		decimalFormat.applyPattern("#0.00");
		decimalFormat.setDecimalFormatSymbols(dfs);
	}

	/**
	 * This method updates the whole screen (i.e. all controls) with the values of the presenter.
	 */
	public final void update() {
		// Clearing combos, selecting items and toggling radio buttons below all fire item events
		// synchronously on the registered listeners. Returning here stops any callback that
		// reaches update() again from starting a nested refresh while this one is still half done.
		if(updating)
			return;	// Prevent recursive updating
		// Every section below reads this single object. The brake model index branches also write
		// back into it through setBMI and setBMI2, so a view refresh can change the model.
		final Scenarios scenario = presenter.getScenario();
		// Raised only after the early-return check, so the flag stays true for the whole refill
		// and listeners see it during every programmatic change below.
		updating = true;
		// Commonly used variables
		int i;
		// Reused for each category's names. Because it is a SortedSet, the combos list the names
		// in the set's sort order, and the A and B combos receive them in the same order.
		SortedSet<String> values;

		// Update Train parameter A
		values = presenter.getAccessibleTMnames();
		// Combo A gets an "undefined" entry at index 0 only when the scenario has no train model.
		// The later setSelectedIndex(0) then picks that entry. When a model exists, index 0 is
		// simply the first name.
		trainModelComboA.removeAllItems();
		if(scenario.getTrainModel() == null)
			trainModelComboA.addItem("undefined");
		// Update Train parameter B
		trainModelComboB.removeAllItems();
		// Combo B always starts with "use reference", so a null second train model selects index 0
		// here. With three names, A holds 3 or 4 entries and B holds 4.
		trainModelComboB.addItem("use reference");
		// The same names go into both combos, so a name's index in B is one higher than in A
		// unless A also carries "undefined".
		for(String value : values) {
			trainModelComboA.addItem(value);
			trainModelComboB.addItem(value);
		}
		// The texts are set before the enable logic below, and each can be overwritten further
		// down when the train model rejects the stored index.
		brakeModelIndexA.setText(Integer.toString(scenario.getBMI()));
		brakeModelIndexB.setText(Integer.toString(scenario.getBMI2()));
		FixTrainModel trainModel;
		// Disabled by default; it is enabled only when the selected train model is a FixTrainModel
		// whose values report valid. A null model or any other model type leaves the field
		// disabled, showing the stored number.
		brakeModelIndexA.setEnabled(false);
		if(scenario.getTrainModel() == null) {
			trainModelComboA.setSelectedIndex(0);
		} else {
			// The selection is made by name, so the combo must already contain the scenario
			// model's name from the loop above.
			trainModelComboA.setSelectedItem(scenario.getTrainModel().getName());
			if((scenario.getTrainModel() instanceof FixTrainModel)) {
				trainModel = (FixTrainModel) scenario.getTrainModel();
				if(trainModel.isValuesValid()) {
					brakeModelIndexA.setEnabled(true);
					// When setSelectedBrakeModel refuses the stored index, the first brake model's
					// index replaces it in both the scenario and the text field. For example,
					// stored BMI 7 refused and getBrakeModel(0) reporting index 2 results in
					// setBMI(2) and a field showing "2".
					if(!trainModel.setSelectedBrakeModel(scenario.getBMI())) {
						i = trainModel.getBrakeModel(0).getBrakeModelIndex();
						scenario.setBMI(i);
						brakeModelIndexA.setText(Integer.toString(i));
					}
				}
			}
		}
		// Same rules as scenario A, applied to the second train model and BMI2. Index 0 here is
		// "use reference" rather than "undefined".
		brakeModelIndexB.setEnabled(false);
		if(scenario.getTrainModel2() == null) {
			trainModelComboB.setSelectedIndex(0);
		} else {
			trainModelComboB.setSelectedItem(scenario.getTrainModel2().getName());
			if((scenario.getTrainModel2() instanceof FixTrainModel)) {
				trainModel = (FixTrainModel) scenario.getTrainModel2();
				if(trainModel.isValuesValid()) {
					brakeModelIndexB.setEnabled(true);
					// Falls back to the first brake model's index exactly as for A, and writes the
					// result through setBMI2.
					if(!trainModel.setSelectedBrakeModel(scenario.getBMI2())) {
						i = trainModel.getBrakeModel(0).getBrakeModelIndex();
						scenario.setBMI2(i);
						brakeModelIndexB.setText(Integer.toString(i));
					}
				}
			}
		}

		// Update normal service brake model parameter A
		values = presenter.getAccessibleNSBMnames();
		// Same refill pattern as the train models: "undefined" only when A has no normal service
		// brake model, and "use reference" always first in B.
		normalServiceBrakeModelComboA.removeAllItems();
		if(scenario.getNormalServiceBrakeModel() == null)
			normalServiceBrakeModelComboA.addItem("undefined");
		// Update normal service brake model parameter B
		normalServiceBrakeModelComboB.removeAllItems();
		normalServiceBrakeModelComboB.addItem("use reference");
		for(String value : values) {
			normalServiceBrakeModelComboA.addItem(value);
			normalServiceBrakeModelComboB.addItem(value);
		}
		if(scenario.getNormalServiceBrakeModel() == null) {
			normalServiceBrakeModelComboA.setSelectedIndex(0);
		} else {
			// Selects by name; no brake model index handling applies to this category.
			normalServiceBrakeModelComboA.setSelectedItem(scenario.getNormalServiceBrakeModel().getName());
		}
		if(scenario.getNormalServiceBrakeModel2() == null) {
			normalServiceBrakeModelComboB.setSelectedIndex(0);
		} else {
			normalServiceBrakeModelComboB.setSelectedItem(scenario.getNormalServiceBrakeModel2().getName());
		}
		// The enabled state of each normal service brake combo follows getQ_nvGUIPerm of that
		// scenario's national values. When the national values are null, the combo keeps whatever
		// enabled state it already had.
		if(scenario.getNationalValues() != null) {
			normalServiceBrakeModelComboA.setEnabled(scenario.getNationalValues().getQ_nvGUIPerm());
		}
		if(scenario.getNationalValues2() != null) {
			normalServiceBrakeModelComboB.setEnabled(scenario.getNationalValues2().getQ_nvGUIPerm());
		}

		// Update National values A
		values = presenter.getAccessibleNVnames();
		// National values follow the same layout: optional "undefined" in A, a leading "use
		// reference" in B, and the shared sorted names after them.
		nationalValuesComboA.removeAllItems();
		if(scenario.getNationalValues() == null)
			nationalValuesComboA.addItem("undefined");
		// Update National values B
		nationalValuesComboB.removeAllItems();
		nationalValuesComboB.addItem("use reference");
		for(String value : values) {
			nationalValuesComboA.addItem(value);
			nationalValuesComboB.addItem(value);
		}
		if(scenario.getNationalValues() == null) {
			nationalValuesComboA.setSelectedIndex(0);
		} else {
			nationalValuesComboA.setSelectedItem(scenario.getNationalValues().getName());
		}
		if(scenario.getNationalValues2() == null) {
			nationalValuesComboB.setSelectedIndex(0);
		} else {
			nationalValuesComboB.setSelectedItem(scenario.getNationalValues2().getName());
		}

		// Update Track profile A
		values = presenter.getAccessibleTPnames();
		// Track profiles repeat the same refill and the same null-to-index-0 selection.
		trackProfileComboA.removeAllItems();
		if(scenario.getTrackProfile() == null)
			trackProfileComboA.addItem("undefined");
		// Update Track profile B
		trackProfileComboB.removeAllItems();
		trackProfileComboB.addItem("use reference");
		for(String value : values) {
			trackProfileComboA.addItem(value);
			trackProfileComboB.addItem(value);
		}
		if(scenario.getTrackProfile() == null) {
			trackProfileComboA.setSelectedIndex(0);
		} else {
			trackProfileComboA.setSelectedItem(scenario.getTrackProfile().getName());
		}
		if(scenario.getTrackProfile2() == null) {
			trackProfileComboB.setSelectedIndex(0);
		} else {
			trackProfileComboB.setSelectedItem(scenario.getTrackProfile2().getName());
		}

		// Update Acceleration and Brake pressure parameters
		measuredAccelerationA.setText(Presenter.NoExpFormat_to5_2.format(scenario.getAcceleration()));
		// Acceleration and brake pipe pressure are shown unconverted, formatted by the presenter's
		// shared two-decimal formatter, to match the m/s² and kpa unit labels.
		measuredAccelerationB.setText(Presenter.NoExpFormat_to5_2.format(scenario.getAcceleration2()));
		brakePipePressureA.setText(Presenter.NoExpFormat_to5_2.format(scenario.getBrakePipePressure()));
		brakePipePressureB.setText(Presenter.NoExpFormat_to5_2.format(scenario.getBrakePipePressure2()));

		// Update Speed Inaccuracy
		if(scenario.isUseFixVinaccuracy()) {
			// Both radios sit in speedGroupA, so selecting one deselects the other, and each
			// change fires item events while updating is true.
			speedFixA.setSelected(true);
		} else {
			speedSubsetA.setSelected(true);
		}
		// The stored speed inaccuracy is multiplied by 3.6 to match the km/h unit label. A stored
		// 0.5 therefore shows as 1.8.
		speedInaccuracyA.setText(Presenter.NoExpFormat_to5_2.format(scenario.getVinaccuracy() * 3.6));
		// The value stays visible in every case but can be edited only while the speedFixA option
		// is selected.
		speedInaccuracyA.setEnabled(speedFixA.isSelected());

		if(scenario.isUseFixVinaccuracy2()) {
			speedFixB.setSelected(true);
		} else {
			speedSubsetB.setSelected(true);
		}
		// Same 3.6 conversion for scenario B, for example a stored 1.0 shows as 3.6.
		speedInaccuracyB.setText(Presenter.NoExpFormat_to5_2.format(scenario.getVinaccuracy2() * 3.6));
		speedInaccuracyB.setEnabled(speedFixB.isSelected());

		// Update Distance Inaccuracy
		if(scenario.isUseOtherDinaccuracy()) {
			distanceOtherA.setSelected(true);
		} else {
			distanceSubsetA.setSelected(true);
		}
		// The absolute inaccuracy is shown as stored, in metres. The relative one is multiplied by
		// 100 for the percent label, so 0.04 shows as 4.
		absoluteDistanceA.setText(Presenter.NoExpFormat_to5_2.format(scenario.getAbsDinaccuracy()));
		relativeDistanceA.setText(Presenter.NoExpFormat_to5_2.format(scenario.getRelDinaccuracy() * 100));
		// Both distance fields are editable only while the "Other:" radio is selected.
		absoluteDistanceA.setEnabled(distanceOtherA.isSelected());
		relativeDistanceA.setEnabled(distanceOtherA.isSelected());

		if(scenario.isUseOtherDinaccuracy2()) {
			distanceOtherB.setSelected(true);
		} else {
			distanceSubsetB.setSelected(true);
		}
		// Scenario B uses the same metre and percent conversions as A.
		absoluteDistanceB.setText(Presenter.NoExpFormat_to5_2.format(scenario.getAbsDinaccuracy2()));
		relativeDistanceB.setText(Presenter.NoExpFormat_to5_2.format(scenario.getRelDinaccuracy2() * 100));
		absoluteDistanceB.setEnabled(distanceOtherB.isSelected());
		relativeDistanceB.setEnabled(distanceOtherB.isSelected());

		// The checkbox and the B panel's visibility both follow isUseB, so turning B off hides all
		// of B's widgets at once.
		useBCheckBox.setSelected(scenario.isUseB());
		scenarioBPanel.setVisible(scenario.isUseB());

		// Update calculation parameters
		minSpeed.setText(Presenter.NoExpFormat_to5_0.format(scenario.getVestMin() * 3.6));
		// Minimum and maximum speeds are converted to km/h with no decimals, while the step below
		// keeps two. A stored 25 shows as "90" and a stored 2.5 step shows as 9.
		maxSpeed.setText(Presenter.NoExpFormat_to5_0.format(scenario.getVestMax() * 3.6));
		speedStep.setText(Presenter.NoExpFormat_to5_2.format(scenario.getDeltaVest() * 3.6));

		// Update Presentation options
		switch(presenter.getResultReferenceLocation()) {
		// Selects the reference location radio that matches the presenter's value. A value
		// matching no case changes nothing.
		case TrackLocation:
			locationTrack.setSelected(true);
			break;
		case EoA_LoA:
			locationEoA.setSelected(true);
			break;
		case SvL:
			locationSvL.setSelected(true);
			break;
		}
		// Without scenario B, only the scenario A data choice makes sense, so it is forced on and
		// the other two are disabled. The presenter's own result selection is not changed here.
		if(!scenario.isUseB()) {
			dataScenarioA.setSelected(true);
			dataScenarioB.setEnabled(false);
			dataDifference.setEnabled(false);
		} else {
			// With B in use, the radio is taken from the presenter's result selection, and both
			// B-based choices are enabled again.
			switch(presenter.getResultSelection()) {
			case ReferenceScenario:
				dataScenarioA.setSelected(true);
				break;
			case SecondScenario:
				dataScenarioB.setSelected(true);
				break;
			case SecondMinusReference:
				dataDifference.setSelected(true);
				break;
			}
			dataScenarioB.setEnabled(true);
			dataDifference.setEnabled(true);
		}

		// No more updates
		updating = false;
	}

	/**
	 * Stores the array, then fires a data change followed by a structure change, so the JTable
	 * rebuilds its columns from the model. That rebuild drops per-column widths and renderers,
	 * which is why the loop reapplies a 60 pixel width and valueRenderer to each column. For a
	 * null array, the columns keep the defaults from the rebuild.
	 */
	public final void updateReleaseSpeedsTable(final double[][] releaseSpeeds) {
		this.releaseSpeeds = releaseSpeeds;
		releaseSpeedsModel.fireTableDataChanged();
		releaseSpeedsModel.fireTableStructureChanged();
		// The column count comes from the first row. An array with 2 rows of 5 locations gives 5
		// columns of 60 pixels.
		if(this.releaseSpeeds != null)
			for(int i = 0; i < this.releaseSpeeds[0].length; i++) {
				releaseSpeedsTable.getColumnModel().getColumn(i).setPreferredWidth(60);
				releaseSpeedsTable.getColumnModel().getColumn(i).setCellRenderer(valueRenderer);
			}
		// The viewport is sized to the whole table. Because this scroll pane never shows a
		// vertical scrollbar, this line is what makes both rows visible, for example 300 pixels
		// wide for 5 columns.
		releaseSpeedsTable.setPreferredScrollableViewportSize(releaseSpeedsTable.getPreferredSize());
	}

	/**
	 * Same rebuild-then-restyle sequence as the release speeds table. The presenter's result
	 * column count must not exceed the number of columns the model reports after the structure
	 * change, because getColumn throws for an index past the end.
	 */
	public final void updateResultsTable(final double[][] results) {
		this.results = results;
		resultsModel.fireTableDataChanged();
		resultsModel.fireTableStructureChanged();
		for(int i = 0; i < presenter.getNResultColumns(); i++) {
			resultsTable.getColumnModel().getColumn(i).setPreferredWidth(60);
			resultsTable.getColumnModel().getColumn(i).setCellRenderer(valueRenderer);
		}
		// Sizes the viewport to the table's preferred size. Unlike the release speeds pane, this
		// scroll pane keeps its default scrollbar policy.
		resultsTable.setPreferredScrollableViewportSize(resultsTable.getPreferredSize());
	}

	/**
	 * Widens the stored ScenarioPresenter to the type the interface requires, without any copy or
	 * wrapping.
	 */
	@Override
	public final ProjectMemberPresenter getPresenter() {
		return presenter;
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private ButtonGroup speedGroupA;
	/**
	 * Each button group makes its radios mutually exclusive: speed and distance choices per
	 * scenario, one reference location, and one data selection.
	 */
	private ButtonGroup distanceGroupA;
	private ButtonGroup speedGroupB;
	private ButtonGroup distanceGroupB;
	private ButtonGroup referenceLocationGroup;
	private ButtonGroup dataSelectionGroup;

	private JPanel parametersPanel;
	private JPanel contentPanel;

	private JPanel calculationParametersPanel;
	private JPanel calculationPanel;
	private JLabel maxSpeedLabel, maxSpeedUnitLabel, minSpeedLabel, minSpeedUnitLabel, speedStepLabel, speedStepUnitLabel, brakeModelIndexLabelA, trainModelLabelA, normalServiceBrakeModelLabelA, nationalValuesLabelA,
			trackProfileLabelA;
	/**
	 * These inputs, like the radio buttons and combos below, carry no private modifier, unlike the
	 * labels and panels, so other classes in the view package can reach them.
	 */
	JTextField maxSpeed, minSpeed, speedStep, brakeModelIndexA, brakeModelIndexB;
	/**
	 * The A and B combos for each category are filled by update() with the same names, B with one
	 * extra leading entry.
	 */
	JComboBox trainModelComboA, normalServiceBrakeModelComboA, nationalValuesComboA, nationalValuesComboB, trackProfileComboA;
	JComboBox trainModelComboB, trackProfileComboB;
	JComboBox normalServiceBrakeModelComboB;
	JCheckBox useBCheckBox;

	/**
	 * Scenario A inaccuracy inputs. Each pair of radios sits in its own group, and update() ties
	 * each text field's enabled state to the radio selection.
	 */
	JRadioButton distanceSubsetA, distanceOtherA;
	JTextField absoluteDistanceA, relativeDistanceA;
	JRadioButton speedSubsetA, speedFixA;
	JTextField speedInaccuracyA;
	JTextField measuredAccelerationA, brakePipePressureA;

	/**
	 * Scenario B counterparts of the fields above, refreshed by the same rules in update().
	 */
	JRadioButton distanceSubsetB, distanceOtherB;
	JTextField absoluteDistanceB, relativeDistanceB;
	JRadioButton speedSubsetB, speedFixB;
	JTextField speedInaccuracyB;
	JTextField measuredAccelerationB, brakePipePressureB;

	private JLabel measuredAccelerationLabelA, measuredAccelerationLabelB, brakeModelIndexLabelB, trainModelLabelB, normalServiceBrakeModelLabelB, nationalValuesLabelB, trackProfileLabelB;
	/**
	 * scenarioBPanel is shown or hidden in update() according to isUseB. scenarioAPanel is always
	 * visible.
	 */
	private JPanel scenarioAPanel, scenarioBPanel;
	private JPanel accelerationPanelA, accelerationPanelB, speedPanelA, speedPanelB, distancePanelA, distancePanelB;
	private JLabel accelerationUnitLabelA, accelerationUnitLabelB, brakePipePressureLabelA, brakePipeUnitLabelA, brakePipePressureLabelB, brakePipeUnitLabelB, distanceUnitLabelA, distanceUnitLabelB,
			relativeUnitLabelA, relativeUnitLabelB, speedInaccuracyUnitLabelA, speedInaccuracyUnitLabelB;
	private JLabel relativeInaccuracyLabelA, relativeInaccuracyLabelB, absoluteInaccuracyLabelA, absoluteInaccuracyLabelB, speedInaccuracyLabelA, speedInaccuracyLabelB;

	private JPanel presentationPanel;
	private JPanel referenceLocationPanel;
	/**
	 * Reference location choices. update() selects one according to the presenter's result
	 * reference location.
	 */
	JRadioButton locationTrack, locationEoA, locationSvL;
	private JPanel dataSelectionPanel;
	/**
	 * Data selection choices. Only dataScenarioA stays enabled while scenario B is not in use.
	 */
	JRadioButton dataScenarioA, dataScenarioB, dataDifference;

	private JPanel resultPanel;
	private JPanel releasePanel;
	private JPanel releaseSpeedsPanel;
	private JLabel releaseSpeedsHeading;
	private JScrollPane releaseSpeedsScroll;
	/**
	 * Shows the release speeds model. Its columns are reconfigured on every
	 * updateReleaseSpeedsTable call.
	 */
	private JTable releaseSpeedsTable;
	private JPanel limitLocationsPanel;
	private JLabel limitLocationsHeading;
	private JScrollPane limitLocationsScroll;
	/**
	 * Shows the limit locations model. Its column count comes from the presenter in
	 * updateResultsTable.
	 */
	private JTable resultsTable;

	// End of variables declaration//GEN-END:variables

	private void initComponents() {// GEN-BEGIN:initComponents

		// All components are created first, so the layout code below can refer to any of them
		// regardless of the order in which they are added.
		speedGroupA = new ButtonGroup();
		distanceGroupA = new ButtonGroup();
		speedGroupB = new ButtonGroup();
		distanceGroupB = new ButtonGroup();
		referenceLocationGroup = new ButtonGroup();
		dataSelectionGroup = new ButtonGroup();
		parametersPanel = new JPanel();
		contentPanel = new JPanel();
		calculationParametersPanel = new JPanel();
		calculationPanel = new JPanel();
		useBCheckBox = new JCheckBox();
		minSpeedLabel = new JLabel();
		minSpeed = new JTextField();
		minSpeedUnitLabel = new JLabel();
		maxSpeedLabel = new JLabel();
		maxSpeed = new JTextField();
		maxSpeedUnitLabel = new JLabel();
		speedStepLabel = new JLabel();
		speedStep = new JTextField();
		speedStepUnitLabel = new JLabel();
		scenarioAPanel = new JPanel();
		trainModelLabelA = new JLabel();
		trainModelComboA = new JComboBox();
		brakeModelIndexLabelA = new JLabel();
		brakeModelIndexA = new JTextField();
		normalServiceBrakeModelLabelA = new JLabel();
		normalServiceBrakeModelComboA = new JComboBox();
		nationalValuesLabelA = new JLabel();
		nationalValuesComboA = new JComboBox();
		trackProfileLabelA = new JLabel();
		trackProfileComboA = new JComboBox();
		accelerationPanelA = new JPanel();
		measuredAccelerationLabelA = new JLabel();
		measuredAccelerationA = new JTextField();
		accelerationUnitLabelA = new JLabel();
		brakePipePressureLabelA = new JLabel();
		brakePipePressureA = new JTextField();
		brakePipeUnitLabelA = new JLabel();
		speedPanelA = new JPanel();
		speedSubsetA = new JRadioButton();
		speedFixA = new JRadioButton();
		speedInaccuracyLabelA = new JLabel();
		speedInaccuracyA = new JTextField();
		speedInaccuracyUnitLabelA = new JLabel();
		distancePanelA = new JPanel();
		distanceSubsetA = new JRadioButton();
		distanceOtherA = new JRadioButton();
		relativeDistanceA = new JTextField();
		absoluteInaccuracyLabelA = new JLabel();
		relativeInaccuracyLabelA = new JLabel();
		absoluteDistanceA = new JTextField();
		relativeUnitLabelA = new JLabel();
		distanceUnitLabelA = new JLabel();
		scenarioBPanel = new JPanel();
		trainModelLabelB = new JLabel();
		trainModelComboB = new JComboBox();
		brakeModelIndexB = new JTextField();
		brakeModelIndexLabelB = new JLabel();
		normalServiceBrakeModelLabelB = new JLabel();
		normalServiceBrakeModelComboB = new JComboBox();
		nationalValuesLabelB = new JLabel();
		nationalValuesComboB = new JComboBox();
		trackProfileLabelB = new JLabel();
		trackProfileComboB = new JComboBox();
		accelerationPanelB = new JPanel();
		measuredAccelerationLabelB = new JLabel();
		measuredAccelerationB = new JTextField();
		accelerationUnitLabelB = new JLabel();
		brakePipePressureLabelB = new JLabel();
		brakePipePressureB = new JTextField();
		brakePipeUnitLabelB = new JLabel();
		speedPanelB = new JPanel();
		speedSubsetB = new JRadioButton();
		speedFixB = new JRadioButton();
		speedInaccuracyLabelB = new JLabel();
		speedInaccuracyB = new JTextField();
		speedInaccuracyUnitLabelB = new JLabel();
		distancePanelB = new JPanel();
		distanceSubsetB = new JRadioButton();
		distanceOtherB = new JRadioButton();
		relativeDistanceB = new JTextField();
		absoluteInaccuracyLabelB = new JLabel();
		relativeInaccuracyLabelB = new JLabel();
		absoluteDistanceB = new JTextField();
		relativeUnitLabelB = new JLabel();
		distanceUnitLabelB = new JLabel();
		resultPanel = new JPanel();
		presentationPanel = new JPanel();
		referenceLocationPanel = new JPanel();
		locationTrack = new JRadioButton();
		locationEoA = new JRadioButton();
		locationSvL = new JRadioButton();
		dataSelectionPanel = new JPanel();
		dataScenarioA = new JRadioButton();
		dataScenarioB = new JRadioButton();
		dataDifference = new JRadioButton();
		releasePanel = new JPanel();
		releaseSpeedsPanel = new JPanel();
		releaseSpeedsHeading = new JLabel();
		releaseSpeedsScroll = new JScrollPane();
		releaseSpeedsTable = new JTable();
		limitLocationsPanel = new JPanel();
		limitLocationsHeading = new JLabel();
		limitLocationsScroll = new JScrollPane();
		resultsTable = new JTable();

		// Sets the panel's minimum size; BorderLayout below puts the parameters at the top and
		// gives the results the rest of the space.
		setMinimumSize(new Dimension(650, 200));
		setLayout(new BorderLayout());

		parametersPanel.setBorder(BorderFactory.createTitledBorder("Parameters"));
		parametersPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		// Lays out the calculation parameters, scenario A and scenario B side by side, in the
		// order they are added.
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.LINE_AXIS));

		calculationParametersPanel.setBorder(BorderFactory.createTitledBorder("Calculation Parameters"));

		calculationPanel.setLayout(new GridBagLayout());

		useBCheckBox.setText("Use B");
		// The listener is built with this panel, as is every listener registered in this method.
		useBCheckBox.addItemListener(new UseBItemListener(this));
		// The calculation grid uses column 0 for labels, column 1 for the fields and column 2 for
		// the unit labels. The checkbox sits alone in row 0 with 6 pixels below it.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.insets = new Insets(0, 0, 6, 0);
		calculationPanel.add(useBCheckBox, gridBagConstraints1);

		minSpeedLabel.setText("Min. speed");
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.anchor = GridBagConstraints.EAST;
		gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
		calculationPanel.add(minSpeedLabel, gridBagConstraints2);

		// The field shows about 4 characters. As its tooltip says, its ActionListener fires only
		// when Enter is pressed, so typing alone does not deliver a value.
		minSpeed.setColumns(4);
		minSpeed.setHorizontalAlignment(SwingConstants.RIGHT);
		minSpeed.setToolTipText("Press \"Enter\" after changing value");
		minSpeed.setAlignmentX(0.0f);
		minSpeed.setMinimumSize(new Dimension(40, 20));
		minSpeed.addActionListener(new MinSpeedActionListener(this));
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 1;
		calculationPanel.add(minSpeed, gridBagConstraints3);

		minSpeedUnitLabel.setText("km/h");
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 2;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.insets = new Insets(0, 2, 0, 0);
		calculationPanel.add(minSpeedUnitLabel, gridBagConstraints4);

		maxSpeedLabel.setText("Max. speed");
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.anchor = GridBagConstraints.EAST;
		gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
		calculationPanel.add(maxSpeedLabel, gridBagConstraints5);

		maxSpeed.setColumns(4);
		maxSpeed.setHorizontalAlignment(SwingConstants.RIGHT);
		maxSpeed.setToolTipText("Press \"Enter\" after changing value");
		maxSpeed.setMinimumSize(new Dimension(40, 20));
		// Same Enter-driven listener pattern as the minimum speed field.
		maxSpeed.addActionListener(new MaxSpeedActionListener(this));
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 2;
		calculationPanel.add(maxSpeed, gridBagConstraints6);

		maxSpeedUnitLabel.setText("km/h");
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 2;
		gridBagConstraints7.gridy = 2;
		gridBagConstraints7.insets = new Insets(0, 2, 0, 0);
		calculationPanel.add(maxSpeedUnitLabel, gridBagConstraints7);

		speedStepLabel.setText("Speed step");
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 3;
		gridBagConstraints8.anchor = GridBagConstraints.EAST;
		gridBagConstraints8.insets = new Insets(0, 0, 0, 4);
		calculationPanel.add(speedStepLabel, gridBagConstraints8);

		speedStep.setColumns(4);
		speedStep.setHorizontalAlignment(SwingConstants.RIGHT);
		speedStep.setToolTipText("Press \"Enter\" after changing value");
		speedStep.setMinimumSize(new Dimension(40, 20));
		// The speed step field follows the same pattern, in grid row 3.
		speedStep.addActionListener(new SpeedStepActionListener(this));
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 1;
		gridBagConstraints9.gridy = 3;
		calculationPanel.add(speedStep, gridBagConstraints9);

		speedStepUnitLabel.setText("km/h");
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 2;
		gridBagConstraints10.gridy = 3;
		gridBagConstraints10.insets = new Insets(0, 2, 0, 0);
		calculationPanel.add(speedStepUnitLabel, gridBagConstraints10);

		// The GridBag panel sits inside the titled panel, which keeps its default FlowLayout and
		// so does not stretch the grid.
		calculationParametersPanel.add(calculationPanel);

		contentPanel.add(calculationParametersPanel);

		// Scenario A grid: rows 0 to 4 hold label and combo pairs, and rows 5 to 7 hold the three
		// titled subpanels spanning both columns.
		scenarioAPanel.setBorder(BorderFactory.createTitledBorder("Scenario A"));
		scenarioAPanel.setLayout(new GridBagLayout());

		trainModelLabelA.setText("Train model");
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.anchor = GridBagConstraints.EAST;
		gridBagConstraints11.insets = new Insets(0, 2, 0, 4);
		scenarioAPanel.add(trainModelLabelA, gridBagConstraints11);

		// These four entries are what the combo holds until update() first clears and refills it.
		trainModelComboA.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		trainModelComboA.addItemListener(new TrainModelAItemListener(this));
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 1;
		gridBagConstraints12.gridy = 0;
		gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
		scenarioAPanel.add(trainModelComboA, gridBagConstraints12);

		brakeModelIndexLabelA.setText("Selected brake model index");
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.gridy = 1;
		gridBagConstraints13.anchor = GridBagConstraints.EAST;
		gridBagConstraints13.insets = new Insets(0, 2, 0, 4);
		scenarioAPanel.add(brakeModelIndexLabelA, gridBagConstraints13);

		// Listens for Enter like the other numeric fields, but update() enables it only for a
		// FixTrainModel with valid values.
		brakeModelIndexA.setColumns(5);
		brakeModelIndexA.setHorizontalAlignment(SwingConstants.RIGHT);
		brakeModelIndexA.setToolTipText("Press \"Enter\" after changing value");
		brakeModelIndexA.setAlignmentX(0.0f);
		brakeModelIndexA.setMinimumSize(new Dimension(40, 20));
		brakeModelIndexA.addActionListener(new BrakeModelIndexAActionListener(this));
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 1;
		gridBagConstraints14.gridy = 1;
		gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
		scenarioAPanel.add(brakeModelIndexA, gridBagConstraints14);

		normalServiceBrakeModelLabelA.setText("Normal service brake  model");
		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.gridx = 0;
		gridBagConstraints15.gridy = 2;
		gridBagConstraints15.anchor = GridBagConstraints.EAST;
		gridBagConstraints15.insets = new Insets(0, 2, 0, 4);
		scenarioAPanel.add(normalServiceBrakeModelLabelA, gridBagConstraints15);

		// Like the other combos, this receives real entries only through update().
		normalServiceBrakeModelComboA.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		normalServiceBrakeModelComboA.addItemListener(new NormalServiceBrakeModelAItemListener(this));
		GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		gridBagConstraints16.gridx = 1;
		gridBagConstraints16.gridy = 2;
		gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
		scenarioAPanel.add(normalServiceBrakeModelComboA, gridBagConstraints16);

		nationalValuesLabelA.setText("National values");
		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		gridBagConstraints17.gridx = 0;
		gridBagConstraints17.gridy = 3;
		gridBagConstraints17.anchor = GridBagConstraints.EAST;
		gridBagConstraints17.insets = new Insets(0, 2, 0, 4);
		scenarioAPanel.add(nationalValuesLabelA, gridBagConstraints17);

		nationalValuesComboA.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		nationalValuesComboA.addItemListener(new NationalValuesAItemListener(this));
		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.gridx = 1;
		gridBagConstraints18.gridy = 3;
		gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
		scenarioAPanel.add(nationalValuesComboA, gridBagConstraints18);

		trackProfileLabelA.setText("Track data");
		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		gridBagConstraints19.gridx = 0;
		gridBagConstraints19.gridy = 4;
		gridBagConstraints19.anchor = GridBagConstraints.EAST;
		gridBagConstraints19.insets = new Insets(0, 2, 0, 4);
		scenarioAPanel.add(trackProfileLabelA, gridBagConstraints19);

		trackProfileComboA.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		trackProfileComboA.addItemListener(new TrackProfileAItemListener(this));
		GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		gridBagConstraints20.gridx = 1;
		gridBagConstraints20.gridy = 4;
		gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
		scenarioAPanel.add(trackProfileComboA, gridBagConstraints20);

		// A's acceleration grid starts at column 1 while B's starts at column 0. GridBagLayout
		// gives an empty column no width, so both subpanels line up the same way.
		accelerationPanelA.setBorder(BorderFactory.createTitledBorder("Acceleration and Brake Pressure"));
		accelerationPanelA.setLayout(new GridBagLayout());

		measuredAccelerationLabelA.setText("Measured acceleration");
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.gridx = 1;
		gridBagConstraints21.gridy = 0;
		gridBagConstraints21.anchor = GridBagConstraints.EAST;
		gridBagConstraints21.insets = new Insets(0, 4, 0, 4);
		accelerationPanelA.add(measuredAccelerationLabelA, gridBagConstraints21);

		measuredAccelerationA.setColumns(5);
		measuredAccelerationA.setHorizontalAlignment(SwingConstants.RIGHT);
		measuredAccelerationA.setToolTipText("Press \"Enter\" after changing value");
		measuredAccelerationA.setAlignmentX(0.0f);
		measuredAccelerationA.setMinimumSize(new Dimension(40, 20));
		measuredAccelerationA.addActionListener(new AccelerationAActionListener(this));
		GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
		gridBagConstraints22.gridx = 2;
		gridBagConstraints22.gridy = 0;
		gridBagConstraints22.anchor = GridBagConstraints.WEST;
		accelerationPanelA.add(measuredAccelerationA, gridBagConstraints22);

		// The escaped character produces the superscript two in m/s².
		accelerationUnitLabelA.setText("m/s\u00b2");
		GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
		gridBagConstraints23.gridx = 3;
		gridBagConstraints23.gridy = 0;
		gridBagConstraints23.anchor = GridBagConstraints.WEST;
		gridBagConstraints23.insets = new Insets(0, 4, 0, 4);
		accelerationPanelA.add(accelerationUnitLabelA, gridBagConstraints23);

		brakePipePressureLabelA.setText("Measured brake pipe pressure");
		GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
		gridBagConstraints24.gridx = 1;
		gridBagConstraints24.gridy = 1;
		gridBagConstraints24.anchor = GridBagConstraints.EAST;
		gridBagConstraints24.insets = new Insets(0, 4, 0, 4);
		accelerationPanelA.add(brakePipePressureLabelA, gridBagConstraints24);

		brakePipePressureA.setColumns(5);
		brakePipePressureA.setHorizontalAlignment(SwingConstants.RIGHT);
		brakePipePressureA.setToolTipText("Press \"Enter\" after changing value");
		brakePipePressureA.setAlignmentX(0.0f);
		brakePipePressureA.setMinimumSize(new Dimension(40, 20));
		brakePipePressureA.addActionListener(new BrakePipePressureAActionListener(this));
		GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
		gridBagConstraints25.gridx = 2;
		gridBagConstraints25.gridy = 1;
		gridBagConstraints25.anchor = GridBagConstraints.WEST;
		accelerationPanelA.add(brakePipePressureA, gridBagConstraints25);

		// The unit label matches update(), which shows brake pipe pressure unconverted.
		brakePipeUnitLabelA.setText("kpa");
		GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
		gridBagConstraints26.gridx = 3;
		gridBagConstraints26.gridy = 1;
		gridBagConstraints26.anchor = GridBagConstraints.WEST;
		gridBagConstraints26.insets = new Insets(0, 4, 0, 4);
		accelerationPanelA.add(brakePipeUnitLabelA, gridBagConstraints26);

		GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
		gridBagConstraints27.gridx = 0;
		gridBagConstraints27.gridy = 5;
		gridBagConstraints27.gridwidth = 2;
		gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints27.anchor = GridBagConstraints.WEST;
		scenarioAPanel.add(accelerationPanelA, gridBagConstraints27);

		speedPanelA.setBorder(BorderFactory.createTitledBorder("Speed Inaccuracy"));
		speedPanelA.setLayout(new GridBagLayout());

		// Adding both radios to speedGroupA is what makes selecting one deselect the other.
		speedGroupA.add(speedSubsetA);
		speedSubsetA.setText("Subset-041");
		speedSubsetA.addItemListener(new SpeedSubsetAItemListener(this));
		GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
		gridBagConstraints28.gridx = 0;
		gridBagConstraints28.gridy = 0;
		// Spans all four columns of this subpanel, so the row sits above the label, field and unit
		// of the row below.
		gridBagConstraints28.gridwidth = 4;
		gridBagConstraints28.anchor = GridBagConstraints.WEST;
		gridBagConstraints28.insets = new Insets(0, 4, 0, 4);
		speedPanelA.add(speedSubsetA, gridBagConstraints28);

		speedGroupA.add(speedFixA);
		speedFixA.setText("Fix:");
		speedFixA.addItemListener(new SpeedFixAItemListener(this));
		GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
		gridBagConstraints29.gridx = 0;
		gridBagConstraints29.gridy = 1;
		gridBagConstraints29.anchor = GridBagConstraints.WEST;
		gridBagConstraints29.insets = new Insets(0, 4, 0, 4);
		speedPanelA.add(speedFixA, gridBagConstraints29);

		speedInaccuracyLabelA.setText("Speed inaccuracy");
		GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
		gridBagConstraints30.gridx = 1;
		gridBagConstraints30.gridy = 1;
		gridBagConstraints30.anchor = GridBagConstraints.EAST;
		gridBagConstraints30.insets = new Insets(0, 4, 0, 4);
		speedPanelA.add(speedInaccuracyLabelA, gridBagConstraints30);

		speedInaccuracyA.setColumns(5);
		speedInaccuracyA.setHorizontalAlignment(SwingConstants.RIGHT);
		speedInaccuracyA.setToolTipText("Press \"Enter\" after changing value");
		speedInaccuracyA.setAlignmentX(0.0f);
		speedInaccuracyA.setMinimumSize(new Dimension(40, 20));
		speedInaccuracyA.addActionListener(new SpeedInaccuracyAActionListener(this));
		GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
		gridBagConstraints31.gridx = 2;
		gridBagConstraints31.gridy = 1;
		gridBagConstraints31.anchor = GridBagConstraints.WEST;
		speedPanelA.add(speedInaccuracyA, gridBagConstraints31);

		speedInaccuracyUnitLabelA.setText("km/h");
		GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
		gridBagConstraints32.gridx = 3;
		gridBagConstraints32.gridy = 1;
		gridBagConstraints32.anchor = GridBagConstraints.WEST;
		gridBagConstraints32.insets = new Insets(0, 4, 0, 4);
		speedPanelA.add(speedInaccuracyUnitLabelA, gridBagConstraints32);

		GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
		gridBagConstraints33.gridx = 0;
		gridBagConstraints33.gridy = 6;
		gridBagConstraints33.gridwidth = 2;
		gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints33.anchor = GridBagConstraints.WEST;
		scenarioAPanel.add(speedPanelA, gridBagConstraints33);

		distancePanelA.setBorder(BorderFactory.createTitledBorder("Distance Inaccuracy"));
		distancePanelA.setLayout(new GridBagLayout());

		// The distance radios use their own group, separate from the speed group.
		distanceGroupA.add(distanceSubsetA);
		distanceSubsetA.setText("Subset-041");
		distanceSubsetA.addItemListener(new DistanceSubsetAItemListener(this));
		GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
		gridBagConstraints34.gridx = 0;
		gridBagConstraints34.gridy = 0;
		gridBagConstraints34.gridwidth = 3;
		gridBagConstraints34.anchor = GridBagConstraints.WEST;
		gridBagConstraints34.insets = new Insets(0, 4, 0, 4);
		distancePanelA.add(distanceSubsetA, gridBagConstraints34);

		distanceGroupA.add(distanceOtherA);
		distanceOtherA.setText("Other:");
		distanceOtherA.addItemListener(new DistanceOtherAItemListener(this));
		GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
		gridBagConstraints35.gridx = 0;
		gridBagConstraints35.gridy = 1;
		gridBagConstraints35.anchor = GridBagConstraints.WEST;
		gridBagConstraints35.insets = new Insets(0, 4, 0, 4);
		distancePanelA.add(distanceOtherA, gridBagConstraints35);

		// Created before the absolute field but placed in row 2, because the grid coordinates, not
		// the add order, decide where each component appears.
		relativeDistanceA.setColumns(5);
		relativeDistanceA.setHorizontalAlignment(SwingConstants.RIGHT);
		relativeDistanceA.setToolTipText("Press \"Enter\" after changing value");
		relativeDistanceA.setAlignmentX(0.0f);
		relativeDistanceA.setMinimumSize(new Dimension(40, 20));
		relativeDistanceA.addActionListener(new RelativeInaccuracyAActionListener(this));
		GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
		gridBagConstraints36.gridx = 2;
		gridBagConstraints36.gridy = 2;
		gridBagConstraints36.anchor = GridBagConstraints.WEST;
		distancePanelA.add(relativeDistanceA, gridBagConstraints36);

		absoluteInaccuracyLabelA.setText("Absolut inaccuracy");
		GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
		gridBagConstraints37.gridx = 1;
		gridBagConstraints37.gridy = 1;
		gridBagConstraints37.anchor = GridBagConstraints.EAST;
		gridBagConstraints37.insets = new Insets(0, 4, 0, 4);
		distancePanelA.add(absoluteInaccuracyLabelA, gridBagConstraints37);

		relativeInaccuracyLabelA.setText("Relative inaccuracy");
		GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
		gridBagConstraints38.gridx = 0;
		gridBagConstraints38.gridy = 2;
		gridBagConstraints38.gridwidth = 2;
		gridBagConstraints38.anchor = GridBagConstraints.EAST;
		// The 15 pixel left inset and the two-column span indent this label under the "Other:"
		// radio, so both inaccuracy values line up in column 2.
		gridBagConstraints38.insets = new Insets(0, 15, 0, 4);
		distancePanelA.add(relativeInaccuracyLabelA, gridBagConstraints38);

		absoluteDistanceA.setColumns(5);
		absoluteDistanceA.setHorizontalAlignment(SwingConstants.RIGHT);
		absoluteDistanceA.setToolTipText("Press \"Enter\" after changing value");
		absoluteDistanceA.setAlignmentX(0.0f);
		absoluteDistanceA.setMinimumSize(new Dimension(40, 20));
		absoluteDistanceA.addActionListener(new AbsoluteInaccuracyAActionListener(this));
		GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
		gridBagConstraints39.gridx = 2;
		gridBagConstraints39.gridy = 1;
		distancePanelA.add(absoluteDistanceA, gridBagConstraints39);

		relativeUnitLabelA.setText("%");
		GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
		gridBagConstraints40.gridx = 3;
		gridBagConstraints40.gridy = 2;
		gridBagConstraints40.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints40.anchor = GridBagConstraints.WEST;
		gridBagConstraints40.insets = new Insets(0, 4, 0, 4);
		distancePanelA.add(relativeUnitLabelA, gridBagConstraints40);

		distanceUnitLabelA.setText("m");
		GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
		gridBagConstraints41.gridx = 3;
		gridBagConstraints41.gridy = 1;
		gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints41.anchor = GridBagConstraints.WEST;
		gridBagConstraints41.insets = new Insets(0, 4, 0, 4);
		distancePanelA.add(distanceUnitLabelA, gridBagConstraints41);

		GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
		gridBagConstraints42.gridx = 0;
		gridBagConstraints42.gridy = 7;
		gridBagConstraints42.gridwidth = 2;
		gridBagConstraints42.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints42.anchor = GridBagConstraints.WEST;
		scenarioAPanel.add(distancePanelA, gridBagConstraints42);

		contentPanel.add(scenarioAPanel);

		// Scenario B uses the same subpanel rows as A, with labels carrying a "B" suffix. Its text
		// fields are given no tooltip here.
		scenarioBPanel.setBorder(BorderFactory.createTitledBorder("Scenario B"));
		scenarioBPanel.setLayout(new GridBagLayout());

		// Trailing alignment keeps the label text right-aligned within its cell, matching the EAST
		// anchor.
		trainModelLabelB.setHorizontalAlignment(SwingConstants.TRAILING);
		trainModelLabelB.setText("Train model B");
		GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
		gridBagConstraints43.gridx = 0;
		gridBagConstraints43.gridy = 0;
		gridBagConstraints43.anchor = GridBagConstraints.EAST;
		gridBagConstraints43.insets = new Insets(0, 0, 0, 4);
		scenarioBPanel.add(trainModelLabelB, gridBagConstraints43);

		trainModelComboB.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		trainModelComboB.addItemListener(new TrainModelBItemListener(this));
		GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
		gridBagConstraints44.gridx = 1;
		gridBagConstraints44.gridy = 0;
		gridBagConstraints44.fill = GridBagConstraints.HORIZONTAL;
		scenarioBPanel.add(trainModelComboB, gridBagConstraints44);

		// Added before its label; gridx 1 and gridy 1 still place it to the right of the label in
		// row 1.
		brakeModelIndexB.setColumns(5);
		brakeModelIndexB.setHorizontalAlignment(SwingConstants.RIGHT);
		brakeModelIndexB.setAlignmentX(0.0f);
		brakeModelIndexB.setMinimumSize(new Dimension(40, 20));
		brakeModelIndexB.addActionListener(new BrakeModelIndexBActionListener(this));
		GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
		gridBagConstraints45.gridx = 1;
		gridBagConstraints45.gridy = 1;
		gridBagConstraints45.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints45.anchor = GridBagConstraints.EAST;
		scenarioBPanel.add(brakeModelIndexB, gridBagConstraints45);

		brakeModelIndexLabelB.setText("Selected brake model index");
		GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
		gridBagConstraints46.gridx = 0;
		gridBagConstraints46.gridy = 1;
		gridBagConstraints46.anchor = GridBagConstraints.EAST;
		gridBagConstraints46.insets = new Insets(0, 0, 0, 4);
		scenarioBPanel.add(brakeModelIndexLabelB, gridBagConstraints46);

		normalServiceBrakeModelLabelB.setText("Normal service brake model B");
		GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
		gridBagConstraints47.gridx = 0;
		gridBagConstraints47.gridy = 2;
		gridBagConstraints47.anchor = GridBagConstraints.EAST;
		gridBagConstraints47.insets = new Insets(0, 0, 0, 4);
		scenarioBPanel.add(normalServiceBrakeModelLabelB, gridBagConstraints47);

		normalServiceBrakeModelComboB.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		normalServiceBrakeModelComboB.addItemListener(new NormalServiceBrakeModelBItemListener(this));
		GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
		gridBagConstraints48.gridx = 1;
		gridBagConstraints48.gridy = 2;
		gridBagConstraints48.fill = GridBagConstraints.HORIZONTAL;
		scenarioBPanel.add(normalServiceBrakeModelComboB, gridBagConstraints48);

		nationalValuesLabelB.setText("National values B");
		GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
		gridBagConstraints49.gridx = 0;
		gridBagConstraints49.gridy = 3;
		gridBagConstraints49.anchor = GridBagConstraints.EAST;
		gridBagConstraints49.insets = new Insets(0, 0, 0, 4);
		scenarioBPanel.add(nationalValuesLabelB, gridBagConstraints49);

		nationalValuesComboB.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		nationalValuesComboB.addItemListener(new NationalValuesBItemListener(this));
		GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
		gridBagConstraints50.gridx = 1;
		gridBagConstraints50.gridy = 3;
		gridBagConstraints50.fill = GridBagConstraints.HORIZONTAL;
		scenarioBPanel.add(nationalValuesComboB, gridBagConstraints50);

		trackProfileLabelB.setText("Track data B");
		GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
		gridBagConstraints51.gridx = 0;
		gridBagConstraints51.gridy = 4;
		gridBagConstraints51.anchor = GridBagConstraints.EAST;
		gridBagConstraints51.insets = new Insets(0, 0, 0, 4);
		scenarioBPanel.add(trackProfileLabelB, gridBagConstraints51);

		trackProfileComboB.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		trackProfileComboB.addItemListener(new TrackProfileBItemListener(this));
		GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
		gridBagConstraints52.gridx = 1;
		gridBagConstraints52.gridy = 4;
		gridBagConstraints52.fill = GridBagConstraints.HORIZONTAL;
		scenarioBPanel.add(trackProfileComboB, gridBagConstraints52);

		accelerationPanelB.setBorder(BorderFactory.createTitledBorder("Acceleration and Brake Pressure"));
		accelerationPanelB.setLayout(new GridBagLayout());

		measuredAccelerationLabelB.setText("Measured acceleration");
		GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
		gridBagConstraints53.gridx = 0;
		gridBagConstraints53.gridy = 0;
		gridBagConstraints53.anchor = GridBagConstraints.EAST;
		gridBagConstraints53.insets = new Insets(0, 4, 0, 4);
		accelerationPanelB.add(measuredAccelerationLabelB, gridBagConstraints53);

		measuredAccelerationB.setColumns(5);
		measuredAccelerationB.setHorizontalAlignment(SwingConstants.RIGHT);
		measuredAccelerationB.setAlignmentX(0.0f);
		measuredAccelerationB.setMinimumSize(new Dimension(40, 20));
		measuredAccelerationB.addActionListener(new AccelerationBActionListener(this));
		GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
		gridBagConstraints54.gridx = 1;
		gridBagConstraints54.gridy = 0;
		gridBagConstraints54.anchor = GridBagConstraints.WEST;
		accelerationPanelB.add(measuredAccelerationB, gridBagConstraints54);

		accelerationUnitLabelB.setText("m/s\u00b2");
		GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
		gridBagConstraints55.gridx = 2;
		gridBagConstraints55.gridy = 0;
		gridBagConstraints55.anchor = GridBagConstraints.WEST;
		gridBagConstraints55.insets = new Insets(0, 4, 0, 4);
		accelerationPanelB.add(accelerationUnitLabelB, gridBagConstraints55);

		brakePipePressureLabelB.setText("Measured brake pipe pressure");
		GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
		gridBagConstraints56.gridx = 0;
		gridBagConstraints56.gridy = 1;
		gridBagConstraints56.anchor = GridBagConstraints.EAST;
		gridBagConstraints56.insets = new Insets(0, 4, 0, 4);
		accelerationPanelB.add(brakePipePressureLabelB, gridBagConstraints56);

		brakePipePressureB.setColumns(5);
		brakePipePressureB.setHorizontalAlignment(SwingConstants.RIGHT);
		brakePipePressureB.setAlignmentX(0.0f);
		brakePipePressureB.setMinimumSize(new Dimension(40, 20));
		brakePipePressureB.addActionListener(new BrakePipePressureBActionListener(this));
		GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
		gridBagConstraints57.gridx = 1;
		gridBagConstraints57.gridy = 1;
		gridBagConstraints57.anchor = GridBagConstraints.WEST;
		accelerationPanelB.add(brakePipePressureB, gridBagConstraints57);

		brakePipeUnitLabelB.setText("kpa");
		GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
		gridBagConstraints58.gridx = 2;
		gridBagConstraints58.gridy = 1;
		gridBagConstraints58.anchor = GridBagConstraints.WEST;
		gridBagConstraints58.insets = new Insets(0, 4, 0, 4);
		accelerationPanelB.add(brakePipeUnitLabelB, gridBagConstraints58);

		// Mirrors A's placement: row 5, spanning both columns, filling horizontally.
		GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
		gridBagConstraints59.gridx = 0;
		gridBagConstraints59.gridy = 5;
		gridBagConstraints59.gridwidth = 2;
		gridBagConstraints59.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints59.anchor = GridBagConstraints.WEST;
		scenarioBPanel.add(accelerationPanelB, gridBagConstraints59);

		speedPanelB.setBorder(BorderFactory.createTitledBorder("Speed Inaccuracy"));
		speedPanelB.setLayout(new GridBagLayout());

		// This row spans two columns where A's spans four; both still sit on their own row above
		// the inaccuracy input.
		speedGroupB.add(speedSubsetB);
		speedSubsetB.setText("Subset-041");
		speedSubsetB.addItemListener(new SpeedSubsetBItemListener(this));
		GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
		gridBagConstraints60.gridx = 0;
		gridBagConstraints60.gridy = 0;
		gridBagConstraints60.gridwidth = 2;
		gridBagConstraints60.anchor = GridBagConstraints.WEST;
		gridBagConstraints60.insets = new Insets(0, 4, 0, 4);
		speedPanelB.add(speedSubsetB, gridBagConstraints60);

		speedGroupB.add(speedFixB);
		speedFixB.setText("Fix:");
		speedFixB.addItemListener(new SpeedFixBItemListener(this));
		GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
		gridBagConstraints61.gridx = 0;
		gridBagConstraints61.gridy = 1;
		gridBagConstraints61.anchor = GridBagConstraints.WEST;
		gridBagConstraints61.insets = new Insets(0, 4, 0, 4);
		speedPanelB.add(speedFixB, gridBagConstraints61);

		speedInaccuracyLabelB.setText("Speed inaccuracy");
		GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
		gridBagConstraints62.gridx = 1;
		gridBagConstraints62.gridy = 1;
		gridBagConstraints62.anchor = GridBagConstraints.EAST;
		gridBagConstraints62.insets = new Insets(0, 4, 0, 4);
		speedPanelB.add(speedInaccuracyLabelB, gridBagConstraints62);

		speedInaccuracyB.setColumns(5);
		speedInaccuracyB.setHorizontalAlignment(SwingConstants.RIGHT);
		speedInaccuracyB.setAlignmentX(0.0f);
		speedInaccuracyB.setMinimumSize(new Dimension(40, 20));
		speedInaccuracyB.addActionListener(new SpeedInaccuracyBActionListener(this));
		GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
		gridBagConstraints63.gridx = 2;
		gridBagConstraints63.gridy = 1;
		gridBagConstraints63.anchor = GridBagConstraints.WEST;
		speedPanelB.add(speedInaccuracyB, gridBagConstraints63);

		speedInaccuracyUnitLabelB.setText("km/h");
		GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
		gridBagConstraints64.gridx = 3;
		gridBagConstraints64.gridy = 1;
		gridBagConstraints64.anchor = GridBagConstraints.WEST;
		gridBagConstraints64.insets = new Insets(0, 4, 0, 4);
		speedPanelB.add(speedInaccuracyUnitLabelB, gridBagConstraints64);

		GridBagConstraints gridBagConstraints65 = new GridBagConstraints();
		gridBagConstraints65.gridx = 0;
		gridBagConstraints65.gridy = 6;
		gridBagConstraints65.gridwidth = 2;
		gridBagConstraints65.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints65.anchor = GridBagConstraints.WEST;
		scenarioBPanel.add(speedPanelB, gridBagConstraints65);

		distancePanelB.setBorder(BorderFactory.createTitledBorder("Distance Inaccuracy"));
		distancePanelB.setLayout(new GridBagLayout());

		// Scenario B's distance radios have their own group, independent of scenario A's.
		distanceGroupB.add(distanceSubsetB);
		distanceSubsetB.setText("Subset-041");
		distanceSubsetB.addItemListener(new DistanceSubsetBItemListener(this));
		GridBagConstraints gridBagConstraints66 = new GridBagConstraints();
		gridBagConstraints66.gridx = 0;
		gridBagConstraints66.gridy = 0;
		gridBagConstraints66.gridwidth = 3;
		gridBagConstraints66.anchor = GridBagConstraints.WEST;
		gridBagConstraints66.insets = new Insets(0, 4, 0, 4);
		distancePanelB.add(distanceSubsetB, gridBagConstraints66);

		distanceGroupB.add(distanceOtherB);
		distanceOtherB.setText("Other:");
		distanceOtherB.addItemListener(new DistanceOtherBItemListener(this));
		GridBagConstraints gridBagConstraints67 = new GridBagConstraints();
		gridBagConstraints67.gridx = 0;
		gridBagConstraints67.gridy = 1;
		gridBagConstraints67.anchor = GridBagConstraints.WEST;
		gridBagConstraints67.insets = new Insets(0, 4, 0, 4);
		distancePanelB.add(distanceOtherB, gridBagConstraints67);

		relativeDistanceB.setColumns(5);
		relativeDistanceB.setHorizontalAlignment(SwingConstants.RIGHT);
		relativeDistanceB.setAlignmentX(0.0f);
		relativeDistanceB.setMinimumSize(new Dimension(40, 20));
		relativeDistanceB.addActionListener(new RelativeInaccuracyBActionListener(this));
		GridBagConstraints gridBagConstraints68 = new GridBagConstraints();
		gridBagConstraints68.gridx = 2;
		gridBagConstraints68.gridy = 2;
		gridBagConstraints68.anchor = GridBagConstraints.WEST;
		distancePanelB.add(relativeDistanceB, gridBagConstraints68);

		absoluteInaccuracyLabelB.setText("Absolut inaccuracy");
		GridBagConstraints gridBagConstraints69 = new GridBagConstraints();
		gridBagConstraints69.gridx = 1;
		gridBagConstraints69.gridy = 1;
		gridBagConstraints69.anchor = GridBagConstraints.EAST;
		gridBagConstraints69.insets = new Insets(0, 4, 0, 4);
		distancePanelB.add(absoluteInaccuracyLabelB, gridBagConstraints69);

		relativeInaccuracyLabelB.setText("Relative inaccuracy");
		GridBagConstraints gridBagConstraints70 = new GridBagConstraints();
		gridBagConstraints70.gridx = 0;
		gridBagConstraints70.gridy = 2;
		gridBagConstraints70.gridwidth = 2;
		gridBagConstraints70.anchor = GridBagConstraints.EAST;
		gridBagConstraints70.insets = new Insets(0, 15, 0, 4);
		distancePanelB.add(relativeInaccuracyLabelB, gridBagConstraints70);

		absoluteDistanceB.setColumns(5);
		absoluteDistanceB.setHorizontalAlignment(SwingConstants.RIGHT);
		absoluteDistanceB.setAlignmentX(0.0f);
		absoluteDistanceB.setMinimumSize(new Dimension(40, 20));
		absoluteDistanceB.addActionListener(new AbsoluteInaccuracyBActionListener(this));
		GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
		gridBagConstraints71.gridx = 2;
		gridBagConstraints71.gridy = 1;
		distancePanelB.add(absoluteDistanceB, gridBagConstraints71);

		relativeUnitLabelB.setText("%");
		GridBagConstraints gridBagConstraints72 = new GridBagConstraints();
		gridBagConstraints72.gridx = 3;
		gridBagConstraints72.gridy = 2;
		gridBagConstraints72.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints72.anchor = GridBagConstraints.WEST;
		gridBagConstraints72.insets = new Insets(0, 4, 0, 4);
		distancePanelB.add(relativeUnitLabelB, gridBagConstraints72);

		distanceUnitLabelB.setText("m");
		GridBagConstraints gridBagConstraints73 = new GridBagConstraints();
		gridBagConstraints73.gridx = 3;
		gridBagConstraints73.gridy = 1;
		gridBagConstraints73.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints73.anchor = GridBagConstraints.WEST;
		gridBagConstraints73.insets = new Insets(0, 4, 0, 4);
		distancePanelB.add(distanceUnitLabelB, gridBagConstraints73);

		GridBagConstraints gridBagConstraints74 = new GridBagConstraints();
		gridBagConstraints74.gridx = 0;
		gridBagConstraints74.gridy = 7;
		gridBagConstraints74.gridwidth = 2;
		gridBagConstraints74.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints74.anchor = GridBagConstraints.WEST;
		scenarioBPanel.add(distancePanelB, gridBagConstraints74);

		contentPanel.add(scenarioBPanel);

		parametersPanel.add(contentPanel);

		// The parameters sit at NORTH at their preferred height, so the result area in CENTER
		// receives any extra vertical space.
		add(parametersPanel, BorderLayout.NORTH);

		resultPanel.setBorder(BorderFactory.createTitledBorder("Result"));
		resultPanel.setLayout(new BorderLayout());

		// Places the reference location and data selection groups next to each other.
		presentationPanel.setBorder(BorderFactory.createTitledBorder("Presentation Options"));
		presentationPanel.setLayout(new BoxLayout(presentationPanel, BoxLayout.LINE_AXIS));

		referenceLocationPanel.setBorder(BorderFactory.createTitledBorder("Reference Location"));
		referenceLocationPanel.setLayout(new GridBagLayout());

		// Selected initially so one reference location is shown even before update() applies the
		// presenter's choice.
		referenceLocationGroup.add(locationTrack);
		locationTrack.setSelected(true);
		locationTrack.setText("Track locations");
		locationTrack.addItemListener(new LocationTrackItemListener(this));
		GridBagConstraints gridBagConstraints75 = new GridBagConstraints();
		gridBagConstraints75.gridx = 0;
		gridBagConstraints75.gridy = 4;
		gridBagConstraints75.gridwidth = 3;
		gridBagConstraints75.anchor = GridBagConstraints.WEST;
		gridBagConstraints75.insets = new Insets(0, 10, 0, 0);
		referenceLocationPanel.add(locationTrack, gridBagConstraints75);

		referenceLocationGroup.add(locationEoA);
		locationEoA.setText("EoA/LoA");
		locationEoA.addItemListener(new LocationEoaItemListener(this));
		GridBagConstraints gridBagConstraints76 = new GridBagConstraints();
		gridBagConstraints76.gridx = 0;
		gridBagConstraints76.gridy = 5;
		gridBagConstraints76.gridwidth = 3;
		gridBagConstraints76.anchor = GridBagConstraints.WEST;
		gridBagConstraints76.insets = new Insets(0, 10, 0, 0);
		referenceLocationPanel.add(locationEoA, gridBagConstraints76);

		referenceLocationGroup.add(locationSvL);
		locationSvL.setText("SvL");
		locationSvL.addItemListener(new LocationSvlItemListener(this));
		GridBagConstraints gridBagConstraints77 = new GridBagConstraints();
		gridBagConstraints77.gridx = 0;
		gridBagConstraints77.gridy = 6;
		gridBagConstraints77.gridwidth = 3;
		gridBagConstraints77.anchor = GridBagConstraints.WEST;
		gridBagConstraints77.insets = new Insets(0, 10, 0, 0);
		referenceLocationPanel.add(locationSvL, gridBagConstraints77);

		presentationPanel.add(referenceLocationPanel);

		dataSelectionPanel.setBorder(BorderFactory.createTitledBorder("Data Selection"));
		dataSelectionPanel.setLayout(new GridBagLayout());

		// Scenario A is the initial data choice; update() keeps it as the only usable one when B
		// is off.
		dataSelectionGroup.add(dataScenarioA);
		dataScenarioA.setSelected(true);
		dataScenarioA.setText("Scenario A");
		dataScenarioA.addItemListener(new DataScenarioAItemListener(this));
		GridBagConstraints gridBagConstraints78 = new GridBagConstraints();
		gridBagConstraints78.gridx = 0;
		gridBagConstraints78.gridy = 4;
		gridBagConstraints78.gridwidth = 3;
		gridBagConstraints78.anchor = GridBagConstraints.WEST;
		gridBagConstraints78.insets = new Insets(0, 10, 0, 0);
		dataSelectionPanel.add(dataScenarioA, gridBagConstraints78);

		dataSelectionGroup.add(dataScenarioB);
		dataScenarioB.setText("Scenario B");
		dataScenarioB.addItemListener(new DataScenarioBItemListener(this));
		GridBagConstraints gridBagConstraints79 = new GridBagConstraints();
		gridBagConstraints79.gridx = 0;
		gridBagConstraints79.gridy = 5;
		gridBagConstraints79.gridwidth = 3;
		gridBagConstraints79.anchor = GridBagConstraints.WEST;
		gridBagConstraints79.insets = new Insets(0, 10, 0, 0);
		dataSelectionPanel.add(dataScenarioB, gridBagConstraints79);

		dataSelectionGroup.add(dataDifference);
		// Labels the difference choice, which update() matches to the presenter's
		// SecondMinusReference selection.
		dataDifference.setText("Scenario B - Scenario A");
		dataDifference.addItemListener(new DataDifferenceItemListener(this));
		GridBagConstraints gridBagConstraints80 = new GridBagConstraints();
		gridBagConstraints80.gridx = 0;
		gridBagConstraints80.gridy = 6;
		gridBagConstraints80.gridwidth = 3;
		gridBagConstraints80.anchor = GridBagConstraints.WEST;
		gridBagConstraints80.insets = new Insets(0, 10, 0, 0);
		dataSelectionPanel.add(dataDifference, gridBagConstraints80);

		presentationPanel.add(dataSelectionPanel);

		resultPanel.add(presentationPanel, BorderLayout.NORTH);

		// The release speeds panel sits at NORTH at its preferred height, and the limit locations
		// panel fills the remaining space in CENTER.
		releasePanel.setLayout(new BorderLayout());

		releaseSpeedsPanel.setBorder(BorderFactory.createTitledBorder("Release speed(s)"));
		releaseSpeedsPanel.setLayout(new BorderLayout());

		releaseSpeedsHeading.setText("Heading: Location of calculation, Row 1: Release speed in km/h, Row 2 = Release speed monitoring start locaion");
		releaseSpeedsPanel.add(releaseSpeedsHeading, BorderLayout.NORTH);

		releaseSpeedsScroll.setBorder(null);
		// With the vertical scrollbar disabled, all rows fit only through the viewport sizing done
		// in updateReleaseSpeedsTable.
		releaseSpeedsScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

		releaseSpeedsTable.setModel(releaseSpeedsModel);
		// With automatic resizing off, the 60 pixel column widths stay as set, and a wide table
		// scrolls horizontally instead of squeezing its columns.
		releaseSpeedsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		releaseSpeedsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		releaseSpeedsScroll.setViewportView(releaseSpeedsTable);

		releaseSpeedsPanel.add(releaseSpeedsScroll, BorderLayout.CENTER);

		releasePanel.add(releaseSpeedsPanel, BorderLayout.NORTH);

		limitLocationsPanel.setBorder(BorderFactory.createTitledBorder("Limit locations"));
		limitLocationsPanel.setLayout(new BorderLayout());

		limitLocationsHeading.setText("Row 1 = Balise locations in m, Row 2 = Location inaccuracy in m");
		limitLocationsPanel.add(limitLocationsHeading, BorderLayout.NORTH);

		// Only the border is removed; this pane keeps its default scrollbar policies, so the limit
		// table can scroll vertically as well.
		limitLocationsScroll.setBorder(null);

		// Same model, resize and selection setup as the release speeds table, with one selected
		// cell row at a time.
		resultsTable.setModel(resultsModel);
		resultsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		resultsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		limitLocationsScroll.setViewportView(resultsTable);

		limitLocationsPanel.add(limitLocationsScroll, BorderLayout.CENTER);

		releasePanel.add(limitLocationsPanel, BorderLayout.CENTER);

		resultPanel.add(releasePanel, BorderLayout.CENTER);

		// The result panel takes the CENTER of the outer BorderLayout, under the parameters.
		add(resultPanel, BorderLayout.CENTER);

	}// GEN-END:initComponents

}
