package app.android.util

import androidx.fragment.app.Fragment
import nl.dralara.R

/**
 * Tells the user that the chosen location can't be picked on this screen (an address, or no
 * location at all, where a stop or a via is asked for). Nothing shows while the fragment has no
 * context.
 */
fun Fragment.displayAlert() {
    context?.showDialog {
        setMessage(R.string.location_not_selectable)
        setPositiveButton(android.R.string.ok, null)
    }
}
