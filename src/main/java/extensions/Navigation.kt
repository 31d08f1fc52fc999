package extensions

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
 * Pops this screen off the back stack.
 */
fun Fragment.navigateBack() {
    findNavController().popBackStack()
}

/**
 * Goes up from this screen in the navigation hierarchy.
 */
fun Fragment.navigateUp() {
    findNavController().navigateUp()
}
