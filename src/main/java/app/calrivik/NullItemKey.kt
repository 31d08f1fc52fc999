package app.calrivik

/**
 * Default content type of lazy grid items: none.
 */
class NullItemKey : (Any?) -> Any? {
  /**
   * Returns null for every item, so all items share one type.
   */
  override fun invoke(p1: Any?): Any? = null

  companion object {
    val instance = NullItemKey()
  }
}
