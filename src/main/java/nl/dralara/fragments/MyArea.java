/*
 * Shows the user's saved journeys and favourite locations as two sub-tabs that share one ListView,
 * whose first row is a sync progress header. Selecting a tab swaps in a new adapter and click
 * listeners, cancels the other tab's pending load and reads that tab's rows on a background task.
 * Journeys are cached in loadedJourneys, which is also kept in the saved instance state, while
 * locations are reread on every selection. A long press stores the pressed row, and the context
 * menu then acts on it: replan, edit, or delete after a confirmation dialog. A sync started from
 * the options menu reports back through the SyncListener callbacks, and when it finishes the
 * journeys are reloaded from the database.
 */
package nl.dralara.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import nl.dralara.ApplicationSettings;
import nl.dralara.Config;
import nl.dralara.FlurryEvents;
import nl.dralara.R;
import nl.dralara.activities.Advice;
import nl.dralara.activities.DBBrowser;
import nl.dralara.activities.JourneyAlternatives;
import nl.dralara.activities.LocationPickerMy;
import nl.dralara.activities.MyLocationDetail;
import nl.dralara.activities.MyLocationEditor;
import nl.dralara.activities.StartupActivity;
import nl.dralara.adapters.PlannedJourneyAdapter;
import nl.dralara.adapters.SimpleLocationAdapter;
import nl.dralara.database.JourneysDataSource;
import nl.dralara.database.LocationsDataSource;
import nl.dralara.helpers.ParallelAsyncTask;
import nl.dralara.models.Location;
import nl.dralara.models.PlannedJourney;
import nl.dralara.models.Result;
import nl.dralara.services.SyncService;

/**
 * Registers itself as the SyncService listener when a sync is started, so onSyncStarted and
 * onSyncFinished drive the progress header and the reload.
 */
public class MyArea extends MainFragment implements SyncService.SyncListener {
	/**
	 * Values for selectedSubTab; selectTab only acts on these two strings.
	 */
	private static final String LOCATION_TAB = "location";
	private static final String JOURNEY_TAB = "journey";

	/**
	 * Extra set to true on the intent that opens a journey from this list.
	 */
	public static final String SAVED_JOURNEY = "savedJourney";

	/**
	 * Bundle keys for the journey cache and the active tab in onSaveInstanceState.
	 */
	private static final String LOADED_JOURNEYS = "loadedjourneys";
	private static final String SELECTED_SUBTAB = "selectedsubtab";

	private TextView subTabLocation;
	private TextView subTabJourneys;

	/**
	 * Starts on the journeys tab; handleSavedInstanceState overwrites it after recreation.
	 */
	private String selectedSubTab = JOURNEY_TAB;

	private JourneysDataSource journeysDatasource;
	private LocationsDataSource locationsDatasource;
	private PlannedJourneyAdapter plannedJourneyAdapter;
	private SimpleLocationAdapter locationAdapter;
	private ListView listview;
	private View error;
	private View progress;
	private View emptyViewForJourney;
	private View emptyViewForLocation;
	private ProgressBar progressBar;
	private TextView progressText;

	private MenuItem menuItemSync;
	private MenuItem menuItemAdd;

	/**
	 * The inflated root layout, not the parent passed to onCreateView; the error view is added to
	 * and removed from it.
	 */
	private ViewGroup container;

	/**
	 * Set by the long-click listeners and read later by the context menu and delete dialogs, so it
	 * holds whatever row was pressed last.
	 */
	private Location selectedLocation;
	private PlannedJourney selectedJourney;

	/**
	 * Kept in fields so that tab switches and onPause can cancel them.
	 */
	private ParallelAsyncTask<Void, Void, Boolean> journeyDeleteTask;
	private ParallelAsyncTask<Void, Void, Boolean> locationDeleteTask;
	private ParallelAsyncTask<Void, Void, Result<List<PlannedJourney>>> journeysDatabaseTask;
	private ParallelAsyncTask<Void, Void, Result<List<Location>>> locationsDatabaseTask;

	/**
	 * Taken from the inflated view and cast to Activity for the error layout and the context menu
	 * inflater.
	 */
	private Context context;

	/**
	 * Null means nothing has been read yet; otherwise loadPlannedJourneys(false) shows this list
	 * without touching the database.
	 */
	private List<PlannedJourney> loadedJourneys;

	/**
	 * Options menu item ids; the add item starts its picker with the literal request code 1, which
	 * onActivityResult checks.
	 */
	private static final int ADD_ID = 1;
	private static final int SYNC_ID = 2;
	private static final int DB_BROWSE_ID = 3;

	/**
	 * Time in milliseconds of the last journey database read, used to throttle repeated loads.
	 */
	private long lastReload = 0;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Asks for the options menu and rebuilds it so onCreateOptionsMenu adds this fragment's
		// items.
		setHasOptionsMenu(true);
		getSherlockActivity().invalidateOptionsMenu();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, com.actionbarsherlock.view.MenuInflater inflater) {
		// The add item is only for locations; selectTab toggles it later, but on the first menu
		// build its visibility comes from selectedSubTab here.
		menuItemAdd = menu.add(Menu.NONE, ADD_ID, Menu.NONE, R.string.global_add);
		menuItemAdd.setIcon(R.drawable.button_add);
		menuItemAdd.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		if (selectedSubTab.equals(JOURNEY_TAB)) {
			menuItemAdd.setVisible(false);
		} else {
			menuItemAdd.setVisible(true);
		}

		menuItemSync = menu.add(Menu.NONE, SYNC_ID, 1, R.string.my_area_sync);
		menuItemSync.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		ApplicationSettings applicationSettings = new ApplicationSettings();
		// Sync is offered only when a session id is stored; a null or empty id hides the item.
		String sessionId = applicationSettings.getSessionId();
		if (sessionId == null || sessionId.equals("")) {
			menuItemSync.setVisible(false);
		} else {
			menuItemSync.setVisible(true);
		}

		// The database browser is a developer item.
		if (Config.DEBUG) {
			menu.add(Menu.NONE, DB_BROWSE_ID, 2, "DB browser");
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		boolean handled = true;

		if (item.getItemId() == ADD_ID) {
			final Intent i = new Intent(context, LocationPickerMy.class);
			startActivityForResult(i, 1);
		} else if (item.getItemId() == SYNC_ID) {
			// Disabled until onSyncFinished, so a second sync can't be started while one runs; the
			// listener is set before sync so its callbacks reach this fragment.
			menuItemSync.setEnabled(false);

			SyncService syncService = SyncService.getInstance();
			syncService.setSyncListener(MyArea.this);
			syncService.sync(context, true);
		} else if (item.getItemId() == DB_BROWSE_ID) {
			final Intent i = new Intent(context, DBBrowser.class);
			startActivityForResult(i, DB_BROWSE_ID);
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the add-location request is handled; the DB browser result is ignored. The returned
		// location is appended to the adapter directly, and onResume's reload rereads the list
		// anyway.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			Location location = (Location) data.getExtras().getSerializable(MyLocationEditor.LOCATION);
			locationAdapter.add(location);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Not attached to the parent; the root becomes the container for the error view.
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.my_area, container, false);
		context = v.getContext();

		subTabJourneys = (TextView) v.findViewById(R.id.my_area_subtab_journeys);
		subTabLocation = (TextView) v.findViewById(R.id.my_area_subtab_locations);

		emptyViewForJourney = (View) v.findViewById(R.id.my_area_journey_empty_list);
		emptyViewForLocation = (View) v.findViewById(R.id.my_area_location_empty_list);

		// The sync bar is added as a list header, so every adapter index is one less than the list
		// position; all click handlers subtract one.
		progress = inflater.inflate(R.layout.my_area_sync_bar, null);
		progressBar = (ProgressBar) progress.findViewById(R.id.my_area_progress_bar);
		progressText = (TextView) progress.findViewById(R.id.my_area_progress_text);

		listview = (ListView) v.findViewById(R.id.my_area_listview);
		listview.setFadingEdgeLength(0);
		// Long presses on rows open the menu built in onCreateContextMenu.
		registerForContextMenu(listview);

		listview.addHeaderView(progress);

		journeysDatasource = new JourneysDataSource(v.getContext());
		locationsDatasource = new LocationsDataSource(v.getContext());

		this.container = v;

		initializeSubTabs();

		// After recreation the saved tab and cached journeys are restored first, so the journeys
		// tab can show the cache without a database read.
		if (savedInstanceState != null) {
			handleSavedInstanceState(savedInstanceState);

			selectTab(selectedSubTab);
		} else {
			selectTab(JOURNEY_TAB);
		}

		return v;
	}

	@SuppressWarnings("unchecked")
	private void handleSavedInstanceState(Bundle savedInstanceState) {
		selectedSubTab = savedInstanceState.getString(SELECTED_SUBTAB);
		loadedJourneys = (List<PlannedJourney>) savedInstanceState.getSerializable(LOADED_JOURNEYS);
	}

	private void initializeSubTabs() {
		subTabJourneys.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(JOURNEY_TAB);
				FlurryAgent.logEvent("my_journeys");
			}
		});

		subTabLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(LOCATION_TAB);
				FlurryAgent.logEvent("my_locations");
			}
		});
	}

	private void selectTab(String tab) {
		// Cleared first because AdapterView hides the list and shows the empty view while the new
		// adapter is still empty.
		listview.setEmptyView(null);

		if (tab.equals(JOURNEY_TAB)) {
			subTabJourneys.setTextColor(context.getResources().getColor(R.color.White));
			subTabLocation.setTextColor(context.getResources().getColor(R.color.DarkGrey));

			if (menuItemAdd != null) {
				menuItemAdd.setVisible(false);
			}

			// The other tab's pending load is cancelled before this tab's load starts.
			if (locationsDatabaseTask != null) {
				locationsDatabaseTask.cancel(true);
			}

			// Passes false, so a cached journey list is reused.
			loadPlannedJourneys(false);
		}

		if (tab.equals(LOCATION_TAB)) {
			subTabJourneys.setTextColor(context.getResources().getColor(R.color.DarkGrey));
			subTabLocation.setTextColor(context.getResources().getColor(R.color.White));

			if (menuItemAdd != null) {
				menuItemAdd.setVisible(true);
			}

			if (journeysDatabaseTask != null) {
				journeysDatabaseTask.cancel(true);
			}

			loadFavoriteLocations();
		}

		// Stored even for an unknown tab string, in which case nothing else changes.
		selectedSubTab = tab;
	}

	@SuppressLint("NewApi")
	public void loadPlannedJourneys(boolean forceReload) {
		// Each load drops any error view and builds a fresh adapter, so rows from the other tab or
		// an earlier load never remain.
		container.removeView(error);
		plannedJourneyAdapter = new PlannedJourneyAdapter(context, R.layout.planned_route_item, new ArrayList<PlannedJourney>());
		listview.setAdapter(plannedJourneyAdapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				Intent i = new Intent(context, Advice.class);

				// The list has a header view, so shift the position by one
				int journeyIndex = position - 1;
				PlannedJourney plannedJourney = plannedJourneyAdapter.getItem(journeyIndex);

				i.putExtra(JourneyAlternatives.JOURNEY, plannedJourney.journey);
				i.putExtra(JourneyAlternatives.REQUEST, plannedJourney.request);
				// Index into the sorted journey list, not the list row position.
				i.putExtra(JourneyAlternatives.JOURNEYPOSITION, journeyIndex);
				i.putExtra(SAVED_JOURNEY, true);

				startActivity(i);
				FlurryAgent.logEvent("my_journey_open", FlurryEvents.requestToMap(plannedJourney.request, journeyIndex));
			}
		});

		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				selectedJourney = plannedJourneyAdapter.getItem(position - 1);
				// Returning false lets the long press go on to open the registered context menu.
				return false;
			}
		});

		// The cache is used unless a reload is forced or nothing has been loaded.
		if (loadedJourneys != null && !forceReload) {
			populatePlannedJourneys();
		} else {
			// Skip reloads requested within 100 ms of the previous one
			if (new Date().getTime() - lastReload >= 100) {
				// onPostExecute fills the current plannedJourneyAdapter field, so when a second
				// call within 100 ms skips its own read, the earlier task still fills the adapter
				// that call created, as happens when onCreateView and onResume both select the
				// tab.
				lastReload = new Date().getTime();

				journeysDatabaseTask = new ParallelAsyncTask<Void, Void, Result<List<PlannedJourney>>>() {

					@Override
					protected Result<List<PlannedJourney>> doInBackground(Void... params) {
						try {
							journeysDatasource.open();

							List<PlannedJourney> plannedJourneys = journeysDatasource.getAllJourneys();

							// Captured once so every comparison in one sort uses the same
							// reference time.
							final long now = new Date().getTime();
							// Upcoming journeys come first, soonest first; then past ones, newest
							// first. With now = 100 and departures 150, 120, 80 and 50: 120 and
							// 150 are both future, so ascending puts 120 first; any pair with a
							// past time sorts descending, so 150 precedes 80 and 80 precedes 50,
							// giving 120, 150, 80, 50.
							Collections.sort(plannedJourneys, new Comparator<PlannedJourney>() {
								@Override
								public int compare(PlannedJourney lhs, PlannedJourney rhs) {
									int result = 0;
									long leftTime = lhs.journey.departure.getTime();
									long rightTime = rhs.journey.departure.getTime();

									if (leftTime > now && rightTime > now) {
										if (leftTime > rightTime) {
											result = 1;
										} else if (leftTime < rightTime) {
											result = -1;
										}
									} else {
										if (leftTime > rightTime) {
											result = -1;
										} else if (leftTime < rightTime) {
											result = 1;
										}
									}

									return result;
								}
							});

							// The data source is closed on both the success and failure paths
							// before the result or exception is wrapped.
							journeysDatasource.close();

							return new Result<List<PlannedJourney>>(plannedJourneys);
						} catch (Exception e) {
							e.printStackTrace();
							journeysDatasource.close();

							return new Result<List<PlannedJourney>>(e);
						}
					}

					@Override
					protected void onPostExecute(Result<List<PlannedJourney>> result) {
						// A failure shows the error view with retry; a success replaces the cache
						// and fills the list.
						if (result.exception != null) {
							handleDatabaseException();
						} else {
							loadedJourneys = result.result;
							populatePlannedJourneys();
						}
					}
				};

				journeysDatabaseTask.executeParallel();
			}
		}
	}

	private void populatePlannedJourneys() {
		// Cleared first so repeated calls never duplicate rows.
		plannedJourneyAdapter.clear();

		for (PlannedJourney journey : loadedJourneys) {
			plannedJourneyAdapter.add(journey);
		}

		// Set only after filling, so an empty cache shows the journeys empty view; the locations
		// one is hidden explicitly.
		listview.setEmptyView(emptyViewForJourney);
		emptyViewForLocation.setVisibility(View.GONE);
	}

	@SuppressLint("NewApi")
	private void loadFavoriteLocations() {
		container.removeView(error);
		locationAdapter = new SimpleLocationAdapter(context, R.layout.sectionedlocation_item, new ArrayList<Location>());
		listview.setAdapter(locationAdapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				Intent i = new Intent(context, MyLocationDetail.class);

				Location location = locationAdapter.getItem(position - 1);

				i.putExtra(MyLocationDetail.LOCATION, location);

				startActivity(i);
				FlurryAgent.logEvent("my_location_open", FlurryEvents.locationToMap(location));
			}
		});

		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				selectedLocation = locationAdapter.getItem(position - 1);
				return false;
			}
		});
		listview.setEmptyView(null);

		// Both empty views stay hidden while the query runs.
		emptyViewForJourney.setVisibility(View.GONE);
		emptyViewForLocation.setVisibility(View.GONE);

		locationsDatabaseTask = new ParallelAsyncTask<Void, Void, Result<List<Location>>>() {
			@Override
			protected Result<List<Location>> doInBackground(Void... params) {
				try {
					locationsDatasource.open();
					List<Location> locations = locationsDatasource.getMyLocations(false);
					locationsDatasource.close();

					return new Result<List<Location>>(locations);
				} catch (Exception e) {
					e.printStackTrace();
					locationsDatasource.close();

					return new Result<List<Location>>(e);
				}
			}

			@Override
			protected void onPostExecute(Result<List<Location>> result) {
				if (result.exception != null) {
					handleDatabaseException();
				} else {
					locationAdapter.clear();

					for (Location location : result.result) {
						locationAdapter.add(location);
					}
				}

				// Set even after a failure, so an empty adapter also shows the locations empty
				// view.
				listview.setEmptyView(emptyViewForLocation);
			}
		};

		locationsDatabaseTask.executeParallel();
	}

	private void showProgress() {
		// The list is made visible because an empty adapter with an empty view would otherwise
		// keep it hidden, taking the header with it.
		progressBar.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);
		listview.setVisibility(View.VISIBLE);

		emptyViewForJourney.setVisibility(View.GONE);
		emptyViewForLocation.setVisibility(View.GONE);
	}

	private void hideProgress() {
		progressBar.setVisibility(View.GONE);
		progressText.setVisibility(View.GONE);
		progress.setVisibility(View.GONE);
	}

	private void handleDatabaseException() {
		// A new error view is inflated on each failure and replaces the field; the next load
		// removes it from the container.
		error = (View) ((Activity) context).getLayoutInflater().inflate(R.layout.error, container, false);
		TextView text = (TextView) error.findViewById(R.id.error_text);
		text.setText(context.getResources().getString(R.string.error_database));

		Button retry = (Button) error.findViewById(R.id.error_retry);
		retry.setVisibility(View.VISIBLE);
		retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				container.removeView(error);
				final Handler handler = new Handler();
				// The retry waits 500 ms and then reloads the selected tab, using the cached journey
				// list if there is one.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						selectTab(selectedSubTab);
					}
				}, 500);
			}
		});

		container.addView(error);
	}

	@Override
	public void onResume() {
		// Reloads the active tab on every resume: journeys come from the cache, locations are
		// reread.
		selectTab(selectedSubTab);
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden) {
			// Logs which tab is shown whenever the fragment becomes visible again.
			if (selectedSubTab.equals(JOURNEY_TAB)) {
				FlurryAgent.logEvent("my_journeys");
			} else {
				FlurryAgent.logEvent("my_locations");
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		android.view.MenuInflater inflater = ((Activity) context).getMenuInflater();
		// The menu follows the active tab, and its actions use the row saved by the long-click
		// listener.
		if (selectedSubTab.equals(JOURNEY_TAB)) {
			inflater.inflate(R.menu.journey_context, menu);
		} else {
			inflater.inflate(R.menu.location_context, menu);
		}
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
			case R.id.journey_context_plan_again:
				Intent i = new Intent(context, StartupActivity.class);
				// Replans with the stored request; CLEAR_TOP returns to an existing
				// StartupActivity instead of stacking another.
				i.putExtra(Planner.INTENT_REQUEST, selectedJourney.request);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(i);
				FlurryAgent.logEvent("my_journey_replan", FlurryEvents.requestToMap(selectedJourney.request));
				break;
			case R.id.journey_context_delete:
				confirmDeleteJourney();
				break;

			case R.id.location_context_edit:
				Intent intent = new Intent(context, MyLocationEditor.class);
				// Opened with startActivity, not for a result, so the edited location reaches this
				// list through onResume's reload.
				intent.putExtra(MyLocationEditor.LOCATION, selectedLocation);
				intent.putExtra(MyLocationEditor.EDIT_MODE, true);

				startActivity(intent);
				break;

			case R.id.location_context_delete:
				confirmDeleteLocation();
				break;

			default:
				handled = super.onContextItemSelected(item);
		}

		return handled;
	}

	private void confirmDeleteJourney() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getResources().getString(R.string.my_area_journey_delete_confirm)).setPositiveButton(context.getResources().getString(R.string.global_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// selectedJourney is read when Yes is tapped, not when the dialog is built.
				deleteJourney(selectedJourney);
			}
		}).setNegativeButton(context.getResources().getString(R.string.global_no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	private void confirmDeleteLocation() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getResources().getString(R.string.my_area_location_delete_confirm)).setPositiveButton(getResources().getString(R.string.global_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// selectedLocation is read when Yes is tapped, not when the dialog is built.
				deleteLocation(selectedLocation);
			}
		}).setNegativeButton(context.getResources().getString(R.string.global_no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@SuppressLint("NewApi")
	private void deleteJourney(final PlannedJourney journey) {
		journeyDeleteTask = new ParallelAsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					journeysDatasource.open();
					int count = journeysDatasource.deleteJourney(journey.journey.id);

					// Zero deleted rows is turned into an exception so it takes the same failure
					// path, which closes the data source and returns false.
					if (count == 0) {
						throw new SQLException();
					}

					journeysDatasource.close();
					return true;
				} catch (Exception e) {
					journeysDatasource.close();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean success) {
				if (success) {
					plannedJourneyAdapter.remove(journey);
					// Also removed from the cache so a later cached reload doesn't bring the row
					// back.
					loadedJourneys.remove(journey);

					Toast.makeText(context, context.getResources().getString(R.string.advice_deleted), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, context.getResources().getString(R.string.advice_delete_failed), Toast.LENGTH_SHORT).show();
				}
			}
		};

		journeyDeleteTask.executeParallel();
	}

	private void deleteLocation(final Location loc) {
		locationDeleteTask = new ParallelAsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					locationsDatasource.open();

					// A false result from removeFavorite counts as a failure, like an exception.
					boolean result = locationsDatasource.removeFavorite(loc);
					if (!result) {
						throw new SQLException();
					}

					locationsDatasource.close();

					return true;
				} catch (Exception e) {
					locationsDatasource.close();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean success) {
				if (success) {
					// Removed from the adapter only; locations are reread on the next tab
					// selection.
					locationAdapter.remove(loc);
					Toast.makeText(context, context.getResources().getString(R.string.my_area_location_deleted), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, context.getResources().getString(R.string.error_delete_location), Toast.LENGTH_SHORT).show();
				}
			}
		};

		locationDeleteTask.executeParallel();
	}

	@Override
	public void onPause() {
		super.onPause();

		if (journeyDeleteTask != null) {
			journeyDeleteTask.cancel(true);
		}

		if (locationDeleteTask != null) {
			locationDeleteTask.cancel(true);
		}

		if (journeysDatabaseTask != null) {
			journeysDatabaseTask.cancel(true);
		}

		if (locationsDatabaseTask != null) {
			locationsDatabaseTask.cancel(true);
		}
	}

    @Override
    public int getActionBarIcon() {
        return R.drawable.ab_my;
    }

    @Override
    public int getActionBarIconLandscape() {
        return R.drawable.ab_my_land;
    }

    @Override
    public int getActionBarName() {
        return R.string.main_my;
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// May store null when no journeys were loaded; the restored cache then stays null and the
		// next load reads the database.
		outState.putSerializable(LOADED_JOURNEYS, (Serializable) loadedJourneys);
		outState.putString(SELECTED_SUBTAB, selectedSubTab);
	}

	@Override
	public void onSyncStarted() {
		showProgress();
	}

	@Override
	public void onSyncFinished(int syncResult) {
		menuItemSync.setEnabled(true);

		loadedJourneys = null;
		loadPlannedJourneys(true);
		selectTab(selectedSubTab);

		hideProgress();
	}
}
