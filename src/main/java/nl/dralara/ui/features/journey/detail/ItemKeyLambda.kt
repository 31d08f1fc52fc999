package nl.dralara.ui.features.journey.detail

internal class ItemKeyLambda(private val items: List<JourneyItem>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return itemKeyAt(index = p1)
    }

    /**
     * Every index yields a null key, but items[index] still throws for an out-of-range index.
     */
    private fun itemKeyAt(index: Int): Any? {
        // The item is read, but no value is derived from it.
        items[index]
        return null
    }
}
