/*
 * Reads and writes ApiReservationAssetAccessData as a JSON object with Moshi. fromJson loops over
 * the keys, dispatches on each key's index in options and skips unknown keys. After endObject it
 * requires lockType, and it leaves lock null when that key is absent or null. toJson writes
 * lockType and then lock.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ApiReservationAssetAccessDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiReservationAssetAccessData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lockType", "lock")

    /**
     * Enum mapping is left to whatever adapter Moshi resolves for ApiReservationLockType, so that
     * adapter decides how an unknown lock type string is handled.
     */
    private val apiReservationLockTypeAdapter: JsonAdapter<ApiReservationLockType> = moshi.adapter(ApiReservationLockType::class.java, emptySet(), "lockType")

    private val nullableApiReservationLockAdapter: JsonAdapter<ApiReservationLock?> = moshi.adapter(ApiReservationLock::class.java, emptySet(), "lock")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ApiReservationAssetAccessData" + ")"

    override fun fromJson(reader: JsonReader): ApiReservationAssetAccessData {
        var lockType: ApiReservationLockType? = null
        var lock: ApiReservationLock? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null lockType throws unexpectedNull at once, while a missing key
                // throws missingProperty after the loop.
                0 -> lockType = apiReservationLockTypeAdapter.fromJson(reader) ?: throw unexpectedNull("lockType", "lockType", reader)
                1 -> lock = nullableApiReservationLockAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiReservationAssetAccessData(
            lockType = lockType ?: throw missingProperty("lockType", "lockType", reader),
            lock = lock
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiReservationAssetAccessData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lockType")
        apiReservationLockTypeAdapter.toJson(writer, value_.lockType)
        writer.name("lock")
        // With a null lock, Moshi's writer omits the lock key unless serializeNulls is on.
        nullableApiReservationLockAdapter.toJson(writer, value_.lock)
        writer.endObject()
    }
}
