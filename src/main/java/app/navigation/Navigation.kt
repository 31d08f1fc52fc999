package app.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/**
 * Follows [directions] from this fragment's NavController.
 */
fun Fragment.navigate(directions: NavDirections) {
    findNavController().navigate(directions)
}
