/*
 * Returns value unless it is null, else otherString; an empty value is kept.
 */
package app.ble.lock

fun nullToDefault(value: String?, otherString: String): String {
    return value ?: otherString
}
