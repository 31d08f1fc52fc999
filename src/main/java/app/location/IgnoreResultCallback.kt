package app.location

// Default content type of a list item: none.
object IgnoreResultCallback : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item yields null as its content type.
     */
    override fun invoke(p1: Any?): Any? = null
}
