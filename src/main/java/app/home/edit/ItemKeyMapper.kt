/*
 * Supplies content(index, items[index]) as the value for each list index.
 */
package app.home.edit

class ItemKeyMapper(
    private val content: (Int, Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = content(index, items[index])
}
