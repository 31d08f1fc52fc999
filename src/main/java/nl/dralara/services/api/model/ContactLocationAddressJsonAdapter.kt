/*
 * Converts ContactLocationAddress objects to and from JSON objects with Moshi, using one adapter
 * per property type fetched once from the Moshi instance. Reading gathers known keys into locals
 * and rejects explicit nulls for non-null fields. A bitmask then records whether the two defaulted
 * parameters, type and latLong, were present. If both were present, the constructor is called
 * directly. Otherwise the Kotlin defaults constructor is looked up once by reflection, cached in
 * constructorRef and invoked with the mask. Writing emits all seven properties in a fixed order.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContactLocationAddressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContactLocationAddress>() {

    /**
     * The order of these names fixes the indexes matched in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "label",
        "displayLabel", "latLong", "address", "photo")

    private val apiLocationTypeAdapter: JsonAdapter<ApiLocationType> =
        moshi.adapter(ApiLocationType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableLatLngAdapter: JsonAdapter<LatLng?> =
        moshi.adapter(LatLng::class.java, emptySet(), "latLong")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "photo")

    /**
     * Caches the reflectively found defaults constructor; a race between threads only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ContactLocationAddress>? = null

    /**
     * The capacity 44 is the exact result length: 21 characters of prefix, 22 of the class name
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ContactLocationAddress").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ContactLocationAddress {
        var type: ApiLocationType? = null
        var id: String? = null
        var label: String? = null
        var displayLabel: String? = null
        var latLong: LatLng? = null
        var address: String? = null
        var photo: String? = null
        // Set bits mark parameters still needing their defaults; only bit 0 (type) and bit 4
        // (latLong) are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for type throws, while a missing type key leaves bit 0 set
                    // so the default ContactsAddress is used.
                    type = apiLocationTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                    "label", reader)
                3 -> displayLabel = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayLabel", "displayLabel", reader)
                4 -> {
                    // Reading latLong, even as null, clears bit 4 (0x10) so the value given
                    // replaces the default null.
                    latLong = nullableLatLngAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
                    "address", reader)
                // photo has no default and no mask bit, so a missing key is passed on as null
                // rather than raising missingProperty.
                6 -> photo = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // 0xffffffee is -1 with bits 0 and 4 cleared, so both type and latLong were read. For
        // example, JSON that omits latLong leaves mask0 at 0xfffffffe, and the reflective branch
        // then supplies latLong's default.
        if (mask0 == 0xffffffee.toInt()) {
            // All parameters with reflection defaults are present.
            return ContactLocationAddress(
                type = type as ApiLocationType,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                label = label ?: throw Util.missingProperty("label", "label", reader),
                displayLabel = displayLabel ?: throw Util.missingProperty("displayLabel",
                    "displayLabel", reader),
                latLong = latLong,
                address = address ?: throw Util.missingProperty("address", "address", reader),
                photo = photo
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<ContactLocationAddress> = this.constructorRef ?:
            ContactLocationAddress::class.java.getDeclaredConstructor(ApiLocationType::class.java,
                String::class.java, String::class.java, String::class.java, LatLng::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // With mask0 passed in, the defaults constructor ignores the given type or latLong
            // wherever its bit is still set. The final null fills the marker parameter.
            return localConstructor.newInstance(
                type,
                id ?: throw Util.missingProperty("id", "id", reader),
                label ?: throw Util.missingProperty("label", "label", reader),
                displayLabel ?: throw Util.missingProperty("displayLabel", "displayLabel", reader),
                latLong,
                address ?: throw Util.missingProperty("address", "address", reader),
                photo,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ContactLocationAddress?) {
        // Null values are refused; wrapping with nullSafe is needed to write a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys follow the options order. Null latLong and photo values are handed to their
        // adapters, and the writer's null setting decides whether they appear.
        writer.beginObject()
        writer.name("type")
        apiLocationTypeAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("displayLabel")
        stringAdapter.toJson(writer, value.displayLabel)
        writer.name("latLong")
        nullableLatLngAdapter.toJson(writer, value.latLong)
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("photo")
        nullableStringAdapter.toJson(writer, value.photo)
        writer.endObject()
    }
}
