/*
 * Stores planned journeys in the journeys table and tracks which ones still need syncing. Call
 * open before any other method, since every query uses the database it sets, and call close when
 * done. Local saves are marked ADDED. Local deletes of rows that are not ADDED only mark them
 * REMOVED. resetJourneyStates then turns ADDED rows into UNCHANGED and deletes REMOVED rows. Reads
 * hide REMOVED rows, except getUnsyncedJourneys, which returns every row not UNCHANGED.
 */
package nl.dralara.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import nl.dralara.converters.JsonApiConverter;
import nl.dralara.models.AdviceRequest;
import nl.dralara.models.Journey;
import nl.dralara.models.JourneyJson;
import nl.dralara.models.Location;
import nl.dralara.models.PlannedJourney;
import nl.dralara.models.json.LocationDeserializer;
import nl.dralara.models.json.LocationSerializer;

public class JourneysDataSource {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	/**
	 * Keep this order, because cursorToJourneyRequest reads columns 1 to 3 by position.
	 */
	private String[] allColumns = { DatabaseHelper.COLUMN_ID,
			DatabaseHelper.COLUMN_JOURNEYS_JOURNEY,
			DatabaseHelper.COLUMN_JOURNEYS_REQUEST,
			DatabaseHelper.COLUMN_JOURNEYS_STATE };

	private Gson gson;

	public JourneysDataSource(Context context) {
		dbHelper = new DatabaseHelper(context);
		// Location has both a serializer and a deserializer registered, so request JSON written by
		// this gson reads back through the same adapters.
		gson = new GsonBuilder().registerTypeAdapter(Location.class, new LocationDeserializer()).registerTypeAdapter(Location.class, new LocationSerializer()).setDateFormat("yyyy-MM-dd'T'HH:mm").create();
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Stores the raw journey JSON kept by JourneyJson, so the journey must be a JourneyJson or the
	 * cast throws ClassCastException. Rows that come from a sync are marked UNCHANGED, and all
	 * others ADDED so the next sync picks them up. Returns the new row id, or -1 from insert if it
	 * fails, for example when the id already exists.
	 */
	public long saveJourney(Journey journey, AdviceRequest request, boolean fromSync) {
		String journeyString = ((JourneyJson) journey).json;
		String requestString = gson.toJson(request);
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.COLUMN_ID, journey.id);
		values.put(DatabaseHelper.COLUMN_JOURNEYS_JOURNEY, journeyString);
		values.put(DatabaseHelper.COLUMN_JOURNEYS_REQUEST, requestString);
		values.put(DatabaseHelper.COLUMN_JOURNEYS_STATE, fromSync ? DatabaseHelper.STATE_UNCHANGED : DatabaseHelper.STATE_ADDED);

		return database.insert(DatabaseHelper.TABLE_JOURNEYS, null, values);
	}

	/**
	 * A row that was never synced (ADDED) is deleted outright. Any other row is only marked
	 * REMOVED, so its deletion can still be synced. Returns the number of rows affected. The id
	 * must exist, because getJourneyState reads the first row without checking.
	 */
	public int deleteJourney(String id) {
		int state = getJourneyState(id);
		if (state == DatabaseHelper.STATE_ADDED) {
			return database.delete(DatabaseHelper.TABLE_JOURNEYS, DatabaseHelper.COLUMN_ID + "=?", new String[] {id});
		} else {
			ContentValues values = new ContentValues();
			values.put(DatabaseHelper.COLUMN_JOURNEYS_STATE, DatabaseHelper.STATE_REMOVED);
			return database.update(DatabaseHelper.TABLE_JOURNEYS, values, DatabaseHelper.COLUMN_ID + "=?", new String[]{id});
		}
	}

	/**
	 * Inserts the journey as UNCHANGED only when no row with its id exists outside the REMOVED
	 * state. It returns true either way.
	 */
	public boolean saveOrUpdate(PlannedJourney journey) {
		if (isJourneySaved(journey.journey.id)) {
			return true;
		} else {
			saveJourney(journey.journey, journey.request, true);
			return true;
		}
	}

	public int getJourneyState(String id) {
		Cursor cursor = database.query(DatabaseHelper.TABLE_JOURNEYS,
			new String[] { DatabaseHelper.COLUMN_JOURNEYS_STATE }, DatabaseHelper.COLUMN_ID + " = ?", new String[] { id }, null, null, null);
		// A row with this id must exist. On an empty cursor getInt throws instead of returning a
		// default.
		cursor.moveToFirst();
		int state = cursor.getInt(0);
		cursor.close();
		return state;
	}

	public boolean isJourneySaved(String id) {
		// A row marked REMOVED counts as not saved.
		Cursor cursor = database.query(DatabaseHelper.TABLE_JOURNEYS,
			new String[] { DatabaseHelper.COLUMN_ID }, DatabaseHelper.COLUMN_ID + "= ? AND " + DatabaseHelper.COLUMN_JOURNEYS_STATE + " != ?", new String[] { id, String.valueOf(DatabaseHelper.STATE_REMOVED) }, null, null, null);
		cursor.moveToFirst();
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}

	public List<PlannedJourney> getAllJourneys() {
		List<PlannedJourney> plannedJourneys = new ArrayList<PlannedJourney>();

		// Leaves out REMOVED rows, so pending deletions do not appear in the list.
		Cursor cursor = database.query(DatabaseHelper.TABLE_JOURNEYS,
				allColumns, DatabaseHelper.COLUMN_JOURNEYS_STATE + " != ?", new String[] {String.valueOf(DatabaseHelper.STATE_REMOVED)}, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PlannedJourney record = cursorToJourneyRequest(cursor);
			plannedJourneys.add(record);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return plannedJourneys;
	}

	public List<PlannedJourney> getUnsyncedJourneys() {
		List<PlannedJourney> plannedJourneys = new ArrayList<PlannedJourney>();

		// Returns ADDED, MODIFIED and REMOVED rows, including the REMOVED ones that getAllJourneys
		// hides.
		Cursor cursor = database.query(DatabaseHelper.TABLE_JOURNEYS, allColumns, DatabaseHelper.COLUMN_JOURNEYS_STATE + "!=?", new String[] {String.valueOf(DatabaseHelper.STATE_UNCHANGED)}, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PlannedJourney plannedJourney = cursorToJourneyRequest(cursor);
			plannedJourneys.add(plannedJourney);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return plannedJourneys;
	}

	public void deleteAllJourneys() {
		database.delete(DatabaseHelper.TABLE_JOURNEYS, null, null);
	}

	public void resetJourneyStates() {
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.COLUMN_JOURNEYS_STATE, DatabaseHelper.STATE_UNCHANGED);
		// ADDED rows become UNCHANGED first, then REMOVED rows are deleted. MODIFIED rows keep
		// their state.
		database.update(DatabaseHelper.TABLE_JOURNEYS, values, DatabaseHelper.COLUMN_JOURNEYS_STATE + "=?", new String[] {String.valueOf(DatabaseHelper.STATE_ADDED)});
		database.delete(DatabaseHelper.TABLE_JOURNEYS, DatabaseHelper.COLUMN_JOURNEYS_STATE + "=?", new String[] {String.valueOf(DatabaseHelper.STATE_REMOVED)});
	}
	
	/**
	 * The journey JSON is parsed by JsonApiConverter with its model adapters. The request is
	 * parsed by this class's gson, the same one that wrote it in saveJourney.
	 */
	private PlannedJourney cursorToJourneyRequest(Cursor cursor) {
		String journeyString = cursor.getString(1);
		String requestString = cursor.getString(2);
		int state = cursor.getInt(3);
		// A new converter, and with it a new Gson, is built for every row.
		Journey journey = new JsonApiConverter<Journey>(Journey.class).convertFromString(journeyString);
		AdviceRequest request = gson.fromJson(requestString, AdviceRequest.class);
		return new PlannedJourney(journey, request, state);
	}
}
