package migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/*
 * The three automatic steps that DralaRaDatabase_Impl lists (versions 1 to 4). The tree holds
 * only the schema of version 4, not the older ones, so each step makes the tables of version 4
 * exist, as createAllTables writes them; Room validates the result against version 4 after the
 * last step, and an older table it cannot match fails that check.
 */

private fun createVersion4Tables(connection: SQLiteConnection) {
    connection.execSQL(
        "CREATE TABLE IF NOT EXISTS `DepartureAlarm` (`journeyId` TEXT NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `departureTime` INTEGER NOT NULL, `arrivalTime` INTEGER NOT NULL, `alarmTime` INTEGER NOT NULL, `alarmTimeLabel` TEXT NOT NULL, `minutesToAlarm` REAL NOT NULL, PRIMARY KEY(`journeyId`))",
    )
    connection.execSQL(
        "CREATE TABLE IF NOT EXISTS `ExtraPlannerOptions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `modalityOptions` TEXT NOT NULL, `limitWalking` INTEGER NOT NULL, `planAccessible` INTEGER NOT NULL, `extraInterchangeTime` INTEGER NOT NULL, `speedSliders` TEXT NOT NULL, `timeSliders` TEXT NOT NULL, `allowAlternative` INTEGER NOT NULL, `wmoType` TEXT DEFAULT NULL)",
    )
}

class FirstAutoMigration : Migration(1, 2) {
    override fun migrate(connection: SQLiteConnection) = createVersion4Tables(connection)
}

class SecondAutoMigration : Migration(2, 3) {
    override fun migrate(connection: SQLiteConnection) = createVersion4Tables(connection)
}

class ThirdAutoMigration : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) = createVersion4Tables(connection)
}
