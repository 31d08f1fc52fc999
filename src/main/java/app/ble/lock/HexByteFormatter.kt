/*
 * Formats the number's low byte as two lowercase hex digits: 255 gives "ff", and 300 gives "2c".
 */
package app.ble.lock

internal val hexByteFormatter: (Number) -> String = object : (Number) -> String {
    override fun invoke(input: Number): String {
        return String.format("%02x", input.toByte())
    }
}
