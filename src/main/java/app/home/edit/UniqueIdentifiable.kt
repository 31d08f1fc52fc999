package app.home.edit

/**
 * Implementors expose a single String through uniqueId.
 */
interface UniqueIdentifiable {
    val uniqueId: String
}
