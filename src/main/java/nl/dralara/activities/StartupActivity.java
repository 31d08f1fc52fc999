/*
 * Hosts the app's four main sections (Planner, Departures, Messages, MyArea) as action bar tabs,
 * each backed by a MainFragment. All four fragments are added at once to android.R.id.content and
 * tagged with their class name. Switching tabs only shows and hides them, so each fragment keeps
 * its state. Each tab's tag holds its fragment, which onTabSelected and onTabUnselected use to
 * redraw the icon and toggle visibility. The selected position is saved on save-instance and
 * restored on create. Lifecycle hooks report to Flurry, stop location updates on pause, and reload
 * planned journeys on restart.
 */
package nl.dralara.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import nl.dralara.FlurryEvents;
import nl.dralara.R;
import nl.dralara.fragments.Departures;
import nl.dralara.fragments.MainFragment;
import nl.dralara.fragments.Messages;
import nl.dralara.fragments.MyArea;
import nl.dralara.fragments.Planner;
import nl.dralara.helpers.IconFactory;
import nl.dralara.services.LocationService;

public class StartupActivity extends SherlockFragmentActivity implements ActionBar.TabListener {
	/**
	 * True when display density is below 0.9; on such devices each selected tab's name becomes the
	 * custom action bar title.
	 */
	private boolean lowDPI;
    private boolean isLargeScreen;
    private boolean isLandscape;
	
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// Item id 10 is the one onOptionsItemSelected matches to open Settings; 100 is its order
		// in the menu.
		menu.add(Menu.NONE, 10, 100, R.string.main_settings).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case 10:
			startActivity(new Intent(this, Settings.class));
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Needed because smallestScreenWidthDp is read, which the code does only after checking that
	 * SDK_INT is at least HONEYCOMB_MR2.
	 */
	@TargetApi(13)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final ActionBar actionbar = getSupportActionBar();
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Large screen is API 13+ and DP >= 600
		isLargeScreen = false;
        // For example, a device with a smallest width of 600dp or more on API 13 counts as large;
        // on older APIs it never does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 && getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            isLargeScreen = true;
        }

		// Handle landscape mode and small screens
		if (getResources().getConfiguration().orientation == 2) {
			// An orientation value of 2 is Configuration.ORIENTATION_LANDSCAPE; in landscape the
			// action bar title is hidden.
			isLandscape = true;
			actionbar.setDisplayShowTitleEnabled(false);
		} else {
            isLandscape = false;

			// Assume tablet if above honeycomb mr2 & DP >= 600
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 && getResources().getConfiguration().smallestScreenWidthDp >= 600) {
                // Large screens in portrait are flagged as landscape too, so their tab icons use
                // the landscape variant and the title is hidden.
                isLandscape = true;
				actionbar.setDisplayShowTitleEnabled(false);
			} else {
				// Set custom title without icon
				setCustomTitle(actionbar, R.string.app_title);
			}
		}

		// Detect low resolution devices
		lowDPI = getResources().getDisplayMetrics().density < 0.9f;

		// Setup tabs
        MainFragment tabFragments[] = {
            getOrCreateFragment(Planner.class),
            getOrCreateFragment(Departures.class),
            getOrCreateFragment(Messages.class),
            getOrCreateFragment(MyArea.class)
        };

        // Falls back to the first tab (Planner) when there is no saved state.
        int selectedTab = 0;
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt("selectedTab");
        }

        for (int i = 0; i < tabFragments.length; i++) {
            ActionBar.Tab tab = actionbar.newTab();
            // The fragment stored as the tab's tag is what the tab listener callbacks read back.
            tab.setTag(tabFragments[i]);
            tab.setIcon(
                IconFactory.createIcon(
                    this,
                    tabFragments[i].getActionBarIcon(),
                    tabFragments[i].getActionBarIconLandscape(),
                    tabFragments[i].getActionBarName(),
                    false,
                    isLandscape,
                    isLargeScreen));
            tab.setContentDescription(tabFragments[i].getActionBarName());
            tab.setTabListener(this);
            actionbar.addTab(tab);

            // After a recreation the fragment manager already holds the fragments under their
            // class-name tags, and getOrCreateFragment returned those, so only missing ones are
            // added.
            if (getSupportFragmentManager().findFragmentByTag(tabFragments[i].getClass().getName()) == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, tabFragments[i], tabFragments[i].getClass().getName()).commit();
            }

            // Every fragment except the restored one is hidden right away.
            // setSelectedNavigationItem below then makes the selection, and onTabSelected shows
            // that fragment.
            if (i != selectedTab) {
                getSupportFragmentManager().beginTransaction().hide(tabFragments[i]).commit();
            }
        }

        actionbar.setSelectedNavigationItem(selectedTab);
	}

	@Override
	protected void onStart() {
		// Reports the start to Flurry before the superclass call.
		FlurryEvents.activityStart(this);

		super.onStart();
	}

	@Override
	protected void onStop() {
		FlurryEvents.activityStop(this);

		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Make sure that we stop the location update service
		LocationService.getInstance().stopListening();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		MyArea myAreaFragment = (MyArea) getOrCreateFragment(MyArea.class);
		// On returning from another activity, the planned journeys in the MyArea tab are reloaded,
		// with true passed to loadPlannedJourneys.
		myAreaFragment.loadPlannedJourneys(true);
	}

	private void setCustomTitle(ActionBar ab, int titleid) {
		// Replaces the standard title with an inflated custom view. It is used for small portrait
		// screens and, on low-DPI devices, on every tab change.
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);

		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.actionbar_customtitle, null);
		TextView tv = (TextView) v.findViewById(R.id.title);
		tv.setText(titleid);

		ab.setCustomView(v);
	}

	private MainFragment getOrCreateFragment(Class<? extends MainFragment> x) {
        // Looks up the fragment by its class-name tag and otherwise creates it with the
        // no-argument constructor. If creation throws, the exception is swallowed and null is
        // returned.
        MainFragment fragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(x.getName());
        if (fragment == null) {
            try {
                fragment = x.newInstance();
            } catch (Exception e) {}
        }
        return fragment;
    }

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        MainFragment tabFragment = (MainFragment) tab.getTag();

        // Rebuilds the icon in its selected state; onTabUnselected rebuilds it with the flag set
        // to false.
        tab.setIcon(IconFactory.createIcon(
            this,
            tabFragment.getActionBarIcon(),
            tabFragment.getActionBarIconLandscape(),
            tabFragment.getActionBarName(),
            true, isLandscape,
            isLargeScreen));

		if (lowDPI) {
			setCustomTitle(getSupportActionBar(), tabFragment.getActionBarName());
		}

        // Shows the fragment instead of replacing it, so its views and state persist across tab
        // switches.
        getSupportFragmentManager().beginTransaction().show(tabFragment).commit();
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		MainFragment tabFragment = (MainFragment) tab.getTag();

        tab.setIcon(IconFactory.createIcon(
            this,
            tabFragment.getActionBarIcon(),
            tabFragment.getActionBarIconLandscape(),
            tabFragment.getActionBarName(),
            false, isLandscape,
            isLargeScreen));

        // Only hide keyboard when leaving the Messages tab
		if (tabFragment instanceof Messages) {
            // The keyboard is hidden only when leaving the Messages tab. The focus check avoids
            // calling getWindowToken on a null view when nothing has focus.
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Fix null pointer exception
            if (this.getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        getSupportFragmentManager().beginTransaction().hide(tabFragment).commit();
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the position that onCreate reads back under the same "selectedTab" key.
        outState.putInt("selectedTab", getSupportActionBar().getSelectedTab().getPosition());
    }

}
