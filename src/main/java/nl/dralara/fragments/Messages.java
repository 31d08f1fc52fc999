/*
 * A fragment that shows two searchable, paged lists of Disturbance items, disturbances and
 * deviations, as sub-tabs over one shared progress bar. Each list has a header view holding its
 * search box, empty view and error view, and the disturbance header also holds a calamity banner;
 * each list also has a "load next" footer. Every load goes through getDisturbanceData or
 * getDeviationData, which cancel the previous Resource, request one page and hand the result to
 * the matching populate method, which either replaces or appends. Disturbance loads are posted 500
 * ms later through the shared handler, while deviation loads start at once. Offsets, totals,
 * loaded lists, search text and the chosen tab are saved to the Bundle and read back in onCreate,
 * and onCreateView reapplies them.
 */
package nl.dralara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nl.dralara.ApplicationSettings;
import nl.dralara.FlurryEvents;
import nl.dralara.R;
import nl.dralara.activities.CalamityDetails;
import nl.dralara.activities.MessageDetailsDisturbance;
import nl.dralara.adapters.MessagesAdapter;
import nl.dralara.exceptions.ApiException;
import nl.dralara.helpers.Alert;
import nl.dralara.helpers.Resource;
import nl.dralara.helpers.ResourceListener;
import nl.dralara.models.Calamity;
import nl.dralara.models.DeviationResult;
import nl.dralara.models.Disturbance;
import nl.dralara.models.DisturbanceResult;
import nl.dralara.services.ApiService;

public class Messages extends MainFragment {
	private ListView listviewDisturbances, listviewDeviations;
	private LinearLayout disturbanceHeader, deviationHeader, deviationFooterView, disturbanceFooterView, emptyViewDisturbances, emptyViewDeviations;
	private RelativeLayout calamityHeaderWrapper;
	private ProgressBar progress, disturbanceLoadMoreProgressSpinner, deviationLoadMoreProgressSpinner;
	private Button deviationFooterButton, disturbanceFooterButton;
	private TextView subTabDisturbances, subTabDeviations, calamityHeaderTitle, disturbanceLoadMoreInfoText, deviationLoadMoreInfoText;
	private Resource<DeviationResult> deviationResource;
	private Resource<DisturbanceResult> disturbanceResource;
	private MessagesAdapter disturbancesMessagesAdapter, deviationsMessagesAdapter;
	private View disturbancesErrorView, deviationsErrorView;
	/**
	 * Starts empty, so it matches neither tab and the first selectTab(DISTURBANCES_TAB) passes its
	 * "not already selected" check.
	 */
	private String selectedSubTab = "";
	/**
	 * Stays false while onCreateView builds the views and restores search text, so the text
	 * watchers skip reloading when setText is called during restoration.
	 */
	private boolean initialized;
	/**
	 * pageCount is the page size. Each currentItemNum is the next offset to request, raised by
	 * pageCount per successful page. Each totalItemCount is the server's total. For example, with
	 * a total of 25 the offsets go 10, 20, 30, and the footer shows while the total is above the
	 * offset, so it hides after the third page.
	 */
	private int pageCount = 10, disturbanceTotalItemCount, disturbanceCurrentItemNum, deviationTotalItemCount, deviationCurrentItemNum;
	/**
	 * These lists back the saved state. Silent loads append to them, so they must be non-null
	 * before any load-more.
	 */
	private List<Disturbance> loadedDisturbances, loadedDeviations;
	private Calamity loadedCalamity;
	private EditText disturbanceSearchBox, deviationSearchBox;
	private String disturbanceTextQuery = "", deviationTextQuery = "";
	/**
	 * The handler and runnable hold the pending delayed disturbance load. getDisturbanceData and
	 * onDestroy both remove it.
	 */
	protected Handler handler;
	protected Runnable runnable;
	
	private static final int REFRESH_ID = 1;
	/**
	 * Bundle keys, written in onSaveInstanceState and read in onCreate. A key must be the same in
	 * both places or the value is lost on restore.
	 */
	public static final String DISTURBANCES_TOTAL_COUNT = "disturbances_total_count";
	public static final String DISTURBANCES = "disturbances";
	public static final String DISTURBANCES_CURRENT_ITEM_NR = "disturbances_current_item_number";
	public static final String DISTURBANCES_SEARCH_TEXT = "disturbances_search_text";
	public static final String DEVIATIONS_TOTAL_COUNT = "deviations_total_count";
	public static final String DEVIATIONS = "deviations";
	public static final String DEVIATIONS_CURRENT_ITEM_NR = "deviations_current_item_number";
	public static final String DEVIATIONS_SEARCH_TEXT = "deviation_search_text";
	public static final String CALAMITY = "calamity";
	public static final String SELECTED_TAB = "selectedtab";
	
	/**
	 * Sub-tab identifiers stored in selectedSubTab. They are compared with equals, so they must
	 * match the strings passed to selectTab.
	 */
	private static final String DISTURBANCES_TAB = "disturbances";
	private static final String DEVIATIONS_TAB = "deviations";
	
	/**
	 * Inflates one error view per list up front, so handleNetworkException can fill in and attach
	 * them even before any API error has occurred. On recreation it restores the loaded lists,
	 * counters, queries and selected tab, which onCreateView then applies to the new views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Invalidating makes the host activity rebuild its menu, so the refresh item added in
		// onCreateOptionsMenu appears.
		getSherlockActivity().invalidateOptionsMenu();
		disturbancesErrorView = getActivity().getLayoutInflater().inflate(R.layout.error, null);
		deviationsErrorView = getActivity().getLayoutInflater().inflate(R.layout.error, null);
		if (savedInstanceState != null) {
			loadedCalamity = (Calamity) savedInstanceState.getSerializable(CALAMITY);
			// An unchecked cast: the Bundle holds whatever onSaveInstanceState stored under this
			// key, which may be null if nothing had loaded yet.
			loadedDisturbances = (List<Disturbance>) savedInstanceState.getSerializable(DISTURBANCES);
			disturbanceTotalItemCount = savedInstanceState.getInt(DISTURBANCES_TOTAL_COUNT);
			disturbanceCurrentItemNum = savedInstanceState.getInt(DISTURBANCES_CURRENT_ITEM_NR);
			disturbanceTextQuery = savedInstanceState.getString(DISTURBANCES_SEARCH_TEXT);
			
			loadedDeviations = (List<Disturbance>) savedInstanceState.getSerializable(DEVIATIONS);
			deviationTotalItemCount = savedInstanceState.getInt(DEVIATIONS_TOTAL_COUNT);
			deviationCurrentItemNum = savedInstanceState.getInt(DEVIATIONS_CURRENT_ITEM_NR);
			deviationTextQuery = savedInstanceState.getString(DEVIATIONS_SEARCH_TEXT);
			
			selectedSubTab = savedInstanceState.getString(SELECTED_TAB);
		} else {
			// A fresh start requests from offset 0 for both lists.
			disturbanceCurrentItemNum = 0;
			deviationCurrentItemNum = 0;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Adds the refresh action. Its id, REFRESH_ID, is what onOptionsItemSelected switches on.
		menu.add(0, REFRESH_ID, 0, R.string.global_refresh)
        .setIcon(R.drawable.button_refresh)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	/**
	 * Refresh works indirectly. It clears the search box of the current tab, and because
	 * initialized is true by then, that box's text watcher reloads page 0 with the empty query.
	 * Any other item goes to the superclass.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item){
        boolean handled = false;
        switch(item.getItemId()){
	        case REFRESH_ID:
	        	if(selectedSubTab.equals(DISTURBANCES_TAB)) {
	    			disturbanceSearchBox.setText("");
	    		}
	        	if(selectedSubTab.equals(DEVIATIONS_TAB)) {
	    			deviationSearchBox.setText("");
	    		}
	        	handled = true;
	        	break;
        }
        if(!handled)
            handled = super.onOptionsItemSelected(item);
        return handled;
    }

	/**
	 * Builds both lists with the same header/footer/adapter structure. If there is no saved state
	 * it selects the disturbances tab, which triggers the first load. Otherwise it repopulates
	 * from the restored lists, or fetches the ones that are missing. initialized is only set at
	 * the end, so restoring the search text does not start a reload.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.messages, container, false);
		ApplicationSettings appSettings = new ApplicationSettings();
		View.OnClickListener clickListener;
		
		// Stays null when adverts are disabled. The adapters receive that null as their advert
		// position.
		Integer advertPositionForMessages = null;
		if(appSettings.getAdvertsEnabled()){
			advertPositionForMessages = appSettings.getAdvertPositionForMessages();
		}
		
		clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), CalamityDetails.class);
				i.putExtra(CALAMITY, loadedCalamity);
				startActivity(i);
			}
		};
		initialized = false;
		subTabDisturbances = (TextView)v.findViewById(R.id.messages_subtab_disturbances);
		subTabDeviations = (TextView)v.findViewById(R.id.messages_subtab_deviations);
		progress = (ProgressBar)v.findViewById(R.id.messages_progress);

		listviewDisturbances = (ListView)v.findViewById(R.id.messages_disturbance_listview);
		listviewDisturbances.setFadingEdgeLength(0);
		disturbanceHeader = (LinearLayout)inflater.inflate(R.layout.messages_list_header, null);
		disturbanceHeader.setClickable(true);
		emptyViewDisturbances = (LinearLayout)disturbanceHeader.findViewById(R.id.messages_disturbances_emptyview);
		calamityHeaderWrapper = (RelativeLayout)disturbanceHeader.findViewById(R.id.messages_list_header_calamity_wrapper);
		calamityHeaderWrapper.setOnClickListener(clickListener);
		calamityHeaderTitle = (TextView)calamityHeaderWrapper.findViewById(R.id.messages_list_header_calamity_title);
		// The header is added as a selectable item at position 0, so every item position in this
		// list is one higher than its adapter index.
		listviewDisturbances.addHeaderView(disturbanceHeader, null, true);
		
		// The footer is passed as non-selectable and starts hidden. hideDisturbanceProgress shows
		// it only while more items remain.
		disturbanceFooterView = (LinearLayout)inflater.inflate(R.layout.messages_footer, listviewDisturbances, false);
		disturbanceFooterView.setVisibility(View.GONE);
		disturbanceFooterView.setClickable(false);
		listviewDisturbances.addFooterView(disturbanceFooterView, null, false);
		disturbanceLoadMoreProgressSpinner = (ProgressBar)disturbanceFooterView.findViewById(R.id.messages_footer_progressSpinner);
		disturbanceLoadMoreInfoText = (TextView)disturbanceFooterView.findViewById(R.id.messages_footer_loadinginfoText);
		disturbanceFooterButton = (Button)disturbanceFooterView.findViewById(R.id.messages_footer_load_next_button);
		disturbanceFooterButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For a load-more, the button is swapped for the footer spinner and text. The main
				// progress bar stays hidden because the call is silent, and the silent flag also
				// makes the results append rather than replace.
				v.setVisibility(View.GONE);
				disturbanceLoadMoreProgressSpinner.setVisibility(View.VISIBLE);
				disturbanceLoadMoreInfoText.setVisibility(View.VISIBLE);
				getDisturbanceData(disturbanceCurrentItemNum, pageCount, true);
				FlurryAgent.logEvent(DISTURBANCES_TAB, FlurryEvents.mapOf("filter", disturbanceTextQuery, "page", disturbanceCurrentItemNum + ""));
			}
		});
		disturbancesMessagesAdapter = new MessagesAdapter(getActivity(), R.layout.messages_listitem, new ArrayList<Disturbance>(), advertPositionForMessages);
		listviewDisturbances.setAdapter(disturbancesMessagesAdapter);
		listviewDisturbances.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {
				Intent i = new Intent(getActivity(), MessageDetailsDisturbance.class);
				Disturbance d = disturbancesMessagesAdapter.getItem(position - 1); //-1 because of header
				i.putExtra(MessageDetailsDisturbance.DISTURBANCE, d);
				startActivity(i);
				FlurryAgent.logEvent("disturbance_open", FlurryEvents.mapOf("disturbance_id",d.plannerDisturbanceId, "disturbance_title",d.title, "disturbance_cause",d.cause));
			}
		});
		
		disturbanceSearchBox = (EditText)disturbanceHeader.findViewById(R.id.messages_list_header_search_textbox);
		disturbanceSearchBox.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {
				// Every edit after setup restarts the list at offset 0, non-silent, with the new
				// query. Rapid typing is collapsed by the delayed post in getDisturbanceData.
				if(initialized) {
					disturbanceTextQuery = disturbanceSearchBox.getText().toString();
					FlurryAgent.logEvent(DISTURBANCES_TAB, FlurryEvents.mapOf("filter", disturbanceTextQuery));
					getDisturbanceData(0, pageCount, false);
				}
			}
		});

		listviewDeviations = (ListView)v.findViewById(R.id.messages_deviation_listview);
		listviewDeviations.setFadingEdgeLength(0);
		deviationHeader = (LinearLayout)inflater.inflate(R.layout.messages_list_header, null);
		deviationHeader.setClickable(true);
		emptyViewDeviations = (LinearLayout)deviationHeader.findViewById(R.id.messages_deviations_emptyview);
		listviewDeviations.addHeaderView(deviationHeader, null, true);
		
		deviationFooterView = (LinearLayout)inflater.inflate(R.layout.messages_footer, listviewDeviations, false);
		deviationFooterView.setClickable(false);
		listviewDeviations.addFooterView(deviationFooterView, null, false);
		
		deviationLoadMoreProgressSpinner = (ProgressBar)deviationFooterView.findViewById(R.id.messages_footer_progressSpinner);
		deviationLoadMoreInfoText = (TextView)deviationFooterView.findViewById(R.id.messages_footer_loadinginfoText);
		deviationFooterButton = (Button)deviationFooterView.findViewById(R.id.messages_footer_load_next_button);
		deviationFooterButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				deviationLoadMoreProgressSpinner.setVisibility(View.VISIBLE);
				deviationLoadMoreInfoText.setVisibility(View.VISIBLE);
				getDeviationData(deviationCurrentItemNum, pageCount, true);
				FlurryAgent.logEvent(DEVIATIONS_TAB, FlurryEvents.mapOf("filter", deviationTextQuery, "page", deviationCurrentItemNum + ""));
			}
		});
		deviationsMessagesAdapter = new MessagesAdapter(getActivity(), R.layout.messages_listitem, new ArrayList<Disturbance>(), advertPositionForMessages);
		listviewDeviations.setAdapter(deviationsMessagesAdapter);
		listviewDeviations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {
				Intent i = new Intent(getActivity(), MessageDetailsDisturbance.class);
				// The same header offset applies as in the disturbance list. A null item is
				// skipped here instead of opening the details screen.
				Disturbance d = deviationsMessagesAdapter.getItem(position - 1); //-1 because of header
				if(d != null) {
					i.putExtra(MessageDetailsDisturbance.DISTURBANCE, d);
					startActivity(i);
					FlurryAgent.logEvent("deviation_open", FlurryEvents.mapOf("disturbance_id",d.plannerDisturbanceId, "disturbance_title",d.title, "disturbance_cause",d.cause));
				}
			}
		});
		
		deviationSearchBox = (EditText)deviationHeader.findViewById(R.id.messages_list_header_search_textbox);
		deviationSearchBox.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {
				if(initialized) {
					deviationTextQuery = deviationSearchBox.getText().toString();
					FlurryAgent.logEvent(DEVIATIONS_TAB, FlurryEvents.mapOf("filter", deviationTextQuery));
					// Each change to the deviation search text reloads at once from offset 0. This
					// path has no delay.
					getDeviationData(0, pageCount, false);
				}
			}
		});
		
		initializeSubTabs();
		if (savedInstanceState == null) {
			selectTab(DISTURBANCES_TAB);
		} else {
			// This is the restore path. Calling populate non-silently clears the adapter and
			// re-adds the saved items, and the hide-progress call then recomputes footer
			// visibility from the restored counters.
			showCalamity();
			if (loadedDeviations!=null) {
				populateDeviation(loadedDeviations, false);
				hideDeviationProgress();
			} else {
				getDeviationData(0, pageCount, false);
			}
			if(loadedDisturbances!=null) {
				populateDisturbances(loadedDisturbances, false);
				hideDisturbanceProgress();
			} else {
				getDisturbanceData(0, pageCount, false);
			}
			if(DISTURBANCES_TAB.equals(selectedSubTab)) {
				selectDisturbanceTab();
			}
			if(DEVIATIONS_TAB.equals(selectedSubTab)) {
				selectDeviationTab();
			}
			// This setText fires the watcher, but initialized is still false, so it only restores
			// the text and does not reload.
			if(!disturbanceTextQuery.equals("")) {
				disturbanceSearchBox.setText(disturbanceTextQuery);
			}
			if(!deviationTextQuery.equals("")) {
				deviationSearchBox.setText(deviationTextQuery);
			}
		}
		initialized = true;
		return v;
	}
	
	/**
	 * Tab clicks go through selectTab, which loads only when that tab's list is null or empty.
	 * Each click is also logged with the tab's current filter text.
	 */
	private void initializeSubTabs(){
		subTabDisturbances.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(DISTURBANCES_TAB);
				FlurryAgent.logEvent(DISTURBANCES_TAB, FlurryEvents.mapOf("filter", disturbanceTextQuery));
			}
		});
		
		subTabDeviations.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab("deviations");
				FlurryAgent.logEvent(DEVIATIONS_TAB, FlurryEvents.mapOf("filter", deviationTextQuery));
			}
		});
	}
	
	/**
	 * When the fragment is shown again, it logs a view of the current tab. Any value other than
	 * the disturbances tab, including the initial empty string, is logged as deviations.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (selectedSubTab.equals(DISTURBANCES_TAB)) {
				FlurryAgent.logEvent(DISTURBANCES_TAB, FlurryEvents.mapOf("filter", disturbanceTextQuery));
	        } else {
	    		FlurryAgent.logEvent(DEVIATIONS_TAB, FlurryEvents.mapOf("filter", deviationTextQuery));
	        }
		}
	}
	
	/**
	 * Does nothing when the requested tab is already selected, so onResume calling it with
	 * selectedSubTab changes nothing. Switching to a tab fetches page 0 only if its list is null
	 * or empty. Otherwise the cached items stay and, for disturbances, the calamity banner is
	 * shown again.
	 */
	private void selectTab(String tab) {
		if(tab.equals(DISTURBANCES_TAB) && !selectedSubTab.equals(DISTURBANCES_TAB)) {
			selectedSubTab = tab;
			selectDisturbanceTab();
			if(loadedDisturbances == null || loadedDisturbances.size() == 0) {
				getDisturbanceData(0, pageCount, false);
			} else if (loadedCalamity != null) {
				showCalamity();
			}
		}
		
		if(tab.equals(DEVIATIONS_TAB) && !selectedSubTab.equals(DEVIATIONS_TAB)) {
			selectedSubTab = tab;
			selectDeviationTab();
			if(loadedDeviations == null || loadedDeviations.size() == 0) {
				getDeviationData(0, pageCount, false);
			}
		}
	}
	
	/**
	 * Hiding disturbance progress first clears the shared progress bar and settles the disturbance
	 * footer before the other list becomes visible.
	 */
	private void selectDeviationTab() {
		hideDisturbanceProgress();
		listviewDisturbances.setVisibility(View.GONE);
		listviewDeviations.setVisibility(View.VISIBLE);
		subTabDisturbances.setTextColor(getResources().getColor(R.color.DarkGrey));
		subTabDeviations.setTextColor(getResources().getColor(R.color.White));
	}
	
	private void selectDisturbanceTab() {
		hideDeviationProgress();
		listviewDisturbances.setVisibility(View.VISIBLE);
		listviewDeviations.setVisibility(View.GONE);
		subTabDisturbances.setTextColor(getResources().getColor(R.color.White));
		subTabDeviations.setTextColor(getResources().getColor(R.color.DarkGrey));
	}
	
	/**
	 * start is the offset and rows the page size. isSilent marks a load-more, which keeps existing
	 * items and uses the footer spinner instead of the shared progress bar. The new resource is
	 * created at once, but load is only called 500 ms later. The runnable reads the field at run
	 * time, so it always loads the newest resource.
	 */
	private void getDisturbanceData(final int start, final int rows, final boolean isSilent) {
		if (disturbancesErrorView != null) {
			disturbanceHeader.removeView(disturbancesErrorView);
		}
		if(!isSilent) {
			// A non-silent load clears the adapter right away and hides the calamity banner until
			// the result arrives.
			showDisturbanceProgress();
			disturbanceFooterView.setVisibility(View.GONE);
		}		
		if (disturbanceResource != null) {
			// Cancelling the previous resource is meant to stop its response from overwriting the
			// list after a newer query.
			disturbanceResource.cancel();
		}		
		
		disturbanceResource = ApiService.getDisturbances(start, rows, disturbanceTextQuery);
		// Debounce: drop a pending load before scheduling a new one
		if(handler!=null) {
			handler.removeCallbacks(runnable);
		}
		handler = new Handler();
		runnable = new Runnable() {
            public void run() {
				disturbanceResource.load(new ResourceListener<DisturbanceResult>() {
						@Override
						public void onError(Exception exception) {
							handleException(exception);
							hideDisturbanceProgress();
							// When a load-more fails, the footer button is restored so the user
							// can try the same offset again.
							if (isSilent){
								disturbanceLoadMoreProgressSpinner.setVisibility(View.GONE);
								disturbanceLoadMoreInfoText.setVisibility(View.GONE);
								disturbanceFooterView.setVisibility(View.VISIBLE);
								disturbanceFooterButton.setVisibility(View.VISIBLE);
							}
						}
						@Override
						public void onSuccess(DisturbanceResult result) {
							loadedCalamity = result.calamity;
							showCalamity();
							// A page that starts at 0 resets the offset before the page size is
							// added. The offset grows by pageCount, not by the number of items
							// returned. Example: with a total of 23, three pages take the offset
							// to 10, 20 and 30, and the footer disappears after the third.
							if(start == 0) {
								disturbanceCurrentItemNum = 0;
							}
							disturbanceTotalItemCount = result.total;
							disturbanceCurrentItemNum = disturbanceCurrentItemNum + pageCount;
							populateDisturbances(result.disturbances, isSilent);
							// Counters are updated before hideDisturbanceProgress, because that
							// method decides footer visibility from them.
							stopDisturbanceLoadMoreSpinners();
							hideDisturbanceProgress();
						}
				});
            }
		};
		handler.postDelayed(runnable, 500);
	}
		
	/**
	 * A silent call appends to loadedDisturbances and to the adapter. A non-silent call makes the
	 * given list the new loadedDisturbances and clears the adapter first. The empty view is shown
	 * only when the adapter is still empty after adding.
	 */
	protected void populateDisturbances(List<Disturbance> result, boolean isSilent){	
		emptyViewDisturbances.setVisibility(View.GONE);
		if (isSilent) {
			loadedDisturbances.addAll(result);
		} else {
			loadedDisturbances = result;
			disturbancesMessagesAdapter.clear();
		}
		for (Disturbance item : result) {
			disturbancesMessagesAdapter.add(item);
		}
		if (disturbancesMessagesAdapter.isEmpty()){
			emptyViewDisturbances.setVisibility(View.VISIBLE);
		}
		disturbancesMessagesAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Only shows the banner, and only when a calamity is loaded and the disturbances tab is
	 * selected. Hiding it is left to hideCalamity.
	 */
	private void showCalamity() {
		if (loadedCalamity!=null && DISTURBANCES_TAB.equals(selectedSubTab)) {
			calamityHeaderTitle.setText(loadedCalamity.title);
			calamityHeaderTitle.setVisibility(View.VISIBLE);
			calamityHeaderWrapper.setVisibility(View.VISIBLE);
			// The label and warning sign are looked up by id each time; no fields hold them.
			calamityHeaderWrapper.findViewById(R.id.messages_list_header_calamity_label).setVisibility(View.VISIBLE);
			calamityHeaderWrapper.findViewById(R.id.messages_list_header_calamity_warning_sign).setVisibility(View.VISIBLE);
			disturbancesMessagesAdapter.showAd(false);
		}
	}

	private void hideCalamity() {
		calamityHeaderTitle.setVisibility(View.GONE);
		calamityHeaderWrapper.setVisibility(View.GONE);
		calamityHeaderWrapper.findViewById(R.id.messages_list_header_calamity_label).setVisibility(View.GONE);
		calamityHeaderWrapper.findViewById(R.id.messages_list_header_calamity_warning_sign).setVisibility(View.GONE);
		disturbancesMessagesAdapter.showAd(true);
	}
	
	/**
	 * Clears the list as loading starts, so a stale page is never shown under the spinner.
	 */
	private void showDisturbanceProgress() {
		progress.setVisibility(View.VISIBLE);
		disturbancesMessagesAdapter.clear();
		emptyViewDisturbances.setVisibility(View.GONE);
		hideCalamity();
		disturbancesMessagesAdapter.showAd(false);
	}
	
	/**
	 * The footer is visible while the server total is above the next offset. With both at 0, as
	 * after resetAllScopeData, it stays hidden.
	 */
	private void hideDisturbanceProgress() {
		showCalamity();
		if (disturbanceTotalItemCount > disturbanceCurrentItemNum) {
			disturbanceFooterView.setVisibility(View.VISIBLE);
		} else {
			disturbanceFooterView.setVisibility(View.GONE);
		}
		progress.setVisibility(View.GONE);
		disturbancesMessagesAdapter.showAd(true);
	}
	
	/**
	 * Returns the footer to its idle state, with the button visible and the spinner and loading
	 * text hidden.
	 */
	private void stopDisturbanceLoadMoreSpinners(){
		disturbanceLoadMoreProgressSpinner.setVisibility(View.GONE);
		disturbanceLoadMoreInfoText.setVisibility(View.GONE);
		disturbanceFooterButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Mirrors getDisturbanceData, with two differences: the request loads immediately with no
	 * delay, and no calamity is read from the result.
	 */
	private void getDeviationData(final int start, final int rows, final boolean isSilent) {		
		if (deviationsErrorView != null) {
			deviationHeader.removeView(deviationsErrorView);
		}
		if(!isSilent) {
			showDeviationProgress();
			deviationFooterView.setVisibility(View.GONE);
		}		
		if (deviationResource != null) {
			deviationResource.cancel();
		}		
		
		deviationResource = ApiService.getDeviations(start, rows, deviationTextQuery);
		deviationResource.load(new ResourceListener<DeviationResult>() {
				@Override
				public void onError(Exception exception) {
					handleException(exception);
					hideDeviationProgress();
					if (isSilent){
						deviationLoadMoreProgressSpinner.setVisibility(View.GONE);
						deviationLoadMoreInfoText.setVisibility(View.GONE);
						deviationFooterView.setVisibility(View.VISIBLE);
						deviationFooterButton.setVisibility(View.VISIBLE);
					}
				}
				@Override
				public void onSuccess(DeviationResult result) {
					// The same offset rule applies as for disturbances: a page starting at 0
					// resets the offset, then pageCount is added.
					if(start == 0) {
						deviationCurrentItemNum = 0;
					}
					deviationTotalItemCount = result.total;
					deviationCurrentItemNum = deviationCurrentItemNum + pageCount;
					// No hide-progress call follows here, because populateDeviation ends with
					// hideDeviationProgress and that sets the footer from the counters just
					// updated.
					stopDeviationLoadMoreSpinners();
					populateDeviation(result.disturbances, isSilent);
				}
		});
	}
	
	/**
	 * Uses the same replace-or-append rule as populateDisturbances. It also finishes the loading
	 * state itself, so the restore path's extra hideDeviationProgress only repeats the same
	 * visibility settings.
	 */
	protected void populateDeviation(List<Disturbance> result, boolean isSilent) {
		emptyViewDeviations.setVisibility(View.GONE);
		if (isSilent) {
			loadedDeviations.addAll(result);
		} else {
			loadedDeviations = result;
			deviationsMessagesAdapter.clear();
		}
		
		for (Disturbance item : result) {
			deviationsMessagesAdapter.add(item);
		}
		if (deviationsMessagesAdapter.isEmpty()){
			emptyViewDeviations.setVisibility(View.VISIBLE);
		}
		deviationsMessagesAdapter.showAd(true);
		deviationsMessagesAdapter.notifyDataSetChanged();
		hideDeviationProgress();
	}
	
	/**
	 * Clears the deviation adapter and shows the shared progress bar. It also hides the calamity
	 * banner, which sits in the disturbance header.
	 */
	private void showDeviationProgress() {
		progress.setVisibility(View.VISIBLE);
		emptyViewDeviations.setVisibility(View.GONE);
		deviationsMessagesAdapter.clear();
		hideCalamity();
		deviationsMessagesAdapter.showAd(false);
	}
	
	/**
	 * Uses the same footer rule as hideDisturbanceProgress. It also calls showCalamity, which has
	 * no effect unless the disturbances tab is selected.
	 */
	private void hideDeviationProgress() {
		showCalamity();
		if (deviationTotalItemCount > deviationCurrentItemNum) {
			deviationFooterView.setVisibility(View.VISIBLE);
		} else {
			deviationFooterView.setVisibility(View.GONE);
		}
		progress.setVisibility(View.GONE);
		deviationsMessagesAdapter.showAd(true);
	}
	
	private void stopDeviationLoadMoreSpinners() {
		deviationLoadMoreProgressSpinner.setVisibility(View.GONE);
		deviationLoadMoreInfoText.setVisibility(View.GONE);
		deviationFooterButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Only an ApiException that carries an error object takes the API path. Every other failure,
	 * including an ApiException whose error is null, is treated as a network problem. The shared
	 * progress bar is hidden in both cases.
	 */
	private void handleException(Exception exception) {
		if (exception instanceof ApiException && ((ApiException)exception).error != null)
			handleApiException(((ApiException)exception).error);
		else
			handleNetworkException();
		progress.setVisibility(View.GONE);
	}
	
	/**
	 * Returns early when the fragment has no activity, because inflation and alerts need one. Each
	 * list that is still empty gets a newly inflated error view with the friendly message. Whether
	 * an alert appears depends only on the deviation list holding items.
	 */
	private void handleApiException(nl.dralara.models.Error error) {			
		if (getActivity() == null) {
			return;
		}
		if (disturbancesMessagesAdapter.isEmpty()) {
			// Zeroing the counters here also hides both footers, since a total of 0 is never above
			// an offset of 0.
			resetAllScopeData();
			disturbanceHeader.removeView(disturbancesErrorView);
			View v = getActivity().getLayoutInflater().inflate(R.layout.error, null);
			disturbancesErrorView = v;
			TextView text = (TextView)v.findViewById(R.id.error_text);
			text.setText(error.getFriendlyError());
			
			disturbanceHeader.addView(v);
		}
		
		if (deviationsMessagesAdapter.isEmpty()) {
			deviationHeader.removeView(deviationsErrorView);
			View v = getActivity().getLayoutInflater().inflate(R.layout.error, null);
			deviationsErrorView = v;
			TextView text = (TextView)v.findViewById(R.id.error_text);
			text.setText(error.getFriendlyError());
			deviationHeader.addView(v);
		} else {
			Alert.alert(getActivity(), error.getFriendlyError());
		}
	}
	
	/**
	 * Reuses the error views inflated in onCreate. Each empty list gets the network message and a
	 * retry button. A list that already has items keeps them, and a toast is shown only if that
	 * list is on the selected tab.
	 */
	private void handleNetworkException() {
		if (getActivity()!=null) {
			if (disturbancesMessagesAdapter.isEmpty()) {
				resetAllScopeData();
				TextView text = (TextView)disturbancesErrorView.findViewById(R.id.error_text);
				text.setText(getResources().getString(R.string.error_network));
				Button retry = (Button)disturbancesErrorView.findViewById(R.id.error_retry);
				retry.setVisibility(View.VISIBLE);
				retry.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						disturbanceHeader.removeView(disturbancesErrorView);
						progress.setVisibility(View.VISIBLE);
						// The retry shows the shared progress bar at once, then reloads page 0
						// non-silently after 500 ms.
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								getDisturbanceData(0, pageCount, false);
							}
        				}, 500);
					}
				});
				// The view is removed before it is added, because ViewGroup.addView throws if the
				// child already has a parent, as it would after an earlier failure.
				disturbanceHeader.removeView(disturbancesErrorView);
				disturbanceHeader.addView(disturbancesErrorView);
			} else if(selectedSubTab.equals(DISTURBANCES_TAB)) {
				Toast.makeText(getActivity(), getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
			}
			
			if (deviationsMessagesAdapter.isEmpty()) {
				resetAllScopeData();
				TextView text = (TextView)deviationsErrorView.findViewById(R.id.error_text);
				text.setText(getResources().getString(R.string.error_network));
				Button retry = (Button)deviationsErrorView.findViewById(R.id.error_retry);
				retry.setVisibility(View.VISIBLE);
				retry.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deviationHeader.removeView(deviationsErrorView);
						progress.setVisibility(View.VISIBLE);
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								getDeviationData(0, pageCount, false);
							}
        				}, 500);
					}
				});
				deviationHeader.removeView(deviationsErrorView);
				deviationHeader.addView(deviationsErrorView);
			} else if(selectedSubTab.equals(DEVIATIONS_TAB)) {
				Toast.makeText(getActivity(), getResources().getString(R.string.error_network),  Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Zeroes all four counters before calling the hide-progress methods, so both footers end up
	 * hidden. The loaded lists are cleared in place, so the same list objects are saved
	 * afterwards, just empty. The calamity is dropped as well.
	 */
	private void resetAllScopeData(){
    	disturbanceCurrentItemNum = 0;
		disturbanceTotalItemCount = 0;
    	hideDisturbanceProgress();
    	deviationCurrentItemNum = 0;
    	deviationTotalItemCount = 0;
    	hideDeviationProgress();
    	loadedCalamity = null;
    	if (loadedDeviations!=null)
    		loadedDeviations.clear();
    	if(loadedDisturbances!=null)
    		loadedDisturbances.clear();
    	
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The lists are cast to Serializable for the Bundle. A null list is stored as null, and
		// onCreateView then fetches that list again instead of restoring it.
		outState.putSerializable(DISTURBANCES, (Serializable)loadedDisturbances);
		outState.putInt(DISTURBANCES_TOTAL_COUNT, disturbanceTotalItemCount);
		outState.putInt(DISTURBANCES_CURRENT_ITEM_NR, disturbanceCurrentItemNum);
		outState.putString(DISTURBANCES_SEARCH_TEXT, disturbanceTextQuery);
		
		outState.putSerializable(DEVIATIONS, (Serializable)loadedDeviations);
		outState.putInt(DEVIATIONS_TOTAL_COUNT, deviationTotalItemCount);
		outState.putInt(DEVIATIONS_CURRENT_ITEM_NR, deviationCurrentItemNum);
		outState.putString(DEVIATIONS_SEARCH_TEXT, deviationTextQuery);
		
		outState.putSerializable(CALAMITY, loadedCalamity);
		outState.putString(SELECTED_TAB, selectedSubTab);
	}
	
	/**
	 * Cancels both in-flight requests and drops the pending delayed disturbance load, so no
	 * callback runs against this fragment's views after it is destroyed. The adapters are disposed
	 * before the superclass call.
	 */
	@Override
	public void onDestroy() {
		if (deviationResource != null)
			deviationResource.cancel();
		if (disturbanceResource != null)
			disturbanceResource.cancel();
		if (handler != null)
			handler.removeCallbacks(runnable);
		if(deviationsMessagesAdapter != null)
			deviationsMessagesAdapter.dispose();
		if(disturbancesMessagesAdapter != null) 
			disturbancesMessagesAdapter.dispose();
		super.onDestroy();
	}

	/**
	 * Because selectTab ignores the tab that is already selected, this call starts no load when
	 * the fragment resumes.
	 */
	@Override
	public void onResume() {		
		selectTab(selectedSubTab);
		super.onResume();
	}

	@Override
	public int getActionBarIcon() {
		return R.drawable.ab_messages;
	}

	@Override
	public int getActionBarIconLandscape() {
		return R.drawable.ab_messages_land;
	}

	@Override
	public int getActionBarName() {
		return R.string.main_messages;
	}
}
