package view;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Lets the user view the help texts.
 * 
 */
public class HelpFrame extends javax.swing.JFrame {

	/**
	 * Sets up user interface of HelpFrame.
	 */
	public HelpFrame() {

		initComponents();

		helpTextPane.setContentType("text/html");

		// Set icon
		URL imageURL = TextFrame.class.getResource("resources/etcstool_icon16.png");
		// A missing icon resource is tolerated; the frame keeps the default icon.
		if (imageURL != null) {

			Image img = (new ImageIcon(imageURL)).getImage();
			this.setIconImage(img);

		}

		String directory = "doc/html";  // relative to location of jar or test-classes

		try {

			// Get path where executable is located (location of jar file or where
			// test-classes are stored.)
			File codeLocationFile = new File(HelpFrame.class.getProtectionDomain()
					.getCodeSource().getLocation().toURI().getPath());
			// URI format is ...     file:/... on Linux, file:/D:/... on Windows
			
			TextOutput.addText(codeLocationFile.toString(), TextOutput.TextCategories.Info);

			// Two levels up from the code location is the folder expected to contain doc/html.
			File searchDir = codeLocationFile.getParentFile().getParentFile();
			
			// Set doc as root path of help text
			File htmlFile = new File(searchDir, directory + "/index.html");
			
			helpTextPane.setPage(htmlFile.toURI().toString());
			
		} catch (IOException | URISyntaxException exc) {
			// Load failures are only shown in the status text; the frame still opens with an empty
			// pane.
			MainWindow.setStatusText(exc.toString());
		}

		// Handles activated links
		helpTextPane.addHyperlinkListener(new HelpHyperlinkListener(this));

	}

	/**
	 * Creates and lays out the components of this frame.
	 */
	private void initComponents() {

		helpTextScrollPane = new javax.swing.JScrollPane();
		helpTextPane = new javax.swing.JEditorPane();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Functional Safety Suite Help");
		setName("Form"); // NOI18N

		helpTextScrollPane.setName("helpTextScrollPane"); // NOI18N

		helpTextPane.setEditable(false);
		helpTextPane.setName("helpTextPane"); // NOI18N
		helpTextScrollPane.setViewportView(helpTextPane);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				helpTextScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 400,
				Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				helpTextScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 300,
				Short.MAX_VALUE));

		pack();
	}

	/**
	 * Help text pane
	 */
	javax.swing.JEditorPane helpTextPane;
	/**
	 * Scroll pane around the help text pane
	 */
	private javax.swing.JScrollPane helpTextScrollPane;

}
