package view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JScrollPane;

import presenter.Presenter;
import presenter.ProjectMemberPresenter;

/**
 * Scroll pane that shows a graphic component and makes its presenter the
 * active one when the mouse is pressed on it.
 *
 */
public class GraphicScrollPane extends JScrollPane implements MouseListener,
		IHasProjectMemberPresenter {

	/**Presenter associated with the mouse events from this pane. */
	private final ProjectMemberPresenter presenter;

	/** Constructor of this class. Pair to the presenter.
	 *
	 * @param presenter Associated presenter.
	 */
	public GraphicScrollPane(final ProjectMemberPresenter presenter) {

		super();

		this.presenter = presenter;

		// The pane itself takes no focus; hasFocus reports the focus of the view component
		// instead.
		super.setFocusable(false);

		super.setBackground(Color.white);

	}

	/** Set the view-component. This pane is added as mouse listener of the
	 * component unless it is already registered.
	 * @param component The new component to be contained in the scroll pane.
	 */
	public void setViewComponent(final Component component) {

		// Replaces the view even when component is null; only the listener registration is skipped
		// then.
		this.setViewportView(component);

		if (component != null) {

			// Registering only once stops mousePressed running twice when the same component is
			// set again.
			for (MouseListener ml : component.getMouseListeners()) {
				if (ml == this) {
					return;
				}
			}

			component.addMouseListener(this);

		}

	}

	/** Repaint the component and update the view size.
	 */
	public void repaintPanel() {

		// Repaints the view
		this.getViewport().getView().repaint();
		// Requires a view component to be set; with no view getView returns null and this call
		// fails.
		final Dimension dimension = this.getViewport().getView()
				.getPreferredSize();
		// Setting the view size from the preferred size lets the scroll bars follow a resized
		// drawing.
		this.getViewport().setViewSize(dimension);
		// Revalidates the scroll pane
		this.revalidate();

	}

	@Override
	public void mousePressed(final MouseEvent me) {

		// Only switches when the presenter differs, so pressing repeatedly in the same pane
		// changes nothing.
		if (Presenter.getActivePresenter() != presenter) {
			Presenter.setActivePresenter(presenter);
		}

	}

	@Override
	public void mouseReleased(final MouseEvent me) {
	}

	@Override
	public void mouseClicked(final MouseEvent me) {
	}

	@Override
	public void mouseEntered(final MouseEvent me) {
	}

	@Override
	public void mouseExited(final MouseEvent me) {
	}

	/**
	 * Check if this scrollpane has the focus.
	 * @return If the viewport has the focus(true) or not. Information obtained
	 * from the view component.
	 */
	@Override
	public boolean hasFocus() {

		if (getViewport() != null && getViewport().getView() != null) {
			return getViewport().getView().hasFocus();
		}

		return false;

	}

	/**
	 * Returns the reference to the represented presenter.
	 *
	 * @return Related presenter.
	 */
	@Override
	public ProjectMemberPresenter getPresenter() {
		return presenter;
	}
}
