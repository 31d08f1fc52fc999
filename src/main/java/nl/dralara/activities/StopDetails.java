/*
 * Shows one stop. onCreate builds the header and a map centred on the Stop passed under
 * STOP_DETAILS, and wires the times button to open DepartureDetails. Each onResume fetches the
 * stop's cluster info through ApiService and fills an accessibility section with one item per
 * cluster entry that has an accessibility flag to show. Without a Stop in the intent, onCreate
 * logs and finishes, and onResume only logs. The intent getters return null rather than throwing
 * when the intent or the extra is absent.
 */
package nl.dralara.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import nl.dralara.R;
import nl.dralara.helpers.Resource;
import nl.dralara.helpers.ResourceListener;
import nl.dralara.models.Operator;
import nl.dralara.models.Stop;
import nl.dralara.models.StopInfo;
import nl.dralara.models.StopInfoDetails;
import nl.dralara.services.ApiService;

public class StopDetails extends DralaRaActivity {
    /**
     * Extra keys are built from the canonical class name, for example
     * "nl.dralara.activities.StopDetails.stopDetails", so they don't collide with other
     * activities' keys.
     */
    public static final String STOP_DETAILS = StopDetails.class.getCanonicalName() + ".stopDetails";
    public static final String STOP_OPERATOR = StopDetails.class.getCanonicalName() + ".operator";
    public static final String STOP_DESTINATION = StopDetails.class.getCanonicalName() + ".destination";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stop_details);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setCustomTitle(actionBar);

        // The intent is the only source of the stop, because nothing is read from
        // savedInstanceState; a recreated activity reads it from the same intent again.
        final Stop stop = getStopFromIntent();
        if (stop == null) {
            Log.e(StopDetails.class.getCanonicalName(), "Stop details are missing from the intent, therefore, the app could not proceed with the activity.");
            // finish() ends the activity before any view lookup, so nothing below runs against a
            // null stop.
            finish();
        } else {
            createBasicView(stop);
            enableButtons(stop);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The stop is read again rather than kept in a field, and the info is fetched anew on
        // every resume, including the first one after onCreate.
        final Stop stop = getStopFromIntent();
        if (stop == null) {
            Log.w(StopDetails.class.getCanonicalName(), "Stop details are missing from the intent, therefore the additional stop info could not be fetched.");

        } else {
            Resource<StopInfo> resource = ApiService.getStopInfo(stop.location.getLocationRef());
            final LayoutInflater inflater = getLayoutInflater();
            // Results arrive later through the listener; an error leaves the accessibility section
            // as it was.
            resource.load(new ResourceListener<StopInfo>() {
                @Override
                public void onSuccess(StopInfo info) {
                    if (info.cluster.stops == null) {
                        Log.w(StopDetails.class.getCanonicalName(), "Api message did not contain any stops.");
                    } else {
                        ArrayList<View> views = new ArrayList<View>();
                        for (StopInfoDetails stopDetails : info.cluster.stops) {
                            // Entries with neither flag visible would give an item with no image
                            // and no text, so they are skipped; this also ensures parseStringList
                            // gets at least one string.
                            if (stopDetails.disabledaccessibilityvisible || stopDetails.visuallyaccessibilityvisible) {
                                views.add(createViewFromStopDetail(inflater, stopDetails));
                            }
                        }

                        // With no qualifying entry, the layout's visibility and its list are left
                        // untouched.
                        if (!views.isEmpty()) {
                            RelativeLayout layout = (RelativeLayout) findViewById(R.id.stop_details_accessibility_layout);
                            LinearLayout listLayout = (LinearLayout) findViewById(R.id.stop_details_accessibility_list);
                            layout.setVisibility(View.VISIBLE);

                            // Clearing first keeps repeated resumes from stacking duplicate items.
                            listLayout.removeAllViews();
                            for (View view : views) {
                                listLayout.addView(view);
                            }
                        }
                    }
                }

                @Override
                public void onError(Exception exception) {
                }
            });

        }
    }

    @Nullable
    private Stop getStopFromIntent() {
        // Returns null when there is no intent or the extra is missing; an extra of another type
        // would fail the cast with a ClassCastException.
        return (getIntent() != null && getIntent().hasExtra(STOP_DETAILS)) ? (Stop) getIntent().getSerializableExtra(STOP_DETAILS) : null;
    }

    @Nullable
    private Operator getOperatorFromIntent() {
        return (getIntent() != null && getIntent().hasExtra(STOP_OPERATOR)) ? (Operator) getIntent().getSerializableExtra(STOP_OPERATOR) : null;
    }

    @Nullable
    private String getDestinationFromIntent() {
        return (getIntent() != null && getIntent().hasExtra(STOP_DESTINATION)) ? getIntent().getStringExtra(STOP_DESTINATION) : null;
    }

    /**
     * Inflates a fresh item and sets its header from the entry's destination. For each visible
     * flag it shows the true or false image, then joins the visible flags into one sentence,
     * disabled first and visual second. The item has no parent until the caller adds it to the
     * list.
     */
    @Nullable
    private View createViewFromStopDetail(LayoutInflater inflater, StopInfoDetails stopDetails) {

        View view = inflater.inflate(R.layout.stop_details_accessibility_item, null);

        TextView header = (TextView) view.findViewById(R.id.stop_details_accessibility_item_header);
        TextView text = (TextView) view.findViewById(R.id.stop_details_accessibility_item_text);
        ImageView disabledTrue = (ImageView) view.findViewById(R.id.stop_details_accessibility_disabled_image_true);
        ImageView disabledFalse = (ImageView) view.findViewById(R.id.stop_details_accessibility_disabled_image_false);
        ImageView visualTrue = (ImageView) view.findViewById(R.id.stop_details_accessibility_blind_image_true);
        ImageView visualFalse = (ImageView) view.findViewById(R.id.stop_details_accessibility_blind_image_false);

        // The direction resource is a format pattern whose %s is filled with the destination.
        header.setText(String.format(getString(R.string.stop_details_accessibility_direction), stopDetails.destination));
        setAccessibilityImageView(stopDetails.visuallyaccessibilityvisible, isAccessible(stopDetails.visuallyaccessible), visualTrue, visualFalse);
        setAccessibilityImageView(stopDetails.disabledaccessibilityvisible, isAccessible(stopDetails.disabledaccessible), disabledTrue, disabledFalse);

        ArrayList<String> accessibilityStringArray = new ArrayList<String>();
        // Each helper returns null for a hidden flag, so only visible flags reach the list.
        String disabledAccessibilityString = parseAccessibilityString(stopDetails.disabledaccessibilityvisible, isAccessible(stopDetails.disabledaccessible), R.string.stop_details_accessibility_accessible_disabled);
        if (disabledAccessibilityString != null) {
            accessibilityStringArray.add(disabledAccessibilityString);
        }
        String visibilityString = parseAccessibilityString(stopDetails.visuallyaccessibilityvisible, isAccessible(stopDetails.visuallyaccessible), R.string.stop_details_accessibility_accessible_visual);
        if (visibilityString != null) {
            accessibilityStringArray.add(visibilityString);
        }
        text.setText(parseStringList(accessibilityStringArray));

        return view;
    }

    /**
     * Makes one of the two images visible, chosen by accessible, and only when visible is true. It
     * never hides an image, so the others keep whatever visibility the freshly inflated item gives
     * them.
     */
    private void setAccessibilityImageView(boolean visible, boolean accessible, View trueImage, View falseImage) {
        if (visible) {
            if (accessible) {
                trueImage.setVisibility(View.VISIBLE);
            } else {
                falseImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns null for a hidden flag. Otherwise it returns the resource text, prefixed by the
     * global "not" string and a space when the place is not accessible, so visible and not
     * accessible gives "<not> <text>".
     */
    @Nullable
    private String parseAccessibilityString(boolean visible, boolean accessible, @StringRes int stringRes) {
        String returnString = null;
        if (visible) {
            returnString = "";
            if (!accessible) {
                returnString += String.format("%s ", getString(R.string.global_not));
            }
            returnString += getString(stringRes);
        }

        return returnString;
    }

    /**
     * Joins the strings with ", " and then rewrites the case: first character upper, every other
     * character lower, so ["Not Abc", "Def"] becomes "Not abc, def". The substring calls need at
     * least one character, which holds when at least one flag is visible and its string is
     * non-empty.
     */
    private String parseStringList(List<String> stringList) {
        StringBuilder stringBuilder = new StringBuilder();

        for (String string : stringList) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(string);
        }

        String returnString = stringBuilder.toString();
        returnString = returnString.substring(0, 1).toUpperCase() + returnString.substring(1).toLowerCase();
        return returnString;
    }

    /**
     * Exact, case-sensitive match, so any other value, such as "accessible", counts as not
     * accessible.
     */
    private boolean isAccessible(String accessibleString) {
        return accessibleString.equals("Accessible");
    }

    /**
     * The header comes from displayName with all three flags true; the map part finishes
     * asynchronously.
     */
    private void createBasicView(Stop stop) {
        TextView title = (TextView) findViewById(R.id.stop_details_header);
        title.setText(stop.location.displayName(true, true, true));

        setMapDetails(stop);
    }

    private void setMapDetails(Stop stop) {
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.stop_details_map);
        // The map comes when it is ready (getMapAsync); the header is set either way, and without
        // a map there is no camera move and no marker.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {

                if (googleMap == null) {
                    Log.w(StopDetails.class.getCanonicalName(), "Tried to summon a map, but it failed");
                } else {
                    googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    googleMap.getUiSettings().setCompassEnabled(true);
                    googleMap.setMyLocationEnabled(true);
                    // Zoom level 17 on the stop's coordinates; the marker below uses the same
                    // point, so it sits at the camera centre.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                            new LatLng(stop.location.latLong.lat, stop.location.latLong.lon), 17);
                    googleMap.moveCamera(cameraUpdate);

                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(
                                    stop.location.latLong.lat, stop.location.latLong.lon
                            ))
                            .icon(BitmapDescriptorFactory.fromResource(
                                    R.drawable.location_stop)));
                }
            }
        });
    }

    private void enableButtons(final Stop stop) {
        Button timeButton = (Button) findViewById(R.id.stop_details_button_times);
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent departureDetailsIntent = new Intent(StopDetails.this, DepartureDetails.class);
                // The key is a literal rather than a constant of this class, so DepartureDetails
                // must read exactly "nl.dralara.location". stop is final so the listener can
                // capture it.
                departureDetailsIntent.putExtra("nl.dralara.location", stop.location);
                startActivity(departureDetailsIntent);
            }
        });
    }
}
