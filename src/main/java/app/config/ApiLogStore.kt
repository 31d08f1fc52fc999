package app.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Simple in-memory store for API logs.
 * This class maintains a list of log entries and provides methods to add and clear logs.
 */
class ApiLogStore {
    /**
     * Starts with an empty list, so value is non-null until something assigns it.
     */
    private val logStore = MutableLiveData(mutableListOf<ApiLogData>())

    /** LiveData containing the list of log entries for UI observation */
    val logs: LiveData<MutableList<ApiLogData>> = logStore

    /**
     * Adds a new log entry to the store.
     * @param tag Log entry identifier
     * @param log Log message content
     * @param type Type of log entry
     */
    fun addLog(tag: String, log: String, type: ApiLogType) {
        // Inserts at index 0, so the list stays newest first.
        logStore.value?.let {
            it.add(0, ApiLogData(tag, log, type))
            logStore.postValue(it)
        }
    }

    /**
     * Clears all stored log entries.
     */
    fun clearLogs() {
        // Assigns a new list instead of clearing the old one.
        logStore.value = mutableListOf()
    }
}
