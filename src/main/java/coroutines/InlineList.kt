package coroutines

import java.util.ArrayList

// The list is stored as null (empty), a single element, or an ArrayList of elements.
object InlineList {
    fun box(storage: Any? = null): Any? = storage

    /**
     * Returns the new storage to keep: null becomes the element, a single value becomes a list,
     * and an existing list is appended to in place.
     */
    fun add(receiver: Any?, element: Any?): Any? {
        return when (receiver) {
            null -> InlineList.box(element)
            is ArrayList<*> -> {
                @Suppress("UNCHECKED_CAST")
                (receiver as ArrayList<Any?>).add(element)
                InlineList.box(receiver)
            }
            else -> InlineList.box(ArrayList<Any?>(4).apply {
                add(receiver)
                add(element)
            })
        }
    }
}
