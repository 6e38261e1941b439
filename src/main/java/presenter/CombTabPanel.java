package presenter;

import javax.swing.JPanel;

/**
 * A tab panel of {@link FixTrainCombPresenter}; the presenter sets its layout and adds its content.
 * @see FixTrainCombPresenter
 */
final class CombTabPanel extends JPanel {

	/**
	 * The constructor.
	 * @param presenter the parent presenter (not used)
	 * @param parentPresenter a further presenter reference (not used)
	 * @param type the tab the panel is made for (not used)
	 */
	CombTabPanel(FixTrainCombPresenter presenter, FixTrainCombPresenter parentPresenter,
			FixTrainCombPresenter.tabTypes type) {
		// The layout stays the JPanel default until the presenter sets its own. Focusable so the
		// tab can take keyboard focus.
		super();

		super.setFocusable(true);
		super.setVisible(true);
		super.setEnabled(true);
	}
}
