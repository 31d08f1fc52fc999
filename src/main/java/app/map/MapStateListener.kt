package app.map

/**
 * Told when the map's state changed in a way that asks for the map's data to be worked out again.
 */
interface MapStateListener {
    fun onMapStateChanged()
}
