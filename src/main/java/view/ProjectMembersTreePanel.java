package view;

import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import presenter.Presenter;
import presenter.ProjectMemberPresenter;

/**
 * Tree of project members: a String root named by setTopNode, label nodes for directories and
 * packages, and leaf nodes for members and other files. The add methods return null until
 * setTopNode has run.
 */
public class ProjectMembersTreePanel extends JPanel
{
	private DefaultTreeModel treeModel = null;
	private DefaultMutableTreeNode rootNode = null;
	/**
	 * Null when the resource is missing; package labels then get no icon.
	 */
	private final Icon packageIcon;
	private final MainWindow mainWindow;

    /** Creates new form ProjectMembersTreePanel */
    public ProjectMembersTreePanel(MainWindow mainWindow) 
    {
        initComponents();
        URL imageURL;
        
        imageURL = ProjectMembersTreePanel.class.getResource("/view/resources/package16.png"); //$NON-NLS-1$
        
        if (imageURL == null)
        	packageIcon = null;
        else
        	packageIcon = new ImageIcon( imageURL );     
        
        membersTree.getSelectionModel().setSelectionMode(
                    TreeSelectionModel.SINGLE_TREE_SELECTION);
        
        // Tell the tree to display the root handles
        membersTree.setShowsRootHandles(true);
        
        // Custom renderer so that package nodes can show their icon
        
        membersTree.setCellRenderer(new ProjectMembersTreeCellRenderer(this));
        this.mainWindow = mainWindow;
    }

    /**
     * Chooses a popup from the node under the pointer: a member item, a label whose selected flag
     * is set, or a String node equal to the project directory name. Anything else leaves the event
     * unconsumed and shows nothing.
     */
    final void showPopupMenu(MouseEvent e)
    {
    	Object o;
    	TreePath paths;
    	paths = this.membersTree.getPathForLocation(e.getX(), e.getY());
    	
    	if (paths == null)
    		return;
    	
    	o = paths.getLastPathComponent();
    	
    	if (o instanceof DefaultMutableTreeNode)
    	{
    		ProjectMemberPresenter memberPresenter;
    		o = ((DefaultMutableTreeNode)o).getUserObject();
    		if (o instanceof ProjectMemberTreeItem)
    		{
    			memberPresenter = ((ProjectMemberTreeItem)o).presenter;
    			e.consume();
    			mainWindow.showMemberPopupMenu(this.membersTree, e, memberPresenter);
    		}	
    		else if (o instanceof ProjectMembersTreeLabel)
    		{
    			ProjectMembersTreeLabel label = 
    				(ProjectMembersTreeLabel) o;
    			if (label.selected == true)
    			{
	    			e.consume();
	    			mainWindow.showPackagePopupMenu
	    			(this.membersTree, label.text, e);
    			}
    		}
    		else if (o instanceof String)
    		{
    			if (((String)o).equals(Presenter.getProjectDirectory().getName()))
    			{
    				e.consume();
    				mainWindow.showProjectPopupMenu(this.membersTree, e);
    			}
    		}
    	}
    }
   
    /*
     * Create and set the top node with name 
     * It's necessary to call this method before anyone
     * will be able to add nodes to the tree
     */
    public DefaultMutableTreeNode setTopNode(String name)
    {
        // Create the root node of the tree 
        rootNode = new DefaultMutableTreeNode(name);
        
        // Create the tree model according to the nodes definitions
        treeModel = new DefaultTreeModel(rootNode);
        
        // Leaf status then comes from each node's allowsChildren flag, so an empty directory still
        // draws as a folder while members and files draw as leaves.
        treeModel.setAsksAllowsChildren (true);
        membersTree.setModel(treeModel);
        
        return rootNode;
    }
    

    /**
     * Selects p's node by member name. Global-package members are looked for among the root's
     * direct children only. Others are looked for under the first root-level label whose selected
     * flag is set and whose text equals the package name. With no match the selection is left
     * unchanged.
     */
    public void setSelectedPresenter (ProjectMemberPresenter p)
    {
    	DefaultMutableTreeNode foundChild = null;
    	boolean matchFound;
    	if (p == null)
    		return;
    	
    	model.Package p2;
    	if ((p2 = p.getMember().getPackage()).isGlobalPackage())
    	{
	    	for (int i= 0; i < rootNode.getChildCount(); i++)
	    	{
	    		foundChild = (DefaultMutableTreeNode) rootNode.getChildAt(i);
	            Object o;
	            if ((o = foundChild.getUserObject()) instanceof ProjectMemberTreeItem)
	            {
	            	matchFound = (((ProjectMemberTreeItem)o).memberName.
	            			compareTo(p.getMemberName()) == 0);
	            	if (matchFound)
	            		break;
	            }
	    		// Reset on every non-match, so after the loop foundChild is non-null only after a
	    		// break.
	    		foundChild = null;
	    	}
    	}
    	else
    	{
    		DefaultMutableTreeNode folderNode = null;
    		for (int f = 0; f < rootNode.getChildCount(); f++)
    		{
    			folderNode = (DefaultMutableTreeNode) rootNode.getChildAt(f);
    			Object o;
    			if ((o = folderNode.getUserObject()) instanceof ProjectMembersTreeLabel)
    			{
    				ProjectMembersTreeLabel label = (ProjectMembersTreeLabel)o;    				
    				matchFound = (label.selected && 
    						(label.text.equals(p2.getPackageName())));
    	        	
    				if (matchFound)
    					break;
    			}
    			// Same rule: folderNode stays non-null only when the loop ended on a match.
    			folderNode = null;
    		}
    		if (folderNode != null)
    		{
    			// The folder node was matched above, so search its members
    			for (int i= 0; i < folderNode.getChildCount(); i++)
    			{
    				foundChild = (DefaultMutableTreeNode) folderNode.getChildAt(i);
    				Object o;
    				if ((o = foundChild.getUserObject()) instanceof ProjectMemberTreeItem)
    				{
    					matchFound = (((ProjectMemberTreeItem)o).memberName.
    							compareTo(p.getMemberName()) == 0);
    					if (matchFound)
    						break;
    				}
    				foundChild = null;
    			}
    		}
		}

    	if (foundChild == null)
    	{
    		return;
    	}
    	
		TreePath foundPath = new TreePath(foundChild.getPath());
	    membersTree.setSelectionPath(foundPath);
    }
    
    /**
     * The node must belong to the tree's current model; the path runs from the node up to its
     * root.
     */
    public void expandToNode (DefaultMutableTreeNode node)
    {
        TreePath childNodePath = new TreePath(node.getPath());
        membersTree.expandPath(childNodePath);
    }

    
    
    
    /**
     * Inserted before the first child that sorts after nodeLabel, comparing String and label text
     * with case-sensitive compareTo. Equal names go after existing ones. Example: children "a",
     * "c" and new "b" gives index 1. A member item child ends the scan, so the directory lands
     * before it.
     */
    public DefaultMutableTreeNode addDirNode(MutableTreeNode parentNode, 
    		String nodeLabel, boolean isPackage)
    {  
        if (rootNode == null)
            return null;
        
        // Get the tree model
        if (treeModel == null)
            return null;
        
        ProjectMembersTreeLabel itemLabel;
       	if (isPackage)
       		itemLabel = new ProjectMembersTreeLabel(this, 
       				nodeLabel, true, packageIcon);
       	else
       		itemLabel = new ProjectMembersTreeLabel(this, 
       				nodeLabel, false, null);
		
        DefaultMutableTreeNode childNode =
             new DefaultMutableTreeNode(itemLabel);
        // Keeps an empty directory shown as a folder, given setAsksAllowsChildren(true).
        childNode.setAllowsChildren(true);        
        int j = 0;
        
        Object o;
        while (j < parentNode.getChildCount())
        {
        	// Nodes are sorted alphabetically.
        	if ((o = ((DefaultMutableTreeNode) parentNode.getChildAt(j)).getUserObject()) instanceof 
        		String ? 
        		((String) o).
        		compareTo(nodeLabel) <= 0 : 
        			((o instanceof ProjectMembersTreeLabel) && 
        				(((ProjectMembersTreeLabel) o).text.compareTo(nodeLabel)) <=0)
        			) 		
                j++;
        	else
        		break;
        }
                
        // Inserting through the model notifies the tree, so no reload is needed.
        treeModel.insertNodeInto(childNode, parentNode, j);
        
        // Return the new node which was inserted in the tree
        return childNode;
    }

    /*
     * Adds a new member node to the given parent node
     */    
    public DefaultMutableTreeNode addMemberFileNode (MutableTreeNode parentNode, 
    		ProjectMemberPresenter p)
    {        
        if (rootNode == null)
            return null;
        
        // Get the tree model
        if (treeModel == null)
            return null;
        
        if (p == null)
        	return null;
        
        ProjectMemberTreeItem memberTreeItem = new ProjectMemberTreeItem(this, p);
		
        DefaultMutableTreeNode childNode =
            new DefaultMutableTreeNode(memberTreeItem);
        String memberName = p.getMemberName();   // used for ordering
        childNode.setAllowsChildren(false);        
        int j = 0;
        
        Object o;
        while (j < parentNode.getChildCount())
        {
        	// Non-member children are always passed over, so the member goes after every directory
        	// or file node ahead of it and before the first member that sorts after it. Example:
        	// [dir "x", member "b", member "d"] and new "c" gives index 2.
        	if (!((o = (((DefaultMutableTreeNode) parentNode.getChildAt(j)).getUserObject())) instanceof 
        		ProjectMemberTreeItem) || 
        		((ProjectMemberTreeItem)o).memberName.compareTo(memberName) <= 0)
                j++;
        	else
        		break;
        }
                
        // Inserting through the model notifies the tree, so no reload is needed.
       treeModel.insertNodeInto(childNode, parentNode, j);
        
        // Return the new node which was inserted in the tree
        return childNode;
    }
    
    /**
     * Adds a leaf named dataname. It is ordered against member names only, using the same scan as
     * addMemberFileNode. Example: [member "b", member "d"] and "c.txt" gives index 1.
     */
    public MutableTreeNode addOtherFileNode (MutableTreeNode parentNode, 
    		String dataname)
    {        
        if (rootNode == null)
            return null;
        
        // Get the tree model
        if (treeModel == null)
            return null;
		
        DefaultMutableTreeNode childNode =
            new DefaultMutableTreeNode(dataname);
        childNode.setAllowsChildren(false);    

        
        Object o;
        int j = 0;
        while (j < parentNode.getChildCount())
        {
        	if (!((o = (((DefaultMutableTreeNode) parentNode.getChildAt(j)).getUserObject())) instanceof 
        		ProjectMemberTreeItem) || 
        		((ProjectMemberTreeItem)o).memberName.compareTo(dataname) <= 0)
                j++;
        	else
        		break;
        } 
        // Inserting through the model notifies the tree, so no reload is needed.

        treeModel.insertNodeInto(childNode, parentNode, j);
        
        // Return the new node which was inserted in the tree
        return childNode;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        treeScrollPane = new javax.swing.JScrollPane();
        membersTree = new javax.swing.JTree();

        this.setBorder(BorderFactory.createTitledBorder("Project Members"));
        setName("Form"); // NOI18N
        setRequestFocusEnabled(false);
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.PAGE_AXIS));

        treeScrollPane.setName("membersTreeScrollPane"); // NOI18N

        membersTree.setName("membersTree"); // NOI18N
        membersTree.setRowHeight(20);
        // The listener gets this panel so it can call the package-private showPopupMenu.
        membersTree.addMouseListener(new ProjectMembersTreeMouseListener(this));
        treeScrollPane.setViewportView(membersTree);

        add(treeScrollPane);

    }//GEN-END:initComponents
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JTree membersTree;
    private javax.swing.JScrollPane treeScrollPane;
    // End of variables declaration//GEN-END:variables
    
}
