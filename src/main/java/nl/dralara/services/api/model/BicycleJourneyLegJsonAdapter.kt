/*
 * Converts BicycleJourneyLeg objects to and from JSON objects with Moshi, handing each property to
 * a per-type adapter fetched once from the Moshi instance. Reading gathers every known key into
 * local variables and rejects explicit nulls for non-null properties. It then picks how to build
 * the object from a bitmask: a direct constructor call when both parameters that have defaults
 * were seen, otherwise a reflective call to the Kotlin defaults constructor, which is cached in
 * constructorRef. Writing emits all eleven properties in a fixed order, and the cached constructor
 * is the only state kept between calls.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BicycleJourneyLegJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BicycleJourneyLeg>() {

    /**
     * The order of these keys fixes the index that selectName returns below, so adding or
     * reordering a name must be matched in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "from", "to",
        "icon", "description", "isPublic", "cluster", "collectionPoint", "returnPoint",
        "modalityCode")

    private val abstractJourneyLegTypeAdapter: JsonAdapter<AbstractJourneyLegType> =
        moshi.adapter(AbstractJourneyLegType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val apiJourneyLegStopAdapter: JsonAdapter<ApiJourneyLegStop> =
        moshi.adapter(ApiJourneyLegStop::class.java, emptySet(), "from")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isPublic")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cluster")

    /**
     * Shared by collectionPoint and returnPoint; both accept a JSON null.
     */
    private val nullableApiSharedVehicleDataAdapter:
            JsonAdapter<ApiSharedVehicleData?> =
        moshi.adapter(ApiSharedVehicleData::class.java, emptySet(),
            "collectionPoint")

    /**
     * Holds the defaults constructor after its first reflective lookup. It is volatile so a value
     * stored by one thread is seen by others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BicycleJourneyLeg>? = null

    /**
     * The capacity 39 is the exact result length: 21 characters of prefix, 17 of the class name
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BicycleJourneyLeg").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): BicycleJourneyLeg {
        var type: AbstractJourneyLegType? = null
        var id: String? = null
        var from: ApiJourneyLegStop? = null
        var to: ApiJourneyLegStop? = null
        var icon: String? = null
        var description: String? = null
        var isPublic: Boolean? = null
        var cluster: String? = null
        var collectionPoint: ApiSharedVehicleData? = null
        var returnPoint: ApiSharedVehicleData? = null
        var modalityCode: String? = null
        // Each set bit marks a constructor parameter that still needs its default value. Starting
        // at -1 sets all 32 bits, and this method clears only bit 0 (type) and bit 7 (cluster).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // input do not fail parsing.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for type throws, while an absent key leaves bit 0 set
                    // so the constructor default is used.
                    type = abstractJourneyLegTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader)
                    mask0 = mask0 and 1.inv()
                }
                // Each non-null string field rejects an explicit null here with unexpectedNull; an
                // absent key is caught only after the loop by missingProperty.
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> from = apiJourneyLegStopAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "from", "from", reader)
                3 -> to = apiJourneyLegStopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to",
                    "to", reader)
                4 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
                    reader)
                5 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                6 -> isPublic = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPublic",
                    "isPublic", reader)
                7 -> {
                    // cluster may be null, and reading it, even as null, clears bit 7 (0x80) so
                    // the value given replaces the default.
                    cluster = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                // The two shared-vehicle fields have no mask bit, so an absent key simply leaves
                // them null.
                8 -> collectionPoint = nullableApiSharedVehicleDataAdapter.fromJson(reader)
                9 -> returnPoint = nullableApiSharedVehicleDataAdapter.fromJson(reader)
                10 -> modalityCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "modalityCode", "modalityCode", reader)
            }
        }
        reader.endObject()
        // 0xffffff7e is -1 with bits 0 and 7 cleared, meaning both type and cluster were read, so
        // the cast of type cannot meet a null. For example, JSON without cluster leaves mask0 at
        // 0xfffffffe, which differs, so the reflective branch runs.
        if (mask0 == 0xffffff7e.toInt()) {
            // All parameters with reflection defaults are present.
            return BicycleJourneyLeg(
                type = type as AbstractJourneyLegType,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                from = from ?: throw Util.missingProperty("from", "from", reader),
                to = to ?: throw Util.missingProperty("to", "to", reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                description = description ?: throw Util.missingProperty("description", "description",
                    reader),
                isPublic = isPublic ?: throw Util.missingProperty("isPublic", "isPublic", reader),
                cluster = cluster,
                collectionPoint = collectionPoint,
                returnPoint = returnPoint,
                modalityCode = modalityCode ?: throw Util.missingProperty("modalityCode",
                    "modalityCode", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<BicycleJourneyLeg> = this.constructorRef ?:
            BicycleJourneyLeg::class.java.getDeclaredConstructor(AbstractJourneyLegType::class.java,
                String::class.java, ApiJourneyLegStop::class.java, ApiJourneyLegStop::class.java,
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                String::class.java, ApiSharedVehicleData::class.java,
                ApiSharedVehicleData::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passing mask0 makes the defaults constructor use its own default for each parameter
            // whose bit is still set, such as a null type when that key was absent. The trailing
            // null fills the marker parameter, and required fields still throw missingProperty
            // when absent.
            return localConstructor.newInstance(
                type,
                id ?: throw Util.missingProperty("id", "id", reader),
                from ?: throw Util.missingProperty("from", "from", reader),
                to ?: throw Util.missingProperty("to", "to", reader),
                icon ?: throw Util.missingProperty("icon", "icon", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                isPublic ?: throw Util.missingProperty("isPublic", "isPublic", reader),
                cluster,
                collectionPoint,
                returnPoint,
                modalityCode ?: throw Util.missingProperty("modalityCode", "modalityCode", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BicycleJourneyLeg?) {
        // A null value fails here instead of being written as JSON null; callers wrap the adapter
        // with nullSafe for that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list. Nullable properties are passed
        // on even when null, and the writer's own null setting decides whether they appear in the
        // output.
        writer.beginObject()
        writer.name("type")
        abstractJourneyLegTypeAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("from")
        apiJourneyLegStopAdapter.toJson(writer, value.from)
        writer.name("to")
        apiJourneyLegStopAdapter.toJson(writer, value.to)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("isPublic")
        booleanAdapter.toJson(writer, value.isPublic)
        writer.name("cluster")
        nullableStringAdapter.toJson(writer, value.cluster)
        writer.name("collectionPoint")
        nullableApiSharedVehicleDataAdapter.toJson(writer, value.collectionPoint)
        writer.name("returnPoint")
        nullableApiSharedVehicleDataAdapter.toJson(writer, value.returnPoint)
        writer.name("modalityCode")
        stringAdapter.toJson(writer, value.modalityCode)
        writer.endObject()
    }
}
