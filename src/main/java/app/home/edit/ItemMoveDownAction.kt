/*
 * Binds one route item to a move callback, so it can be passed without arguments.
 */
package app.home.edit

internal class ItemMoveDownAction(private val onMove: (HomeEditRouteItem) -> Unit, private val item: HomeEditRouteItem) {
    fun runMoveDown() {
        onMove(item)
    }
}
