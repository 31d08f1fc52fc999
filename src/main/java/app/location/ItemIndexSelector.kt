/*
 * Looks up the item at the index and returns the callback's result for it; an out-of-range index
 * throws.
 */
package app.location

import nl.dralara.domain.LocationListItem

class ItemIndexSelector(
    private val callback: (LocationListItem) -> Any?,
    private val items: List<LocationListItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return callback(items[index])
    }
}
