package app.deeplink

import nl.dralara.domain.ActionResult

/**
 * Told of an action result's error and loading states while it is observed
 * (observeActionResult); ActionResultHandler is the default one.
 */
interface ResultListener {
    fun onError(result: ActionResult.Error)

    fun onLoading(
        visible: Boolean,
        loading: ActionResult.Loading? = null,
    )
}
