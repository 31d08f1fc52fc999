/*
 * Converts WalkingJourneyLeg to and from JSON objects with Moshi. fromJson matches each key
 * against a fixed options table by index, keeps each value in a nullable local, and throws on
 * explicit nulls and on missing required keys. Only type may be absent: its absence stays recorded
 * in a bitmask, and that bitmask sends construction through Kotlin's default-argument constructor,
 * which is found by reflection and cached. toJson writes all eight properties in declaration order
 * through the same delegate adapters.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class WalkingJourneyLegJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalkingJourneyLeg>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "from", "to", "icon", "description", "modalityCode", "missedTransfer")
    private val abstractJourneyLegTypeAdapter: JsonAdapter<AbstractJourneyLegType> = moshi.adapter(AbstractJourneyLegType::class.java, emptySet(), "type")
    /**
     * One String adapter serves id, icon, description and modalityCode.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The same stop adapter reads and writes both from and to.
     */
    private val apiJourneyLegStopAdapter: JsonAdapter<ApiJourneyLegStop> = moshi.adapter(ApiJourneyLegStop::class.java, emptySet(), "from")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "missedTransfer")
    /**
     * Volatile so that a constructor cached by one thread is seen by others; concurrent first
     * calls may both look it up, which only repeats the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<WalkingJourneyLeg>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("WalkingJourneyLeg").append(')')
    }

    override fun fromJson(reader: JsonReader): WalkingJourneyLeg {
        reader.beginObject()
        // Bit 0 cleared when "type" is present; otherwise the default constructor fills it in.
        var mask0 = -1
        // Locals start null so the checks after the loop can tell an absent key from one that was
        // read.
        var type: AbstractJourneyLegType? = null
        var id: String? = null
        var from: ApiJourneyLegStop? = null
        var to: ApiJourneyLegStop? = null
        var icon: String? = null
        var description: String? = null
        var modalityCode: String? = null
        var missedTransfer: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for type throws instead of falling back to the
                    // default; only an absent key uses the default.
                    type = abstractJourneyLegTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // 0xfffffffe has every bit set except bit 0, so this turns -1 into -2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }
                2 -> {
                    from = apiJourneyLegStopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from", reader)
                }
                3 -> {
                    to = apiJourneyLegStopAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("to", "to", reader)
                }
                4 -> {
                    icon = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icon", "icon", reader)
                }
                5 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                }
                6 -> {
                    modalityCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("modalityCode", "modalityCode", reader)
                }
                // missedTransfer has no default, so even a false value must appear in the JSON.
                7 -> missedTransfer = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("missedTransfer", "missedTransfer", reader)
            }
        }
        reader.endObject()
        // With a single optional property the mask is only ever -1 or -2; -2 means type was read,
        // so the primary constructor is called directly.
        if (mask0 == 0xfffffffe.toInt()) {
            return WalkingJourneyLeg(
                type = type as AbstractJourneyLegType,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                from = from ?: throw Util.missingProperty("from", "from", reader),
                to = to ?: throw Util.missingProperty("to", "to", reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                modalityCode = modalityCode ?: throw Util.missingProperty("modalityCode", "modalityCode", reader),
                missedTransfer = missedTransfer ?: throw Util.missingProperty("missedTransfer", "missedTransfer", reader),
            )
        } else {
            // The lookup uses the eight property types plus an int mask and a marker parameter,
            // the shape of the synthetic constructor Kotlin generates to apply default arguments;
            // the result is cached in constructorRef.
            val localConstructor = this.constructorRef ?:
                WalkingJourneyLeg::class.java.getDeclaredConstructor(
                    AbstractJourneyLegType::class.java,
                    String::class.java,
                    ApiJourneyLegStop::class.java,
                    ApiJourneyLegStop::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // With mask -1 the null type passed here is replaced by AbstractJourneyLegType.Walking
            // inside the constructor; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                type,
                id ?: throw Util.missingProperty("id", "id", reader),
                from ?: throw Util.missingProperty("from", "from", reader),
                to ?: throw Util.missingProperty("to", "to", reader),
                icon ?: throw Util.missingProperty("icon", "icon", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                modalityCode ?: throw Util.missingProperty("modalityCode", "modalityCode", reader),
                missedTransfer ?: throw Util.missingProperty("missedTransfer", "missedTransfer", reader),
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WalkingJourneyLeg?) {
        // A null leg throws before beginObject, so nothing has been written to the writer yet.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The type is always written, even when it equals the default, so reading this output back
        // takes the direct constructor path.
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
        writer.name("modalityCode")
        stringAdapter.toJson(writer, value_.modalityCode)
        writer.name("missedTransfer")
        booleanAdapter.toJson(writer, value_.missedTransfer)
        writer.endObject()
    }
}
