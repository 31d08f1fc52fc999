/*
 * Converts VehicleJourneyLeg objects to and from JSON objects through Moshi, using one child
 * adapter per property type that is looked up once in the constructor and reused across calls.
 * Reading walks the object's members by name and stores each decoded value in a local. After the
 * closing brace it either calls the primary constructor or, when any of the three defaulted
 * parameters (type, advertisementParameters, occupancy) was absent, calls the synthetic defaults
 * constructor by reflection with a bit mask. That constructor is cached in a volatile field after
 * the first lookup. Writing emits all twenty properties in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class VehicleJourneyLegJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VehicleJourneyLeg>() {
    /**
     * The index order here is the contract for the when branches in fromJson: selectName returns
     * the position of a matched name, so inserting or reordering a name shifts every branch after
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "modality",
            "modalityCode", "from", "to", "icon", "intermediateStops", "operatorName", "description",
            "serviceColor", "advertisementParameters", "messages", "ticketable", "occupancy",
            "withSurchargeTransportation", "onDemandTransportation", "wmoTransportation",
            "operatorCode", "legStatus")

    private val abstractJourneyLegTypeAdapter: JsonAdapter<AbstractJourneyLegType> =
            moshi.adapter(AbstractJourneyLegType::class.java, emptySet(), "type")

    /**
     * The trailing string only labels the property in Moshi's lookup diagnostics, so this adapter,
     * created under "id", also decodes modality, modalityCode, icon, operatorName and
     * operatorCode.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val apiJourneyLegStopAdapter: JsonAdapter<ApiJourneyLegStop> =
            moshi.adapter(ApiJourneyLegStop::class.java, emptySet(), "from")

    private val listOfApiJourneyLegStopAdapter: JsonAdapter<List<ApiJourneyLegStop>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiJourneyLegStop::class.java),
            emptySet(), "intermediateStops")

    private val apiVehicleLegAdapter: JsonAdapter<ApiVehicleLeg> =
            moshi.adapter(ApiVehicleLeg::class.java, emptySet(), "description")

    /**
     * Adapters typed with a nullable target let JSON null through as null, so fromJson assigns
     * their result without an unexpectedNull check; the non-null adapters above are paired with a
     * throw instead.
     */
    private val nullableApiServiceColorAdapter: JsonAdapter<ApiServiceColor?> =
            moshi.adapter(ApiServiceColor::class.java, emptySet(), "serviceColor")

    private val nullableApiAdvertisementParametersAdapter:
            JsonAdapter<ApiAdvertisementParameters?> =
            moshi.adapter(ApiAdvertisementParameters::class.java, emptySet(),
            "advertisementParameters")

    private val nullableListOfApiMessageAdapter: JsonAdapter<List<ApiMessage>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiMessage::class.java),
            emptySet(), "messages")

    private val nullableApiTicketableAdapter: JsonAdapter<ApiTicketable?> =
            moshi.adapter(ApiTicketable::class.java, emptySet(), "ticketable")

    private val apiOccupancyAdapter: JsonAdapter<ApiOccupancy> =
            moshi.adapter(ApiOccupancy::class.java, emptySet(), "occupancy")

    /**
     * One Boolean adapter serves all three transport flags, and each flag rejects JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "withSurchargeTransportation")

    private val apiLegStatusAdapter: JsonAdapter<ApiLegStatus> =
            moshi.adapter(ApiLegStatus::class.java, emptySet(), "legStatus")

    /**
     * Cache of the synthetic defaults constructor, filled on the first fromJson call that needs
     * it. Volatile makes a reference stored by one thread visible to others, and concurrent first
     * calls each look up the same constructor, so either stored value serves.
     */
    @Volatile
    private var constructorRef: Constructor<VehicleJourneyLeg>? = null

    /**
     * Capacity 39 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 17
     * for "VehicleJourneyLeg" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("VehicleJourneyLeg").append(')')
    }

    /**
     * Expects the reader to be positioned at a JSON object. Members may arrive in any order, and a
     * repeated name overwrites the earlier value. Presence is checked only after the object
     * closes, so a missing required member fails with missingProperty, while an explicit null on a
     * non-null member fails immediately with unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): VehicleJourneyLeg {
        var type: AbstractJourneyLegType? = null
        var id: String? = null
        var modality: String? = null
        var modalityCode: String? = null
        var from: ApiJourneyLegStop? = null
        var to: ApiJourneyLegStop? = null
        var icon: String? = null
        var intermediateStops: List<ApiJourneyLegStop>? = null
        var operatorName: String? = null
        var description: ApiVehicleLeg? = null
        var serviceColor: ApiServiceColor? = null
        var advertisementParameters: ApiAdvertisementParameters? = null
        var messages: List<ApiMessage>? = null
        var ticketable: ApiTicketable? = null
        var occupancy: ApiOccupancy? = null
        var withSurchargeTransportation: Boolean? = null
        var onDemandTransportation: Boolean? = null
        var wmoTransportation: Boolean? = null
        var operatorCode: String? = null
        var legStatus: ApiLegStatus? = null
        // Starts with every bit set. Bits 0, 11 and 14 stand for the constructor parameters type,
        // advertisementParameters and occupancy, which carry defaults, and each bit is cleared
        // when its member is read. A bit still set tells the synthetic constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value of an unknown member are consumed so the reader
                    // stays aligned on the next member; unknown members are not an error.
                    reader.skipValue()
                }
                0 -> {
                    type =
                            abstractJourneyLegTypeAdapter.fromJson(reader)
                                    ?: throw Util.unexpectedNull("type", "type", reader)
                    // 1.inv() is 0xfffffffe, which clears bit 0; type cannot be null here because
                    // a JSON null throws above.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                2 -> {
                    modality = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("modality", "modality", reader)
                }
                3 -> {
                    modalityCode = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("modalityCode", "modalityCode", reader)
                }
                4 -> {
                    from = apiJourneyLegStopAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("from", "from", reader)
                }
                5 -> {
                    to = apiJourneyLegStopAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("to", "to", reader)
                }
                6 -> {
                    icon = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("icon", "icon", reader)
                }
                7 -> {
                    intermediateStops = listOfApiJourneyLegStopAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("intermediateStops", "intermediateStops", reader)
                }
                8 -> {
                    operatorName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("operatorName", "operatorName", reader)
                }
                9 -> {
                    description = apiVehicleLegAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("description", "description", reader)
                }
                10 -> {
                    // serviceColor has no mask bit: when absent it stays null, and null is passed
                    // in both constructor paths; messages and ticketable behave the same way.
                    serviceColor = nullableApiServiceColorAdapter.fromJson(reader)
                }
                11 -> {
                    // An explicit JSON null is stored and still clears bit 11, so the constructor
                    // receives null instead of the declared default; only an absent member falls
                    // back to the default.
                    advertisementParameters =
                            nullableApiAdvertisementParametersAdapter.fromJson(reader)
                    // Mark the defaulted parameter at index 11 as set
                    mask0 = (mask0 and 0xfffff7ff.toInt())
                }
                12 -> {
                    messages = nullableListOfApiMessageAdapter.fromJson(reader)
                }
                13 -> {
                    ticketable = nullableApiTicketableAdapter.fromJson(reader)
                }
                14 -> {
                    // Unlike advertisementParameters, a JSON null here throws, so whenever bit 14
                    // is cleared occupancy holds a non-null value.
                    occupancy = apiOccupancyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("occupancy", "occupancy", reader)
                    // Mark the defaulted parameter at index 14 as set
                    mask0 = (mask0 and 0xffffbfff.toInt())
                }
                15 -> {
                    withSurchargeTransportation = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("withSurchargeTransportation",
                            "withSurchargeTransportation", reader)
                }
                16 -> {
                    onDemandTransportation = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("onDemandTransportation",
                            "onDemandTransportation", reader)
                }
                17 -> {
                    wmoTransportation = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("wmoTransportation", "wmoTransportation",
                            reader)
                }
                18 -> {
                    operatorCode = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("operatorCode", "operatorCode", reader)
                }
                19 -> {
                    legStatus = apiLegStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("legStatus", "legStatus", reader)
                }
            }
        }
        // Consumes the closing brace; the constructor calls below run only once the whole object
        // has been read.
        reader.endObject()
        // 0xffffb7fe is -1 with bits 0, 11 and 14 cleared, meaning all three defaulted members
        // were present. Example: JSON holding type and occupancy but no advertisementParameters
        // leaves bit 11 set, so mask0 is 0xffffbffe, the test fails and the reflective path
        // supplies the default. In the direct path the casts of type and occupancy cannot fail,
        // because clear bits mean non-null values were read.
        if (mask0 == 0xffffb7fe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return VehicleJourneyLeg(
                type = type as AbstractJourneyLegType,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                modality = modality ?: throw Util.missingProperty("modality", "modality", reader),
                modalityCode = modalityCode ?: throw Util.missingProperty("modalityCode",
                        "modalityCode", reader),
                from = from ?: throw Util.missingProperty("from", "from", reader),
                to = to ?: throw Util.missingProperty("to", "to", reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                intermediateStops = intermediateStops ?: throw
                        Util.missingProperty("intermediateStops", "intermediateStops", reader),
                operatorName = operatorName ?: throw Util.missingProperty("operatorName",
                        "operatorName", reader),
                description = description ?: throw Util.missingProperty("description",
                        "description", reader),
                serviceColor = serviceColor,
                advertisementParameters = advertisementParameters,
                messages = messages,
                ticketable = ticketable,
                occupancy = occupancy as ApiOccupancy,
                withSurchargeTransportation = withSurchargeTransportation ?: throw
                        Util.missingProperty("withSurchargeTransportation",
                        "withSurchargeTransportation", reader),
                onDemandTransportation = onDemandTransportation ?: throw
                        Util.missingProperty("onDemandTransportation",
                        "onDemandTransportation", reader),
                wmoTransportation = wmoTransportation ?: throw
                        Util.missingProperty("wmoTransportation", "wmoTransportation", reader),
                operatorCode = operatorCode ?: throw Util.missingProperty("operatorCode",
                        "operatorCode", reader),
                legStatus = legStatus ?: throw Util.missingProperty("legStatus", "legStatus",
                        reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    VehicleJourneyLeg::class.java.getDeclaredConstructor(
                    AbstractJourneyLegType::class.java, String::class.java, String::class.java,
                    String::class.java, ApiJourneyLegStop::class.java, ApiJourneyLegStop::class.java,
                    String::class.java, List::class.java, String::class.java,
                    ApiVehicleLeg::class.java, ApiServiceColor::class.java,
                    ApiAdvertisementParameters::class.java, List::class.java,
                    ApiTicketable::class.java, ApiOccupancy::class.java, Boolean::class.java,
                    Boolean::class.java, Boolean::class.java, String::class.java,
                    ApiLegStatus::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Stores the constructor found by getDeclaredConstructor, whose parameter
                        // list is the twenty properties followed by an Int mask and the
                        // DefaultConstructorMarker; a mismatch in that list surfaces as
                        // NoSuchMethodException on first use.
                        this.constructorRef = it
                    }
            // type and occupancy may be null here when absent; the synthetic constructor ignores
            // the passed value for any parameter whose mask bit is set. The final null fills the
            // marker parameter.
            return localConstructor.newInstance(
                type,
                id ?: throw Util.missingProperty("id", "id", reader),
                modality ?: throw Util.missingProperty("modality", "modality", reader),
                modalityCode ?: throw Util.missingProperty("modalityCode", "modalityCode", reader),
                from ?: throw Util.missingProperty("from", "from", reader),
                to ?: throw Util.missingProperty("to", "to", reader),
                icon ?: throw Util.missingProperty("icon", "icon", reader),
                intermediateStops ?: throw Util.missingProperty("intermediateStops",
                        "intermediateStops", reader),
                operatorName ?: throw Util.missingProperty("operatorName", "operatorName", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                serviceColor,
                advertisementParameters,
                messages,
                ticketable,
                occupancy,
                withSurchargeTransportation ?: throw Util.missingProperty("withSurchargeTransportation",
                        "withSurchargeTransportation", reader),
                onDemandTransportation ?: throw Util.missingProperty("onDemandTransportation",
                        "onDemandTransportation", reader),
                wmoTransportation ?: throw Util.missingProperty("wmoTransportation",
                        "wmoTransportation", reader),
                operatorCode ?: throw Util.missingProperty("operatorCode", "operatorCode", reader),
                legStatus ?: throw Util.missingProperty("legStatus", "legStatus", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property under its JSON name in declaration order, each through the same child
     * adapter used for reading. Null values of the four nullable properties go out as JSON null,
     * and whether their names then appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: VehicleJourneyLeg?) {
        if (value_ == null) {
            // A null root value is rejected; callers who need null support wrap this adapter with
            // nullSafe(), which handles null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        abstractJourneyLegTypeAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("modality")
        stringAdapter.toJson(writer, value_.modality)
        writer.name("modalityCode")
        stringAdapter.toJson(writer, value_.modalityCode)
        writer.name("from")
        apiJourneyLegStopAdapter.toJson(writer, value_.from)
        writer.name("to")
        apiJourneyLegStopAdapter.toJson(writer, value_.to)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("intermediateStops")
        listOfApiJourneyLegStopAdapter.toJson(writer, value_.intermediateStops)
        writer.name("operatorName")
        stringAdapter.toJson(writer, value_.operatorName)
        writer.name("description")
        apiVehicleLegAdapter.toJson(writer, value_.description)
        writer.name("serviceColor")
        nullableApiServiceColorAdapter.toJson(writer, value_.serviceColor)
        writer.name("advertisementParameters")
        nullableApiAdvertisementParametersAdapter.toJson(writer, value_.advertisementParameters)
        writer.name("messages")
        nullableListOfApiMessageAdapter.toJson(writer, value_.messages)
        writer.name("ticketable")
        nullableApiTicketableAdapter.toJson(writer, value_.ticketable)
        writer.name("occupancy")
        apiOccupancyAdapter.toJson(writer, value_.occupancy)
        writer.name("withSurchargeTransportation")
        booleanAdapter.toJson(writer, value_.withSurchargeTransportation)
        writer.name("onDemandTransportation")
        booleanAdapter.toJson(writer, value_.onDemandTransportation)
        writer.name("wmoTransportation")
        booleanAdapter.toJson(writer, value_.wmoTransportation)
        writer.name("operatorCode")
        stringAdapter.toJson(writer, value_.operatorCode)
        writer.name("legStatus")
        apiLegStatusAdapter.toJson(writer, value_.legStatus)
        writer.endObject()
    }
}
