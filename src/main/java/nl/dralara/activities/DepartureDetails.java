/*
 * Shows upcoming departures for one location passed in the launching intent, grouped into tabs
 * that act as filters over a single list. initLocation either reuses tabs restored from saved
 * state or loads them through ApiService. createTabs then builds one button per tab and fills the
 * shared adapter with the selected tab's departures. The tabs list and selectedTabIndex are
 * written to the instance state, so a recreated activity skips the network call. A background task
 * checks whether the location is a favorite, and the save menu item toggles it in the local
 * database.
 */
package nl.dralara.activities;

import android.annotation.SuppressLint;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nl.dralara.FlurryEvents;
import nl.dralara.R;
import nl.dralara.adapters.DepartureDetailsAdapter;
import nl.dralara.database.LocationsDataSource;
import nl.dralara.helpers.ParallelAsyncTask;
import nl.dralara.helpers.Resource;
import nl.dralara.helpers.ResourceListener;
import nl.dralara.models.Departure;
import nl.dralara.models.DepartureResult;
import nl.dralara.models.Location;
import nl.dralara.models.Tab;
import nl.dralara.services.ApiService;
import nl.dralara.services.SyncService;

public class DepartureDetails extends DralaRaActivity {

	/**
	 * Bundle keys written in onSaveInstanceState and read back in onCreate; both places must use
	 * the same keys.
	 */
	private static final String TABS = "tabs";
	private static final String SELECTED_TAB = "selectedTab";
	/**
	 * Menu item ids start at Menu.FIRST, so the save item always takes the next id;
	 * onOptionsItemSelected switches on these values.
	 */
	private static final int REFRESH_MENU_ID = Menu.FIRST;
	private static final int SAVE_MENU_ID = REFRESH_MENU_ID + 1;
	/**
	 * Intent extra key under which callers put the Serializable Location; onCreate reads it with
	 * no fallback.
	 */
	public static final String LOCATION = "nl.dralara.location";

	private ProgressBar progress;
	private ListView suggestions;
	private DepartureDetailsAdapter adapter;
	private LinearLayout tabFilters;
	private View tabFiltersSpacer;
	private Location location;
	private boolean isFavorite;
	private LocationsDataSource datasource;
	/**
	 * Holds only the most recently started database task, which is the one onPause cancels.
	 */
	private ParallelAsyncTask<Void, Void, Boolean> databaseTask;
	private View error;
	/**
	 * Null until the first successful load or restore, and reset to null on a load error.
	 */
	private List<Tab> tabs;
	/**
	 * Position of the highlighted tab in tabs; it defaults to 0, so the first tab is selected on a
	 * fresh start.
	 */
	private int selectedTabIndex;

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The menu is rebuilt from scratch each time, for example after invalidateOptionsMenu, so
		// clearing it prevents duplicate items.
		menu.clear();
		menu.add(Menu.NONE, REFRESH_MENU_ID, Menu.NONE, R.string.global_refresh).setIcon(R.drawable.button_refresh).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		// The save item's title and icon reflect isFavorite at build time; later toggles update
		// the MenuItem directly in saveOrDeleteCurrentLocation.
		if (isFavorite)
			menu.add(Menu.NONE, SAVE_MENU_ID, Menu.NONE, R.string.global_delete).setIcon(R.drawable.button_saved).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		else
			menu.add(Menu.NONE, SAVE_MENU_ID, Menu.NONE, R.string.global_save).setIcon(R.drawable.button_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.departure_details);

		location = (Location) getIntent().getSerializableExtra(LOCATION);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		setTitle(location.displayName(false, true, false));
		setCustomTitle(actionBar);

		// Restored tabs let initLocation skip the network request; the flag passed to initLocation
		// is true only when this restore produced a non-null list.
		if (savedInstanceState != null)
		{
			tabs = (List<Tab>) savedInstanceState.getSerializable(TABS);
			selectedTabIndex = savedInstanceState.getInt(SELECTED_TAB);
		}

		progress = (ProgressBar) findViewById(R.id.departure_details_progress);
		suggestions = (ListView) findViewById(R.id.departure_details_list);
		tabFilters = (LinearLayout) findViewById(R.id.departure_details_tabfilters);
		tabFiltersSpacer = (View) findViewById(R.id.departure_details_tabfiltersSpacer);
		// The adapter starts empty and is refilled in place by setAdapterDatasource whenever the
		// selected tab changes.
		adapter = new DepartureDetailsAdapter(DepartureDetails.this, R.layout.departure_details_item, new ArrayList<Departure>(), location);
		suggestions.setAdapter(adapter);
		suggestions.setClickable(false);
		suggestions.setFadingEdgeLength(0);

		// Database
		datasource = new LocationsDataSource(this);

		// Check if current location is a favorite one
		checkFavorite();

		initLocation(location, tabs != null);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// A null list is stored as null, which leads to a fresh load after recreation.
		outState.putSerializable(TABS, (Serializable) tabs);
		outState.putInt(SELECTED_TAB, selectedTabIndex);
	}

	/**
	 * Called once the tabs are built, swapping the spinner for the list.
	 */
	private void hideProgress()
	{
		progress.setVisibility(View.GONE);
		suggestions.setVisibility(View.VISIBLE);
	}

	private void initLocation(final Location location, final boolean useExistingTabs)
	{
		// Hides the filters, the list and any earlier error view, so only the progress bar shows
		// while loading.
		tabFilters.setVisibility(View.GONE);
		tabFiltersSpacer.setVisibility(View.GONE);
		suggestions.setVisibility(View.GONE);

		if (error != null)
			error.setVisibility(View.GONE);

		progress.setVisibility(View.VISIBLE);

		if (useExistingTabs)
		{
			createTabs(tabs);
			hideProgress();
		}
		else
		{
			// Network path: on success the result replaces tabs, and on failure tabs are cleared
			// and an error view with a retry button is added.
			Resource<DepartureResult> resource = ApiService.getDepartureDetails(location.id);
			resource.load(new ResourceListener<DepartureResult>() {
				@Override
				public void onError(Exception e)
				{
					// Clearing tabs means recreation while the error shows triggers a new request
					// instead of reusing old data.
					tabs = null;
					progress.setVisibility(View.GONE);

					final LinearLayout container = (LinearLayout) findViewById(R.id.departure_details_container);
					// A new error view is inflated on each failure and kept in the error field, so
					// initLocation can hide it and the retry click can remove it from the
					// container.
					error = getLayoutInflater().inflate(R.layout.error, null);
					TextView text = (TextView) error.findViewById(R.id.error_text);
					text.setText(getResources().getString(R.string.error_network));
					Button retry = (Button) error.findViewById(R.id.error_retry);
					retry.setVisibility(View.VISIBLE);
					retry.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v)
						{
							container.removeView(error);
							findViewById(R.id.departure_details_progress).setVisibility(View.VISIBLE);

							// Retry waits 500 ms with the progress bar visible before reloading;
							// useExistingTabs is false here, since errors only arise on the
							// network path.
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run()
								{
									initLocation(location, useExistingTabs);
								}
							}, 500);
						}
					});

					container.addView(error);
				}

				@Override
				public void onSuccess(DepartureResult result)
				{
					tabs = result.tabs;
					createTabs(tabs);
					hideProgress();
				}
			});
		}
	}

	/**
	 * Walks the current tabs list looking for the given id and returns null when no tab matches.
	 */
	private Tab findTabById(String id)
	{
		for (Tab tab : tabs)
		{
			if (tab.id == id)
				return tab;
		}

		return null;
	}

	private void createTabs(final List<Tab> tabs)
	{
		// Removes the buttons from an earlier build, so a refresh does not append a second row.
		tabFilters.removeAllViews();
		int i = 0;

		for (final Tab tab : tabs)
		{
			TextView tabButton = (TextView) getLayoutInflater().inflate(R.layout.departure_details_tabbutton, null);

			// One tab name is shown with a shorter label; every other tab shows its name
			// unchanged.
			if ("Veerboot".equals(tab.name))
				tabButton.setText("Veer");
			else
				tabButton.setText(tab.name);

			// Only the button at selectedTabIndex is highlighted, loads its departures into the
			// adapter and logs the analytics event.
			if (selectedTabIndex == i)
			{
				tabButton.setTextColor(getResources().getColor(R.color.White));
				setAdapterDatasource(tab.departures);

				FlurryAgent.logEvent("departures", FlurryEvents.departuresToMap(location, tab.name));
			}

			// Width FILL_PARENT with weight 1 shares the row equally between buttons. Every button
			// after the first gets a 1 dp left margin, e.g. 2 px at density 2.0, which forms a
			// thin divider.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

			if (i != 0)
				lp.setMargins((int) (1 * getResources().getDisplayMetrics().density), 0, 0, 0);

			tabButton.setLayoutParams(lp);
			// The tab id is stored as the view tag so the click handler can look the tab up again.
			tabButton.setTag(tab.id);
			tabFilters.addView(tabButton);

			tabButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					// Greys out every button before whitening the clicked one, so only one stays
					// highlighted.
					deselectAllTabs();
					((TextView) view).setTextColor(getResources().getColor(R.color.White));
					Tab tab = findTabById(String.valueOf(view.getTag()));

					// Keeping the index in selectedTabIndex lets onSaveInstanceState persist it,
					// so the same tab is highlighted after recreation.
					selectedTabIndex = tabs.indexOf(tab);

					if (tab != null)
					{
						setAdapterDatasource(tab.departures);

						FlurryAgent.logEvent("departures", FlurryEvents.departuresToMap(location, tab.name));

						// Scrolls back to the top for the newly shown tab.
						suggestions.setSelection(0);
					}
				}

				private void deselectAllTabs()
				{
					for (int i = 0; i < tabFilters.getChildCount(); i++)
					{
						TextView childButton = (TextView) tabFilters.getChildAt(i);
						childButton.setTextColor(getResources().getColor(R.color.Grey));
					}
				}
			});

			i++;
		}

		tabFilters.refreshDrawableState();
		tabFilters.setVisibility(View.VISIBLE);
		tabFiltersSpacer.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces the adapter contents item by item instead of swapping adapters, so the ListView
	 * keeps the same adapter instance.
	 */
	protected void setAdapterDatasource(List<Departure> departures)
	{
		adapter.clear();

		for (Departure departure : departures)
		{
			adapter.add(departure);
		}
	}

	private void checkFavorite()
	{		
		// Runs the favorite lookup in the background; any exception counts as not a favorite, and
		// the data source is closed on every path.
		databaseTask = new ParallelAsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params)
			{
				try
				{
					datasource.open();

					if (datasource.isFavorite(location.id))
					{
						datasource.close();

						return true;
					}
					else
					{
						datasource.close();

						return false;
					}
				}
				catch (Exception ex)
				{
					datasource.close();

					return false;
				}
			}

			@SuppressLint("NewApi")
			@Override
			protected void onPostExecute(Boolean result)
			{
				// The menu was first built with isFavorite false, so it is only rebuilt when the
				// lookup finds a favorite.
				isFavorite = result;

				if (result)
					invalidateOptionsMenu();
			}
		};
		databaseTask.executeParallel();
	}

	/**
	 * Chooses removal or saving from isFavorite; on success the passed MenuItem's icon and title
	 * are flipped directly instead of rebuilding the menu.
	 */
	private void saveOrDeleteCurrentLocation(final MenuItem item)
	{
		if (isFavorite)
		{
			databaseTask = new ParallelAsyncTask<Void, Void, Boolean>() {

				@Override
				protected Boolean doInBackground(Void... params)
				{
					try
					{
						datasource.open();

						boolean result = datasource.removeFavorite(location);

						// A false result is turned into an exception, so the single catch closes
						// the data source and reports failure.
						if (!result)
							throw new SQLException();

						datasource.close();

						return true;
					}
					catch (Exception ex)
					{
						datasource.close();

						return false;
					}
				}

				@Override
				protected void onPostExecute(Boolean result)
				{
					if (result)
					{
						Toast.makeText(DepartureDetails.this, getResources().getString(R.string.location_deleted), Toast.LENGTH_SHORT).show();
						isFavorite = false;

						item.setIcon(R.drawable.button_save);
						item.setTitle(R.string.global_save);
					}
					else
					{
						Toast.makeText(DepartureDetails.this, getResources().getString(R.string.location_delete_failed), Toast.LENGTH_SHORT).show();
					}
				}
			};

			databaseTask.executeParallel();
		}
		else
		{
			databaseTask = new ParallelAsyncTask<Void, Void, Boolean>() {

				@Override
				protected Boolean doInBackground(Void... params)
				{
					try
					{
						datasource.open();

						boolean result = datasource.saveOrUpdate(location, true);

						if (!result)
							throw new SQLException();

						datasource.close();
						// The sync starts after the database is closed; if it throws, the catch
						// reports a failed save.
						SyncService.getInstance().sync(DepartureDetails.this, false);

						return true;
					}
					catch (Exception ex)
					{
						datasource.close();

						return false;
					}
				}

				@Override
				protected void onPostExecute(Boolean result)
				{
					if (result)
					{
						Toast.makeText(DepartureDetails.this, getResources().getString(R.string.location_saved), Toast.LENGTH_SHORT).show();

						item.setIcon(R.drawable.button_saved);
						item.setTitle(R.string.global_delete);
						isFavorite = true;
					}
					else
					{
						Toast.makeText(DepartureDetails.this, getResources().getString(R.string.location_save_failed), Toast.LENGTH_SHORT).show();
					}
				}
			};

			databaseTask.executeParallel();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Cancels only the most recently started database task.
		if (databaseTask != null)
			databaseTask.cancel(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case REFRESH_MENU_ID:
			{
				// Refresh always ignores cached tabs and requests new data.
				initLocation(location, false);

				break;
			}
			case SAVE_MENU_ID:
			{
				saveOrDeleteCurrentLocation(item);

				break;
			}
			case android.R.id.home:
			{
				// Up navigation simply finishes this activity.
				finish();

				break;
			}
			default:
				// Ids not handled here go to the superclass; handled ones return true below.
				return super.onOptionsItemSelected(item);
		}

		return true;
	}
}
