/*
 * Declares one no-argument callback, finished(), which passes no result or error.
 */
package nl.dralara.services;

public interface ISyncCallback {
	void finished();
}
