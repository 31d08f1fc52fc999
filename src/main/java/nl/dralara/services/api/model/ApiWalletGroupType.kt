/*
 * Enumerates wallet group kinds; parcels store the constant name and restore it with valueOf.
 */
package nl.dralara.services.api.model

enum class ApiWalletGroupType { JourneyTicketGroup, DayTicketGroup, Unknown }
