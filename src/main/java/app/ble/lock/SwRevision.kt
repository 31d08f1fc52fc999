/*
 * Marks a revision such as "d1.1" outdated when its number is below 1.2.
 */
package app.ble.lock

data class SwRevision(val entry: String) {

    val isOutdated by lazy {
        val value = entry.removePrefix("d").toDoubleOrNull()
        value?.let { it < 1.2 }.orFalse()
    }
}
