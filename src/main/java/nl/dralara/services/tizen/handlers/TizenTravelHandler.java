/*
 * Answers watch requests for travel data and reports each one through the provider as a loading
 * message followed by a ready or error message. Location options take the current location (polled
 * on a background task), build an advice request to the given location id, load alternatives from
 * the API and convert each journey into an option. Journey details look up a saved planned journey
 * by id on a background task and convert its legs. Both paths share the leg-to-detail conversion
 * and the platform formatting, which uses the two prefixes read once when the singleton is built.
 */
package nl.dralara.services.tizen.handlers;

import android.content.res.Resources;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;
import nl.dralara.database.JourneysDataSource;
import nl.dralara.helpers.ParallelAsyncTask;
import nl.dralara.helpers.Resource;
import nl.dralara.helpers.ResourceListener;
import nl.dralara.models.AdviceRequest;
import nl.dralara.models.ContinuousLeg;
import nl.dralara.models.Journey;
import nl.dralara.models.JourneyAdvice;
import nl.dralara.models.Leg;
import nl.dralara.models.Location;
import nl.dralara.models.LocationLatLongCurrent;
import nl.dralara.models.PlannedJourney;
import nl.dralara.models.Result;
import nl.dralara.models.ScheduledLeg;
import nl.dralara.models.Stop;
import nl.dralara.services.ApiService;
import nl.dralara.services.LocationService;
import nl.dralara.services.tizen.ITizenProviderService;
import nl.dralara.services.tizen.TizenResponseMethod;
import nl.dralara.services.tizen.models.TizenDataJourneys;
import nl.dralara.services.tizen.models.TizenDataState;
import nl.dralara.services.tizen.models.TizenDataTravelDetail;
import nl.dralara.services.tizen.models.TizenDataTravelDetails;
import nl.dralara.services.tizen.models.TizenDataTravelOption;
import nl.dralara.services.tizen.models.TizenDataTravelOptions;
import nl.dralara.services.tizen.models.TizenError;
import nl.dralara.services.tizen.models.TizenMessage;
import nl.dralara.services.tizen.models.TizenRequestData;

/**
 * Lazily created singleton; every caller shares one data source and one pair of platform prefixes.
 */
public class TizenTravelHandler extends TizenHandler {

    private static final String TAG = TizenTravelHandler.class.getCanonicalName();
    /**
     * Number of one-second waits before a missing location is reported as an error.
     */
    private static final int LOCATION_RETRIES = 10;

    private static TizenTravelHandler instance;

    /**
     * Opened and closed around each database read in fetchJourneyTravelOptions.
     */
    private JourneysDataSource journeysDatasource;
    /**
     * Localized label put before a platform number for non-train legs; trainPrefix plays the same
     * role for legs whose mode type is "train".
     */
    String busPrefix;
    String trainPrefix;

    /**
     * Created on first call and reused after that, so the constructor's resource lookups happen
     * once.
     */
    public static TizenTravelHandler getInstance() {
        if (instance == null) {
            instance = new TizenTravelHandler();
        }
        return instance;
    }

    private TizenTravelHandler() {
        journeysDatasource = new JourneysDataSource(DralaRaApplication.getContext());
        busPrefix =  DralaRaApplication.getContext().getString(R.string.tizen_global_bus_platform);
        trainPrefix =  DralaRaApplication.getContext().getString(R.string.tizen_global_track);
    }

    /**
     * Rejects a request without an id with an error message; otherwise it sends LOADING first, so
     * the watch always sees a loading state before the later READY or ERROR for the same method.
     */
    public void sendLocationTravelOptions(String data, final ITizenProviderService provider) {
        TizenRequestData requestAdvice = TizenRequestData.from(data);

        if (requestAdvice == null || requestAdvice.data == null || requestAdvice.data.id == null) {
            provider.send(new TizenMessage(
                            TizenResponseMethod.SET_LOCATION_TRAVEL_OPTIONS.getMethod(),
                            new TizenDataJourneys(TizenDataState.ERROR),
                            new TizenError(getStringCompat(R.string.tizen_error_invalid_parameter))
                    )
            );
            return;
        } else {
            provider.send(new TizenMessage(
                    TizenResponseMethod.SET_LOCATION_TRAVEL_OPTIONS.getMethod(),
                    new TizenDataJourneys(TizenDataState.LOADING, getStringCompat(R.string.tizen_journey_data_loading))
                )
            );
        }

        final String id = requestAdvice.data.id;

        fetchLocationTravelOptions(id, provider);
    }

    /**
     * Same validation and loading order as the location path, but answers
     * SET_JOURNEY_TRAVEL_DETAILS using a saved journey instead of a live search.
     */
    public void sendJourneyTravelDetails(String data, final ITizenProviderService provider) {
        TizenRequestData requestAdvice = TizenRequestData.from(data);

        if (requestAdvice == null || requestAdvice.data == null || requestAdvice.data.id == null) {
            provider.send(new TizenMessage(
                            TizenResponseMethod.SET_JOURNEY_TRAVEL_DETAILS.getMethod(),
                            new TizenDataJourneys(TizenDataState.ERROR),
                            new TizenError(getStringCompat(R.string.tizen_error_invalid_parameter))
                    )
            );
            return;
        } else {
            provider.send(new TizenMessage(
                    TizenResponseMethod.SET_JOURNEY_TRAVEL_DETAILS.getMethod(),
                    new TizenDataJourneys(TizenDataState.LOADING, getStringCompat(R.string.tizen_journey_data_loading))
                    )
            );
        }

        final String id = requestAdvice.data.id;

        fetchJourneyTravelOptions(id, provider);
    }

    private void fetchLocationTravelOptions(final String id, final ITizenProviderService provider) {
        // Without location services no travel options can be fetched
        if (!LocationService.getInstance().isLocationEnabled()) {

            provider.send(new TizenMessage(
                    TizenResponseMethod.SET_LOCATION_TRAVEL_OPTIONS.getMethod(),
                    new TizenDataJourneys(TizenDataState.ERROR),
                    new TizenError(getStringCompat(R.string.tizen_error_could_not_fetch_location))
            ));

            return;

        } else {

            // Listening starts before polling so getLocation can obtain a fix; both completion
            // paths (onCancelled and onPostExecute) stop it again.
            LocationService.getInstance().startListening();

            ParallelAsyncTask<Void, Void, Void> locationTask = new ParallelAsyncTask<Void, Void, Void>() {

                // Written on the background thread and read in onPostExecute to become the origin
                // of the advice request.
                private LocationLatLongCurrent current;
                private int retryCounter = 0;

                @Override
                protected Void doInBackground(Void... params) {

                    // A location already known is used at once and skips the wait loop entirely.
                    current = LocationService.getInstance().getLocation();

                    if (current == null) {
                        while (current == null && !isCancelled()) {
                            Log.d(TAG, "Trying to fetch location.");

                            current = LocationService.getInstance().getLocation();

                            try {
                                // With LOCATION_RETRIES at 10, a location that never arrives gets
                                // 11 reads (one before the loop, ten inside) about a second apart,
                                // so the error is sent after roughly ten seconds; a read that
                                // succeeds still waits one more second before the loop ends.
                                Thread.sleep(1000);

                                retryCounter++;

                                // Only the tenth failed attempt reports, so the error is sent once
                                // and the task is then cancelled to route completion to
                                // onCancelled.
                                if (current == null && retryCounter == LOCATION_RETRIES) {
                                    provider.send(new TizenMessage(
                                            TizenResponseMethod.SET_LOCATION_TRAVEL_OPTIONS.getMethod(),
                                            new TizenDataJourneys(TizenDataState.ERROR),
                                            new TizenError(getStringCompat(R.string.tizen_error_could_not_fetch_location))
                                    ));

                                    this.cancel(true);
                                    break;
                                }
                            } catch (Exception e) {
                                // Any failure while waiting, including an interrupt caused by
                                // cancel(true), is reported with its own failure text and ends the
                                // loop.
                                provider.send(new TizenMessage(
                                        TizenResponseMethod.SET_LOCATION_TRAVEL_OPTIONS.getMethod(),
                                        new TizenDataJourneys(TizenDataState.ERROR),
                                        new TizenError(getStringCompat(R.string.tizen_current_location_failure))
                                ));

                                this.cancel(true);
                                break;
                            }

                        }
                    }

                    return null;

                }

                @Override
                protected void onCancelled() {
                    LocationService.getInstance().stopListening();
                }

                @Override
                protected void onPostExecute(Void as) {
                    // Reached only after a normal finish, so current holds a location here.
                    Log.d(TAG, "Got location, fetching advice.");

                    LocationService.getInstance().stopListening();

                    Location to = new Location();

                    // Only the id is set on the destination; the API request is expected to
                    // resolve the rest from it.
                    to.id = id;

                    // Departure time is now; the other arguments are passed unchanged to
                    // AdviceRequest and not interpreted here.
                    AdviceRequest options = new AdviceRequest(current, null, to, Calendar.getInstance(), true, true, true, true, true);

                    Resource<JourneyAdvice> resource = ApiService.getAlternatives(options);
                    resource.load(new ResourceListener<JourneyAdvice>() {
                        @Override
                        public void onError(Exception exception) {
                            provider.send(new TizenMessage(
                                    TizenResponseMethod.SET_LOCATION_TRAVEL_OPTIONS.getMethod(),
                                    new TizenDataJourneys(TizenDataState.ERROR),
                                    new TizenError(getStringCompat(R.string.tizen_could_not_fetch_data))
                            ));
                        }

                        @Override
                        public void onSuccess(JourneyAdvice advice) {
                            // The request id is echoed back so the watch can match this list of
                            // options to the location it asked for.
                            provider.send(new TizenMessage(
                                    TizenResponseMethod.SET_LOCATION_TRAVEL_OPTIONS.getMethod(),
                                    new TizenDataTravelOptions(TizenDataState.READY, id, transformAdviceToOptions(advice))
                            ));
                        }
                    });
                }
            };

            // Run with executeParallel so this polling task, which can block for about ten
            // seconds, runs separately from other tasks.
            locationTask.executeParallel();
        }
    }

    /**
     * Loads every saved journey and scans them for a matching id, turning the outcome into a
     * Result that carries either the journey or an exception for onPostExecute to check.
     */
    private void fetchJourneyTravelOptions(final String id, final ITizenProviderService provider) {
        ParallelAsyncTask<Void, Void, Result<PlannedJourney>> journeysDatabaseTask = new ParallelAsyncTask<Void, Void, Result<PlannedJourney>>() {
            @Override
            protected Result<PlannedJourney> doInBackground(Void... voids) {

                try {
                    journeysDatasource.open();

                    List<PlannedJourney> journeys = journeysDatasource.getAllJourneys();

                    // Closed before the scan, since the list is already in memory and the search
                    // needs no further database access.
                    journeysDatasource.close();

                    for (PlannedJourney journey : journeys) {
                        // Journey ids compare with equals, so the first saved journey with an
                        // equal id wins.
                        if (journey.id.equals(id)) {
                            return new Result<>(journey);
                        }
                    }

                    // An id that matches nothing is returned as a NotFoundException so it takes
                    // the same error path as a database failure.
                    return new Result<>(new Resources.NotFoundException(getStringCompat(R.string.tizen_could_not_fetch_data)));

                } catch (Exception e) {
                    e.printStackTrace();

                    // Closes on failure too, so an exception during open or read does not leave
                    // the data source open.
                    journeysDatasource.close();

                    return new Result<>(e);
                }
            }

            @Override
            protected void onPostExecute(Result<PlannedJourney> result) {
                // Both a missing journey and a thrown exception end up here and reach the watch as
                // the same "could not fetch data" error.
                if (result.exception != null) {

                    result.exception.printStackTrace();

                    provider.send(new TizenMessage(
                                    TizenResponseMethod.SET_JOURNEY_TRAVEL_DETAILS.getMethod(),
                                    new TizenDataJourneys(TizenDataState.ERROR),
                                    new TizenError(getStringCompat(R.string.tizen_could_not_fetch_data))
                            )
                    );

                } else {

                    provider.send(new TizenMessage(
                                    TizenResponseMethod.SET_JOURNEY_TRAVEL_DETAILS.getMethod(),
                                    new TizenDataTravelDetails(TizenDataState.READY, id, transformJourneyToTravelDetails(result.result.journey))
                            )
                    );

                }
            }
        };
        journeysDatabaseTask.executeParallel();
    }

    /**
     * Builds one detail per leg in order, filling missing times from the journey or from
     * neighbouring legs; legIndex follows the loop so the neighbours can be found by position.
     */
    private List<TizenDataTravelDetail> transformJourneyToTravelDetails(Journey journey) {
        List<TizenDataTravelDetail> details = new ArrayList<>();

        int legIndex = 0;

        for (Leg leg : journey.legs) {

            // Here arrival holds the first stop's departure and departure holds the last stop's
            // arrival, and they are passed in those positions to the detail below.
            Date arrival = leg.getFirstStop().departure;
            Date departure = leg.getLastStop().arrival;

            // If the departure time of the leg is null, need to get the very first departure from the actual journey,
            // or set the last arrival from the previous leg
            if (arrival == null) {
                // For the first leg, the journey's realtime departure is preferred over its
                // planned one.
                if (legIndex == 0) {
                    if (journey.realtimeDeparture != null) {
                        arrival = journey.realtimeDeparture;
                    } else {
                        arrival = journey.departure;
                    }
                } else {
                    // Later legs take the previous leg's last stop arrival, realtime if present;
                    // if that stop has no planned arrival, the value stays null.
                    Leg previousLeg = journey.legs.get(legIndex - 1);
                    Stop previousLastStop = previousLeg.stops.get(previousLeg.stops.size() - 1);
                    if (previousLastStop != null && previousLastStop.arrival != null) {
                        if (previousLastStop.realtimeArrival != null) {
                            arrival = previousLastStop.realtimeArrival;
                        } else {
                            arrival = previousLastStop.arrival;
                        }
                    }
                }
            }

            // If the arrival time of the leg is null, need to get the very last arrival from the actual journey
            // or set the departure time from the next leg
            if (departure == null) {
                // The last leg falls back to the journey's arrival, realtime first.
                if (legIndex == journey.legs.size() - 1) {
                    if (journey.realtimeArrival != null) {
                        departure = journey.realtimeArrival;
                    } else {
                        departure = journey.arrival;
                    }
                } else {
                    // Earlier legs borrow the next leg's first stop departure, realtime first, and
                    // stay null if that stop has no planned departure.
                    Leg nextLeg = journey.legs.get(legIndex + 1);
                    Stop nextFirstStop = nextLeg.stops.get(0);
                    if (nextFirstStop != null && nextFirstStop.departure != null) {
                        if (nextFirstStop.realtimeDeparture != null) {
                            departure = nextFirstStop.realtimeDeparture;
                        } else {
                            departure = nextFirstStop.departure;
                        }
                    }
                }
            }

            // Walking legs get the walk label and a duration in milliseconds, for example 5
            // minutes becomes 5 * 60 * 1000 = 300000; train legs use the mode name alone; any
            // other leg is cast to ScheduledLeg and labelled with name, a space and service.
            TizenDataTravelDetail detail = new TizenDataTravelDetail(
                    leg.mode.type,
                    leg instanceof ContinuousLeg ? getStringCompat(R.string.advice_walk) : ("train".equals(leg.mode.type) ? leg.mode.name : leg.mode.name + " " + ((ScheduledLeg) leg).service),
                    leg instanceof ContinuousLeg ? ((long) (((ContinuousLeg) leg).getDurationMinutes() * 60 * 1000)) : null,
                    leg instanceof ScheduledLeg ? ((ScheduledLeg) leg).destination : null,
                    leg.getFirstStop().location.displayName(true, true, true),
                    arrival == null ? null : arrival.getTime(),
                    leg.getFirstStop().realtimeDeparture == null ? null : leg.getFirstStop().realtimeDeparture.getTime(),
                    leg.getLastStop().location.displayName(true, true, true),
                    departure == null ? null : departure.getTime(),
                    leg.getLastStop().realtimeArrival == null ? null : leg.getLastStop().realtimeArrival.getTime(),
                    getDeparturePlatform(leg),
                    getArrivalPlatform(leg),
                    getDeparturePlatformChange(leg),
                    getArrivalPlatformChange(leg)
            );

            details.add(detail);

            legIndex++;
        }

        return details;
    }

    /**
     * Turns each journey of the advice into one option with its leg details, planned and realtime
     * times in milliseconds, change count and realtime duration; a missing realtime time repeats
     * the planned time.
     */
    private List<TizenDataTravelOption> transformAdviceToOptions(JourneyAdvice advice) {
        List<TizenDataTravelOption> options = new ArrayList<>();

        for (Journey journey : advice.journeys) {
            TizenDataTravelOption option = new TizenDataTravelOption(
                    transformJourneyToTravelDetails(journey),
                    journey.departure.getTime(),
                    journey.realtimeDeparture == null ? journey.departure.getTime() : journey.realtimeDeparture.getTime(),
                    journey.arrival.getTime(),
                    journey.realtimeArrival == null ? journey.arrival.getTime() : journey.realtimeArrival.getTime(),
                    journey.numberOfChanges,
                    getRealtimeDuration(journey)
            );
            options.add(option);
        }

        return options;
    }

    /**
     * Prefers realtime times at both ends; for example planned 10:00 to 11:00 with realtime
     * departure 10:03 gives 57 minutes, that is 3420000 milliseconds.
     */
    private long getRealtimeDuration(Journey journey) {
        Date departure = journey.realtimeDeparture != null ? journey.realtimeDeparture : journey.departure;
        Date arrival = journey.realtimeArrival != null ? journey.realtimeArrival : journey.arrival;

        return getDuration (departure, arrival);
    }

    /**
     * Plain difference in milliseconds; it is negative if arrival is earlier than departure.
     */
    private long getDuration(Date departure, Date arrival) {
        return arrival.getTime() - departure.getTime();
    }

    /**
     * Formats the last stop's platform as prefix, space and platform (train prefix for "train"
     * legs, bus prefix otherwise); walking legs and stops without a platform give null.
     */
    private String getArrivalPlatform(Leg leg) {
        String prefix;
        if ("train".equals(leg.mode.type)) {
            prefix = trainPrefix;
        } else {
            prefix = busPrefix;
        }
        return leg instanceof ScheduledLeg && leg.getLastStop().platform != null ? prefix + " " + leg.getLastStop().platform : null;
    }

    /**
     * Same formatting as getArrivalPlatform, taken from the first stop.
     */
    private String getDeparturePlatform(Leg leg) {
        String prefix;
        if ("train".equals(leg.mode.type)) {
            prefix = trainPrefix;
        } else {
            prefix = busPrefix;
        }
        return leg instanceof ScheduledLeg && leg.getFirstStop().platform != null ? prefix + " " + leg.getFirstStop().platform : null;
    }

    /**
     * Formats the last stop's platformChange value with the same prefix rule; null for
     * non-scheduled legs or when no change is set.
     */
    private String getArrivalPlatformChange(Leg leg) {
        String prefix;
        if ("train".equals(leg.mode.type)) {
            prefix = trainPrefix;
        } else {
            prefix = busPrefix;
        }
        return leg instanceof ScheduledLeg && leg.getLastStop().platformChange != null ? prefix + " " + leg.getLastStop().platformChange : null;
    }

    /**
     * Same as getArrivalPlatformChange, read from the first stop instead of the last.
     */
    private String getDeparturePlatformChange(Leg leg) {
        String prefix;
        if ("train".equals(leg.mode.type)) {
            prefix = trainPrefix;
        } else {
            prefix = busPrefix;
        }
        return leg instanceof ScheduledLeg && leg.getFirstStop().platformChange != null ? prefix + " " + leg.getFirstStop().platformChange : null;
    }
}
