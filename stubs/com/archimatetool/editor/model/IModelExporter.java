package com.archimatetool.editor.model;

import com.archimatetool.model.IArchimateModel;

import java.io.IOException;

/**
 * Stand-in for Archi's exporter type, the class of an exportHandler contribution.
 */
public interface IModelExporter {

	void export(IArchimateModel model) throws IOException;
}
