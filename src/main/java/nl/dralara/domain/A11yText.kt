/*
 * Pairs display text with an accessibility description that defaults to the same characters.
 */
package nl.dralara.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class A11yText(
    val text: CharSequence,
    val contentDescription: String = text.toString()
) : Parcelable {
    val textString: String = text.toString()
}
