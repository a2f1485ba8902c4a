/*
 * Reads model/viewpoints.xml once, at class load, into a map by id; an unknown id gives
 * NONE_VIEWPOINT, and a viewpoint without concepts allows any class.
 */
package com.archimatetool.model.viewpoints;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

/**
 * Stand-in for Archi's ViewpointManager: it knows the viewpoints of its own bundle's
 * model/viewpoints.xml, read once when it is created.
 */
public class ViewpointManager {

	public static final IViewpoint NONE_VIEWPOINT = new Viewpoint("", "None", List.of()); //$NON-NLS-1$ //$NON-NLS-2$

	public static final ViewpointManager INSTANCE = new ViewpointManager();

	private Map<String, IViewpoint> viewpoints = new HashMap<String, IViewpoint>();

	private ViewpointManager() {
		try {
			Element root = new SAXBuilder().build(getClass().getResource("/model/viewpoints.xml")).getRootElement(); //$NON-NLS-1$
			for(Element xmlViewpoint : root.getChildren("viewpoint")) { //$NON-NLS-1$
				String id = xmlViewpoint.getAttributeValue("id"); //$NON-NLS-1$
				List<String> concepts = xmlViewpoint.getChildren("concept").stream().map(Element::getText).toList(); //$NON-NLS-1$
				viewpoints.put(id, new Viewpoint(id, xmlViewpoint.getChildText("name"), concepts)); //$NON-NLS-1$
			}
		}
		catch(Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	public IViewpoint getViewpoint(String id) {
		return viewpoints.getOrDefault(id, NONE_VIEWPOINT);
	}

	private record Viewpoint(String id, String name, List<String> concepts) implements IViewpoint {

		public String getID() {
			return id;
		}

		public String getName() {
			return name;
		}

		public boolean isAllowedConcept(EClass eClass) {
			return concepts.isEmpty() || concepts.contains(eClass.getName());
		}
	}
}
