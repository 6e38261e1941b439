package presenter;

import javax.swing.JTabbedPane;

import view.IHasProjectMemberPresenter;

/**
 * The tabs panel hosting the train design in a {@link FixTrainCombPresenter}.
 * These tabs are:
 * <ul>
 * <li> The tab showing the train parameters
 * <li> The tab showing the brake models
 * <li> The tab showing the brake model index sections
 * </ul>
 * @see FixTrainCombPresenter
 */
final class FixTrainCombTabs extends JTabbedPane implements IHasProjectMemberPresenter {

	// The parent presenter the view belongs to
	private FixTrainCombPresenter presenter;

	public final ProjectMemberPresenter getPresenter() {
		return presenter;
	}

	/**
	 * Constructor. Creates the tabs.
	 * @param presenter the parent presenter.
	 */
	FixTrainCombTabs(FixTrainCombPresenter presenter) {
		super();
		this.presenter = presenter;
		// create tabs
		super.add(presenter.masterScrollPane);
		// Each scroll pane is taken from the presenter, so the presenter must create all three
		// before this constructor runs.
		super.add(presenter.resultScrollPane);
		super.add(presenter.indexScrollPane);
		super.setAutoscrolls(false);
		super.setTabPlacement(JTabbedPane.BOTTOM );
		super.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		// Tab indices follow the add order above, so masterScrollPane is 0, resultScrollPane is 1
		// and indexScrollPane is 2. Only the parameters tab starts enabled; the other two stay
		// disabled until something enables them.
		super.setEnabledAt(0, true);
		super.setEnabledAt(1, false);
		super.setEnabledAt(2, false);
		super.setTitleAt(0,  "Train parameters");
		super.setTitleAt(1,  "Brake models");
		super.setTitleAt(2,  "Brake model index sections");
		// set change listener
		super.addChangeListener(presenter);
	}

}
