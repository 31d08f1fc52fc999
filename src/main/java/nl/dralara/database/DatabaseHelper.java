/*
 * Creates the SQLite schema for stored journeys, locations and location usage counts by week. It
 * also exposes the table, column and state names that the data sources use. Journey and location
 * rows carry a sync state, so rows changed locally can be told apart from synced ones. An upgrade
 * drops everything and runs onCreate again, so all stored rows are lost.
 */
package nl.dralara.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

  private static final String DATABASE_NAME = "9292.db";
  private static final int DATABASE_VERSION = 1;

  public static final String TABLE_JOURNEYS = "journeys";
  public static final String TABLE_LOCATIONS = "locations";
  public static final String TABLE_USED_LOCATIONS = "usedlocations";

  public static final String COLUMN_ID = "id";
  public static final String COLUMN_JOURNEYS_JOURNEY = "journey";
  public static final String COLUMN_JOURNEYS_REQUEST = "request";
  public static final String COLUMN_JOURNEYS_STATE = "state";
  public static final String COLUMN_LOCATIONS_LOCATION = "location";
  public static final String COLUMN_LOCATIONS_IS_FAVORITE = "isfavorite";
  public static final String COLUMN_LOCATIONS_LAST_USED = "lastused";
  public static final String COLUMN_LOCATIONS_STATE = "state";
  public static final String COLUMN_LOCATIONS_HASH = "hash";
  public static final String COLUMN_USED_LOCATIONS_LOCATION_ID = "locationid";
  public static final String COLUMN_USED_LOCATIONS_WEEK = "week";
  public static final String COLUMN_USED_LOCATIONS_COUNT_SERVER = "countserver";
  public static final String COLUMN_USED_LOCATIONS_COUNT_LOCAL = "countlocal";

  /**
   * These are the values of each state column. JourneysDataSource marks rows created locally as
   * ADDED. It marks local deletions of other rows as REMOVED instead of deleting them at once.
   */
  public static final int STATE_UNCHANGED = 0;
  public static final int STATE_ADDED = 1;
  public static final int STATE_MODIFIED = 2;
  public static final int STATE_REMOVED = 3;

  public DatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase database) {
    // The journey and request columns hold JSON text. The id is the journey's own string id, not a
    // generated key.
    String createJourneys = "create table " + TABLE_JOURNEYS + "( " + COLUMN_ID + " text primary key, "
        + COLUMN_JOURNEYS_JOURNEY + " text not null, " + COLUMN_JOURNEYS_REQUEST + " text not null, "
        + COLUMN_JOURNEYS_STATE + " int not null" + ");";
    database.execSQL(createJourneys);

    String createLocations = "create table " + TABLE_LOCATIONS + "( " + COLUMN_ID + " text primary key, "
        + COLUMN_LOCATIONS_LOCATION + " text not null, " + COLUMN_LOCATIONS_IS_FAVORITE + " boolean not null, "
        + COLUMN_LOCATIONS_LAST_USED + " date not null, " + COLUMN_LOCATIONS_STATE + " int not null, "
        + COLUMN_LOCATIONS_HASH + " text);";
    database.execSQL(createLocations);

    // Usage rows get their own autoincrement key, so one location id can appear in many rows.
    // locationid refers to locations.id.
    String createUsedLocations = "create table " + TABLE_USED_LOCATIONS + "(" + COLUMN_ID
        + " integer primary key autoincrement, " + COLUMN_USED_LOCATIONS_LOCATION_ID + " text not null, "
        + COLUMN_USED_LOCATIONS_WEEK + " date not null, " + COLUMN_USED_LOCATIONS_COUNT_SERVER + " integer, "
        + COLUMN_USED_LOCATIONS_COUNT_LOCAL + " integer, foreign key (" + COLUMN_USED_LOCATIONS_LOCATION_ID
        + ") references " + TABLE_LOCATIONS + "(" + COLUMN_ID + ")" + ");";
    database.execSQL(createUsedLocations);

    // Index on the week column, for queries that filter or sort by week.
    String createUsedLocationsIndex = "create index " + TABLE_USED_LOCATIONS + "_" + COLUMN_USED_LOCATIONS_WEEK
        + "_idx ON " + TABLE_USED_LOCATIONS + "(" + COLUMN_USED_LOCATIONS_WEEK + ");";
    database.execSQL(createUsedLocationsIndex);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Drops every table and the index before calling onCreate. Its create statements have no IF
    // NOT EXISTS, so they would fail on tables that still exist.
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_JOURNEYS);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCATIONS);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_USED_LOCATIONS);
    db.execSQL("DROP INDEX IF EXISTS " + TABLE_USED_LOCATIONS + "_" + COLUMN_USED_LOCATIONS_WEEK + "_idx");
    onCreate(db);
  }
}
