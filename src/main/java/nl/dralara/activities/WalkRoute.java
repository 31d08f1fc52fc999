/*
 * Shows a walking leg on a map. Once the map fragment delivers the map, the activity marks each
 * located stop of the Leg passed under Advice.LEG_INFO and asks ApiService for a walking route
 * from the leg's first stop to its last. It decodes the encoded step polylines of the first route
 * leg, draws them as one blue line and fits the camera to everything. A single
 * LatLngBounds.Builder is shared state: stop points go in before the request, route points after
 * it, and zoomIn builds bounds from whatever was added. googleMap, progressBar and leg stay null
 * until onMapReady runs.
 */
package nl.dralara.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import nl.dralara.R;
import nl.dralara.converters.JsonApiConverter;
import nl.dralara.helpers.Alert;
import nl.dralara.helpers.Resource;
import nl.dralara.helpers.ResourceListener;
import nl.dralara.models.LatLong;
import nl.dralara.models.Leg;
import nl.dralara.models.Stop;
import nl.dralara.models.WalkRoutesResult;
import nl.dralara.services.ApiService;

public class WalkRoute extends SherlockFragmentActivity
{
    private Context context;
    private ProgressBar progressBar;
    private GoogleMap googleMap;
    private MapFragment mapFragment;

    private Leg leg = null;

    /**
     * Collects every point shown, so the final camera fit covers both the markers and the route
     * line.
     */
    private final LatLngBounds.Builder builder = new LatLngBounds.Builder();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.walkroute);

        context = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setCustomTitle(actionBar);

        mapFragment = (MapFragment)getFragmentManager().findFragmentById(R.id.walk_map);
        // The map comes when it is ready (getMapAsync; getMap is gone from the maps library); the
        // stops and the route are drawn on it then.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;

                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                googleMap.getUiSettings().setCompassEnabled(true);
                googleMap.setMyLocationEnabled(true);

                progressBar = (ProgressBar)findViewById(R.id.walking_progress);

                // The leg extra is required, because its stops list is read straight away.
                leg = (Leg)getIntent().getSerializableExtra(Advice.LEG_INFO);

                LatLong from = null;
                LatLong to = null;

                // from and to stay null if the leg has no stops or its end stops have no location.
                if (leg.stops.size() > 0 && leg.getFirstStop().location != null)
                    from = leg.getFirstStop().location.latLong;

                if (leg.stops.size() > 0 && leg.getLastStop().location != null)
                    to = leg.getLastStop().location.latLong;

                // Stops without coordinates get no marker and don't widen the bounds. The A pin
                // goes only to index 0, so if the first stop has no coordinates, no A pin is
                // drawn.
                for (int i = 0; i < leg.stops.size(); i++) {
                    Stop stop = leg.stops.get(i);

                    if (stop.location != null && stop.location.latLong != null) {
                        builder.include(new LatLng(stop.location.latLong.lat, stop.location.latLong.lon));

                        String legPointName = stop.location.displayName(true, true, false);
                        // A null or empty display name falls back to the generic point-on-map
                        // label.
                        if (legPointName == null || legPointName.equals(""))
                            legPointName = getResources().getString(R.string.global_point_on_map);

                        googleMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(stop.location.latLong.lat, stop.location.latLong.lon))
                                                .title(legPointName)
                                                .icon(BitmapDescriptorFactory.fromResource((i == 0) ? R.drawable.map_pin_black_a : R.drawable.map_pin_blue_b))
                        );
                    }
                }

                showProgress(true);

                try
                {
                    assert (from != null && to != null);

                    // The catch below covers exceptions thrown while starting the request;
                    // failures after that arrive through onError.
                    Resource<WalkRoutesResult> res = ApiService.getWalkRoute(from, to);
                    res.load(new ResourceListener<WalkRoutesResult>() {
                        @Override
                        public void onSuccess(WalkRoutesResult result) {
                            // Only the first route and its first leg are drawn; any further routes
                            // or legs are ignored.
                            if (result.routes.size() > 0 && result.routes.get(0).legs.size() > 0) {
                                WalkRoutesResult.Route route = result.routes.get(0);
                                List<LatLong> cords = coordinatesFromLeg(route.legs.get(0));
                                drawPath(cords, getResources().getColor(R.color.Blue), googleMap);

                                for (LatLong cord : cords) {
                                    builder.include(new LatLng(cord.lat, cord.lon));
                                }
                            } else {
                                notifyError(new Exception("No route or legs in route"), leg, result.routes.size() > 0 ? result.routes.get(0) : null);
                            }
                            // Both branches hide the progress bar and animate to the bounds, so
                            // with an empty result the camera still fits the stop markers.
                            showProgress(false);
                            zoomIn(true);
                        }

                        @Override
                        public void onError(Exception ex) {
                            showProgress(false);
                            notifyError(ex, leg, null);
                        }
                    });
                }
                catch (Exception ex)
                {
                    showProgress(false);
                    notifyError(ex, leg, null);
                }
            }
        });
    }

    /**
     * Shows the user a generic route error, then logs the exception together with the leg and
     * route converted to JSON. Conversion failures are swallowed so the log line is still written,
     * with "null" for any part not converted; route is null when the error came before a route
     * existed.
     */
    private void notifyError(Exception e, Leg leg, WalkRoutesResult.Route route) {
        String error =
                getResources().getString(R.string.error_googlemapsroute);
        Alert.alert(this, error);

        String legString= null;
        String routeString = null;

        try {
            legString = new JsonApiConverter<Leg>(Leg.class).convertToString(leg);
            routeString = new JsonApiConverter<WalkRoutesResult.Route>(WalkRoutesResult.Route.class).convertToString(route);
        }catch(Exception ex){}
        Log.e("9292", String.format("Unable to display walk route. \nThe leg was = %s, the route was = %s", legString, routeString), e);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain or loss. newLatLngBounds with padding needs the map laid out,
        // which has happened once the window has focus. Before the map is ready there is nothing to fit.
        if (googleMap == null)
            return;
        zoomIn(false);
    }

    private final void zoomIn(boolean animate) {
        // 200 pixels of padding on each side. build() throws if nothing was included, so this
        // needs at least one stop with coordinates or one route point.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 200);

        if (animate)
            googleMap.animateCamera(cu);
        else
            googleMap.moveCamera(cu);
    }

    /**
     * Joins the decoded points of all steps in order, so consecutive steps form one continuous
     * path.
     */
    private List<LatLong> coordinatesFromLeg(WalkRoutesResult.Leg leg) {
        List<LatLong> coordinates = new ArrayList<LatLong>();

        for (WalkRoutesResult.Step s : leg.steps) {
            coordinates.addAll(decodePolyline(s.polyline.points));
        }

        return coordinates;
    }

    /**
     * Decodes the encoded polyline format, where each value is a run of 5-bit chunks, each char
     * minus 63, least significant first, continuing while the 0x20 bit is set. The low bit gives
     * the sign: result 4 gives +2, and result 3 gives ~1 = -2. Values are deltas, so lat and lng
     * are running sums in units of 1e-5 degrees, and a sum of 5,212,345 becomes 52.12345. An empty
     * string gives an empty list; a string cut off mid-value makes charAt throw
     * StringIndexOutOfBoundsException.
     */
    private List<LatLong> decodePolyline(String encoded) {
        int len = encoded.length();
        int index = 0;
        List<LatLong> points = new ArrayList<LatLong>();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlat = (((result & 1) > 0) ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = (((result & 1) > 0) ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            double latd = (double)lat *0.00001;
            double lngd = (double)lng *0.00001;

            points.add(new LatLong(latd, lngd));
        }

        return points;
    }

    /**
     * Points are joined in list order, so the caller must pass them already in path order.
     */
    public void drawPath(List<LatLong> cords, int color, GoogleMap mMapView)
    {
        // Creates a drawn line
        PolylineOptions line =
                new PolylineOptions().width(5).color(color)
                                     .geodesic(true);

        // Loop through all vertices of the line
        for(LatLong latLong : cords) {
            line.add(new LatLng(latLong.lat, latLong.lon));
        }

        googleMap.addPolyline(line); // Adds a line to the map
    }

    /**
     * progressBar is looked up in onMapReady, so this works only once the map is ready; GONE also
     * frees its layout space.
     */
    private final void showProgress(boolean show)
    {
        if (show) progressBar.setVisibility(View.VISIBLE);
        else progressBar.setVisibility(View.GONE);
    }

    /**
     * Replaces the built-in title with the actionbar_customtitle layout, which shows the activity
     * title.
     */
    private void setCustomTitle(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View titleLayout = inflator.inflate(R.layout.actionbar_customtitle, null);
        TextView titleTextView = (TextView) titleLayout.findViewById(R.id.title);
        titleTextView.setText(getTitle());

        actionBar.setCustomView(titleLayout);
    }

    /**
     * The up/home button finishes this activity; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
