/*
 * Checked exception that carries an Error model in a public field for callers to read.
 */
package nl.dralara.exceptions;

public class ApiException extends Exception {

	public nl.dralara.models.Error error;
	
	public ApiException(nl.dralara.models.Error error) {
		this.error = error;
	}
}
