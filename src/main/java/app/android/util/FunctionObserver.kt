package app.android.util

import androidx.lifecycle.Observer

/**
 * An [Observer] that hands each value to [function], for observers written as function classes.
 */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = function(value)
}
