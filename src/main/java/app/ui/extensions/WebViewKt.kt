/*
 * Makes the back key go back in the web view's history, consuming the key only on key-down while a
 * previous page exists; otherwise it passes on.
 */
package app.ui.extensions

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

fun WebView.enableBackKeyNavigation() {
    setOnKeyListener(object : View.OnKeyListener {
        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            return if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
                goBack()
                true
            } else {
                false
            }
        }
    })
}
