package com.archimatetool.model;

/**
 * Stand-in for Archi's model type, handed to exporters.
 */
public interface IArchimateModel {
}
