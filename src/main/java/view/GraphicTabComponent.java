package view;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import presenter.ProjectMemberPresenter;

/**Tab component showing an icon, the title and a close button.
 *
 */
public class GraphicTabComponent extends JPanel {

	/** Related JTabbedPane instance.
	 */
	final JTabbedPane tabbedPane;
	/**
	 * Reference to the presenter associated with this tab.
	 */
	final ProjectMemberPresenter presenter;

	/** Constructor.
	 * Creates a GraphicTabComponent tab component.
	 *
	 * @param tabbedPane JTabbedPane to which this class is added.
	 * @param presenter Presenter associated with this tab.
	 */
	public GraphicTabComponent(
			final JTabbedPane tabbedPane,
			final ProjectMemberPresenter presenter) {

		// Call super class with FlowLayout:
		// create panel without spaces between components
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));

		// Fails early because the title label and close button created below depend on both
		// references.
		if (tabbedPane == null) {
			throw new NullPointerException("TabbedPane is null");
		}
		if (presenter == null) {
			throw new NullPointerException("Presenter is null");
		}

		this.tabbedPane = tabbedPane;
		this.presenter = presenter;

		setOpaque(false);

		// Add icon on the tab if the presenter defines such an icon
		Icon icon = presenter.getIcon();
		if (icon != null) {
			JLabel iconLabel = new JLabel(icon);
			add(iconLabel);
		}

		// Show title on tab
		final JLabel label = new TabTitleLabel(this, tabbedPane);
		// Order of adding gives the tab layout: optional icon, then title, then close button.
		add(label);

		// add a few pixels of space around the title text
		label.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 5));

		// Close button to allow closing the tab
		add(new CloseTabButton(this));

	}

}
