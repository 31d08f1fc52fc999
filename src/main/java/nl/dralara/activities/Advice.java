/*
 * Shows one planned journey in detail and lets the user save, delete, share or re-plan it.
 * onCreate reads the journey, request, disturbances and service messages from the launching
 * intent. It then builds the header, subheader, realtime warning bar, leg and stop rows, price
 * button and adverts. A background database check sets isRouteSaved and then rebuilds the options
 * menu, so the save item turns into a delete item. Intermediate stop rows are collected while the
 * legs are built, so the toggle button can show or hide them together. The toggle's state survives
 * activity recreation through the saved-instance bundle.
 */
package nl.dralara.activities;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.dralara.ApplicationSettings;
import nl.dralara.Disposable;
import nl.dralara.FlurryEvents;
import nl.dralara.R;
import nl.dralara.animations.ExpandAnimation;
import nl.dralara.database.JourneysDataSource;
import nl.dralara.fragments.Planner;
import nl.dralara.helpers.ParallelAsyncTask;
import nl.dralara.models.AdviceRequest;
import nl.dralara.models.Attribute;
import nl.dralara.models.Cancellations;
import nl.dralara.models.ContinuousLeg;
import nl.dralara.models.Delay;
import nl.dralara.models.Detour;
import nl.dralara.models.Disturbance;
import nl.dralara.models.FareInfo;
import nl.dralara.models.Journey;
import nl.dralara.models.Leg;
import nl.dralara.models.Location;
import nl.dralara.models.LocationStop;
import nl.dralara.models.LudMessage;
import nl.dralara.models.RealtimeInfo;
import nl.dralara.models.RealtimeState;
import nl.dralara.models.ScheduledLeg;
import nl.dralara.models.ServiceMessage;
import nl.dralara.models.Stop;
import nl.dralara.services.SyncService;
import nl.dralara.views.AdView;
import nl.dralara.views.DralaRaButton;
import nl.dralara.views.NonFocusingScrollView;
import nl.dralara.views.ads.DFPProvider;
import nl.dralara.views.ads.Provider;
import nl.dralara.views.ads.SASProvider;

public class Advice extends DralaRaActivity {

	/**
	 * Item ids run consecutively from Menu.FIRST so onOptionsItemSelected can switch on them; the
	 * separate order argument passed to menu.add decides where each item is placed.
	 */
	public static final int SAVE_JOURNEY_MENU_ID = Menu.FIRST;
	public static final int PLAN_JOURNEY_AGAIN_MENU_ID = Menu.FIRST + 1;
	public static final int SHARE_AS_EMAIL_MENU_ID = Menu.FIRST + 2;
	public static final int SAVE_TO_CALENDAR_MENU_ID = Menu.FIRST + 3;
    public static final int FEEDBACK_MENU_ID = Menu.FIRST + 4;
	/**
	 * Bundle key for the toggle's checked state, written in onSaveInstanceState and read back in
	 * onCreate.
	 */
	private static final String SHOW_INTERMEDIATE_STOPS = "showIntermediateStops";
	/**
	 * Extra keys are prefixed with this class's canonical name so they cannot clash with
	 * same-named extras used by other activities.
	 */
	public static final String FARE_INFO = Advice.class.getCanonicalName() + ".fareInfo";
	public static final String LEG_INFO = Advice.class.getCanonicalName() + ".legInfo";
	/**
	 * Carried in the result intent handed back by finish(), not in a launch intent.
	 */
	public static final String FASTER_JOURNEY_ID = Advice.class.getCanonicalName() + ".fasterJourneyId";

	private ToggleButton toggleStops;
	private MenuItem saveAdviceButton;
	private MenuItem planAgainButton;
	private MenuItem sendWithEmailButton;
	private MenuItem saveToCalendar;
	private MenuItem feedbackButton;
	private Journey journey;
	private AdviceRequest request;
	private List<Disturbance> disturbances;
	private List<ServiceMessage> serviceMessages;
	/**
	 * Index of this journey among the alternatives; it is logged and sent back together with the
	 * faster-journey result.
	 */
	private int journeyPosition;
	@SuppressLint("SimpleDateFormat")
	private DateFormat formatter = new SimpleDateFormat("HH:mm");
	private JourneysDataSource datasource;
	/**
	 * Holds the most recently started database task so onPause can cancel it; each save or delete
	 * replaces the reference.
	 */
	private ParallelAsyncTask<Void, Void, Boolean> databaseTask;
	/**
	 * Filled by createViewForLeg and recreated empty by setLegs, so it only holds rows of the legs
	 * currently shown.
	 */
	private List<View> intermediateStops;
	private LinearLayout savedBar;
	/**
	 * Stays false until checkAlreadySaved's task completes, so the first menu build always offers
	 * "save".
	 */
	private boolean isRouteSaved;
	private Disposable masterAd;
	/**
	 * Holds only the latest footer ad; footerAds keeps every one so onDestroy can dispose them
	 * all.
	 */
	private Disposable footerAd;
	private List<Disposable> footerAds = new ArrayList<Disposable>();
	/**
	 * Set in onDestroy so footer-ad runnables that are still posted do nothing when they fire
	 * later.
	 */
	private boolean destroyed;
	/**
	 * Points at the message container of the leg currently being built; the addLegAttributes,
	 * addServiceMessagesToLeg and addDisturbancesToLeg methods write into whatever it holds at
	 * call time.
	 */
	private LinearLayout legMessages;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is rebuilt on every supportInvalidateOptionsMenu call, so the old items are
		// removed first to avoid duplicates.
		menu.clear();

		saveAdviceButton = menu.add(0, SAVE_JOURNEY_MENU_ID, Menu.NONE, getResources().getString(R.string.global_save));
		saveAdviceButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		sendWithEmailButton = menu.add(0, SHARE_AS_EMAIL_MENU_ID, 10, getResources().getString(R.string.global_share_with_email));
		sendWithEmailButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		saveToCalendar = menu.add(0, SAVE_TO_CALENDAR_MENU_ID, 15, getResources().getString(R.string.global_save_to_calendar));
		saveToCalendar.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		planAgainButton = menu.add(0, PLAN_JOURNEY_AGAIN_MENU_ID, 20, R.string.global_planagain);
		planAgainButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		// This first visibility is always overwritten by one of the two branches below.
		planAgainButton.setVisible(getIntent().hasExtra("savedJourney"));

        feedbackButton = menu.add(0, FEEDBACK_MENU_ID, 25, R.string.advice_feedback);
        feedbackButton.setIcon(R.drawable.feedback).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		// isRouteSaved is updated by the background tasks, which then invalidate the menu so this
		// method runs again and retitles the save item to "delete".
		if (isRouteSaved) {		
			saveAdviceButton.setTitle(getResources().getString(R.string.global_delete));
			planAgainButton.setVisible(true);
			showSavedBar();
		} else {
			saveAdviceButton.setTitle(getResources().getString(R.string.global_save));
			planAgainButton.setVisible(false);
		}		

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		if (masterAd != null) {
			masterAd.dispose();
		}
		// Set before the footer ads are disposed, so a runnable firing afterwards cannot add a
		// fresh ad to the list.
		destroyed = true;
		for (Disposable d : footerAds) {
			if (d != null) {
				d.dispose();
			}
		}
		footerAds.clear();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.advice);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setCustomTitle(actionBar);

		NonFocusingScrollView adviceScrollWrapper = (NonFocusingScrollView) findViewById(R.id.advice_scroll_wrapper);
		adviceScrollWrapper.setFadingEdgeLength(0);

		// The journey and request extras are required; the code below dereferences both, and
		// journey.legs must hold at least one leg.
		journey = (Journey) getIntent().getSerializableExtra(JourneyAlternatives.JOURNEY);
		request = (AdviceRequest) getIntent().getSerializableExtra(
				JourneyAlternatives.REQUEST);
		disturbances = (List<Disturbance>) getIntent().getSerializableExtra(JourneyAlternatives.DISTURBANCES);
		serviceMessages = (List<ServiceMessage>) getIntent().getSerializableExtra(JourneyAlternatives.SERVICE_MESSAGES);
		if (serviceMessages == null) {
			serviceMessages = new ArrayList<ServiceMessage>();
		}
		journeyPosition = getIntent().getIntExtra(JourneyAlternatives.JOURNEYPOSITION, 0);
				
		// Check for a walk leg at beginning and end of journey and use the requested coordinates there.
		if (journey.legs.get(0).mode.type.equals("walk") && (journey.legs.get(0).stops.get(0).location != null)) {
			// The leg objects are changed in place; the same legs are later handed to WalkRoute,
			// so a walk route starts and ends at the coordinates the user asked for.
			journey.legs.get(0).stops.get(0).location.latLong = request.from.latLong;
		}
		if (journey.legs.get(journey.legs.size() - 1).mode.type.equals("walk")) {
			List<Stop> stops = journey.legs.get(journey.legs.size() - 1).stops;
			// The last leg's stop list may be empty or its last location null, so both are checked
			// before writing.
			if (stops.size() > 0 && stops.get(stops.size() - 1).location != null) {
				stops.get(stops.size() - 1).location.latLong = request.to.latLong;
			}
		}

		savedBar = (LinearLayout) findViewById(R.id.advice_saved_bar);

		// Both headers read the request, so it must be loaded before these calls.
		setHeader(request.from, request.to);
		setSubHeader(journey, request);

		showFasterJourney(journey);
		showRealtimeMessages(journey);

		// On a fresh start intermediate stops are collapsed; after recreation the saved toggle
		// state is restored.
		boolean showIntermediateStops = false;
		if (savedInstanceState != null) {
			showIntermediateStops = savedInstanceState.getBoolean(SHOW_INTERMEDIATE_STOPS);
		}
		// setLegs also assigns toggleStops, which onSaveInstanceState reads later.
		setLegs(journey.legs, showIntermediateStops);
		setPrice(journey.fareInfo);
		
		datasource = new JourneysDataSource(this);
		// Runs asynchronously; the saved bar and menu titles are updated only when its result
		// arrives.
		checkAlreadySaved();

		ApplicationSettings appSettings = new ApplicationSettings();
		// The header advert is shown only when adverts are enabled and a position for journey
		// advices is configured.
		if (appSettings.getAdvertsEnabled() && appSettings.getAdvertPositionForJourneyAdvices() != null) {
			LinearLayout headerWrapper = (LinearLayout) findViewById(R.id.advice_ad_header);
			AdView adView = new AdView(this, headerWrapper, journey, null, request, new AdView.Callback() {
				public void call(boolean success, int adHeight, View ad) {
					// Just take no action.
				}
			});
			// show() receives the providers in the order listed and returns a Disposable that is
			// kept so onDestroy can release it.
			this.masterAd = adView.show(
				new Provider(3, "00000000-0000-0000-0000-000000000000"),
				new SASProvider("000000", true, 35309),
				new DFPProvider(R.string.ad_unit_id_reisadvies)
			);
		}

		findViewById(R.id.accessibility_icon).setVisibility(request.planWithAccessibility ? View.VISIBLE : View.GONE);
		// Logs an analytics event with the request details and the chosen alternative's position.
		FlurryAgent.logEvent("advice", FlurryEvents.requestToMap(request, journeyPosition));

		// we don't always want to start focused on the first item of the list
		adviceScrollWrapper.fullScroll(View.FOCUS_UP);
		// Together with fullScroll above, these calls force the view back to its top edge.
		adviceScrollWrapper.scrollTo(0, 0);
		adviceScrollWrapper.smoothScrollTo(0, 0);

		// Opens the missed-checkout web page, whose address comes from a string resource, in an
		// external viewer.
		Button missedCheckout = (Button) findViewById(R.id.button_checkout_missed);
		missedCheckout.setText(getText(R.string.advice_missed_checkout));
		missedCheckout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.advice_missed_checkout_url)));
			startActivity(browserIntent);
			}
		});
	}

	/**
	 * Shows the faster-journey tip only when the journey carries a non-empty faster id. Tapping it
	 * ends this activity with result code 1, the id and journeyPosition, which the activity that
	 * started this one for a result can use to load that journey.
	 */
	private void showFasterJourney(final Journey journey) {
		if (journey.fasterJourneyId == null || journey.fasterJourneyId.length() == 0) {
			return;
		}
		
		LinearLayout fasterJourneyOption = (LinearLayout) findViewById(R.id.advice_faster_wrapper);
		fasterJourneyOption.setVisibility(View.VISIBLE);
		
		TextView fasterJourneyNote = (TextView) findViewById(R.id.advice_faster_wrapper_text);
		String rawNote = getResources().getString(R.string.advice_tip_faster);
		// The string resource is a format whose placeholder receives the origin's display name;
		// Html.fromHtml lets the resource contain markup.
		fasterJourneyNote.setText(Html.fromHtml(String.format(rawNote, request.from.displayName(true, true, true))));

		fasterJourneyOption.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra(FASTER_JOURNEY_ID, journey.fasterJourneyId);
				i.putExtra(JourneyAlternatives.JOURNEYPOSITION, journeyPosition);
				setResult(1, i);
				finish();				
			}
		});
	}

	/**
	 * Adds one inflated row per LUD message and makes the wrapper visible only when at least one
	 * exists. Only rows with a non-blank url get a click handler, which opens that url.
	 */
	private void showLudMessage(Journey journey) {
		if (journey.realtimeInfo.ludMessages == null ||
			journey.realtimeInfo.ludMessages.size() == 0) {
			return;
		}

		ViewGroup wrapper = (ViewGroup) findViewById(R.id.advice_ludmessage_wrapper);
		wrapper.setVisibility(View.VISIBLE);

		for (final LudMessage l : journey.realtimeInfo.ludMessages) {
			View ludMessageView = LayoutInflater.from(this).inflate(R.layout.advice_ludmessage, null);
			TextView ludMessageText = (TextView) ludMessageView.findViewById(R.id.advice_ludmessage_text);

			ludMessageText.setText(Html.fromHtml(l.text));
			if (l.url != null && l.url.trim().length() > 0) {
				ludMessageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(l.url));
						startActivity(i);
					}
				});
			}

			wrapper.addView(ludMessageView);
		}
	}

	/**
	 * A custom name given by the user takes precedence over the generated display name for both
	 * ends.
	 */
	private void setHeader(Location from, Location to) {
		String fromName = from.displayName(true, true, true);
		if (from.customName != null) {
			fromName = from.customName;
		}
		String toName = to.displayName(true, true, true);
		if (to.customName != null) {
			toName = to.customName;
		}
		TextView header = (TextView) findViewById(R.id.advice_header);
		// The separator is " - ", and the span below covers its dash: for a from-name "Utrecht"
		// (length 7) it spans index 8 to 9, so the dash is drawn as an arrow image.
		SpannableString ss = new SpannableString(fromName + " - " + toName);

		Drawable d = getResources().getDrawable(R.drawable.arrow_right_25_darkdarkgrey);
		// A drawable needs bounds before an ImageSpan can size it, so its intrinsic size is
		// applied here.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
		ss.setSpan(span, fromName.length() + 1, fromName.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		header.setText(ss);
	}

	/**
	 * Builds the subheader "via X", "transfers Nx" and "duration" texts, separated by gaps of nine
	 * spaces with a small square image over the fifth space of each gap. The via part appears only
	 * when the request has a via location.
	 */
	private void setSubHeader(Journey journey, AdviceRequest request) {
		String txtVia = null;
		if (request.via != null) {
			if (request.via.customName == null) {
				txtVia = getResources().getString(R.string.advice_via) + " " + request.via.displayName(true, true, true);
			} else {
				txtVia = getResources().getString(R.string.advice_via) + " " + request.via.customName;
			}
		}

		String txtTransfer = getResources().getString(R.string.advice_transfer) + " " + journey.numberOfChanges + "x";
		String txtDuration = getResources().getString(R.string.advice_duration) + " " + journey.getRealtimeDuration();
		SpannableString span;
		if (txtVia == null) {
			span = new SpannableString(txtTransfer + "         " + txtDuration);
			// The square replaces offset length+4 of the gap: with a transfer text of length 10 it
			// spans 14 to 15, leaving four spaces on each side.
			span.setSpan(new ImageSpan(this, R.drawable.square_12_darkgrey, DynamicDrawableSpan.ALIGN_BASELINE), txtTransfer.length() + 4, txtTransfer.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			span = new SpannableString(txtVia + "         " + txtTransfer + "         " + txtDuration);
			span.setSpan(new ImageSpan(this, R.drawable.square_12_darkgrey, DynamicDrawableSpan.ALIGN_BASELINE), txtVia.length() + 4, txtVia.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The second gap starts after the via text plus the first nine-space gap, hence the
			// offset via.length + 9 + transfer.length + 4.
			span.setSpan(new ImageSpan(this, R.drawable.square_12_darkgrey, DynamicDrawableSpan.ALIGN_BASELINE), txtVia.length() + 9 + txtTransfer.length() + 4, txtVia.length() + 9 + txtTransfer.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		TextView subHeader = (TextView) findViewById(R.id.advice_subheader);
		subHeader.setText(span);
	}

	/**
	 * Builds the view for one leg. It sets the icon, mode and destination texts, message rows for
	 * scheduled legs and a walk-route button for continuous legs. It also schedules a delayed
	 * footer ad and adds one row per stop with its time, realtime correction, location and
	 * platform. As side effects it reassigns legMessages and appends intermediate rows to
	 * intermediateStops.
	 */
	private View createViewForLeg(final List<Leg> legs, final int legIndex, boolean showIntermediateStops) {
		final Leg l = legs.get(legIndex);
		LayoutInflater inflater = getLayoutInflater();
		View legView = inflater.inflate(R.layout.advice_leg, null);
		ImageView icon = (ImageView) legView.findViewById(R.id.legIcon);

		icon.setImageDrawable(getResources().getDrawable(l.mode.getIcon(request.planWithAccessibility)));
		TextView mode = (TextView) legView.findViewById(R.id.legMode);
		// INVISIBLE, not GONE, keeps the label's space so the row layout does not shift.
		if(l.mode.type.equals("walk") && request.planWithAccessibility) {
			mode.setVisibility(View.INVISIBLE);
		}

		TextView destination = (TextView) legView.findViewById(R.id.legDestination);
		if (l instanceof ScheduledLeg) {
			ScheduledLeg leg = (ScheduledLeg) l;

			if (leg.serviceColour != null) {
				try {
					// serviceColour is stored without '#'; parseColor throws on a malformed value,
					// which is caught so the border keeps the layout's default background.
					int borderColour = Color.parseColor("#" + leg.serviceColour);
					FrameLayout border = (FrameLayout) legView.findViewById(R.id.legIconBorder);
					border.setBackgroundColor(borderColour);
				}
				catch (Exception e) {

				}

			}

			// Trains show only the mode name; other modes add the service, giving text like "Bus
			// 12".
			if ("train".equals(leg.mode.type)) {
				mode.setText(leg.mode.name);
			} else {
				mode.setText(leg.mode.name + " " + leg.service);
			}
			destination.setText(getResources().getString(R.string.advice_direction) + " " + leg.destination);

			TextView operator = (TextView) legView.findViewById(R.id.legOperator);
			operator.setText(leg.operator.name);

			// Must be assigned before the three add calls below, because they append into this
			// field.
			legMessages = (LinearLayout) legView.findViewById(R.id.advice_leg_messages);
			addLegAttributes(leg);
			addServiceMessagesToLeg(leg);
			addDisturbancesToLeg(leg);
		}

		// Continuous legs are shown as walking, with their duration in minutes instead of a
		// direction.
		if (l instanceof ContinuousLeg) {
			addWalkRouteButton(l, legView);
			ContinuousLeg leg = (ContinuousLeg) l;
			mode.setText(getResources().getString(R.string.advice_walk));
			destination.setText(leg.getDurationMinutes() + " " + getResources().getString(R.string.advice_minutes));
		}

		// Set up the footer ad, delayed a bit more for each leg.
		LinearLayout adContainer = (LinearLayout) legView.findViewById(R.id.adContainer);
		final AdView ad = getEticketAd(adContainer, l);
		// The delay grows per leg: leg 0 waits 100 ms, leg 1 200 ms, leg 2 300 ms, and so on.
		adContainer.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The activity may be destroyed before the runnable fires; then no ad is shown or
				// recorded.
				if (destroyed) {
					return;
				}
				footerAd = ad.show(
						new DFPProvider(R.string.ad_unit_id_ticketing)
				);
				footerAds.add(footerAd);
			}
		}, (100 * (legIndex)) + 100);

		// Create the views for each stop
		LinearLayout stops = (LinearLayout) legView.findViewById(R.id.legStops);
		addLayoutTransition(stops);

		for (int i = 0; i < l.stops.size(); i++) {
			Stop s = l.stops.get(i);
			View stopView = inflater.inflate(R.layout.advice_leg_stop, null);

            // Only bus-stop rows on scheduled legs get a detail action; shouldSetStopDetailAction
            // guarantees the ScheduledLeg cast in the next line.
            if (shouldSetStopDetailAction(s, l)) {
                setStopDetailAction(s, stopView, (ScheduledLeg)l);
            }

			// Show the separator line on the first and the second-to-last stop
			if (i == 0 || i == l.stops.size() - 2) {
				LinearLayout separator = (LinearLayout)stopView.findViewById(R.id.stopSeparatorLine);
				separator.setVisibility(View.VISIBLE);
			}

			// Set time
			TextView stopTime = (TextView) stopView.findViewById(R.id.stopTime);
			TextView stopRealtime = (TextView) stopView.findViewById(R.id.stopRealtime);
			// use_dep is the scheduled time shown; use_real is set only when the stop carries its
			// own time, so fallback times never show a correction. Every stop except the last uses
			// departure, and the last stop uses arrival.
			Date use_dep = null;
			Date use_real = null;
			if (s != l.stops.get(l.stops.size() - 1)) {
				// A missing departure falls back to the journey departure (realtime first) on the
				// first leg, and otherwise to the previous leg's last-stop arrival (realtime
				// first).
				if (s.departure == null) {
					if (legIndex == 0) {
						if (journey.realtimeDeparture != null) {
							use_dep = journey.realtimeDeparture;
						}
						else {
							use_dep = journey.departure;
						}
					}
					else {
						// Take the arrival of the previous leg's last stop.
						Leg previousLeg = legs.get(legIndex - 1);
						Stop lastStop = previousLeg.stops.get(previousLeg.stops.size() - 1);
						if (lastStop != null && lastStop.arrival != null) {
							if (lastStop.realtimeArrival != null) {
								use_dep = lastStop.realtimeArrival;
							}
							else {
								use_dep = lastStop.arrival;
							}
						}
					}
				}
				else {
					use_dep = s.departure;
					use_real = s.realtimeDeparture;
				}
			}
			else {
				// A missing arrival on the last stop mirrors the rule above: journey arrival on
				// the final leg, otherwise the next leg's first-stop departure, realtime first.
				if (s.arrival == null) {
					if (legIndex == legs.size() - 1) {
						if (journey.realtimeArrival != null) {
							use_dep = journey.realtimeArrival;
						}
						else {
							use_dep = journey.arrival;
						}
					}
					else {
						// Take the departure of the next leg's first stop.
						Leg nextLeg = legs.get(legIndex + 1);
						Stop lastStop = nextLeg.stops.get(0);
						if (lastStop != null && lastStop.departure != null) {
							if (lastStop.realtimeDeparture != null) {
								use_dep = lastStop.realtimeDeparture;
							}
							else {
								use_dep = lastStop.departure;
							}
						}
						else {
							Log.i("9292", String.format("Two stops in a row have no departure set (first: %s, second: %s)", s.location.getLocationRef(), lastStop.location.getLocationRef()));
						}
					}
				}
				else {
					use_dep = s.arrival;
					use_real = s.realtimeArrival;
				}
			}
			// When no time could be derived, the time field is left empty.
			stopTime.setText(use_dep != null ? formatter.format(use_dep.getTime()) : "");
			
			// Correct for early or late
			if (use_real != null && !use_real.equals(use_dep)) {
				if (s.realtimeState != RealtimeState.Offset) {
					Log.d("9292", "Inconsistency: we don't have a offset for this stop...");
				}
				stopTime.setPaintFlags(stopTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				stopRealtime.setText(formatter.format(use_real.getTime()));
				stopRealtime.setVisibility(View.VISIBLE);
			}
			// Correct for cancelled
			else if (s.realtimeState == RealtimeState.Cancelled) {
				stopTime.setPaintFlags(stopTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				stopRealtime.setVisibility(View.GONE);
			}
			// No correction.
			else {
				// Clears any strike-through so unchanged times render normally.
				stopTime.setPaintFlags(stopTime.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
				stopRealtime.setVisibility(View.GONE);
			}
			

			TextView stopLocation = (TextView) stopView.findViewById(R.id.stopLocation);
			if (s.location == null) {
				stopLocation.setText(R.string.advice_currentlocation);
			}
			else {
				String location = s.location.displayName(true, true, true);
				stopLocation.setText(location);
			}

			TextView stopTrack = (TextView) stopView.findViewById(R.id.stopTrack);
			// A platform change wins over the planned platform and is shown in orange. Trains use
			// the "track" label and other modes the bus-platform label; with neither value the
			// field is hidden.
			if (s.platformChange != null && !s.platformChange.equals("")) {
				if("train".equals(l.mode.type)) {
					stopTrack.setText(getResources().getString(R.string.global_track) + " " + s.platformChange);
				}
				else {
					stopTrack.setText(getResources().getString(R.string.global_bus_platform) + " " + s.platformChange);
				}
				stopTrack.setTextColor(getResources().getColor(R.color.Orange));
			} 
			else if (s.platform != null && !s.platform.equals("")) {
				if("train".equals(l.mode.type)) {
					stopTrack.setText(getResources().getString(R.string.global_track) + " " + s.platform);
				}
				else {
					stopTrack.setText(getResources().getString(R.string.global_bus_platform) + " " + s.platform);
				}
				stopTrack.setTextColor(getResources().getColor(R.color.DarkDarkGrey));
			} 
			else {
				stopTrack.setVisibility(View.GONE);
			}

			stops.addView(stopView);

			// Hide all stops except the first and the last
			if (i != 0 && i != l.stops.size() - 1) {
				// Intermediate rows never show a platform, even after the toggle reveals them.
				stopTrack.setVisibility(View.GONE);

				// Rows are registered whether or not they start hidden, so the toggle can reveal
				// them later.
				intermediateStops.add(stopView);

				if (!showIntermediateStops) {
					stopView.setVisibility(View.GONE);
				}
			}
		}

		return legView;
	}

    /**
     * True only for a LocationStop whose stopType is one of the two literal bus-stop values, on a
     * ScheduledLeg.
     */
    private boolean shouldSetStopDetailAction(Stop s, Leg l) {
        boolean result = false;
        if (s.location instanceof LocationStop) {
            LocationStop locationStop = (LocationStop)s.location;
            if ("Bus stop".equals(locationStop.stopType) || "Bushalte".equals(locationStop.stopType)) {
                if (l instanceof ScheduledLeg) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Shows the row's arrow and makes the whole row open StopDetails with the stop and the leg's
     * operator and destination.
     */
    private void setStopDetailAction(final Stop stop, View view, final ScheduledLeg leg) {
        ImageView rightArrow = (ImageView) view.findViewById(R.id.legRightArrow);
        rightArrow.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Advice.this, StopDetails.class);
                i.putExtra(StopDetails.STOP_DETAILS, stop);
                i.putExtra(StopDetails.STOP_OPERATOR, leg.operator);
                i.putExtra(StopDetails.STOP_DESTINATION, leg.destination);
                startActivity(i);
            }
        });
    }

    /**
     * Empties the container and returns an AdView that is not shown yet; createViewForLeg's
     * delayed runnable calls show(). On a successful load with positive height, the container is
     * collapsed to 1 px and then expanded to the ad's height over 500 ms with a decelerating
     * curve.
     */
    private AdView getEticketAd(final LinearLayout legView, Leg leg) {
        legView.removeAllViews();
		legView.setClipChildren(true);

        AdView adView = new AdView(this, legView, journey, leg, request, new AdView.Callback() {
            @Override
            public void call(boolean success, int adHeight, final View ad) {
				final int height = adHeight;
                if (success && adHeight > 0) {
                    Animation animation = new ExpandAnimation(ad, legView, 500, height);
					animation.setInterpolator(new DecelerateInterpolator());
                    legView.getLayoutParams().height = px(1);
					legView.requestLayout();
                    legView.startAnimation(animation);
                }
            }
        });

        return adView;
    }

	/**
	 * Converts dp to pixels, rounding half up: at density 1.5, 1 dp gives 1.5 + 0.5 = 2 px.
	 */
	private int px(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5);
	}

	/**
	 * Shows the arrow and makes the leg header open WalkRoute with this leg, logging an analytics
	 * event on each tap.
	 */
	private void addWalkRouteButton(final Leg l, View legView) {
		RelativeLayout legParent = (RelativeLayout) legView.findViewById(R.id.legParent);
		ImageView rightArrow = (ImageView) legView.findViewById(R.id.legRightArrow);
		rightArrow.setVisibility(View.VISIBLE);

		legParent.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Advice.this, WalkRoute.class);
				i.putExtra(LEG_INFO, l);
				startActivity(i);
				FlurryAgent.logEvent("advice_walkroute", FlurryEvents.legToMap(l));
			}
		});
	}

	// Disables the disappearing animations for the stops
	@TargetApi(11)
	private void addLayoutTransition(LinearLayout stops) {
		// LayoutTransition exists only from API 11, so older devices get no transition at all.
		// Only the disappearing animators are removed, so rows still animate when they appear.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			LayoutTransition transition = new LayoutTransition();
			transition.setAnimator(LayoutTransition.DISAPPEARING, null);
			transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);
			stops.setLayoutTransition(transition);
		}
	}

	/**
	 * Resets the intermediate-row list and adds one view per leg in order.
	 */
	private void setLegs(List<Leg> legs, boolean showIntermediateStops) {
		intermediateStops = new ArrayList<>();
		LinearLayout legsLayout = (LinearLayout) findViewById(R.id.advice_legs);
		toggleStops = (ToggleButton) findViewById(R.id.advice_togglestops);

		boolean showToggleStops = false;
		for (Leg l : legs) {
			// The toggle is needed only when some leg has an intermediate stop, that is more than
			// two stops; legs of 2, 2 and 3 stops therefore show it.
			if (l.stops.size() > 2) {
				showToggleStops = true;
				break;
			}
		}

		if (showToggleStops) {
			toggleStops.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button's checked state, already flipped by the click, decides the
					// visibility of every registered row.
					if (toggleStops.isChecked()) {
						showIntermediateStops(true);
					} 
					else {
						showIntermediateStops(false);
					}
				}
			});
		} 
		else {
			toggleStops.setVisibility(View.GONE);
		}

		for (int i = 0; i < legs.size(); i++) {
			legsLayout.addView(createViewForLeg(legs, i, showIntermediateStops));
		}
	}

	/**
	 * Adds one row per leg attribute, with the title as plain text rather than HTML.
	 */
	private void addLegAttributes(ScheduledLeg leg) {
		for (Attribute a : leg.attributes) {
			ConstraintLayout legMessage = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.advice_leg_attribute, null);
			TextView tv = (TextView) legMessage.findViewById(R.id.advice_leg_message_tv);
			tv.setText(a.title);
			legMessages.addView(legMessage);
		}
	}

	/**
	 * For each id, in the leg's order, all disturbances are scanned and every match gets a row, so
	 * duplicate ids or entries give duplicate rows. The subtitle is preferred over the title, and
	 * the text is rendered as HTML after the prefix. The disturbance list may be absent from the
	 * intent, hence the null check.
	 */
	private void addDisturbancesToLeg(ScheduledLeg leg) {
		if (!leg.disturbancePlannerIds.isEmpty() && disturbances != null) {
			for (int i = 0; i < leg.disturbancePlannerIds.size(); i++) {
				for (final Disturbance disturbance : disturbances) {
					if (disturbance.plannerDisturbanceId.equals(leg.disturbancePlannerIds.get(i))) {
						ConstraintLayout legMessage = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.advice_leg_disturbance, null);
						String warning = getString(R.string.advice_leg_message_prefix) + " ";

						TextView tv = (TextView) legMessage.findViewById(R.id.advice_leg_message_tv);
						String subTitle = disturbance.getSubTitle();
						if (subTitle == null) {
							tv.setText(Html.fromHtml(warning + disturbance.title));
						}
						else {
							tv.setText(Html.fromHtml(warning + subTitle));
						}
						legMessage.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent i = new Intent(Advice.this, MessageDetailsDisturbance.class);
								i.putExtra(MessageDetailsDisturbance.DISTURBANCE, disturbance);
								startActivity(i);
							}
						});
						legMessages.addView(legMessage);
					}
				}
			}
		}
	}

	/**
	 * Same matching as for disturbances, keyed on the message id; it reuses the attribute layout,
	 * and each row opens the message's detail screen.
	 */
	private void addServiceMessagesToLeg(ScheduledLeg leg) {
		if (!leg.serviceMessageIds.isEmpty() && serviceMessages != null) {
			for (int i = 0; i < leg.serviceMessageIds.size(); i++) {
				for (final ServiceMessage msg : serviceMessages) {
					if (msg.id.equals(leg.serviceMessageIds.get(i))) {
						ConstraintLayout legMessage = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.advice_leg_attribute, null);
						String s = getString(R.string.advice_leg_message_prefix) + " " + msg.title;
						TextView tv = (TextView) legMessage.findViewById(R.id.advice_leg_message_tv);
						tv.setText(Html.fromHtml(s));
						legMessage.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent i = new Intent(Advice.this, MessageDetailsServiceMessage.class);
								i.putExtra(MessageDetailsServiceMessage.SERVICE_MESSAGE, msg);
								startActivity(i);
							}
						});
						legMessages.addView(legMessage);
					}
				}
			}
		}
	}

	private void showIntermediateStops(boolean show) {
		for (View v : intermediateStops) {
			if (show) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The overlay covers the advice when the journey is considered cancelled.
	 */
	private void setCancelled(boolean cancelled) {
		View overlay = findViewById(R.id.advice_disabled_overlay);
		overlay.setVisibility(cancelled ? View.VISIBLE : View.GONE);
	}

	/**
	 * Treats the journey as cancelled when realtime reports cancellations or a fatal delay. That
	 * case shows the overlay, the triangle and a cancellation warning; otherwise a detour gets its
	 * own warning, and with neither the bar is hidden. LUD messages are added only when the
	 * journey is not cancelled.
	 */
	private void showRealtimeMessages(Journey journey) {
		RealtimeInfo realtime = journey.realtimeInfo;

		LinearLayout advice_warning_bar = (LinearLayout) findViewById(R.id.advice_warning_bar);
		DralaRaButton advice_warning_text = (DralaRaButton) findViewById(R.id.advice_warning_text);
		ImageView advice_warning_icon = (ImageView) findViewById(R.id.advice_warning_icon);

		boolean cancellations = realtime.cancellations == Cancellations.CANCELLATIONS || realtime.delays == Delay.FATAL;
		setCancelled(cancellations);
		findViewById(R.id.advice_warning_bar_triangle).setVisibility(cancellations ? View.VISIBLE : View.GONE);

		// Clears any compound drawables on the warning text before it is filled.
		advice_warning_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		if (cancellations) {
			advice_warning_bar.setVisibility(View.VISIBLE);
			advice_warning_text.setText(R.string.realtime_advice_cancellations);
			advice_warning_icon.setImageResource(R.drawable.warning_white);
		} else if (realtime.detour == Detour.DETOUR) {
			advice_warning_bar.setVisibility(View.VISIBLE);
			advice_warning_text.setText(R.string.realtime_advice_detour);
			advice_warning_icon.setImageResource(R.drawable.detour);
		} else {
			advice_warning_bar.setVisibility(View.GONE);
		}
		
		if (!cancellations) {
			showLudMessage(journey);
		}
	}

	/**
	 * The click handler captures the fare info given here and hands it to the Price screen,
	 * logging an analytics event.
	 */
	private void setPrice(final FareInfo fareInfo) {
		Button priceButton = (Button) findViewById(R.id.advice_price_button);
			
		priceButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Advice.this, Price.class);
				i.putExtra(FARE_INFO, fareInfo);
				startActivity(i);
				FlurryAgent.logEvent("advice_price", FlurryEvents.requestToMap(request));
			}
		});

	}

	/**
	 * Opens the database on a background thread and closes it on every path; any exception counts
	 * as "not saved". The result sets isRouteSaved and rebuilds the menu so the save item is
	 * retitled.
	 */
	private void checkAlreadySaved() {
		databaseTask = new ParallelAsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try
				{
					datasource.open();
					if (datasource.isJourneySaved(journey.id)) {
						datasource.close();
						return true;
					}
					else {
						datasource.close();
						return false;
					}	
				}
				catch (Exception e)
				{
					datasource.close();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean alreadySaved) {				
				isRouteSaved = alreadySaved;
				Log.d("9292", "alreadySaved: " + alreadySaved);
				supportInvalidateOptionsMenu();
				if (alreadySaved) {
					showSavedBar();
				}
			}
		};
		databaseTask.executeParallel();
	}

	private void showSavedBar() {
		savedBar.setVisibility(View.VISIBLE);
		savedBar.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
	}
	
	private void hideSavedBar() {
		savedBar.setVisibility(View.GONE);
		savedBar.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
	}

	/**
	 * Deletes the journey when it is saved and saves it otherwise, each in a background task that
	 * closes the database on every path. Deleting zero rows or a save returning -1 is turned into
	 * an SQLException, so both report failure through the same catch. A successful save also
	 * triggers a sync before the database is closed.
	 */
	private void saveOrDeleteCurrentJourney(final MenuItem item) {
		if (isRouteSaved) {
			databaseTask = new ParallelAsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					try {
						datasource.open();
						int count = datasource.deleteJourney(journey.id);
						if (count == 0) {
							throw new SQLException();
						}
						datasource.close();
						return true;
					} 
					catch (Exception e) {
						datasource.close();
						return false;
					}
				}

				@Override
				protected void onPostExecute(Boolean success) {
					// UI state changes only on success; a failure leaves the flag and menu as they
					// were and just shows a toast.
					if (success) {
						isRouteSaved = false;
						supportInvalidateOptionsMenu();
						saveAdviceButton.setTitle(getResources().getString(R.string.global_save));
						planAgainButton.setVisible(false);
						hideSavedBar();
						Toast.makeText(Advice.this, getResources().getString(R.string.advice_deleted), Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(Advice.this, getResources().getString(R.string.advice_delete_failed), Toast.LENGTH_SHORT).show();
					}
				}
			};
			databaseTask.executeParallel();
		} else {
			databaseTask = new ParallelAsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					try {
						datasource.open();
						if (datasource.saveJourney(journey, request, false) == -1) {
							throw new SQLException();
						}
						SyncService.getInstance().sync(Advice.this, false);
						datasource.close();

						return true;
					}
					catch (Exception e) {
						datasource.close();
						return false;
					}
				}

				@Override
				protected void onPostExecute(Boolean success) {
					if (success) {
						supportInvalidateOptionsMenu();
						item.setIcon(R.drawable.button_saved);
						isRouteSaved = true;
						saveAdviceButton.setTitle(getResources().getString(R.string.global_delete));
						planAgainButton.setVisible(true);
						showSavedBar();
						Toast.makeText(Advice.this, getResources().getString(R.string.advice_saved), Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(Advice.this, getResources().getString(R.string.advice_save_failed), Toast.LENGTH_SHORT).show();
					}
				}
			};
			databaseTask.executeParallel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels the pending save, delete or check when the activity pauses.
		if (databaseTask != null) {
			databaseTask.cancel(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case SAVE_JOURNEY_MENU_ID:
			saveOrDeleteCurrentJourney(item);
			return true;
		case PLAN_JOURNEY_AGAIN_MENU_ID:
				// CLEAR_TOP brings an existing StartupActivity to the front with the stored
				// request instead of stacking another copy.
				Intent i = new Intent(this, StartupActivity.class);
				i.putExtra(Planner.INTENT_REQUEST, request);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				FlurryAgent.logEvent("advice_replan", FlurryEvents.requestToMap(request));
			return true;
		case SHARE_AS_EMAIL_MENU_ID:
			// The email title includes the date and time, while the calendar title below does not.
			String title = prepareTitle(true);
			sendEmail(title, prepareExportContent(title));
			FlurryAgent.logEvent("advice_email", FlurryEvents.requestToMap(request));
			return true;
		case SAVE_TO_CALENDAR_MENU_ID:
			// The calendar entry uses the planned departure and arrival, not realtime times.
			Long beginTime = journey.departure.getTime();
			Long endTime = journey.arrival.getTime();
			title = prepareTitle(false);
			String fromName = prepareLocationName(request.from);
			saveToCalendar(title, prepareExportContent(title), beginTime, endTime, fromName);
			FlurryAgent.logEvent("advice_save_to_calendar", FlurryEvents.requestToMap(request));
			return true;
        case FEEDBACK_MENU_ID:
			Log.i("9292", "click feedback");
            startFeedbackActivity();
            return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

    private void startFeedbackActivity() {
        final Intent intent = new Intent(this, StopDetailsFeedback.class);
        intent.putExtra(StopDetailsFeedback.FEEDBACK_JOURNEY, journey);
        startActivity(intent);
    }

    /**
     * Unlike setHeader, an empty custom name here falls back to the display name.
     */
    private String prepareLocationName(Location location) {
		return (location.customName != null && !location.customName.equals("")) ? location.customName : location.displayName(true, true, true);
	}

	/**
	 * The date comes from the request's dateTime, with day and month names in the default locale;
	 * the time is the journey's planned departure.
	 */
	@SuppressLint("SimpleDateFormat")
	private String prepareTitle(boolean addDate) {
		String date = new SimpleDateFormat("EEEE dd MMMM").format(request.dateTime.getTime());
		String time = formatter.format(journey.departure.getTime());
		return addDate ? String.format(getResources().getString(R.string.advice_share_mail_header), prepareLocationName(request.from), prepareLocationName(request.to), date, time)
				: String.format(getResources().getString(R.string.advice_save_to_calendar_title), prepareLocationName(request.from), prepareLocationName(request.to));
	}

	/**
	 * Builds plain text for sharing: the title, then for each leg a service or walking line
	 * followed by only its first and last stops as "time: location (platform)", a blank line after
	 * each leg, and a closing note that the times are not realtime. Time fallbacks mirror
	 * createViewForLeg but use planned times only.
	 */
	private String prepareExportContent(String title) {
		// Insert title
		String result = title;
		result += "\n\n\n";

		// Steps per leg
		for (int ii = 0; ii < journey.legs.size(); ii++) {
			Leg l = journey.legs.get(ii);
			if (l instanceof ScheduledLeg)
			{
				// Insert service info
				ScheduledLeg leg = (ScheduledLeg) l;
				if (!"train".equals(leg.mode.type)) {
					result += leg.mode.name + " " + leg.service;
				} else {
					result += l.mode.name;
				}
				result += " " + getResources().getString(R.string.advice_export_content_direction) + " ";
				result += leg.destination;
				result += " (" + leg.operator.name + ")\n";
			}
			else if (l instanceof ContinuousLeg)
			{
				// Simply describe walking
				result += getResources().getString(R.string.advice_walk);
				result += " (" + ((ContinuousLeg)l).getDurationMinutes() + " " + getResources().getString(R.string.advice_minutes) + ") ";
				result += "\n";
			}

			// Show the departure and the arrival stop of this leg.
			for (int i = 0; i < l.stops.size(); i++) {
				// Start/end announcement text
				if (i == 0) {
					result += getResources().getString(R.string.advice_export_content_departure) + " ";
				}
				else if (i == l.stops.size() - 1) {
					result += getResources().getString(R.string.advice_export_content_arrival) + " ";
				}

				// Filter human readable stops
				if (i != 0 && i != l.stops.size() - 1)
					continue;

                Stop s = l.stops.get(i);
				// As in the leg view, every stop except the last shows departure and the last
				// shows arrival.
				if (s != l.stops.get(l.stops.size() - 1)) {
					if (s.departure == null) {
						if (ii == 0) {
							result += formatter.format(journey.departure.getTime());
						}
						else {
							Leg previousLeg = journey.legs.get(ii - 1);
							Stop lastStop = previousLeg.stops.get(previousLeg.stops.size() - 1);
							if (lastStop != null && lastStop.arrival != null) {
								result += formatter.format(lastStop.arrival.getTime());
							}
						}
					}
					else {
						result += formatter.format(s.departure.getTime());
					}
				}
				else {
					if (s.arrival == null) {
						if (ii == journey.legs.size() - 1) {
							result += formatter.format(journey.arrival.getTime());
						}
						else {
							// Take the departure of the next leg's first stop.
							Leg previousLeg = journey.legs.get(ii + 1);
							Stop lastStop = previousLeg.stops.get(0);
							if (lastStop != null && lastStop.departure != null) {
								result += formatter.format(lastStop.departure.getTime());
							}
						}
					}
					else {
						result += formatter.format(s.arrival.getTime());
					}
				}
				result += ": ";

				String location = null;
				if (s.location != null) {
					location = s.location.displayName(true, true, true);
				}
				// A stop without a location is described as the current location.
				if (location == null) {
					result += getResources().getString(R.string.advice_currentlocation);
				}
				else {
					result += location;
				}
				if (s.platform != null && s.platform.equals("") == false) {
					result += " (" + s.platform + ")";
				}
				result += "\n";
			}
			result += "\n";
		}

		// Append realtime disclaimer.
		result += "\n";
		result += getResources().getString(R.string.realtime_note_not_realtime);
		result += "\n";

		return result;
	}

	/**
	 * Opens a generic insert-event editor through a chooser. Times are epoch milliseconds, and the
	 * title, description and location use the string extra keys that calendar apps read.
	 */
	private void saveToCalendar(String title, String message, long beginTime, long endTime, String location) {
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setType("vnd.android.cursor.item/event");
		intent.putExtra("title", title);
		intent.putExtra("description", message);
		intent.putExtra("eventLocation", location);
		intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime);
		intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
		intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
		intent.putExtra("hasAlarm", true);
		startActivity(Intent.createChooser(intent, "Save to calendar..."));
	}

	private void sendEmail(String subject, String message) {
		try {
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			// The message/rfc822 type narrows the chooser to apps that handle email.
			emailIntent.setType("message/rfc822");
			if (subject != null)
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			if (message != null)
				emailIntent.putExtra(Intent.EXTRA_TEXT, message);
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} catch (Exception e)
		{
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// toggleStops is assigned in setLegs during onCreate, so it is set by the time state is
		// saved.
		outState.putBoolean(SHOW_INTERMEDIATE_STOPS, toggleStops.isChecked());
	}

	/**
	 * Upper-cases only the first character using US rules and maps null to an empty string, so
	 * "utrecht" becomes "Utrecht".
	 */
	private static String capitalize(String s) {
		if (s == null) {
			return "";
		} else if (s.length() <= 1) {
			return s.toUpperCase(Locale.US);
		} else {
			return s.substring(0, 1).toUpperCase(Locale.US) + s.substring(1);
		}
	}

	/**
	 * Lower-cases only the first character using US rules and maps null to an empty string, so
	 * "Delft" becomes "delft".
	 */
	private static String unCapitalize(String s) {
		if (s == null) {
			return "";
		} else if (s.length() <= 1) {
			return s.toLowerCase(Locale.US);
		} else {
			return s.substring(0, 1).toLowerCase(Locale.US) + s.substring(1);
		}
	}
}
