/*
 * Converts ApiNormalLocation to and from JSON with ten named keys. Reading collects each value
 * into a local and clears one bit of a mask for every defaulted constructor parameter that was
 * present. The fields id, icon, label and displayLabel have no default and must appear with
 * non-null values. When every defaulted field was present, the ordinary constructor is called;
 * otherwise a reflective constructor that accepts the mask fills in Kotlin defaults for the absent
 * ones. Writing always emits all ten keys in declaration order.
 */
package nl.dralara.services.api.model

import app.journey.LocationType
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
internal class ApiNormalLocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiNormalLocation>() {
    /**
     * Position in this list is the index selectName returns, and each index equals the parameter's
     * position in the constructor, which is also its bit in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "category", "place", "icon",
        "isSaved", "label", "displayLabel", "latLong", "locationType")

    private val apiLocationTypeAdapter: JsonAdapter<ApiLocationType> =
        moshi.adapter(ApiLocationType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "category")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "isSaved")

    private val nullableLatLngAdapter: JsonAdapter<LatLng?> = moshi.adapter(LatLng::class.java, emptySet(), "latLong")

    private val nullableLocationTypeAdapter: JsonAdapter<LocationType?> =
        moshi.adapter(LocationType::class.java, emptySet(), "locationType")

    /**
     * The reflective constructor is looked up on the first read that needs defaults and then
     * reused. Volatile makes a cached value visible to other threads, and two threads racing may
     * each perform the lookup once.
     */
    @Volatile
    private var constructorRef: Constructor<ApiNormalLocation>? = null

    /**
     * 39 = 21 + 17 + 1 characters of GeneratedJsonAdapter(ApiNormalLocation).
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("ApiNormalLocation").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiNormalLocation {
        var type: ApiLocationType? = null
        var id: String? = null
        var category: String? = null
        var place: String? = null
        var icon: String? = null
        // Starts false so the variable holds a value even when the key is absent, though the mask
        // decides whether the default is actually used.
        var isSaved: Boolean? = false
        var label: String? = null
        var displayLabel: String? = null
        var latLong: LatLng? = null
        var locationType: LocationType? = null
        // All 32 bits start set, meaning every defaulted parameter is absent. Bits 0, 2, 3, 5, 8
        // and 9 (type, category, place, isSaved, latLong, locationType) are cleared as their keys
        // are read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = apiLocationTypeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> {
                    // A JSON null is accepted for nullable fields and still clears the bit, so an
                    // explicit null replaces the default.
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    place = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                5 -> {
                    isSaved = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSaved", "isSaved",
                        reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                7 -> displayLabel = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("displayLabel", "displayLabel", reader)
                8 -> {
                    latLong = nullableLatLngAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    locationType = nullableLocationTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffcd2 is -1 with bits 0, 2, 3, 5, 8 and 9 cleared (1+4+8+32+256+512 = 813 = 0x32d).
        // Equality therefore means every defaulted key was present, and the cast and !! below
        // cannot see null.
        if (mask0 == 0xfffffcd2.toInt()) {
            return ApiNormalLocation(
                type = type as ApiLocationType,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                category = category,
                place = place,
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                isSaved = isSaved!!,
                label = label ?: throw Util.missingProperty("label", "label", reader),
                displayLabel = displayLabel ?: throw Util.missingProperty("displayLabel", "displayLabel", reader),
                latLong = latLong,
                locationType = locationType,
            )
        } else {
            // Example: JSON without isSaved leaves bit 5 set, so mask0 = 0xfffffcf2. This path
            // then runs and the constructor uses isSaved's default of false; the trailing null
            // fills the marker parameter that identifies this constructor.
            val localConstructorRef = this.constructorRef ?: ApiNormalLocation::class.java.getDeclaredConstructor(ApiLocationType::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, LatLng::class.java, LocationType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructorRef.newInstance(
                type,
                id ?: throw Util.missingProperty("id", "id", reader),
                category,
                place,
                icon ?: throw Util.missingProperty("icon", "icon", reader),
                isSaved,
                label ?: throw Util.missingProperty("label", "label", reader),
                displayLabel ?: throw Util.missingProperty("displayLabel", "displayLabel", reader),
                latLong,
                locationType,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiNormalLocation?) {
        // Nulls are rejected; callers needing to write a null location wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        apiLocationTypeAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value.category)
        writer.name("place")
        nullableStringAdapter.toJson(writer, value.place)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("isSaved")
        booleanAdapter.toJson(writer, value.isSaved)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("displayLabel")
        stringAdapter.toJson(writer, value.displayLabel)
        writer.name("latLong")
        nullableLatLngAdapter.toJson(writer, value.latLong)
        writer.name("locationType")
        nullableLocationTypeAdapter.toJson(writer, value.locationType)
        writer.endObject()
    }
}
