package presenter;

import javax.swing.JTabbedPane;

import view.IHasProjectMemberPresenter;

/**
 * The tabs panel hosting the train design in a {@link FixTrainMCPresenter}.
 * These tabs are:
 * <ul>
 * <li> the tab showing the train parameters
 * <li> the tab showing the brake model
 * </ul>
 * @see FixTrainMCPresenter
 * @see BrakeModelsPanel
 */
final class BrakeModelTabs extends JTabbedPane implements IHasProjectMemberPresenter {

	// The parent presenter the view belongs to
	private FixTrainMCPresenter presenter;

	public final ProjectMemberPresenter getPresenter() {
		return presenter;
	}

	/**
	 * Constructor. Creates the tabs.
	 * @param presenter the parent presenter.
	 */
	BrakeModelTabs(FixTrainMCPresenter presenter) {
		super();
		this.presenter = presenter;
		// create tabs
		super.add(presenter.archScrollPane);
		super.add(presenter.resultScrollPane);
		super.setAutoscrolls(false);
		super.setTabPlacement(JTabbedPane.BOTTOM );
		super.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		// Only the parameters tab, index 0, starts enabled. The brake model tab, index 1, starts
		// disabled.
		super.setEnabledAt(0, true);
		super.setEnabledAt(1, false);
		super.setTitleAt(0,  "Train parameters");
		super.setTitleAt(1,  "Brake model");
		// set change listener
		super.addChangeListener(presenter);
	}
	
}
