/*
 * Converts TransitionJourneyLeg to and from JSON with Moshi. fromJson matches keys against a fixed
 * name table and hands each value to a typed adapter. It also tracks in a bit mask which
 * parameters with defaults were present. When all three were present it calls the constructor
 * directly; otherwise it calls Kotlin's synthetic defaults constructor through reflection and
 * caches that constructor. toJson writes the seven properties in declaration order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JsonAdapter for TransitionJourneyLeg, handling
 * serialization and deserialization as specified by the Moshi
 * JsonClass annotation.
 */
class TransitionJourneyLegJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransitionJourneyLeg>() {
    /**
     * The index of each name here is what selectName returns, so the branch numbers in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "id", "from", "to", "icon", "missedTransfer", "description"
    )

    private val abstractJourneyLegTypeAdapter: JsonAdapter<AbstractJourneyLegType> =
        moshi.adapter(AbstractJourneyLegType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableApiJourneyLegStopAdapter: JsonAdapter<ApiJourneyLegStop?> =
        moshi.adapter(ApiJourneyLegStop::class.java, emptySet(), "from")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "missedTransfer")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    @Volatile
    private var constructorRef: Constructor<TransitionJourneyLeg>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("TransitionJourneyLeg").append(')')
    }

    override fun fromJson(reader: JsonReader): TransitionJourneyLeg {
        var id1: String? = null
        var from0: ApiJourneyLegStop? = null
        var to0: ApiJourneyLegStop? = null
        var icon0: String? = null
        var missedTransfer0: Boolean? = null
        var description0: String? = null
        var type0: AbstractJourneyLegType? = null
        // Starts with every bit set. Clearing bit n records that constructor parameter n was given
        // in the JSON, where type is 0, from is 2 and to is 3.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for type is rejected here; it does not fall back to the default.
                    type0 = abstractJourneyLegTypeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    id1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                // we don't have `id` in the mask
                2 -> {
                    // An explicit null is accepted and still clears the bit, so it gives null,
                    // just as a missing key would through the default.
                    from0 = nullableApiJourneyLegStopAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    to0 = nullableApiJourneyLegStopAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    icon0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                        "icon", reader)
                }
                // we don't have `icon` in the mask
                5 -> {
                    missedTransfer0 = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("missedTransfer", "missedTransfer", reader)
                }
                // we don't have `missedTransfer` in the mask
                6 -> {
                    // description has no default, so a missing key and a JSON null both leave it
                    // null without an error.
                    description0 = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed so that the reader stays aligned on the next name.
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF2 is -1 with bits 0, 2 and 3 cleared. For example, JSON with type, id, icon and
        // missedTransfer but no from or to leaves mask0 at 0xFFFFFFFE, so the reflective path
        // runs. The cast of type0 holds here because bit 0 is cleared only after a non-null type
        // was read.
        if (mask0 == 0xFFFFFFF2.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TransitionJourneyLeg(
                type0 as AbstractJourneyLegType,
                id1 ?: throw Util.missingProperty("id", "id", reader),
                from0,
                to0,
                icon0 ?: throw Util.missingProperty("icon", "icon", reader),
                missedTransfer0 ?: throw Util.missingProperty("missedTransfer", "missedTransfer",
                    reader),
                description0
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TransitionJourneyLeg> =
                this.constructorRef ?: TransitionJourneyLeg::class.java.getDeclaredConstructor(
                    AbstractJourneyLegType::class.java, String::class.java,
                    ApiJourneyLegStop::class.java, ApiJourneyLegStop::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Bits still set in the mask tell the defaults constructor which parameters to replace
            // with their declared defaults, and the trailing null fills the marker parameter. A
            // missing id, icon or missedTransfer still throws.
            return localConstructor.newInstance(
                type0,
                id1 ?: throw Util.missingProperty("id", "id", reader),
                from0,
                to0,
                icon0 ?: throw Util.missingProperty("icon", "icon", reader),
                missedTransfer0 ?: throw Util.missingProperty("missedTransfer", "missedTransfer",
                    reader),
                description0,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TransitionJourneyLeg?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in constructor order with the same names the options table reads, so
        // the output parses back through fromJson.
        writer.beginObject()
        writer.name("type")
        abstractJourneyLegTypeAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("from")
        nullableApiJourneyLegStopAdapter.toJson(writer, value_.from)
        writer.name("to")
        nullableApiJourneyLegStopAdapter.toJson(writer, value_.to)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("missedTransfer")
        booleanAdapter.toJson(writer, value_.missedTransfer)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
