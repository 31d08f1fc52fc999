package app.di4

import alarm.database.DepartureAlarmDao
import alarm.database.ExtraPlannerOptionsRepository
import android.content.Context
import nl.dralara.database.DralaRaDatabase

class DatabaseModule {

    fun getAddressDao(database: DralaRaDatabase): DepartureAlarmDao = database.getDepartureAlarmDao()

    fun getLocationDao(database: DralaRaDatabase): ExtraPlannerOptionsRepository = database.getExtraPlannerOptionsDao()

    /**
     * The file name identifies the stored database; changing it opens a new, empty one.
     */
    fun createDatabase(context: Context): DralaRaDatabase {
        return U3.o_2
            .a(context, DralaRaDatabase::class.java, "dralaRaDatabase")
            .d()
    }
}
