/*
 * Tests how the plug-in merges its viewpoints into Archi's model/viewpoints.xml when the host
 * starts. start builds a throwaway install and fills Archi's file from the stub list. It then runs
 * Launcher.main and reads Archi's file back as one "id name [concepts]" string per viewpoint, the
 * form the assertions compare.
 */
package es.prireren.alarcos.devops;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.archimatetool.editor.Launcher;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Starts the stand-in host with the plug-in on copies of both bundle folders.
public class MyViewpointManagerTest {

	/**
	 * The two entries of stubs/model/viewpoints.xml, written in the string form that start
	 * returns.
	 */
	private static final String[] ARCHI = {
		"application_cooperation Application Cooperation [ApplicationComponent, ApplicationService, Node]",
		"technology Technology [Node, SystemSoftware, Artifact]"};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File archi;

	private File plugin;

	// A fresh install of both bundles, the plug-in with its own viewpoints file when one is given
	private List<String> start(String pluginViewpoints) throws Exception {
		// newFolder throws if the folder already exists, so start can run only once per test; each
		// test gets a fresh TemporaryFolder root.
		archi = folder.newFolder("archi");
		plugin = folder.newFolder("plugin");
		// waitFor makes each copy finish before the viewpoints files below are written into it.
		new ProcessBuilder("cp", "-r", "target/archi/.", archi.getPath()).start().waitFor();
		new ProcessBuilder("cp", "-r", "target/classes/.", plugin.getPath()).start().waitFor();
		Files.copy(Path.of("stubs/model/viewpoints.xml"), archi.toPath().resolve("model/viewpoints.xml"), StandardCopyOption.REPLACE_EXISTING);
		if(pluginViewpoints != null) {
			// With null, the plug-in keeps the viewpoints file it was built with.
			Files.writeString(plugin.toPath().resolve("model/viewpoints.xml"), pluginViewpoints);
		}
		Launcher.main(new String[] {archi.getPath(), plugin.getPath()});
		// Archi's viewpoints file after the start
		List<String> list = new ArrayList<String>();
		for(Element vp : new SAXBuilder().build(new File(archi, "model/viewpoints.xml")).getRootElement().getChildren()) {
			// Concepts keep their file order and a missing name child prints as null, e.g.
			// "technology Technology [Node, SystemSoftware, Artifact]".
			list.add(vp.getAttributeValue("id") + " " + vp.getChildText("name") + " " + vp.getChildren("concept").stream().map(Element::getText).toList());
		}
		return list;
	}

	@Test
	public void startAppendsNewViewpointsOnce() throws Exception {
		// Archi's own entries stay first and the plug-in's two follow them.
		assertEquals(List.of(ARCHI[0], ARCHI[1],
			"devops_operation DevOps Operation [BusinessActor, BusinessProcess, ApplicationService, SystemSoftware]",
			"devops_pipeline DevOps Pipeline [WorkPackage, ApplicationComponent, Artifact, Node]"),
			start(null));
		// A second start finds nothing new and leaves the file as it was
		Path file = archi.toPath().resolve("model/viewpoints.xml");
		byte[] first = Files.readAllBytes(file);
		Launcher.main(new String[] {archi.getPath(), plugin.getPath()});
		// The files are compared byte for byte, so any change to the file fails the test.
		assertArrayEquals(first, Files.readAllBytes(file));
	}

	@Test
	public void loadSkipsMalformedEntries() throws Exception {
		// Only kept should survive. The empty id, the missing name, the blank name and an id Archi
		// already has are dropped, and kept loses its empty, unknown and repeated Node concepts.
		List<String> list = start("<viewpoints>"
			+ "<viewpoint id=''><name>No id</name></viewpoint>"
			+ "<viewpoint id='no_name'/>"
			+ "<viewpoint id='blank_name'><name></name></viewpoint>"
			+ "<viewpoint id='technology'><name>Known</name></viewpoint>"
			+ "<viewpoint id='kept'><name>Kept</name><concept></concept><concept>Unknown</concept><concept>Node</concept><concept>Node</concept></viewpoint>"
			+ "</viewpoints>");
		assertEquals(List.of(ARCHI[0], ARCHI[1], "kept Kept [Node]"), list);
	}
}
