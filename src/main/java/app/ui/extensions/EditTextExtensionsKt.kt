package app.ui.extensions

import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import app.android.util.getInputMethodManager

// Text content

/** Returns the text, or `null` if there is no editable content. */
val EditText.textOrNull: String?
    get() = text?.toString()

// TextWatcher lifecycle

/** Removes the [TextWatcher] stored in this view's `tag` and resets it. */
fun EditText.clearTextWatcher() {
    // The tag must hold a TextWatcher or null; any other type throws ClassCastException.
    removeTextChangedListener(tag as TextWatcher?)
    tag = null
}

// Text mutation

/** Sets [text] only when it differs from the current content. */
fun EditText.setTextIfChanged(value: String) {
    // Skipping equal text avoids firing TextWatchers and moving the cursor.
    if (text?.toString() != value) setText(value)
}

/** Sets [text] as [TextView.BufferType.EDITABLE]. */
fun EditText.setTextEditable(value: String?) {
    setText(value, TextView.BufferType.EDITABLE)
}

// Focus & selection

/** Request focus and show the keyboard, then apply the given [selectionMode]. */
fun EditText.focusWithSelection(selectionMode: CursorPosition) {
    requestFocus()
    context.getInputMethodManager().showSoftInput(this, 1)
    when (selectionMode) {
        // End puts the cursor after the last character; Default leaves the selection as it is.
        CursorPosition.End ->
            textOrNull?.let { text ->
                setSelection(text.length)
            }
        CursorPosition.All ->
            selectAll()
        CursorPosition.Default ->
            return
    }
}
