package com.archimatetool.model.viewpoints;

import org.eclipse.emf.ecore.EClass;

/**
 * Stand-in for Archi's viewpoint type.
 */
public interface IViewpoint {

	String getID();

	String getName();

	boolean isAllowedConcept(EClass eClass);
}
