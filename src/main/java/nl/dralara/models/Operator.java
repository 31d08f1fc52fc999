/*
 * Serializable record of an operator's type, name and contact page url.
 */
package nl.dralara.models;

import java.io.Serializable;

public class Operator implements Serializable {
    public String type;
    public String name;
    public String contactpageurl;
}
