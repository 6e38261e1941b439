package view;

import java.awt.BasicStroke;
import java.awt.Color;

/** Representation of a Line, its data, color and style (Stroke).
 */
public class Line {

	/** Line's name             */
	protected final String name_;

	/** Line's ID, used as priority.      */
	protected final int id_prio_;

	/**
	 * Y-axis values of the line.
	 */
	protected double[] data_;

	/** The color used on painting the line.                                */
	protected Color color_;

	/** Line-style index.                */
	protected int strokeID_;

	/** Line stroke to be used to paint the graphic lines.                  */
	protected BasicStroke stroke_;

	/**
	 * Constructor of this class.
	 *
	 * @param id_prio ID of the line, used as priority.
	 * @param name Line's title.
	 * @param data Y-axis values.
	 * @param color Line's color.
	 * @param strokeID Line stroke-type ID.
	 * @param stroke Line stroke.
	 */
	public Line(final int id_prio,
			final String name,
			final double[] data,
			final Color color,
			final int strokeID,
			final BasicStroke stroke) {

		this.name_ = name;
		this.id_prio_ = id_prio;
		// The array is stored by reference, so later changes by the caller show in this line.
		this.data_ = data;
		this.color_ = color;
		this.strokeID_ = strokeID;
		this.stroke_ = stroke;

	}

	/**
	 * Clone this graphic.
	 *
	 * @param line Line whose values shall be copied.
	 */
	public Line(final Line line) {

		this.name_ = line.name_;
		this.id_prio_ = line.id_prio_;
		// Copies share the data array and stroke with the source line.
		this.data_ = line.data_;
		this.color_ = line.color_;
		this.strokeID_ = line.strokeID_;
		this.stroke_ = line.stroke_;

	}

	/**
	 * Get the title of this Line;
	 * @return The name.
	 */
	public String getName() {
		return name_;
	}

	/**
	 * Get this Graphic's ID.
	 * @return The ID.
	 */
	public int getId() {
		return id_prio_;
	}

	/**
	 * Get this graphic's data.
	 * @return Y-axis values of this line.
	 */
	public double[] getData() {
		return data_;
	}

	/**
	 * Get this graphic's color.
	 * @return This Line's color.
	 */
	public Color getColor() {
		return color_;
	}

	/** Set the color of this line.
	 * @param color The new instance of color to associate to this line.
	 *
	 */
	public void setColor(final Color color) {
		this.color_ = color;
	}

	/**
	 * Get this graphic's stroke ID.
	 * @return The ID.
	 */
	public int getLineStrokeID() {
		return strokeID_;
	}

	/**
	 * Get this graphic's stroke.
	 * @return The stroke instance.
	 */
	public BasicStroke getLineStroke() {
		return stroke_;
	}

    /** Set this Line's Stroke ID (Line's Style) and related Stroke instance.
     * Note: This method doesn't automatically repaint the Line.
     *
     * @param strokeID New stroke ID.
     * @param stroke New stroke instance.
     */
    public void setLineSroke(final int strokeID, final BasicStroke stroke) {

        // Callers must repaint themselves after changing the stroke.
        this.strokeID_ = strokeID;
        this.stroke_ = stroke;
    }

	/** Grid mode: fix or flexible.
	 */
	public enum GridModes {

	    /**
	     * FIX keeps the grid fixed, FLEXIBLE lets it vary.
	     */
	    FIX, FLEXIBLE
	}
}
