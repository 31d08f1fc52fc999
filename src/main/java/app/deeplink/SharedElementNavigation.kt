/*
 * Navigates from a fragment, either with shared-element transitions or with default slide
 * animations, and logs navigation failures instead of throwing them. `navigateTo` first checks
 * whether at least one usable view/name pair exists. If so, it builds navigator extras, passes
 * null options so the action's own options apply, and sets transitions on this fragment. If not,
 * `buildNavOptions` supplies the default animations unless the action already sets any of its own.
 */
package app.deeplink

import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import androidx.transition.AutoTransition
import app.android.util.getBuilder
import nl.dralara.base.BaseFragment
import logging.LogLevel
import logging.Logger
import nl.dralara.R

// Default animations, unless the action already defines its own.
private fun BaseFragment.buildNavOptions(directions: NavDirections): NavOptions? {
    // Null when there is no current destination or the action is not defined from it.
    val navOptions = findNavController().currentDestination?.getAction(directions.actionId)?.navOptions

    // An animation slot of -1 means it is unset; if any slot is set, returning null lets the
    // controller fall back to the action's own options.
    if (navOptions != null && (
        navOptions.enterAnim != -1 ||
        navOptions.exitAnim != -1 ||
        navOptions.popEnterAnim != -1 ||
        navOptions.popExitAnim != -1)
    ) {
        return null
    }

    return NavOptions.Builder()
        .setEnterAnim(R.anim.nav_default_enter_anim)
        .setExitAnim(R.anim.nav_default_exit_anim)
        .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
        .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
        .apply {
            // Keeps the action's single-top and pop-up-to behaviour, which would otherwise be lost
            // by replacing its options. Example: an action with popUpTo X inclusive and no
            // animations gets the default animations plus popUpTo X inclusive.
            if (navOptions != null) {
                setLaunchSingleTop(navOptions.shouldLaunchSingleTop())
                setPopUpTo(
                    navOptions.popUpToId,
                    navOptions.isPopUpToInclusive(),
                    navOptions.shouldPopUpToSaveState(),
                )
            }
        }
        .build()
}

private fun buildSharedElementExtras(sharedElements: Iterable<Pair<View?, String?>>): FragmentNavigator.Extras {
    return FragmentNavigator.Extras.Builder().apply {
        // Pairs missing either the view or the name are skipped.
        sharedElements.forEach { (view, name) ->
            if (view != null && name != null) {
                addSharedElement(view, name)
            }
        }
    }.build()
}

fun BaseFragment.navigateTo(directions: NavDirections, sharedElements: Iterable<Pair<View?, String?>>) {
    // Example: `[(view, null), (null, "x")]` gives false, so default animations are used.
    val useSharedElements = sharedElements.any { it.first != null && it.second != null }
    val extras = if (useSharedElements) buildSharedElementExtras(sharedElements) else null
    val navOptions = if (useSharedElements) null else buildNavOptions(directions)

    if (useSharedElements) {
        sharedElementReturnTransition = getBuilder()
        exitTransition = AutoTransition()
    } else {
        // Clears a transition left from an earlier shared-element navigation.
        exitTransition = null
    }

    // A failure, such as an action not reachable from the current destination, is logged as a
    // warning. It is dropped silently when no log writer is set.
    try {
        findNavController().navigate(directions.actionId, directions.arguments, navOptions, extras)
    } catch (e: Exception) {
        val handler = Logger.writer
        if (handler != null) {
            Logger.log(handler, null, "Unknown navigation destination with exception $e", e, LogLevel.Warn)
        }
    }
}
