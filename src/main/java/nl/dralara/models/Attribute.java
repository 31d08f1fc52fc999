/*
 * Plain serializable pair of an id string and a title.
 */
package nl.dralara.models;

import java.io.Serializable;

public class Attribute implements Serializable {
    public String id;
    public String title;
}
