/*
 * An editor model exporter whose export does nothing; building it creates a MyViewpointManager,
 * which loads viewpoints.
 */
package es.prireren.alarcos.devops;

import com.archimatetool.editor.model.IModelExporter;
import com.archimatetool.model.IArchimateModel;

import java.io.IOException;

public class MyExporter implements IModelExporter{

	/**
	 * Constructor.
	 */
	public MyExporter() {

		// The instance is discarded, so it is created only for its constructor's loading work.
		new MyViewpointManager();

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void export(IArchimateModel model) throws IOException {


	}

}
