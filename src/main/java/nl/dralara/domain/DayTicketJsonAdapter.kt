/*
 * Converts DayTicket to and from a JSON object with fifteen keys through Moshi, with one adapter
 * per value type taken from the Moshi instance at construction. fromJson gathers values into
 * nullable locals in any key order. It rejects JSON null for non-nullable properties at once, and
 * missing required properties once the object closes. A bit mask records which of the two
 * defaulted properties, itemType and isUpdateRequired, were read. When both were read the
 * constructor is called directly; otherwise a cached reflective constructor gets the mask so
 * Kotlin fills in the defaults. toJson writes all fifteen keys in a fixed order.
 */
package nl.dralara.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.time.Instant

import nl.dralara.services.api.model.ApiTicketImage
import nl.dralara.services.api.model.ApiTicketValidity
import nl.dralara.services.api.model.ApiWalletItemStatus
import nl.dralara.services.api.model.ApiWalletItemType

class DayTicketJsonAdapter(moshi: Moshi) : JsonAdapter<DayTicket>() {

    /**
     * Each name's position is the index selectName returns and must stay in step with the numbered
     * branches in fromJson.
     */
    private val options: Options = Options.of("itemType",
            "id", "name", "status", "person", "validityWindow", "validitySlots",
            "virginTicket", "validTicket", "expiredTicket", "conditionsUrl", "validTo",
            "validFrom", "isUpdateRequired", "validityDurationMessage")

    private val apiWalletItemTypeAdapter: JsonAdapter<ApiWalletItemType> =
            moshi.adapter(ApiWalletItemType::class.java, emptySet(), "itemType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Same String type as stringAdapter; the nullability exists only in the Kotlin declaration, so
     * branches using this adapter store whatever comes back, null included, without a check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "name")

    private val apiWalletItemStatusAdapter: JsonAdapter<ApiWalletItemStatus> =
            moshi.adapter(ApiWalletItemStatus::class.java, emptySet(), "status")

    private val nullableTicketPersonAdapter: JsonAdapter<TicketPerson?> =
            moshi.adapter(TicketPerson::class.java, emptySet(), "person")

    private val nullableApiTicketValidityAdapter: JsonAdapter<ApiTicketValidity?> =
            moshi.adapter(ApiTicketValidity::class.java, emptySet(), "validityWindow")

    private val listOfApiTicketValidityAdapter: JsonAdapter<List<ApiTicketValidity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiTicketValidity::class.java), emptySet(), "validitySlots")

    /**
     * Shared by virginTicket, validTicket and expiredTicket.
     */
    private val nullableApiTicketImageAdapter: JsonAdapter<ApiTicketImage?> =
            moshi.adapter(ApiTicketImage::class.java, emptySet(), "virginTicket")

    /**
     * Shared by validTo and validFrom.
     */
    private val nullableInstantAdapter: JsonAdapter<Instant?> =
            moshi.adapter(Instant::class.java, emptySet(), "validTo")

    /**
     * Requested for the primitive boolean type, matching the primitive parameter given when
     * looking up the constructor below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isUpdateRequired")

    @Volatile
    private var constructorRef: Constructor<DayTicket>? = null
    override fun toString(): String = "GeneratedJsonAdapter(" + "DayTicket" + ")"
    override fun fromJson(reader: JsonReader): DayTicket {
        var itemType: ApiWalletItemType? = null
        var id: String? = null
        var name: String? = null
        var status: ApiWalletItemStatus? = null
        var person: TicketPerson? = null
        var validityWindow: ApiTicketValidity? = null
        var validitySlots: List<ApiTicketValidity>? = null
        var virginTicket: ApiTicketImage? = null
        var validTicket: ApiTicketImage? = null
        var expiredTicket: ApiTicketImage? = null
        var conditionsUrl: String? = null
        var validTo: Instant? = null
        var validFrom: Instant? = null
        // Starts as false rather than null because the reflective path passes it to a primitive
        // boolean parameter, which cannot take null; when the key is absent its mask bit stays set
        // and the constructor's default replaces this false.
        var isUpdateRequired: Boolean? = false
        var validityDurationMessage: String? = null

        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    itemType = apiWalletItemTypeAdapter.fromJson(reader)
                    if (itemType == null) {
                        throw Util.unexpectedNull("itemType", "itemType", reader)
                    }
                    // Bit 0 stands for itemType, the first constructor parameter.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                2 -> {
                    // name is optional: an absent key and an explicit null both leave it null,
                    // with no error.
                    name = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    status = apiWalletItemStatusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                4 -> person = nullableTicketPersonAdapter.fromJson(reader)
                5 -> {
                    validityWindow = nullableApiTicketValidityAdapter.fromJson(reader)
                }
                6 -> {
                    // Unlike the single validityWindow, the list itself may not be JSON null,
                    // though it has no default and must be present.
                    validitySlots = listOfApiTicketValidityAdapter.fromJson(reader)
                    if (validitySlots == null) {
                        throw Util.unexpectedNull("validitySlots", "validitySlots", reader)
                    }
                }
                7 -> {
                    virginTicket = nullableApiTicketImageAdapter.fromJson(reader)
                }
                8 -> {
                    validTicket = nullableApiTicketImageAdapter.fromJson(reader)
                }
                9 -> {
                    expiredTicket = nullableApiTicketImageAdapter.fromJson(reader)
                }
                10 -> conditionsUrl = nullableStringAdapter.fromJson(reader)
                11 -> {
                    validTo = nullableInstantAdapter.fromJson(reader)
                }
                12 -> {
                    validFrom = nullableInstantAdapter.fromJson(reader)
                }
                13 -> {
                    isUpdateRequired = booleanAdapter.fromJson(reader)
                    if (isUpdateRequired == null) {
                        throw Util.unexpectedNull("isUpdateRequired", "isUpdateRequired", reader)
                    }
                    // Bit 13 matches isUpdateRequired's place as the fourteenth constructor
                    // parameter, which is also its option index; both must change together if
                    // parameters are reordered.
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    validityDurationMessage = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // All defaulted parameters are set, so the constructor can be called directly
        if (mask0 == ((1 shl 0) or (1 shl 13)).inv()) {
            // Reached when both defaulted keys were read non-null: mask0 is then -1 with bits 0
            // and 13 cleared, ~8193 = -8194. The cast and the !! below cannot fail because each
            // bit is cleared only after a null check.
            @Suppress("UNCHECKED_CAST")
            return DayTicket(
                itemType = itemType as ApiWalletItemType,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                status = status ?: throw Util.missingProperty("status", "status", reader),
                person = person,
                validityWindow = validityWindow,
        validitySlots = validitySlots ?: throw Util.missingProperty("validitySlots", "validitySlots", reader),
        virginTicket = virginTicket,
        validTicket = validTicket,
        expiredTicket = expiredTicket,
                conditionsUrl = conditionsUrl,
                validTo = validTo,
                validFrom = validFrom,
                isUpdateRequired = isUpdateRequired!!,
                validityDurationMessage = validityDurationMessage
            )
        } else {
            // Example: input with itemType but no isUpdateRequired leaves mask0 = -2 with bit 13
            // set, so this path runs and the constructor uses its own default for
            // isUpdateRequired, ignoring the false passed in.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DayTicket> = this.constructorRef ?:
            DayTicket::class.java.getDeclaredConstructor(ApiWalletItemType::class.java,
                    String::class.java, String::class.java, ApiWalletItemStatus::class.java,
                    TicketPerson::class.java, ApiTicketValidity::class.java,
                    List::class.java, ApiTicketImage::class.java, ApiTicketImage::class.java,
                    ApiTicketImage::class.java, String::class.java, Instant::class.java,
                    Instant::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Argument order must follow the parameter types given to getDeclaredConstructor,
            // ending with the mask and a null marker; required values are still checked before the
            // call.
            return localConstructor.newInstance(
                    itemType,
                    id ?: throw Util.missingProperty("id", "id", reader),
                    name,
                    status ?: throw Util.missingProperty("status", "status", reader),
                    person,
                    validityWindow,
                    validitySlots ?: throw Util.missingProperty("validitySlots", "validitySlots", reader),
                    virginTicket,
                    validTicket,
                    expiredTicket,
                    conditionsUrl,
                    validTo,
                    validFrom,
                    isUpdateRequired,
                    validityDurationMessage,
                    mask0,
                    null
            )
        }
    }

    /**
     * Nullable properties go to their adapters unchanged, so absent values take the same writer
     * calls as present ones.
     */
    override fun toJson(writer: JsonWriter, value_: DayTicket?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("itemType")
        apiWalletItemTypeAdapter.toJson(writer, value_.itemType)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("status")
        apiWalletItemStatusAdapter.toJson(writer, value_.status)
        writer.name("person")
        nullableTicketPersonAdapter.toJson(writer, value_.person)
        writer.name("validityWindow")
        nullableApiTicketValidityAdapter.toJson(writer, value_.validityWindow)
        writer.name("validitySlots")
        listOfApiTicketValidityAdapter.toJson(writer, value_.validitySlots)
        writer.name("virginTicket")
        nullableApiTicketImageAdapter.toJson(writer, value_.virginTicket)
        writer.name("validTicket")
        nullableApiTicketImageAdapter.toJson(writer, value_.validTicket)
        writer.name("expiredTicket")
        nullableApiTicketImageAdapter.toJson(writer, value_.expiredTicket)
        writer.name("conditionsUrl")
        nullableStringAdapter.toJson(writer, value_.conditionsUrl)
        writer.name("validTo")
        nullableInstantAdapter.toJson(writer, value_.validTo)
        writer.name("validFrom")
        nullableInstantAdapter.toJson(writer, value_.validFrom)
        writer.name("isUpdateRequired")
        booleanAdapter.toJson(writer, value_.isUpdateRequired)
        writer.name("validityDurationMessage")
        nullableStringAdapter.toJson(writer, value_.validityDurationMessage)
        writer.endObject()
    }
}
