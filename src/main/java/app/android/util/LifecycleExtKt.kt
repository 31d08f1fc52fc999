/*
 * Returns the same object typed as LiveData, which hides its setters from callers.
 */
package app.android.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this

