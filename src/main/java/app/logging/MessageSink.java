/*
 * Receives text messages at three levels: debug, info and error.
 */
package app.logging;

public interface MessageSink {
    void logDebug(String message);

    void logInfo(String message);

    void logError(String message);
}
