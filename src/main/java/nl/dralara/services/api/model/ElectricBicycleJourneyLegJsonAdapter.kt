/*
 * Reads and writes ElectricBicycleJourneyLeg as JSON using delegate adapters obtained from the
 * Moshi instance at construction. fromJson gathers each known key into a local variable and
 * rejects explicit nulls for required fields. It also records in a bitmask whether the two
 * defaulted parameters, type and cluster, were present. When both were present it calls the
 * constructor directly; otherwise it calls Kotlin's synthetic default-arguments constructor
 * through reflection and caches that Constructor. toJson writes every property in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ElectricBicycleJourneyLegJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ElectricBicycleJourneyLeg>() {
    /**
     * The position in this list is the index selectName returns and the when branches in fromJson
     * test. Reordering it means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "id",
            "from",
            "to",
            "icon",
            "description",
            "isPublic",
            "cluster",
            "collectionPoint",
            "returnPoint",
            "modalityCode",
        )
    private val abstractJourneyLegTypeAdapter: JsonAdapter<AbstractJourneyLegType> =
        moshi.adapter(AbstractJourneyLegType::class.java, emptySet(), "type")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val apiJourneyLegStopAdapter: JsonAdapter<ApiJourneyLegStop> =
        moshi.adapter(ApiJourneyLegStop::class.java, emptySet(), "from")
    /**
     * Looked up by the primitive boolean class to match the non-null isPublic property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isPublic")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cluster")
    private val nullableApiSharedVehicleDataAdapter: JsonAdapter<ApiSharedVehicleData?> =
        moshi.adapter(ApiSharedVehicleData::class.java, emptySet(), "collectionPoint")

    @Volatile
    private var constructorRef: Constructor<ElectricBicycleJourneyLeg>? = null

    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("ElectricBicycleJourneyLeg").append(')')
        }

    override fun fromJson(reader: JsonReader): ElectricBicycleJourneyLeg {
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
        // Each set bit marks a constructor parameter whose default should be used. Starting at -1
        // sets every bit. Only bit 0 (type) and bit 7 (cluster) are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = abstractJourneyLegTypeAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here. A key that is missing entirely is
                    // reported after the loop instead.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    // Clearing bit 0 makes the constructor use the type that was read instead of
                    // its default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                2 -> {
                    from =
                        apiJourneyLegStopAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("from", "from", reader)
                }
                3 -> {
                    to =
                        apiJourneyLegStopAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("to", "to", reader)
                }
                4 -> {
                    icon = stringAdapter.fromJson(reader)
                    if (icon == null) {
                        throw Util.unexpectedNull("icon", "icon", reader)
                    }
                }
                5 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
                6 -> {
                    isPublic =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isPublic", "isPublic", reader)
                }
                7 -> {
                    cluster = nullableStringAdapter.fromJson(reader)
                    // Bit 7 is cleared even when the value is JSON null, so an explicit null is
                    // passed rather than the default.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // collectionPoint and returnPoint have no default, so an absent key simply
                    // passes null.
                    collectionPoint = nullableApiSharedVehicleDataAdapter.fromJson(reader)
                }
                9 -> {
                    returnPoint = nullableApiSharedVehicleDataAdapter.fromJson(reader)
                }
                10 -> {
                    modalityCode = stringAdapter.fromJson(reader)
                    if (modalityCode == null) {
                        throw Util.unexpectedNull("modalityCode", "modalityCode", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader at the next key, so
                    // extra JSON fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff7e is -1 with bits 0 and 7 cleared, which happens only when both type and
        // cluster were read. For example, JSON with type but no cluster leaves mask0 at 0xfffffffe
        // and takes the reflective path.
        if (mask0 == 0xffffff7e.toInt()) {
            // type!! holds because bit 0 is cleared only after a non-null type was read. Every
            // other required field throws missingProperty if its key never appeared.
            return ElectricBicycleJourneyLeg(
                type = type!!,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                from = from ?: throw Util.missingProperty("from", "from", reader),
                to = to ?: throw Util.missingProperty("to", "to", reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                description =
                description ?: throw Util.missingProperty(
                    "description",
                    "description",
                    reader,
                ),
                isPublic = isPublic ?: throw Util.missingProperty("isPublic", "isPublic", reader),
                cluster = cluster,
                collectionPoint = collectionPoint,
                returnPoint = returnPoint,
                modalityCode =
                modalityCode ?: throw Util.missingProperty(
                    "modalityCode",
                    "modalityCode",
                    reader,
                ),
            )
        } else {
            // The parameter types list the data class constructor, then the Int mask and the
            // DefaultConstructorMarker that Kotlin adds to its synthetic default-arguments
            // constructor. This list must change whenever the class's properties change.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                this.constructorRef
                    ?: ElectricBicycleJourneyLeg::class.java.getDeclaredConstructor(
                        AbstractJourneyLegType::class.java,
                        String::class.java,
                        ApiJourneyLegStop::class.java,
                        ApiJourneyLegStop::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        ApiSharedVehicleData::class.java,
                        ApiSharedVehicleData::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // type may be null here when its key was absent. Bit 0 stays set, which tells the
            // constructor to use the default type instead, and bit 7 does the same for cluster.
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                type,
                id ?: throw Util.missingProperty("id", "id", reader),
                from ?: throw Util.missingProperty("from", "from", reader),
                to ?: throw Util.missingProperty("to", "to", reader),
                icon ?: throw Util.missingProperty("icon", "icon", reader),
                description ?: throw Util.missingProperty(
                    "description",
                    "description",
                    reader,
                ),
                isPublic ?: throw Util.missingProperty("isPublic", "isPublic", reader),
                cluster,
                collectionPoint,
                returnPoint,
                modalityCode ?: throw Util.missingProperty(
                    "modalityCode",
                    "modalityCode",
                    reader,
                ),
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ElectricBicycleJourneyLeg?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven properties are written, including type, so fromJson can read back the same
        // values. Null cluster, collectionPoint or returnPoint are emitted or dropped according to
        // the writer's serializeNulls setting.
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
