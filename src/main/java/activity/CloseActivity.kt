package activity

import androidx.fragment.app.Fragment

/** Closes the activity that shows this fragment. */
fun Fragment.closeActivity() {
    requireActivity().finish()
}
