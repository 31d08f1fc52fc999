/*
 * Binds one stop item to a move callback, so it can be passed without arguments.
 */
package app.home.edit

internal class SectionCMoveDownAction(
    private val onMove: (HomeEditStopItem) -> Unit,
    private val item: HomeEditStopItem,
) {
    fun runMoveDown() {
        onMove(item)
    }
}
