package model;

import static model.EditReturn.Editcodes.CHANGED;
import static model.EditReturn.Editcodes.OP_NOT_POSS;
import static model.Project.CreationStates.NOK;
import static model.Project.CreationStates.OK;
import static view.TextOutput.TextCategories.Warning;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.List;

import model.EditReturn.Editcodes;
import model.Project.CreationStates;

import org.jdom2.Element;

import view.TextOutput;

/**
 * Represents a member of a package.
 * These members contain values checking and marshalling to XML.
 */
public abstract class PackageMember extends Notifier {
	/**
	 * The locally unique name of this model.
	 */
	public String name = "";

	/**
	 * The descriptions of this package member.
	 */
	protected CIntlDescriptions descriptions = new CIntlDescriptions();

	/**
	 * Long value indicating the last time this object was modified. The value represents milliseconds since the epoch.
	 */
	protected long lastModificationTime;

	/**
	 * The package this model belongs to.
	 */
	protected Package pack = null;

	/**
	 * Current status of this element.
	 * @see CreationStates
	 */
	public CreationStates status = NOK;

	/**
	 * Creates a new package member contained in the given package.
	 *
	 * @param pack  The package this member belongs to.
	 * @param name  The name of this member. Should be unique within the package, else the name will be altered accordingly.
	 */
	protected PackageMember(Package pack, String name) {
		super();
		this.pack = pack;
		// With a null package, the member stays NOK with an empty name and no timestamp.
		if (this.pack == null) return;

		// The name is made unique in the package only; the global package is not checked, and a
		// null name is kept as null.
		this.name = this.pack.getValidMemberName(name);

		// super.setChanged() is called directly after this, so the timestamp is set here by hand.
		lastModificationTime = Calendar.getInstance().getTimeInMillis();
		super.setChanged();
		status = OK;
	}

	/**
	 * Creates a new package member to be loaded from the given XML.
	 *
	 * @param pack  The package.
	 * @param name  The name of the package member. Should be unique within the package, else the name will be altered accordingly.
	 * @param e     The same XML Element that is given to {@link #reload(Element)}.
	 */
	protected PackageMember(Package pack, String name, Element e) {
		super();
		this.pack = pack;
		// With a null package, the member stays NOK and the XML is not read.
		if (this.pack == null) return;

		this.name = this.pack.getValidMemberName(name);

		if (e == null) {
			status = OK;
			return;
		}
		// The newer packMember format is tried first; loadLegacyXml always returns true, so the
		// member always ends as OK.
		if (loadPackMemberXml(e)) status = OK;
		else {
			loadLegacyXml(e);
			status = OK;
		}
	}

	/**
	 * Reloads this package member from the given XML element.
	 * The name is unchanged.
	 *
	 * @param e The XML element containing the model.
	 * @return True if the element could be read.
	 */
	public boolean reload(Element e) {
		// Unlike the constructor, reload only reads descriptions and the timestamp; it does not
		// change the name.
		if (loadPackMemberXml(e)) return true;
		return loadLegacyXml(e);
	}

	/**
	 * Reads the packMember content of the given XML.
	 *
	 * @param e The XML element containing the model.
	 * @return False if the element has no packMember child, true otherwise.
	 */
	private boolean loadPackMemberXml(Element e) {
		Element packMember = e.getChild("packMember", Project.CommonNamespace);
		if (packMember == null) return false;

		Element el = packMember.getChild("intlDescriptions", Project.CommonNamespace);
		if (el != null) descriptions = new CIntlDescriptions(el);

		el = packMember.getChild("lastmodified", Project.CommonNamespace);
		if (el != null) {
			ZonedDateTime lastmodified = null;
			try {
				lastmodified = ZonedDateTime.parse(el.getText());
			} catch(DateTimeParseException dtpe) {
				TextOutput.addText("Warning: Could not read last modification date/time.", Warning);
			}
			// Only whole seconds are kept. Example: 2020-01-01T00:00:00Z gives 1577836800 seconds,
			// which is 1577836800000 ms.
			if (lastmodified != null) lastModificationTime = lastmodified.toEpochSecond() * 1000;
		}
		status = OK;
		return true;
	}

	/**
	 * Reloads this package member using legacy XML.
	 *
	 * @param e The XML element containing the package member.
	 * @return Always true.
	 */
	private boolean loadLegacyXml(Element e) {
		// The legacy elements are looked up without a namespace, unlike the packMember elements.
		Element el = e.getChild("desc");
		if (el != null) {
			this.descriptions.setFirstDescription(el.getText());
		} else
			this.descriptions.setFirstDescription("");
		List<Element> datalist = e.getChildren("data");
		if (!datalist.isEmpty()) {
			Element el1;
			String key;
			for (Element element : datalist) {
				el1 = element;
				key = el1.getAttributeValue("key");
				if (key != null) {
					switch(key.toUpperCase()) {
						case "LASTMODIFIED":
							// A text that is not a number throws NumberFormatException, and the
							// load is aborted.
							lastModificationTime = Long.valueOf(el1.getText());
							break;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Turns this PackageMember into an XML Element. The Name attribute will be
     * set, the PackageMember element will contain the PackageMemberBase
     * related content.
	 *
	 * @param xml  The element to fill.
	 * @param name The name to be inserted in this XML Element attribute "Name".
     *             If null, the current name is used.
	 */
	protected void marshalToXml(Element xml, String name) {
		if (name == null) xml.setAttribute("Name", this.name);
		else xml.setAttribute("Name", name);
		xml.addNamespaceDeclaration(Project.CommonNamespace);
		Element packMember = new Element("packMember", Project.CommonNamespace);

		packMember.addContent(descriptions.marshalToXml());

		Element el = new Element("lastmodified", Project.CommonNamespace);
		// The pattern writes whole seconds and an offset such as +01:00, which ZonedDateTime.parse
		// can read back; milliseconds are lost on the round trip.
		DateFormat custom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
		el.setText(custom.format(lastModificationTime));
		packMember.addContent(el);

		xml.addContent(packMember);
	}

	/**
	 * Turns this PackageMember into an XML Element.
	 *
	 * @param name The name to be inserted in this XML Element attribute "Name".
	 * @return The element containing the data.
	 */
	public abstract Element marshalToXml(String name);

	/**
	 * Returns a long value indicating the last time this object was modified. The value represents milliseconds since the epoch.
	 * @return long last modification time.
	 */
	public long getLastModificationTime() { return lastModificationTime; }

	/**
	 * Returns the current status code of this object.
	 *
	 * @return The current status code.
	 * @see CreationStates
	 */
	public final CreationStates getStatus() {
		return status;
	}

	/**
	 * Returns the name of this model.
	 *
	 * @return The name of this model.
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Sets the passed name as new name of this package member. For train models, the name must not be taken
	 * in this package or in the global package.
	 *
	 * @param name The new name.
	 * @return An EditReturn object containing EditCode "CHANGED" when the name has been changed, "NOT_CHANGED" when the name equals the current name, or "OP_NOT_POSS" when the name is already taken.
	 */
	public EditReturn setName(String name) {
		// A null name throws NullPointerException here.
		if (this.name.equals(name)) return new EditReturn(Editcodes.NOT_CHANGED, "", null);
		// Only train models are checked for clashes; other members may be renamed to a name that
		// is already taken.
		if (this instanceof TrainModel) {
			// Members are matched ignoring case, so a train model is refused a rename that only
			// changes case, because it finds itself.
			PackageMember insideModel = pack.getMember(name);
			if (insideModel != null) {
				return new EditReturn(OP_NOT_POSS, "A model with the same name already exists in this package. Cannot rename.", null);
			}
			if (!pack.globalPackage) {
				Package global = getProject().getGlobalPackage();
				PackageMember globalModel = global.getMember(name);
				if (globalModel != null) {
					return new EditReturn(OP_NOT_POSS, "A model named '" + name + "' already exists in the global scope. Cannot rename.", null);
				}
			}
		}
		// The undo is created before the name changes so that it captures the old name.
		SetMemberNameUndo undo = new SetMemberNameUndo(this);
		this.name = name;
		setChanged();
		return new EditReturn(CHANGED, "", undo);
	}

	/**
	 * Returns the description of this package member in the first available language.
	 *
	 * @return The description in the first available language.
	 */
	public final String getDescription() {
		return descriptions.getFirstDescription();
	}

	/**
	 * Sets the description of this member in the first available language.
	 *
	 * @param desc    The new description.
	 * @return True if the description was changed.
	 */
	public boolean setDescription(String desc) {
		// A null description throws NullPointerException here.
		if (desc.equals(descriptions.getFirstDescription()))
			return false;
		descriptions.setFirstDescription(desc);
		setChanged();
		return true;
	}

	/**
	 * Returns the package that this PackageMember belongs to.
	 *
	 * @return The package that this PackageMember belongs to.
	 */
	public final Package getPackage() { return pack; }

	/**
	 * Returns the project that this PackageMember belongs to.
	 *
	 * @return The project that this PackageMember belongs to.
	 */
	public final Project getProject() { return pack.project; }

	/**
	 * Marks this package member as changed, notifying all listeners.
	 * Also saves a timestamp of the time of change.
	 */
	@Override
	public void setChanged() {
		// The listeners are notified before the timestamp changes, so they may read the previous
		// time.
		super.setChanged();
		lastModificationTime = Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * Returns whether this member refers to the given library item.
	 *
	 * @param item The library item to look for.
	 * @return False by default.
	 */
	public boolean hasReferenceTo(LibItem item) {
		return false;
	}

	/**
	 * Updates the name reminders of the referenced library items. Does nothing by default.
	 */
	public void updateLibItemsNameReminders() {}

	/**
	 * Returns the text that is appended to lists of names with unresolved library items; always empty.
	 *
	 * @return An empty string.
	 */
	static String getNameSuffix() {
		return "";
	}
}
