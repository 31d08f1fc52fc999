/*
 * Room type converters that store the entity's enum-keyed maps as JSON text through Gson and read
 * them back into typed maps.
 */
package nl.dralara.database.entity

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import nl.dralara.domain.ModalityPart

internal class ModalityPartConverters {
    @TypeConverter
    fun jsonToMapWithModalityPartValues(value: String): Map<ModalityPart, Boolean> {
        // The anonymous TypeToken subclass keeps the generic key and value types at runtime, so
        // Gson rebuilds ModalityPart keys and Boolean values.
        val mapType = object : TypeToken<Map<ModalityPart, Boolean>>() {}.type
        return Gson().fromJson(value, mapType)
    }

    @TypeConverter
    fun mapWithModalityPartValuesToJson(map: Map<ModalityPart, Boolean>?): String =
        Gson().toJson(map)

    @TypeConverter
    fun jsonToMapWithJourneyMileModalityValues(value: String): Map<JourneyMileModality, Float> {
        val mapType = object : TypeToken<Map<JourneyMileModality, Float>>() {}.type
        return Gson().fromJson(value, mapType)
    }

    @TypeConverter
    fun mapWithJourneyMileModalityValuesToJson(map: Map<JourneyMileModality, Float>?): String =
        Gson().toJson(map)
}
