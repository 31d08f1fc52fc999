/*
 * Synchronizes locally stored used locations, favorite locations and planned journeys with a
 * remote API as a chain of asynchronous requests. sync opens both data sources and starts the
 * chain: upload used locations, push favorite mutations, download favorites, push unsynced
 * journeys, then download journeys. The two push steps are skipped when nothing is pending, and
 * each success handler starts the next step. Any error ends the chain through finishSync(false).
 * An "UnknownSession" API error also clears the stored authentication and asks the user to log in
 * again, with a dialog for manual syncs and a notification otherwise. All steps share the
 * singleton's fields, and syncInProgress keeps two runs from overlapping.
 */
package nl.dralara.services;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.dralara.ApplicationSettings;
import nl.dralara.R;
import nl.dralara.activities.Settings;
import nl.dralara.database.JourneysDataSource;
import nl.dralara.database.LocationsDataSource;
import nl.dralara.exceptions.ApiException;
import nl.dralara.helpers.Resource;
import nl.dralara.helpers.ResourceListener;
import nl.dralara.models.CustomType;
import nl.dralara.models.JourneysRequest;
import nl.dralara.models.Location;
import nl.dralara.models.NearbyAddress;
import nl.dralara.models.PlannedJourney;
import nl.dralara.models.SavedJourneyMutationsResult;
import nl.dralara.models.SavedJourneysResult;
import nl.dralara.models.SavedLocation;
import nl.dralara.models.SavedLocationMutation;
import nl.dralara.models.SavedLocationMutationResult;
import nl.dralara.models.SavedLocationMutationsRequest;
import nl.dralara.models.SavedLocationMutationsResult;
import nl.dralara.models.SavedLocationsResult;
import nl.dralara.models.UsedLocation;
import nl.dralara.models.UsedLocationsRequest;
import nl.dralara.models.UsedLocationsResult;
import nl.dralara.models.json.LocationDeserializer;
import nl.dralara.models.json.LocationSerializer;

public class SyncService {
	
	/**
	 * Initialization-on-demand holder: the instance is created when getInstance first touches this
	 * class, and class initialization runs once.
	 */
	private static class SingletonHolder { 
        public static final SyncService instance = new SyncService();
    }

    public static SyncService getInstance() {
        return SingletonHolder.instance;
    }
    
    /**
     * Session id read from settings at the start of each sync and sent with every request in the
     * chain.
     */
    private String authenticationKey;
    /**
     * Set only after a usable key is found and cleared in finishSync. While it is true, sync
     * returns without doing anything and without calling the listener.
     */
    private boolean syncInProgress = false;
    /**
     * One-shot: cleared after onSyncFinished, so a later sync reports to no one unless
     * setSyncListener is called again.
     */
    private SyncListener listener;
    /**
     * Created on the first sync with that call's context and reused afterwards. Opened in sync and
     * closed again in finishSync.
     */
    private LocationsDataSource dataSourceLocations;
    private JourneysDataSource dataSourceJourneys;
    private boolean isManual;
    /**
     * Context from the latest sync call, used to build the re-login dialog, notification and
     * intents.
     */
    private Context context;
    
    /**
     * Result codes passed to SyncListener.onSyncFinished.
     */
    final int SYNC_FAILED = 1, SYNC_SUCCESS = 2;
    /**
     * Notification id for the re-login prompt. Posting again with the same id replaces the earlier
     * notification.
     */
    public final static int NOTIFY_RELOGIN = 1;
    
    // Private constructor prevents instantiation from other classes
    private SyncService() {	}
    
    /**
     * onSyncStarted fires before the key check. With no session id, the listener gets SYNC_FAILED
     * and is cleared, and syncInProgress stays false. The isManual argument decides whether an
     * expired session is reported with a dialog or a notification.
     */
    public void sync(Context context, boolean isManual) {
    	this.context = context;
    	
    	if(!syncInProgress) {
        	if(listener != null)
        		listener.onSyncStarted();
    		
    		ApplicationSettings settings = new ApplicationSettings();
        	authenticationKey = settings.getSessionId();
    	
    		if(authenticationKey != null && !authenticationKey.equals("")) {
    			syncInProgress = true;
    			this.isManual = isManual;

    			if(dataSourceLocations == null)
    				dataSourceLocations = new LocationsDataSource(context);
    			if(dataSourceJourneys == null)
    				dataSourceJourneys = new JourneysDataSource(context);
    			
	    		// Both sources must be open before the first request, because the callbacks read
	    		// and write them; finishSync closes them on both success and error.
	    		dataSourceLocations.open();
	    		dataSourceJourneys.open();
	    		
	    		syncUsedLocations();
    		} else if(listener != null) {
    			listener.onSyncFinished(SYNC_FAILED);
    			listener = null;
    		}
    	}
    }
    
    private void syncUsedLocations() {
    	// Same error handling as every step: print the trace and end the sync. Only an
    	// "UnknownSession" error resets the authentication info and shows the login prompt.
    	List<UsedLocation> unsynced = dataSourceLocations.getUnsyncedUsedLocations();
    	String postBody = usedLocationsToJson(unsynced);
    	Resource<UsedLocationsResult> resource = ApiService.addUsedLocations(authenticationKey, postBody);
    	resource.load(new ResourceListener<UsedLocationsResult>() {

			@Override
			public void onError(Exception e) {
		    	e.printStackTrace();
				
		    	// Log user out in case of UnknownSession error
		    	if(e instanceof ApiException) {
		    		if("UnknownSession".equals(((ApiException)e).error.error)) {
		    			ApplicationSettings settings = new ApplicationSettings();
		    			settings.resetAuthenticationInfo();
		    			
		    			if(isManual)
		    				showLoginDialog();
		    			else
		    				showLoginNotification();
		    		}
		    	}
		    	
		    	finishSync(false);
			}

			@Override
			public void onSuccess(UsedLocationsResult result) {
		    	// A returned location is stored only when isLocationSaved reports its id as
		    	// absent, so rows already present locally are left unchanged.
		    	for(Location l : result.locations)
		    		if(!dataSourceLocations.isLocationSaved(l.id))
		    			dataSourceLocations.saveOrUpdate(l, false);
		    	
		    	// The server's usage counts are written for every returned used location, whether
		    	// or not its location was stored just above.
		    	for(UsedLocation u : result.usedLocations)
		    		dataSourceLocations.saveOrUpdateUsedLocationCount(u);
		    	
		    	syncMyLocationsUpdate();
			}

		});
    }
    
    /**
     * Dates are formatted as yyyy-MM-dd, so any time of day is dropped from the request.
     */
    private String usedLocationsToJson(List<UsedLocation> list) {
		UsedLocationsRequest request = new UsedLocationsRequest(list);
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
		String json = gson.toJson(request);
		return json;
    }
    private String savedLocationMutationsToJson(List<SavedLocationMutation> list) {
		SavedLocationMutationsRequest request = new SavedLocationMutationsRequest(list);
		Gson gson = new GsonBuilder().create();
		String json = gson.toJson(request);
		return json;
    }
    
    /**
     * The positive button opens the Settings activity and the negative button only cancels the
     * dialog.
     */
    private void showLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.sync_service_login_to_sync)
			.setPositiveButton(R.string.sync_service_synchronize, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Intent i = new Intent(context, Settings.class); 
					context.startActivity(i);
				}
			})
			.setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
		builder.create().show();
    }
    /**
     * Tapping the notification opens Settings, clearing activities above it if present, and
     * auto-cancel removes the notification after the tap.
     */
    private void showLoginNotification() {
		Notification.Builder notification = new Notification.Builder(context)
				.setContentText("Failed to authenticate, please log in again.")
				.setSmallIcon(R.drawable.warning_white)
				.setWhen(System.currentTimeMillis());

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent intent = new Intent(context, Settings.class); 
		intent.setAction(Intent.ACTION_RUN);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		
		manager.notify(NOTIFY_RELOGIN, notification.setContentTitle("9292")
    			.setContentIntent(pendingIntent)
    			.setAutoCancel(true).build());
    }
    
    private void syncMyLocationsUpdate() {
    	final List<SavedLocationMutation> mutations = dataSourceLocations.getSavedLocationMutations();
    	// With no pending mutations, no request is sent and the chain goes straight to downloading
    	// favorites.
    	if(mutations.size() == 0) {
    		syncMyLocationsGet();
    	} else {
        	String postBody = savedLocationMutationsToJson(mutations);
        	Resource<SavedLocationMutationsResult> resource = ApiService.updateSavedLocations(authenticationKey, postBody);
        	resource.load(new ResourceListener<SavedLocationMutationsResult>() {

    			@Override
    			public void onError(Exception e) {
    		    	e.printStackTrace();
    		    	// Log user out in case of UnknownSession error
    		    	if(e instanceof ApiException) {
    		    		if("UnknownSession".equals(((ApiException)e).error.error)) {
    		    			ApplicationSettings settings = new ApplicationSettings();
    		    			settings.resetAuthenticationInfo();
    		    			if(isManual)
    		    				showLoginDialog();
    		    			else
    		    				showLoginNotification();
    		    		}
    		    	}
    		    	finishSync(false);
    			}

    			@Override
    			public void onSuccess(SavedLocationMutationsResult result) {
    				// Each result is matched to the sent mutation with the same id by a linear
    				// search over the list captured above.
    				for(SavedLocationMutationResult r : result.savedLocationMutationResults) {
    					SavedLocationMutation mutation = null;
    					for(SavedLocationMutation m : mutations) {
    						if(m.id.equals(r.id)) { mutation = m; break; }
    					}
    					
    					if(r.error == null) {
    						// A successful "deleted" mutation resets the location's state to 0 and
    						// clears its hash. Other successful mutations store the server's hash
    						// only when a saved location was returned.
    						if(mutation.state.equals("deleted")) {
    							// Remove favorite state
    							dataSourceLocations.setState(r.id, 0);
    							dataSourceLocations.setSyncAndHash(r.id, null);
    						} else {
    							// Set hash
    							if(r.savedLocation != null)
    								dataSourceLocations.setSyncAndHash(r.id, r.savedLocation.hash);
    						}
    					} else {
    						// TODO: Return error dialog for this instance?
    						
    						// Remove favorite state
    						Location loc = dataSourceLocations.getLocationById(r.id);
							if(loc != null) {
								dataSourceLocations.removeFavorite(loc);
								if(r.savedLocation == null)
									dataSourceLocations.setSyncAndHash(r.id, null);
								else
									dataSourceLocations.setSyncAndHash(r.id, r.savedLocation.hash);
							}
    					}
    				}
    				
    		    	syncMyLocationsGet();
    			}

    		});
    	}
    }
    
    /**
     * Replaces the local favorites with the server's list, then moves on to journeys.
     */
    private void syncMyLocationsGet() {
    	Resource<SavedLocationsResult> resource = ApiService.getSavedLocations(authenticationKey);
    	resource.load(new ResourceListener<SavedLocationsResult>() {

			@Override
			public void onError(Exception e) {
		    	e.printStackTrace();
		    	// Log user out in case of UnknownSession error
		    	if(e instanceof ApiException) {
		    		if("UnknownSession".equals(((ApiException)e).error.error)) {
		    			ApplicationSettings settings = new ApplicationSettings();
		    			settings.resetAuthenticationInfo();
		    			if(isManual)
		    				showLoginDialog();
		    			else
		    				showLoginNotification();
		    		}
		    	}
		    	finishSync(false);
			}

			@Override
			public void onSuccess(SavedLocationsResult result) {
				
				// Remove all current favorites, then add them again
			    dataSourceLocations.removeAllFavorites();
			    
		    	for(SavedLocation s : result.savedLocations) {
		    		Location l = s.location;
		    		
		    		l.customName = s.title;
		    		if(s.icon == null)
		    			l.customType = null;
		    		else
		    			try {
		    				// Locale.US keeps upper-casing independent of the device language. For
		    				// example "home" maps to HOME if that constant exists, and unknown
		    				// names fall back to a null custom type.
		    				l.customType = CustomType.valueOf(s.icon.toUpperCase(Locale.US));
		    			} catch(IllegalArgumentException e) {
		    				l.customType = null;
		    			}
		    		
		    		// Save locations including their sync state
		    		dataSourceLocations.saveOrUpdate(l, true);
		    		// The server hash is stored per location so later mutation results can be
		    		// compared against the same sync state.
		    		dataSourceLocations.setSyncAndHash(l.id, s.hash);
		    	}
		    	
		    	syncMyJourneysUpdate();
			}
    	});
    }
    
    private void syncMyJourneysUpdate() {
    	List<PlannedJourney> unsynced = dataSourceJourneys.getUnsyncedJourneys();
    	// With no unsynced journeys the upload is skipped and the chain goes straight to the
    	// journey download.
    	if(unsynced.size() == 0) {
    		syncMyJourneysGet();
    	} else {
        	String postBody = journeysToJson(unsynced);
        	Resource<SavedJourneyMutationsResult> resource = ApiService.updateJourneys(authenticationKey, postBody);
        	resource.load(new ResourceListener<SavedJourneyMutationsResult>() {

    			@Override
    			public void onError(Exception e) {
    		    	e.printStackTrace();
    		    	// Log user out in case of UnknownSession error
    		    	if(e instanceof ApiException) {
    		    		if("UnknownSession".equals(((ApiException)e).error.error)) {
    		    			ApplicationSettings settings = new ApplicationSettings();
    		    			settings.resetAuthenticationInfo();
    		    			if(isManual)
    		    				showLoginDialog();
    		    			else
    		    				showLoginNotification();
    		    		}
    		    	}
    		    	finishSync(false);
    			}

    			@Override
    			public void onSuccess(SavedJourneyMutationsResult result) {
    				// TODO: process mutation results?
    				dataSourceJourneys.resetJourneyStates();
    		    	syncMyJourneysGet();
    			}

    		});
    	}
    }
    /**
     * Both a serializer and a deserializer are registered for Location. Dates keep minute
     * precision, for example yyyy-MM-dd'T'HH:mm.
     */
    private String journeysToJson(List<PlannedJourney> list) {
		JourneysRequest request = new JourneysRequest(list);
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(Location.class, new LocationDeserializer())
				.registerTypeAdapter(Location.class, new LocationSerializer())
				.setDateFormat("yyyy-MM-dd'T'HH:mm").create();
		String json = gson.toJson(request);
		return json;
    }
    
    private void syncMyJourneysGet() {
       	Resource<SavedJourneysResult> resource = ApiService.getSavedJourneys(authenticationKey);
    	resource.load(new ResourceListener<SavedJourneysResult>() {

			@Override
			public void onError(Exception e) {
		    	e.printStackTrace();
		    	// Log user out in case of UnknownSession error
		    	if(e instanceof ApiException) {
		    		if("UnknownSession".equals(((ApiException)e).error.error)) {
		    			ApplicationSettings settings = new ApplicationSettings();
		    			settings.resetAuthenticationInfo();
		    			if(isManual)
		    				showLoginDialog();
		    			else
		    				showLoginNotification();
		    		}
		    	}
		    	finishSync(false);
			}

			@Override
			public void onSuccess(SavedJourneysResult result) {
		    	// remove local only journeys if synced list is succesfully updated from server
		    	List<PlannedJourney> remoteDeleted = dataSourceJourneys.getAllJourneys();
		    	remoteDeleted.removeAll(result.savedJourneys);
		    	for(PlannedJourney del : remoteDeleted)
		    		dataSourceJourneys.deleteJourney(del.journey.id);
		    	
		    	for(PlannedJourney j : result.savedJourneys) {
		    		// add journey to local database
		    		
		    		// restore truncated nearby addresses
		    		for(NearbyAddress a : result.nearbyAddresses) {
		    			// Each nearby address replaces the request endpoint whose id it matches.
		    			// from is checked first, then to, then via, and via may be null. Only one
		    			// endpoint is replaced per address.
		    			if(a.id.equals(j.request.from.id)) {
		    				j.request.from = a.nearbyAddress;
		    			} else if(a.id.equals(j.request.to.id)) {
		    				j.request.to = a.nearbyAddress;
		    			} else if(j.request.via != null && a.id.equals(j.request.via.id)) {
		    				j.request.via = a.nearbyAddress;
		    			}
		    		}
		    		
		    		dataSourceJourneys.saveOrUpdate(j);
		    	}
		    	
		    	// The sync date is recorded only here, after every step has succeeded.
		    	ApplicationSettings settings = new ApplicationSettings();
		    	settings.setSyncDate(new Date());
		    	
		    	finishSync(true);
			}
    	});
    }
    
    /**
     * Single exit point for every run, whether it succeeded or failed. The listener is notified
     * before syncInProgress is cleared, so a sync started from onSyncFinished is ignored.
     */
    private void finishSync(boolean isSuccess) {
    	if(dataSourceLocations != null)
    		dataSourceLocations.close();
    	if(dataSourceJourneys != null)
    		dataSourceJourneys.close();
    	
    	if(listener != null) {
    		listener.onSyncFinished(isSuccess ? SYNC_SUCCESS : SYNC_FAILED);
    		listener = null;
    	}
    	syncInProgress = false;
     }
    
    /**
     * onSyncStarted is called for any sync attempted while none is running. onSyncFinished
     * receives SYNC_SUCCESS or SYNC_FAILED.
     */
    public interface SyncListener {
    	void onSyncStarted();
    	void onSyncFinished(int resultCode);
    }
    /**
     * Must be set before each sync that should be observed, because the listener is dropped after
     * it is notified.
     */
    public void setSyncListener(SyncListener listener) {
    	this.listener = listener;
    }
}
