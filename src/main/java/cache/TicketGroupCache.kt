package cache

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import java.io.IOException
import nl.dralara.domain.TicketGroup

/**
 * The wallet's ticket groups, kept on disk as one JSON file (in the files directory, so that the
 * system doesn't clear offline tickets) in the order they were put. A group put again replaces the
 * stored one with the same id. A missing or unreadable file reads as no groups.
 */
class TicketGroupCache(context: Context, moshi: Moshi) {
    private val file = File(context.filesDir, "ticket_groups.json")
    private val adapter: JsonAdapter<List<TicketGroup>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TicketGroup::class.java))

    @Synchronized
    fun getAll(): List<TicketGroup> {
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
    fun put(group: TicketGroup) {
        val groups = getAll().toMutableList()
        val index = groups.indexOfFirst { it.id == group.id }
        if (index >= 0) groups[index] = group else groups.add(group)
        write(groups)
    }

    @Synchronized
    fun replaceAll(groups: List<TicketGroup>) {
        write(groups)
    }

    private fun write(groups: List<TicketGroup>) {
        file.parentFile?.mkdirs()
        file.writeText(adapter.toJson(groups))
    }
}
