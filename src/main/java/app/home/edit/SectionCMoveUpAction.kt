/*
 * Binds one stop item to a move callback, so it can be passed without arguments.
 */
package app.home.edit

internal class SectionCMoveUpAction(
    private val onMove: (HomeEditStopItem) -> Unit,
    private val item: HomeEditStopItem,
) {
    fun runMoveUp() {
        onMove(item)
    }
}
