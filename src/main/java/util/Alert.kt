package util

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Builds an alert dialog with [setup], shows it and returns it, so that the caller can reach its
 * buttons (which exist only once the dialog is shown).
 */
fun Context.alert(setup: AlertDialog.Builder.() -> Unit): AlertDialog =
    AlertDialog.Builder(this).apply(setup).show()
