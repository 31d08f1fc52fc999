/*
 * Lazily created singleton that sends the user's saved locations as set.my_locations messages, in
 * the same way the journey handler sends journeys. It first sends a LOADING message. A parallel
 * task then calls getMyLocations(false) between open and close, returning a Result. onPostExecute
 * sends ERROR, an empty READY list with an empty-state text, or a READY list. transform gives each
 * location a type string and a label.
 */
package nl.dralara.services.tizen.handlers;

import java.util.ArrayList;
import java.util.List;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;
import nl.dralara.database.LocationsDataSource;
import nl.dralara.helpers.ParallelAsyncTask;
import nl.dralara.models.Location;
import nl.dralara.models.LocationStation;
import nl.dralara.models.LocationStop;
import nl.dralara.models.Result;
import nl.dralara.services.tizen.ITizenProviderService;
import nl.dralara.services.tizen.TizenResponseMethod;
import nl.dralara.services.tizen.models.TizenDataLocation;
import nl.dralara.services.tizen.models.TizenDataLocations;
import nl.dralara.services.tizen.models.TizenDataState;
import nl.dralara.services.tizen.models.TizenError;
import nl.dralara.services.tizen.models.TizenMessage;

public class TizenLocationHandler extends TizenHandler {
	private static TizenLocationHandler instance;
	private LocationsDataSource locationsDatasource;

	private TizenLocationHandler() {
		this.locationsDatasource = new LocationsDataSource(DralaRaApplication.getContext());
	}

	/**
	 * The first call creates the instance and its LocationsDataSource; every later request reuses
	 * that data source.
	 */
	public static TizenLocationHandler getInstance() {
		if (instance == null) {
			instance = new TizenLocationHandler();
		}
		return instance;
	}

	public void sendLocationData(final ITizenProviderService provider) {
		provider.send(new TizenMessage(TizenResponseMethod.SET_LOCATIONS.getMethod(), new TizenDataLocations(TizenDataState.LOADING, getStringCompat(R.string.tizen_locations_loading))));
		ParallelAsyncTask<Void, Void, Result<List<Location>>> locationsDatabaseTask = new ParallelAsyncTask<Void, Void, Result<List<Location>>>() {
			@Override
			protected Result<List<Location>> doInBackground(Void... params) {
				try {
					// The catch block also closes the data source, so an exception from open or
					// the query leaves it closed before the error Result is returned.
					locationsDatasource.open();
					List<Location> values = locationsDatasource.getMyLocations(false);
					locationsDatasource.close();

					return new Result<>(values);
				} catch (Exception e) {
					e.printStackTrace();
					locationsDatasource.close();
					return new Result<>(e);
				}
			}

			@Override
			protected void onPostExecute(Result<List<Location>> result) {
				// A failed load is reported as ERROR with a generic could-not-fetch text; the
				// exception itself is only printed, never sent.
				if (result.exception != null) {
					provider.send(new TizenMessage(TizenResponseMethod.SET_LOCATIONS.getMethod(), new TizenDataLocations(TizenDataState.ERROR), new TizenError(getStringCompat(R.string.tizen_could_not_fetch_data))));
				} else if (result.result.size() <= 0) {
					provider.send(new TizenMessage(TizenResponseMethod.SET_LOCATIONS.getMethod(),
						new TizenDataLocations(TizenDataState.READY, new ArrayList<TizenDataLocation>(0), getStringCompat(R.string.tizen_locations_empty))
					));
				} else {
					provider.send(new TizenMessage(TizenResponseMethod.SET_LOCATIONS.getMethod(), new TizenDataLocations(
						TizenDataState.READY,
						transform(result.result)
					)));
				}
			}
		};
		locationsDatabaseTask.executeParallel();
	}

	private static List<TizenDataLocation> transform(List<Location> locations) {
		List<TizenDataLocation> values = new ArrayList<>();

		for (Location location : locations) {
			// The type starts as "default" and becomes "train-station" for a LocationStation or
			// "halte" for a LocationStop.
			String type = "default";
			if (location instanceof LocationStation) {
				type = "train-station";
			} else if (location instanceof LocationStop) {
				type = "halte";
			}
			// A non-null customType overrides the class-based type with its enum constant name in
			// lower case.
			type = location.customType != null ? location.customType.name().toLowerCase() : type;
			// The label is the custom name when set, otherwise the display name with all three
			// flags set.
			values.add(new TizenDataLocation(type, location.id, location.customName == null ? location.displayName(true, true, true) : location.customName));
		}

		return values;
	}
}
