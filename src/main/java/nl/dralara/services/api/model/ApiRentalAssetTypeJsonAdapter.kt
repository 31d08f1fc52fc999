/*
 * Converts ApiRentalAssetType to and from a JSON object. The constructor fetches one delegate
 * adapter per distinct field type from the Moshi instance, and fields of the same type share it.
 * fromJson matches each name against a fixed options table and decodes the value into a nullable
 * local. After the object closes it builds the instance and throws if a required field is absent
 * or null. toJson writes all twelve fields in the same fixed order and rejects a null value.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [ApiRentalAssetType].
 *
 * @param moshi - the [Moshi] instance that will be used to construct adapters for serializing and deserializing any
 * parameterized types.
 */
class ApiRentalAssetTypeJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRentalAssetType>() {
    /**
     * selectName returns a name's position in this list, so the when branches in fromJson depend
     * on this exact order: 0 is modality and 11 is isBookable. Reordering or inserting a name here
     * without renumbering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "modality",
        "upToDate",
        "totalAssets",
        "availableAssets",
        "bookingInfo",
        "individualAssets",
        "imageUrl",
        "shared",
        "sharedConditions",
        "assetConditions",
        "assetConditionsUrl",
        "isBookable",
    )

    private val apiRentalModalityTypeAdapter: JsonAdapter<ApiRentalModalityType> =
        moshi.adapter(ApiRentalModalityType::class.java, emptySet(), "modality")
    /**
     * upToDate, shared and isBookable all use this one Boolean adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "upToDate")
    /**
     * totalAssets and availableAssets both use this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "totalAssets")
    private val apiRentalBookingInfoAdapter: JsonAdapter<ApiRentalBookingInfo> =
        moshi.adapter(ApiRentalBookingInfo::class.java, emptySet(), "bookingInfo")
    /**
     * Built as the parameterized type List<ApiRentalAsset>, so Moshi decodes each array element
     * with the ApiRentalAsset adapter instead of treating the elements as untyped values.
     */
    private val listOfApiRentalAssetAdapter: JsonAdapter<List<ApiRentalAsset>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiRentalAsset::class.java
            ), emptySet(), "individualAssets"
        )
    /**
     * imageUrl, sharedConditions, assetConditions and assetConditionsUrl all use this adapter, and
     * a null it returns is stored as is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ApiRentalAssetType").append(')')
    }

    /**
     * Each local starts as null, meaning the field has not been seen. If a name appears twice, the
     * later value overwrites the earlier one. After the loop, a null in a required local means the
     * field was missing.
     */
    override fun fromJson(reader: JsonReader): ApiRentalAssetType {
        var modality: ApiRentalModalityType? = null
        var upToDate: Boolean? = null
        var totalAssets: Int? = null
        var availableAssets: Int? = null
        var bookingInfo: ApiRentalBookingInfo? = null
        var individualAssets: List<ApiRentalAsset>? = null
        var imageUrl: String? = null
        var shared: Boolean? = null
        var sharedConditions: String? = null
        var assetConditions: String? = null
        var assetConditionsUrl: String? = null
        var isBookable: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A name that is not in options gives -1 and falls to the skipping branch.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once with unexpectedNull.
                // This is a different error from the missingProperty that is raised after the loop
                // when the field never appeared.
                0 -> modality = apiRentalModalityTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("modality", "modality", reader)

                1 -> upToDate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "upToDate", "upToDate", reader
                )

                2 -> totalAssets = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "totalAssets", "totalAssets", reader
                )

                3 -> availableAssets = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "availableAssets", "availableAssets", reader
                )

                4 -> bookingInfo = apiRentalBookingInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bookingInfo", "bookingInfo", reader)

                5 -> individualAssets = listOfApiRentalAssetAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("individualAssets", "individualAssets", reader)

                // For optional fields, both a JSON null and a missing key leave the value null
                // without any error.
                6 -> imageUrl = nullableStringAdapter.fromJson(reader)
                7 -> shared = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "shared", "shared", reader
                )

                8 -> sharedConditions = nullableStringAdapter.fromJson(reader)
                9 -> assetConditions = nullableStringAdapter.fromJson(reader)
                10 -> assetConditionsUrl = nullableStringAdapter.fromJson(reader)
                11 -> isBookable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isBookable", "isBookable", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value is discarded too, including any nested object or array, so
                    // that the reader lands on the next name.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before building the instance, which leaves the reader just
        // past this object for its caller, such as a list adapter that is reading the next
        // element.
        reader.endObject()
        // Required fields are checked in argument order, so the first missing one is reported. For
        // example, input holding only modality fails on upToDate.
        return ApiRentalAssetType(
            modality = modality ?: throw Util.missingProperty("modality", "modality", reader),
            upToDate = upToDate ?: throw Util.missingProperty("upToDate", "upToDate", reader),
            totalAssets = totalAssets ?: throw Util.missingProperty(
                "totalAssets", "totalAssets", reader
            ),
            availableAssets = availableAssets ?: throw Util.missingProperty(
                "availableAssets", "availableAssets", reader
            ),
            bookingInfo = bookingInfo ?: throw Util.missingProperty(
                "bookingInfo", "bookingInfo", reader
            ),
            individualAssets = individualAssets ?: throw Util.missingProperty(
                "individualAssets", "individualAssets", reader
            ),
            imageUrl = imageUrl,
            shared = shared ?: throw Util.missingProperty("shared", "shared", reader),
            sharedConditions = sharedConditions,
            assetConditions = assetConditions,
            assetConditionsUrl = assetConditionsUrl,
            isBookable = isBookable ?: throw Util.missingProperty("isBookable", "isBookable",
                reader),
        )
    }

    /**
     * A null value throws instead of writing JSON null, so callers that need to write nullable
     * values must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ApiRentalAssetType?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Names are written in the same order as options, and the optional strings are passed on
        // even when they are null, so every field goes through its delegate adapter.
        writer.beginObject()
        writer.name("modality")
        apiRentalModalityTypeAdapter.toJson(writer, value_.modality)
        writer.name("upToDate")
        booleanAdapter.toJson(writer, value_.upToDate)
        writer.name("totalAssets")
        intAdapter.toJson(writer, value_.totalAssets)
        writer.name("availableAssets")
        intAdapter.toJson(writer, value_.availableAssets)
        writer.name("bookingInfo")
        apiRentalBookingInfoAdapter.toJson(writer, value_.bookingInfo)
        writer.name("individualAssets")
        listOfApiRentalAssetAdapter.toJson(writer, value_.individualAssets)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("shared")
        booleanAdapter.toJson(writer, value_.shared)
        writer.name("sharedConditions")
        nullableStringAdapter.toJson(writer, value_.sharedConditions)
        writer.name("assetConditions")
        nullableStringAdapter.toJson(writer, value_.assetConditions)
        writer.name("assetConditionsUrl")
        nullableStringAdapter.toJson(writer, value_.assetConditionsUrl)
        writer.name("isBookable")
        booleanAdapter.toJson(writer, value_.isBookable)
        writer.endObject()
    }
}
