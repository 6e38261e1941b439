package model;

import static model.EditReturn.Editcodes.CHANGED;
import static model.EditReturn.Editcodes.NOT_CHANGED;
import static model.EditReturn.Editcodes.OP_NOT_POSS;
import static model.Project.CreationStates.OK;

import java.util.ArrayList;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import model.EditReturn.Editcodes;
import model.FixTrainMC.MCDoubleParameter;
import model.Project.CreationStates;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * Represents a package.
 */
public final class Package {
	/**
	 * Name of this package. Must be unique within the project.
	 */
	String packageName;

	/**
	 * The project this package belongs to.
	 */
	Project project;
	/**
	 * The library of this package.
	 */
	private final Library library;
	/**
	 * List of the members of this package.
	 */
	ArrayList<PackageMember> members = new ArrayList<>();

	/**
	 * Current status of this element.
	 * @see CreationStates
	 */
	private CreationStates status = CreationStates.NOK;

	/**
	 * True if this is the global package of the current project.
	 */
	final boolean globalPackage;

	/**
	 * Create a new Package.
	 *
	 * @param project The project.
	 * @param name    The name of the new package. Must be unique (within the
     *                project).
     * @see Library
	 */
	public Package(Project project, String name) {
		super();

		this.packageName = name;
		this.project = project;
		this.library = new Library(this);
		if (library.status == OK) {
			// The global package is recognised by its library's name matching the project name, so
			// a project holds at most one such package only while that name stays unique.
			globalPackage = library.name.equals(project.getProjectName());
			// setGlobalPackage ignores the call once a global package is set, so only the first
			// matching package becomes global.
			if (globalPackage) this.project.setGlobalPackage(this);
			// addPackage refuses a name already in the project, so a duplicate package is built
			// but not registered; its library still exists.
			this.project.addPackage(this);
		} else globalPackage = false;
		// The status follows the library, so a package whose library failed to initialise
		// stays NOK.
		status = library.status;
	}

	/**
	 * Loads a package from an XML element.
	 * @see Library
	 */
	public Package(Project proj, String name, Element pXml, Namespace ns) {
		super();

		this.packageName = name;
		this.project = proj;
		library = new Library(this, pXml);

		if (library.status == OK) {
			globalPackage = library.name.equals(proj.getProjectName());
			if (globalPackage) this.project.setGlobalPackage(this);
			this.project.addPackage(this);
		} else globalPackage = false;

		// As in the other constructor, the status here follows the library, so a package whose
		// library failed to load stays NOK.
		status = library.status;
	}

	

	/**
	 * Returns the current status of this object.
	 *
	 * @return The current status.
	 */
	public final CreationStates getStatus() {
		return status;
	}

	/**
	 * Returns the project of this package.
	 * @return The project.
	 */
	public final Project getProject() { return project; }

	/**
	 * Returns true if this is the global package of the current project.
	 * @return True if this is the global package.
	 */
	public final boolean isGlobalPackage() { return globalPackage; }

	/**
	 * Returns a sorted set containing the names of all train models in this
	 * package.
	 *
	 * @return A sorted set of all train model names in this package.
	 */
	public final SortedSet<String> getSortedTrainModelNames() {
		// A TreeSet sorts case-sensitively and drops exact duplicates, while getMember matches
		// names ignoring case.
		SortedSet<String> names = new TreeSet<>();
		PackageMember m;
		for (PackageMember value : members) {
			if ((m = value) instanceof TrainModel) names.add(m.getName());
		}
		return names;
	}

    /**
     * Returns a sorted set containing the names of all normal service brake
     * models in this package.
     *
     * @return A sorted set of all normal service brake model names in this
     * package.
     */
	public final SortedSet<String> getSortedNormalServiceBrakeModelNames() {
		SortedSet<String> names = new TreeSet<>();
		PackageMember m;
		for (PackageMember value : members) {
			if ((m = value) instanceof NormalServiceBrakeModel) names.add(m.getName());
		}
		return names;
	}

	/**
	 * Returns a sorted set containing the names of all track profiles in this
	 * package.
	 *
	 * @return A sorted set of all track profile names in this package.
	 */
	public final SortedSet<String> getSortedTrackProfileNames() {
		SortedSet<String> names = new TreeSet<>();
		PackageMember m;
		for (PackageMember value : members) {
			if ((m = value) instanceof TrackProfile) names.add(m.getName());
		}
		return names;
	}

	/**
     * Returns a sorted set containing the names of all Baseline3 national
     * value sets in this package.
     *
     * @return A sorted set of all Baseline3 national value sets names in this
     * package.
     */
	public final SortedSet<String> getSortedNationalValueNames() {
		SortedSet<String> names = new TreeSet<>();
		PackageMember m;
		for (PackageMember value : members) {
			if ((m = value) instanceof NationalValuesBL3) names.add(m.getName());
		}
		return names;
	}

	/**
	 * Returns the number of members (models etc.) of this package.
	 *
	 * @return An int containing the number of models in this package.
	 */
	public final int getNMembers() {
		return members.size();
	}

	/**
	 * Returns the name of this package.
	 *
	 * @return A String containing the name of this package.
	 */
	public final String getPackageName() {
		return packageName;
	}

	/**
	 * Sets the name of this package.
	 *
	 * @param pName The desired new name of this package.
	 * @return EditReturn object; "NOT_CHANGED" if the given name equals the
     * previous name; "CHANGED" otherwise.
	 */
	public final EditReturn setPackageName(String pName) {
		// A null name throws here; only an exact match counts as unchanged, so a change of case
		// alone is recorded as a rename.
		if (packageName.equals(pName))
			return new EditReturn(Editcodes.NOT_CHANGED, "", null);
		// The undo object is built before the field is overwritten so that it can still capture
		// the old name.
		SetPackageNameUndo undo = new SetPackageNameUndo(this);
		packageName = pName;
		return new EditReturn(Editcodes.CHANGED, "", undo);
	}

	/**
	 * Finds and returns a unique name for a new package member, based on the given name string.
	 * If the given name already exists, a suffix is appended to avoid a non-unique name.
	 * 
	 * @param desiredName The desired name.
	 * @return A unique name.
	 */
	public final String getValidMemberName(String desiredName) {
		// Example: if "Brake" and "Brake_1" exist, the result is "Brake_2". Matching ignores case,
		// so "brake" also counts as taken.
		String name = desiredName;
		int suffix = 1;
		// A null or empty name is never found by getMember, so it comes back unchanged.
		while (getMember(name) != null) {
			name = desiredName + "_" + suffix;
			suffix++;
		}
		return name;
	}

	/**
	 * Returns the member with the given name from this package.
	 *
	 * @param name The name of the member to find.
	 * @return The found member, or null if not found.
	 */
	public final PackageMember getMember(String name) {
		// Null and empty names never match, so no member can be found under them.
		if (name == null) return null;
		if (name.isEmpty()) return null;
		PackageMember m;
		String n;
		for (PackageMember value : members) {
			m = value;
			n = m.getName();
			// Member names are compared case-insensitively.
			if (n != null && n.compareToIgnoreCase(name) == 0) return m;
		}
		return null;
	}

	/**
	 * Returns the train model with the given name from this package.
	 *
	 * @param name The name of the model to find.
	 * @return The found train model, or null if not found.
	 */
	public final TrainModel getTrainModel(String name) {
		PackageMember m = getMember(name);
		return (m instanceof TrainModel) ? (TrainModel) m : null;
	}

	/**
	 * Returns the normal service brake curve model with the given name from
     * this package.
	 *
	 * @param name The name of the model to find.
	 * @return The found model, or null if not found.
	 */
	public final NormalServiceBrakeModel getNormalServiceBrakeModel(String name) {
		PackageMember m = getMember(name);
		return (m instanceof NormalServiceBrakeModel) ? (NormalServiceBrakeModel) m : null;
	}

	/**
	 * Returns the BL3 National Values with the given name from this package.
	 *
	 * @param name The name of the National Values to find.
	 * @return The found model, or null if not found.
	 */
	public final NationalValuesBL3 getNationalValuesBL3(String name) {
		PackageMember m = getMember(name);
		return (m instanceof NationalValuesBL3) ? (NationalValuesBL3) m : null;
	}

	/**
	 * Returns the track profile with the given name from this package.
	 *
	 * @param name The name of the profile to find.
	 * @return The found profile, or null if not found.
	 */
	public final TrackProfile getTrackProfile(String name) {
		PackageMember m = getMember(name);
		return (m instanceof TrackProfile) ? (TrackProfile) m : null;
	}

	/**
	 * Adds the given member to this package.
	 *
	 * @param pm The PackageMember to add. Must not already exist in this package.
	 * @return EditReturn object; "CHANGED" if the member was added to this package.
	 */
	public final EditReturn addMember(PackageMember pm) {
		// Adding the same instance twice gives NOT_CHANGED, not OP_NOT_POSS, so callers can tell a
		// repeat from a name clash.
		if (members.contains(pm)) return new EditReturn(NOT_CHANGED, "This member already exists in this package.", null);

		PackageMember existingMember = getMember(pm.getName());
		if (existingMember != null) {
			return new EditReturn(OP_NOT_POSS, "A member with the same name already exists in this package. Cannot add.", null);
		}
		// A member of an ordinary package may not share a name, ignoring case, with a global
		// member. Global members are checked only against their own package.
		if (!globalPackage) {
			Package globalPackage = getProject().getGlobalPackage();
			PackageMember globalMember = globalPackage.getMember(pm.getName());
			if (globalMember != null) {
				return new EditReturn(OP_NOT_POSS, "A member named '" + pm.getName() + "' already exists in the global scope. Cannot add to this package.", null);
			}
		}
		// The back-reference is set only after all checks pass, so a rejected member keeps its
		// previous package.
		pm.pack = this;
		members.add(pm);
		RemoveMemberUndo undo = new RemoveMemberUndo(this, pm);
		return new EditReturn(CHANGED, "", undo);
	}

	/**
	 * Removes the given member from this package. The values of the member are declared invalid
	 * and its package reference is cleared.
	 *
	 * @param pm The member to remove.
	 * @return The EditReturn statusMessage, "OP_NOT_POSS" if the given member was not part of this package.
	 */
	public final EditReturn removeMember(PackageMember pm) {
		// members.remove uses equals, so a different instance that is equal would also be removed.
		if (members.remove(pm)) {
			// Values are declared invalid before the package link is cleared; AddMemberUndo can
			// restore the member later.
			pm.declareValuesInvalid();
			pm.pack = null;
			AddMemberUndo undo = new AddMemberUndo(this, pm);
			return new EditReturn(CHANGED, "", undo);
		}
		return new EditReturn(OP_NOT_POSS, "Model not found in package.", null);
	}

	/**
	 * Returns the library of this package.
	 * 
	 * @return The library.
	 * @see Library
	 */
	public final Library getLibrary() { return library; }

	/**
	 * Returns a string containing the names of all models with referenced LibItems not found by their name reminders.
	 *
	 * @return A string containing all model names with invalid LibItem name reminders. If no LibItem name reminders are invalid, an empty string is returned.
	 */
	final String getInvalidMemberNames() {
		// Each member adds getNameSuffix(), which is always empty, so the result is always empty.
		String names = "";
		for (PackageMember member : members) {
			names += PackageMember.getNameSuffix();
		}
		return names;
	}

	/**
	 * Renames the given LibItem in this package's library.
	 *
	 * @param gbe  The LibItem to be changed. Must belong to this package's
     *             library.
	 * @param name The desired new name of the LibItem. Must be unique (within
     *             library).
	 * @return EditReturn object. If the given name is equal to the given
     * LibItem's current name, "NOT_CHANGED" is returned. If the operation was
     * unsuccessful, a value != "CHANGED" is returned. If operation was
     * successful, return value is "CHANGED"; the message contains the names
     * of affected models that could not be loaded due to the renamed LibItem,
     * or a warning if the new name contains a ".".
	 */
	public final EditReturn setLibItemName(LibItem gbe, String name) {
		if (gbe == null) return new EditReturn(OP_NOT_POSS, "No GBE given.", null);
		if (name == null) return new EditReturn(OP_NOT_POSS, "No new name given.", null);

		String gbeName = gbe.name;
		if (gbeName == null) return new EditReturn(OP_NOT_POSS, "GBE has no name.", null);
		if (name.equals(gbeName)) return new EditReturn(NOT_CHANGED, "", null);
		// The '+' check comes after the equality check, so renaming an item to its own name
		// containing '+' gives NOT_CHANGED.
		if (name.contains("+")) return new EditReturn(OP_NOT_POSS, "Name must not contain '+'.", null);
		// Items are compared by identity, so the item must belong to this very library.
		if (gbe.library != library) return new EditReturn(OP_NOT_POSS, "The given GBE is not in this package's library.", null);

		if (library.getLibItem(name) != null)
			return new EditReturn(OP_NOT_POSS, "A LibItem named '" + name + "' already exists in this library.", null);
		// The new name is set before the undo is built, so the old name is passed to the undo
		// explicitly.
		gbe.name = name;
		library.setChanged();
		SetLibItemNameUndo undo = new SetLibItemNameUndo(this, gbe, gbeName);
		String ln = getInvalidMemberNames();
		if (!ln.isEmpty()) return new EditReturn(CHANGED, "GBE has been renamed, but GBE(s) " + ln + " not found.", undo);
		// A name containing '.' is still accepted; it only produces a warning in the result
		// message.
		if (name.contains("."))
			return new EditReturn(CHANGED, "Warning: Name should not contain '.'.", undo);
		return new EditReturn(CHANGED, "", undo);
	}

	/**
	 * Returns the LibItem with the given name from this package or, if not found, from global package.
	 *
	 * @param name The name of the LibItem to get.
	 * @return The found LibItem, or null if no LibItem named 'name' exists in this package or the global package.
	 */
	public final LibItem getLibItemInclGlobal(String name) {
		// The search looks in this package first and then in the global package only; any other
		// package is never searched.
		LibItem libItem;
		Package p = this;
		do {
			libItem = p.library.getLibItem(name);
			if (libItem != null) return libItem;
			// Stopping at the global package ends the loop; otherwise it would keep searching the
			// same package forever.
			if (p.globalPackage) return null;
			// If the project has no global package, p becomes null and the next pass throws.
			p = p.project.getGlobalPackage();
		} while (true);
	}

	/**
	 * Returns an ArrayList containing all members of this package that refer to an LibItem.
	 *
	 * @param gbe The LibItem to look for.
	 * @return An ArrayList containing all members of this package that refer to the given LibItem, of type PackageMember.
	 */
	public final ArrayList<PackageMember> getLocallyReferringMembers(LibItem gbe) {
		ArrayList<PackageMember> result = new ArrayList<>();
		PackageMember m;
		for (PackageMember value : members) {
			if ((m = value).hasReferenceTo(gbe)) result.add(m);
		}
		return result;
	}

	/**
	 * Returns the names of all Monte-Carlo parameters in the library
	 * of this package that are available to use within this package.
	 * This method does NOT search the global library for Monte-Carlo parameters.
	 *
	 * @return A set containing the names of all available Monte-Carlo
     * parameters, or an empty set.
	 */
	public final Set<String> getAvailableMcParamNames() {
		return library.getSortedMCDoubleParamNames();
	}

	/**
	 * Creates a Monte-Carlo parameter with the given name in this package's library.
	 * The name must not match with any existing library item in this package's library.
	 *
	 * @param name The name of the Monte-Carlo parameter to create.
	 * @return The created Monte-Carlo parameter, or null if it was not created.
	 */
	public final LibItem createMcDoubleParameter(String name) {
		// Only this package's library is checked, so the new parameter may have the same name as a
		// global item and hide it.
		if (library.getLibItem(name) != null)
			return null;
		// The MCDoubleParameter constructor is given the library; whether it adds itself to it
		// depends on that class.
		return new MCDoubleParameter(library, name, 0, 0);
	}

	/**
	 * Adds a library item to this package's library.
	 *
	 * @param libItem The library item to add.
	 * @return EditReturn status code "OP_NOT_POSS" if the library item is null or has no name;
	 *         "NOT_CHANGED" if it could not be added to the library;
	 *         CHANGED if the library item was added to the library. The message contains possible warnings.
	 */
	public final EditReturn addLibItem(LibItem libItem) {
		if (libItem == null) return new EditReturn(OP_NOT_POSS, "No library item to add.", null);
		String itemName = libItem.getName();
		if (itemName == null) return new EditReturn(OP_NOT_POSS, "Library item has no name.", null);
		boolean result = library.addLibItem(libItem);
		if (result) {
			RemoveLibItemUndo undo = new RemoveLibItemUndo(this, libItem);
			// For the global package, members are not refreshed, although members of other
			// packages may resolve names through the global library.
			if (globalPackage) return new EditReturn(CHANGED, "", undo);
			String failedNames = "";
			// All name reminders are refreshed first, so that the second loop collects the failed
			// names only after every member is updated.
			for (PackageMember member : members) member.updateLibItemsNameReminders();
			for (PackageMember member : members)
				failedNames += PackageMember.getNameSuffix();
			if (!failedNames.isEmpty())
				return new EditReturn(CHANGED, "Lib item has been added, but item(s) "
						+ failedNames + " not found.", undo);
			return new EditReturn(CHANGED, "", undo);
		}
		return new EditReturn(NOT_CHANGED, "Lib item '" + itemName + "' could not be added.", null);
	}

	/**
	 * Removes the given library item from this package's library.
	 * An item cannot be removed from the global library if it is referred to by any package member.
	 * An item cannot be removed from this package's library if it is referred to by a package member of this package
	 * and the global library has no item with the same name.
	 *
	 * @param libItem The library item to remove from this package's library.
	 * @return EditReturn. Status code "OP_NOT_POSS" if item is null, has no name or is still referred to;
	 * "NOT_CHANGED" if it could not be removed from the library;
	 * CHANGED if the library item was removed. The message contains possible warnings.
	 */
	public final EditReturn removeLibItem(LibItem libItem) {
		if (libItem == null) return new EditReturn(OP_NOT_POSS, "No LibItem to remove.", null);
		String itemName = libItem.getName();
		if (itemName == null) return new EditReturn(OP_NOT_POSS, "LibItem has no name.", null);
		if (globalPackage) {
			// A global item may be referenced from any package, so every package in the project is
			// searched.
			ArrayList<PackageMember> list = project.getReferringMembers(libItem);
			if (!list.isEmpty()) return new EditReturn(OP_NOT_POSS, "GBE is in global package and is used. Cannot remove.", null);
		} else {
			ArrayList<PackageMember> list = getLocallyReferringMembers(libItem);
			if (!list.isEmpty()) {
				Package g = project.getGlobalPackage();
				// The item may be removed while still referenced only if a global item of the same
				// name can take over the lookup.
				if (g.library.getLibItem(itemName) == null) return new EditReturn(OP_NOT_POSS, "GBE is used and there is no library item with this name in global package. Cannot remove.", null);
			}
		}
		// The undo is created only if the library reports a successful removal.
		boolean result = library.removeLibItem(libItem);
		if (result) {
			AddLibItemUndo undo = new AddLibItemUndo(this, libItem);
			if (globalPackage) {
				return new EditReturn(CHANGED, "", undo);
			}
			String failedNames = "";
			// The reminders are refreshed so that referring members now resolve to the global item
			// with the same name.
			for (PackageMember member : members) member.updateLibItemsNameReminders();
			for (PackageMember member : members)
				failedNames += PackageMember.getNameSuffix();
			if (!failedNames.isEmpty())
				return new EditReturn(CHANGED, "Library item has been removed, but lib item(s) "
						+ failedNames + " not found.", undo);
			return new EditReturn(CHANGED, "", undo);
		}
		return new EditReturn(NOT_CHANGED, "Library item '" + itemName + "' could not be removed from library.", null);
	}
}
