/*
 * Converts MopedJourneyLeg to and from a JSON object using Moshi. fromJson reads keys in any order
 * into local nullable holders, handing each value to a per-type adapter that is fetched once from
 * the Moshi instance. It then builds the object through the normal constructor, or, when a
 * defaulted key was absent, through Kotlin's default-argument constructor, which is found by
 * reflection and cached. toJson writes all eleven keys in a fixed order. An explicit null in a
 * non-nullable key and an absent required key both throw, with different Util errors.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

import java.lang.reflect.Constructor

class MopedJourneyLegJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MopedJourneyLeg>() {
    /**
     * Each key's position here is the index selectName returns, so branch 0 is type and branch 10
     * is modalityCode; reordering this list without renumbering the when branches would store
     * values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "from", "to",
        "icon", "description", "isPublic", "cluster", "collectionPoint", "returnPoint",
        "modalityCode")

    private val abstractJourneyLegTypeAdapter: JsonAdapter<AbstractJourneyLegType> =
        moshi.adapter(AbstractJourneyLegType::class.java, emptySet(), "type")

    /**
     * Shared by id, icon, description and modalityCode, not only by id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Used for both from and to.
     */
    private val apiJourneyLegStopAdapter: JsonAdapter<ApiJourneyLegStop> =
        moshi.adapter(ApiJourneyLegStop::class.java, emptySet(), "from")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isPublic")

    /**
     * Null results from this adapter are kept as they are, whereas null results from stringAdapter
     * are turned into errors in fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "cluster")

    /**
     * Used for collectionPoint and returnPoint; a JSON null or an absent key leaves either one
     * null.
     */
    private val nullableApiSharedVehicleDataAdapter: JsonAdapter<ApiSharedVehicleData?> =
        moshi.adapter(ApiSharedVehicleData::class.java, emptySet(), "collectionPoint")

    @Volatile
    private var constructorRef: Constructor<MopedJourneyLeg>? = null

    /**
     * Capacity 37 is the exact length of the text built: 21 for the prefix, 15 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MopedJourneyLeg").append(')')
    }

    /**
     * Every property starts as null so that absence can be detected after the loop; a duplicate
     * key simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): MopedJourneyLeg {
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
        // Bit i set means parameter i should take its declared default. Starting from -1 (all bits
        // set) treats every defaulted parameter as absent until its key is read. Only bits 0
        // (type) and 7 (cluster) are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested content
                    // included, so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type = abstractJourneyLegTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    // Clears bit 0: type was present, so its default must not be used.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                // An explicit JSON null for a non-nullable property throws at once, naming the
                // key, instead of waiting for the missing-property check after the loop.
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> from = apiJourneyLegStopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from",
                        "from", reader)
                3 -> to = apiJourneyLegStopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to",
                        reader)
                4 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
                        reader)
                5 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)
                6 -> isPublic = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPublic",
                        "isPublic", reader)
                7 -> {
                    cluster = nullableStringAdapter.fromJson(reader)
                    // Clears bit 7 even when the value is JSON null, so an explicit null is kept
                    // as read rather than replaced by the default.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                // No mask bit is involved: these parameters have no default, so an absent key and
                // a JSON null both leave null.
                8 -> collectionPoint = nullableApiSharedVehicleDataAdapter.fromJson(reader)
                9 -> returnPoint = nullableApiSharedVehicleDataAdapter.fromJson(reader)
                10 -> modalityCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modalityCode",
                        "modalityCode", reader)
                else -> {}
            }
        }
        reader.endObject()
        // 0xffffff7e is -1 with bits 0 and 7 cleared, meaning both type and cluster were read. For
        // example, JSON lacking cluster leaves mask0 at 0xffffff7f, fails this test and takes the
        // reflective path. The cast of type cannot fail here, because bit 0 is cleared only after
        // a non-null type was stored.
        if (mask0 == 0xffffff7e.toInt()) {
            return MopedJourneyLeg(
                type = type as AbstractJourneyLegType,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                from = from ?: throw Util.missingProperty("from", "from", reader),
                to = to ?: throw Util.missingProperty("to", "to", reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                isPublic = isPublic ?: throw Util.missingProperty("isPublic", "isPublic", reader),
                cluster = cluster,
                collectionPoint = collectionPoint,
                returnPoint = returnPoint,
                modalityCode = modalityCode ?: throw Util.missingProperty("modalityCode", "modalityCode", reader)
            )
        } else {
            // Defaults are missing, so the synthetic constructor with the default mask is used
            val localConstructor: Constructor<MopedJourneyLeg> = this.constructorRef ?:
                    MopedJourneyLeg::class.java.getDeclaredConstructor(AbstractJourneyLegType::class.java, String::class.java,
                    ApiJourneyLegStop::class.java, ApiJourneyLegStop::class.java, String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                    ApiSharedVehicleData::class.java, ApiSharedVehicleData::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Argument order must match the parameter list looked up above. type may be null here;
            // the constructor then uses the default Moped, because bit 0 of mask0 is set. The
            // final null fills the marker parameter.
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
                null)
        }
    }

    /**
     * Writes all eleven keys in declaration order, each through the same adapter fromJson uses. A
     * null value_ is rejected rather than written, so callers needing nullable values must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MopedJourneyLeg?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        abstractJourneyLegTypeAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("from")
        apiJourneyLegStopAdapter.toJson(writer, value_.from)
        writer.name("to")
        apiJourneyLegStopAdapter.toJson(writer, value_.to)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("isPublic")
        booleanAdapter.toJson(writer, value_.isPublic)
        // cluster, collectionPoint and returnPoint may be null and are passed to their nullable
        // adapters as they are.
        writer.name("cluster")
        nullableStringAdapter.toJson(writer, value_.cluster)
        writer.name("collectionPoint")
        nullableApiSharedVehicleDataAdapter.toJson(writer, value_.collectionPoint)
        writer.name("returnPoint")
        nullableApiSharedVehicleDataAdapter.toJson(writer, value_.returnPoint)
        writer.name("modalityCode")
        stringAdapter.toJson(writer, value_.modalityCode)
        writer.endObject()
    }
}
