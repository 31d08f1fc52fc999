/*
 * Two connection states; labels are passed up but not stored.
 */
package app.ble.lock

internal sealed class ConnectionState(label: String) {
    data class Connected(private val type: NetworkType) : ConnectionState(type.label)

    object NotConnectedState : ConnectionState("Not connected")
}
