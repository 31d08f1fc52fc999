/*
 * Parses and writes ApiAdvertisementDisturbanceItem. fromJson collects type, id and
 * advertisementParameters into locals and tracks in mask0 whether type, the only defaulted field,
 * appeared. If type was read, the primary constructor is used. Otherwise the default-arguments
 * constructor is looked up by reflection, kept in constructorRef for later calls, and invoked with
 * the mask so that the default is applied. id and advertisementParameters are required in both
 * branches, and toJson writes all three names in fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiAdvertisementDisturbanceItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiAdvertisementDisturbanceItem>() {
    /**
     * selectName returns the position in this list, so type, id and advertisementParameters
     * correspond to branches 0, 1 and 2 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "advertisementParameters")

    private val abstractDisturbanceTypeAdapter: JsonAdapter<AbstractDisturbanceType> =
        moshi.adapter(
            AbstractDisturbanceType::class.java,
            emptySet(),
            "type",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val apiAdvertisementParametersAdapter: JsonAdapter<ApiAdvertisementParameters> =
        moshi.adapter(
            ApiAdvertisementParameters::class.java,
            emptySet(),
            "advertisementParameters",
        )

    /**
     * Volatile so that a constructor cached by one thread is seen by others; racing first calls
     * only repeat the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiAdvertisementDisturbanceItem>? = null

    override fun toString(): String = buildString(53) { append("GeneratedJsonAdapter(").append("ApiAdvertisementDisturbanceItem").append(')') }

    override fun fromJson(reader: JsonReader): ApiAdvertisementDisturbanceItem {
        var type: AbstractDisturbanceType? = null
        var id: String? = null
        var advertisementParameters: ApiAdvertisementParameters? = null
        // Starts at -1 with every bit set, meaning every defaulted parameter takes its default
        // unless it is read from JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    type =
                        this.abstractDisturbanceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )
                    // Clearing bit 0 marks type as supplied, changing mask0 from -1 to -2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // An explicit null id fails here, while an absent id is caught only at
                // construction by missingProperty.
                1 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> advertisementParameters = this.apiAdvertisementParametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "advertisementParameters",
                    "advertisementParameters",
                    reader,
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only a supplied type leaves mask0 at -2; for example,
        // {"id":"a","advertisementParameters":{...}} keeps -1 and goes to the reflective branch.
        if (mask0 == 0xfffffffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ApiAdvertisementDisturbanceItem(
                type = type as AbstractDisturbanceType,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                advertisementParameters =
                    advertisementParameters ?: throw Util.missingProperty(
                        "advertisementParameters",
                        "advertisementParameters",
                        reader,
                    ),
            )
        } else {
            // The argument types must follow the data class's field order, followed by an int mask
            // and the marker type, or getDeclaredConstructor will not find the constructor.
            val localConstructor: Constructor<ApiAdvertisementDisturbanceItem> =
                this.constructorRef ?: ApiAdvertisementDisturbanceItem::class.java.getDeclaredConstructor(
                    AbstractDisturbanceType::class.java,
                    String::class.java,
                    ApiAdvertisementParameters::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // type is null on this path, and because bit 0 of the mask is set the constructor
            // replaces it with AbstractDisturbanceType.Advertisement; the final null fills the
            // marker argument.
            return localConstructor.newInstance(
                type,
                id ?: throw Util.missingProperty("id", "id", reader),
                advertisementParameters ?: throw Util.missingProperty(
                    "advertisementParameters",
                    "advertisementParameters",
                    reader,
                ),
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiAdvertisementDisturbanceItem?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        // type is always written out, even when it holds the default.
        this.abstractDisturbanceTypeAdapter.toJson(writer, value.type)
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("advertisementParameters")
        this.apiAdvertisementParametersAdapter.toJson(writer, value.advertisementParameters)
        writer.endObject()
    }
}
