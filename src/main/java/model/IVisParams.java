package model;

import java.awt.Point;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * Visual parameters that can be copied and serialized to XML.
 */
public interface IVisParams {
    /**
     * duplicates this object to a new one of the same type
     * @return a new object
     */
	public IVisParams duplicate(Point visOffset);
    /**
     * creates an xml Element representing this object.
     * @param nullableNs namespace to be used for this element.
     */
	public Element toElement(Namespace nullableNs);
}
