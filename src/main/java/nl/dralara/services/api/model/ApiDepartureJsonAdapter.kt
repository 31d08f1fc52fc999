/*
 * Converts ApiDeparture to and from JSON with Moshi, delegating each property's value to an
 * adapter obtained from the Moshi instance at construction. fromJson reads properties in any order
 * into local nullables and records in a bit mask which defaulted parameters were present. It then
 * builds the object either through the ordinary constructor or, when some default must apply,
 * through Kotlin's synthetic defaults constructor, found by reflection and cached in
 * constructorRef. toJson writes every property in a fixed order, and required properties that are
 * null or absent raise errors built by Moshi's Util helpers.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class ApiDepartureJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDeparture>() {
    /**
     * Name table matched by selectName; a name's position here is the index that fromJson's when
     * branches switch on, so reordering entries would route values to the wrong properties.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("departureType",
            "title", "detail", "isCancelled", "time", "clusterCode", "platform", "message",
            "dataOwnerCode", "linePlanningNumber", "operatingDay", "journeyNumber")

    private val abstractDepartureTypeAdapter: JsonAdapter<AbstractDepartureType> =
            moshi.adapter(AbstractDepartureType::class.java, emptySet(), "departureType")

    /**
     * One adapter serves every non-null String property; a null result is turned into an error at
     * each call site rather than by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Looked up with the primitive boolean type to match the non-null Boolean property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isCancelled")

    private val apiPlannedActualDateTimeAdapter: JsonAdapter<ApiPlannedActualDateTime> =
            moshi.adapter(ApiPlannedActualDateTime::class.java, emptySet(), "time")

    /**
     * Same String lookup as stringAdapter, but its null results are kept, because clusterCode is
     * nullable.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "clusterCode")

    private val nullableApiPlannedActualPlatformAdapter:
            JsonAdapter<ApiPlannedActualPlatform?> =
            moshi.adapter(ApiPlannedActualPlatform::class.java, emptySet(), "platform")

    private val nullableApiPlannedActualMessageAdapter:
            JsonAdapter<ApiPlannedActualMessage?> =
            moshi.adapter(ApiPlannedActualMessage::class.java, emptySet(), "message")

    /**
     * Defaults constructor, looked up on first need and reused afterwards; Volatile makes a stored
     * reference visible to other threads using this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<ApiDeparture>? = null

    /**
     * Capacity 34 is exactly the result's length: 21 characters for the prefix, 12 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ApiDeparture").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiDeparture {
        var departureType: AbstractDepartureType? = null
        var title: String? = null
        var detail: String? = null
        var isCancelled: Boolean? = null
        var time: ApiPlannedActualDateTime? = null
        var clusterCode: String? = null
        var platform: ApiPlannedActualPlatform? = null
        var message: ApiPlannedActualMessage? = null
        var dataOwnerCode: String? = null
        var linePlanningNumber: String? = null
        var operatingDay: String? = null
        var journeyNumber: String? = null
        // Bit i stands for constructor parameter i; starting at -1 sets every bit, and a bit is
        // cleared only when its parameter has a default and the JSON supplied it, so set bits
        // later tell the defaults constructor which declared defaults to use.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the name in options, or -1 for a name not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown properties are consumed and ignored so parsing can continue with the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    departureType = abstractDepartureTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("departureType", "departureType", reader)
                    // Clear bit 0: departureType came from JSON, so its default is not needed.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                }
                2 -> {
                    detail = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("detail", "detail", reader)
                }
                3 -> {
                    isCancelled = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isCancelled", "isCancelled", reader)
                }
                4 -> {
                    time = apiPlannedActualDateTimeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("time", "time", reader)
                }
                5 -> {
                    // clusterCode has no default; if it is absent or null it simply stays null and
                    // never triggers an error.
                    clusterCode = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    platform = nullableApiPlannedActualPlatformAdapter.fromJson(reader)
                    // Bit 6 is platform's parameter position; it is cleared even when the value
                    // read was null, so an explicit JSON null is passed through as given.
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    message = nullableApiPlannedActualMessageAdapter.fromJson(reader)
                    // Bit 7 marks message in the same way.
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    dataOwnerCode = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("dataOwnerCode", "dataOwnerCode", reader)
                }
                9 -> {
                    linePlanningNumber = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("linePlanningNumber",
                                    "linePlanningNumber", reader)
                }
                10 -> {
                    operatingDay = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("operatingDay", "operatingDay", reader)
                }
                11 -> {
                    journeyNumber = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("journeyNumber", "journeyNumber", reader)
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF3E has only bits 0, 6 and 7 clear, which happens only when departureType,
        // platform and message were all present; the non-null assertion on departureType holds
        // because bit 0 is cleared only after a non-null value was read. Example: if only platform
        // is missing, mask0 is -1 with bits 0 and 7 cleared, 0xFFFFFF7E, so the reflective branch
        // runs.
        if (mask0 == 0xFFFFFF3E.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ApiDeparture(
                    departureType = departureType!!,
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    detail = detail ?: throw Util.missingProperty("detail", "detail", reader),
                    isCancelled = isCancelled ?: throw Util.missingProperty("isCancelled",
                            "isCancelled", reader),
                    time = time ?: throw Util.missingProperty("time", "time", reader),
                    clusterCode = clusterCode,
                    platform = platform,
                    message = message,
                    dataOwnerCode = dataOwnerCode ?: throw Util.missingProperty("dataOwnerCode",
                            "dataOwnerCode", reader),
                    linePlanningNumber = linePlanningNumber ?:
                            throw Util.missingProperty("linePlanningNumber", "linePlanningNumber",
                                    reader),
                    operatingDay = operatingDay ?: throw Util.missingProperty("operatingDay",
                            "operatingDay", reader),
                    journeyNumber = journeyNumber ?: throw Util.missingProperty("journeyNumber",
                            "journeyNumber", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: ApiDeparture::class.java.getDeclaredConstructor(
                    AbstractDepartureType::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, ApiPlannedActualDateTime::class.java,
                    String::class.java, ApiPlannedActualPlatform::class.java,
                    ApiPlannedActualMessage::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            // The lookup's parameter types mirror ApiDeparture's constructor plus the trailing Int
            // mask and DefaultConstructorMarker that Kotlin adds; arguments follow that order, a
            // null departureType is replaced by its default because bit 0 stays set, and missing
            // required properties still throw before the call.
            return localConstructor.newInstance(
                    departureType,
                    title ?: throw Util.missingProperty("title", "title", reader),
                    detail ?: throw Util.missingProperty("detail", "detail", reader),
                    isCancelled ?: throw Util.missingProperty("isCancelled", "isCancelled",
                            reader),
                    time ?: throw Util.missingProperty("time", "time", reader),
                    clusterCode,
                    platform,
                    message,
                    dataOwnerCode ?: throw Util.missingProperty("dataOwnerCode", "dataOwnerCode",
                            reader),
                    linePlanningNumber ?:
                            throw Util.missingProperty("linePlanningNumber", "linePlanningNumber",
                                    reader),
                    operatingDay ?:
                            throw Util.missingProperty("operatingDay", "operatingDay", reader),
                    journeyNumber ?:
                            throw Util.missingProperty("journeyNumber", "journeyNumber", reader),
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes all twelve properties in the options order; the nullable ones go through nullable
     * adapters, so their null values are handed to the writer instead of being rejected.
     */
    override fun toJson(writer: JsonWriter, value_: ApiDeparture?) {
        // A null ApiDeparture is rejected here; wrapping this adapter with nullSafe() lets JSON
        // null be written instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("departureType")
        abstractDepartureTypeAdapter.toJson(writer, value_.departureType)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("detail")
        stringAdapter.toJson(writer, value_.detail)
        writer.name("isCancelled")
        booleanAdapter.toJson(writer, value_.isCancelled)
        writer.name("time")
        apiPlannedActualDateTimeAdapter.toJson(writer, value_.time)
        writer.name("clusterCode")
        nullableStringAdapter.toJson(writer, value_.clusterCode)
        writer.name("platform")
        nullableApiPlannedActualPlatformAdapter.toJson(writer, value_.platform)
        writer.name("message")
        nullableApiPlannedActualMessageAdapter.toJson(writer, value_.message)
        writer.name("dataOwnerCode")
        stringAdapter.toJson(writer, value_.dataOwnerCode)
        writer.name("linePlanningNumber")
        stringAdapter.toJson(writer, value_.linePlanningNumber)
        writer.name("operatingDay")
        stringAdapter.toJson(writer, value_.operatingDay)
        writer.name("journeyNumber")
        stringAdapter.toJson(writer, value_.journeyNumber)
        writer.endObject()
    }
}
