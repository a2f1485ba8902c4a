package es.prireren.alarcos.devops;

import com.archimatetool.model.IArchimatePackage;
import com.archimatetool.model.viewpoints.IViewpoint;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;

/**
 * An element is allowed only if its EClass is in the class list. An empty class list allows every
 * element.
 */
public class MyViewpoint implements IViewpoint {
	
	// Set of allowed EClasses
	private List<EClass> classList = new ArrayList<EClass>();
	/**
	 * Shared by all instances. These entries count only while the class list is non-empty, and
	 * they are never written back to a viewpoints file.
	 */
	private static List<EClass> defaultList = new ArrayList<EClass>();
	
	// Junction and Grouping are always allowed
	static {
		defaultList.add(IArchimatePackage.eINSTANCE.getJunction());
		defaultList.add(IArchimatePackage.eINSTANCE.getGrouping());
	}
	
	private String id;
	private String name;
	
	/**
	 * {@inheritDoc}
	 */
	public String getID() {
		return id;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Construct a new Viewpoint.
	 * @param id The ID of the Viewpoint
	 * @param name The label-able name of the Viewpoint
	 */
	MyViewpoint(String id, String name) {
		this.id = id;
		this.name = name;
	}
	
	/**
	 * @return The allowed Class objects
	 */
	List<EClass> getClassList() {
		// Returns the live list, not a copy. Callers add to it directly and must keep out
		// duplicates themselves.
		return classList;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean isAllowedConcept(EClass eClass) {
		// The eClass is not an Element so it is always allowed eg model, folder, diagram model etc
		if(!IArchimatePackage.eINSTANCE.getArchimateElement().isSuperTypeOf(eClass)) {
			return true;
		}
		
		// If the list is empty then nothing is restricted
		if(classList.isEmpty()) {
			return true;
		}

		// Is the element in the list or is it a special EClass
		if(classList.contains(eClass) || defaultList.contains(eClass)) {
			return true;
		}
		
		// This is reached only when a restriction list exists and neither list holds the element.
		return false;
	}
}
