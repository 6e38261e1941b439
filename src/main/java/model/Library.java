package model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import model.FixTrainMC.MCDoubleParameter;
import model.Project.CreationStates;

import org.jdom2.Element;
import org.jdom2.Namespace;

import presenter.Presenter;

/**
 * A library is a member of a project and contains named and editable
 * reusable items. A library has its own namespace besides the common
 * namespace used for the common project data. It is a pack member, but
 * produces no calculatable results, only reusable data.
 * 
 *
 */
public final class Library extends PackageMember {
	/**
	 * Library data uses its own namespace next to the common project namespace.
	 */
	public static final Namespace LIBNS = Namespace.getNamespace("lib",
			"https://www.etcs-tools.example/etcs/xml/lib");
	public static final String LibXsdLoc = "https://www.etcs-tools.example/etcs/xml/lib "
			+ "https://www.etcs-tools.example/etcs/xml/lib.xsd";

	final ArrayList mcDoubleParams = new ArrayList();

	/**
	 * Creates an empty library element to be used as the root element.
	 * 
	 * @param name
	 *            the name for this library
	 * @return the main (root) element for filling and marshalling.
	 */
	public static Element createEmptyLibraryElement(String name) {
		Element elem;
		elem = new Element("Library", LIBNS);

		// common namespace:
		elem.addNamespaceDeclaration(Project.CommonNamespace);
		// prefixed namespace:
		elem.addNamespaceDeclaration(LIBNS);
		// xsi namespace:
		elem.setAttribute("schemaLocation", LibXsdLoc, Presenter.xsiNamespace);
		elem.addNamespaceDeclaration(Presenter.xsiNamespace);
		elem.setAttribute("Name", name);

		// add package member element:
		Element pm;
		pm = new Element("packMember", Project.CommonNamespace);
		Element lm;
		String dateString;
		lm = new Element("lastmodified", Project.CommonNamespace);
		// XXX writes the offset as ±hh:mm, or Z for UTC, giving an ISO 8601 timestamp.
		dateString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
				.format(Calendar.getInstance().getTimeInMillis());
		lm.setText(dateString);
		pm.addContent(lm);
		elem.addContent(pm);

		return elem;
	}

	/**
	 * Copies the parameters of importElem into pasteElem, except those whose name pasteElem
	 * already holds.
	 */
	public static void copyContent(Element importElem, Element pasteElem) {
		Element from = importElem.getChild("MCParameters", LIBNS);
		if (from == null)
			return;
		Element to = pasteElem.getChild("MCParameters", LIBNS);
		if (to == null) {
			to = new Element("MCParameters", LIBNS);
			pasteElem.addContent(to);
		}
		for (Element param : from.getChildren("double_param", LIBNS)) {
			boolean taken = false;
			for (Element own : to.getChildren("double_param", LIBNS))
				taken |= param.getAttributeValue("name", "").equals(own.getAttributeValue("name"));
			if (!taken)
				to.addContent(param.clone());
		}
	}

	/**
	 * Constructor for library member.
	 * 
	 * @param pack
	 *            the package the library is part of
	 */
	Library(Package pack) {
		// A library always takes its package's name.
		super(pack, pack.packageName);
	}

	/**
	 * Constructor for library member, for reading from xml element.
	 * 
	 * @param pack
	 *            the package the library is part of
	 * @param elem
	 *            the element from which it shall be loaded
	 */
	Library(Package pack, Element elem) {
		super(pack, pack.packageName, elem);
		if (status != CreationStates.OK)
			return; // abort creation here

		// Library loading cannot fail, so the status is set to OK afterwards anyway.
		loadPackMemberXml(elem);

		status = CreationStates.OK;
	}

	/**
	 * Reloads the library from an element (e.g. if file has been changed).
	 * 
	 * @param elem
	 *            the new element to be loaded from
	 * @return true
	 */
	@Override
	public final boolean reload(Element elem) {
		// The result of the base reload is ignored; this method always returns true.
		super.reload(elem);
		// inform listeners of the objects to be deleted:
		ArrayList<MCDoubleParameter> oldParams = new ArrayList<MCDoubleParameter>(mcDoubleParams);
		mcDoubleParams.clear();
		for (MCDoubleParameter param : oldParams)
			param.informRemove();
		// Listeners are told after the list is cleared so they see the old parameters as removed
		// and drop their references.
		loadPackMemberXml(elem);
		// Reports members that became invalid after the parameters were replaced.
		LoaderInfoString.addText(pack.getInvalidMemberNames());
		return true;
	}

	/*
	 * -------------------------------------------------------------------- * *
	 * loading and saving stuff
	 * --------------------------------------------------------------------
	 */
	/**
	 * loads the library from an element (e.g. if file has been changed).
	 * 
	 * @param elem
	 *            the new element to be loaded from
	 * @return true
	 */
	private boolean loadPackMemberXml(Element elem) {
		Element el;
		// The list is cleared here as well as in reload, so a first load also starts empty.
		mcDoubleParams.clear();
		if ((el = elem.getChild("MCParameters", LIBNS)) != null)
			loadLegacyXml(el);
		status = CreationStates.OK;
		return true;
	}

	@Override
	public final Element marshalToXml(String memberName) {
		// create element with namespace of library:
		Element lib = new Element("Library", LIBNS);
		// call save method of super class:
		super.marshalToXml(lib,memberName);

		// add own lib namespace:
		lib.addNamespaceDeclaration(LIBNS);
		// xsi namespace:
		lib.setAttribute("schemaLocation", LibXsdLoc, Presenter.xsiNamespace);
		lib.addNamespaceDeclaration(Presenter.xsiNamespace);

		// mcParameter list:
		Element el = null;
		// No MCParameters element is written when the list is empty, which loads back as an empty
		// library.
		if (!mcDoubleParams.isEmpty()) {
			el = new Element("MCParameters", LIBNS);
			for (MCDoubleParameter param : (ArrayList<MCDoubleParameter>) mcDoubleParams)
				el.addContent(param.toElement());
		}
		// add what was created:

		if (el != null)
			lib.addContent(el);
		// ...and return the lib element:
		return lib;
	}

	private boolean loadLegacyXml(Element elem) {
		mcDoubleParams.clear();
		MCDoubleParameter param;
		for (Element el : (List<Element>) elem.getChildren("double_param",
				LIBNS)) {
			param = new MCDoubleParameter(this, el);
			// Parameters without a name are skipped, as are those with a negative or NaN nominal
			// value; !(x>=0) also rejects NaN.
			if (param.getName() == null || !(param.getNomValue() >= 0))
				continue;
			mcDoubleParams.add(param);
		}
		return true;
	}

	/*
	 * -------------------------------------------------------------------- * *
	 * library specific access methods
	 * --------------------------------------------------------------------
	 */

	public final TreeSet getSortedMCDoubleParamNames() {
		// A TreeSet sorts names and merges duplicates.
		TreeSet retVal = new TreeSet();
		for (MCDoubleParameter param : (ArrayList<MCDoubleParameter>) mcDoubleParams)
			retVal.add(param.getName());
		return retVal;
	}

	public final int getNMcDoubleParams() {
		return mcDoubleParams.size();
	}

	public final LibItem getLibItem(String name) {
		return getMcDoubleParam(name);
	}

	public final MCDoubleParameter getMcDoubleParam(String name) {
		MCDoubleParameter param;
		for (Object paramObj : mcDoubleParams)
			if ((param = (MCDoubleParameter) paramObj).getName().equals(name))
				return param;
		return null;
	}

	public final MCDoubleParameter getMcDoubleParam(int index) {
		if (index < 0 || index >= mcDoubleParams.size())
			return null;
		return (MCDoubleParameter) mcDoubleParams.get(index);
	}

	/**
	 * 
	 * @param libItemClass
	 * @return the contents of library items of a class in a ResultList
	 *         structure. Null if no valid class
	 */
	public final ResultList toResultList(Class libItemClass) {
		ResultList resultList = null;
		// Only MCDoubleParameter is supported; any other class gives null.
		if (libItemClass == MCDoubleParameter.class) {
			final String[] contentNames = MCDoubleParameter.getItemFieldsNames();
			resultList = new ResultList(null, "DoubleParameter in Library " + name, contentNames);
			for (LibItem item : ((Iterable<MCDoubleParameter>) mcDoubleParams)) {
				final String[] lineContent = new String[contentNames.length];
				for (int i = 0; i < contentNames.length; i++)
					lineContent[i] = item.getItemFieldsContent(i).toString();
				resultList.addLine(new StringArrayListEntry(lineContent));
			}
		}
		return resultList;
	}

	/**
	 * 
	 * @param item
	 * @return -1, if item is not contained in this Library, or if its class is
	 *         not supported
	 */
	public final int getItemIdx(LibItem item) {
		if (item == null)
			return -1;
		// Exact class match, so subclasses return -1.
		if (item.getClass() == MCDoubleParameter.class)
			return mcDoubleParams.indexOf((MCDoubleParameter) item);
		return -1;
	}

	/**
	 * 
	 * @param item
	 * @return true, if item was added; false, if its class is not supported
	 *         or an item with its name is already contained in this Library
	 */
	final boolean addLibItem(LibItem item) {
		if (!(item instanceof MCDoubleParameter) || getLibItem(item.getName()) != null)
			return false;
		mcDoubleParams.add(item);
		setChanged();
		return true;
	}

	/**
	 * 
	 * @param item
	 * @return true, if item was removed; false, if it is not contained in
	 *         this Library
	 */
	final boolean removeLibItem(LibItem item) {
		if (!mcDoubleParams.remove(item))
			return false;
		setChanged();
		return true;
	}

}
