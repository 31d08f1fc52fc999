/*
 * Travel modes whose lowercased names fill the travelmode value of a Maps link.
 */
package nl.dralara.domain

enum class NavigationTravelMode {
    Walking,
    Bicycling
}
