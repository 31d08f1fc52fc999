/*
 * Pairs the localized sharing title with optional sharing conditions.
 */
package app.torberia

data class SharedTaxi(
    val isTaxiShared: String,
    val conditions: String?)
