package app.home.edit

// The content type is always null; the lookup only keeps the index access.
class ItemTypeLookupTwo(
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws before any null is returned.
     */
    override fun invoke(index: Int): Any? = items[index]?.let {
        null
    }
}
