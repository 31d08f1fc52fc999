/*
 * Collects a journey query and opens the alternatives screen for it: origin, optional via,
 * destination, departure or arrival at a chosen time or now, transport modes, extra interchange
 * time and accessibility. The form lives in fields. On creation they come from the saved-instance
 * bundle, or else from the application object, which onPause writes back to, so the form survives
 * the fragment being rebuilt. onCreateView builds the rows and wires click handlers that start
 * picker activities. Their results return through onActivityResult, which updates the fields and
 * labels. When an endpoint is the current position, the plan click gets a fix from LocationService
 * first, polling in the background if needed, then countAndShowAlternatives records usage and
 * starts JourneyAlternatives.
 */
package nl.dralara.fragments;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.flurry.android.FlurryAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import nl.dralara.ApplicationSettings;
import nl.dralara.Disposable;
import nl.dralara.FlurryEvents;
import nl.dralara.DralaRaApplication;
import nl.dralara.R;
import nl.dralara.activities.JourneyAlternatives;
import nl.dralara.activities.LocationPickerPlanner;
import nl.dralara.activities.SelectDateTime;
import nl.dralara.database.LocationsDataSource;
import nl.dralara.helpers.ParallelAsyncTask;
import nl.dralara.models.AdviceRequest;
import nl.dralara.models.Location;
import nl.dralara.models.LocationLatLongCurrent;
import nl.dralara.services.LocationService;
import nl.dralara.views.AdView;
import nl.dralara.views.DralaRaCheckBox;
import nl.dralara.views.ads.Provider;
import nl.dralara.views.ads.SASProvider;

/**
 * The host activity's application must be a DralaRaApplication: onCreate, onPause and
 * startAnimation all cast getApplication() to it.
 */
public class Planner extends MainFragment
{
    /**
     * Intent extra keys that handleIntent reads from the host activity's intent. INTENT_REQUEST
     * carries a whole AdviceRequest and INTENT_TO carries a single destination Location.
     */
    public final static String INTENT_REQUEST                  = MainFragment.class.getCanonicalName() + ".request";
    public final static String INTENT_TO                       = MainFragment.class.getCanonicalName() + ".to";

    /**
     * Request codes for startActivityForResult, which onActivityResult branches on.
     * SELECT_LOCATION_OPTIONS is only checked in the branch where the result is not RESULT_OK.
     */
    private final static int   SELECT_FROM_LOCATION            = 1;
    private final static int   SELECT_TO_LOCATION              = 2;
    private final static int   SELECT_DATE_TIME                = 3;
    private final static int   SELECT_VIA_LOCATION             = 4;
    private final static int   SELECT_LOCATION_OPTIONS         = 5;

    /**
     * Milliseconds since the epoch. It is set when the fragment is constructed and again on each
     * onPause, and onResume compares it with the current time to decide whether to reset the time
     * to now.
     */
    private long               lastViewed                      = new Date().getTime();
    /**
     * A null endpoint means not chosen. A LocationLatLongCurrent instance marks the current
     * position. The real fix only replaces it in the AdviceRequest built at plan time, never in
     * these fields, so every plan click resolves the position again.
     */
    private Location           from;
    private Location           via;
    private Location           to;
    /**
     * Value labels of the rows, assigned in onCreateView. onActivityResult, onResume and the swap
     * and clear commands write to them, so the view must have been created before those run.
     */
    private TextView           fromView;
    private TextView           viaView;
    private TextView           toView;
    private TextView           dateTimeView;
    private TextView           whenTitle;

    /**
     * Read in onCreateView to pick whether the extra rows start open. The more-options click
     * handler passes the toggle's state straight to displayExtraOptions and does not assign this
     * field.
     */
    private boolean            isMoreOptionOpen;
    /**
     * While true, the When row shows now, and the plan click overwrites dateTime with the current
     * time before building the request.
     */
    private boolean            isNowSelected;

    private Button             planButton;
    private ImageView          removeViaCommand;
    private ImageView          switchToCommand;
    /**
     * May be null when it comes from the application object. A null value shows the departure
     * title and leaves the request with its constructor's search type.
     */
    private AdviceRequest.SearchType searchType;
    private Calendar           dateTime;

    /**
     * Set only while waiting for a location fix. onPause cancels the task and dismisses the dialog
     * so the poll does not outlive the screen.
     */
    private ParallelAsyncTask<Void, Void, Void> locationTask;
    private ProgressDialog     locationDialog;

    /**
     * Handle returned by AdView.show, released in onDestroy.
     */
    private Disposable masterAd;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The saved bundle wins over the application state. handleIntent runs only on a fresh
        // creation, so after a rotation the intent extras are not applied again over the user's
        // edits.
        if (savedInstanceState != null)
        {
            from = (Location) savedInstanceState.getSerializable("from");
            via = (Location) savedInstanceState.getSerializable("via");
            to = (Location) savedInstanceState.getSerializable("to");
            // onSaveInstanceState stores these as boxed Booleans with putSerializable, and
            // getBoolean reads them back. A missing key gives false.
            isMoreOptionOpen = (boolean) savedInstanceState.getBoolean("isMoreOptionOpen");
            isNowSelected = (boolean) savedInstanceState.getBoolean("isNowSelected");

            searchType = (AdviceRequest.SearchType) savedInstanceState.getSerializable("searchType");

            dateTime = (Calendar) savedInstanceState.getSerializable("dateTime");
        }
        else
        {
            // These values are the ones onPause last copied into the application object. They may
            // all be null on the first visit.
            DralaRaApplication application = (DralaRaApplication) getActivity().getApplication();

            from = application.fromLocation;
            via = application.viaLocation;
            to = application.toLocation;
            isMoreOptionOpen = application.isMoreOptionOpen;
            isNowSelected = application.isNowSelected;
            searchType = application.searchType;
            dateTime = application.date;

            handleIntent();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Mirror of the restore in onCreate. Keeping the form in the application object lets a
        // later fresh onCreate show the same query.
        DralaRaApplication application = (DralaRaApplication) getActivity().getApplication();
        application.fromLocation = from;
        application.viaLocation = via;
        application.toLocation = to;
        application.isMoreOptionOpen = isMoreOptionOpen;
        application.isNowSelected = isNowSelected;
        application.searchType = searchType;
        application.date = dateTime;

        // Cancelling stops the polling loop, which checks isCancelled on each pass. Dismissing the
        // dialog avoids leaving it showing over a paused screen.
        if (locationTask != null)
            locationTask.cancel(true);
        if (locationDialog != null)
            locationDialog.dismiss();

        // Starts the two-hour window that onResume checks.
        lastViewed = new Date().getTime();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // masterAd is only set when an ad was requested in onCreateView, hence the null check.
        if (masterAd != null)
            masterAd.dispose();
    }

    private void handleIntent()
    {
        // Replaces to with the extra when present. Without INTENT_TO, the destination taken from
        // the application is kept.
        Location extraTo = (Location) getActivity().getIntent().getSerializableExtra(INTENT_TO);
        if (extraTo != null)
            to = extraTo;

        // A full request overrides from, via, to and searchType, including a to that was just
        // taken from INTENT_TO. The request's date and transport modes are not copied into the
        // form.
        AdviceRequest request = (AdviceRequest) getActivity().getIntent().getSerializableExtra(INTENT_REQUEST);
        if (request != null)
        {
            from = request.from;
            via = request.via;
            to = request.to;

            searchType = request.searchType;

            // Exactly one analytics event is logged. It has request details, destination details
            // or no parameters, depending on which extras were present.
            FlurryAgent.logEvent("planner", FlurryEvents.requestToMap(request));
        }
        else if (extraTo != null)
        {
            FlurryAgent.logEvent("planner", FlurryEvents.locationToMap(extraTo));
        }
        else
        {
            FlurryAgent.logEvent("planner");
        }
    }

    /**
     * Inflates the planner layout, fills each row from the current fields and wires every click
     * handler. It must run before onResume and onActivityResult, which use the view fields it
     * assigns.
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View v = inflater.inflate(R.layout.planner, container, false);

        ScrollView scrollableContent = (ScrollView) v.findViewById(R.id.planner_scrollable_content);
        scrollableContent.setFadingEdgeLength(0);

        // LayoutTransition is only available from API 11. It animates the rows appearing and
        // disappearing when displayExtraOptions changes their visibility.
        if (Build.VERSION.SDK_INT >= 11)
        {
            LayoutTransition transition = new LayoutTransition();

            TableLayout plannerTable = (TableLayout) v.findViewById(R.id.planner_table);
            plannerTable.setLayoutTransition(transition);
        }

        // Animation
        startAnimation(v);

        // FROM
        View fromButton = v.findViewById(R.id.row_button_From);
        // Each endpoint row starts LocationPickerPlanner with a boolean extra naming the endpoint
        // and its own request code. onActivityResult uses that code to route the picked location
        // to the right field.
        fromButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(getActivity(), LocationPickerPlanner.class);
                i.putExtra(LocationPickerPlanner.FROM, true);
                startActivityForResult(i, SELECT_FROM_LOCATION);
            }
        });

        TextView fromTitle = (TextView) fromButton.findViewById(R.id.textTitle);
        fromTitle.setText(R.string.global_from);

        fromView = (TextView) fromButton.findViewById(R.id.textValue);
        fromView.setMaxWidth(fromView.getWidth());
        // With no origin yet, the origin defaults to the current position when location is
        // enabled. Listening starts at once so a fix may already exist when the user taps plan.
        // Otherwise the label stays empty.
        if (from == null)
        {
            if (LocationService.getInstance().isLocationEnabled())
            {
                from = new LocationLatLongCurrent();
                fromView.setTextColor(getResources().getColor(R.color.Blue));
                fromView.setText(from.displayName(false, true, true));

                LocationService.getInstance().startListening();
            }
            else
            {
                fromView.setText("");
            }
        }
        else
        {
            // A custom name, when present, is shown instead of the generated display name. Every
            // label in this class follows the same rule.
            if (from.customName == null)
                fromView.setText(from.displayName(false, true, true));
            else
                fromView.setText(from.customName);

            // Blue marks a current-position endpoint. Here other locations keep the layout's
            // default colour, whereas onActivityResult sets black explicitly.
            if (from instanceof LocationLatLongCurrent)
            {
                fromView.setTextColor(getResources().getColor(R.color.Blue));
            }
        }

        // Each row layout has an extra command image. It is hidden for the origin, used as the
        // clear button on via and as the swap button on destination.
        ImageView removeFromCommand = (ImageView) fromButton.findViewById(R.id.extraCommand);
        removeFromCommand.setVisibility(View.GONE);

        // VIA
        View viaButton = v.findViewById(R.id.row_button_Via);
        viaButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(getActivity(), LocationPickerPlanner.class);
                i.putExtra(LocationPickerPlanner.VIA, true);
                startActivityForResult(i, SELECT_VIA_LOCATION);
            }
        });

        removeViaCommand = (ImageView) viaButton.findViewById(R.id.extraCommand);

        TextView viaTitle = (TextView) viaButton.findViewById(R.id.textTitle);
        viaTitle.setText(R.string.global_via);

        viaView = (TextView) viaButton.findViewById(R.id.textValue);
        viaView.setMaxWidth(viaView.getWidth());
        // The via row's clear command is shown only while a via location is set.
        if (via == null)
        {
            viaView.setText("");
            prepareViaRemoveCommand(View.GONE);
        }
        else
        {
            if (via.customName == null)
                viaView.setText(via.displayName(false, true, true));
            else
                viaView.setText(via.customName);

            if (via instanceof LocationLatLongCurrent)
            {
                viaView.setTextColor(getResources().getColor(R.color.Blue));
            }

            prepareViaRemoveCommand(View.VISIBLE);
        }

        // TO
        View toButton = v.findViewById(R.id.row_button_To);
        toButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(getActivity(), LocationPickerPlanner.class);
                i.putExtra(LocationPickerPlanner.TO, true);
                startActivityForResult(i, SELECT_TO_LOCATION);
            }
        });

        TextView toTitle = (TextView) toButton.findViewById(R.id.textTitle);
        toTitle.setText(R.string.global_to);

        toView = (TextView) toButton.findViewById(R.id.textValue);
        toView.setMaxWidth(toView.getWidth());

        if (to == null)
        {
            toView.setText("");
        }
        else
        {
            if (to.customName == null)
                toView.setText(to.displayName(false, true, true));
            else
                toView.setText(to.customName);

            if (to instanceof LocationLatLongCurrent)
            {
                toView.setTextColor(getResources().getColor(R.color.Blue));
            }
        }

        switchToCommand = (ImageView) toButton.findViewById(R.id.extraCommand);
        // This check runs after the origin may have been defaulted to the current position above.
        // The swap command shows whenever at least one endpoint is set.
        if (from == null && to == null)
        {
            prepareToSwitchCommand(View.GONE);
        }
        else
        {
            prepareToSwitchCommand(View.VISIBLE);
        }

        // WHEN
        View whenButton = v.findViewById(R.id.row_button_When);

        // The listener sits on the inner row view. It passes the current dateTime and searchType
        // so the picker can start from them, and the result comes back under SELECT_DATE_TIME.
        View whenRow = whenButton.findViewById(R.id.row);
        whenRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(getActivity(), SelectDateTime.class);
                i.putExtra("extraDateTime", dateTime);
                i.putExtra("extraSearchType", searchType);
                startActivityForResult(i, SELECT_DATE_TIME);
            }
        });

        whenTitle = (TextView) whenButton.findViewById(R.id.textTitle);
        // Any value other than ARRIVAL, null included, shows the departure title.
        if (searchType == AdviceRequest.SearchType.ARRIVAL)
            whenTitle.setText(R.string.planner_arrival);
        else
            whenTitle.setText(R.string.planner_departure);

        dateTimeView = (TextView) whenButton.findViewById(R.id.textValue);
        // A null dateTime forces now mode. Setting isNowSelected here makes the plan click use the
        // current time rather than a null date.
        if (dateTime == null || isNowSelected == true)
        {
            isNowSelected = true;

            dateTimeView.setTextColor(getResources().getColor(R.color.Blue));
            dateTimeView.setText(getResources().getString(R.string.global_now));
        }
        else
        {
            dateTimeView.setTextColor(getResources().getColor(R.color.Black));
            dateTimeView.setText(formatDate(dateTime));
        }

        // OPTIONS
        final ToggleButton moreOptionsButton = (ToggleButton) v.findViewById(R.id.toggleOptions_button);

        // These controls are read only when the plan button is clicked. Their checked state is not
        // saved or restored by this class.
        final ToggleButton byBus = (ToggleButton) v.findViewById(R.id.bus_button);
        final ToggleButton byTrain = (ToggleButton) v.findViewById(R.id.trein_button);
        final ToggleButton byTram = (ToggleButton) v.findViewById(R.id.tram_button);
        final ToggleButton byMetro = (ToggleButton) v.findViewById(R.id.metro_button);
        final ToggleButton byFerry = (ToggleButton) v.findViewById(R.id.veer_button);

        final DralaRaCheckBox extraTime = (DralaRaCheckBox) v.findViewById(R.id.transferTime_checkbox);
        final DralaRaCheckBox requireAccessibleForDisabeled = (DralaRaCheckBox) v.findViewById(R.id.requireAccessibleForDisabeled);
        // PLAN
        planButton = (Button) v.findViewById(R.id.planJourney_button);
        planButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Validation reports only one problem per click, checked in this order: both
                // missing, origin missing, destination missing.
                if (from == null && to == null)
                {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.planner_bothmissing, Toast.LENGTH_SHORT).show();
                }
                else if (from == null)
                {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.planner_frommissing, Toast.LENGTH_SHORT).show();
                }
                else if (to == null)
                {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.planner_tomissing, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Now mode captures the moment of the click. isNowSelected stays true, so each
                    // later click takes a fresh time again.
                    if (isNowSelected)
                    {
                        dateTime = Calendar.getInstance();
                    }

                    // The constructor takes the mode flags in the order bus, train, tram, metro,
                    // ferry, matching the toggles read here.
                    final AdviceRequest request = new AdviceRequest(from, via, to, dateTime,
                            byBus.isChecked(), byTrain.isChecked(), byTram.isChecked(), byMetro.isChecked(), byFerry.isChecked());

                    // Only a non-null searchType replaces the one the AdviceRequest constructor
                    // chose.
                    if (searchType != null)
                        request.searchType = searchType;
                    // Extra interchange time is set only when checked. Otherwise the request keeps
                    // its default interchange time.
                    if (extraTime.isChecked())
                        request.interchangeTime = AdviceRequest.InterchangeTime.EXTRA;

                    request.planWithAccessibility = requireAccessibleForDisabeled.isChecked() ? true : false;

                    // A fix is needed whenever any endpoint is the current position. Only the
                    // request's copies are replaced, so the form keeps showing its
                    // current-position entries.
                    if (from instanceof LocationLatLongCurrent || via instanceof LocationLatLongCurrent || to instanceof LocationLatLongCurrent)
                    {
                        LocationLatLongCurrent current = LocationService.getInstance().getLocation();
                        // No fix yet leads to one of two paths. If location services are off, the
                        // user is asked to enable them, and onActivityResult replays this click on
                        // return. If they are on, the fix is polled for in the background.
                        if (current == null)
                        {
                            if (!LocationService.getInstance().isLocationEnabled())
                            {
                                showEnableLocationDialog();
                            }
                            else
                            {
                                // Poll for a location fix in the background until one arrives or the dialog is cancelled
                                final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", getActivity().getResources().getString(R.string.planner_waitingforlocation), true);
                                locationDialog = dialog;
                                locationTask = new ParallelAsyncTask<Void, Void, Void>()
                                {
                                    // Written on the background thread and read in onPostExecute
                                    // on the UI thread once the loop has ended.
                                    private LocationLatLongCurrent current;

                                    @Override
                                    protected Void doInBackground(Void... params)
                                    {
                                        // Reads once per second until a fix arrives or the task is
                                        // cancelled. The sleep also follows a successful read:
                                        // when the third read returns a fix, the loop ends about
                                        // three seconds after it began. An interrupt from
                                        // cancel(true) is swallowed, and the loop condition then
                                        // sees the task as cancelled.
                                        while (current == null && !isCancelled())
                                        {
                                            current = LocationService.getInstance().getLocation();

                                            try
                                            {
                                                Thread.sleep(1000);
                                            }
                                            catch (InterruptedException e)
                                            {
                                            }
                                        }

                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void result)
                                    {
                                        // Puts the same fix into every current-position endpoint,
                                        // as the immediate branch below does.
                                        if (from instanceof LocationLatLongCurrent)
                                            request.from = current;

                                        if (via instanceof LocationLatLongCurrent)
                                            request.via = current;

                                        if (to instanceof LocationLatLongCurrent)
                                            request.to = current;

                                        countAndShowAlternatives(request);

                                        // Dismissing can throw IllegalArgumentException when the
                                        // dialog's window is no longer attached, for example after
                                        // the activity has gone. That exception is ignored.
                                        try
                                        {
                                            dialog.dismiss();
                                        }
                                        catch (IllegalArgumentException e)
                                        {
                                        }
                                    }
                                };

                                // Cancelling the dialog cancels the task, so the polling loop ends
                                // on its next check.
                                dialog.setCancelable(true);
                                dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                                {
                                    @Override
                                    public void onCancel(DialogInterface arg0)
                                    {
                                        locationTask.cancel(true);
                                    }
                                });

                                locationTask.executeParallel();
                            }
                        }
                        else
                        {
                            // A fix is already available, so it is substituted at once with no
                            // dialog.
                            if (from instanceof LocationLatLongCurrent)
                                request.from = current;

                            if (via instanceof LocationLatLongCurrent)
                                request.via = current;

                            if (to instanceof LocationLatLongCurrent)
                                request.to = current;

                            countAndShowAlternatives(request);
                        }
                    }
                    else
                    {
                        countAndShowAlternatives(request);
                    }
                }
            }
        });

        // MORE OPTIONS
        displayExtraOptions(v, isMoreOptionOpen);

        moreOptionsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View button)
            {
                displayExtraOptions(v, moreOptionsButton.isChecked());
            }
        });

        final View backgroundImage = v.findViewById(R.id.background_image);

        // Ads are requested only when they are enabled and a position for journey advices is
        // configured.
        ApplicationSettings appSettings = new ApplicationSettings();
        if (appSettings.getAdvertsEnabled() && appSettings.getAdvertPositionForJourneyAdvices() != null)
        {
            final LinearLayout backgroundBanner = (LinearLayout) v.findViewById(R.id.background_banner);
            // On a successful load, the banner fades in and the background image fades out after a
            // 3000 ms delay, each over 500 ms.
            AdView adView = new AdView(getActivity(), backgroundBanner, (success, adHeight, ad) -> {
                if (success)
                {
                    backgroundBanner.animate().setStartDelay(3000).alpha(1).setDuration(500);
                    backgroundImage.animate().setStartDelay(3000).alpha(0).setDuration(500);
                }
            });

            // Keeping the returned handle lets onDestroy dispose of the ad.
            masterAd = adView.show(new Provider(3, "YOUR_AD_UNIT_ID"),
                    new SASProvider("YOUR_SAS_SITE_ID", true, 53253));
        }

        enableMoreInfoA11y(v);

        return v;
    }

    /**
     * Makes the more-info text open the URL from the planner_more_info_url string resource via
     * ACTION_VIEW, which leaves the choice of app to the system.
     */
    private void enableMoreInfoA11y(View v) {
        TextView moreInfoA11y = v.findViewById(R.id.more_info_a11y);
        moreInfoA11y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.planner_more_info_url)));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * Shows or hides the via, transfer type, extra time and accessibility rows and their separator
     * rows together. It also swaps the toggle's icon and label, minus and less options when open.
     * Views are looked up in the passed root on every call. A null Boolean would throw when it is
     * unboxed.
     */
    private void displayExtraOptions(View v, Boolean showExtraoptions)
    {
        final TableRow viaTableRow = (TableRow) v.findViewById(R.id.tablerow_via);
        viaTableRow.setClipChildren(true);

        final TableRow viaTableRowLine = (TableRow) v.findViewById(R.id.tablerow_via_line);
        final TableRow transferTypeTableRow = (TableRow) v.findViewById(R.id.tablerow_transferType);
        transferTypeTableRow.setClipChildren(true);

        final TableRow transferTypeTableRowLine = (TableRow) v.findViewById(R.id.tablerow_transferType_line);
        final TableRow extraTimeRow = (TableRow) v.findViewById(R.id.tablerow_extraTime);
        extraTimeRow.setClipChildren(true);

        final TableRow extraTimeRowLine = (TableRow) v.findViewById(R.id.tablerow_extraTime_line);
        final TableRow requireAccessibleForDisabledRow = (TableRow) v.findViewById(R.id.tablerow_requireAccessibleForDisabeled);
        requireAccessibleForDisabledRow.setClipChildren(true);

        final TableRow requireAccessibleForDisabledRowLine  = (TableRow) v.findViewById(R.id.tablerow_requireAccessibleForDisabeled);

        // GONE removes the rows from layout rather than just hiding them, so the table shrinks
        // when options are closed.
        int visibility = showExtraoptions ? View.VISIBLE : View.GONE;

        final ToggleButton moreOptionsButton = (ToggleButton) v.findViewById(R.id.toggleOptions_button);
        int icon      = showExtraoptions ? R.drawable.minus : R.drawable.plus;
        int optionsID = showExtraoptions ? R.string.planner_lessoptions : R.string.planner_moreoptions;

        moreOptionsButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(icon), null, null, null);
        moreOptionsButton.setText(getResources().getString(optionsID));

        viaTableRow.setVisibility(visibility);
        viaTableRowLine.setVisibility(visibility);
        transferTypeTableRow.setVisibility(visibility);
        transferTypeTableRowLine.setVisibility(visibility);
        extraTimeRow.setVisibility(visibility);
        extraTimeRowLine.setVisibility(visibility);
        requireAccessibleForDisabledRow.setVisibility(visibility);
        requireAccessibleForDisabledRowLine.setVisibility(visibility);
    }

    /**
     * Yes opens the system location settings with SELECT_LOCATION_OPTIONS. When the user returns
     * with location enabled, onActivityResult clicks the plan button again. No just cancels the
     * dialog.
     */
    private void showEnableLocationDialog()
    {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.planner_locationservicesdisabled)
                .setPositiveButton(R.string.global_yes, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), SELECT_LOCATION_OPTIONS);
                    }
                })
                .setNegativeButton(R.string.global_no, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    /**
     * Returns without doing anything when the fragment is detached, which can happen when the
     * location poll finishes after the screen has gone. Otherwise it bumps the usage count of each
     * stored endpoint, closes the data source and starts JourneyAlternatives with the request.
     */
    private void countAndShowAlternatives(AdviceRequest request)
    {
        Activity activity = getActivity();

        if (activity != null)
        {
            LocationsDataSource datasource = new LocationsDataSource(activity);
            datasource.open();

            // The check uses the field, not the request, so a current-position endpoint is not
            // counted even though its request copy now holds a real fix.
            if (!(from instanceof LocationLatLongCurrent))
            {
                datasource.countLocation(request.from);
            }

            if (!(to instanceof LocationLatLongCurrent))
            {
                datasource.countLocation(request.to);
            }

            // Via is optional, so it is counted only when the request has one.
            if (request.via != null && !(via instanceof LocationLatLongCurrent))
            {
                datasource.countLocation(request.via);
            }

            datasource.close();

            Intent intent = new Intent(getActivity(), JourneyAlternatives.class);
            intent.putExtra(AdviceRequest.NAME, request);
            startActivity(intent);
        }
    }

    /**
     * Runs the planner table's start animation once per application process. The flag on the
     * application object stops it from repeating on later view creations.
     */
    private void startAnimation(View v)
    {
        DralaRaApplication application = (DralaRaApplication) getActivity().getApplication();
        if (!application.startAnimationShown)
        {
            application.startAnimationShown = true;

            Animation plannerStart = AnimationUtils.loadAnimation(getActivity(), R.anim.planner_start);
            v.findViewById(R.id.planner_table).startAnimation(plannerStart);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Location updates are needed only while the planner is visible and some endpoint is the
        // current position.
        if (!isHidden() && (from instanceof LocationLatLongCurrent || via instanceof LocationLatLongCurrent || to instanceof LocationLatLongCurrent))
            LocationService.getInstance().startListening();

        // After two hours away, fall back to departing now
        if (new Date().getTime() - lastViewed > 7200000)
        {
            // The search type also goes back to departure. This block uses whenTitle and
            // dateTimeView, which onCreateView assigns.
            searchType = AdviceRequest.SearchType.DEPARTURE;
            whenTitle.setText(R.string.planner_departure);

            dateTime = null;
            isNowSelected = true;
            dateTimeView.setTextColor(getResources().getColor(R.color.Blue));
            dateTimeView.setText(getResources().getString(R.string.global_now));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);

        // Hiding stops location updates. Showing again logs an analytics event and resumes updates
        // only if an endpoint is the current position.
        if (hidden)
        {
            LocationService.getInstance().stopListening();
        }
        else
        {
            FlurryAgent.logEvent("planner");

            if (from instanceof LocationLatLongCurrent || via instanceof LocationLatLongCurrent || to instanceof LocationLatLongCurrent)
                LocationService.getInstance().startListening();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Keys must match the ones onCreate reads. dateTime and the locations go in as
        // Serializable.
        super.onSaveInstanceState(outState);

        outState.putSerializable("from", from);
        outState.putSerializable("via", via);
        outState.putSerializable("to", to);
        outState.putSerializable("isMoreOptionOpen", isMoreOptionOpen);
        outState.putSerializable("isNowSelected", isNowSelected);

        outState.putSerializable("searchType", searchType);

        outState.putSerializable("dateTime", dateTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // On RESULT_OK the returned intent must carry extras, which are read under
        // LocationPickerPlanner.LOCATION or the date and time keys.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == SELECT_FROM_LOCATION)
            {
                from = (Location) data.getExtras().getSerializable(LocationPickerPlanner.LOCATION);
                // Picking an endpoint reveals the swap command, which onCreateView hides when both
                // endpoints were empty. Its listener was already set at that point.
                switchToCommand.setVisibility(View.VISIBLE);
                if (from.customName == null)
                    fromView.setText(from.displayName(false, true, true));
                else
                    fromView.setText(from.customName);

                if (from instanceof LocationLatLongCurrent)
                {
                    fromView.setTextColor(getResources().getColor(R.color.Blue));
                }
                else
                {
                    fromView.setTextColor(getResources().getColor(R.color.Black));
                }
            }
            else if (requestCode == SELECT_VIA_LOCATION)
            {
                via = (Location) data.getExtras().getSerializable(LocationPickerPlanner.LOCATION);
                if (via.customName == null)
                    viaView.setText(via.displayName(false, true, true));
                else
                    viaView.setText(via.customName);

                // The clear command appears once a via location exists.
                prepareViaRemoveCommand(View.VISIBLE);

                if (via instanceof LocationLatLongCurrent)
                {
                    viaView.setTextColor(getResources().getColor(R.color.Blue));
                }
                else
                {
                    viaView.setTextColor(getResources().getColor(R.color.Black));
                }
            }
            else if (requestCode == SELECT_TO_LOCATION)
            {
                to = (Location) data.getExtras().getSerializable(LocationPickerPlanner.LOCATION);
                switchToCommand.setVisibility(View.VISIBLE);
                if (to.customName == null)
                    toView.setText(to.displayName(false, true, true));
                else
                    toView.setText(to.customName);

                if (to instanceof LocationLatLongCurrent)
                {
                    toView.setTextColor(getResources().getColor(R.color.Blue));
                }
                else
                {
                    toView.setTextColor(getResources().getColor(R.color.Black));
                }
            }
            else if (requestCode == SELECT_DATE_TIME)
            {
                // Anything other than DEPARTURE, null included, shows the arrival title.
                searchType = (AdviceRequest.SearchType) data.getExtras().getSerializable("nl.dralara.searchtype");
                if (searchType == AdviceRequest.SearchType.DEPARTURE)
                {
                    whenTitle.setText(R.string.planner_departure);
                }
                else
                {
                    whenTitle.setText(R.string.planner_arrival);
                }

                // The now flag arrives as a Serializable and is parsed from its string form, so a
                // Boolean or the string "true" both give true. A missing extra would throw on
                // toString.
                isNowSelected = Boolean.parseBoolean(data.getExtras().getSerializable("nl.dralara.now").toString());
                if (isNowSelected)
                {
                    dateTimeView.setTextColor(getResources().getColor(R.color.Blue));
                    dateTimeView.setText(getResources().getString(R.string.global_now));
                }
                else
                {
                    // dateTime changes only when now is not selected. In now mode the previous
                    // value is kept but ignored until the plan click replaces it.
                    dateTime = (Calendar) data.getExtras().getSerializable("nl.dralara.datetime");
                    dateTimeView.setTextColor(getResources().getColor(R.color.Black));
                    dateTimeView.setText(formatDate(dateTime));
                }
            }
        }
        else
        {
            // Coming back from the system location settings counts as a non-OK result. If location
            // was enabled there, the plan click is replayed so the user need not tap again.
            if (requestCode == SELECT_LOCATION_OPTIONS && LocationService.getInstance().isLocationEnabled())
                planButton.performClick();
        }
    }

    /**
     * Sets the swap command's visibility and icon and installs its listener. The listener
     * exchanges from and to and redraws both labels. Via is left as it is. An endpoint that
     * becomes null shows empty black text.
     */
    private void prepareToSwitchCommand(int visibility)
    {
        // from and to location switch row
        switchToCommand.setVisibility(visibility);
        switchToCommand.setImageDrawable(getResources().getDrawable(R.drawable.switch_input_grey));
        switchToCommand.setContentDescription(getResources().getString(R.string.planner_switch));
        switchToCommand.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Location fromValue = from;
                Location toValue = to;

                from = toValue;
                to = fromValue;

                // set from
                if (from == null)
                {
                    fromView.setText("");
                    fromView.setTextColor(getResources().getColor(R.color.Black));
                }
                else
                {
                    if (from.customName == null)
                        fromView.setText(from.displayName(false, true, true));
                    else
                        fromView.setText(from.customName);

                    if (from instanceof LocationLatLongCurrent)
                    {
                        fromView.setTextColor(getResources().getColor(R.color.Blue));
                    }
                    else
                    {
                        fromView.setTextColor(getResources().getColor(R.color.Black));
                    }
                }

                // set to
                if (to == null)
                {
                    toView.setText("");
                    toView.setTextColor(getResources().getColor(R.color.Black));
                }
                else
                {
                    if (to.customName == null)
                        toView.setText(to.displayName(false, true, true));
                    else
                        toView.setText(to.customName);

                    if (to instanceof LocationLatLongCurrent)
                    {
                        toView.setTextColor(getResources().getColor(R.color.Blue));
                    }
                    else
                    {
                        toView.setTextColor(getResources().getColor(R.color.Black));
                    }
                }
            }
        });
    }

    /**
     * The clear command resets via and its label, then hides itself. Here v is the command view
     * passed to onClick, not the row.
     */
    private void prepareViaRemoveCommand(int visibility)
    {
        removeViaCommand.setVisibility(visibility);
        removeViaCommand.setImageDrawable(getResources().getDrawable(R.drawable.clear_input_grey));
        removeViaCommand.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                via = null;

                viaView.setText("");

                v.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Formats with the default locale as abbreviated weekday, day, abbreviated month and 24-hour
     * time. The first character is upper-cased because some locales give lowercase weekday names.
     */
    private static String formatDate(Calendar c)
    {
        SimpleDateFormat format = new SimpleDateFormat("EEE d MMM HH:mm");
        String d = format.format(c.getTime());
        return d.substring(0, 1).toUpperCase() + d.substring(1);
    }

    /**
     * Animates a view's height between zero and targetHeight by setting its layout height on every
     * frame. With targetHeight 200 and interpolatedTime 0.25, down gives 50 and up gives 150.
     * willChangeBounds returning true signals that the animation changes the view's bounds.
     */
    public class DropDownAnim extends Animation
    {
        int     targetHeight;
        View    view;
        boolean down;

        public DropDownAnim(View view, int targetHeight, boolean down)
        {
            this.view = view;
            this.targetHeight = targetHeight;
            this.down = down;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t)
        {
            int newHeight;
            if (down)
            {
                newHeight = (int) (targetHeight * interpolatedTime);
            }
            else
            {
                newHeight = (int) (targetHeight * (1 - interpolatedTime));
            }
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight)
        {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds()
        {
            return true;
        }
    }

    /**
     * MainFragment hooks giving the action bar icon for portrait and landscape and the title
     * string resource for this screen.
     */
    @Override
    public int getActionBarIcon()
    {
        return R.drawable.ab_planjourney;
    }

    @Override
    public int getActionBarIconLandscape()
    {
        return R.drawable.ab_planjourney_land;
    }

    @Override
    public int getActionBarName()
    {
        return R.string.main_planjourney;
    }
}
