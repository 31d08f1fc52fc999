package app.map.markers

internal class MarkerData(
    val vehicleTint: Int,
    val iconResId: Int,
    val secondaryTint: Int,
    val availableVehicles: String?,
    val maxSpeedText: String?
) {
    /**
     * Only the exact string "0" counts, so null or "00" report false.
     */
    val hasNoVehicles: Boolean
        get() = availableVehicles == "0"
}
