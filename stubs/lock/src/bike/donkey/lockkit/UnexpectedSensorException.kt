// Stand-in for the lock vendor's library (not in the tree, not served), written from the SDK's
// calls only: the lock reported a sensor value the SDK does not know.
package bike.donkey.lockkit

class UnexpectedSensorException(val sensor: Int) : Exception("Unexpected sensor value $sensor")
