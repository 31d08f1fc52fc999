/*
 * Converts ApiTicketOption to and from a JSON object with Moshi, one JSON name per property. The
 * options table gives each name a fixed index. fromJson matches incoming names against that table
 * and passes each value to the sub-adapter for its type. Those sub-adapters are fetched once from
 * the Moshi instance when this adapter is constructed. toJson writes the properties in the same
 * order as the table. A required property fails at once on an explicit JSON null, and fails on
 * absence only after the whole object has been read; ticketType, operator, conditionsUrl and
 * disabledReason accept both null and absence.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.time.Instant

public class ApiTicketOptionJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTicketOption>() {
  /**
   * Each name's index is its position in this list, so id is 0, validFrom is 14 and legId is 19.
   * The when branches in fromJson depend on these positions, so adding or reordering a name here
   * must be matched there, in toJson and in the constructor call.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "modality", "fromLabel",
      "toLabel", "price", "priceBeforeDiscount", "description", "ticketType", "isSelected",
      "operator", "conditionsUrl", "disabled", "disabledReason", "disabledErrorCode", "validFrom",
      "validTo", "validity", "departure", "arrival", "legId")

  /**
   * The field name passed is id, but this one adapter is reused for fromLabel, toLabel,
   * description, disabledErrorCode and legId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val apiModalityIconAdapter: JsonAdapter<ApiModalityIcon> =
      moshi.adapter(ApiModalityIcon::class.java, emptySet(), "modality")

  /**
   * Also reused for priceBeforeDiscount.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "price")

  /**
   * Same String type as stringAdapter. It is kept separate so the four nullable properties can
   * receive null without the unexpectedNull check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "ticketType")

  /**
   * Serves both isSelected and disabled.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isSelected")

  /**
   * Serves validFrom, validTo, departure and arrival. Moshi has no built-in Instant adapter, so
   * constructing this class fails unless the Moshi instance passed in can supply one.
   */
  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "validFrom")

  /**
   * The parameterized List<ApiTicketValidity> type makes Moshi build a list adapter that hands
   * each element to the ApiTicketValidity adapter.
   */
  private val listOfApiTicketValidityAdapter: JsonAdapter<List<ApiTicketValidity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiTicketValidity::class.java), emptySet(), "validity")

  /**
   * Writes a non-null option as one JSON object; a null value throws NullPointerException unless
   * the adapter is wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value: ApiTicketOption?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 20 names are written in options order. The required ones are non-null by type, so every
    // key the reader demands is present in the output.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("modality")
    apiModalityIconAdapter.toJson(writer, value.modality)
    writer.name("fromLabel")
    stringAdapter.toJson(writer, value.fromLabel)
    writer.name("toLabel")
    stringAdapter.toJson(writer, value.toLabel)
    writer.name("price")
    intAdapter.toJson(writer, value.price)
    writer.name("priceBeforeDiscount")
    intAdapter.toJson(writer, value.priceBeforeDiscount)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    // For a null ticketType the writer either writes null or drops the name, depending on its
    // serializeNulls setting; the same holds for the other nullable properties.
    writer.name("ticketType")
    nullableStringAdapter.toJson(writer, value.ticketType)
    writer.name("isSelected")
    booleanAdapter.toJson(writer, value.isSelected)
    writer.name("operator")
    nullableStringAdapter.toJson(writer, value.operator)
    writer.name("conditionsUrl")
    nullableStringAdapter.toJson(writer, value.conditionsUrl)
    writer.name("disabled")
    booleanAdapter.toJson(writer, value.disabled)
    writer.name("disabledReason")
    nullableStringAdapter.toJson(writer, value.disabledReason)
    writer.name("disabledErrorCode")
    stringAdapter.toJson(writer, value.disabledErrorCode)
    writer.name("validFrom")
    instantAdapter.toJson(writer, value.validFrom)
    writer.name("validTo")
    instantAdapter.toJson(writer, value.validTo)
    writer.name("validity")
    listOfApiTicketValidityAdapter.toJson(writer, value.validity)
    writer.name("departure")
    instantAdapter.toJson(writer, value.departure)
    writer.name("arrival")
    instantAdapter.toJson(writer, value.arrival)
    writer.name("legId")
    stringAdapter.toJson(writer, value.legId)
    writer.endObject()
  }

  /**
   * Reads one JSON object field by field into local variables, then builds the option only once
   * endObject has succeeded.
   */
  public override fun fromJson(reader: JsonReader): ApiTicketOption? {
    // Every local starts as null, so after the loop a null means the key never appeared, or, for
    // the nullable properties, that it appeared as null.
    var id: String? = null
    var modality: ApiModalityIcon? = null
    var fromLabel: String? = null
    var toLabel: String? = null
    var price: Int? = null
    var priceBeforeDiscount: Int? = null
    var description: String? = null
    var ticketType: String? = null
    var isSelected: Boolean? = null
    var operator: String? = null
    var conditionsUrl: String? = null
    var disabled: Boolean? = null
    var disabledReason: String? = null
    var disabledErrorCode: String? = null
    var validFrom: Instant? = null
    var validTo: Instant? = null
    var validity: List<ApiTicketValidity>? = null
    var departure: Instant? = null
    var arrival: Instant? = null
    var legId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes a known name and returns its index. For an unknown name it returns -1
      // without consuming it. A repeated name simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          // The elvis operator turns an explicit JSON null into a JsonDataException that names the
          // field and the reader path, raised immediately rather than after the loop.
          id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          modality = apiModalityIconAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("modality", "modality", reader)
        }
        2 -> {
          fromLabel = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fromLabel", "fromLabel", reader)
        }
        3 -> {
          toLabel = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("toLabel", "toLabel", reader)
        }
        4 -> {
          price = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("price", "price", reader)
        }
        5 -> {
          priceBeforeDiscount = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("priceBeforeDiscount", "priceBeforeDiscount", reader)
        }
        6 -> {
          description = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("description", "description", reader)
        }
        7 -> {
          // There is no null check here, so a JSON null and an absent key both leave ticketType
          // null.
          ticketType = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          isSelected = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isSelected", "isSelected", reader)
        }
        9 -> {
          operator = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          conditionsUrl = nullableStringAdapter.fromJson(reader)
        }
        11 -> {
          disabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("disabled", "disabled", reader)
        }
        12 -> {
          disabledReason = nullableStringAdapter.fromJson(reader)
        }
        13 -> {
          disabledErrorCode = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("disabledErrorCode", "disabledErrorCode", reader)
        }
        14 -> {
          validFrom = instantAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("validFrom", "validFrom", reader)
        }
        15 -> {
          validTo = instantAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("validTo", "validTo", reader)
        }
        16 -> {
          validity = listOfApiTicketValidityAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("validity", "validity", reader)
        }
        17 -> {
          departure = instantAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("departure", "departure", reader)
        }
        18 -> {
          arrival = instantAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("arrival", "arrival", reader)
        }
        19 -> {
          legId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("legId", "legId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName has to come first because selectName left the unknown name unconsumed.
          // skipValue then drops the whole value, nested arrays and objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required local that is still null was never present. The arguments are evaluated in order,
    // so an object missing both price and legId reports price.
    return ApiTicketOption(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        modality = modality ?: throw Util.missingProperty("modality", "modality", reader),
        fromLabel = fromLabel ?: throw Util.missingProperty("fromLabel", "fromLabel", reader),
        toLabel = toLabel ?: throw Util.missingProperty("toLabel", "toLabel", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        priceBeforeDiscount = priceBeforeDiscount ?: throw
            Util.missingProperty("priceBeforeDiscount", "priceBeforeDiscount", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        ticketType = ticketType,
        isSelected = isSelected ?: throw Util.missingProperty("isSelected", "isSelected", reader),
        operator = operator,
        conditionsUrl = conditionsUrl,
        disabled = disabled ?: throw Util.missingProperty("disabled", "disabled", reader),
        disabledReason = disabledReason,
        disabledErrorCode = disabledErrorCode ?: throw
            Util.missingProperty("disabledErrorCode", "disabledErrorCode", reader),
        validFrom = validFrom ?: throw Util.missingProperty("validFrom", "validFrom", reader),
        validTo = validTo ?: throw Util.missingProperty("validTo", "validTo", reader),
        validity = validity ?: throw Util.missingProperty("validity", "validity", reader),
        departure = departure ?: throw Util.missingProperty("departure", "departure", reader),
        arrival = arrival ?: throw Util.missingProperty("arrival", "arrival", reader),
        legId = legId ?: throw Util.missingProperty("legId", "legId", reader)
    )
  }

  /**
   * The capacity 37 is exactly the length of the text built: 21 for the prefix, 15 for
   * ApiTicketOption and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiTicketOption").append(')')
  }
}
