package nl.dralara.models;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable description of a transit line; destinationNames lists its destinations.
 */
public class Line implements Serializable {
	// Name of the line
	public String name;
	// modeName of the Line
	public String modeName;
	// Mode of the line
	public String modeType;
	// Operatorname of the line
	public String operatorName;
	// List of destination names
	public List<String> destinationNames;
}
