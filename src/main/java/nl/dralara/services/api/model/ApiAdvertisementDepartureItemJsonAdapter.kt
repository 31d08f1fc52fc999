/*
 * Parses and writes ApiAdvertisementDepartureItem. departureType has a default, so fromJson uses
 * mask0 to record whether it appeared: bit 0 is cleared when it is read. If it was present, the
 * primary constructor is called directly. If it was absent, the Kotlin default-arguments
 * constructor, which also takes the mask and a marker, is found by reflection, cached in
 * constructorRef and invoked so that the default is applied. advertisementParameters is required
 * on both paths.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiAdvertisementDepartureItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiAdvertisementDepartureItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "departureType",
        "advertisementParameters",
    )

    private val abstractDepartureTypeAdapter: JsonAdapter<AbstractDepartureType> =
        moshi.adapter(
            AbstractDepartureType::class.java,
            emptySet(),
            "departureType",
        )

    private val apiAdvertisementParametersAdapter: JsonAdapter<ApiAdvertisementParameters> =
        moshi.adapter(
            ApiAdvertisementParameters::class.java,
            emptySet(),
            "advertisementParameters",
        )

    /**
     * Volatile so that a constructor looked up on one thread is visible to others; two concurrent
     * first calls may each look it up, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<ApiAdvertisementDepartureItem>? = null

    override fun toString(): String = buildString(51) { append("GeneratedJsonAdapter(").append("ApiAdvertisementDepartureItem").append(')') }

    override fun fromJson(reader: JsonReader): ApiAdvertisementDepartureItem {
        var departureType: AbstractDepartureType? = null
        var advertisementParameters: ApiAdvertisementParameters? = null
        // All bits start set, so every defaulted parameter is marked to take its default until the
        // JSON supplies it.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    departureType =
                        this.abstractDepartureTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "departureType",
                                "departureType",
                                reader,
                            )
                    // Clearing bit 0 records that departureType was supplied, which turns mask0
                    // from -1 into -2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> advertisementParameters = this.apiAdvertisementParametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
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
        // -2 means the only defaulted parameter was supplied, so the plain constructor is enough;
        // for {"advertisementParameters":{...}} mask0 stays -1 and the reflective path is taken.
        if (mask0 == 0xfffffffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ApiAdvertisementDepartureItem(
                departureType = departureType as AbstractDepartureType,
                advertisementParameters =
                    advertisementParameters ?: throw Util.missingProperty(
                        "advertisementParameters",
                        "advertisementParameters",
                        reader,
                    ),
            )
        } else {
            // The parameter types must match the default-arguments constructor exactly: the
            // declared parameters, then an int mask, then the marker type. Any change to the data
            // class's fields must be mirrored here.
            val localConstructor: Constructor<ApiAdvertisementDepartureItem> =
                this.constructorRef ?: ApiAdvertisementDepartureItem::class.java.getDeclaredConstructor(
                    AbstractDepartureType::class.java,
                    ApiAdvertisementParameters::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // departureType is null here, but with bit 0 set the constructor ignores it and
            // substitutes AbstractDepartureType.Advertisement; the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                departureType,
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
        value: ApiAdvertisementDepartureItem?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("departureType")
        // departureType is always written, even when it equals its default.
        this.abstractDepartureTypeAdapter.toJson(writer, value.departureType)
        writer.name("advertisementParameters")
        this.apiAdvertisementParametersAdapter.toJson(writer, value.advertisementParameters)
        writer.endObject()
    }
}
