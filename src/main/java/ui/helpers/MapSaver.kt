package ui.helpers

import androidx.compose.runtime.saveable.Saver

/**
 * Saves a map from keys of the sample's type to flags as two lists, its keys and its values; the
 * keys must be of a type that a Bundle can hold (an enum, a number, a string).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun <T> mapSaverFor(sample: T): Saver<Map<T, Boolean>, Any> = Saver(
    save = { map -> arrayListOf<Any?>(ArrayList<Any?>(map.keys), ArrayList(map.values)) },
    restore = { saved ->
        val lists = saved as List<List<Any?>>
        (lists[0] as List<T>).zip(lists[1] as List<Boolean>).toMap()
    },
)
