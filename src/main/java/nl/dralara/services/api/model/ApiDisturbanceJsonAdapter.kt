/*
 * Converts ApiDisturbance to and from a JSON object through Moshi, using one nested adapter per
 * field type, each fetched once from the Moshi instance at construction. fromJson reads keys in
 * any order into nullable locals and records in a bit mask whether the defaulted type field
 * appeared. It then calls either the primary constructor or the synthetic defaults constructor,
 * which is found by reflection and cached in constructorRef. toJson writes the six fields back in
 * a fixed order with the same adapters, so its output can be read by fromJson.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiDisturbanceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiDisturbance>() {
    /**
     * Key order here fixes the indexes that selectName returns, from 0 for type to 5 for subjects,
     * and these match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id",
            "disturbanceType", "title", "description", "subjects")

    private val abstractDisturbanceTypeAdapter: JsonAdapter<AbstractDisturbanceType> =
            moshi.adapter(AbstractDisturbanceType::class.java, emptySet(), "type")

    /**
     * One String adapter serves id, title and description alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val apiDisturbanceTypeAdapter: JsonAdapter<ApiDisturbanceType> =
            moshi.adapter(ApiDisturbanceType::class.java, emptySet(), "disturbanceType")

    private val listOfApiDisturbanceSubjectAdapter:
            JsonAdapter<List<ApiDisturbanceSubject>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, ApiDisturbanceSubject::class.java), emptySet(),
            "subjects")

    /**
     * Cache for the reflective constructor, filled on first use; volatile so a write on one thread
     * is seen by others. Two threads that both see null each look it up and store the same
     * constructor, which is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<ApiDisturbance>? = null

    /**
     * Capacity 36 is the exact output length: 21 characters for the prefix, 14 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApiDisturbance").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiDisturbance {
        var type: AbstractDisturbanceType? = null
        var id: String? = null
        var disturbanceType: ApiDisturbanceType? = null
        var title: String? = null
        var description: String? = null
        var subjects: List<ApiDisturbanceSubject>? = null
        // Bit mask of parameters with defaults that were not present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any known key fails at once with unexpectedNull instead of
                    // reaching the missing-property checks. A repeated key overwrites the earlier
                    // value.
                    type = abstractDisturbanceTypeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("type", "type", reader)
                    // Clearing bit 0 (−1 becomes −2) records that type, the defaulted parameter,
                    // was present; since no other bit is ever cleared, assigning −2 outright gives
                    // the same result as masking.
                    mask0 = -2
                }

                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                }

                2 -> {
                    disturbanceType = apiDisturbanceTypeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("disturbanceType", "disturbanceType", reader)
                }

                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }

                4 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                            "description", reader)
                }

                5 -> {
                    subjects = listOfApiDisturbanceSubjectAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("subjects", "subjects", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: input without a type key leaves mask0 at −1, so the else branch runs with type
        // null and bit 0 set, and the defaults constructor supplies type's default. With type
        // present, mask0 is −2, and the cast below cannot fail because type was assigned a
        // non-null value.
        if (mask0 == -2) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiDisturbance(
                type = type as AbstractDisturbanceType,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                disturbanceType = disturbanceType ?: throw Util.missingProperty("disturbanceType",
                        "disturbanceType", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description ?: throw Util.missingProperty("description",
                        "description", reader),
                subjects = subjects ?: throw Util.missingProperty("subjects", "subjects", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ApiDisturbance> = this.constructorRef
                    ?: ApiDisturbance::class.java.getDeclaredConstructor(
                        AbstractDisturbanceType::class.java, String::class.java,
                        ApiDisturbanceType::class.java, String::class.java, String::class.java,
                        List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Arguments follow the parameter order of the lookup above, and the trailing null
            // fills the DEFAULT_CONSTRUCTOR_MARKER slot. Missing required fields still throw
            // missingProperty before the call.
            return localConstructor.newInstance(
                type,
                id ?: throw Util.missingProperty("id", "id", reader),
                disturbanceType ?: throw Util.missingProperty("disturbanceType",
                        "disturbanceType", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                description ?: throw Util.missingProperty("description",
                        "description", reader),
                subjects ?: throw Util.missingProperty("subjects", "subjects", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Fields are written in a fixed order whatever the input order was. A null value throws before
     * anything reaches writer, so the stream is left untouched.
     */
    override fun toJson(writer: JsonWriter, value_: ApiDisturbance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        abstractDisturbanceTypeAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("disturbanceType")
        apiDisturbanceTypeAdapter.toJson(writer, value_.disturbanceType)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("subjects")
        listOfApiDisturbanceSubjectAdapter.toJson(writer, value_.subjects)
        writer.endObject()
    }
}
