/*
 * Stores the widget's location result as JSON in one DataStore file and gives it to Glance as the
 * widget state. A read decodes the whole file, and a write encodes the whole value. Until anything
 * is written, DataStore supplies Loading as the default.
 */
package widget.location

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import androidx.datastore.dataStoreFile
import androidx.glance.state.GlanceStateDefinition
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

object LocationWidgetStore : GlanceStateDefinition<WidgetLocationResult> {

    /**
     * The delegate yields one DataStore per process; its file name matches getLocation, so both
     * refer to the same file.
     */
    private val Context.datastore
            by dataStore(
                    "locationWidgetData",
                    LocationWidgetSerializer
            )

    object LocationWidgetSerializer : Serializer<WidgetLocationResult> {

        override val defaultValue = WidgetLocationResult.Loading

        override suspend fun readFrom(input: InputStream): WidgetLocationResult {
            return try {
                val json = input.readBytes().decodeToString()
                Json.decodeFromString(WidgetLocationResult.serializer(), json)
            } catch (e: SerializationException) {
                // Turning decode failures into CorruptionException lets DataStore's corruption
                // handling take over; other exceptions pass through unchanged.
                throw CorruptionException("Could not Location Widget data: ${e.message}", null)
            }
        }

        override suspend fun writeTo(
                t: WidgetLocationResult,
                output: OutputStream
        ) {
            // The stream is closed once the bytes are written.
            output.use {
                val json = Json.encodeToString(WidgetLocationResult.serializer(), t)
                it.write(json.encodeToByteArray())
            }
        }
    }

    /**
     * fileKey is ignored, so every widget instance shares the same file and the same state.
     */
    override fun getLocation(context: Context, fileKey: String): File {
        return context.dataStoreFile("locationWidgetData")
    }

    override suspend fun getDataStore(
            context: Context,
            fileKey: String
    ): DataStore<WidgetLocationResult> {
        return context.datastore
    }
}
