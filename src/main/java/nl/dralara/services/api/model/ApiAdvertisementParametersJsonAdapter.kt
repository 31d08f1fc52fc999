/*
 * Converts ApiAdvertisementParameters to and from a JSON object with seven keys. fromJson reads
 * the keys in any order into nullable locals and rejects an explicit null for unitId or sizes. It
 * records in a bitmask which of the five optional keys appeared. It then builds the result either
 * with the primary constructor or with a reflected defaults constructor, which it caches in
 * constructorRef after the first lookup. toJson writes the seven names in a fixed order through
 * the same per-property adapters.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiAdvertisementParametersJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiAdvertisementParameters>() {

    @Volatile
    private var constructorRef: Constructor<ApiAdvertisementParameters>? = null

    /**
     * The order of this list fixes the index that selectName returns: unitId is 0 and
     * contentMappingUrl is 6. These indices must stay in step with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "unitId",
        "sizes",
        "extras",
        "horizontalAlignment",
        "verticalAlignment",
        "pubMatic",
        "contentMappingUrl",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "unitId")

    private val sizesAdapter: JsonAdapter<List<ApiAdvertisementSize>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiAdvertisementSize::class.java),
            emptySet(),
            "sizes",
        )

    /**
     * A JSON null here is kept as null, unlike unitId and sizes, which throw on null.
     */
    private val extrasAdapter: JsonAdapter<Map<String, List<String>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(List::class.java, String::class.java),
            ),
            emptySet(),
            "extras",
        )

    /**
     * The two alignment adapters and the two adapters below return null as is, without
     * substituting a default.
     */
    private val horizontalAlignmentAdapter: JsonAdapter<ApiAdvertisementHorizontalAlignment?> =
        moshi.adapter(ApiAdvertisementHorizontalAlignment::class.java, emptySet(), "horizontalAlignment")

    private val verticalAlignmentAdapter: JsonAdapter<ApiAdvertisementVerticalAlignment?> =
        moshi.adapter(ApiAdvertisementVerticalAlignment::class.java, emptySet(), "verticalAlignment")

    private val nullablePubMaticAdapter: JsonAdapter<PubMatic?> =
        moshi.adapter(PubMatic::class.java, emptySet(), "pubMatic")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "contentMappingUrl")

    /**
     * For a missing optional property, the Kotlin synthetic constructor uses the declared default
     * wherever its bit in the mask is still set. Bit 0x4 belongs to parameter 2 (extras), and so
     * on up to 0x40 for contentMappingUrl. Example: if only unitId, sizes and extras are present,
     * the mask is -1 with 0x4 cleared, which is -5. That is not -125, so the defaults constructor
     * runs and the other four optional properties get their defaults.
     */
    override fun fromJson(reader: JsonReader): ApiAdvertisementParameters {
        // Bits are cleared for each property that has a default value and was present.
        var mask = -1
        // Every property starts as null. unitId and sizes have no bit, so after the loop only a
        // null value shows that their key was missing.
        var unitId: String? = null
        var sizes: List<ApiAdvertisementSize>? = null
        var extras: Map<String, List<String>>? = null
        var horizontalAlignment: ApiAdvertisementHorizontalAlignment? = null
        var verticalAlignment: ApiAdvertisementVerticalAlignment? = null
        var pubMatic: PubMatic? = null
        var contentMappingUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once. An absent key is caught only after the
                // loop, by missingProperty.
                0 -> unitId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("unitId", "unitId", reader)
                1 -> sizes = sizesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sizes", "sizes", reader)
                2 -> {
                    // The bit is cleared even when the value read is null, so a present null
                    // replaces the default with null.
                    extras = extrasAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    horizontalAlignment = horizontalAlignmentAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    verticalAlignment = verticalAlignmentAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    pubMatic = nullablePubMaticAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    contentMappingUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                -1 -> {
                    // Names not in options come back as -1. These names are skipped together with
                    // their values, so extra keys do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All properties with defaults were present: call the constructor directly.
        if (mask == -125) {
            // -1 with 0x4, 0x8, 0x10, 0x20 and 0x40 cleared is -125, so this path runs only when
            // all five keys were present.
            return ApiAdvertisementParameters(
                unitId = unitId ?: throw Util.missingProperty("unitId", "unitId", reader),
                sizes = sizes ?: throw Util.missingProperty("sizes", "sizes", reader),
                extras = extras,
                horizontalAlignment = horizontalAlignment,
                verticalAlignment = verticalAlignment,
                pubMatic = pubMatic,
                contentMappingUrl = contentMappingUrl,
            )
        }

        // Otherwise use the synthetic defaults constructor so missing properties get their defaults.
        val localConstructor: Constructor<ApiAdvertisementParameters> = constructorRef
            ?: ApiAdvertisementParameters::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                Map::class.java,
                ApiAdvertisementHorizontalAlignment::class.java,
                ApiAdvertisementVerticalAlignment::class.java,
                PubMatic::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The arguments follow the constructor's declared parameter order, then the mask, then
        // null for the DefaultConstructorMarker slot. If only unitId and sizes were present, the
        // mask is still -1 and every optional property takes its default.
        return localConstructor.newInstance(
            unitId ?: throw Util.missingProperty("unitId", "unitId", reader),
            sizes ?: throw Util.missingProperty("sizes", "sizes", reader),
            extras,
            horizontalAlignment,
            verticalAlignment,
            pubMatic,
            contentMappingUrl,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiAdvertisementParameters?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("unitId"); stringAdapter.toJson(writer, value.unitId)
        writer.name("sizes"); sizesAdapter.toJson(writer, value.sizes)
        writer.name("extras"); extrasAdapter.toJson(writer, value.extras)
        writer.name("horizontalAlignment"); horizontalAlignmentAdapter.toJson(writer, value.horizontalAlignment)
        writer.name("verticalAlignment"); verticalAlignmentAdapter.toJson(writer, value.verticalAlignment)
        writer.name("pubMatic"); nullablePubMaticAdapter.toJson(writer, value.pubMatic)
        writer.name("contentMappingUrl"); nullableStringAdapter.toJson(writer, value.contentMappingUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiAdvertisementParameters)"
}
