package presenter;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The brake models panel in the tab in which a train is edited in {@link FixTrainMCPresenter}.
 * @see FixTrainMCPresenter
 */
final class BrakeModelsPanel extends JPanel {

	final FixTrainMCPresenter presenter;

	/**
	 * The constructor.
	 * @param presenter the parent presenter
	 * @param parentPresenter a further presenter reference (not used)
	 */
	BrakeModelsPanel(FixTrainMCPresenter presenter, FixTrainMCPresenter parentPresenter) {
		super();

		this.presenter = presenter;
		
		super.setFocusable(true);
		super.setVisible(true);
		super.setEnabled(true);
		super.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		super.addMouseListener(new FixTrainTreeMouseListener(this, presenter));
	}
	
    // Definitions for the main panel.
    public Dimension getMinimumSize(){
    	// min width is at least 300 or the content size (scroll bar appears if needed)
    	int minwidth = 300;
    	// The width is the larger of 300 and the parameter panel's minimum width. For example, a
    	// panel 420 wide gives 420.
    	if (presenter.brakeModelsParamPanel.getMinimumSize().width > minwidth)
    		minwidth = presenter.brakeModelsParamPanel.getMinimumSize().width;
    	// The minimum height is the height of the parameter panel plus a margin of 100.
        int minheight = 100 + presenter.brakeModelsParamPanel.getMinimumSize().height ;
        return new Dimension(minwidth,minheight);
    }
    /**
     * The preferred size equals the minimum size, so a surrounding scroll pane shows scroll bars
     * once the panel is larger than the viewport.
     */
    public Dimension getPreferredSize(){
        return getMinimumSize();
    }

}
