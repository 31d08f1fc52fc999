/*
 * Title, image URL, image caption and HTML text for additional info.
 */
package nl.dralara.models;

import java.io.Serializable;

public class Introduction implements Serializable {
	public String title;
	public String imageUrl;
	public String imageText;
	public String textHtml;
}
