package com.archimatetool.editor;

import java.io.File;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

/**
 * Stand-in for the Archi host: main starts Equinox with the runtime bundles of the class path, the
 * stand-in bundle and the plug-in bundle; start builds the Export menu as Archi does at start-up.
 */
public class Launcher implements IApplication {

	public static void main(String[] args) throws Exception {
		String bundles = ""; //$NON-NLS-1$
		for(String entry : System.getProperty("java.class.path").split(File.pathSeparator)) { //$NON-NLS-1$
			if(entry.endsWith(".jar")) { //$NON-NLS-1$
				try(JarFile jar = new JarFile(entry)) {
					Manifest manifest = jar.getManifest();
					String name = manifest == null ? null : manifest.getMainAttributes().getValue("Bundle-SymbolicName"); //$NON-NLS-1$
					if(name != null && !name.startsWith("org.eclipse.osgi;")) { //$NON-NLS-1$
						bundles += "reference:file:" + entry + "@start,"; //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
		String archi = new File(args.length > 0 ? args[0] : "target/archi").getAbsolutePath(); //$NON-NLS-1$
		String plugin = new File(args.length > 1 ? args[1] : "target/classes").getAbsolutePath(); //$NON-NLS-1$
		System.setProperty("osgi.bundles", bundles + "reference:file:" + archi + "/@start,reference:file:" + plugin + "/@start"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		System.setProperty("osgi.configuration.area", new File("target/osgi").getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("osgi.clean", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("org.osgi.framework.system.packages.extra", "org.jdom2,org.jdom2.input,org.jdom2.output"); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("eclipse.application", "com.archimatetool.model.app"); //$NON-NLS-1$ //$NON-NLS-2$
		EclipseStarter.run(new String[0], null);
	}

	public Object start(IApplicationContext context) throws Exception {
		for(IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor("com.archimatetool.editor.exportHandler")) { //$NON-NLS-1$
			String label = element.getAttribute("label"); //$NON-NLS-1$
			if(element.getAttribute("id") != null && label != null) { //$NON-NLS-1$
				System.out.println(label);
				element.createExecutableExtension("class"); //$NON-NLS-1$
			}
		}
		return EXIT_OK;
	}

	public void stop() {
	}
}
