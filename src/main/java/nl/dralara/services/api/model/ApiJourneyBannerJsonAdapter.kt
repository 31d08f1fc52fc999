/*
 * Converts ApiJourneyBanner to and from a JSON object using Moshi. Property names are looked up by
 * their index in a fixed options table. The values are handled by three delegate adapters taken
 * from the supplied Moshi instance: one for required strings, one for nullable strings and one for
 * ApiColor. fromJson collects the fields into nullable locals, then builds the object only after
 * the closing brace, which is when missing required fields are reported. toJson writes all ten
 * properties in the same fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

import nl.dralara.services.moshi.ApiColor

public class ApiJourneyBannerJsonAdapter(moshi: Moshi) : JsonAdapter<ApiJourneyBanner>() {
    /**
     * Each name's position here is the index that selectName returns, so fromJson's branches 0 to
     * 9 depend on this order. Adding or reordering a name means changing the matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "urlText",
            "icon", "backgroundColorDark", "backgroundColorLight", "edgeColorDark",
            "edgeColorLight", "textColorDark", "textColorLight")

    /**
     * Shared by title, url and icon. A JSON null read through it comes back as null, and fromJson
     * turns that into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * Also reads String, but it is typed as nullable and used only for urlText, so a JSON null is
     * accepted there.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "urlText")

    /**
     * A single ApiColor adapter serves all six colour properties.
     */
    private val apiColorAdapter: JsonAdapter<ApiColor> = moshi.adapter(ApiColor::class.java,
            emptySet(), "backgroundColorDark")

    /**
     * The capacity 38 is the exact length of the result: 21 characters for the prefix, 16 for the
     * class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ApiJourneyBanner").append(')') }

    /**
     * Each local stays null until its name is seen, and a name that appears twice keeps its last
     * value. A required field set to JSON null fails at once with unexpectedNull. A required field
     * that is absent fails after the loop with missingProperty. urlText gives null whether it is
     * absent or null.
     */
    public override fun fromJson(reader: JsonReader): ApiJourneyBanner {
        var title: String? = null
        var url: String? = null
        var urlText: String? = null
        var icon: String? = null
        var backgroundColorDark: ApiColor? = null
        var backgroundColorLight: ApiColor? = null
        var edgeColorDark: ApiColor? = null
        var edgeColorLight: ApiColor? = null
        var textColorDark: ApiColor? = null
        var textColorLight: ApiColor? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next name against options and returns -1 for anything not in
            // the table.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                2 -> urlText = nullableStringAdapter.fromJson(reader)
                3 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
                        reader)
                4 -> backgroundColorDark = apiColorAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("backgroundColorDark", "backgroundColorDark", reader)
                5 -> backgroundColorLight = apiColorAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("backgroundColorLight", "backgroundColorLight", reader)
                6 -> edgeColorDark = apiColorAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("edgeColorDark", "edgeColorDark", reader)
                7 -> edgeColorLight = apiColorAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("edgeColorLight", "edgeColorLight", reader)
                8 -> textColorDark = apiColorAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("textColorDark", "textColorDark", reader)
                9 -> textColorLight = apiColorAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("textColorLight", "textColorLight", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the next selectName call
                    // would land on a value instead of a name.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before construction, so missing fields are found only
        // after the whole object has been read.
        reader.endObject()
        // For example, {"title":"A","url":"u"} reaches this point with icon still null, so the
        // call throws missingProperty for "icon" before any colour is checked.
        return ApiJourneyBanner(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            urlText = urlText,
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            backgroundColorDark = backgroundColorDark ?: throw
                    Util.missingProperty("backgroundColorDark", "backgroundColorDark", reader),
            backgroundColorLight = backgroundColorLight ?: throw
                    Util.missingProperty("backgroundColorLight", "backgroundColorLight", reader),
            edgeColorDark = edgeColorDark ?: throw Util.missingProperty("edgeColorDark",
                    "edgeColorDark", reader),
            edgeColorLight = edgeColorLight ?: throw Util.missingProperty("edgeColorLight",
                    "edgeColorLight", reader),
            textColorDark = textColorDark ?: throw Util.missingProperty("textColorDark",
                    "textColorDark", reader),
            textColorLight = textColorLight ?: throw Util.missingProperty("textColorLight",
                    "textColorLight", reader)
        )
    }

    /**
     * A null value is rejected here; the adapter must be wrapped with nullSafe() to allow null.
     * urlText is always passed to the writer even when it is null, and whether that pair appears
     * in the output depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: ApiJourneyBanner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("urlText")
        nullableStringAdapter.toJson(writer, value_.urlText)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("backgroundColorDark")
        apiColorAdapter.toJson(writer, value_.backgroundColorDark)
        writer.name("backgroundColorLight")
        apiColorAdapter.toJson(writer, value_.backgroundColorLight)
        writer.name("edgeColorDark")
        apiColorAdapter.toJson(writer, value_.edgeColorDark)
        writer.name("edgeColorLight")
        apiColorAdapter.toJson(writer, value_.edgeColorLight)
        writer.name("textColorDark")
        apiColorAdapter.toJson(writer, value_.textColorDark)
        writer.name("textColorLight")
        apiColorAdapter.toJson(writer, value_.textColorLight)
        writer.endObject()
    }
}
