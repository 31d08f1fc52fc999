/*
 * Converts ApiCurrentLocation to and from a JSON object with the keys type, icon, label,
 * displayLabel and latLong, handing each value to an adapter obtained from Moshi at construction.
 * fromJson reads the keys in any order into locals and records in a bit mask which of type,
 * displayLabel and latLong were read. When all three were read it calls the constructor directly.
 * Otherwise it calls the Kotlin default-argument constructor, which is found by reflection and
 * cached in constructorRef. toJson writes all five keys in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import com.google.android.gms.maps.model.LatLng

import java.lang.reflect.Constructor

class ApiCurrentLocationJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCurrentLocation>() {
    /**
     * selectName returns the position in this list, so the when branches in fromJson (0 for type
     * through 4 for latLong) depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "icon", "label", "displayLabel",
        "latLong"
    )

    private val apiLocationTypeAdapter: JsonAdapter<ApiLocationType> = moshi.adapter<ApiLocationType>(
        ApiLocationType::class.java, emptySet(), "type"
    )

    /**
     * Shared by icon, label and displayLabel; because its type is non-nullable, each use in
     * fromJson is followed by an explicit null check.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "icon")

    /**
     * latLong is the only field whose JSON null is stored; the other four keys reject null.
     */
    private val nullableLatLngAdapter: JsonAdapter<LatLng?> =
        moshi.adapter<LatLng?>(LatLng::class.java, emptySet(), "latLong")

    @Volatile
    private var constructorRef: Constructor<ApiCurrentLocation>? = null

    /**
     * Capacity 40 is the exact length: 21 characters of prefix, 18 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ApiCurrentLocation").append(')')
    }


    override fun fromJson(reader: JsonReader): ApiCurrentLocation? {
        var type: ApiLocationType? = null
        var icon: String? = null
        var label: String? = null
        var displayLabel: String? = null
        var latLong: LatLng? = null
        // Starts with every bit set; reading a key clears its bit (type bit 0, displayLabel bit 3,
        // latLong bit 4), and bits still set ask the synthetic constructor to use that parameter's
        // default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = apiLocationTypeAdapter.fromJson(reader)
                    // A present key holding null fails here with the reader path, while an absent
                    // key falls back to the default.
                    if (type == null) {
                        throw Util.unexpectedNull(
                            "type", "type", reader
                        )
                    }
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader)
                    if (icon == null) {
                        throw Util.unexpectedNull("icon", "icon", reader)
                    }
                }
                2 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }
                }
                3 -> {
                    displayLabel = stringAdapter.fromJson(reader)
                    if (displayLabel == null) {
                        throw Util.unexpectedNull(
                            "displayLabel", "displayLabel",
                            reader
                        )
                    }
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    latLong = nullableLatLngAdapter.fromJson(reader)
                    // An explicit null still clears the bit, so null is passed instead of the
                    // default.
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe6 is -1 with bits 0, 3 and 4 (0x19) cleared, so this branch runs only when
        // type, displayLabel and latLong were all read.
        if (mask == 0xffffffe6.toInt()) {
            // All parameters with defaults are provided at once.
            if (icon == null) {
                throw Util.missingProperty("icon", "icon", reader)
            }
            if (label == null) {
                throw Util.missingProperty("label", "label", reader)
            }
            return ApiCurrentLocation(
                type as ApiLocationType,
                icon,
                label,
                displayLabel as String,
                latLong
            )
        }
        val localConstructor: Constructor<ApiCurrentLocation>? =
            this.constructorRef
        // Example: a body with only icon and label leaves mask at -1, so this constructor receives
        // null for type, displayLabel and latLong and uses their defaults.
        val constructorRef = localConstructor
            ?: ApiCurrentLocation::class.java.getDeclaredConstructor(
                ApiLocationType::class.java, String::class.java, String::class.java,
                String::class.java, LatLng::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        // icon and label have no mask bit, so a missing key for either is caught only by these
        // checks, on both paths.
        if (icon == null) {
            throw Util.missingProperty("icon", "icon", reader)
        }
        if (label == null) {
            throw Util.missingProperty("label", "label", reader)
        }
        // The trailing null fills the marker parameter that identifies the synthetic constructor.
        val result = constructorRef.newInstance(
            type,
            icon,
            label,
            displayLabel,
            latLong,
            mask,
            null
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ApiCurrentLocation?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("type")
        apiLocationTypeAdapter.toJson(writer, value_.type)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("displayLabel")
        stringAdapter.toJson(writer, value_.displayLabel)
        writer.name("latLong")
        nullableLatLngAdapter.toJson(writer, value_.latLong)
        writer.endObject()
    }
}
