package app.android.util

import android.os.Bundle

/**
 * Each entry becomes a string list under its key, each value by its toString.
 */
fun <T> Map<String, List<T>>.toBundle(): Bundle = Bundle().apply {
    forEach { (key, values) -> putStringArrayList(key, ArrayList(values.map { it.toString() })) }
}
