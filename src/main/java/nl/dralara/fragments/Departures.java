/*
 * Fragment that shows departure locations in an expandable list with three sections. The first
 * section holds nearby locations: the device position is polled, then looked up through
 * ApiService. The other two hold saved favorites and most-used locations, read from
 * LocationsDataSource, and addAd entries sit before and after the sections. loadLocations rebuilds
 * everything: it adds the sections synchronously, and background tasks and resource callbacks fill
 * them in later. The loaded lists and the nearby section's error state go into the instance state,
 * so onCreateView can rebuild the sections without reloading. Groups are kept expanded: any
 * collapse is undone by expandAll unless expandAll itself caused it.
 */
package nl.dralara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;

import java.io.Serializable;
import java.util.List;

import nl.dralara.R;
import nl.dralara.activities.DepartureDetails;
import nl.dralara.activities.LocationPickerDepartures;
import nl.dralara.adapters.SectionedLocationAdapter;
import nl.dralara.adapters.SectionedLocationAdapter.Section;
import nl.dralara.database.LocationsDataSource;
import nl.dralara.helpers.ParallelAsyncTask;
import nl.dralara.helpers.Resource;
import nl.dralara.helpers.ResourceListener;
import nl.dralara.models.Location;
import nl.dralara.models.LocationLatLongCurrent;
import nl.dralara.models.LocationStation;
import nl.dralara.models.LocationsResult;
import nl.dralara.services.ApiService;
import nl.dralara.services.LocationService;

public class Departures extends MainFragment {

	// Extras
	public static final String LOCATION = "nl.dralara.location";
	
	/**
	 * Bundle keys for the three cached location lists.
	 */
	private static final String NEARBY_LOCATIONS = "nearbyLocations";
	private static final String FAVORITE_LOCATIONS = "favoriteLocations";
	private static final String MOSTUSED_LOCATIONS = "mostUsedLocations";
	
	/**
	 * Bundle keys for the adapter's current location and the nearby section's error and
	 * retry-button text.
	 */
	private static final String CURRENT_LOCATION = "currentLocation";
	private static final String POSITION_ERROR_STATE = "positionErrorState";
	private static final String POSITION_BUTTON_STATE = "positionButtonState";
	
	private static final int REFRESH_ID = 1;
	/**
	 * Request code for the system location settings screen, checked in onActivityResult.
	 */
	private static final int SELECT_LOCATION_OPTIONS = 1;
		
	private ExpandableListView suggestions;
	private SectionedLocationAdapter adapter;
		
	private Resource<LocationsResult> resource;
	/**
	 * Holds whichever of the two chained database tasks is current, so a cancel reaches the
	 * favorites query or its most-used follow-up.
	 */
	private ParallelAsyncTask<Void, Void, nl.dralara.models.Result<List<Location>>> databaseTask;
	
	private ParallelAsyncTask<Void, Void, LocationLatLongCurrent> locationTask;
	
	private LocationsDataSource datasource;
	/**
	 * True only while expandAll runs, so its own collapseGroup calls do not re-enter expandAll
	 * through the collapse listener.
	 */
	private boolean ignoreCollapse;
	
	/**
	 * Cached only for onSaveInstanceState; nearbyLocations is set only after a successful API
	 * response.
	 */
	private List<Location> nearbyLocations;
	private List<Location> favoriteLocations;
	private List<Location> mostUsedLocations;
	private LocationLatLongCurrent currentLocation;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		
		if (savedInstanceState != null) {
			// Unchecked casts; each value is null if it was not saved.
			nearbyLocations = (List<Location>) savedInstanceState.getSerializable(NEARBY_LOCATIONS);
			favoriteLocations = (List<Location>) savedInstanceState.getSerializable(FAVORITE_LOCATIONS);
			mostUsedLocations = (List<Location>) savedInstanceState.getSerializable(MOSTUSED_LOCATIONS);
			currentLocation = (LocationLatLongCurrent) savedInstanceState.getSerializable(CURRENT_LOCATION);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.add(0, REFRESH_ID, 0, R.string.global_refresh).setIcon(R.drawable.button_refresh)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		
		if (item.getItemId() == REFRESH_ID) {
			// Refresh discards all sections and loads them again.
			loadLocations();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		
		return handled;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    	
        View v = inflater.inflate(R.layout.departures, container, false);
        
        // Inflated without a parent because it becomes a list header, not a child of the layout.
        View searchbox = inflater.inflate(R.layout.departures_searchbox, null);
        EditText searchboxEdittext = (EditText)searchbox.findViewById(R.id.departures_searchbox_edittext);
        // The box only launches the picker screen; no text is typed into it here.
        searchboxEdittext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		    	Intent i = new Intent(getActivity(), LocationPickerDepartures.class);
		    	startActivity(i);
				
			}
		});
        searchboxEdittext.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Consuming the long press suppresses the default long-click handling of the text
				// field.
				return true;
			}
		});
        
        suggestions = (ExpandableListView)v.findViewById(R.id.departures_suggestions);
        // The header is added before setAdapter, which older ListView versions require.
        suggestions.addHeaderView(searchbox);
        suggestions.setOnChildClickListener(new OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent i = new Intent(getActivity(), DepartureDetails.class);
				// The child must be Serializable to travel as an Intent extra.
				i.putExtra(LOCATION, (Serializable)adapter.getChild(groupPosition, childPosition));
				startActivity(i);
				return true;
			}
		});
        // Users cannot collapse a group: any collapse is immediately reversed.
        suggestions.setOnGroupCollapseListener(new OnGroupCollapseListener() {
			
			@Override
			public void onGroupCollapse(int groupPosition) {
				if (!ignoreCollapse) {
					expandAll();
				}
			}
		});
        
        // Shared by both database tasks in loadFavoritesAndRecent.
        datasource = new LocationsDataSource(v.getContext());
        
        adapter = new SectionedLocationAdapter(getActivity());
        suggestions.setAdapter(adapter);
        
        if (savedInstanceState == null) {
        	// First creation loads everything; after a restore the sections are rebuilt from the
        	// saved lists without any database or network work.
        	loadLocations();	
        } else {
        	adapter.currentLocation = currentLocation;
        	
    		// Nearest station on top
        	putNearestStationAtTop(nearbyLocations);
        	
        	// The call order matches loadLocations, and onSaveInstanceState reads the nearby
        	// section's state from adapter.getGroup(0).
        	adapter.addAd();
        	
        	// Nearby
        	Section nearby = adapter.addGroup(getString(R.string.global_nearby));
        	nearby.showSpinner = false;
        	nearby.showDistance = true;
        	
	        if (nearbyLocations != null) {
	        	nearby.locations = nearbyLocations;
	        }
	        
	        // A saved error restores the error view with a retry that reloads every section.
	        nearby.errorMessage = (String) savedInstanceState.getSerializable(POSITION_ERROR_STATE);
	        if (nearby.errorMessage != null) {
	        	nearby.onRetry = new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						loadLocations();
					}
				};
				nearby.retryTextOverride = (String) savedInstanceState.getSerializable(POSITION_BUTTON_STATE);
	        } else if ((nearby.locations).size() == 0) {
	        	// With no error and no saved nearby results, the location lookup restarts and
	        	// fills this existing section.
	        	loadNearby(nearby);
	        }
	        
	        // Favorites	        
	        if (favoriteLocations != null && favoriteLocations.size() > 0) {
	        	Section favorites = adapter.addGroup(getString(R.string.departures_my_locations));
	        	favorites.showSpinner = false;
	        	favorites.locations = favoriteLocations;
	        }
	        
	        // Most used
	        if (mostUsedLocations != null && mostUsedLocations.size() > 0) {
	        	Section mostUsed = adapter.addGroup(getString(R.string.departures_mostused));
	        	mostUsed.showSpinner = false;
	        	mostUsed.locations = mostUsedLocations;
	        }
        	
        	adapter.addAd();
        	
        	expandAll();
        }
    	
    	return v;
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// Listening starts only while visible; onHiddenChanged handles later show and hide
		// changes.
		if (!this.isHidden())
		{
			LocationService.getInstance().startListening();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		if (locationTask != null) {
			// Cancelling also ends loadNearby's polling loop, which checks isCancelled between
			// attempts.
			locationTask.cancel(true);
		}
		
		if (databaseTask != null) {
			databaseTask.cancel(true);
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
		if (hidden)
		{
			LocationService.getInstance().stopListening();
		}
		else
		{
			FlurryAgent.logEvent("departures");
			LocationService.getInstance().startListening();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SELECT_LOCATION_OPTIONS) {
			// Returning from the location settings screen reloads only if location was switched on
			// there.
			if (LocationService.getInstance().isLocationEnabled()) loadLocations();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Lists may be null if they never loaded; they are restored as null.
		outState.putSerializable(NEARBY_LOCATIONS, (Serializable) nearbyLocations);
		outState.putSerializable(FAVORITE_LOCATIONS, (Serializable) favoriteLocations);
		outState.putSerializable(MOSTUSED_LOCATIONS, (Serializable) mostUsedLocations);
		
		if (adapter != null) {
			outState.putSerializable(CURRENT_LOCATION, adapter.currentLocation);
			outState.putSerializable(POSITION_ERROR_STATE, adapter.getGroup(0).errorMessage);
			if (adapter.getGroup(0).retryTextOverride != null) {
				outState.putSerializable(POSITION_BUTTON_STATE, adapter.getGroup(0).retryTextOverride);
			} else {
				// Falls back to the generic retry text, so a restored error always has button
				// text.
				outState.putSerializable(POSITION_BUTTON_STATE, getString(R.string.error_retry));
			}
		}
	}
	
	// Nearest station on top
    private void putNearestStationAtTop(List<Location> locations)
    {
    	// Moves the first LocationStation to index 0 in place and sets highlightFirst. For
    	// example, [stop A, station B, station C] becomes [station B, stop A, station C] with
    	// highlightFirst true. A list with no station is unchanged and sets it false, and a null
    	// list leaves the flag untouched.
    	if (locations != null) {
    		int stationIndex = -1;
	    	for (int i=0; i<locations.size(); i++) {
	    		Location l = locations.get(i);
	    		if (l instanceof LocationStation) {
	    			stationIndex = i;
	    			break;
	    		}
	    	}
	    	
	    	if (stationIndex != -1) {
	    		adapter.highlightFirst = true;
	    		// The list must be modifiable, since an element is removed and reinserted.
	    		Location l = locations.remove(stationIndex);
	    		locations.add(0, l);
	    	} else {
	    		adapter.highlightFirst = false;
	    	}
    	}
    }
    
    private void loadLocations() {
    	// The call order fixes the group order: ad, nearby, favorites, most used, ad.
    	adapter.clear();
    	adapter.addAd();
    	loadNearby(null);
    	loadFavoritesAndRecent();
    	adapter.addAd();
    	adapter.notifyDataSetChanged();
    }
    
    private void loadNearby(Section existingSection) {
    	
    	// A null argument appends a new nearby group; otherwise the given restored section is
    	// refilled.
    	final Section section = existingSection == null ? adapter.addGroup(getString(R.string.global_nearby)) : existingSection;
    	// Only one polling task may fill the section at a time.
    	if (locationTask != null) locationTask.cancel(true);
    	
    	// Resolved here, while the fragment is attached, so the callbacks below can use the
    	// captured text.
    	final String errorGetLocation = getString(R.string.error_getlocation);
    	final String errorLocationsettings = getString(R.string.error_locationsettings);
    	final String errorSettings = getString(R.string.error_settings);
    	final String errorNetwork = getString(R.string.error_network);
    	
    	locationTask = new ParallelAsyncTask<Void,Void,LocationLatLongCurrent>() {
			
			@Override
			protected LocationLatLongCurrent doInBackground(Void... params) {	
				LocationLatLongCurrent location = null;
				
				// Polls once a second until a location arrives, the task is cancelled, or location
				// is disabled. Each attempt sleeps one second, even when the first one succeeds.
				do {
					location = LocationService.getInstance().getLocation(); 
					// Wait a second between attempts
	    			try {Thread.sleep(1000);} catch (Exception ex){}
	    		} while (location == null && !isCancelled() && LocationService.getInstance().isLocationEnabled());
				
				return location;
			}
			
			@Override
			protected void onPostExecute(LocationLatLongCurrent location) {
				
				// Null means the loop ended without a fix, so the service is asked again to choose
				// which error to show.
				if (location == null)
		        {
		        	section.showSpinner = false;
		        	if (LocationService.getInstance().isLocationEnabled()) {
		        		// Location is enabled but no fix was obtained, so a plain retry reloads
		        		// all sections.
		        		section.errorMessage = errorGetLocation;
		        		section.retryTextOverride = null;
		        		section.onRetry = new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								loadLocations();
							}
						};
		        	}
		        	else {
		        		// Location is disabled, so the button text is replaced and the button
		        		// opens the settings screen under SELECT_LOCATION_OPTIONS, which
		        		// onActivityResult then handles.
		        		section.errorMessage = errorLocationsettings;
		        		section.retryTextOverride = errorSettings;
		        		section.onRetry = new OnClickListener() {
		        			
							@Override
							public void onClick(View v) {
								startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), SELECT_LOCATION_OPTIONS);
							}
						};
		        	}
		        	// Forces the rows to redraw with the changed section state.
		        	suggestions.invalidateViews();
		        }
		        else
		        {
		        	final double lat = location.latLong.getAsAndroidLocation().getLatitude();
	    	        final double lon = location.latLong.getAsAndroidLocation().getLongitude();
		        	
		        	// Cancel a previous request
		        	if (resource != null) resource.cancel();
		        	
		        	// Set before the request so the adapter has the position when nearby results
		        	// are drawn with distances.
		        	adapter.currentLocation = location;
		        	resource = ApiService.getDepartures(lat, lon);
		        	resource.load(new ResourceListener<LocationsResult>() {
						
						@Override
						public void onError(Exception e) {
							// A network failure swaps the spinner for the network error text.
							section.showSpinner = false;
							section.errorMessage = errorNetwork;
							expandAll();
						}
						
						@Override
						public void onSuccess(LocationsResult result) {
							List<Location> locations = result.locations;
							
				        	// Nearest station on top
				        	putNearestStationAtTop(locations);
				        	
				        	// Kept so onSaveInstanceState can store the sorted list.
				        	nearbyLocations = locations;
				        	
				        	section.showSpinner = false;
							section.errorMessage = null;
							section.locations = locations;
							section.showDistance = true;
							expandAll();
						}
					});
		        }
				
			}			
		};
		locationTask.executeParallel();
    }
    
    private void loadFavoritesAndRecent() {
    	// Cancels an earlier chain so two chains do not fill the same sections.
    	if (databaseTask != null) databaseTask.cancel(true);
    	
    	// Both sections are added synchronously so they keep their place after nearby while
    	// showing spinners.
    	final Section favSection = adapter.addGroup(getResources().getString(R.string.departures_my_locations));
		
		final Section mostUsedSection = adapter.addGroup(getActivity().getResources().getString(R.string.departures_mostused));
		
    	databaseTask = new ParallelAsyncTask<Void, Void, nl.dralara.models.Result<List<Location>>>() {
    		@Override
    		protected nl.dralara.models.Result<List<Location>> doInBackground(Void... params) {
    			try {
					// The datasource is opened and closed around each query, and it is closed on
					// failure too.
					datasource.open();
					List<Location> savedLocations = datasource.getMyLocations(true);
					datasource.close();
					
					return new nl.dralara.models.Result<List<Location>>(savedLocations);
    			} catch (Exception e) {
    				e.printStackTrace();
    				datasource.close();
    				// Result carries either the list or the exception that stopped the query.
    				return new nl.dralara.models.Result<List<Location>>(e);
    			}
    		}
			@Override
			protected void onPostExecute(nl.dralara.models.Result<List<Location>> result) {
				favoriteLocations = result.result;
					// The favorites spinner is cleared only when a list came back; its rows are
					// set only when there was no exception.
					if (favoriteLocations != null) {
						favSection.emptyMessage = getResources().getString(R.string.global_favorites_empty);
				        favSection.showSpinner = false;
				        if (result.exception == null) {
				        	favSection.locations = favoriteLocations;
				        }
					}
					
					// Load the most used locations once the favorites are done
					databaseTask = new ParallelAsyncTask<Void, Void, nl.dralara.models.Result<List<Location>>>() {
			    		@Override
			    		protected nl.dralara.models.Result<List<Location>> doInBackground(Void... params) {
			    			
			    			try {
			    				datasource.open();
								List<Location> mostUsedLocations = datasource.getMostUsed(true);
								datasource.close();
								
								return new nl.dralara.models.Result<List<Location>>(mostUsedLocations);
			    			} catch (Exception e) {
			    				e.printStackTrace();
			    				datasource.close();
			    				return new nl.dralara.models.Result<List<Location>>(e);
			    			}
			    		}
			    		
						@Override
						protected void onPostExecute(nl.dralara.models.Result<List<Location>> result) {
							// Assigns the fragment field, because the same-named variable in
							// doInBackground is local to that method.
							mostUsedLocations = result.result;
								if (adapter != null) {
									// Skips the update if the fragment is no longer attached,
									// since getActivity is null then.
									if (getActivity() != null) {
										mostUsedSection.emptyMessage = getActivity().getResources().getString(R.string.global_favorites_empty);
										mostUsedSection.showSpinner = false;
								        if (result.exception == null) {
								        	mostUsedSection.locations = result.result;
								        }
										// Only the most-used callback expands the groups, so the
										// favorites rows appear once this chain finishes.
										expandAll();
									}
								}
						}
			    		
			    	};
			    	databaseTask.executeParallel();
			}
    	};
    	databaseTask.executeParallel();
    }
    
	/**
	 * Action bar icon and name resources that the hosting screen asks MainFragment subclasses for.
	 */
	@Override
	public int getActionBarIcon() {
		return R.drawable.ab_departures;
	}
	
	@Override
	public int getActionBarIconLandscape() {
		return R.drawable.ab_departures_land;
	}

	@Override
	public int getActionBarName() {
		return R.string.main_departures;
	}
	
	private void expandAll() {
		ignoreCollapse = true;
		// Every group ends up expanded, and ignoreCollapse keeps these collapses away from the
		// listener.
		for (int i=0; i<adapter.getGroupCount(); i++) {
			suggestions.collapseGroup(i);
			suggestions.expandGroup(i);
		}
		ignoreCollapse = false;
	}
}
