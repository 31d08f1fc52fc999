/*
 * Serializable pair of a message text and a url string.
 */
package nl.dralara.models;

import java.io.Serializable;

public class LudMessage implements Serializable {
    public String text;
    public String url;
}
