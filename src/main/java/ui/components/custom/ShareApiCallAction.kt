/*
 * Function object that copies its text to the clipboard under a fixed label whenever it is
 * invoked.
 */
package ui.components.custom

import android.content.Context
import app.android.util.copyToClipboard

internal class ShareApiCallAction(
    private val context: Context,
    private val text: String,
) : () -> Unit {
    override fun invoke() {
        context.copyToClipboard("Example API call", text)
    }
}
