package location

/**
 * Where [nl.dralara.services.library.current_location.CurrentLocationService.requestLocation]
 * takes the location from: the provider's cached fix, or a fresh high accuracy fix.
 */
enum class LocationSource {
    LastKnown,
    HighAccuracy,
}
