package nl.dralara.ui.features.home

// Maps a list index to the mapped value of the item at that position.
internal class ItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for an index outside 0 until items.size.
     */
    fun mapItem(index: Int): Any? = mapper(items[index])

    override fun invoke(index: Int): Any? = mapItem(index)
}
