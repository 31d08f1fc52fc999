// Stand-in for the lock vendor's library (not in the tree, not served), written from the SDK's
// calls only: a location fix (latitude, longitude and its accuracy in metres).
package bike.donkey.lockkit

class Composer(val latitude: Double, val longitude: Double, val accuracy: Float)
