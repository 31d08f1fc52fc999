/*
 * Marker interface that adds no members to M_2.
 */
package app.model;

import sk.M_2;

public interface TypedModel extends M_2 {}
