package ui.action

import androidx.glance.GlanceModifier
import androidx.glance.action.Action

/**
 * Modifier element that holds an [action] together with a [rippleOverride].
 */
class ActionModifier internal constructor(
    val action: Action,
    val rippleOverride: Int = 0
) : GlanceModifier.Element {
    /**
     * For display only; equals is not overridden, so instances compare by reference.
     */
    override fun toString(): String {
        return "ActionModifier(action=$action, rippleOverride=$rippleOverride)"
    }
}
