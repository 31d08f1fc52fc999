/*
 * Turns JSON objects into ApiHomeRoute values and back. fromJson reads each key, matches it
 * against the options table by index and decodes the value with a delegate adapter that Moshi
 * supplied once in the constructor. Each decoded value goes into its own local variable. If "type"
 * was seen, the plain constructor is called. Otherwise a reflective constructor that takes a bit
 * mask is used, so ApiHomeRoute supplies its own default type. toJson writes all seven properties
 * in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiHomeRouteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiHomeRoute>() {
    /**
     * Order matters: selectName returns a position in this list, and the when branches in fromJson
     * rely on 0 for "type" through 6 for "numberOfJourneys".
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "id",
            "showHighlightIndicator",
            "autoSwapLocations",
            "createdBy",
            "options",
            "numberOfJourneys",
        )

    private val abstractHomeRouteTypeAdapter: JsonAdapter<AbstractHomeRouteType> =
        moshi.adapter(AbstractHomeRouteType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by both Boolean properties, showHighlightIndicator and autoSwapLocations.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "showHighlightIndicator")

    private val apiCreatedByAdapter: JsonAdapter<ApiCreatedBy> =
        moshi.adapter(ApiCreatedBy::class.java, emptySet(), "createdBy")

    private val apiPlannerOptionsAdapter: JsonAdapter<ApiPlannerOptions> =
        moshi.adapter(ApiPlannerOptions::class.java, emptySet(), "options")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "numberOfJourneys")

    @Volatile
    private var constructorRef: Constructor<ApiHomeRoute>? = null

    /**
     * Reads one JSON object. A key that appears twice keeps its last value, and unknown keys are
     * skipped. An explicit JSON null for a known key throws at once, while a key that never
     * appears throws only after the object is closed.
     */
    override fun fromJson(reader: JsonReader): ApiHomeRoute {
        var type: AbstractHomeRouteType? = null
        var id: String? = null
        var showHighlightIndicator: Boolean? = null
        var autoSwapLocations: Boolean? = null
        var createdBy: ApiCreatedBy? = null
        var options: ApiPlannerOptions? = null
        var numberOfJourneys: Int? = null
        // -1 while "type" is absent, so the constructor's default type is used
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // this.options names the field, because the local var options declared above shadows
            // it.
            when (reader.selectName(this.options)) {
                0 -> {
                    type = abstractHomeRouteTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // Clearing bit 0 of -1 gives -2, which tells the constructor that the type
                    // argument was supplied.
                    mask = -2
                }
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> showHighlightIndicator = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showHighlightIndicator", "showHighlightIndicator", reader)
                3 -> autoSwapLocations = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoSwapLocations", "autoSwapLocations", reader)
                4 -> createdBy = apiCreatedByAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdBy", "createdBy", reader)
                // Errors for this key report the property as "options_" and the JSON name as
                // "options".
                5 -> options = apiPlannerOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "options", reader)
                6 -> numberOfJourneys = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfJourneys", "numberOfJourneys", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // mask becomes -2 only right after type gets a non-null value, so the cast below holds and
        // the plain constructor can be used.
        if (mask == -2) {
            return ApiHomeRoute(
                type = type as AbstractHomeRouteType,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                showHighlightIndicator = showHighlightIndicator ?: throw Util.missingProperty("showHighlightIndicator", "showHighlightIndicator", reader),
                autoSwapLocations = autoSwapLocations ?: throw Util.missingProperty("autoSwapLocations", "autoSwapLocations", reader),
                createdBy = createdBy ?: throw Util.missingProperty("createdBy", "createdBy", reader),
                options = options ?: throw Util.missingProperty("options_", "options", reader),
                numberOfJourneys = numberOfJourneys ?: throw Util.missingProperty("numberOfJourneys", "numberOfJourneys", reader),
            )
        }

        // The parameters are the seven property types plus an Int for the mask and the
        // default-constructor marker. getDeclaredConstructor throws if ApiHomeRoute declares no
        // such constructor, as when none of its parameters has a default.
        val localConstructor: Constructor<ApiHomeRoute> =
            this.constructorRef
                ?: ApiHomeRoute::class.java
                    .getDeclaredConstructor(
                        AbstractHomeRouteType::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        ApiCreatedBy::class.java,
                        ApiPlannerOptions::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // type may still be null here. With bit 0 of mask set, the constructor ignores it and uses
        // the default, while every other property is still required. The final null fills the
        // marker slot.
        return localConstructor.newInstance(
            type,
            id ?: throw Util.missingProperty("id", "id", reader),
            showHighlightIndicator ?: throw Util.missingProperty("showHighlightIndicator", "showHighlightIndicator", reader),
            autoSwapLocations ?: throw Util.missingProperty("autoSwapLocations", "autoSwapLocations", reader),
            createdBy ?: throw Util.missingProperty("createdBy", "createdBy", reader),
            options ?: throw Util.missingProperty("options_", "options", reader),
            numberOfJourneys ?: throw Util.missingProperty("numberOfJourneys", "numberOfJourneys", reader),
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiHomeRoute?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, in the same order as the options table, including type even
        // when it equals the default.
        writer.beginObject()
        writer.name("type")
        abstractHomeRouteTypeAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("showHighlightIndicator")
        booleanAdapter.toJson(writer, value_.showHighlightIndicator)
        writer.name("autoSwapLocations")
        booleanAdapter.toJson(writer, value_.autoSwapLocations)
        writer.name("createdBy")
        apiCreatedByAdapter.toJson(writer, value_.createdBy)
        writer.name("options")
        apiPlannerOptionsAdapter.toJson(writer, value_.options)
        writer.name("numberOfJourneys")
        intAdapter.toJson(writer, value_.numberOfJourneys)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length: 21 characters of prefix, 12 of "ApiHomeRoute" and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("ApiHomeRoute").append(')') }
}
