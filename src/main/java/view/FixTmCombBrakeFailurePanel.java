/*
 * A Swing panel that shows one brake failure model and its combination settings, laid out as a
 * titled outer panel that stacks six bordered sections above a stretchable filler. initComponents
 * creates the components and attaches a listener object, built with this panel, to each editable
 * component except the description area, whose document listener the constructor adds afterwards.
 * A caller passes a BrakeFailureModel to updateDisplayedProperties. That method copies the model's
 * values into the fields, chooses labels and values for the presenter's entry mode, and rebuilds
 * both selection lists, keeping updating true for the whole refill. getMinimumSize and
 * getPreferredSize report the widest section's width and the sum of the section heights, both
 * enlarged by the outer border's insets.
 */
package view;

import java.awt.Dimension;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;

import model.FixTrainComb.BrakeFailureModel;

import presenter.FixTrainCombPresenter;
import presenter.Presenter;

/**
 * Pannello del modello di guasto frenante.
 */
public final class FixTmCombBrakeFailurePanel extends javax.swing.JPanel {

    /**
     * Il presenter del modello di guasto visualizzato.
     */
    final FixTrainCombPresenter presenter;
//    ------------------------------------------------------    Formati
    private final DecimalFormat format1To3
            = Presenter.NoExpFormat_1_3;
    /**
     * format1To5 formats the brake force differences when the entry mode is not DECELERATIONS.
     * format1To3 above formats the deceleration differences and the low-adhesion value after that
     * value is scaled by 100.
     */
    private final DecimalFormat format1To5
            = Presenter.NoExpFormat_to5_1;
    //    ------------------------------------------------------    Modelli
    /**
     * Il modello di guasto visualizzato.
     */
    BrakeFailureModel brakeFailure;
    //    ------------------------------------------------------    Stato
    /**
     * Vale true mentre i valori visualizzati vengono aggiornati.
     */
    boolean updating = true;

    /**
     * Crea il pannello dati del modello di guasto.
     */
    public FixTmCombBrakeFailurePanel(FixTrainCombPresenter presenter) {
        // The presenter is stored before initComponents runs because updateDisplayedProperties
        // later asks it for the entry mode and the sorted name list. The document listener can
        // only be attached after initComponents, since descriptionArea is created there. The
        // effect section's maximum height is then fixed at its preferred height, with the width
        // capped at 32000, so the outer panel's vertical BoxLayout cannot stretch that section
        // taller.
        this.presenter = presenter;
        // costruisce
        initComponents();
        // registra il listener del campo di descrizione
        descriptionArea.getDocument().addDocumentListener(new BrakeFailureDocumentListener(this));
        // limita l'altezza massima del pannello degli effetti
        effectPanel.setMaximumSize(new Dimension(32000, effectPanel.getPreferredSize().height));
        // updating starts true and is cleared only here, after every component and listener
        // exists, so any event fired while the panel is built occurs with the flag set.
        updating = false;
    }

    /**
     * Imposta i valori nell'interfaccia.
     *
     * @param brakeFailure il modello di guasto da visualizzare
     */
    public final void updateDisplayedProperties(BrakeFailureModel brakeFailure) {
        // The flag is raised before any component is touched. Setting the description text fires
        // document events, and the list selections and checkbox states set below fire their
        // selection and item listeners. Each of those listeners holds this panel and can read the
        // flag to tell a refill from a user edit. The flag is lowered only at the end of the
        // method.
        updating = true;
        // The model reference is kept in a package-private field that listener objects in the same
        // package can reach. Each call replaces the previous model.
        this.brakeFailure = brakeFailure;
        nameField.setText(brakeFailure.getName());
        // The name field is read-only for a fixed model and editable otherwise. The editable state
        // is set on every refill, so it never carries over from the previously shown model.
        if (brakeFailure.isFixed()) {
            nameField.setEditable(false);
        } else {
            nameField.setEditable(true);
        }
        descriptionArea.setText(brakeFailure.getDescription());
        // The unavailability value uses the presenter's shared exponential format, unlike the
        // effect fields, which use the two non-exponential formats held by this panel.
        unavailabilityField.setText(Presenter.ExpFormat_1_2.format(brakeFailure.getQ()));
        // The same seven label and field pairs serve both entry modes. In DECELERATIONS mode they
        // show getDAD(0) to getDAD(6) in m/s² using format1To3; otherwise they show getDBF(0) to
        // getDBF(6) in kN using format1To5. The labels set in initComponents are replaced on every
        // refill, so calling this method again after a mode change relabels the fields.
        if (presenter.getDataEntryMode() == FixTrainCombPresenter.entryModes.DECELERATIONS) {
            this.dAd0Label.setText("AD_0 difference [m/s\u00b2]");
            this.dAd1Label.setText("AD_1 difference [m/s\u00b2]");
            this.dAd2Label.setText("AD_2 difference [m/s\u00b2]");
            this.dAd3Label.setText("AD_3 difference [m/s\u00b2]");
            this.dAd4Label.setText("AD_4 difference [m/s\u00b2]");
            this.dAd5Label.setText("AD_5 difference [m/s\u00b2]");
            this.dAd6Label.setText("AD_6 difference [m/s\u00b2]");
            // Index k of getDAD goes into dAdkField, so field order follows the label numbering 0
            // to 6.
            dAd0Field.setText(format1To3.format(brakeFailure.getDAD(0)));
            dAd1Field.setText(format1To3.format(brakeFailure.getDAD(1)));
            dAd2Field.setText(format1To3.format(brakeFailure.getDAD(2)));
            dAd3Field.setText(format1To3.format(brakeFailure.getDAD(3)));
            dAd4Field.setText(format1To3.format(brakeFailure.getDAD(4)));
            dAd5Field.setText(format1To3.format(brakeFailure.getDAD(5)));
            dAd6Field.setText(format1To3.format(brakeFailure.getDAD(6)));
        } else {
            this.dAd0Label.setText("Brake force diff. 0 [kN]");
            this.dAd1Label.setText("Brake force diff. 1 [kN]");
            this.dAd2Label.setText("Brake force diff. 2 [kN]");
            this.dAd3Label.setText("Brake force diff. 3 [kN]");
            this.dAd4Label.setText("Brake force diff. 4 [kN]");
            this.dAd5Label.setText("Brake force diff. 5 [kN]");
            this.dAd6Label.setText("Brake force diff. 6 [kN]");
            // Brake force differences fill the same fields as the deceleration differences.
            // Anything reading dAd0Field's text therefore gets whichever quantity the current
            // entry mode shows.
            dAd0Field.setText(format1To5.format(brakeFailure.getDBF(0)));
            dAd1Field.setText(format1To5.format(brakeFailure.getDBF(1)));
            dAd2Field.setText(format1To5.format(brakeFailure.getDBF(2)));
            dAd3Field.setText(format1To5.format(brakeFailure.getDBF(3)));
            dAd4Field.setText(format1To5.format(brakeFailure.getDBF(4)));
            dAd5Field.setText(format1To5.format(brakeFailure.getDBF(5)));
            dAd6Field.setText(format1To5.format(brakeFailure.getDBF(6)));
        }
        // The build-up time field is filled in both modes, using its own presenter format.
        buildupTimeField.setText(Presenter.NoExpFormat_to9_to4.format(brakeFailure.getDTBuildUp()));
        // Enabling the effect container affects only that panel itself, because Swing does not
        // pass setEnabled on to the fields inside a container.
        effectPanel.setEnabled(true);
        // combinazioni
        this.nElementsField.setText(String.valueOf(brakeFailure.getNperTrain()));
        // The states list gets one entry for each count from 0 to getNperTrain() inclusive, so N
        // elements give N + 1 entries; with N = 3 the entries are "0", "1", "2" and "3".
        DefaultListModel nperModel = new DefaultListModel();
        for (int i = 0; i <= brakeFailure.getNperTrain(); i++) {
            nperModel.addElement(String.valueOf(i));
        }
        // setModel clears the list's selection, so the loop below starts with nothing selected. It
        // then selects only the rows the model reports through isInStates, adding each as a
        // one-row interval; under the default multiple-interval mode this keeps the rows already
        // selected.
        this.distinguishedStatesList.setModel(nperModel);
        ListSelectionModel selectionModel = this.distinguishedStatesList.getSelectionModel();
        for (int i = 0; i <= brakeFailure.getNperTrain(); i++) {
            // Row i and count i coincide because the entries start at 0.
            if (brakeFailure.isInStates(i)) {
                selectionModel.addSelectionInterval(i, i);
            }
        }
        // The states list is enabled only for more than one element: N = 0 or N = 1 disables it,
        // while N = 2 enables its three entries.
        this.distinguishedStatesList.setEnabled(brakeFailure.getNperTrain() > 1);
        // At most three rows are visible. With N = 5 the list shows 3 of its 6 entries and
        // scrolls.
        if (brakeFailure.getNperTrain() > 2) {
            this.distinguishedStatesList.setVisibleRowCount(3);
        } else {
            // For N up to 2, N + 1 rows show every entry; N = 0 gives a single row.
            this.distinguishedStatesList.setVisibleRowCount(brakeFailure.getNperTrain() + 1);
        }
        // After the row count changes, the viewport's view is resized to the list's preferred
        // scrollable size, which JList derives from the visible row count.
        this.statesScrollPane.getViewport().setViewSize(this.distinguishedStatesList.getPreferredScrollableViewportSize());
        // The inclusions list offers every name in the presenter's sorted list except this model's
        // own name, matched with equals. For names A, B and C while B is shown, the list holds A
        // and C in that order.
        DefaultListModel otherNamesModel = new DefaultListModel();
        for (String otherName : (ArrayList<String>) presenter.getSortedBrakeFailureNamesList()) {
            if (!brakeFailure.getName().equals(otherName)) {
                otherNamesModel.addElement(otherName);
            }
        }
        // As with the states list, setModel clears the selection first. Names for which
        // isInInclusions is true are then selected one row at a time.
        this.inclusionsList.setModel(otherNamesModel);
        ListSelectionModel inclusionsSelectionModel = this.inclusionsList.getSelectionModel();
        // Indices here follow the filtered model, not the presenter's list, so skipping the
        // model's own name shifts every later name up by one position.
        for (int i = 0; i < otherNamesModel.size(); i++) {
            if (brakeFailure.isInInclusions((String) otherNamesModel.get(i))) {
                inclusionsSelectionModel.addSelectionInterval(i, i);
            }
        }
        // The visible row count is the smaller of the number of names and three; with no other
        // names it becomes zero.
        if (otherNamesModel.size() > 3) {
            this.inclusionsList.setVisibleRowCount(3);
        } else {
            this.inclusionsList.setVisibleRowCount(otherNamesModel.size());
        }
        // The viewport is resized to the new visible row count, in the same way as for the states
        // list.
        this.inclusionsScrollPane.getViewport().setViewSize(this.inclusionsList.getPreferredScrollableViewportSize());
        // setSelected fires the checkbox's item listener only when the state actually changes, and
        // any such event arrives while updating is still true.
        adhesionIndependentBox.setSelected(brakeFailure.isAdhIndependent());
        // The low-adhesion value is shown multiplied by 100, so a model value of 0.25 is passed to
        // format1To3 as 25. The field is disabled when the failure is adhesion-independent, and
        // its enabled state is recomputed on every refill.
        this.decelLowAdhField.setText(format1To3.format(brakeFailure.getDecDecelLowAdh() * 100.0));
        decelLowAdhField.setEnabled(!brakeFailure.isAdhIndependent());
        // The service brake checkbox mirrors isUsedBySB; as with the adhesion box, any change here
        // fires its item listener while updating is still true.
        this.usedByServiceBrakeBox.setSelected(brakeFailure.isUsedBySB());
        // reimpostazione finale
        updating = false;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
//    ------------------------------------------------------    Overridings
    @Override
    public final Dimension getMinimumSize() {
        // The sections are stacked vertically: the width is that of the widest section and the
        // height is the sum of their heights, both enlarged by the outer titled panel's insets.
        // The general, unavailability and effect sections contribute their minimum sizes, while
        // combinations, adhesion and service brake contribute their preferred sizes. The filler
        // panel is not counted.
        Dimension panelInset = new Dimension(brakeComponentPanel.getInsets().left + brakeComponentPanel.getInsets().right,
                brakeComponentPanel.getInsets().top + brakeComponentPanel.getInsets().bottom);
        Dimension generalSize = generalPanel.getMinimumSize();
        Dimension unavailabilitySize = unavailabilityPanel.getMinimumSize();
        Dimension effectSize = effectPanel.getMinimumSize();
        Dimension combinationsSize = combinationsPanel.getPreferredSize();
        Dimension adhesionSize = adhesionPanel.getPreferredSize();
        Dimension serviceBrakeSize = serviceBrakePanel.getPreferredSize();
        // For example, section widths of 300, 350, 320, 280, 260 and 240 give a width of 350;
        // adding left plus right insets of 10 returns 360.
        int width = generalSize.width;
        if (effectSize.width > width) {
            width = effectSize.width;
        }
        if (combinationsSize.width > width) {
            width = combinationsSize.width;
        }
        if (unavailabilitySize.width > width) {
            width = unavailabilitySize.width;
        }
        if (adhesionSize.width > width) {
            width = adhesionSize.width;
        }
        if (serviceBrakeSize.width > width) {
            width = serviceBrakeSize.width;
        }
        // The vertical insets are counted twice and the horizontal insets once. Section heights
        // summing to 545 with top plus bottom insets of 25 give 545 + 2 * 25 = 595.
        return new Dimension(width + panelInset.width, generalSize.height
                + effectSize.height + combinationsSize.height
                + unavailabilitySize.height + adhesionSize.height + serviceBrakeSize.height + 2 * panelInset.height);
    }

    /**
     * Performs the same computation as getMinimumSize, but every section contributes its preferred
     * size. Because this override replaces the size the BoxLayout would report, the filler panel
     * never enters the result.
     */
    @Override
    public final Dimension getPreferredSize() {
        Dimension panelInset = new Dimension(brakeComponentPanel.getInsets().left + brakeComponentPanel.getInsets().right,
                brakeComponentPanel.getInsets().top + brakeComponentPanel.getInsets().bottom);
        Dimension generalSize = generalPanel.getPreferredSize();
        Dimension unavailabilitySize = unavailabilityPanel.getPreferredSize();
        Dimension effectSize = effectPanel.getPreferredSize();
        Dimension combinationSize = combinationsPanel.getPreferredSize();
        Dimension adhesionSize = adhesionPanel.getPreferredSize();
        Dimension serviceBrakeSize = serviceBrakePanel.getPreferredSize();
        // Each comparison keeps the larger width, so the result is the maximum over all six
        // sections whatever order they are checked in.
        int width = generalSize.width;
        if (effectSize.width > width) {
            width = effectSize.width;
        }
        if (combinationSize.width > width) {
            width = combinationSize.width;
        }
        if (unavailabilitySize.width > width) {
            width = unavailabilitySize.width;
        }
        if (adhesionSize.width > width) {
            width = adhesionSize.width;
        }
        if (serviceBrakeSize.width > width) {
            width = serviceBrakeSize.width;
        }
        // The heights are added without a cap, so a taller states or inclusions list raises this
        // panel's preferred height directly through the combinations section.
        return new Dimension(width + panelInset.width, generalSize.height
                + effectSize.height + combinationSize.height
                + unavailabilitySize.height + adhesionSize.height + serviceBrakeSize.height + 2 * panelInset.height);
    }

//    ///////////////////////////////////////////////////////////////////////////////////////////
// <editor-fold defaultstate="collapsed" desc="Generated Code">
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any is configured, so each one already exists when a
        // later step adds it to a container or refers to it.
        brakeComponentPanel = new javax.swing.JPanel();
        generalPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        descriptionLabel = new javax.swing.JLabel();
        descriptionArea = new javax.swing.JTextArea();
        unavailabilityPanel = new javax.swing.JPanel();
        qLabel = new javax.swing.JLabel();
        unavailabilityField = new javax.swing.JTextField();
        effectPanel = new javax.swing.JPanel();
        dAd0Label = new javax.swing.JLabel();
        dAd0Field = new javax.swing.JTextField();
        dAd1Label = new javax.swing.JLabel();
        dAd1Field = new javax.swing.JTextField();
        dAd2Label = new javax.swing.JLabel();
        dAd2Field = new javax.swing.JTextField();
        dAd3Label = new javax.swing.JLabel();
        dAd3Field = new javax.swing.JTextField();
        dAd4Label = new javax.swing.JLabel();
        dAd4Field = new javax.swing.JTextField();
        dAd5Label = new javax.swing.JLabel();
        dAd5Field = new javax.swing.JTextField();
        dAd6Label = new javax.swing.JLabel();
        dAd6Field = new javax.swing.JTextField();
        buildupTimeLabel = new javax.swing.JLabel();
        buildupTimeField = new javax.swing.JTextField();
        combinationsPanel = new javax.swing.JPanel();
        nElementsLabel = new javax.swing.JLabel();
        nElementsField = new javax.swing.JTextField();
        statesLabel = new javax.swing.JLabel();
        statesScrollPane = new javax.swing.JScrollPane();
        distinguishedStatesList = new javax.swing.JList();
        inclusionsLabel = new javax.swing.JLabel();
        inclusionsScrollPane = new javax.swing.JScrollPane();
        inclusionsList = new javax.swing.JList();
        adhesionPanel = new javax.swing.JPanel();
        adhesionIndependentBox = new javax.swing.JCheckBox();
        decelLowAdhLabel = new javax.swing.JLabel();
        decelLowAdhField = new javax.swing.JTextField();
        unitLabel = new javax.swing.JLabel();
        serviceBrakePanel = new javax.swing.JPanel();
        usedByServiceBrakeBox = new javax.swing.JCheckBox();
        fillerPanel = new javax.swing.JPanel();

        // This panel is transparent and stacks its two children, the titled brake panel and then
        // the filler, along the page axis.
        this.setName("Form"); // NOI18N
        this.setOpaque(false);
        this.setRequestFocusEnabled(false);
        this.setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.PAGE_AXIS));

        // Titles, tooltips and several default texts come from the view/Bundle resource bundle. If
        // a key is missing, getString throws MissingResourceException and construction fails.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("view/Bundle"); // NOI18N
        brakeComponentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("FixTmCombBrakeFailurePanel.brakeComponentPanel.border.title"))); // NOI18N
        brakeComponentPanel.setName("brakeComponentPanel"); // NOI18N
        // The outer titled panel stacks the six sections in the order they are added: general,
        // unavailability, effect, combinations, adhesion and service brake.
        brakeComponentPanel.setLayout(new javax.swing.BoxLayout(brakeComponentPanel, javax.swing.BoxLayout.PAGE_AXIS));

        generalPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("General Properties"));
        generalPanel.setName("generalBFMPanel"); // NOI18N
        generalPanel.setLayout(new java.awt.GridBagLayout());

        nameLabel.setText("Name");
        nameLabel.setName("bfmNameLabel"); // NOI18N
        // A fresh GridBagConstraints object is assigned before each add. This keeps settings such
        // as gridwidth, fill or anchor from one component out of the next; the layout keeps its
        // own copy of the constraints given to add.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 4);
        generalPanel.add(nameLabel, gridBagConstraints);

        nameField.setColumns(20);
        // This placeholder name, like the other default texts set here, is overwritten by
        // updateDisplayedProperties before a model is shown.
        nameField.setText("Eddy Current Brakes");
        nameField.setToolTipText(bundle.getString("FixTmCombBrakeFailurePanel.bfmNameTextField.toolTipText")); // NOI18N
        nameField.setName("bfmNameTextField"); // NOI18N
        // Text fields report to their listeners through action events, which a JTextField fires
        // when Enter is pressed, not on each keystroke.
        nameField.addActionListener(new BrakeFailureNameListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);
        generalPanel.add(nameField, gridBagConstraints);

        descriptionLabel.setText("Description");
        descriptionLabel.setName("descriptionLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 0, 4);
        generalPanel.add(descriptionLabel, gridBagConstraints);

        // The description area wraps at word boundaries and sits directly in the grid, not inside
        // a scroll pane, with a minimum size of 170 by 80 pixels.
        descriptionArea.setColumns(20);
        descriptionArea.setFont(new java.awt.Font("Tahoma", 0, 11));
        descriptionArea.setLineWrap(true);
        descriptionArea.setRows(5);
        descriptionArea.setText("Description");
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setAutoscrolls(false);
        descriptionArea.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        descriptionArea.setMinimumSize(new java.awt.Dimension(170, 80));
        descriptionArea.setName("descriptionTextArea"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        generalPanel.add(descriptionArea, gridBagConstraints);

        brakeComponentPanel.add(generalPanel);

        unavailabilityPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("FixTmCombBrakeFailurePanel.unavailabilityPanel.border.title"))); // NOI18N
        unavailabilityPanel.setName("unavailabilityPanel"); // NOI18N
        unavailabilityPanel.setLayout(new java.awt.GridBagLayout());

        qLabel.setText(bundle.getString("FixTmCombBrakeFailurePanel.qLabel.text")); // NOI18N
        qLabel.setName("qLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 4);
        unavailabilityPanel.add(qLabel, gridBagConstraints);

        unavailabilityField.setColumns(8);
        unavailabilityField.setText(bundle.getString("FixTmCombBrakeFailurePanel.bfmUnavailabilityTextField.text")); // NOI18N
        unavailabilityField.setToolTipText(bundle.getString("FixTmCombBrakeFailurePanel.bfmUnavailabilityTextField.toolTipText")); // NOI18N
        unavailabilityField.setName("bfmUnavailabilityTextField"); // NOI18N
        // The unavailability field spans two grid columns and, like the other text fields, reaches
        // its listener only when Enter is pressed.
        unavailabilityField.addActionListener(new BrakeFailureQListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);
        unavailabilityPanel.add(unavailabilityField, gridBagConstraints);

        brakeComponentPanel.add(unavailabilityPanel);

        effectPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Effect"));
        effectPanel.setName("effectPanel"); // NOI18N
        effectPanel.setLayout(new java.awt.GridBagLayout());

        dAd0Label.setText("Change of AD_0");
        dAd0Label.setName("D_AD_0_Label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        // dAd0Label and dAd0Field keep the default relative grid position. This puts the label at
        // column 0 of row 0 and the field directly after it in column 1, lining up with the
        // explicit rows 1 to 7 below.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        effectPanel.add(dAd0Label, gridBagConstraints);

        dAd0Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dAd0Field.setText("-0.1");
        dAd0Field.setToolTipText(bundle.getString("FixTmCombBrakeFailurePanel.D_AD_0_Textfield.toolTipText")); // NOI18N
        dAd0Field.setName("D_AD_0_Textfield"); // NOI18N
        // Each effect field has a preferred size of 50 by 20 with right-aligned text. The label
        // text set here is replaced by the entry-mode label on every refill.
        dAd0Field.setPreferredSize(new java.awt.Dimension(50, 20));
        dAd0Field.addActionListener(new BrakeFailureAd0Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        effectPanel.add(dAd0Field, gridBagConstraints);

        dAd1Label.setText("Change of AD_1");
        dAd1Label.setName("D_AD_1_Label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        effectPanel.add(dAd1Label, gridBagConstraints);

        dAd1Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dAd1Field.setText("-0.1");
        dAd1Field.setToolTipText(bundle.getString("FixTmCombBrakeFailurePanel.D_AD_1_Textfield.toolTipText")); // NOI18N
        dAd1Field.setName("D_AD_1_Textfield"); // NOI18N
        dAd1Field.setPreferredSize(new java.awt.Dimension(50, 20));
        dAd1Field.addActionListener(new BrakeFailureAd1Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        effectPanel.add(dAd1Field, gridBagConstraints);

        dAd2Label.setText("Change of AD_2");
        dAd2Label.setName("D_AD_2_Label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        effectPanel.add(dAd2Label, gridBagConstraints);

        dAd2Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dAd2Field.setText("-0.1");
        dAd2Field.setToolTipText(bundle.getString("FixTmCombBrakeFailurePanel.D_AD_2_Textfield.toolTipText")); // NOI18N
        dAd2Field.setName("D_AD_2_Textfield"); // NOI18N
        dAd2Field.setPreferredSize(new java.awt.Dimension(50, 20));
        dAd2Field.addActionListener(new BrakeFailureAd2Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        effectPanel.add(dAd2Field, gridBagConstraints);

        dAd3Label.setText("Change of AD_3");
        dAd3Label.setName("D_AD_3_Label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        effectPanel.add(dAd3Label, gridBagConstraints);

        dAd3Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dAd3Field.setText("-0.1");
        dAd3Field.setToolTipText(bundle.getString("FixTmCombBrakeFailurePanel.D_AD_3_Textfield.toolTipText")); // NOI18N
        dAd3Field.setName("D_AD_3_Textfield"); // NOI18N
        dAd3Field.setPreferredSize(new java.awt.Dimension(50, 20));
        dAd3Field.addActionListener(new BrakeFailureAd3Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        effectPanel.add(dAd3Field, gridBagConstraints);

        dAd4Label.setText("Change of AD_4");
        dAd4Label.setName("D_AD_4_Label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        effectPanel.add(dAd4Label, gridBagConstraints);

        dAd4Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dAd4Field.setText("-0.1");
        dAd4Field.setToolTipText(bundle.getString("FixTmCombBrakeFailurePanel.D_AD_4_Textfield.toolTipText")); // NOI18N
        dAd4Field.setName("D_AD_4_Textfield"); // NOI18N
        dAd4Field.setPreferredSize(new java.awt.Dimension(50, 20));
        dAd4Field.addActionListener(new BrakeFailureAd4Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        effectPanel.add(dAd4Field, gridBagConstraints);

        dAd5Label.setText("Change of AD_5");
        dAd5Label.setName("D_AD_5_Label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        effectPanel.add(dAd5Label, gridBagConstraints);

        dAd5Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dAd5Field.setText("-0.1");
        dAd5Field.setToolTipText(bundle.getString("FixTmCombBrakeFailurePanel.D_AD_5_Textfield.toolTipText")); // NOI18N
        dAd5Field.setName("D_AD_5_Textfield"); // NOI18N
        dAd5Field.setPreferredSize(new java.awt.Dimension(50, 20));
        dAd5Field.addActionListener(new BrakeFailureAd5Listener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        effectPanel.add(dAd5Field, gridBagConstraints);

        dAd6Label.setText("Change of AD_6");
        dAd6Label.setName("D_AD_6_Label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        effectPanel.add(dAd6Label, gridBagConstraints);

        dAd6Field.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dAd6Field.setText("-0.1");
        dAd6Field.setToolTipText(bundle.getString("FixTmCombBrakeFailurePanel.D_AD_6_Textfield.toolTipText")); // NOI18N
        dAd6Field.setName("D_AD_6_Textfield"); // NOI18N
        dAd6Field.setPreferredSize(new java.awt.Dimension(50, 20));
        dAd6Field.addActionListener(new BrakeFailureAdhesionListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        effectPanel.add(dAd6Field, gridBagConstraints);

        // The build-up time label is given no anchor, so it is centred in its cell, unlike the
        // difference labels above it, which are aligned to the line end.
        buildupTimeLabel.setText("Change of build up time");
        buildupTimeLabel.setName("D_T_EB_buildup_Label"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        effectPanel.add(buildupTimeLabel, gridBagConstraints);

        buildupTimeField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        buildupTimeField.setText("2.0");
        buildupTimeField.setToolTipText(bundle.getString("FixTmCombBrakeFailurePanel.D_T_EB_buildup_Textfield.toolTipText")); // NOI18N
        buildupTimeField.setName("D_T_EB_buildup_Textfield"); // NOI18N
        buildupTimeField.setPreferredSize(new java.awt.Dimension(50, 20));
        buildupTimeField.addActionListener(new BrakeFailureEbBuildupListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        effectPanel.add(buildupTimeField, gridBagConstraints);

        brakeComponentPanel.add(effectPanel);

        combinationsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Combinations"));
        combinationsPanel.setName("combinationsPanel"); // NOI18N
        combinationsPanel.setLayout(new java.awt.GridBagLayout());

        // In the combinations grid the labels span columns 0 and 1, and the element count field
        // and the states list sit in column 2. The inclusions label takes column 0 only, and the
        // inclusions list starts at column 1 and spans three columns.
        nElementsLabel.setText("Number of elements");
        nElementsLabel.setName("nElementsLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        combinationsPanel.add(nElementsLabel, gridBagConstraints);

        nElementsField.setColumns(4);
        nElementsField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        nElementsField.setText("2");
        nElementsField.setToolTipText(bundle.getString("FixTmCombBrakeFailurePanel.nElementsTextField.toolTipText")); // NOI18N
        nElementsField.setName("nElementsTextField"); // NOI18N
        // The element count is committed when Enter is pressed. The states list entries are built
        // from getNperTrain in updateDisplayedProperties.
        nElementsField.addActionListener(new BrakeFailureElementsListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        combinationsPanel.add(nElementsField, gridBagConstraints);

        statesLabel.setText("Distinguished states");
        statesLabel.setName("statesLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        combinationsPanel.add(statesLabel, gridBagConstraints);

        statesScrollPane.setName("statesListScrollPane"); // NOI18N

        distinguishedStatesList.setToolTipText(bundle.getString("FixTmCombBrakeFailurePanel.distinguishedStatesList.toolTipText")); // NOI18N
        distinguishedStatesList.setName("distinguishedStatesList"); // NOI18N
        // This listener receives every selection change on the states list, including those made
        // by updateDisplayedProperties while updating is true and the clearing caused there by
        // setModel.
        distinguishedStatesList.addListSelectionListener(new BrakeFailureOptionsListListener(this));
        statesScrollPane.setViewportView(distinguishedStatesList);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        combinationsPanel.add(statesScrollPane, gridBagConstraints);

        inclusionsLabel.setText("Inclusions");
        inclusionsLabel.setName("inclusionsLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        combinationsPanel.add(inclusionsLabel, gridBagConstraints);

        inclusionsScrollPane.setName("inclusionsListScrollPane"); // NOI18N

        inclusionsList.setToolTipText(bundle.getString("FixTmCombBrakeFailurePanel.inclusionsList.toolTipText")); // NOI18N
        inclusionsList.setName("inclusionsList"); // NOI18N
        // The inclusions list listener likewise receives the selections made during a refill and
        // the clearing caused by setModel.
        inclusionsList.addListSelectionListener(new BrakeFailureInclusionsListListener(this));
        inclusionsScrollPane.setViewportView(inclusionsList);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        combinationsPanel.add(inclusionsScrollPane, gridBagConstraints);

        brakeComponentPanel.add(combinationsPanel);

        adhesionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("FixTmCombBrakeFailurePanel.adhesionPanel.border.title"))); // NOI18N
        adhesionPanel.setName("adhesionPanel"); // NOI18N
        adhesionPanel.setLayout(new java.awt.GridBagLayout());

        adhesionIndependentBox.setText(bundle.getString("FixTmCombBrakeFailurePanel.adhesionIndependentCheckBox.text")); // NOI18N
        adhesionIndependentBox.setName("adhesionIndependentCheckBox"); // NOI18N
        // An item listener fires on both selection and deselection of the adhesion checkbox.
        adhesionIndependentBox.addItemListener(new BrakeFailureAdhesionCheckListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        adhesionPanel.add(adhesionIndependentBox, gridBagConstraints);

        decelLowAdhLabel.setText(bundle.getString("FixTmCombBrakeFailurePanel.decDecelLowAdhLabel.text")); // NOI18N
        decelLowAdhLabel.setName("decDecelLowAdhLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        adhesionPanel.add(decelLowAdhLabel, gridBagConstraints);

        decelLowAdhField.setColumns(8);
        decelLowAdhField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        decelLowAdhField.setText(bundle.getString("FixTmCombBrakeFailurePanel.decDecelLowAdhTextField.text")); // NOI18N
        decelLowAdhField.setToolTipText(bundle.getString("FixTmCombBrakeFailurePanel.decDecelLowAdhTextField.toolTipText")); // NOI18N
        decelLowAdhField.setName("decDecelLowAdhTextField"); // NOI18N
        decelLowAdhField.addActionListener(new BrakeFailureDecelLowAdhListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // weightx 0.5 lets the low-adhesion field take extra width in the adhesion grid, while the
        // unit label beside it keeps its own size.
        gridBagConstraints.weightx = 0.5;
        adhesionPanel.add(decelLowAdhField, gridBagConstraints);

        // The unit label's text comes from the bundle and sits to the right of the low-adhesion
        // field in column 2.
        unitLabel.setText(bundle.getString("FixTmCombBrakeFailurePanel.jLabel1.text")); // NOI18N
        unitLabel.setName("jLabel1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
        adhesionPanel.add(unitLabel, gridBagConstraints);

        brakeComponentPanel.add(adhesionPanel);

        // The service brake section keeps the default FlowLayout of a JPanel, so its single
        // checkbox is centred in the row.
        serviceBrakePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("FixTmCombBrakeFailurePanel.serviceBrakePanel.border.title"))); // NOI18N
        serviceBrakePanel.setName("serviceBrakePanel"); // NOI18N

        // The checkbox starts selected; the first refill sets it to the model's isUsedBySB value.
        usedByServiceBrakeBox.setSelected(true);
        usedByServiceBrakeBox.setText(bundle.getString("FixTmCombBrakeFailurePanel.usedByServiceBrakeCheckBox.text")); // NOI18N
        usedByServiceBrakeBox.setName("usedByServiceBrakeCheckBox"); // NOI18N
        usedByServiceBrakeBox.addItemListener(new BrakeFailureSbListener(this));
        serviceBrakePanel.add(usedByServiceBrakeBox);

        brakeComponentPanel.add(serviceBrakePanel);

        this.add(brakeComponentPanel);

        fillerPanel.setName("jPanel1"); // NOI18N

        // The filler prefers 379 by 0 pixels but can grow without bound in both directions, so in
        // this panel's page-axis BoxLayout it can take up height left over below the brake panel.
        javax.swing.GroupLayout fillerPanelLayout = new javax.swing.GroupLayout(fillerPanel);
        fillerPanel.setLayout(fillerPanelLayout);
        fillerPanelLayout.setHorizontalGroup(
            fillerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 379, Short.MAX_VALUE)
        );
        fillerPanelLayout.setVerticalGroup(
            fillerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        this.add(fillerPanel);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JPanel adhesionPanel;
    /**
     * Components that listeners work with are package-private, so classes in the view package can
     * read and write them. Labels, containers and the description area stay private.
     */
    javax.swing.JCheckBox adhesionIndependentBox;
    private javax.swing.JPanel brakeComponentPanel;
    private javax.swing.JLabel buildupTimeLabel;
    javax.swing.JTextField buildupTimeField;
    private javax.swing.JPanel combinationsPanel;
    private javax.swing.JLabel dAd0Label;
    javax.swing.JTextField dAd0Field;
    private javax.swing.JLabel dAd1Label;
    javax.swing.JTextField dAd1Field;
    private javax.swing.JLabel dAd2Label;
    javax.swing.JTextField dAd2Field;
    private javax.swing.JLabel dAd3Label;
    javax.swing.JTextField dAd3Field;
    private javax.swing.JLabel dAd4Label;
    javax.swing.JTextField dAd4Field;
    private javax.swing.JLabel dAd5Label;
    javax.swing.JTextField dAd5Field;
    private javax.swing.JLabel dAd6Label;
    javax.swing.JTextField dAd6Field;
    private javax.swing.JLabel decelLowAdhLabel;
    javax.swing.JTextField decelLowAdhField;
    private javax.swing.JTextArea descriptionArea;
    private javax.swing.JLabel descriptionLabel;
    /**
     * Both lists use the raw JList and DefaultListModel types and hold the String entries added in
     * updateDisplayedProperties, so their elements must be cast back to String, as the inclusions
     * loop does.
     */
    javax.swing.JList distinguishedStatesList;
    private javax.swing.JPanel effectPanel;
    private javax.swing.JPanel fillerPanel;
    private javax.swing.JPanel generalPanel;
    private javax.swing.JLabel inclusionsLabel;
    javax.swing.JList inclusionsList;
    private javax.swing.JScrollPane inclusionsScrollPane;
    private javax.swing.JLabel nElementsLabel;
    javax.swing.JTextField nElementsField;
    private javax.swing.JLabel nameLabel;
    javax.swing.JTextField nameField;
    private javax.swing.JLabel qLabel;
    private javax.swing.JPanel serviceBrakePanel;
    private javax.swing.JLabel statesLabel;
    private javax.swing.JScrollPane statesScrollPane;
    javax.swing.JTextField unavailabilityField;
    private javax.swing.JLabel unitLabel;
    private javax.swing.JPanel unavailabilityPanel;
    javax.swing.JCheckBox usedByServiceBrakeBox;
    // End of variables declaration//GEN-END:variables
// </editor-fold>
}
