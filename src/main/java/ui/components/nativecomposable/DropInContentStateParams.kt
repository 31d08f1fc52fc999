/*
 * Holds the Drop-in requirements' load state, which starts as Loading, plus a cancellation flag.
 */
package ui.components.nativecomposable

import nl.dralara.domain.Result

data class DropInContentStateParams(
    val dropInRequirements: Result<DropInRequirements> = Result.Loading,
    val isCancelled: Boolean = false,
)
