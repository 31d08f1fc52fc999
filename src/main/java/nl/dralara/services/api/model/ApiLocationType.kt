/*
 * Lists five location kinds, and no member carries any data.
 */
package nl.dralara.services.api.model

enum class ApiLocationType {
    Normal,
    Current,
    Contacts,
    ContactsAddress,
    Unknown
}
