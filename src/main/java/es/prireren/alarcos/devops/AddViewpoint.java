/*
 * Holds a ViewpointManager reference, set to the shared ViewpointManager.INSTANCE on construction
 * and replaceable afterwards through the setter.
 */
package es.prireren.alarcos.devops;

import com.archimatetool.model.viewpoints.ViewpointManager;

public class AddViewpoint {

	private ViewpointManager manager;

	public AddViewpoint() {
		setManager(ViewpointManager.INSTANCE);
	}

	public ViewpointManager getManager() {
		return manager;
	} 

	public void setManager(ViewpointManager manager) {
		this.manager = manager;
	}

}
