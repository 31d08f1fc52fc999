package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/**
 * Follows [directions] from this fragment's NavController.
 */
fun Fragment.navigate(directions: NavDirections) {
    findNavController().navigate(directions)
}

/**
 * Follows [directions] from this fragment's NavController.
 */
fun Fragment.navigateTo(directions: NavDirections) {
    findNavController().navigate(directions)
}

/**
 * Follows [directions] from this fragment's NavController (used where back moves on instead of
 * popping this screen).
 */
fun Fragment.navigateForward(directions: NavDirections) {
    findNavController().navigate(directions)
}
