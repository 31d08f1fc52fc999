/*
 * Turns a response stream into a result, or an error stream into an exception.
 */
package nl.dralara.converters;

import java.io.InputStream;

public interface Converter<T> {
	public T convertSuccess(InputStream responseStream);
	public Exception convertError(InputStream errorStream);
}
