/*
 * Key function that ignores its argument and always returns null; one shared instance.
 */
package app.calrivik

class NullItemKeyTwo : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = null

  companion object {
    val instance = NullItemKeyTwo()
  }
}
