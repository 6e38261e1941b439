package model;

import static model.EditReturn.Editcodes.CHANGED;
import static model.EditReturn.Editcodes.OP_NOT_POSS;
import static model.Project.CreationStates.NOK;
import static model.Project.CreationStates.OK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * This class represents the topmost data structure of this application, i.e. one loaded project.
 * A project consists of an arbitrary number of libraries stored in contained packages.
 * A project can be loaded from an XML file using the parameterized constructor.
 * The {@code Project} should be verified after it's creation using {@link #getStatus()}.
 */
public class Project {

    /**
     * Enumeration that may be used to indicate an object's runtime state, i.e. incl. the states OK and NOK.
     */
    public enum CreationStates {
        /**
         * Set when a class is in invalid state, i.e. when an object could not be constructed.
         */
        NOK,
        /**
         * Set when a class is ready to use.
         */
        OK
    }

    /**
     * XML namespace for COMMON types.
     */
    public static Namespace CommonNamespace = Namespace.getNamespace("com", "https://www.etcs-tools.example/etcs/xml/common");

    /**
     * XML schema location of COMMON types.
     */
    public static final String CommonXsdLoc = "https://www.etcs-tools.example/etcs/xml/common http://www.etcs-tools.example/etcs/xml/common.xsd";

    /**
     * The project name.
     */
    private String projectName = "Default";

    /**
     * The project description.
     */
    private String description = "";

    /**
     * True if the project has been changed since it was loaded or new created.
     */
    private boolean changed = false;

    /**
     * Pointer to the global Package.
     */
    private Package globalPackage;

    /**
     * List of all packages for this project. May contain various Packages.
     */
    private final ArrayList<Package> packages = new ArrayList<>();

    /**
     * List of the change listeners that observe this Project.
     */
    private final ArrayList<ChangeListener> changeListeners = new ArrayList<>();

    /**
     * Current status of this element.
     *
     * @see CreationStates
     */
    private CreationStates status = NOK;

    /**
     * Creates a new Project with the given name.
     * The Project will be marked as changed.
     *
     * @param name Name of the new Project.
     */
    public Project(String name) {
        projectName = name;
        // The package name equals the project name, so the package constructor registers it as
        // global and calls addPackage. At that point globalPackage is still null, so getPackage
        // would throw.
        globalPackage = new Package(this, name);
        // If addPackage succeeded, this adds the global package to the list a second time.
        packages.add(globalPackage);
        changed = true;
        status = OK;
    }

    /**
     * Reads XML data from the passed Element and stores it in this Project.
     * The Project can be verified using {@link #getStatus()}.
     *
     * @param xml    The xml Element with data set.
     */
    public Project(Element xml) {
        Element el;
        // Without a name element, the project stays NOK and has no global package.
        if ((el = xml.getChild("name")) != null) {
            projectName = el.getText();
        } else {
            LoaderInfoString.addText("Project must have a name. Cannot load project.");
            return;
        }

        // The labelled block is never broken out of; data entries are read, but no key is used.
        il:
        {
            Element core;
            if ((core = xml.getChild("desc")) != null) {
                description = core.getText();
            } else
                description = "";
            List<Element> datalist = xml.getChildren("data");

            for (Element lel : datalist) {
                Element el1;
                String key;
                if ((el1 = lel) == null)
                    continue;
                key = el1.getAttributeValue("key");
                if (key == null)
                    continue;
                switch (key.toUpperCase()) {
                    default:
                    break;
                }
            }
        }
        status = OK;
    }

    /**
     * Creates and returns a JDOM2 Element that represents this Project. Note that a Document can only have 1 Element as root.
     *
     * @return The root Element that represents this Project.
     */
    public Element toXMLElement() {
        Element project = new Element("etcsproject");

        Element el = new Element("name");
        el.setText(projectName);
        project.addContent(el);

        el = new Element("desc");
        el.setText(description);
        project.addContent(el);

        el = new Element("version");
        el.setText("1");
        project.addContent(el);

        // Serialising clears the changed flag and notifies listeners, even before the XML is
        // written out.
        clearChanged();
        return project;
    }

    /**
     * Sets the GlobalPackage of this project, if none is set yet. Use {@link #getGlobalPackage()} to access the global package.
     * @param p The global package.
     * @return true if the Package could be successfully set, false if a global package is already set.
     */
    public boolean setGlobalPackage(Package p) {
        if (globalPackage == null) {
            globalPackage = p;
            // Setting the global package also sets the project status to OK.
            status = OK;
            return true;
        }
        return false;
    }

    /**
     * Returns the current status code of this object.
     *
     * @return The current status code.
     * @see CreationStates
     */
    public CreationStates getStatus() {
        return status;
    }

    /**
     * Checks whether this Project has changed since the last "clear" operation.
     *
     * @return True if the project has been changed, false otherwise.
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * Marks this Project as changed. This method should be called by all delegated methods, i.e. every
     * time this data set is changed.
     */
    public void setChanged() {
        changed = true;
        fireChangeListeners();
    }

    /**
     * Clears the changed flag.
     */
    public void clearChanged() {
        changed = false;
        fireChangeListeners();
    }

    /**
     * Renames this project. The global package will be renamed as well, ensuring always the same name for both.
     * @param name The new name of this project.
     * @return true if the project was renamed, false if the name is unchanged.
     */
    public boolean setProjectName(String name) {
        if(name.equals(projectName)) return false;
        projectName = name;
        // The EditReturn and its undo are discarded, so the rename of the global package cannot be
        // undone on its own.
        globalPackage.setPackageName(name);
        setChanged();
        return true;
    }

    /**
     * Returns the name of this project.
     *
     * @return The name of this project.
     */
    public String getProjectName() {
        return projectName;
    }

    /**
     * Sets the description of this Project.
     *
     * @param desc The new description.
     * @return True if the description was changed.
     */
    public boolean setDescription(String desc) {
        if (desc.equals(description))
            return false;
        description = desc;
        setChanged();
        return true;
    }

    /**
     * Returns the description of this project.
     *
     * @return The description of this project.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the Package with the given name, if existing.
     *
     * @param name The name of the Package to find.
     * @return The Package, or null if not found.
     */
    public Package getPackage(String name) {
        if (name == null) return null;
        // If the global package has the given name, return it directly.
        if (globalPackage.packageName.compareToIgnoreCase(name) == 0)
            return globalPackage;

        for (Package p : packages) {
            Package g = p;
            if (g.packageName.compareToIgnoreCase(name) == 0) return g;
        }
        return null;
    }

    /**
     * Returns the global package of this Project.
     *
     * @return The global package of the Project.
     */
    public Package getGlobalPackage() {
        return globalPackage;
    }

    /**
     * Adds the given package to this project.
     *
     * @param p The package to add. Null not allowed.
     * @return If the package was added.
     */
    public boolean addPackage(Package p) {
        // Names are compared ignoring case. A null package throws here.
        if (getPackage(p.packageName) != null)
            return false;
        if (!packages.contains(p))
            packages.add(p);
        // A package whose name is already taken is neither added nor re-pointed to this project.
        p.project = this;
        return true;
    }

    /**
     * Returns a list of all package names contained in this Project: the global package name first,
     * followed by the sorted names of all other packages.
     *
     * @return A list of all Package names in this Project.
     */
    public List<String> getSortedPackageNames() {
        List<String> result = new ArrayList<>(packages.size());
        for (Package p : packages) {
            Package v = p;
            // The global package is left out here and put in front after sorting, so it is always
            // first.
            if (!v.globalPackage) result.add(v.packageName);
        }
        Collections.sort(result);
        // Any other package whose globalPackage flag is set is also left out of the sort.
        result.add(0, globalPackage.packageName);
        return result;
    }

    /**
     * Returns a list of all package contained in this project.
     *
     * @return A list of all packages contained in this project.
     */
    public List<Package> getPackages() {
        return new ArrayList<>(packages);
    }

    /**
     * Removes the given Package from this Project.
     *
     * @param p The Package to remove. It cannot be removed if it still has members.
     * @return {@link EditReturn.Editcodes#CHANGED} if the Package was removed.
     * The message is empty in that case.
     */
    public EditReturn removePackage(Package p) {
        if(!packages.contains(p)) return new EditReturn(OP_NOT_POSS, "Package not found in project.", null);

        if(p.isGlobalPackage()) return new EditReturn(OP_NOT_POSS, "Cannot remove global package.", null);

        // Because packages with members are refused, the loop below never runs.
        if(p.getNMembers() != 0) return new EditReturn(OP_NOT_POSS, "Cannot remove package, because package contains members.", null);

        for(PackageMember m : p.members) {
            m.declareValuesInvalid();
        }
        AddPackageUndo undo = new AddPackageUndo(this, p);
        // Removing a package here does not undo a change to the project's changed flag; setChanged
        // is not called.
        packages.remove(p);
        return new EditReturn(CHANGED, "", undo);
    }

    /**
     * Returns an ArrayList containing all PackageMembers (e.g. train models) of this project that refer to the given
     * LibItem.
     *
     * @param gbe The LibItem to look for.
     * @return An ArrayList containing all PackageMembers of this project that refer to the given LibItem.
     */
    public ArrayList<PackageMember> getReferringMembers(LibItem gbe) {
        ArrayList<PackageMember> res = new ArrayList<>();
        for (Package p : packages) res.addAll(p.getLocallyReferringMembers(gbe));
        if (!packages.contains(globalPackage)) res.addAll(globalPackage.getLocallyReferringMembers(gbe));
        return res;
    }

    /**
     * Adds a ChangeListener to the list of this Project's change listeners. It will receive notification when the Project changes.
     *
     * @param cl Change listener to add.
     */
    public final void addChangeListener(ChangeListener cl) {
        if (changeListeners.contains(cl)) return;
        changeListeners.add(cl);
    }

    /**
     * Removes the passed object from the list of this Project's change listeners.
     *
     * @param cl Change listener to remove from the list.
     */
    public final void removeChangeListener(ChangeListener cl) {
        changeListeners.remove(cl);
    }

    /**
     * Fires the stateChanged event of this Project's change listeners.
     * This is done when this Project calls {@link #setChanged()} or {@link #clearChanged()}.
     */
    private void fireChangeListeners() {
        // Listeners are notified in reverse order; counting down also copes with a listener that
        // removes itself during the callback.
        for (int i = changeListeners.size() - 1; i >= 0; i--) {
            changeListeners.get(i).stateChanged(new ChangeEvent(this));
        }
    }
}
