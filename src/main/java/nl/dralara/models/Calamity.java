package nl.dralara.models;

import java.io.Serializable;

/**
 * Serializable model of a calamity, plus an Introduction holding its additional info.
 */
public class Calamity implements Serializable{
	// Title of the calamity.
	public String title;
	// The HTML text of the calamity, which should be used to show the calamity to the user.
	public String textHtml;
	// Model which contains the url, text etc. of additional info for this calamity.
	public Introduction introduction;

}
