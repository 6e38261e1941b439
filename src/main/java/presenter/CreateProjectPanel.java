/*
 * Plain panel, not a dialog, holding a project name field prefilled with "MyProject" and a
 * checkbox, ticked by default, about creating a directory below the selected one. Both inputs are
 * package-private so code in this package that embeds the panel can read them; the panel itself
 * validates nothing.
 */
package presenter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CreateProjectPanel extends JPanel {
	
	JCheckBox createDirectoryCheckBox;
	private JLabel nameLabel;
	JTextField nameField;

	public CreateProjectPanel() {
		nameLabel = new JLabel();
		nameField = new JTextField();
		createDirectoryCheckBox = new JCheckBox();
		
		this.setLayout(new GridBagLayout());
		//  nameLabel
		nameLabel.setText("Project name:");
		GridBagConstraints con = new GridBagConstraints();
		con.insets = new Insets(0, 4, 0, 4);
		this.add(nameLabel, con);
		//  nameField
		nameField.setColumns(20);
		nameField.setText("MyProject");
		con = new GridBagConstraints();
		con.fill = GridBagConstraints.HORIZONTAL;
		con.anchor = GridBagConstraints.WEST;
		this.add(nameField, con);
		//  createDirectoryCheckBox
		createDirectoryCheckBox.setSelected(true);
		createDirectoryCheckBox.setText("Create directory below selected directory");
		con = new GridBagConstraints();
		// The checkbox takes the second row and spans both columns under the label and field.
		con.gridx = 0;
		con.gridy = 1;
		con.gridwidth = 2;
		this.add(createDirectoryCheckBox, con);
	}
}
