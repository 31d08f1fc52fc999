/*
 * Wraps the planner options store with get-or-create semantics.
 */
package app.journey

import alarm.database.ExtraPlannerOptionsRepository
import nl.dralara.database.entity.ExtraPlannerOptions

class PlannerOptionsRepository(private val plannerOptionsDao: ExtraPlannerOptionsRepository) {
    private suspend fun insertOptions(options: ExtraPlannerOptions) {
        plannerOptionsDao.insert(options)
    }

    /**
     * If nothing is stored yet, a default ExtraPlannerOptions is inserted and returned. Later
     * calls then read that stored row.
     */
    suspend fun getOptions(): ExtraPlannerOptions {
        val pre = plannerOptionsDao.getAll()

        if (pre != null) {
            return pre
        }

        val post = ExtraPlannerOptions()
        insertOptions(post)

        return post
    }

    suspend fun updateOptions(options: ExtraPlannerOptions) {
        plannerOptionsDao.update(options)
    }
}
