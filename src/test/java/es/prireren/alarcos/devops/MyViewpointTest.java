/*
 * Checks MyViewpoint.isAllowedConcept against classes from the stub IArchimatePackage.
 */
package es.prireren.alarcos.devops;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.archimatetool.model.IArchimatePackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcorePackage;
import org.junit.Test;

public class MyViewpointTest {

	@Test
	public void isAllowedConcept() {
		IArchimatePackage archimate = IArchimatePackage.eINSTANCE;
		EClass node = (EClass)archimate.getEClassifier("Node");
		MyViewpoint vp = new MyViewpoint("id", "name");
		// An empty list allows every element
		assertTrue(vp.isAllowedConcept(node));
		vp.getClassList().add(node);
		// Ecore's EClass is not in the list and is no ArchimateElement subtype, yet it is allowed.
		assertTrue(vp.isAllowedConcept(EcorePackage.eINSTANCE.getEClass()));
		assertTrue(vp.isAllowedConcept(node));
		// Junction and Grouping pass though the list holds only Node.
		assertTrue(vp.isAllowedConcept(archimate.getJunction()));
		assertTrue(vp.isAllowedConcept(archimate.getGrouping()));
		// Artifact, an element type missing from the list, is the only refused case.
		assertFalse(vp.isAllowedConcept((EClass)archimate.getEClassifier("Artifact")));
	}
}
