/*
 * Reads and writes ApiHomeResponse as a JSON object, handing each of its six properties to an
 * element adapter built once from the Moshi instance. fromJson matches each key against a fixed
 * name table, stores the value in a local and skips unknown keys. Only after the object closes
 * does it build the response, and it fails there if a required list never appeared. toJson writes
 * all six names in one fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiHomeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiHomeResponse>() {
  /**
   * The order of these strings fixes the indexes selectName returns, from 0 for locations to 5 for
   * banners, so reordering them means reordering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("locations",
      "calamity", "stops", "routes", "recentPlans", "banners")

  private val listOfApiHomeLocationAdapter: JsonAdapter<List<ApiHomeLocation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiHomeLocation::class.java),
      emptySet(), "locations")

  private val nullableApiHomeCalamityAdapter: JsonAdapter<ApiHomeCalamity?> =
      moshi.adapter(ApiHomeCalamity::class.java, emptySet(), "calamity")

  private val nullableListOfApiHomeStopAdapter: JsonAdapter<List<ApiHomeStop>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiHomeStop::class.java), emptySet(),
      "stops")

  private val listOfApiAbstractHomeRouteAdapter: JsonAdapter<List<ApiAbstractHomeRoute>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiAbstractHomeRoute::class.java), emptySet(), "routes")

  private val listOfApiHomeRecentAdapter: JsonAdapter<List<ApiHomeRecent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiHomeRecent::class.java),
      emptySet(), "recentPlans")

  private val nullableListOfApiJourneyBannerAdapter: JsonAdapter<List<ApiJourneyBanner>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiJourneyBanner::class.java),
      emptySet(), "banners")

  /**
   * The capacity 37 is the exact length of the result: 21 characters for the prefix, 15 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiHomeResponse").append(')') }

  override fun fromJson(reader: JsonReader): ApiHomeResponse {
    var locations: List<ApiHomeLocation>? = null
    var calamity: ApiHomeCalamity? = null
    var stops: List<ApiHomeStop>? = null
    var routes: List<ApiAbstractHomeRoute>? = null
    var recentPlans: List<ApiHomeRecent>? = null
    var banners: List<ApiJourneyBanner>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value is kept, since each branch simply reassigns its
      // local.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required list fails here with an unexpected-null error,
        // which differs from the missing-property error raised later when the key is absent.
        0 -> locations = listOfApiHomeLocationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("locations", "locations", reader)

        1 -> calamity = nullableApiHomeCalamityAdapter.fromJson(reader)

        2 -> stops = nullableListOfApiHomeStopAdapter.fromJson(reader)

        3 -> routes = listOfApiAbstractHomeRouteAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("routes", "routes", reader)

        4 -> recentPlans = listOfApiHomeRecentAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("recentPlans", "recentPlans", reader)

        5 -> banners = nullableListOfApiJourneyBannerAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed so the reader stays aligned on the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"locations":[],"routes":[],"recentPlans":[]} yields a response with calamity,
    // stops and banners all null, while leaving out routes throws missing-property.
    return ApiHomeResponse(
        locations = locations ?: throw Util.missingProperty("locations", "locations", reader),
        calamity = calamity,
        stops = stops,
        routes = routes ?: throw Util.missingProperty("routes", "routes", reader),
        recentPlans = recentPlans ?: throw Util.missingProperty("recentPlans", "recentPlans",
            reader),
        banners = banners,
    )
  }

  /**
   * Writes every property name even when its value is null and passes null fields to their
   * nullable adapters; only the response itself must be non-null.
   */
  override fun toJson(writer: JsonWriter, value_: ApiHomeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locations")
    listOfApiHomeLocationAdapter.toJson(writer, value_.locations)
    writer.name("calamity")
    nullableApiHomeCalamityAdapter.toJson(writer, value_.calamity)
    writer.name("stops")
    nullableListOfApiHomeStopAdapter.toJson(writer, value_.stops)
    writer.name("routes")
    listOfApiAbstractHomeRouteAdapter.toJson(writer, value_.routes)
    writer.name("recentPlans")
    listOfApiHomeRecentAdapter.toJson(writer, value_.recentPlans)
    writer.name("banners")
    nullableListOfApiJourneyBannerAdapter.toJson(writer, value_.banners)
    writer.endObject()
  }
}
