package utils

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Pops this screen off the back stack.
 */
fun Fragment.navigateBack() {
    findNavController().popBackStack()
}
