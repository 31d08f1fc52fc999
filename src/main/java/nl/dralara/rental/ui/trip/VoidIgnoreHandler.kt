package nl.dralara.rental.ui.trip

/**
 * Handler for setState calls that only show loading, so there is no result to act on.
 */
object VoidIgnoreHandler : (Void) -> Unit {
    override fun invoke(it: Void) {
        // Ignore the result.
    }
}
