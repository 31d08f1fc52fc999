/*
 * Stores locations and their weekly usage counts in a local SQLite database, and tracks which
 * saved locations still have to be sent to a server. Callers call open before anything else,
 * because every query uses the database field it sets, and call close when done. Each locations
 * row holds the location JSON, a favorite flag, a last-used time in seconds, a hash and a sync
 * state (0 normal, 1 added, 2 modified, 3 deleted). saveOrUpdate and removeFavorite move that
 * state, getSavedLocationMutations reports it, and setSyncAndHash returns it to 0. countLocation
 * adds local uses per week, getUnsyncedUsedLocations reports them, and
 * saveOrUpdateUsedLocationCount stores server totals.
 */
package nl.dralara.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import nl.dralara.converters.JsonApiConverter;
import nl.dralara.models.Location;
import nl.dralara.models.LocationStation;
import nl.dralara.models.LocationStop;
import nl.dralara.models.SavedLocationMutation;
import nl.dralara.models.Use;
import nl.dralara.models.UsedLocation;

public class LocationsDataSource {

    // Database fields
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;


    /**
     * Only builds the helper; no database is opened until open is called.
     */
    public LocationsDataSource(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    public void open() throws SQLException {
        // Until this runs, the database field is null and every other method fails.
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    //saves or updates a location
    //changes the location json and updates state
    public boolean saveOrUpdate(Location location, boolean isFavorite) {
        //copy customName and customType into json
        Gson gson = new Gson();
        // Parses into a TreeMap so the keys are written back in sorted order; the two custom
        // fields then overwrite whatever the stored JSON held. Gson returns JSON numbers as Double
        // for Object values, so an integer 5 is written back as 5.0.
        Map<String,Object> parsedJson = gson.fromJson(location.json, new TypeToken<TreeMap<String, Object>>(){}.getType());
        parsedJson.put("customName", location.customName);
        parsedJson.put("customType", location.customType);
        String json = gson.toJson(parsedJson);
        ContentValues values = new ContentValues();
        values.put("id", location.id);
        values.put("location", json);
        values.put("isfavorite", isFavorite);
        // Seconds since the epoch; getMostUsed orders by this column.
        values.put("lastused", (new Date().getTime()) / 1000);

        //check state
        Cursor cursor = database.query("locations", new String[]{"state", "isfavorite"}, "id= ? ", new String[]{location.id}, null, null, null);
        cursor.moveToFirst();
        // Columns are read only when a row exists; otherwise state stays -1 and the insert branch
        // runs.
        boolean exists = (cursor.getCount() > 0);
        int state = -1;
        boolean oldIsFavorite = false;
        if (exists == true) {
            state = cursor.getInt(0);
            if (cursor.getInt(1) == 1) {
                oldIsFavorite = true;
            } else {
                oldIsFavorite = false;
            }
        }
        cursor.close();

        boolean success;
        if (exists) {

            // Only a row the server already knows as a favorite becomes modified. Example: a
            // favorite in state 0 becomes 2. A row that was only counted, or was unfavorited,
            // becomes 1. So does a row already in state 1. The update leaves hash as stored.
            if (state != 1 && oldIsFavorite) {
                //already synced with server, and saved in 'my locations'
                values.put("state", 2); //modified
            } else {
                //not yet synced with server
                values.put("state", 1); //added
            }

            int updated = database.update("locations", values, "id=?", new String[]{location.id});
            success = (updated != 0);
        } else {
            //a new location, not in table yet
            values.put("state", 1); //added
            // New rows start with an empty hash; hashes are only read back for states 2 and 3.
            values.put("hash", "");
            long insertId = database.insert("locations", null, values);
            // insert returns -1 on failure; update success means at least one row changed.
            success = (insertId != -1);
        }
        return success;
    }

    //called when removing a Location from 'my locations'
    //clears customName and customType in the json and updates state.
    public boolean removeFavorite(Location location) {
        Cursor cursor = database.query("locations", new String[]{"state"}, "id=?", new String[]{location.id}, null, null, null);
        cursor.moveToFirst();
        boolean success;
        // With no stored row, the caller's Location is left untouched and false is returned.
        if (cursor.getCount() <= 0) {
            cursor.close();
            success = false;
        } else {
            int state = cursor.getInt(0);
            cursor.close();
            ContentValues values = new ContentValues();

            // Mutates the caller's object as well as the stored JSON.
            location.customName = null;
            location.customType = null;
            Gson gson = new Gson();
            Map<String,Object> parsedJson = gson.fromJson(location.json, new TypeToken<TreeMap<String, Object>>(){}.getType());
            parsedJson.put("customName", location.customName);
            parsedJson.put("customType", location.customType);
            String json = gson.toJson(parsedJson);

            values.put("location", json);
            values.put("isfavorite", false);

            // A row still in state 1 was never sent, so it returns to 0 and produces no mutation.
            // Any other state becomes 3, so a deletion is reported even though the row is no
            // longer a favorite.
            if (state == 1) {
                values.put("state", 0); //normal
            } else {
                values.put("state", 3); //deleted
            }


            int removed = database.update("locations", values, "id=?", new String[]{location.id});
            success = (removed > 0);
        }
        return success;

    }

    /**
     * True for any stored row, including locations that were only counted and never made a
     * favorite.
     */
    public boolean isLocationSaved(String id) {
        Cursor cursor = database.query("locations", null, "id=?", new String[]{id}, null, null, null);
        cursor.moveToFirst();
        int results = cursor.getCount();
        cursor.close();
        return (results > 0);
    }

    public boolean isFavorite(String id) {
        // ContentValues stores the boolean flag as 1 or 0, which is why this compares with 1.
        Cursor cursor = database.query("locations", null, "id=? AND isfavorite=1", new String[]{id}, null, null, null);
        cursor.moveToFirst();
        int results = cursor.getCount();
        cursor.close();
        return (results > 0);
    }

    public List<Location> getMyLocations(boolean stopsAndStationsOnly) {
        List<Location> locations = new ArrayList<Location>();
        Cursor cursor = database.query("locations", null, "isfavorite=1", null, null, null, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            // Reads column index 1 of the full row as the JSON, so it depends on the column order
            // in the table definition.
            Location loc = jsonToLocation(cursor.getString(1));
            if (!stopsAndStationsOnly || loc instanceof LocationStop || loc instanceof LocationStation) {
                locations.add(loc);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return locations;

    }

    /**
     * Returns only week rows with local uses not yet reported, grouped into one UsedLocation per
     * location id.
     */
    public List<UsedLocation> getUnsyncedUsedLocations() {
        List<UsedLocation> u = new ArrayList<UsedLocation>();
        Cursor cursor = database.rawQuery("select locationid, week, countlocal from usedlocations where countlocal > 0", new String[]{});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String locId = cursor.getString(0);
            Use use = new Use(cursor.getLong(1), cursor.getInt(2));
            addUse(locId, use, u);
            cursor.moveToNext();
        }
        cursor.close();
        return u;
    }

    /**
     * Linear search keeps one entry per id, with uses in cursor order; the cost grows with the
     * square of the number of locations.
     */
    private void addUse(String id, Use u, List<UsedLocation> usedLocations) {
        for (UsedLocation usedLoc : usedLocations) {
            if (usedLoc.id.equals(id)) {
                usedLoc.uses.add(u);
                return;
            }
        }
        UsedLocation u2 = new UsedLocation();
        u2.id = id;
        u2.uses = new ArrayList<>();
        u2.uses.add(u);
        usedLocations.add(u2);
    }

    public List<SavedLocationMutation> getSavedLocationMutations() {
        List<SavedLocationMutation> m = new ArrayList<SavedLocationMutation>();
        // Selects favorites with pending changes, plus deleted rows whatever their flag. Example:
        // a favorite in state 0 is skipped, and a counted non-favorite in state 1 is skipped.
        Cursor cursor = database.rawQuery("select id, location, state, hash from locations where (isfavorite = ? and state != ?) or state = ?", new String[]{"1", "0", "3" });

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String id = cursor.getString(0);
            String json = cursor.getString(1);
            int state = cursor.getInt(2);
            Location loc = jsonToLocation(json);
            SavedLocationMutation mut = new SavedLocationMutation(id);
            if (state == 1) {
                mut.state = "added";
                mut.title = loc.customName;
                // An empty or missing custom name falls back to the location's display name.
                if (mut.title == null || "".equals(mut.title)) {
                    mut.title = loc.displayName(true, true, true);
                }
                if (loc.customType != null) {
                    // The icon is the enum constant name in lower case.
                    mut.icon = loc.customType.name().toLowerCase();
                }
            } else if (state == 2) {
                mut.state = "modified";
                mut.title = loc.customName;
                if (mut.title == null || "".equals(mut.title)) {
                    mut.title = loc.displayName(true, true, true);
                }
                if (loc.customType != null) {
                    mut.icon = loc.customType.name().toLowerCase();
                }
                // Modified and deleted mutations carry the stored hash; added ones carry none.
                mut.hash = cursor.getString(3);
            } else if (state == 3) {
                mut.state = "deleted";
                mut.hash = cursor.getString(3);
            }
            m.add(mut);
            cursor.moveToNext();
        }
        cursor.close();
        return m;
    }

    public List<Location> getMostUsed(boolean stopsAndStationsOnly) {
        List<Location> locations = new ArrayList<Location>();

        // Unions the 3 most recently used locations (timestamps in seconds) with the 8 most
        // counted (sums aliased as lastused), then keeps one row per id and the top 8 by that
        // mixed column. Timestamps dwarf counts, so the recent three sort first. Example: recent
        // A, B, C and counts D=12, A=9 give A, B, C, then D.
        String queryString = "select distinct id, location, lastused from( select id, location, lastused from( select id, location, lastused from locations order by lastused desc limit 3 ) union select id, location, lastused from( select locations.id as id, locations.location as location, sum(usedlocations.countserver) + sum(usedlocations.countlocal) as lastused from usedlocations inner join locations on usedlocations.locationid = locations.id group by locations.id order by sum(usedlocations.countserver + usedlocations.countlocal) desc limit 8 ) ) group by id order by lastused desc limit 8 ";

        Cursor cursor = database.rawQuery(queryString, new String[]{});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Location loc = jsonToLocation(cursor.getString(1));
            // The type filter runs after the limit, so fewer than 8 locations may come back.
            if (!stopsAndStationsOnly || loc instanceof LocationStop || loc instanceof LocationStation) {
                locations.add(loc);
            }
            cursor.moveToNext();
        }
        cursor.close();

        return locations;
    }

    /**
     * Stale weeks are deleted first so the second statement can drop non-favourite locations left
     * with no usage rows and no pending deletion.
     */
    public void cleanUsedLocations() {
        Calendar c = Calendar.getInstance();
        // Cutoff is two months ago in seconds, compared against the Monday-based week keys.
        c.add(Calendar.MONTH, -2);
        String cleanSelectQuery = "delete from usedlocations where week < ?";
        database.execSQL(cleanSelectQuery, new String[]{c.getTimeInMillis()/1000 + ""});

        //delete non-favorite locations that are no longer used
        String cleanLocationsDeleteQuery = "delete from locations where id not in ( select locationId from usedlocations ) and isfavorite = 0 and state != ?";
        // Rows in state 3 are kept so their deletion can still be reported.
        database.execSQL(cleanLocationsDeleteQuery, new String[]{"3"});
    }

    /**
     * Local midnight of the current week's Monday in seconds, the key used for usedlocations
     * weeks. It steps back at most six days. Example: Wednesday 15:30 gives Monday 00:00 two days
     * earlier, and a Sunday goes back six days.
     */
    public long findMondayofThisWeek() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        return (cal.getTimeInMillis() / 1000);
    }

    public void countLocation(Location location) {
        // A location without an id is not recorded at all.
        if (location.id != null) {
            //If location is not yet in the database then add it.
            Cursor locCursor = database.query("locations", new String[]{"id"}, "id=?", new String[]{location.id}, null, null, null);
            locCursor.moveToFirst();
            if (locCursor.getCount() == 0) {
                // A first use inserts a non-favorite row in state 1; getSavedLocationMutations
                // skips it while the flag is 0.
                saveOrUpdate(location, false); //not a favorite
            } else {
                ContentValues values = new ContentValues();
                values.put("lastused", (new Date().getTime()) / 1000);
                // For a known row only the timestamp changes, so the favorite flag and sync state
                // are left alone.
                database.update("locations", values, "id=?", new String[]{location.id});
            }
            locCursor.close();

            Long week = findMondayofThisWeek();
            Cursor cursor = database.query("usedlocations", new String[]{"id", "countlocal"}, "locationid=? AND week=?", new String[]{location.id, week + ""}, null, null, null);
            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                String id = cursor.getString(0);
                int count = cursor.getInt(1);
                ContentValues values = new ContentValues();
                // Read-then-write increment: a stored count of 4 becomes 5.
                values.put("countlocal", count + 1);
                database.update("usedlocations", values, "id=?", new String[]{id});
            } else { //not yet in table for this week
                ContentValues values = new ContentValues();
                values.put("locationid", location.id);
                values.put("week", week);
                values.put("countserver", 0);
                values.put("countlocal", 1);

                database.insert("usedlocations", null, values);
            }
            cursor.close();
        }
    }

    /**
     * Builds a fresh converter on each call.
     */
    private Location jsonToLocation(String json) {
        JsonApiConverter<Location> locationConverter = new JsonApiConverter<Location>(Location.class);
        return locationConverter.convertFromString(json);
    }

    public void saveOrUpdateUsedLocationCount(UsedLocation u) {
        for (Use use : u.uses) {
            // The week is turned into seconds, so it matches a local row only if the server week
            // equals a findMondayofThisWeek value.
            Cursor cursor = database.query("usedlocations", new String[]{"id"}, "locationid=? AND week=?", new String[]{u.id, use.week.getTime()/1000 + ""}, null, null, null);
            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                String id = cursor.getString(0);
                ContentValues values = new ContentValues();
                // Stores the server total and zeroes the local count, so these uses are not
                // reported again by getUnsyncedUsedLocations.
                values.put("countserver", use.count);
                values.put("countlocal", 0);
                database.update("usedlocations", values, "id=?", new String[]{id});
            } else {
                ContentValues values = new ContentValues();
                values.put("locationid", u.id);
                values.put("week", use.week.getTime()/1000);
                values.put("countserver", use.count);
                values.put("countlocal", 0);
                database.insert("usedlocations", null, values);
            }
            cursor.close();
        }
    }

    /**
     * Writes the state as given, with no transition checks.
     */
    public void setState(String id, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        database.update("locations", values, "id=?", new String[]{id});
    }

    /**
     * Marks the row as synced with the server's hash.
     */
    public void setSyncAndHash(String id, String hash) {
        ContentValues values = new ContentValues();
        values.put("hash", hash);
        values.put("state", 0);
        database.update("locations", values, "id=?", new String[]{id});
    }

    public Location getLocationById(String id) {
        Location loc = null;
        Cursor cursor = database.query("locations", new String[]{"location"}, "id=?", new String[]{id}, null, null, null);
        cursor.moveToFirst();
        // Returns null when no row has this id.
        if (cursor.getCount() == 0) {
            cursor.close();
        } else {
            loc = jsonToLocation(cursor.getString(0));
            cursor.close();
        }
        return loc;
    }

    public void removeAllFavorites() {
        // Only favorites are reset; rows that were only counted are untouched.
        List<Location> favorites = getMyLocations(false);
        for (Location l: favorites) {
            l.customName = null;
            l.customType = null;
            Gson gson = new Gson();
            Map<String,Object> parsedJson = gson.fromJson(l.json, new TypeToken<TreeMap<String, Object>>(){}.getType());
            parsedJson.put("customName", l.customName);
            parsedJson.put("customType", l.customType);
            String json = gson.toJson(parsedJson);

            ContentValues values = new ContentValues();
            values.put("location", json);
            values.put("isfavorite", false);
            values.put("hash", "");
            // Unlike removeFavorite, rows go straight to state 0 with an empty hash, so no
            // deletion mutations result. The rows stay until cleanUsedLocations drops the unused
            // ones.
            values.put("state", 0); //normal
            database.update("locations", values, "id=?", new String[]{l.id});
        }
    }

    public void deleteAll() {
        // Clears both tables, with no state kept for sync.
        database.delete("usedlocations", null, null);
        database.delete("locations", null, null);
    }

    public Cursor getAll() {
        // The caller owns the returned cursor and must close it.
        Cursor cursor = database.rawQuery("select * from locations", new String[] {});
        return cursor;
    }

}
