package app.home.edit;

/**
 * Implementors expose a single String through getUniqueId.
 */
public interface UniqueIdentifiable {
    String getUniqueId();
}
