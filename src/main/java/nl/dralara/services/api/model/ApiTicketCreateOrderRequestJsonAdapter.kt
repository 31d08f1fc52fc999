/*
 * Maps ApiTicketCreateOrderRequest to and from a JSON object. It hands the preferences and journey
 * values to their own Moshi adapters, which are looked up once at construction. Both fields are
 * required. fromJson throws on an explicit null as soon as it is read, and on an absent key once
 * the object ends. toJson writes preferences before journey.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiTicketCreateOrderRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiTicketCreateOrderRequest>() {
    /**
     * preferences is index 0 and journey is index 1 in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("preferences", "journey")

    private val apiTicketInfoPreferencesAdapter: JsonAdapter<ApiTicketInfoPreferences> =
        moshi.adapter(ApiTicketInfoPreferences::class.java, emptySet(), "preferences")

    private val apiJourneyAdapter: JsonAdapter<ApiJourney> =
        moshi.adapter(ApiJourney::class.java, emptySet(), "journey")

    /**
     * 49 = 21 for GeneratedJsonAdapter( + 27 for ApiTicketCreateOrderRequest + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ApiTicketCreateOrderRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiTicketCreateOrderRequest {
        var preferences: ApiTicketInfoPreferences? = null
        var journey: ApiJourney? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> preferences = apiTicketInfoPreferencesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "preferences", "preferences", reader)
                1 -> journey = apiJourneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "journey", "journey", reader)
                -1 -> {
                    // Unknown names and their values are skipped without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here with either variable null means that key was absent from the object, so a
        // missing-property error is thrown.
        return ApiTicketCreateOrderRequest(
            preferences = preferences ?: throw Util.missingProperty("preferences", "preferences", reader),
            journey = journey ?: throw Util.missingProperty("journey", "journey", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiTicketCreateOrderRequest?) {
        // A null argument throws; wrapping this adapter with nullSafe() lets null be written
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("preferences")
        apiTicketInfoPreferencesAdapter.toJson(writer, value_.preferences)
        writer.name("journey")
        apiJourneyAdapter.toJson(writer, value_.journey)
        writer.endObject()
    }
}
