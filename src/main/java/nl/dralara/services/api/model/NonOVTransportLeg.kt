/*
 * Sealed base that adds the isPublic flag, an optional cluster, and optional collection and return
 * points to travel legs.
 */
package nl.dralara.services.api.model

sealed class NonOVTransportLeg: NonOvTravelLeg() {
    abstract val isPublic: Boolean
    abstract val cluster: String?
    abstract val collectionPoint: ApiSharedVehicleData?
    abstract val returnPoint: ApiSharedVehicleData?
}
