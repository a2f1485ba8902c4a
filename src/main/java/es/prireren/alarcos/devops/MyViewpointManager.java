package es.prireren.alarcos.devops;

import com.archimatetool.model.IArchimatePackage;
import com.archimatetool.model.viewpoints.IViewpoint;
import com.archimatetool.model.viewpoints.ViewpointManager;

import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EClass;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.osgi.framework.Bundle;

public class MyViewpointManager {
	
	/**
	 * Bundle whose viewpoints file receives the merged entries. BUNDLE_ID supplies the definitions
	 * being added.
	 */
	private static final String BUNDLE_ID_TARGET= "com.archimatetool.model"; //$NON-NLS-1$
	private static final String BUNDLE_ID= "es.prireren.alarcos.devops"; //$NON-NLS-1$

	static final String VIEWPOINTS_FILE = "model/viewpoints.xml"; //$NON-NLS-1$
	
	// Map of keys to viewpoints
	private Map<String, IViewpoint> VIEWPOINTS = new HashMap<String, IViewpoint>();

	// Map of aliases to EClass Arrays
	static final Map<String, EClass[]> ELEMENTS_MAP = new HashMap<String, EClass[]>();
	
	private ViewpointManager manager;
	
	public MyViewpointManager() {
		setManager(ViewpointManager.INSTANCE);
		try {
			// Load failures are printed and swallowed, so the constructor never throws them and
			// the map may end up empty or partial.
			load();
		}
		catch(IOException | JDOMException ex) {
			ex.printStackTrace();
		}
	}
	
	public ViewpointManager getManager() {
		return manager;
	}

	public void setManager(ViewpointManager manager) {
		this.manager = manager;
	}
	
	/**
	 * @return a List of all IViewpoint objects sorted alphabetically by name
	 */
	public List<IViewpoint> getAllViewpoints() {
		List<IViewpoint> list = new ArrayList<IViewpoint>(VIEWPOINTS.values());
		
		// Sort the list by name
		Collections.sort(list, new Comparator<IViewpoint>() {
			public int compare(IViewpoint vp1, IViewpoint vp2) {
				return vp1.getName().compareTo(vp2.getName());
			}
		});
		
		return list;
	}
	
	private void load() throws IOException, JDOMException {
		// Params for find() call
		Bundle bundle = Platform.getBundle(BUNDLE_ID);
		// The $nl$ segment lets FileLocator prefer a locale-specific copy of the file over the
		// default path.
		IPath path = new Path("$nl$/" + VIEWPOINTS_FILE); //$NON-NLS-1$
		
		// Find load location of viewpoints file
		URL url= FileLocator.find(bundle, path);
		url = FileLocator.resolve(url);
		
		// Parse the file
		Document doc = new SAXBuilder().build(url);
		Element rootElement = doc.getRootElement();

		// Process each viewpoint element
		for(Element xmlViewpoint : rootElement.getChildren("viewpoint")) { //$NON-NLS-1$
			// Get the id key
			String id = xmlViewpoint.getAttributeValue("id"); //$NON-NLS-1$
			// A malformed entry is skipped on its own rather than aborting the whole file.
			if(id == null || "".equals(id)) { //$NON-NLS-1$
				System.err.println("Blank id for viewpoint"); //$NON-NLS-1$
				continue;
			}
			
			// Get the name
			Element xmlName = xmlViewpoint.getChild("name"); //$NON-NLS-1$
			if(xmlName == null) {
				System.err.println("No name element for viewpoint"); //$NON-NLS-1$
				continue;
			}
			String name = xmlName.getText();
			if(name == null || "".equals(name)) { //$NON-NLS-1$
				System.err.println("Blank name for viewpoint"); //$NON-NLS-1$
				continue;
			}
			
			// Create the Viewpoint
			MyViewpoint vp = new MyViewpoint(id, name);
			
			// Process each concept name element
			for(Element xmlConcept : xmlViewpoint.getChildren("concept")) { //$NON-NLS-1$
				String conceptName = xmlConcept.getText();
				if(conceptName == null || "".equals(conceptName)) { //$NON-NLS-1$
					System.err.println("Blank concept name for viewpoint"); //$NON-NLS-1$
					continue;
				}
				
				// Check to see if it is a collection eg "Business"
				// These can have multiples sub classes
				if(ELEMENTS_MAP.containsKey(conceptName)) {
					addCollection(vp, conceptName);
					continue;
				}
				
				// Get the EClass for the element name
				EClass eClass = (EClass)IArchimatePackage.eINSTANCE.getEClassifier(conceptName);
				if(eClass != null) {
					addConcept(vp, eClass);
					continue;
				}
				
				// Unknown names are only logged. A viewpoint whose concepts all fail still gets
				// registered with an empty list, and an empty list allows everything.
				System.err.println("Couldn't get eClass: " + conceptName); //$NON-NLS-1$
			}
			
			// Put it in the map
			VIEWPOINTS.put(id, vp);
			
		}

		// Find target location of viewpoints file
		URL urltarget= FileLocator.find(Platform.getBundle(BUNDLE_ID_TARGET), new Path("$nl$/" + VIEWPOINTS_FILE)); //$NON-NLS-1$
		urltarget = FileLocator.resolve(urltarget);

		// Parse the file
		Document docTarget = new SAXBuilder().build(urltarget);
		Element rootElementTarget = docTarget.getRootElement();

		// The target file is rewritten only when at least one viewpoint was appended, so a run
		// with nothing new leaves it untouched.
		boolean writeNew = false;

		// Add viewpoints not yet known to the ViewpointManager
		for(IViewpoint vp : getAllViewpoints()) {
			
			if (getManager().getViewpoint(vp.getID()).getID() == ViewpointManager.NONE_VIEWPOINT.getID()){
				Element element = getWriteElement(vp);
				rootElementTarget.addContent(element);
				writeNew = true;
			}
		
		}
		if(writeNew) {
			docTarget.setContent(rootElementTarget);
						
			
			try {
				// The path works for FileWriter only if resolve produced a file: URL. On a write
				// failure the error is printed and loading still completes.
				FileWriter writer = new FileWriter(urltarget.getPath());
				XMLOutputter outputter = new XMLOutputter();
				outputter.setFormat(Format.getPrettyFormat()); 

				outputter.output(docTarget, writer);	
				outputter.output(docTarget, System.out); // just a print
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		
	}		

	/**
	 * Produces the shape load() reads: an id attribute, a name child, and one concept per EClass.
	 * vp must be a MyViewpoint, because aliases are written as their expanded EClass names.
	 */
	private static Element getWriteElement(IViewpoint vp) {
		Element element = new Element("viewpoint"); //$NON-NLS-1$
		element.setAttribute("id", vp.getID()); //$NON-NLS-1$
		
		Element name = new Element("name").addContent(vp.getName()); //$NON-NLS-1$
		
		
		element.addContent(name);

		MyViewpoint vpAux = (MyViewpoint) vp;
		
		
		for(EClass c : vpAux.getClassList()) {
			Element concept = new Element("concept").addContent(c.getName()); //$NON-NLS-1$
			
			element.addContent(concept);
			
		}
		
		
		return element;
	}
	
	private void addCollection(MyViewpoint vp, String conceptName) {
		for(EClass eClass : ELEMENTS_MAP.get(conceptName)) {
			addConcept(vp, eClass);
		}
	}
	
	private void addConcept(MyViewpoint vp, EClass eClass) {
		// Keeps each EClass once, even when an alias and a direct name both list it.
		if(!vp.getClassList().contains(eClass)) {
			vp.getClassList().add(eClass);
		} 
	}
}
