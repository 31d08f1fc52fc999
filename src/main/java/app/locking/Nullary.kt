package app.locking

/**
 * A value computed on each call; LockUtilsKt lets it stand as a property delegate.
 */
fun interface NullaryAction<T> {
    operator fun invoke(): T
}

/**
 * A task run on each call for its result; LockUtilsKt lets it stand as a property delegate.
 */
fun interface NullaryTask<T> {
    operator fun invoke(): T
}
