package cache

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import java.io.IOException
import nl.dralara.services.api.model.ApiJourney

/**
 * The saved journeys, kept on disk as one JSON file (in the files directory, so that they still
 * open without a connection) in the order they were put. A journey put again under its id replaces
 * the stored one. A missing or unreadable file reads as no journeys.
 */
class JourneyInfo(context: Context, moshi: Moshi) {
    private val file = File(context.filesDir, "saved_journeys.json")
    private val adapter: JsonAdapter<List<ApiJourney>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiJourney::class.java))

    @Synchronized
    fun getAll(): List<ApiJourney> {
        if (!file.exists()) return emptyList()
        return try {
            adapter.fromJson(file.readText()).orEmpty()
        } catch (e: IOException) {
            emptyList()
        } catch (e: JsonDataException) {
            emptyList()
        }
    }

    @Synchronized
    fun get(id: String): ApiJourney? = getAll().find { it.id == id }

    @Synchronized
    fun put(id: String, journey: ApiJourney) {
        val journeys = getAll().toMutableList()
        val index = journeys.indexOfFirst { it.id == id }
        if (index >= 0) journeys[index] = journey else journeys.add(journey)
        file.parentFile?.mkdirs()
        file.writeText(adapter.toJson(journeys))
    }
}
