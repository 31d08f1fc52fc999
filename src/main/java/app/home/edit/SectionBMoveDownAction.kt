/*
 * Binds one location item to a move callback, so it can be passed without arguments.
 */
package app.home.edit

internal class SectionBMoveDownAction(
    private val onMove: (HomeEditLocationItem) -> Unit,
    private val item: HomeEditLocationItem,
) {
    fun runMoveDown() {
        onMove(item)
    }
}
