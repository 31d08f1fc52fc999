package fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController

/**
 * Follows [directions] with a shared-element transition for each view, matched by its transition
 * name (views without one take no part).
 */
fun Fragment.navigateWithSharedElements(directions: NavDirections, sharedElements: Iterable<View>) {
    val extras = FragmentNavigatorExtras(
        *sharedElements.mapNotNull { view -> view.transitionName?.let { view to it } }.toTypedArray()
    )
    findNavController().navigate(directions, extras)
}
