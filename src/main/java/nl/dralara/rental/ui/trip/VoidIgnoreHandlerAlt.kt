package nl.dralara.rental.ui.trip

/**
 * Handler for failure results, where the error is drawn by bottomSheetContent and logged
 * separately.
 */
object VoidIgnoreHandlerAlt : (Void) -> Unit {
    override fun invoke(value: Void) {
        // Ignore the result.
    }
}
