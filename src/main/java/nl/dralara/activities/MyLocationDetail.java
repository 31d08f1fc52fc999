/*
 * Shows one Location from the intent on a map and offers actions for it. Once the map is ready it
 * turns on the device position and compass, hides the button pane on a map click, and draws the
 * pin; clicking the pin shows the pane again. Plan journey opens StartupActivity with the
 * location, departures opens DepartureDetails, and edit opens MyLocationEditor for a result.
 * onActivityResult then replaces location and redraws the pin. The fields location, googleMap and
 * buttonPane are shared by these listeners, the pin loader and the result handler.
 */
package nl.dralara.activities;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import nl.dralara.R;
import nl.dralara.fragments.Planner;
import nl.dralara.models.Location;

/**
 * Map screen for one saved Location, with its pin and buttons to plan a journey, show departures
 * or edit. It extends SherlockFragmentActivity rather than DralaRaActivity, so it repeats the
 * title and Up handling and makes no FlurryEvents start/stop calls.
 */
public class MyLocationDetail extends SherlockFragmentActivity {

    /**
     * Intent extra key for the serializable Location; it must be present, since location is used
     * without a null check.
     */
    public static final String LOCATION = MyLocationDetail.class.getCanonicalName() + ".location";
    /**
     * Request code for the editor, matched in onActivityResult.
     */
    private static final int EDIT_ID = 1;

    private Location location;

    private MapFragment mapFragment;
    /**
     * Stays null until onMapReady runs; loadLocationPin relies on it being set.
     */
    private GoogleMap googleMap;
    private LinearLayout buttonPane;
    private Button buttonPlanJourney, buttonDepartures, buttonEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_location_detail);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setCustomTitle(actionBar);

        location = (Location) getIntent().getSerializableExtra(LOCATION);

        /*
         * Maps setup
         */
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.my_location_detail_map);
        // The map is configured before the map click listener and the pin are attached.
        // The map comes when it is ready (getMapAsync; getMap is gone from the maps library).
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                // Kept in a field so onActivityResult can clear and redraw the map later.
                googleMap = map;
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                googleMap.getUiSettings().setCompassEnabled(true);
                // Turns on the device position layer, which needs location permission at runtime.
                googleMap.setMyLocationEnabled(true);

                // Hide buttons on map click
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        // buttonPane is read when a click happens, not when this listener is
                        // built, so its later assignment in onCreate is already in place.
                        buttonPane.setVisibility(View.GONE);
                    }
                });


                /*
                 * Put 'r in da pins
                 */
                loadLocationPin();
            }
        });

        /*
         * Buttons
         */
        buttonPane = (LinearLayout) findViewById(R.id.my_location_detail_button_pane);

        // Plan journey
        buttonPlanJourney = (Button) findViewById(R.id.my_location_detail_button_plan);
        buttonPlanJourney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MyLocationDetail.this, StartupActivity.class);
                // The whole Location goes along as a serializable extra under Planner.INTENT_TO.
                i.putExtra(Planner.INTENT_TO, location);
                startActivity(i);
            }
        });

        // Departure details
        buttonDepartures = (Button) findViewById(R.id.my_location_detail_button_departures);
        // Comparing on the literal side means a null type simply hides the button.
        if ("station".equals(location.type) || "stop".equals(location.type)) {
            buttonDepartures.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MyLocationDetail.this, DepartureDetails.class);
                    // The key is a plain literal rather than a constant, so DepartureDetails must
                    // read exactly this string.
                    i.putExtra("nl.dralara.location", location);
                    startActivity(i);
                }
            });
        } else {
            // Only show for stations and stops
            buttonDepartures.setVisibility(View.GONE);
        }

        // Edit
        buttonEdit = (Button) findViewById(R.id.my_location_detail_button_edit);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MyLocationDetail.this, MyLocationEditor.class);
                i.putExtra(MyLocationEditor.LOCATION, location);
                i.putExtra(MyLocationEditor.EDIT_MODE, true);
                // With EDIT_MODE true the editor offers delete; its answer arrives in
                // onActivityResult under EDIT_ID.
                startActivityForResult(i, EDIT_ID);
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_ID:
                    // The editor returns either the saved Location or null under its LOCATION key.
                    location = (Location) data.getExtras().getSerializable(MyLocationEditor.LOCATION);
                    // A null location means the editor deleted it, so this screen closes.
                    // Otherwise the map, if it is ready (a device without Play services never
                    // gives one), is cleared so only the updated pin remains.
                    if (location == null) {
                        finish();
                    } else if (googleMap != null) {
                        // Reload location pin
                        googleMap.clear();
                        loadLocationPin();
                    }
                    break;
            }
        }
    }

    /**
     * A custom type's map icon takes precedence over the location's own icon; both give a drawable
     * resource id.
     */
    private BitmapDescriptor getIcon() {
        int pin;
        if (location.customType == null) {
            pin = location.getIcon();
        } else {
            pin = location.customType.getMapIcon();
        }
        return BitmapDescriptorFactory.fromResource(pin);
    }

    private void loadLocationPin() {
        Drawable icon = getResources().getDrawable(R.drawable.location_poi);
        // The marker position comes from the location's latLong lat and lon.
        com.google.android.gms.maps.model.LatLng position = new com.google.android.gms.maps.model.LatLng(location.latLong.lat, location.latLong.lon);

        String name;
        // The marker title prefers the user's custom name over the built display name.
        if (location.customName == null) {
            name = location.displayName(true, true, true);
        } else {
            name = location.customName;
        }

        final Marker pinOverlay = googleMap.addMarker(new MarkerOptions()
                .title(name)
                .position(position)
                .icon(getIcon()));

        // Setting the listener again replaces the one from an earlier load, so after a reload only
        // the new marker matches pinOverlay.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.equals(pinOverlay)) {
                    buttonPane.setVisibility(View.VISIBLE);
                }
                // Returning false keeps the map's default marker handling (info window and
                // centring) as well as showing the pane.
                return false;
            }
        });

        // Animates the camera to the pin at zoom level 16.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pinOverlay.getPosition(), 16f));
    }

    /**
     * Same as DralaRaActivity.setCustomTitle: the activity title is shown in a custom action bar
     * view.
     */
    private void setCustomTitle(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        final View customNav = inflater.inflate(R.layout.actionbar_customtitle, null);
        TextView title = (TextView) customNav.findViewById(R.id.title);
        title.setText(getTitle());
        actionBar.setCustomView(customNav);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen; other items go to the superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

}
