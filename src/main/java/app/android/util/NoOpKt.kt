package app.android.util

/**
 * An action that does nothing, for a branch or callback that has nothing to do.
 */
val noOp: () -> Unit = {}

/**
 * For a case that the caller's inputs rule out; reaching it is a programming error.
 */
fun unexpected(): Nothing = throw IllegalStateException("Unexpected case")
