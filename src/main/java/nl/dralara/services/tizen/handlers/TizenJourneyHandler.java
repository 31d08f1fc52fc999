/*
 * Lazily created singleton that loads the saved planned journeys on a parallel background task and
 * answers with set.my_journeys messages. A LOADING message goes out first. When the query
 * finishes, onPostExecute sends an ERROR message if loading threw, a READY message with an empty
 * list and an empty-state text if nothing is stored, or a READY list of journeys. The list puts
 * upcoming departures first, soonest first, followed by past departures, most recent first.
 */
package nl.dralara.services.tizen.handlers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;
import nl.dralara.database.JourneysDataSource;
import nl.dralara.helpers.ParallelAsyncTask;
import nl.dralara.models.PlannedJourney;
import nl.dralara.models.Result;
import nl.dralara.services.tizen.ITizenProviderService;
import nl.dralara.services.tizen.TizenResponseMethod;
import nl.dralara.services.tizen.models.TizenDataJourney;
import nl.dralara.services.tizen.models.TizenDataJourneys;
import nl.dralara.services.tizen.models.TizenDataState;
import nl.dralara.services.tizen.models.TizenError;
import nl.dralara.services.tizen.models.TizenMessage;

public class TizenJourneyHandler extends TizenHandler {
	private static TizenJourneyHandler instance;
	private JourneysDataSource journeysDatasource;

	private TizenJourneyHandler() {
		this.journeysDatasource = new JourneysDataSource(DralaRaApplication.getContext());
	}

	/**
	 * The first call creates the instance and its data source; later calls reuse both, so all
	 * requests share one JourneysDataSource.
	 */
	public static TizenJourneyHandler getInstance() {
		if(instance == null) {
			instance = new TizenJourneyHandler();
		}
		return instance;
	}

	public void sendJourneyData(final ITizenProviderService provider) {
		provider.send(new TizenMessage(TizenResponseMethod.SET_JOURNEYS.getMethod(), new TizenDataJourneys(TizenDataState.LOADING, getStringCompat(R.string.tizen_journeys_loading))));
		ParallelAsyncTask<Void, Void, Result<List<PlannedJourney>>> journeysDatabaseTask = new ParallelAsyncTask<Void, Void, Result<List<PlannedJourney>>>() {
			@Override
			protected Result<List<PlannedJourney>> doInBackground(Void... params) {
				try {
					// The data source is opened and closed around each query; the catch block
					// closes it too, so a failing query does not leave it open.
					journeysDatasource.open();
					List<PlannedJourney> values = journeysDatasource.getAllJourneys();
					final long dateNow = new Date().getTime();
					// If both departures are later than dateNow the order is ascending, otherwise
					// descending. With now = 100: 120 sorts before 150, 150 before 50, and 80
					// before 50.
					Collections.sort(values, new Comparator<PlannedJourney>() {
						@Override
						public int compare(PlannedJourney lhs, PlannedJourney rhs) {
							long lh = lhs.journey.departure.getTime();
							long rh = rhs.journey.departure.getTime();

							// Equal departure times compare as 0 so their relative order is left
							// unchanged.
							if (lh == rh) {
								return 0;
							}
							if (lh > dateNow && rh > dateNow) {
								return lh <= rh ? -1 : +1;
							} else {
								return lh <= rh ? +1 : -1;
							}
						}
					});
					journeysDatasource.close();

					return new Result<>(values);
				} catch (Exception e) {
					e.printStackTrace();
					journeysDatasource.close();
					return new Result<>(e);
				}
			}

			@Override
			protected void onPostExecute(Result<List<PlannedJourney>> result) {
				// Result holds either an exception or a value. The exception is checked first
				// because result.result is not used when loading failed.
				if (result.exception != null) {
					provider.send(new TizenMessage(TizenResponseMethod.SET_JOURNEYS.getMethod(), new TizenDataJourneys(TizenDataState.ERROR), new TizenError(getStringCompat(R.string.tizen_could_not_fetch_data))));
				} else if (result.result.size() <= 0) {
					provider.send(new TizenMessage(
						TizenResponseMethod.SET_JOURNEYS.getMethod(),
						new TizenDataJourneys(TizenDataState.READY, new ArrayList<TizenDataJourney>(0), getStringCompat(R.string.tizen_journeys_empty))
					));
				} else {
					provider.send(new TizenMessage(TizenResponseMethod.SET_JOURNEYS.getMethod(), new TizenDataJourneys(
						TizenDataState.READY,
						transform(result.result)
					)));
				}
			}
		};
		journeysDatabaseTask.executeParallel();
	}

	/**
	 * Each journey becomes id, departure in epoch milliseconds, and from and to labels. Each label
	 * is the user's custom name, or the display name built with all three flags set when there is
	 * no custom name.
	 */
	private static List<TizenDataJourney> transform(List<PlannedJourney> journeys) {
		List<TizenDataJourney> values = new ArrayList<>();

		for (PlannedJourney journey : journeys) {
			values.add(new TizenDataJourney(
				journey.id,
				journey.journey.departure.getTime(),
				journey.request.from.customName == null ? journey.request.from.displayName(true, true, true) : journey.request.from.customName,
				journey.request.to.customName == null ? journey.request.to.displayName(true, true, true) : journey.request.to.customName
			));
		}

		return values;
	}
}
