package com.archimatetool.model;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Stand-in for Archi's model package: an EMF package holding the abstract ArchimateElement and,
 * as its subtypes, the element types that this project's viewpoints files name.
 */
public interface IArchimatePackage extends EPackage {

	IArchimatePackage eINSTANCE = new Impl();

	EClass getArchimateElement();

	EClass getJunction();

	EClass getGrouping();

	class Impl extends EPackageImpl implements IArchimatePackage {

		private final EClass archimateElement = addEClass("ArchimateElement"); //$NON-NLS-1$

		Impl() {
			setName("archimate"); //$NON-NLS-1$
			archimateElement.setAbstract(true);
			// Other ArchiMate types, such as Capability, give null here, unlike Archi's package.
			String names = "Junction Grouping BusinessActor BusinessProcess ApplicationComponent ApplicationService Node SystemSoftware Artifact WorkPackage Deliverable"; //$NON-NLS-1$
			for(String name : names.split(" ")) { //$NON-NLS-1$
				addEClass(name).getESuperTypes().add(archimateElement);
			}
		}

		private EClass addEClass(String name) {
			EClass eClass = EcoreFactory.eINSTANCE.createEClass();
			eClass.setName(name);
			getEClassifiers().add(eClass);
			return eClass;
		}

		public EClass getArchimateElement() {
			return archimateElement;
		}

		public EClass getJunction() {
			return (EClass)getEClassifier("Junction"); //$NON-NLS-1$
		}

		public EClass getGrouping() {
			return (EClass)getEClassifier("Grouping"); //$NON-NLS-1$
		}
	}
}
