package nl.dralara.utils.handlers

import nl.dralara.domain.ActionResult

interface ResultRenderer {
    /**
     * Called for each Error result, followed by onLoading(false).
     */
    public fun onError(error: ActionResult.Error)

    /**
     * Shows or hides the loading indicator.
     */
    public fun onLoading(show: Boolean, loading: ActionResult.Loading? = null)
}
