/*
 * Shows the alternative journeys for an AdviceRequest passed in the intent, loading them through
 * ApiService and paging to earlier or later journeys with URLs that each response returns.
 * Journeys, disturbances and service messages build up in fields, are saved to the instance state
 * on rotation, and are copied into the list adapter by fillJourneyAdapter. The list's header and
 * footer hold the earlier and later buttons and spinners, which stopSpinners and
 * updateEarlierAndLaterButton reset after every load. Tapping a journey opens Advice for a result,
 * and a matching result code with a journey id reopens Advice for that journey.
 */
package nl.dralara.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.flurry.android.FlurryAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nl.dralara.ApplicationSettings;
import nl.dralara.FlurryEvents;
import nl.dralara.R;
import nl.dralara.adapters.JourneyAlternativeAdapter;
import nl.dralara.exceptions.ApiException;
import nl.dralara.helpers.Alert;
import nl.dralara.helpers.Resource;
import nl.dralara.helpers.ResourceListener;
import nl.dralara.models.AdviceRequest;
import nl.dralara.models.Disturbance;
import nl.dralara.models.Journey;
import nl.dralara.models.JourneyAdvice;
import nl.dralara.models.Location;
import nl.dralara.models.LocationAddress;
import nl.dralara.models.LocationLatLong;
import nl.dralara.models.ServiceMessage;
import nl.dralara.services.ApiService;

public class JourneyAlternatives extends DralaRaActivity  {

	/**
	 * ALL replaces the loaded journeys with a fresh search, EARLIER puts the new journeys before
	 * the loaded ones and LATER appends them after.
	 */
	private enum DataLoadDirection { 
		ALL,
		EARLIER,
		LATER
	}
	
	/**
	 * Bundle keys that onSaveInstanceState writes and onCreate reads back when the activity is
	 * recreated.
	 */
	private static final String LOADED_JOURNEYS = "loadedjourneys";
	private static final String LOADED_EARLIER_URL = "loadedearlierurl";
	private static final String LOADED_LATER_URL = "loadedlaterurl";
	private static final String LOADED_DISTURBANCES = "loadeddisturbances";
	private static final String LOADED_SERVICE_MESSAGES = "loadedservicemessages";
	/**
	 * Intent extra keys read by Advice, built from the canonical class name, for example
	 * "nl.dralara.activities.JourneyAlternatives.journey".
	 */
	public static final String JOURNEY = JourneyAlternatives.class.getCanonicalName() + ".journey";
	public static final String REQUEST = JourneyAlternatives.class.getCanonicalName() + ".request";
	public static final String DISTURBANCES = JourneyAlternatives.class.getCanonicalName() + ".disturbances";
	public static final String SERVICE_MESSAGES = JourneyAlternatives.class.getCanonicalName() + ".serviceMessages";
	public static final String JOURNEYPOSITION = JourneyAlternatives.class.getCanonicalName() + ".journeyposition";
	/**
	 * Used as the request code when starting Advice, and compared with the result code in
	 * onActivityResult.
	 */
	public static final int FASTERJOURNEYREQUESTID = 1;
	
	private AdviceRequest request;

	private JourneyAlternativeAdapter adapter;
	private LinearLayout header;
	private LinearLayout loadLaterWrapper;
	private Button laterLoadButton;
	
	/**
	 * Paging URLs from the most recent response; a null or empty value means the server offered
	 * nothing further in that direction, and the matching button is then hidden.
	 */
	private String earlierUrl;
	private String laterUrl;
	private ListView listView;

	/**
	 * Null until the first load with journeys succeeds, and updateEarlierAndLaterButton relies on
	 * that to keep the "no options" texts hidden before any data arrives.
	 */
	private List<Journey> loadedJourneys;
	private TextView noLaterOptionsText;
	private TextView noEarlierOptionsText;
	private View loadEarlierViewButton;
	/**
	 * Grow with each successful load and go as a whole to Advice with every journey that is
	 * opened.
	 */
	private List<Disturbance> disturbances;
	private List<ServiceMessage> serviceMessages;
	
    @Override protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.journeyalternatives);
        
        // ActionBar
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setCustomTitle(actionBar);

		// The request must be present, because setHeader and the accessibility check below
		// dereference it without a null check.
		request = (AdviceRequest)getIntent().getSerializableExtra(AdviceRequest.NAME);
		
		listView = (ListView)findViewById(R.id.journeyalternatives_listView);
		 // disable fading edges
        listView.setFadingEdgeLength(0);
        
		// Inflated against the list without attaching so that its layout params apply, then added
		// as a non-selectable header, which shifts every adapter index up by one list position.
		header = (LinearLayout)getLayoutInflater().inflate(R.layout.journeyalternatives_header_block, listView, false);
		header.setClickable(false);
		listView.addHeaderView(header, null, false);
		
		noEarlierOptionsText = (TextView)header.findViewById(R.id.journeyalternatives_header_no_earlier_options);
		loadEarlierViewButton = header.findViewById(R.id.journeyalternatives_loadearlierjourneybutton_wrapper);
		loadEarlierViewButton.setVisibility(View.GONE);
		
		loadLaterWrapper = (LinearLayout)getLayoutInflater().inflate(R.layout.journeyalternatives_footer, listView, false);
		loadLaterWrapper.setClickable(false);
		listView.addFooterView(loadLaterWrapper, null, false);
		
		setHeader(request.from, request.to, header);
		if (request.via != null) {
			setSubHeader(request.via, header);
		}
		
		final ProgressBar earlierProgressSpinner = (ProgressBar)header.findViewById(R.id.journeyalternatives_header_progressSpinner);
		final TextView earlierInfoText = (TextView)header.findViewById(R.id.journeyalternatives_header_loadinginfoText);
		Button earlierLoadButton = (Button)header.findViewById(R.id.journeyalternatives_loadearlierjourneybutton);
		// The click hides its own button and shows the spinner; stopSpinners makes the button
		// visible again once the load succeeds or fails.
		earlierLoadButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				earlierProgressSpinner.setVisibility(View.VISIBLE);
				earlierInfoText.setVisibility(View.VISIBLE);
				
				getAlternatives(DataLoadDirection.EARLIER);
			}
		});
		
		noLaterOptionsText = (TextView)loadLaterWrapper.findViewById(R.id.journeyalternatives_footer_no_later_options);
		final ProgressBar laterProgressSpinner = (ProgressBar)loadLaterWrapper.findViewById(R.id.journeyalternatives_footer_progressSpinner);
		final TextView laterInfoText = (TextView)loadLaterWrapper.findViewById(R.id.journeyalternatives_footer_loadinginfoText);
		laterLoadButton = (Button)loadLaterWrapper.findViewById(R.id.journeyalternatives_loadlaterjourneybutton);
		laterLoadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				laterProgressSpinner.setVisibility(View.VISIBLE);
				laterInfoText.setVisibility(View.VISIBLE);
				
				getAlternatives(DataLoadDirection.LATER);
			}
		});
		
		// create adapter
        adapter = new JourneyAlternativeAdapter(this, R.layout.journeyalternatives_item, new ArrayList<Journey>());
        // Starts empty; rows appear only through fillJourneyAdapter.
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(JourneyAlternatives.this, Advice.class);
				i.putExtra(JOURNEY, (Serializable)adapter.getItem(position - 1)); // the header is the first position
				i.putExtra(REQUEST, request);
				i.putExtra(DISTURBANCES, (Serializable) disturbances);
				i.putExtra(SERVICE_MESSAGES, (Serializable) serviceMessages);
				// The raw list position, header included, is sent on so that onActivityResult can
				// select this row again.
				i.putExtra(JOURNEYPOSITION, position);
				startActivityForResult(i,FASTERJOURNEYREQUESTID);
			}
        	
        });
        
        // For rotation
        if (savedInstanceState != null) {
        	loadedJourneys = (List<Journey>)savedInstanceState.getSerializable(LOADED_JOURNEYS);
        	if(loadedJourneys != null) {
            	// Retrieve journeys and earlier / later URLs
            	earlierUrl = savedInstanceState.getString(LOADED_EARLIER_URL);
            	laterUrl = savedInstanceState.getString(LOADED_LATER_URL);
        		
            	disturbances = (List<Disturbance>)savedInstanceState.getSerializable(LOADED_DISTURBANCES);
            	serviceMessages = (List<ServiceMessage>)savedInstanceState.getSerializable(LOADED_SERVICE_MESSAGES);
            	
        		fillJourneyAdapter();
        		
        		// remove spinner
        		findViewById(R.id.journeyalternatives_spinner).setVisibility(View.GONE);
        	} else {
        		// Both lists must exist before any load, because every onSuccess calls addAll on
        		// them.
        		disturbances = new ArrayList<Disturbance>();
        		serviceMessages = new ArrayList<ServiceMessage>();
        		
        		// load journeys
        		getAlternatives(DataLoadDirection.ALL);
        	}
        } else {
        	disturbances = new ArrayList<Disturbance>();
    		serviceMessages = new ArrayList<ServiceMessage>();
        	
	        // load journeys
	        getAlternatives(DataLoadDirection.ALL);
        }
        
        // Runs before any load finishes; with both URLs null both buttons are hidden, and the "no
        // options" texts stay hidden while loadedJourneys is null.
        updateEarlierAndLaterButton();
        this.findViewById(R.id.accessibility_icon).setVisibility(this.request.planWithAccessibility ? View.VISIBLE : View.GONE);
        // Log the route plan event to flurry
        FlurryAgent.logEvent("route_plan", 
        		FlurryEvents.requestToMap(request));
    }

    /**
     * A location's customName takes priority over its display name; the arrow span then replaces
     * the dash: for from "Utrecht" (7 characters) the text is "Utrecht - Amsterdam" and the span
     * covers index 8 to 9, which is the dash.
     */
    private void setHeader(Location from, Location to, View v) {
		String fromName = from.displayName(true, true, true);
		if (from.customName != null) {
			fromName = from.customName;
		}
		
		String toName = to.displayName(true, true, true);
		if (to.customName != null) {
			toName = to.customName;
		}
		
    	// add right arrow and set text
    	TextView header = (TextView)v.findViewById(R.id.journeyalternatives_header);
    	final SpannableString ss = new SpannableString((fromName + " - " + toName));
    	
    	Drawable d = v.getResources().getDrawable(R.drawable.arrow_right_25_darkdarkgrey);
    	// ImageSpan draws the drawable inside its bounds, so they are set to the intrinsic size
    	// first.
    	d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    	ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
    	ss.setSpan(span, fromName.length() + 1, fromName.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    	header.setText(ss);
	}
	
	/**
	 * Makes the subheader visible, which is only done when the request has a via location.
	 */
	private void setSubHeader(Location via, View v) {
		String viaName = via.displayName(true, true, true);
		if (via.customName != null) {
			viaName = via.customName;
		}
		TextView subheader = (TextView)v.findViewById(R.id.journeyalternatives_subheader);
		subheader.setVisibility(View.VISIBLE);
		subheader.setText(getResources().getString(R.string.journeyalternatives_via) + " : " + viaName);
	}
	
	/**
	 * An ApiException shows the server's friendly error, and any other exception is handled as a
	 * network failure with a retry; the spinners are reset in both cases.
	 */
	private void handleException(Exception e, final DataLoadDirection loadDirection) {
		if (e instanceof ApiException) {
			handleApiException(((ApiException)e).error);
		} else {
			handleNetworkException(loadDirection);
		}
		stopSpinners();
	}
	
	/**
	 * With nothing loaded yet, the error is added inline into the header; once journeys are shown,
	 * a dialog is used instead so the list stays in place.
	 */
	private void handleApiException(nl.dralara.models.Error error) {
		if (adapter.isEmpty()) {
			View v = getLayoutInflater().inflate(R.layout.error, null);
			TextView text = (TextView)v.findViewById(R.id.error_text);
			text.setText(error.getFriendlyError());
			header.addView(v);
		} else {
			Alert.alert(this, error.getFriendlyError());
		}
	}
	
	private void handleNetworkException(final DataLoadDirection loadDirection) {
		if (adapter.isEmpty()) {
			// Each failure while the list is empty adds one more error view to the header, and
			// only the retry click removes it again.
			final View error = getLayoutInflater().inflate(R.layout.error, null);
			TextView text = (TextView)error.findViewById(R.id.error_text);
			text.setText(getResources().getString(R.string.error_network));
			Button retry = (Button)error.findViewById(R.id.error_retry);
			retry.setVisibility(View.VISIBLE);
			retry.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The retry removes this error view, shows the main spinner again, and repeats
					// the same direction after a 500 ms delay.
					header.removeView(error);
					findViewById(R.id.journeyalternatives_spinner).setVisibility(View.VISIBLE);
					final Handler handler = new Handler();
			        handler.postDelayed(new Runnable(){
			            public void run(){
							getAlternatives(loadDirection);
			            }
			        }, 500);
				}
			});
			header.addView(error);
		} else {
			Alert.alert(this, getResources().getString(R.string.error_network));
		}
	}
	
	/**
	 * Hides every spinner and loading text and makes both load buttons visible, after which
	 * updateEarlierAndLaterButton hides whichever direction has no URL; that order lets the final
	 * call decide visibility.
	 */
	private void stopSpinners() {
		findViewById(R.id.journeyalternatives_spinner).setVisibility(View.GONE);
		findViewById(R.id.journeyalternatives_header_progressSpinner).setVisibility(View.GONE);
		findViewById(R.id.journeyalternatives_header_loadinginfoText).setVisibility(View.GONE);
		findViewById(R.id.journeyalternatives_loadearlierjourneybutton).setVisibility(View.VISIBLE);
		findViewById(R.id.journeyalternatives_footer_progressSpinner).setVisibility(View.GONE);
		findViewById(R.id.journeyalternatives_footer_loadinginfoText).setVisibility(View.GONE);
		findViewById(R.id.journeyalternatives_loadlaterjourneybutton).setVisibility(View.VISIBLE);
		updateEarlierAndLaterButton();
	}
	
	/**
	 * The adapter is cleared and rebuilt from the whole of loadedJourneys: with [C, D] loaded, an
	 * EARLIER response [A, B] gives [A, B, C, D]. EARLIER and LATER need loadedJourneys set by an
	 * earlier ALL load. ALL takes over the response's list itself, and a null journey list leaves
	 * both the list and the adapter as they were.
	 */
	private void updateAlternatives(JourneyAdvice advice, final DataLoadDirection loadDirection) {
		List<Journey> journeys = advice.journeys;
		if (journeys != null) {
			adapter.clear();
			if(loadDirection == DataLoadDirection.EARLIER) {
				loadedJourneys.addAll(0, journeys);
			} else if (loadDirection == DataLoadDirection.LATER) {
				loadedJourneys.addAll(journeys);
			} else {
				loadedJourneys = journeys;
			}
			fillJourneyAdapter();
		}
		
		// Expects nearbyAddresses to be non-null; its first entry, with the house number cleared,
		// replaces every lat/long endpoint of the request, so several endpoints can share the same
		// address object, and the header is then redrawn.
		if(advice.nearbyAddresses.size() > 0) {
        	LocationAddress nearby = advice.nearbyAddresses.get(0).nearbyAddress;
        	nearby.houseNr = null;
        	
        	if(request.from instanceof LocationLatLong)
        		request.from = nearby;
        	
        	if(request.to instanceof LocationLatLong)
        		request.to = nearby;
        	
        	if(request.via instanceof LocationLatLong)
        		request.via = nearby;
        	
        	setHeader(request.from, request.to, header);
        	if (request.via != null) {
        		setSubHeader(request.via, header);
        	}
        }
		
		updateEarlierAndLaterButton();
		stopSpinners();
	}
	
	/**
	 * A non-empty URL shows the button and hides the "no options" text; otherwise the button is
	 * hidden and the text appears only once journeys have loaded.
	 */
	private void updateEarlierAndLaterButton() {
		if(earlierUrl != null && !earlierUrl.equals("")) {
			loadEarlierViewButton.setVisibility(View.VISIBLE);
			noEarlierOptionsText.setVisibility(View.GONE);
		} else {
			loadEarlierViewButton.setVisibility(View.GONE);
			if(loadedJourneys != null)
				noEarlierOptionsText.setVisibility(View.VISIBLE);
		}
		
		if(laterUrl != null && !laterUrl.equals("")) {
			laterLoadButton.setVisibility(View.VISIBLE);
			noLaterOptionsText.setVisibility(View.GONE);
		} else {
			laterLoadButton.setVisibility(View.GONE);
			if(loadedJourneys != null)
				noLaterOptionsText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Only adds rows, so the adapter must be empty first, as it is in onCreate and after the clear
	 * in updateAlternatives.
	 */
	private void fillJourneyAdapter() {
		if(loadedJourneys != null){
			// create list items
			for (Journey j : loadedJourneys) {
				adapter.add(j);
			}
		}
	}
	
	/**
	 * Each success merges the response's disturbances and service messages and updates only its
	 * own direction's URL, so paging earlier leaves laterUrl unchanged. EARLIER and LATER make no
	 * request while their URL is null. The full load hides the header and list until either
	 * callback runs.
	 */
	private void getAlternatives(final DataLoadDirection loadDirection){
		
        
        switch (loadDirection) {
        	case EARLIER:
        		if(earlierUrl != null) {
        			Resource<JourneyAdvice> resource = ApiService.getAlternativesEarlier(earlierUrl);
        			resource.load(new ResourceListener<JourneyAdvice>() {
        				@Override
        				public void onError(Exception e) {
        					handleException(e, loadDirection);
        				}
	
		        		@Override
		        		public void onSuccess(JourneyAdvice advice) {
		        			disturbances.addAll(advice.disturbances);
		        			serviceMessages.addAll(advice.serviceMessages);
		        			// The server's next earlier URL replaces the one just used; a null or
		        			// empty value hides the earlier button.
		        			earlierUrl = advice.earlier;
		        			updateAlternatives(advice, loadDirection);
					    }
					});
        		}
        		break;
        		
        	case LATER:
        		if(laterUrl != null) {
        			Resource<JourneyAdvice> resource = ApiService.getAlternativesLater(laterUrl);
        			resource.load(new ResourceListener<JourneyAdvice>() {
        				@Override
        				public void onError(Exception e) {
        					handleException(e, loadDirection);
        				}
	
		        		@Override
		        		public void onSuccess(JourneyAdvice advice) {
		        			disturbances.addAll(advice.disturbances);
		        			serviceMessages.addAll(advice.serviceMessages);
		        			laterUrl = advice.later;
		        			updateAlternatives(advice, loadDirection);
					    }
					});
        		}
        		break;
        		
        	default:
        		// Hidden during the first load so that only the main spinner shows; both the error
        		// and the success path make them visible again.
        		header.setVisibility(View.GONE);
        		listView.setVisibility(View.GONE);
        		Resource<JourneyAdvice> resource = ApiService.getAlternatives(request);
    			resource.load(new ResourceListener<JourneyAdvice>() {
    				@Override
    				public void onError(Exception e) {
    					handleException(e, loadDirection);
    					header.setVisibility(View.VISIBLE);
    					listView.setVisibility(View.VISIBLE);
    				}

	        		@Override
	        		public void onSuccess(JourneyAdvice advice) {
	        			disturbances.addAll(advice.disturbances);
	        			serviceMessages.addAll(advice.serviceMessages);
	        			earlierUrl = advice.earlier;
	        			laterUrl = advice.later;
	        			updateAlternatives(advice, loadDirection);
	        			header.setVisibility(View.VISIBLE);
	        			listView.setVisibility(View.VISIBLE);
	        			
	        			Log.i("9292",""+advice.showFeedbackForRegions);
	        		       ApplicationSettings appSettings = new ApplicationSettings();
	        		       // Feedback regions are stored in the settings only when the response
	        		       // includes them.
	        		       if(advice.showFeedbackForRegions!=null){

	        		    	   appSettings.setShowFeedbackForRegions(advice.showFeedbackForRegions);
	        		       }
				    }
				});
    			break;
        }
	}
    
    /**
     * Runs when the result code equals FASTERJOURNEYREQUESTID; the extras must carry the faster
     * journey id and the position of the row opened before. That row is selected again, then each
     * loaded journey whose id matches schedules Advice to reopen for it 600 ms later. A match at
     * index 2 becomes list position 3 and adapter item 2, and the found journey is used when the
     * adapter holds fewer items.
     */
    @Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

    	if (resultCode == FASTERJOURNEYREQUESTID) {
    		Bundle extras = data.getExtras();
	    	String fasterJourneyId = extras.getString(Advice.FASTER_JOURNEY_ID);
	    	int journeyPosition = extras.getInt(JOURNEYPOSITION);
	    	listView.requestFocus();
	    	listView.requestFocusFromTouch();
	    	listView.setSelection(journeyPosition);
	    	listView.refreshDrawableState();
	    	// Needs loadedJourneys to be non-null here; the loop only schedules work and does not
	    	// stop at the first match.
	    	for (int x=0;x<loadedJourneys.size();x++) {
	    		final Journey j = loadedJourneys.get(x);
	    		final int position = x + 1;
	    		if (j.id.equals(fasterJourneyId)) {
	    			// always slightly delay
			    	final Handler handler = new Handler();
			        handler.postDelayed(new Runnable() {
			            public void run() {
			            	listView.setSelection(position);
					    	listView.refreshDrawableState();
					    	
			            	Intent i = new Intent(JourneyAlternatives.this, Advice.class);
							i.putExtra(JOURNEY, position - 1 < adapter.getCount() ? (Serializable)adapter.getItem(position - 1) : j); // the header is the first position
							i.putExtra(REQUEST, request);
							i.putExtra(DISTURBANCES, (Serializable) disturbances);
							i.putExtra(SERVICE_MESSAGES, (Serializable) serviceMessages);
							i.putExtra(JOURNEYPOSITION, position);
							startActivityForResult(i,FASTERJOURNEYREQUESTID);
			            }
			        }, 600);
	    		}
	    	}
    	} else {
    		// Any other result leaves the list without the focus used for the selection above.
    		listView.clearFocus();
    	}
	}
    
    @Override
	protected void onSaveInstanceState(Bundle outState){
	    super.onSaveInstanceState(outState);

	    // The casts need the lists held in these fields to be Serializable at runtime, or a
	    // ClassCastException is thrown while saving.
	    outState.putSerializable(LOADED_JOURNEYS, (Serializable)loadedJourneys);
	    outState.putString(LOADED_EARLIER_URL, earlierUrl);
	    outState.putSerializable(LOADED_DISTURBANCES, (Serializable)disturbances);
	    outState.putSerializable(LOADED_SERVICE_MESSAGES, (Serializable)serviceMessages);
	    outState.putString(LOADED_LATER_URL, laterUrl);
	}
}
