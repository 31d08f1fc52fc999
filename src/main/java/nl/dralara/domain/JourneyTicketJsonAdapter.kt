/*
 * Converts JourneyTicket values to and from JSON objects with Moshi, handing each property to a
 * type-specific adapter taken from the Moshi instance at construction. fromJson accepts names in
 * any order, matches them against a fixed name table by index, skips unknown names and rejects
 * explicit JSON nulls for non-nullable properties. A bit mask records which of the two defaulted
 * parameters, itemType and isUpdateRequired, appeared in the input. When both appeared, the
 * primary constructor is called directly; otherwise a reflective constructor that takes the mask
 * is looked up once and cached. toJson writes all fifteen properties in the same order as the name
 * table.
 */
package nl.dralara.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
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

class JourneyTicketJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JourneyTicket>() {
  /**
   * selectName returns a name's position in this list, and the when branches in fromJson are keyed
   * by those positions, so "isUpdateRequired" is 13. Reordering this list without changing the
   * branches would assign values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("itemType", "id", "name",
      "status", "person", "validityWindow", "validitySlots", "virginTicket", "validTicket",
      "expiredTicket", "conditionsUrl", "validTo", "validFrom", "isUpdateRequired",
      "showCountdownClock")

  private val apiWalletItemTypeAdapter: JsonAdapter<ApiWalletItemType> =
      moshi.adapter(ApiWalletItemType::class.java, emptySet(), "itemType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by name and conditionsUrl, which are both nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val apiWalletItemStatusAdapter: JsonAdapter<ApiWalletItemStatus> =
      moshi.adapter(ApiWalletItemStatus::class.java, emptySet(), "status")

  private val nullableTicketPersonAdapter: JsonAdapter<TicketPerson?> =
      moshi.adapter(TicketPerson::class.java, emptySet(), "person")

  private val nullableApiTicketValidityAdapter: JsonAdapter<ApiTicketValidity?> =
      moshi.adapter(ApiTicketValidity::class.java, emptySet(), "validityWindow")

  private val listOfApiTicketValidityAdapter: JsonAdapter<List<ApiTicketValidity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiTicketValidity::class.java),
      emptySet(), "validitySlots")

  /**
   * One adapter serves virginTicket, validTicket and expiredTicket, since all three are nullable
   * ApiTicketImage values.
   */
  private val nullableApiTicketImageAdapter: JsonAdapter<ApiTicketImage?> =
      moshi.adapter(ApiTicketImage::class.java, emptySet(), "virginTicket")

  private val nullableInstantAdapter: JsonAdapter<Instant?> =
      moshi.adapter(Instant::class.java, emptySet(), "validTo")

  /**
   * Shared by isUpdateRequired and showCountdownClock; both branches turn a JSON null into an
   * unexpectedNull error.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isUpdateRequired")

  /**
   * Filled on the first fromJson call that takes the reflective path. Volatile makes a stored
   * constructor visible to other threads, and a concurrent first lookup only repeats the same
   * getDeclaredConstructor call.
   */
  @Volatile
  private var constructorRef: Constructor<JourneyTicket>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("JourneyTicket").append(')') }

  override fun fromJson(reader: JsonReader): JourneyTicket {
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
    // The false here only gives the primitive Boolean parameter a non-null value on the reflective
    // path. There bit 13 stays set, so the constructor applies its own default instead.
    var isUpdateRequired: Boolean? = false
    var showCountdownClock: Boolean? = null
    // Every bit starts set, meaning "use the default". Reading itemType clears bit 0 and reading
    // isUpdateRequired clears bit 13.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A present itemType can never be stored as null, so clearing its bit guarantees a real
          // value.
          itemType = apiWalletItemTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemType", "itemType", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          status = apiWalletItemStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        }
        4 -> {
          person = nullableTicketPersonAdapter.fromJson(reader)
        }
        5 -> {
          validityWindow = nullableApiTicketValidityAdapter.fromJson(reader)
        }
        6 -> {
          validitySlots = listOfApiTicketValidityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validitySlots", "validitySlots", reader)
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
        10 -> {
          conditionsUrl = nullableStringAdapter.fromJson(reader)
        }
        11 -> {
          validTo = nullableInstantAdapter.fromJson(reader)
        }
        12 -> {
          validFrom = nullableInstantAdapter.fromJson(reader)
        }
        13 -> {
          isUpdateRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUpdateRequired", "isUpdateRequired", reader)
          // 0x2000 is 1 shl 13, the bit for the parameter at index 13.
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          // showCountdownClock has no mask bit and no default. If it is absent, either constructor
          // path fails later with missingProperty.
          showCountdownClock = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showCountdownClock", "showCountdownClock", reader)
        }
      }
    }
    reader.endObject()
    // 0xffffdffe is -1 with bits 0 and 13 cleared, so it matches only when both defaulted
    // properties were read, which also makes the itemType cast below succeed. For example, input
    // with isUpdateRequired but no itemType leaves mask 0xffffdfff and takes the reflective path.
    // Missing id, status, validitySlots or showCountdownClock throws missingProperty in both
    // paths.
    if (mask0 == 0xffffdffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return JourneyTicket(
        itemType = itemType as ApiWalletItemType,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        person = person,
        validityWindow = validityWindow,
        validitySlots = validitySlots ?: throw Util.missingProperty("validitySlots",
            "validitySlots", reader),
        virginTicket = virginTicket,
        validTicket = validTicket,
        expiredTicket = expiredTicket,
        conditionsUrl = conditionsUrl,
        validTo = validTo,
        validFrom = validFrom,
        isUpdateRequired = isUpdateRequired!!,
        showCountdownClock = showCountdownClock ?: throw Util.missingProperty("showCountdownClock",
             "showCountdownClock", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          JourneyTicket::class.java.getDeclaredConstructor(ApiWalletItemType::class.java,
           String::class.java, String::class.java, ApiWalletItemStatus::class.java,
           TicketPerson::class.java, ApiTicketValidity::class.java, List::class.java,
           ApiTicketImage::class.java, ApiTicketImage::class.java, ApiTicketImage::class.java,
           String::class.java, Instant::class.java, Instant::class.java, Boolean::class.javaPrimitiveType,
           Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Caching avoids repeating the reflective lookup, which matches the parameter list
              // exactly, including the trailing Int mask and the marker type.
              this.constructorRef = it
          }
      // Arguments follow the declared parameter order. The mask tells the constructor which
      // parameters to replace with defaults, and the final null fills the marker slot.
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
           showCountdownClock ?: throw Util.missingProperty("showCountdownClock",
               "showCountdownClock", reader),
           mask0,
           null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: JourneyTicket?) {
    // A null top-level value is refused here; callers that need null must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nullable properties are passed to their adapters even when null, so each name is always
    // written and the writer decides how a null value appears.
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
    writer.name("showCountdownClock")
    booleanAdapter.toJson(writer, value_.showCountdownClock)
    writer.endObject()
  }
}
