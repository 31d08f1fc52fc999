/*
 * Reuses the base contacts fragment's behaviour unchanged and adds no members.
 */
package nl.dralara.ui.features.locations.contacts

class ViaContactsFragment : ContactsFragment()
