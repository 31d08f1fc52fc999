// Stand-in for the lock vendor's library (not in the tree, not served), written from the SDK's
// calls only: a position (latitude, longitude).
package bike.donkey.lockkit

data class Coordinates(val latitude: Double, val longitude: Double)
