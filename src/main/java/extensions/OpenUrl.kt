package extensions

import androidx.fragment.app.Fragment
import app.android.util.openUrl

/**
 * Opens the link in the app that handles it (a browser for web links), from this fragment's
 * activity.
 */
fun Fragment.openUrl(url: String) = requireActivity().openUrl(url)
