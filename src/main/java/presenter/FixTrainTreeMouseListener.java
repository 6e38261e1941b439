package presenter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import model.FixTrainMC.TreeComponent;

final class FixTrainTreeMouseListener extends MouseAdapter
{
	private FixTrainMCPresenter presenter;
	private BrakeModelsPanel holder;
	
	
	
	/**
	 * Clears the selected component when the panel is clicked.
	 * 
	 * @param panel The panel for which the object is a listener.
	 * @param presenter
	 */
	FixTrainTreeMouseListener(BrakeModelsPanel panel, FixTrainMCPresenter presenter)
	{
		super();
		this.holder = panel;
		this.presenter = presenter;
	}
	
	
	/**
	 * Does nothing while the presenter is already updating, so a click cannot re-enter an update
	 * in progress; the flag is cleared again afterwards.
	 */
	@Override public final void mouseClicked(MouseEvent e)
	{
		if (!holder.presenter.updating)
		{
			holder.presenter.updating = true;

			// The cast picks the TreeComponent overload of setSelectedComponent for the null
			// argument.
			holder.presenter.setSelectedComponent((TreeComponent) null);
			
			holder.presenter.updating = false;
		}
	}
}
