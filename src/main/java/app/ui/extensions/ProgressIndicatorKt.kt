/*
 * Switches a circular indicator between indeterminate and determinate modes, and applies the
 * progress value only once it is determinate.
 */
package app.ui.extensions

import android.view.View
import com.google.android.material.progressindicator.CircularProgressIndicator

fun CircularProgressIndicator.setIndicatorProgress(progress: Int, indeterminate: Boolean, animated: Boolean) {
    setIndeterminateMode(indeterminate)

    if (!indeterminate) {
        this.setProgressCompat(progress, animated)
    }
}

fun CircularProgressIndicator.setIndeterminateMode(indeterminate: Boolean) {
    if (indeterminate) {
        // Already indeterminate indicators skip the hide-and-show, so they don't flicker.
        if (!this.isIndeterminate) {
            // The indicator has to be hidden while switching to indeterminate mode
            this.visibility = View.GONE
            this.isIndeterminate = true
            this.visibility = View.VISIBLE
        }
    } else {
        this.isIndeterminate = false
    }
}
