/*
 * Panel that shows the selected project member's description in a titled "General Properties" box.
 * updateDisplayedProperties fills the text from the presenter's member, or hides the panel when
 * given null. The updatingDisplay flag is true whenever this class sets the text itself, during
 * construction and during each update. A document listener built with this panel watches the text
 * area.
 */
package view;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JPanel;

import presenter.ProjectMemberPresenter;

public final class ProjectMemberPropertiesPanel extends JPanel {
    ProjectMemberPresenter presenter = null;
    /**
     * Starts true so that the constructor's setup counts as a display update. The constructor
     * clears it as its last step.
     */
    boolean updatingDisplay = true;
    
    /**
     * Creates new form ProjectMemberPropertiesPanel
     */
    public ProjectMemberPropertiesPanel(ProjectMemberPresenter presenter) {
        this.presenter = presenter;
        initComponents();
        
        // The listener is registered only after initComponents, so the placeholder "Description"
        // text set there does not reach it.
        descriptionTextArea.getDocument().
        addDocumentListener(new MemberDescriptionDocumentListener(this));
        
        // The filler is 5 pixels wide and can grow to Short.MAX_VALUE in height. Because it
        // follows the properties box on the vertical BoxLayout, it takes up the extra height below
        // the box.
        Dimension space = new Dimension (5,1);
        Dimension minSpace = new Dimension (5,1);
        Dimension maxSpace = new Dimension (5, Short.MAX_VALUE);      
        add (new Box.Filler(space, minSpace, maxSpace));
        
        updatingDisplay = false;
    }

    /**
     * The flag is raised before setText and lowered afterwards, so the text change happens while
     * it is true. A null presenter hides the panel and leaves the old text in place.
     */
    public final void updateDisplayedProperties(ProjectMemberPresenter p)
    {
    	updatingDisplay = true;
        presenter = p;
        if (presenter == null)
        {
        	setVisible(false);
        }
        else
        {
            // Update component description text. 
			descriptionTextArea.setText(presenter.getMember().getDescription()); 			
            setVisible(true);
        }
        updatingDisplay = false;
    }
    
    /**
     * The preferred size is the properties box's minimum size, which leaves out the filler and any
     * text beyond the box's minimum.
     */
    @Override
    public final Dimension getPreferredSize()
    {
    	return generalPropertiesPanel.getMinimumSize();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        generalPropertiesPanel = new javax.swing.JPanel();
        descriptionLabel = new javax.swing.JLabel();
        descriptionScrollPane = new javax.swing.JScrollPane();
        descriptionTextArea = new javax.swing.JTextArea();

        setName("Form"); // NOI18N
        setRequestFocusEnabled(false);
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.PAGE_AXIS));

        generalPropertiesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("General Properties")); // NOI18N
        generalPropertiesPanel.setAlignmentX(0.0F);
        generalPropertiesPanel.setAlignmentY(0.0F);
        generalPropertiesPanel.setName("generalMemberProperties"); // NOI18N
        generalPropertiesPanel.setLayout(new java.awt.BorderLayout(4, 0));

        descriptionLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        descriptionLabel.setText("Description"); // NOI18N
        descriptionLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        descriptionLabel.setAlignmentY(0.0F);
        descriptionLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        descriptionLabel.setName("descriptionLabel"); // NOI18N
        generalPropertiesPanel.add(descriptionLabel, java.awt.BorderLayout.WEST);

        descriptionScrollPane.setName("descriptionScrollPane"); // NOI18N

        descriptionTextArea.setFont(new java.awt.Font("Tahoma", 0, 11));
        // Five rows set the text area's preferred height.
        descriptionTextArea.setRows(5);
        descriptionTextArea.setText("Description"); // NOI18N
        descriptionTextArea.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        descriptionTextArea.setFocusCycleRoot(true);
        descriptionTextArea.setName("descriptionTextArea"); // NOI18N
        descriptionScrollPane.setViewportView(descriptionTextArea);
        generalPropertiesPanel.add(descriptionScrollPane, java.awt.BorderLayout.CENTER);

        add(generalPropertiesPanel);

    }//GEN-END:initComponents
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel descriptionLabel;
    private javax.swing.JTextArea descriptionTextArea;
    private javax.swing.JScrollPane descriptionScrollPane;
    private javax.swing.JPanel generalPropertiesPanel;
    // End of variables declaration//GEN-END:variables
    
}
