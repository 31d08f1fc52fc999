/*
 * Lists journey states; isCancelledOrDelayed is true only for Cancelled, CancelledLeg and
 * MissedTransfer.
 */
package nl.dralara.services.api.model

public enum class ApiJourneyStatus {
    Normal,

    Cancelled,

    Alternative,

    CancelledLeg,

    MissedTransfer,

    Unknown;

    public fun isCancelledOrDelayed(): Boolean {
      return this in listOf(Cancelled, CancelledLeg, MissedTransfer)
    }
}
