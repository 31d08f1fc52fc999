/*
 * Wraps the search input as either typed text or a chosen region; when a region is set, the text
 * field shows the region name.
 */
package app.calrivik

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

data class CalriVikSearchQuery(
    private val textFieldValue: TextFieldValue? = null,
    private val region: CalriVikRegion? = null,
) {
    /**
     * Trimmed once at construction; it is null when no text field value was given.
     */
    private val text = textFieldValue?.text?.trim()

    fun getTextFieldValue(): TextFieldValue {
        return region?.name?.let {
            TextFieldValue(
                it,
                TextRange(it.length)
            )
        } ?: textFieldValue ?: TextFieldValue("", TextRange.Zero)
    }

    fun getText(): String? {
        return text
    }

    fun getRegion(): CalriVikRegion? {
        return region
    }

    fun isActive() = this != CalriVikSearchQuery()
}
