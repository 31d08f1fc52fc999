/*
 * Opens the app's Room database and exposes two of its DAOs; the DAO getters need the database
 * from createDatabase, and each call to createDatabase builds a new instance.
 */
package app.di4

import alarm.database.DepartureAlarmDao
import alarm.database.ExtraPlannerOptionsRepository
import android.content.Context
import androidx.room.Room
import nl.dralara.database.DralaRaDatabase

class DatabaseModule {

    fun getAddressDao(database: DralaRaDatabase): DepartureAlarmDao = database.departureAlarmDao

    fun getLocationDao(database: DralaRaDatabase): ExtraPlannerOptionsRepository = database.extraPlannerOptionsDao

    fun createDatabase(context: Context): DralaRaDatabase {
        return Room
            .databaseBuilder(context, DralaRaDatabase::class.java, "dralaRaDatabase")
            .build()
    }
}
