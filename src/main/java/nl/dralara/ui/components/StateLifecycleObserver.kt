/*
 * Copies each lifecycle event it receives into a Compose state. Assign state before adding the
 * observer to a lifecycle, because adding can deliver events at once and an unset lateinit throws.
 */
package nl.dralara.ui.components

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.MutableState

internal class StateLifecycleObserver : LifecycleEventObserver {
    lateinit var state: MutableState<Lifecycle.Event>
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        state.value = event
    }
}
