package nl.dralara.commons.utils.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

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
