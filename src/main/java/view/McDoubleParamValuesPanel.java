/*
 * Shows a parameter's nominal and alternate numbers in two text fields and builds the two-row form
 * that holds them. The constructor lays out the labels and fields once. updateDisplayedProperties
 * is then called for each parameter shown: it stores the editor, fills both fields and enables all
 * four components. Enter in either field goes to a listener built with this panel.
 */
package view;

import java.awt.GridBagConstraints;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.FixTrainMC.MCDoubleParameter;

import presenter.ILibItemEditor;
import presenter.Presenter;

public class McDoubleParamValuesPanel extends JPanel {

  /**
   * Editor passed to the most recent updateDisplayedProperties call; it is null until the first
   * call.
   */
  ILibItemEditor editor;

  /** Creates new form McDoubleParamValuesPanel */
  public McDoubleParamValuesPanel() {
    initComponents();
  }


  /**
   * selectedParam must be non-null, because both of its values are read straight away.
   */
  public void updateDisplayedProperties(ILibItemEditor ed, MCDoubleParameter selectedParam)
  {
    editor = ed;

    // Update param display fields
    if (selectedParam.getNomValue()> 0.1){
       nomValueField.setText(Presenter.NoExpFormat_1_3.format(selectedParam.getNomValue()));
       altValueField.setText(Presenter.NoExpFormat_1_3.format(selectedParam.getAlterValue()));
    }
    else{
        nomValueField.setText(Presenter.ExpFormat_1_3.format(selectedParam.getNomValue()));
        altValueField.setText(Presenter.ExpFormat_1_3.format(selectedParam.getAlterValue()));
    }

    // The components are enabled on every update, so they can be used once a parameter has been
    // shown.
    nomLabel.setEnabled(true);
    nomValueField.setEnabled(true);
    altLabel.setEnabled(true);
    altValueField.setEnabled(true);
  }


//----------------------------------------------------------------------------
// Private Methods
//----------------------------------------------------------------------------
    private JLabel  nomLabel;
    /**
     * The two value fields are package-private, while the two labels are private.
     */
    JTextField       nomValueField;
    private JLabel  altLabel;
    JTextField       altValueField;

    /**
     * Builds a 2x2 GridBagLayout with labels in column 0 and fields in column 1. Row 0 holds the
     * nominal value and row 1 the alternate value.
     */
    private void initComponents() {

      nomLabel = new javax.swing.JLabel();
      nomValueField = new javax.swing.JTextField();
      altLabel = new javax.swing.JLabel();

      altValueField = new javax.swing.JTextField();

      setName("Form"); // NOI18N
      setOpaque(false);
      setRequestFocusEnabled(false);
      setLayout(new java.awt.GridBagLayout());

      ResourceBundle bundle = ResourceBundle.getBundle("view/Bundle");
      nomLabel.setText(bundle.getString("McDoubleParamValuesPanel.nomLabel.text")); // NOI18N
      nomLabel.setName("nomLabel"); // NOI18N
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      // The 4-pixel right inset leaves a gap between each label and its field.
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
      add(nomLabel, gridBagConstraints);

      // Only the nominal field gets size hints. The alternate field takes its own default size and
      // is stretched horizontally.
      nomValueField.setMinimumSize(new java.awt.Dimension(60, 20));
      nomValueField.setName("nomValueTextField");
      nomValueField.setPreferredSize(new java.awt.Dimension(80, 20));
      // Each field is given its own listener, and the panel is passed in.
      nomValueField.addActionListener(new NominalValueListener(this));

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      add(nomValueField, gridBagConstraints);

      altLabel.setText(bundle.getString("McDoubleParamValuesPanel.altLabel.text")); // NOI18N
      altLabel.setName("altLabel"); // NOI18N
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
      add(altLabel, gridBagConstraints);

      altValueField.setName("altValueTextField"); // NOI18N
      altValueField.addActionListener(new AlterValueListener(this));

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      add(altValueField, gridBagConstraints);

    }

}
