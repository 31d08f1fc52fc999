/*
 * Serializable pair of start and end clusters with a one-way flag.
 */
package nl.dralara.models;

import java.io.Serializable;

public class ClusterRange implements Serializable {
	public boolean oneWay;

	public Cluster start;
	public Cluster end;
}
