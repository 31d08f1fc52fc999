/*
 * Maps each delegated property of a subclass onto a SharedPreferences entry whose key is the
 * property's name. A subclass supplies the preferences instance, and each nested delegate class
 * gives PreferenceProperty a reader lambda and a writer lambda built from functions in its private
 * companion. Reads go straight to SharedPreferences with a per-delegate fallback. Writes open an
 * editor, run the writer and apply. Dates, enums, nullable booleans and Parcelables are encoded as
 * longs or strings so they fit the types SharedPreferences can hold.
 */
package app.preferences

import android.content.SharedPreferences
import android.os.Parcelable
import com.squareup.moshi.JsonAdapter
import java.util.Date
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Suppress("UNUSED")
abstract class PreferenceStore {
    /**
     * Fetched through thisRef on every get and set, so the delegates keep no preferences instance
     * of their own and follow whatever this property returns at that moment.
     */
    protected abstract val preferences: SharedPreferences

    /**
     * The key comes from the delegated property's name. Renaming a property therefore changes its
     * key, and a value stored under the old name is no longer read.
     */
    protected abstract class PreferenceProperty<T>(
            private val reader: (preferences: SharedPreferences, key: String) -> T,
            private val writer: (commit: SharedPreferences.Editor, key: String, value: T) -> Unit,
    ) : ReadWriteProperty<PreferenceStore, T> {
        override fun getValue(thisRef: PreferenceStore, property: KProperty<*>): T {
            // Whatever the reader chooses for a missing key is what the property yields; each
            // subclass decides whether that is a default or null.
            return reader(thisRef.preferences, property.name)
        }

        // A null value removes the key instead of writing it
        override fun setValue(thisRef: PreferenceStore, property: KProperty<*>, value: T) {
            val preferences = thisRef.preferences
            // For nullable types, assigning null clears the key. The next read then falls back to
            // the delegate's default or to null. For a DatePreference, getLong sees no key,
            // returns 0, and the constructor's date is returned.
            if (value != null) {
                val editor = preferences.edit()
                writer(editor, property.name, value)
                // apply updates the in-memory map at once and writes to disk in the background, so
                // a read right after this set already sees the new value.
                editor.apply()
            } else {
                val editor = preferences.edit()
                editor.remove(property.name)
                editor.apply()
            }
        }
    }

    /**
     * A missing key reads as defValue, which is false unless given.
     */
    protected class BooleanPreference(defValue: Boolean = false) : PreferenceProperty<Boolean>({ preferences, key ->
        readBoolean(preferences, key, defValue)
    }, { editor, key, value ->
        writeBoolean(editor, key, value)
    }) {
        private companion object {
            fun readBoolean(preferences: SharedPreferences, key: String, defValue: Boolean): Boolean {
                return preferences.getBoolean(key, defValue)
            }

            fun writeBoolean(
                    editor: SharedPreferences.Editor,
                    key: String,
                    value: Boolean,
            ) {
                editor.putBoolean(key, value)
            }
        }
    }

    // A stored time of 0 means no date is set
    protected class DatePreference(date: Date?) : PreferenceProperty<Date?>({ preferences, key ->
        readDate(preferences, key, date)
    }, { editor, key, value ->
        writeDate(editor, key, value)
    }) {
        private companion object {
            fun readDate(preferences: SharedPreferences, key: String, date: Date?): Date? {
                // A missing key and a stored 0 both reach the fallback branch. A stored 5000 gives
                // Date(5000); a missing key gives the constructor's date, which may itself be
                // null.
                val time = preferences.getLong(key, 0L)
                return if (time != 0L) Date(time) else date
            }

            fun writeDate(
                    editor: SharedPreferences.Editor,
                    key: String,
                    date: Date?,
            ) {
                if (date == null) {
                    editor.putLong(key, 0)
                } else {
                    // Stores milliseconds since the epoch. A Date whose time is exactly 0 is
                    // stored as 0 and so reads back as the constructor's date rather than itself.
                    editor.putLong(key, date.time)
                }
            }
        }
    }

    /**
     * Stores the constant's name as a string. If a constant is later renamed or removed, old
     * stored names no longer resolve and the read falls back to defValue.
     */
    protected class EnumPreference<T : Enum<T>>(
            private val enumType: Class<T>,
            defValue: T,
    ) : PreferenceProperty<T>({ preferences, key ->
        readEnum(preferences, key, defValue, enumType)
    }, { editor, key, value ->
        writeEnum(editor, key, value)
    }) {
        @Suppress("UNCHECKED_CAST")
        private companion object {
            fun <T : Enum<T>> readEnum(
                    preferences: SharedPreferences,
                    key: String,
                    defValue: Enum<T>,
                    enumType: Class<T>,
            ): T {
                // A missing key gives null here and goes straight to the default.
                var name = preferences.getString(key, null)
                if (name != null) {
                    // Enum.valueOf throws IllegalArgumentException for a name with no matching
                    // constant. runCatching turns that into null, so a stored "UNKNOWN" in an enum
                    // without that constant yields defValue instead of an exception.
                    val value = runCatching {
                        java.lang.Enum.valueOf(enumType, name)
                    }.getOrNull()
                    if (value != null) {
                        return value
                    }
                }

                // The parameter is typed Enum<T>, so a cast is needed to return T. The constructor
                // passes a T here, so the cast matches.
                return defValue as T
            }

            fun <T : Enum<T>> writeEnum(
                    editor: SharedPreferences.Editor,
                    key: String,
                    value: T,
            ) {
                editor.putString(key, value.name)
            }
        }
    }

    /**
     * A missing key reads as defValue. A key holding a different stored type makes getInt throw
     * ClassCastException.
     */
    protected class IntPreference(defValue: Int) : PreferenceProperty<Int>({ preferences, key ->
        readInt(preferences, key, defValue)
    }, { editor, key, value ->
        writeInt(editor, key, value)
    }) {
        private companion object {
            fun readInt(preferences: SharedPreferences, key: String, defValue: Int): Int {
                return preferences.getInt(key, defValue)
            }

            fun writeInt(
                    editor: SharedPreferences.Editor,
                    key: String,
                    value: Int,
            ) {
                editor.putInt(key, value)
            }
        }
    }

    /**
     * A missing key reads as defValue, which is 0 unless given.
     */
    protected class LongPreference(defValue: Long = 0) : PreferenceProperty<Long>({ preferences, key ->
        readLong(preferences, key, defValue)
    }, { editor, key, value ->
        writeLong(editor, key, value)
    }) {
        private companion object {
            fun readLong(preferences: SharedPreferences, key: String, defValue: Long): Long {
                return preferences.getLong(key, defValue)
            }

            fun writeLong(
                    editor: SharedPreferences.Editor,
                    key: String,
                    value: Long,
            ) {
                editor.putLong(key, value)
            }
        }
    }

    // Always yields the given value; writes are ignored
    protected class ObjectPreference<V>(defValue: V) : PreferenceProperty<V>({ preferences, key ->
        readObject(preferences, key, defValue)
    }, { editor, key, value ->
        writeObject(editor, key, value)
    }) {
        // Assigning null to a nullable V still removes the key, because the base setValue handles
        // null itself before any writer runs.
        private companion object {
            fun <V> readObject(preferences: SharedPreferences, it: String, defValue: V): V {
                return defValue
            }

            fun <V> writeObject(
                    editor: SharedPreferences.Editor,
                    unused: String,
                    @Suppress("UNUSED_PARAMETER")
                    value: V,
            ) {
            }
        }
    }

    /**
     * Stored as the strings "true" and "false" rather than with putBoolean, so that an absent
     * value can be told apart from false.
     */
    protected class NullableBooleanPreference : PreferenceProperty<Boolean?>({ preferences, key ->
        readNullableBoolean(preferences, key)
    }, { editor, key, value ->
        writeNullableBoolean(editor, key, value)
    }) {
        private companion object {
            fun readNullableBoolean(preferences: SharedPreferences, key: String): Boolean? {
                // A missing key, or any other string, reads as null.
                return when (preferences.getString(key, null)) {
                    "true" -> true
                    "false" -> false
                    else -> null
                }
            }

            fun writeNullableBoolean(
                    editor: SharedPreferences.Editor,
                    key: String,
                    value: Boolean?,
            ) {
                // Maps the three states onto two strings and a null. A null given to putString is
                // treated by the editor as a removal.
                val stored = when (value) {
                    true -> "true"
                    false -> "false"
                    else -> null
                }
                editor.putString(key, stored)
            }
        }
    }

    /**
     * Same name encoding as EnumPreference, but with no default.
     */
    protected class NullableEnumPreference<T : Enum<T>>(private val enumType: Class<T>) : PreferenceProperty<T?>({ preferences, key ->
        readNullableEnum(preferences, key, enumType)
    }, { editor, key, value ->
        writeNullableEnum(editor, key, value)
    }) {
        private companion object {
            fun <T : Enum<T>> readNullableEnum(
                preferences: SharedPreferences,
                key: String,
                enumType: Class<T>,
            ): T? {
                // A missing key gives null without attempting a lookup.
                var name = preferences.getString(key, null)
                return if (name != null) {
                    // An unknown stored name makes valueOf throw. runCatching turns that into
                    // null, so a stale name reads the same as an absent one.
                    runCatching {
                        java.lang.Enum.valueOf(enumType, name)
                    }.getOrNull()
                } else {
                    null
                }
            }

            fun <T : Enum<T>> writeNullableEnum(
                editor: SharedPreferences.Editor,
                key: String,
                value: T?,
            ) {
                // Writes the constant's name; a null name is passed through to putString.
                editor.putString(key, value?.name)
            }
        }
    }

    /**
     * Keeps a Parcelable as JSON text produced by the supplied Moshi adapter. The same adapter
     * instance is captured by both the reader and the writer.
     */
    protected class JsonParcelablePreference(jsonAdapter: JsonAdapter<Parcelable>) :
            PreferenceProperty<Parcelable?>({ preferences, key ->
                readParcelable(jsonAdapter, preferences, key)
            }, { editor, key, value ->
                writeParcelable(jsonAdapter, editor, key, value)
            }) {
        private companion object {
            fun readParcelable(
                jsonAdapter: JsonAdapter<Parcelable>,
                preferences: SharedPreferences,
                key: String,
            ): Parcelable? {
                // A missing key returns null without calling the adapter.
                val json = preferences.getString(key, null) ?: return null
                // Exceptions the adapter throws on malformed JSON are not caught here and reach
                // the caller of the property getter.
                return jsonAdapter.fromJson(json) as Parcelable
            }

            fun writeParcelable(
                jsonAdapter: JsonAdapter<Parcelable>,
                editor: SharedPreferences.Editor,
                key: String,
                value: Parcelable?,
            ) {
                // The whole object is serialized with the adapter and replaces any earlier JSON
                // under the key.
                val json = jsonAdapter.toJson(value)
                editor.putString(key, json)
            }
        }
    }

    /**
     * A missing key reads as null; there is no default.
     */
    protected class NullableStringPreference : PreferenceProperty<String?>({ preferences, key ->
        readString(preferences, key)
    }, { editor, key, value ->
        writeString(editor, key, value)
    }) {
        private companion object {
            fun readString(preferences: SharedPreferences, key: String): String? {
                return preferences.getString(key, null)
            }

            fun writeString(
                    editor: SharedPreferences.Editor,
                    key: String,
                    value: String?,
            ) {
                editor.putString(key, value)
            }
        }
    }

    /**
     * A missing key reads as null rather than as an empty set, so absence can be told apart from
     * an empty stored set.
     */
    protected class NullableStringSetPreference : PreferenceProperty<Set<String>?>({ preferences, key ->
        readStringSet(preferences, key)
    }, { editor, key, value ->
        writeStringSet(editor, key, value)
    }) {
        private companion object {
            fun readStringSet(preferences: SharedPreferences, key: String): Set<String>? {
                return preferences.getStringSet(key, null)
            }

            fun writeStringSet(
                    editor: SharedPreferences.Editor,
                    key: String,
                    value: Set<String>?,
            ) {
                editor.putStringSet(key, value)
            }
        }
    }

    /**
     * Non-null counterpart of NullableStringPreference, with a fallback for a missing key.
     */
    protected class StringPreference(defValue: String) : PreferenceProperty<String>({ preferences, key ->
        readStringWithDefault(defValue, preferences, key)
    }, { editor, key, value ->
        writeString(editor, key, value)
    }) {
        private companion object {
            fun readStringWithDefault(
                    defValue: String,
                    preferences: SharedPreferences,
                    key: String,
            ): String {
                // getString already returns defValue for a missing key. The elvis also covers a
                // null coming back from the platform call, so the non-null String return type
                // holds.
                return preferences.getString(key, defValue) ?: defValue
            }

            fun writeString(
                    editor: SharedPreferences.Editor,
                    key: String,
                    value: String,
            ) {
                editor.putString(key, value)
            }
        }
    }

    /**
     * A missing key reads as defValue, which is an empty set unless given.
     */
    protected class StringSetPreference(defValue: Set<String> = emptySet()) :
            PreferenceProperty<Set<String>>({ preferences, key ->
                readStringSetWithDefault(defValue, preferences, key)
            }, { editor, key, value ->
                writeStringSetWithDefault(editor, key, value)
            }) {
        private companion object {
            fun readStringSetWithDefault(
                    defValue: Set<String>,
                    preferences: SharedPreferences,
                    key: String,
            ): Set<String> {
                // Same pattern as the string read. The elvis keeps the non-null Set type if the
                // platform call hands back null.
                return preferences.getStringSet(key, defValue) ?: defValue
            }

            fun writeStringSetWithDefault(
                    editor: SharedPreferences.Editor,
                    key: String,
                    value: Set<String>,
            ) {
                editor.putStringSet(key, value)
            }
        }
    }
}
