/*
 * Serializable record of a location plus two fallback name strings.
 */
package nl.dralara.models;

import java.io.Serializable;

public class Cluster implements Serializable {
	public String fallbackPlaceName;
	public String fallbackPointName;
	public Location location;
}
