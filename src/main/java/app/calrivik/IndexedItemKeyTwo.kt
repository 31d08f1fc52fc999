/*
 * Turns a list index into the key function's result for the item there.
 */
package app.calrivik

class IndexedItemKeyTwo(
  private val key: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = itemAt(index)
  private fun itemAt(index: Int): Any? = key(items[index])
}
