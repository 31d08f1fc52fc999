/*
 * Enumerates wallet item kinds: journey tickets, day tickets and Unknown.
 */
package nl.dralara.services.api.model

enum class ApiWalletItemType {
    JourneyTicket,
    DayTicket,
    Unknown;
}
