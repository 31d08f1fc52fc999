/*
 * Moshi adapter for ApiJourneyPlanItem. fromJson reads the object's keys into nullable locals
 * through adapters for each type. A bit mask tracks whether the defaulted type parameter was
 * present, and the item is then built either directly or through a cached synthetic defaults
 * constructor that fills in the default type. toJson writes all seven properties, type included,
 * in a fixed order with the same adapters.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiJourneyPlanItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiJourneyPlanItem>() {
    /**
     * selectName returns the index of the matched name, from 0 for type up to 6 for
     * containsWmoTransportation, and the when in fromJson relies on that order. It returns -1 when
     * no name matches.
     */
    private val options: Options =
        Options.of(
            "type",
            "id",
            "journey",
            "message",
            "containsSurchargeTransportation",
            "containsOnDemandTransportation",
            "containsWmoTransportation",
        )

    private val abstractPlanItemTypeAdapter: JsonAdapter<AbstractPlanItemType> =
        moshi.adapter(AbstractPlanItemType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val apiJourneyAdapter: JsonAdapter<ApiJourney> =
        moshi.adapter(ApiJourney::class.java, emptySet(), "journey")

    private val nullableApiMessageAdapter: JsonAdapter<ApiMessage?> =
        moshi.adapter(ApiMessage::class.java, emptySet(), "message")

    /**
     * One Boolean adapter reads and writes all three contains flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "containsSurchargeTransportation")

    @Volatile
    private var constructorRef: Constructor<ApiJourneyPlanItem>? = null

    override fun fromJson(reader: JsonReader): ApiJourneyPlanItem {
        var type: AbstractPlanItemType? = null
        var id: String? = null
        var journey: ApiJourney? = null
        var message: ApiMessage? = null
        var containsSurchargeTransportation: Boolean? = null
        var containsOnDemandTransportation: Boolean? = null
        var containsWmoTransportation: Boolean? = null
        // All bits start set and only bit 0, for type, is ever cleared. The mask therefore ends as
        // either -1 (no type key) or 0xfffffffe (type read).
        var _mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null type throws unexpectedNull rather than falling back to
                    // Journey; only an absent key gets the default.
                    type =
                        abstractPlanItemTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )
                    // 0xfffffffe is the inverse of bit 0, so this line marks type as supplied.
                    _mask0 = _mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                }
                2 -> {
                    journey =
                        apiJourneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "journey",
                            "journey",
                            reader,
                        )
                }
                3 -> {
                    // message has no mask bit, so an absent key and an explicit null both yield
                    // null.
                    message = nullableApiMessageAdapter.fromJson(reader)
                }
                4 -> {
                    // A JSON null for any of the three flags is rejected here. An absent flag is
                    // reported only after the object is closed, through missingProperty.
                    containsSurchargeTransportation =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "containsSurchargeTransportation",
                            "containsSurchargeTransportation",
                            reader,
                        )
                }
                5 -> {
                    containsOnDemandTransportation =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "containsOnDemandTransportation",
                            "containsOnDemandTransportation",
                            reader,
                        )
                }
                6 -> {
                    containsWmoTransportation =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "containsWmoTransportation",
                            "containsWmoTransportation",
                            reader,
                        )
                }
            }
        }
        reader.endObject()
        // This branch is taken only when type was read, and type is then non-null because a null
        // value would already have thrown, so the cast holds. An object lacking type leaves the
        // mask at -1 and goes to the reflective branch.
        if (_mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiJourneyPlanItem(
                id =
                    id ?: throw Util.missingProperty("id", "id", reader),
                journey =
                    journey ?: throw Util.missingProperty("journey", "journey", reader),
                message = message,
                containsSurchargeTransportation =
                    containsSurchargeTransportation ?: throw Util.missingProperty(
                        "containsSurchargeTransportation",
                        "containsSurchargeTransportation",
                        reader,
                    ),
                containsOnDemandTransportation =
                    containsOnDemandTransportation ?: throw Util.missingProperty(
                        "containsOnDemandTransportation",
                        "containsOnDemandTransportation",
                        reader,
                    ),
                containsWmoTransportation =
                    containsWmoTransportation ?: throw Util.missingProperty(
                        "containsWmoTransportation",
                        "containsWmoTransportation",
                        reader,
                    ),
                type = type as AbstractPlanItemType,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ApiJourneyPlanItem> =
                this.constructorRef
                    ?: ApiJourneyPlanItem::class.java.getDeclaredConstructor(
                        AbstractPlanItemType::class.java,
                        String::class.java,
                        ApiJourney::class.java,
                        ApiMessage::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // When type is absent it is passed as null, and its set bit 0 in _mask0 makes the
            // synthetic constructor use AbstractPlanItemType.Journey; the trailing null fills the
            // marker parameter. The three Boolean locals are unboxed to match the primitive
            // parameter types in the looked-up signature.
            return localConstructor.newInstance(
                type,
                id ?: throw Util.missingProperty("id", "id", reader),
                journey ?: throw Util.missingProperty("journey", "journey", reader),
                message,
                containsSurchargeTransportation ?: throw Util.missingProperty(
                    "containsSurchargeTransportation",
                    "containsSurchargeTransportation",
                    reader,
                ),
                containsOnDemandTransportation ?: throw Util.missingProperty(
                    "containsOnDemandTransportation",
                    "containsOnDemandTransportation",
                    reader,
                ),
                containsWmoTransportation ?: throw Util.missingProperty(
                    "containsWmoTransportation",
                    "containsWmoTransportation",
                    reader,
                ),
                _mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiJourneyPlanItem?,
    ) {
        // Null values are rejected; wrap the adapter with nullSafe to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // type is written too, so a round trip keeps a non-default type instead of reverting to
        // Journey.
        writer.beginObject()
        writer.name("type")
        abstractPlanItemTypeAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("journey")
        apiJourneyAdapter.toJson(writer, value_.journey)
        writer.name("message")
        nullableApiMessageAdapter.toJson(writer, value_.message)
        writer.name("containsSurchargeTransportation")
        booleanAdapter.toJson(writer, value_.containsSurchargeTransportation)
        writer.name("containsOnDemandTransportation")
        booleanAdapter.toJson(writer, value_.containsOnDemandTransportation)
        writer.name("containsWmoTransportation")
        booleanAdapter.toJson(writer, value_.containsWmoTransportation)
        writer.endObject()
    }

    /**
     * Capacity 40 equals the length of GeneratedJsonAdapter(ApiJourneyPlanItem).
     */
    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("ApiJourneyPlanItem").append(')')
        }
}
