/*
 * Snackbar show and dismiss events; each event returns itself as its value.
 */
package nl.dralara.domain

import event.Event

sealed class SnackbarEvent : Event<SnackbarEvent>() {
    override val value: SnackbarEvent
        get() = this

    data class Show(val text: String, val duration: Int = 0, val action: SnackbarAction? = null) :
        SnackbarEvent()

    class Dismiss : SnackbarEvent()
}
