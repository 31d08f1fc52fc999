package app.cache

import android.content.Context
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import nl.dralara.services.api.model.ApiJourney

/**
 * The journeys the app has loaded, kept as JSON files in the cache directory, so that a journey
 * opens again without the network. The system may clear them; a missing or unreadable file reads
 * as no journey.
 */
class JourneyDiskCache(context: Context, moshi: Moshi) {
    private val directory = File(context.cacheDir, "journeys")
    private val adapter = moshi.adapter(ApiJourney::class.java)

    fun load(id: String): ApiJourney? {
        val file = fileOf(id)
        if (!file.exists()) return null
        return try {
            adapter.fromJson(file.readText())
        } catch (e: IOException) {
            null
        } catch (e: JsonDataException) {
            null
        }
    }

    fun save(id: String, journey: ApiJourney) {
        directory.mkdirs()
        fileOf(id).writeText(adapter.toJson(journey))
    }

    private fun fileOf(id: String) = File(directory, URLEncoder.encode(id, "UTF-8") + ".json")
}
