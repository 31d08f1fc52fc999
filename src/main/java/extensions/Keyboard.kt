package extensions

import androidx.fragment.app.Fragment
import app.android.util.hideKeyboard

/**
 * Hides the soft keyboard of this fragment's activity.
 */
fun Fragment.hideKeyboard() = requireActivity().hideKeyboard()
