/*
 * Gives items a natural order for sorting, driven by the sort key with the deferred flag used only
 * as a tie-breaker.
 */
package app.ranking

abstract class RankedItem : Comparable<RankedItem> {

    abstract fun getSortKey(): MapMovementFocus

    abstract fun isDeferred(): Boolean

    // On equal keys, a non-deferred item ranks after a deferred one.
    fun compareRanks(other: RankedItem): Int {
        // A non-zero key comparison is returned as is; when both items are deferred, or neither
        // is, equal keys give 0.
        val keyResult = getSortKey().compareTo(other.getSortKey())
        return if (keyResult != 0) keyResult
        else if (!isDeferred() && other.isDeferred()) 1
        else if (isDeferred() && !other.isDeferred()) -1
        else 0
    }

    override operator fun compareTo(other: RankedItem): Int = compareRanks(other)
}
