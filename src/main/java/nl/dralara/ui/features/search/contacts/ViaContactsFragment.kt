/*
 * Uses the base contact result unchanged, so its bundle holds only the planner location.
 */
package nl.dralara.ui.features.search.contacts

class ViaContactsFragment : LocationResultFragment()
