package app.locking

import kotlin.reflect.KProperty

// Lets these values be used as property delegates.
operator fun <T> NullaryAction<T>.getValue(thisRef: Any?, p: KProperty<*>): T = invoke()

/**
 * Each read of the delegated property calls `invoke()` again, and the result is never cached.
 */
operator fun <T> NullaryTask<T>.getValue(thisRef: Any?, p: KProperty<*>): T = invoke()
