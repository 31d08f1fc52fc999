package display

import android.app.Activity
import android.nfc.NfcAdapter
import android.view.WindowManager

/**
 * Screen settings that the ticket detail screen applies while it shows a ticket to an inspector.
 */

/** [brightness] as WindowManager.LayoutParams.screenBrightness: 0..1, or -1 for the user's own. */
fun Activity.setScreenBrightness(brightness: Float) {
    window.attributes = window.attributes.apply { screenBrightness = brightness }
}

fun Activity.setKeepScreenOn(keepOn: Boolean) {
    if (keepOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

/**
 * With [enabled] the NFC reader mode is left (tags are dispatched as usual); without it the
 * activity takes the reader mode for itself, so a ticket inspector's reader does not open another
 * app while a ticket is shown. No NFC adapter: nothing to do.
 */
fun Activity.setNfcReaderMode(enabled: Boolean) {
    val adapter = NfcAdapter.getDefaultAdapter(this) ?: return
    if (enabled) adapter.disableReaderMode(this)
    else adapter.enableReaderMode(this, { }, NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null)
}
