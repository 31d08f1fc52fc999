/*
 * Lists the states a single leg of a journey can be in.
 */
package nl.dralara.services.api.model

public enum class ApiLegStatus {
    Retained,

    LegCancelled,

    MissedTransfer
}
