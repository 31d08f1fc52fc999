/*
 * Writes one value to an Appendable: a given transform takes priority, CharSequence and Char
 * append directly, and anything else goes through toString, so null becomes "null".
 */
package app.text2

object TextAppend {
    fun appendTo(
        appendable: Appendable,
        value: Any?,
        transform: ((Any?) -> CharSequence)?,
    ) {
        when {
            transform != null -> appendable.append(transform(value))
            value is CharSequence -> appendable.append(value)
            value is Char -> appendable.append(value)
            else -> appendable.append(value.toString())
        }
    }
}
