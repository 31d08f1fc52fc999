/*
 * Binds one route item to a move callback, so it can be passed without arguments.
 */
package app.home.edit

internal class ItemMoveUpAction(private val onMove: (HomeEditRouteItem) -> Unit, private val item: HomeEditRouteItem) {
    fun runMoveUp() {
        onMove(item)
    }
}
