/*
 * Maps ApiHomeLocation to and from JSON with Moshi. fromJson reads keys in any order into nullable
 * locals. id, label and displayLabel accept null or absence, while showHighlightIndicator,
 * createdBy and icon throw on an explicit null during the loop and on absence when the object is
 * built. createdBy is delegated to whatever adapter Moshi returns for ApiCreatedBy. toJson emits
 * all six keys in declaration order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "ArrayInDataClass",
    "CascadeIf",
    "DEPRECATION",
    "DEPRECATION_ERROR",
    "EnumEntryName",
    "LocalVariableName",
    "RedundantExplicitType"
)
class ApiHomeLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiHomeLocation>() {
    /**
     * Each name's index is its when branch in fromJson: id 0, showHighlightIndicator 1, createdBy
     * 2, label 3, displayLabel 4, icon 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "showHighlightIndicator", "createdBy", "label",
            "displayLabel", "icon")

    /**
     * The trailing name only labels Moshi's error message if no adapter can be found, so this one
     * adapter serves id, label and displayLabel.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(),
            "showHighlightIndicator")

    private val apiCreatedByAdapter: JsonAdapter<ApiCreatedBy> =
            moshi.adapter<ApiCreatedBy>(ApiCreatedBy::class.java, emptySet(), "createdBy")

    /**
     * Used only for icon, the one required string; a null from it is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "icon")

    /**
     * Capacity 37 = 21 for GeneratedJsonAdapter( + 15 for ApiHomeLocation + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ApiHomeLocation").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiHomeLocation {
        var id: String? = null
        var showHighlightIndicator: Boolean? = null
        var createdBy: ApiCreatedBy? = null
        var label: String? = null
        var displayLabel: String? = null
        var icon: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    showHighlightIndicator = booleanAdapter.fromJson(reader)
                    if (showHighlightIndicator == null) {
                        throw Util.unexpectedNull("showHighlightIndicator",
                            "showHighlightIndicator", reader)
                    }
                }
                2 -> {
                    createdBy = apiCreatedByAdapter.fromJson(reader)
                    if (createdBy == null) {
                        throw Util.unexpectedNull("createdBy", "createdBy", reader)
                    }
                }
                3 -> {
                    label = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    displayLabel = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    icon = stringAdapter.fromJson(reader)
                    if (icon == null) {
                        throw Util.unexpectedNull("icon", "icon", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also skips nested objects or arrays, so an unknown key with a
                    // structured value is dropped whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"showHighlightIndicator":true,"icon":"x"} fails here on createdBy, while the
        // absent nullable fields just stay null.
        return ApiHomeLocation(
            id = id,
            showHighlightIndicator = showHighlightIndicator
                ?: throw Util.missingProperty("showHighlightIndicator", "showHighlightIndicator", reader),
            createdBy = createdBy ?: throw Util.missingProperty("createdBy", "createdBy", reader),
            label = label,
            displayLabel = displayLabel,
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader)
        )
    }

    /**
     * Nullable fields go through the nullable adapter, so with a writer whose serializeNulls is
     * off, a null label omits its key.
     */
    override fun toJson(writer: JsonWriter, value_: ApiHomeLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("showHighlightIndicator")
        booleanAdapter.toJson(writer, value_.showHighlightIndicator)
        writer.name("createdBy")
        apiCreatedByAdapter.toJson(writer, value_.createdBy)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("displayLabel")
        nullableStringAdapter.toJson(writer, value_.displayLabel)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
