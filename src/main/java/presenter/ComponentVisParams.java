package presenter;

import java.awt.Color;
import java.awt.Point;

import model.FixTrainMC.BrakeComponentModel.ComponentTypes;
import model.FixTrainMC.TreeComponent;
import model.IVisParams;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
* Parameters describing the representation of a {@link TreeComponent}. Implements {@link IVisParams}.
*/
final class ComponentVisParams implements IVisParams
{
	private FixTrainMCPresenter presenter;
	private TreeComponent treeComponent;
	
	private Color baseColor;
	private Color color;
	
	/**
	 * Depth of this component.
	 */
	int depth;
	
	/**
	 * Position of the component's box.
	 */
	Point position;
	
	Point dragOffset;
	
	
	
	
	@Override
	public final Element toElement(Namespace m)
	{
		return null;
	}
	
	
	
	ComponentVisParams(FixTrainMCPresenter presenter, TreeComponent component)
	{
		this.presenter = presenter;
		this.baseColor = Color.WHITE;
		this.color = baseColor;
		this.depth = 1;
		this.position = new Point();
		this.dragOffset = new Point();
		this.treeComponent = component;
	}
	
	
	/**
	 * Does the box of this component contain given point (<code>x, y</code>)?
	 * 
	 * @param x
	 * @param y
	 * @return True if the box of this component contains given point (<code>x, y</code>).
	 */
	final boolean containsPoint(int x, int y)
	{
		int h = presenter.componentHeight;
		// Actor boxes are 80 pixels taller than the common component height.
		if (treeComponent.getBrakeComponentModel().getType() == ComponentTypes.ACTOR) h+= 80;
		// The box spans 90 pixels left and right of position.x and runs downward from position.y;
		// points on the edge count as outside.
		if ((x > position.x - 90 & x < position.x + 90) & ((y > position.y) & (y < position.y + h))) return true;
		else return false;
	}
	
	/**
	 * The copy starts with depth 1, a zero drag offset and a white base colour; only the current
	 * colour and a copy of the new position carry over.
	 */
	@Override
	public final IVisParams duplicate(Point newPosition)
	{
		ComponentVisParams component = new ComponentVisParams(presenter, treeComponent);
		component.position = new Point(newPosition);
		component.color = color;
		
		return component;
	}
}
