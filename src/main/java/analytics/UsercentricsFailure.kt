/*
 * Typed Usercentrics errors, each with a string resource code and a fixed toString name.
 * ConsentService raises IsReadyFailed when the readiness check fails.
 */
package analytics

import app.text.TypedError
import nl.dralara.R

sealed class UsercentricsFailure : TypedError() {
    data object NoInteraction : UsercentricsFailure() {
        override val code: Int = R.string.error_usercentrics_no_interaction

        override fun toString() = "UsercentricsNoInteractionException"
    }

    data object IsReadyFailed : UsercentricsFailure() {
        override val code: Int = R.string.error_usercentrics_isready_failed

        override fun toString() = "UsercentricsIsReadyFailedException"
    }
}
