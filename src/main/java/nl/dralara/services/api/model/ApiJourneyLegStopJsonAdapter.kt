/*
 * Converts ApiJourneyLegStop to and from JSON objects with Moshi. fromJson walks the object's keys
 * once and sends each known name through the adapter for its type into a nullable local. It
 * records in a bit mask which defaulted parameters were present, then builds the stop either with
 * a direct constructor call or through the cached synthetic defaults constructor. toJson writes
 * all eight properties back in a fixed order with the same adapters.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiJourneyLegStopJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiJourneyLegStop>() {
    /**
     * The when in fromJson depends on this index order: selectName returns 0 for locationId up to
     * 7 for stopId, and -1 for any other name. Reordering or inserting a name shifts every branch.
     */
    private val options: Options =
        Options.of(
            "locationId",
            "time",
            "fullName",
            "platform",
            "stopInfoButtonLabel",
            "latLong",
            "clusterId",
            "stopId",
        )

    /**
     * Shared by the two required strings, locationId and fullName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "locationId")

    private val apiPlannedActualDateTimeAdapter: JsonAdapter<ApiPlannedActualDateTime> =
        moshi.adapter(ApiPlannedActualDateTime::class.java, emptySet(), "time")

    private val nullableApiPlatformAdapter: JsonAdapter<ApiPlatform?> =
        moshi.adapter(ApiPlatform::class.java, emptySet(), "platform")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "stopInfoButtonLabel")

    @Volatile
    private var constructorRef: Constructor<ApiJourneyLegStop>? = null

    override fun fromJson(reader: JsonReader): ApiJourneyLegStop {
        var locationId: String? = null
        var time: ApiPlannedActualDateTime? = null
        var fullName: String? = null
        var platform: ApiPlatform? = null
        var stopInfoButtonLabel: String? = null
        var latLong: String? = null
        var clusterId: String? = null
        var stopId: String? = null
        // Starts with all 32 bits set; clearing bit n marks constructor parameter n as supplied.
        // Only bits 4 to 7 (stopInfoButtonLabel, latLong, clusterId, stopId) are ever cleared, so
        // a stop carrying just latLong ends with 0xffffffdf.
        var _mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key runs its branch again, and the later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and dropped so that the reader is positioned on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null fails here with unexpectedNull. An
                    // absent key is caught later by missingProperty.
                    locationId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "locationId",
                            "locationId",
                            reader,
                        )
                }
                1 -> {
                    time =
                        apiPlannedActualDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "time",
                            "time",
                            reader,
                        )
                }
                2 -> {
                    fullName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "fullName",
                            "fullName",
                            reader,
                        )
                }
                3 -> {
                    // Platform has no mask bit, so an explicit null and an absent key leave the
                    // same null local.
                    platform = nullableApiPlatformAdapter.fromJson(reader)
                }
                4 -> {
                    stopInfoButtonLabel = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // overrides the constructor default and only an absent key keeps it.
                    _mask0 = _mask0 and 0x00000010.inv()
                }
                5 -> {
                    latLong = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x00000020.inv()
                }
                6 -> {
                    clusterId = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x00000040.inv()
                }
                7 -> {
                    stopId = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x00000080.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff0f is -1 with bits 4 to 7 cleared, meaning all four defaulted parameters were
        // present. Any one of them missing leaves its bit set and sends construction down the
        // reflective branch.
        if (_mask0 == 0xffffff0f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiJourneyLegStop(
                locationId =
                    locationId ?: throw Util.missingProperty("locationId", "locationId", reader),
                time = time ?: throw Util.missingProperty("time", "time", reader),
                fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
                platform = platform,
                stopInfoButtonLabel = stopInfoButtonLabel,
                latLong = latLong,
                clusterId = clusterId,
                stopId = stopId,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ApiJourneyLegStop> =
                this.constructorRef
                    ?: ApiJourneyLegStop::class.java.getDeclaredConstructor(
                        String::class.java,
                        ApiPlannedActualDateTime::class.java,
                        String::class.java,
                        ApiPlatform::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The trailing mask tells the synthetic constructor which parameters to replace with
            // their declared defaults, and the null fills the marker slot. A missing required
            // field still throws missingProperty before the call.
            return localConstructor.newInstance(
                locationId ?: throw Util.missingProperty("locationId", "locationId", reader),
                time ?: throw Util.missingProperty("time", "time", reader),
                fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
                platform,
                stopInfoButtonLabel,
                latLong,
                clusterId,
                stopId,
                _mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiJourneyLegStop?,
    ) {
        // Callers that need to write null must wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property name is written, nullable ones included. Whether a null value appears as
        // JSON null or is dropped along with its name follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("locationId")
        stringAdapter.toJson(writer, value_.locationId)
        writer.name("time")
        apiPlannedActualDateTimeAdapter.toJson(writer, value_.time)
        writer.name("fullName")
        stringAdapter.toJson(writer, value_.fullName)
        writer.name("platform")
        nullableApiPlatformAdapter.toJson(writer, value_.platform)
        writer.name("stopInfoButtonLabel")
        nullableStringAdapter.toJson(writer, value_.stopInfoButtonLabel)
        writer.name("latLong")
        nullableStringAdapter.toJson(writer, value_.latLong)
        writer.name("clusterId")
        nullableStringAdapter.toJson(writer, value_.clusterId)
        writer.name("stopId")
        nullableStringAdapter.toJson(writer, value_.stopId)
        writer.endObject()
    }

    /**
     * Capacity 39 is the exact length of GeneratedJsonAdapter(ApiJourneyLegStop).
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("ApiJourneyLegStop").append(')')
        }
}
