/*
 * Converts between JSON and Entries with Moshi's streaming reader and writer. fromJson walks the
 * object once and maps each key to an index in a fixed options table. It decodes values with a
 * shared Assembly adapter and two ApiEntry adapters, one strict and one nullable. After the loop
 * it checks that every required field was seen, then builds the Entries. toJson writes all
 * fourteen keys back in a fixed order through the same adapters. The options order, the
 * when-branch indices and the Entries fields must stay aligned.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EntriesJsonAdapter(moshi: Moshi) : JsonAdapter<Entries>() {
  /**
   * The position of each name here is the index that selectName returns. For example, "IrisAPI"
   * yields 4. Matching is exact and case-sensitive.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "Assembly",
      "Database",
      "Configuration",
      "PlannerAPI",
      "IrisAPI",
      "LocationsAPI",
      "RoutesAPI",
      "TicketingAPI",
      "OccupancyAPI",
      "RealtimeAPI",
      "ReservationsApi",
      "ShareApi",
      "DienstregelingAPI",
      "ShoppingAPI")

  private val assemblyAdapter: JsonAdapter<Assembly> = moshi.adapter(Assembly::class.java, emptySet(), "assembly")

  /**
   * One adapter serves all twelve required ApiEntry fields. The "database" string only labels the
   * adapter.
   */
  private val apiEntryAdapter: JsonAdapter<ApiEntry> = moshi.adapter(ApiEntry::class.java, emptySet(), "database")

  /**
   * This adapter accepts JSON null and returns null, so the last two fields tolerate both an
   * explicit null and an absent key.
   */
  private val nullableApiEntryAdapter: JsonAdapter<ApiEntry?> = moshi.adapter(ApiEntry::class.java, emptySet(),
      "dienstregelingAPI")

  /**
   * The builder is sized to 29, the length of "GeneratedJsonAdapter(Entries)".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Entries").append(')') }

  /**
   * Each local stays null until its key is read. A key that appears twice keeps its last value.
   */
  override fun fromJson(reader: JsonReader): Entries {
    var assembly: Assembly? = null
    var database: ApiEntry? = null
    var configuration: ApiEntry? = null
    var plannerApi: ApiEntry? = null
    var irisAPI: ApiEntry? = null
    var locationsAPI: ApiEntry? = null
    var routesAPI: ApiEntry? = null
    var ticketingAPI: ApiEntry? = null
    var occupancyAPI: ApiEntry? = null
    var realtimeAPI: ApiEntry? = null
    var reservationsAPI: ApiEntry? = null
    var shareAPI: ApiEntry? = null
    var dienstregelingAPI: ApiEntry? = null
    var shoppingAPI: ApiEntry? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes a matched name and returns its index. On no match it returns -1 and
      // leaves the name unread.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails at once with a JsonDataException that
        // carries the reader's path.
        0 -> assembly = assemblyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assembly", "Assembly",
            reader)
        1 -> database = apiEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("database", "Database",
            reader)
        2 -> configuration = apiEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configuration",
            "Configuration", reader)
        3 -> plannerApi = apiEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plannerApi",
            "PlannerAPI", reader)
        4 -> irisAPI = apiEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("irisAPI", "IrisAPI",
            reader)
        5 -> locationsAPI = apiEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationsAPI",
            "LocationsAPI", reader)
        6 -> routesAPI = apiEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("routesAPI",
            "RoutesAPI", reader)
        7 -> ticketingAPI = apiEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketingAPI",
            "TicketingAPI", reader)
        8 -> occupancyAPI = apiEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("occupancyAPI",
            "OccupancyAPI", reader)
        9 -> realtimeAPI = apiEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realtimeAPI",
            "RealtimeAPI", reader)
        10 -> reservationsAPI = apiEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reservationsAPI",
            "ReservationsApi", reader)
        11 -> shareAPI = apiEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareAPI",
            "ShareApi", reader)
        // No null check here, because these two fields are optional in Entries.
        12 -> dienstregelingAPI = nullableApiEntryAdapter.fromJson(reader)
        13 -> shoppingAPI = nullableApiEntryAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key such as "Extra" is skipped along with its whole value, including nested
          // objects, so extra fields never fail a parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required key that never appeared fails here, after the object is fully read. For
    // example, a payload without "Database" throws missingProperty for database.
    return Entries(
        assembly = assembly ?: throw Util.missingProperty("assembly", "Assembly", reader),
        database = database ?: throw Util.missingProperty("database", "Database", reader),
        configuration = configuration ?: throw Util.missingProperty("configuration", "Configuration", reader),
        plannerApi = plannerApi ?: throw Util.missingProperty("plannerApi", "PlannerAPI", reader),
        irisAPI = irisAPI ?: throw Util.missingProperty("irisAPI", "IrisAPI", reader),
        locationsAPI = locationsAPI ?: throw Util.missingProperty("locationsAPI", "LocationsAPI", reader),
        routesAPI = routesAPI ?: throw Util.missingProperty("routesAPI", "RoutesAPI", reader),
        ticketingAPI = ticketingAPI ?: throw Util.missingProperty("ticketingAPI", "TicketingAPI", reader),
        occupancyAPI = occupancyAPI ?: throw Util.missingProperty("occupancyAPI", "OccupancyAPI", reader),
        realtimeAPI = realtimeAPI ?: throw Util.missingProperty("realtimeAPI", "RealtimeAPI", reader),
        reservationsAPI = reservationsAPI ?: throw Util.missingProperty("reservationsAPI", "ReservationsApi",
            reader),
        shareAPI = shareAPI ?: throw Util.missingProperty("shareAPI", "ShareApi", reader),
        dienstregelingAPI = dienstregelingAPI,
        shoppingAPI = shoppingAPI,
    )
  }

  /**
   * Writes every key on each call. The two optional fields are passed even when null, and the
   * writer's serializeNulls setting decides whether those names are emitted.
   */
  override fun toJson(writer: JsonWriter, value_: Entries?) {
    // A null Entries is rejected. Callers that need nulls must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Assembly")
    assemblyAdapter.toJson(writer, value_.assembly)
    writer.name("Database")
    apiEntryAdapter.toJson(writer, value_.database)
    writer.name("Configuration")
    apiEntryAdapter.toJson(writer, value_.configuration)
    writer.name("PlannerAPI")
    apiEntryAdapter.toJson(writer, value_.plannerApi)
    writer.name("IrisAPI")
    apiEntryAdapter.toJson(writer, value_.irisAPI)
    writer.name("LocationsAPI")
    apiEntryAdapter.toJson(writer, value_.locationsAPI)
    writer.name("RoutesAPI")
    apiEntryAdapter.toJson(writer, value_.routesAPI)
    writer.name("TicketingAPI")
    apiEntryAdapter.toJson(writer, value_.ticketingAPI)
    writer.name("OccupancyAPI")
    apiEntryAdapter.toJson(writer, value_.occupancyAPI)
    writer.name("RealtimeAPI")
    apiEntryAdapter.toJson(writer, value_.realtimeAPI)
    writer.name("ReservationsApi")
    apiEntryAdapter.toJson(writer, value_.reservationsAPI)
    writer.name("ShareApi")
    apiEntryAdapter.toJson(writer, value_.shareAPI)
    writer.name("DienstregelingAPI")
    nullableApiEntryAdapter.toJson(writer, value_.dienstregelingAPI)
    writer.name("ShoppingAPI")
    nullableApiEntryAdapter.toJson(writer, value_.shoppingAPI)
    writer.endObject()
  }
}
