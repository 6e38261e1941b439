/*
 * Window that charts braking distance against speed for one train model, with a data path chosen
 * by presenter type. For a flexible train model, the constructor itself fills the chart panel's
 * first distance row with one entry per km/h, using the emergency-brake build-up time and the
 * deceleration of each speed segment, and hides the brake model selector. For a fixed train, it
 * fills the selector with each brake model's index and lets the chart panel compute distances for
 * the last model. The File menu exports the chart as PNG or SVG through a file chooser, but only
 * when Presenter.isETCSLic() returns true.
 */
package view;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import model.FixTrainModel;
import model.FlexibleTrain.FlexibleTrainModelBL3;

import presenter.FixTrainPresenter;
import presenter.FlexibleTrainModelPresenter;
import presenter.Presenter;
import presenter.TrainModelPresenter;

public final class BrakeDistanceChartFrame extends JFrame {

	final TrainModelPresenter presenter;
	
	/**
	 * Stays true until the chart panel is added and the frame is shown, and is cleared just before
	 * the chart panel is made visible.
	 */
	boolean initializing = true;

	final BrakeDistanceChartPanel chartPanel;

	/**
	 * With the pattern applied below, this formats whole numbers with no fraction digits and no
	 * grouping separators.
	 */
	final DecimalFormat valueFormat = new DecimalFormat();

	final BasicStroke stroke = new BasicStroke(1);

	public BrakeDistanceChartFrame(final TrainModelPresenter presenter) {
		initializing = true;
		this.presenter = presenter;
		valueFormat.applyPattern("#######0");
		// The components, modelSelector included, must exist before the presenter-type branch
		// below shows, hides or fills the selector.
		initComponents();
		// The path is resolved relative to the TextFrame class's package; if the image is missing,
		// the frame keeps its default icon.
		URL iconUrl = TextFrame.class.getResource("resources/showBDC16.png");
		if (iconUrl != null) {
			setIconImage(new ImageIcon(iconUrl).getImage());
		}
		setTitle(this.presenter.getMemberName()+": Brake distance chart");
		// This runs after initComponents set EXIT_ON_CLOSE, so closing this window disposes it
		// instead of exiting.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(600, 400));
		setResizable(true);
		setMaximumSize(new Dimension(32000, 32000));
		chartPanel = new BrakeDistanceChartPanel(this, presenter.getTrainModel());
		// Any presenter that is not a FixTrainPresenter must be a FlexibleTrainModelPresenter,
		// because the cast below fails for every other type.
		if ( !(presenter instanceof FixTrainPresenter) ) {
			modelSelector.setVisible(false);
			FlexibleTrainModelBL3 trainModel = ((FlexibleTrainModelPresenter) presenter).getTrainModel();
			// Emergency brake distance for each speed step of 1 km/h, piecewise per deceleration segment
			int segment = 0;
			double segmentStartSpeed = 0.0;
			// Model limits are multiplied by 3.6 before comparison with km/h steps; the limit at
			// index segment+1 ends the current segment.
			double segmentLimit = trainModel.getV_limit_eb(1);
			double deceleration = trainModel.getAD_eb_nom(0);
			double segmentStartDistance = 0.0;
			chartPanel.brakeDistances[0][0] = 0.0;
			// The loop writes indices 1 through maxSpeed, so brakeDistances[0] needs at least
			// maxSpeed + 1 entries.
			for (int speedKmh = 1; speedKmh <= chartPanel.maxSpeed; speedKmh++) {
				if (speedKmh > segmentLimit * 3.6) {
					// At a boundary, subtracting the previous speed times T_eb leaves only the
					// braking part up to the previous speed; the formula below adds T_eb back with
					// the new speed.
					segmentStartDistance = chartPanel.brakeDistances[0][speedKmh - 1]
							- (speedKmh - 1) / 3.6 * trainModel.getT_eb();
					segment++;
					segmentStartSpeed = (speedKmh - 1) / 3.6;
					segmentLimit = trainModel.getV_limit_eb(segment + 1);
					deceleration = trainModel.getAD_eb_nom(segment);
					// A zero deceleration would divide by zero, so every remaining speed gets
					// distance 0 and the loop stops.
					if (deceleration == 0.0) {
						for (int rest = speedKmh; rest <= chartPanel.maxSpeed; rest++) {
							chartPanel.brakeDistances[0][rest] = 0.0;
						}
						break;
					}
				}
				double speed = speedKmh / 3.6;
				// Distance = segment start distance + v·T_eb + (v² − v0²)/(2a). Example in segment
				// 0 with T_eb 1 s and a 1 m/s²: 36 km/h is 10 m/s, giving 0 + 10 + 50 = 60 m.
				chartPanel.brakeDistances[0][speedKmh] = segmentStartDistance + speed * trainModel.getT_eb()
						+ 0.5 * (speed * speed - segmentStartSpeed * segmentStartSpeed) / deceleration;
			}
			chartPanel.repaint();
		} else {
			modelSelector.setVisible(true);
			modelSelector.removeAllItems();
			FixTrainModel currentTrain = ((FixTrainPresenter) presenter).getFixTrainModel();
			for (int i = 0; i < currentTrain.getNBrakeModels(); i++) {
				modelSelector.addItem(currentTrain.getBrakeModel(i).getBrakeModelIndex());
			}
			// The last brake model is selected, the same one whose distances are computed next.
			modelSelector.setSelectedIndex(currentTrain.getNBrakeModels() - 1);
			chartPanel.updateBrakeDistances(currentTrain.getBrakeModel(
					currentTrain.getNBrakeModels() - 1));
		}
		getContentPane().add(chartPanel, java.awt.BorderLayout.CENTER);
		setVisible(true);
		initializing = false;
		chartPanel.setVisible(true);
		// The license check runs once here, and nothing in this class re-enables the items later.
		if (Presenter.isETCSLic()) {
			exportPngItem.setEnabled(true);
			exportSvgItem.setEnabled(true);
		} else {
			exportPngItem.setEnabled(false);
			exportSvgItem.setEnabled(false);
		}
	}

	/**
	 * These package-visible entry points forward to the private handlers; the menu listeners are
	 * built with this frame.
	 */
	final void exportPng(ActionEvent e) {
		exportPngAction(e);
	}

	final void exportSvg(ActionEvent e) {
		exportSvgAction(e);
	}

	private JPanel modelSelectorPanel;
	private JMenuBar menuBar;
	private JMenu fileMenu;
	private JMenuItem exportPngItem;
	private JMenuItem exportSvgItem;

	private void exportPngAction(ActionEvent evt) {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new FileNameExtensionFilter("PNG Files", "png"));
		fileChooser.setCurrentDirectory(Presenter.
				getPackageGraphicsDirectory(presenter.getTrainModel().getPackage()));
		if (fileChooser.showDialog(this, "Export graphic as png image") ==
				JFileChooser.APPROVE_OPTION) {
			String filename = fileChooser.getSelectedFile().getAbsolutePath();
			// A path containing .png anywhere, in any case, is kept as is (chart.png.old stays
			// unchanged); otherwise .png is appended.
			if (!filename.toUpperCase().contains(".PNG")) {
				filename += ".png";
			}
			chartPanel.repaint();
			// The status bar shows whatever string the chart panel's export returns.
			MainWindow.setStatusText(chartPanel.exportPng(filename));
		}
	}

	private void exportSvgAction(ActionEvent evt) {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new FileNameExtensionFilter("SVG Files", "svg"));
		fileChooser.setCurrentDirectory(Presenter.
				getPackageGraphicsDirectory(presenter.getTrainModel().getPackage()));
		if (fileChooser.showDialog(this, "Export graphic as svg vector graphic") ==
				JFileChooser.APPROVE_OPTION) {
			String filename = fileChooser.getSelectedFile().getAbsolutePath();
			// The same extension rule as for PNG applies, using .svg.
			if (!filename.toUpperCase().contains(".SVG")) {
				filename += ".svg";
			}
			chartPanel.drawChart(null, filename);
		}
	}

	/**
	* Initialize the components.
	*/
	private void initComponents()
	{
		modelSelectorPanel = new JPanel();
		modelSelectionLabel = new JLabel();
		modelSelector = new JComboBox();
		menuBar = new JMenuBar();
		fileMenu = new JMenu();
		exportPngItem = new JMenuItem();
		exportSvgItem = new JMenuItem();

		// The constructor's later DISPOSE_ON_CLOSE call replaces this setting.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setName("Form");
		modelSelectorPanel.setName("modelSelectorPanel");
		modelSelectionLabel.setText("Brake Model Index:");
		modelSelectionLabel.setName("modelSelectionLabel");
		modelSelectorPanel.add(modelSelectionLabel);
		// The editable combo shows up to 20 brake model indices before it scrolls; its selection
		// listener is built with this frame.
		modelSelector.setEditable(true);
		modelSelector.setMaximumRowCount(20);
		modelSelector.setName("modelSelectionComboBox");
		modelSelector.addItemListener(new BrakeModelSelectionListener(this));
		modelSelectorPanel.add(modelSelector);
		getContentPane().add(modelSelectorPanel, java.awt.BorderLayout.NORTH);

		menuBar.setName("menuBar");
		fileMenu.setText("File");
		fileMenu.setName("fileMenu");
		exportPngItem.setText("Export PNG");
		exportPngItem.setName("exportPNG");
		exportPngItem.addActionListener(new BrakeDistanceActionListener(this));
		fileMenu.add(exportPngItem);

		exportSvgItem.setText("Export SVG");
		exportSvgItem.setName("exportSVG");
		exportSvgItem.addActionListener(new BrakeDistanceActionListener2(this));
		fileMenu.add(exportSvgItem);

		menuBar.add(fileMenu);

		setJMenuBar(menuBar);

		// At this point the frame is packed with only the selector panel and menu bar; the
		// constructor adds the chart panel at the center afterwards.
		pack();

	}
	private javax.swing.JLabel modelSelectionLabel;
	/**
	 * Package-visible, unlike the label, so other view classes can read or change the selected
	 * brake model.
	 */
	javax.swing.JComboBox modelSelector;
}
