/*
 * Pairs a day label with its opening-time text, both plain strings.
 */
package app.quarodor

data class OpeningHour(val day: String, val time: String)
