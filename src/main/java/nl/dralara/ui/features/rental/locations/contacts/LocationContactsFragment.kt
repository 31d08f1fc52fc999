/*
 * Reuses LocationResultFragment's behaviour unchanged as the rental-location contacts screen.
 */
package nl.dralara.ui.features.rental.locations.contacts

import nl.dralara.ui.features.search.contacts.LocationResultFragment

class LocationContactsFragment : LocationResultFragment()
