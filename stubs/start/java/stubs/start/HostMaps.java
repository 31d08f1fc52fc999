/*
 * The host's Google Maps (a stand-in for the Google Maps renderer, not Google's code): the real
 * MapView and MapFragment of play-services-maps draw through Play services' maps module, which
 * doesn't load under Robolectric, so getMapAsync never called back. These shadows (named in
 * robolectric.properties) stand in at the SDK's seam for the members the app calls: getMapAsync
 * hands over a GoogleMap that keeps what a screen reads back or a tap needs (markers, lines and
 * circles, the camera, padding, zoom limits, listeners; the display settings it takes and drops), applies CameraUpdateFactory's updates (a bounds update
 * centres the bounds at the zoom that fits them into the map's size) and reports a camera move as
 * started, then idle once it has moved, as a map does once it settles. Each marker is drawn as a small labelled view in the
 * map's view (its title, else its tag's text, over its icon), where a tap reaches the map's marker
 * click listener as a user's tap on the marker would. No tiles, nothing more of a renderer.
 */
package stubs.start;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.Supplier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric shadows that share one GoogleMap shadow per map view or fragment. Panel and
 * FragmentPanel make that map on the first getMapAsync and hand the same map to each later call.
 * Chart keeps its markers, shapes and camera. Pin draws each marker as a TextView in the map's
 * view. Updates and Icons keep what each factory call meant in weak maps, keyed by the object that
 * call returned.
 */
public final class HostMaps {

    private static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HostMaps() { }

    /** One of the SDK's objects over a delegate of the maps module that answers nothing: the members the app calls are shadowed below. */
    static <T> T create(Class<T> type) {
        try {
            for (Constructor<?> c : type.getDeclaredConstructors()) {
                if (c.getParameterCount() != 1 || !c.getParameterTypes()[0].isInterface()) continue;
                Class<?> delegate = c.getParameterTypes()[0];
                Object none = Proxy.newProxyInstance(delegate.getClassLoader(), new Class<?>[] {delegate}, (self, method, args) -> {
                    if (method.getName().equals("hashCode")) return System.identityHashCode(self);
                    if (method.getName().equals("equals")) return self == args[0];
                    throw new UnsupportedOperationException("HostMaps stands in for no such member of " + type.getSimpleName());
                });
                c.setAccessible(true);
                return type.cast(c.newInstance(none));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException(type.getName());
    }

    /** A map for a map view or fragment: handed over on the main thread, as the SDK does once the map has loaded. */
    static void deliver(GoogleMap map, OnMapReadyCallback callback) {
        MAIN.post(() -> callback.onMapReady(map));
    }

    static GoogleMap newMap(Supplier<ViewGroup> view) {
        GoogleMap map = create(GoogleMap.class);
        Shadow.<Chart>extract(map).view = view;
        return map;
    }

    /** The circles on the map of the first map view under a view: a look, for a test, at what a screen drew. */
    public static int circles(View view) {
        if (view instanceof MapView) {
            GoogleMap map = Shadow.<Panel>extract(view).map;
            return map == null ? 0 : (int) Shadow.<Chart>extract(map).shapes.stream().filter(s -> s instanceof Circle).count();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int n = circles(((ViewGroup) view).getChildAt(i));
                if (n > 0) return n;
            }
        }
        return 0;
    }

    /** The fraction of the world's height (Web Mercator) from the equator to a latitude. */
    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)) / (2 * Math.PI);
    }

    @Implements(MapView.class)
    public static class Panel extends ShadowViewGroup {
        @RealObject MapView real;
        private GoogleMap map;

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            if (map == null) map = newMap(() -> real);
            deliver(map, callback);
        }

        /**
         * Lifecycle calls do nothing here, unlike the SDK's MapView, whose map needs each of them
         * forwarded.
         */
        @Implementation protected void onCreate(Bundle state) { }
        @Implementation protected void onStart() { }
        @Implementation protected void onResume() { }
        @Implementation protected void onPause() { }
        @Implementation protected void onStop() { }
        @Implementation protected void onDestroy() { }
    }

    @Implements(MapFragment.class)
    public static class FragmentPanel {
        @RealObject MapFragment real;
        private GoogleMap map;

        @Implementation
        protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // The fragment's view is an empty FrameLayout, unlike the SDK's MapFragment, whose
            // view holds the map.
            return new FrameLayout(inflater.getContext());
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            if (map == null) map = newMap(() -> (ViewGroup) real.getView());
            deliver(map, callback);
        }
    }

    @Implements(GoogleMap.class)
    public static class Chart {
        @RealObject GoogleMap real;
        Supplier<ViewGroup> view;
        private ViewGroup shown;
        private final List<Marker> markers = new ArrayList<>();
        private final List<Object> shapes = new ArrayList<>();
        private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
        private final int[] padding = new int[4];
        private float minZoom = MIN_ZOOM, maxZoom = MAX_ZOOM;
        private UiSettings settings;
        private GoogleMap.OnMarkerClickListener markerClick;
        private GoogleMap.OnMapClickListener mapClick;
        private GoogleMap.OnCameraIdleListener idle;
        private GoogleMap.OnCameraMoveStartedListener moveStarted;
        private Runnable animation;
        private GoogleMap.CancelableCallback animationDone;
        private final Runnable settled = () -> { if (idle != null) idle.onCameraIdle(); };

        @Implementation protected CameraPosition getCameraPosition() { return camera; }
        @Implementation protected void moveCamera(CameraUpdate update) { move(update, -1, null); }
        @Implementation protected void animateCamera(CameraUpdate update) { move(update, 300, null); }
        @Implementation protected void animateCamera(CameraUpdate update, int ms, GoogleMap.CancelableCallback done) { move(update, ms, done); }

        /** The camera goes to where the update leads (at once, or at the end of the animation), then it is idle. */
        private void move(CameraUpdate update, int ms, GoogleMap.CancelableCallback done) {
            CameraPosition to = Updates.MOVES.get(update).apply(this);
            // Every move, a marker tap's too, is reported as a developer animation, where the SDK
            // gives REASON_API_ANIMATION for the move that a marker tap starts.
            if (moveStarted != null) moveStarted.onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            to = new CameraPosition(to.target, Math.max(minZoom, Math.min(maxZoom, to.zoom)), to.tilt, to.bearing);
            if (animation != null) {
                MAIN.removeCallbacks(animation);
                if (animationDone != null) animationDone.onCancel();
                animation = null;
            }
            CameraPosition target = to;
            Runnable arrive = () -> {
                animation = null;
                camera = target;
                placeAll();
                if (done != null) done.onFinish();
                MAIN.removeCallbacks(settled);
                MAIN.post(settled);
            };
            if (ms < 0) {
                arrive.run();
            } else {
                animation = arrive;
                animationDone = done;
                MAIN.postDelayed(arrive, ms);
            }
        }

        /** The bounds' centre, at the zoom that fits them into the map's size less its padding and the given padding (pixels). */
        CameraPosition fit(LatLngBounds bounds, int pad) {
            ViewGroup v = view.get();
            android.util.DisplayMetrics metrics = (v != null ? v.getResources() : android.content.res.Resources.getSystem()).getDisplayMetrics();
            // A map not yet laid out falls back to the screen's size here, where the SDK throws
            // IllegalStateException for a bounds update on a map with no size.
            int width = (v != null && v.getWidth() > 0 ? v.getWidth() : metrics.widthPixels) - padding[0] - padding[2] - 2 * pad;
            int height = (v != null && v.getHeight() > 0 ? v.getHeight() : metrics.heightPixels) - padding[1] - padding[3] - 2 * pad;
            double lon = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lon < 0) lon += 360;
            double lat = mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude);
            double tile = 256 * metrics.density;
            double scale = Math.min(Math.max(width, 1) / (tile * lon / 360), Math.max(height, 1) / (tile * lat));
            return new CameraPosition(bounds.getCenter(), (float) (Math.log(scale) / Math.log(2)), 0, 0);
        }

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            Marker marker = create(Marker.class);
            Pin pin = Shadow.extract(marker);
            pin.map = this;
            pin.position = options.getPosition();
            pin.title = options.getTitle();
            pin.anchorU = options.getAnchorU();
            pin.anchorV = options.getAnchorV();
            pin.visible = options.isVisible();
            pin.icon = options.getIcon();
            markers.add(marker);
            pin.draw();
            return marker;
        }

        @Implementation
        protected Polyline addPolyline(PolylineOptions options) {
            // The options are dropped, and the line's unshadowed getters reach a delegate that
            // throws, unlike the SDK's polyline, which keeps its points, colour and width.
            Polyline line = create(Polyline.class);
            shapes.add(line);
            return line;
        }

        @Implementation
        protected Circle addCircle(CircleOptions options) {
            // Likewise the circle keeps none of its options.
            Circle circle = create(Circle.class);
            shapes.add(circle);
            return circle;
        }

        @Implementation
        protected void clear() {
            for (Marker m : new ArrayList<>(markers)) m.remove();
            shapes.clear();
        }

        @Implementation protected void setPadding(int left, int top, int right, int bottom) {
            padding[0] = left; padding[1] = top; padding[2] = right; padding[3] = bottom;
            placeAll();
        }

        @Implementation protected void setMinZoomPreference(float zoom) { minZoom = Math.max(MIN_ZOOM, zoom); }
        @Implementation protected void setMaxZoomPreference(float zoom) { maxZoom = Math.min(MAX_ZOOM, zoom); }
        @Implementation protected void resetMinMaxZoomPreference() { minZoom = MIN_ZOOM; maxZoom = MAX_ZOOM; }

        @Implementation
        protected UiSettings getUiSettings() {
            if (settings == null) settings = create(UiSettings.class);
            return settings;
        }

        /**
         * These display settings are dropped; setIndoorEnabled and setMapStyle answer true, where
         * the SDK's setMapStyle answers false for a style it can't parse.
         */
        @Implementation protected void setMyLocationEnabled(boolean on) { }
        @Implementation protected void setBuildingsEnabled(boolean on) { }
        @Implementation protected void setTrafficEnabled(boolean on) { }
        @Implementation protected boolean setIndoorEnabled(boolean on) { return true; }
        @Implementation protected boolean setMapStyle(MapStyleOptions style) { return true; }
        /**
         * The loaded callback is never called here, unlike the SDK, which calls it once the map
         * has rendered.
         */
        @Implementation protected void setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback callback) { }

        @Implementation
        protected void setContentDescription(String description) {
            ViewGroup v = view.get();
            if (v != null) v.setContentDescription(description);
        }

        @Implementation protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) { markerClick = listener; }
        @Implementation protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) { idle = listener; }
        @Implementation protected void setOnCameraMoveStartedListener(GoogleMap.OnCameraMoveStartedListener listener) { moveStarted = listener; }

        /** A tap on the map (its view) goes to the listener with the point under the camera's target. */
        @Implementation
        protected void setOnMapClickListener(GoogleMap.OnMapClickListener listener) {
            mapClick = listener;
            ViewGroup v = view.get();
            // Each tap reports the camera's target, not the tapped point that the SDK would give.
            if (v != null) v.setOnClickListener(listener == null ? null : tap -> mapClick.onMapClick(camera.target));
        }

        /** A tap on a marker: its listener, and unless that took it, the camera goes to the marker. */
        void tap(Marker marker) {
            if (markerClick != null && markerClick.onMarkerClick(marker)) return;
            // No info window opens here, where the SDK's default behaviour also shows the marker's
            // info window.
            move(Updates.update(m -> new CameraPosition(marker.getPosition(), m.camera.zoom, m.camera.tilt, m.camera.bearing)), 300, null);
        }

        /** The map's view, once it has one; the markers' views are placed again when it is laid out. */
        ViewGroup shown() {
            ViewGroup v = view.get();
            if (v != null && v != shown) {
                shown = v;
                v.addOnLayoutChangeListener((l, a, b, c, d, e, f, g, h) -> placeAll());
            }
            return v;
        }

        void placeAll() {
            for (Marker m : markers) Shadow.<Pin>extract(m).place();
        }

        /** Where a point stands in the map's view (pixels): the camera's target at the centre of the padded area. */
        float[] pixel(LatLng point, ViewGroup v) {
            double world = 256 * v.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
            double lon = point.longitude - camera.target.longitude;
            if (lon > 180) lon -= 360;
            if (lon < -180) lon += 360;
            float x = padding[0] + (v.getWidth() - padding[0] - padding[2]) / 2f + (float) (lon / 360 * world);
            float y = padding[1] + (v.getHeight() - padding[1] - padding[3]) / 2f
                    + (float) ((mercator(camera.target.latitude) - mercator(point.latitude)) * world);
            return new float[] {x, y};
        }
    }

    @Implements(Marker.class)
    public static class Pin {
        @RealObject Marker marker;
        Chart map;
        LatLng position;
        String title;
        float anchorU, anchorV;
        boolean visible;
        BitmapDescriptor icon;
        private Object tag;
        private TextView view;

        @Implementation protected LatLng getPosition() { return position; }
        @Implementation protected void setPosition(LatLng position) { this.position = position; place(); }
        @Implementation protected String getTitle() { return title; }
        @Implementation protected void setTitle(String title) { this.title = title; draw(); }
        @Implementation protected Object getTag() { return tag; }
        @Implementation protected void setTag(Object tag) { this.tag = tag; draw(); }
        @Implementation protected void setIcon(BitmapDescriptor icon) { this.icon = icon; draw(); }
        @Implementation protected void setAnchor(float u, float v) { anchorU = u; anchorV = v; place(); }
        @Implementation protected boolean isVisible() { return visible; }
        @Implementation protected void setVisible(boolean visible) { this.visible = visible; draw(); }
        @Implementation protected void hideInfoWindow() { }
        @Implementation public boolean equals(Object other) { return marker == other; }
        @Implementation public int hashCode() { return System.identityHashCode(marker); }

        @Implementation
        protected void remove() {
            map.markers.remove(marker);
            if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        }

        /** The marker's view: its title (else its tag's text) over its icon, in the map's view. */
        void draw() {
            ViewGroup parent = map.shown();
            // A marker added before the map has a view gets no view of its own until one of its
            // setters draws it again, unlike the SDK, which shows every visible marker.
            if (parent == null || !map.markers.contains(marker)) return;
            if (view == null) {
                view = new TextView(parent.getContext());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                view.setSingleLine();
                view.setEllipsize(android.text.TextUtils.TruncateAt.END);
                view.setMaxWidth((int) (120 * parent.getResources().getDisplayMetrics().density));
                view.setOnClickListener(tap -> map.tap(marker));
            }
            if (view.getParent() == null) parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setText(title != null ? title : tag != null ? String.valueOf(tag) : "");
            view.setCompoundDrawablesWithIntrinsicBounds(null, Icons.drawable(icon, parent.getContext()), null, null);
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            place();
        }

        void place() {
            ViewGroup parent = map.shown();
            if (view == null || parent == null) return;
            float[] at = map.pixel(position, parent);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            view.setTranslationX(at[0] - anchorU * view.getMeasuredWidth());
            view.setTranslationY(at[1] - anchorV * view.getMeasuredHeight());
        }
    }

    @Implements(Polyline.class)
    public static class Line {
        @RealObject Polyline line;

        /**
         * The line's width, colour, z-index and visibility are dropped.
         */
        @Implementation protected void setWidth(float width) { }
        @Implementation protected void setColor(int color) { }
        @Implementation protected void setZIndex(float zIndex) { }
        @Implementation protected void setVisible(boolean visible) { }
        @Implementation public boolean equals(Object other) { return line == other; }
        @Implementation public int hashCode() { return System.identityHashCode(line); }
    }

    @Implements(Circle.class)
    public static class Ring {
        @RealObject Circle circle;

        @Implementation public boolean equals(Object other) { return circle == other; }
        @Implementation public int hashCode() { return System.identityHashCode(circle); }
    }

    @Implements(UiSettings.class)
    public static class Settings {
        /**
         * Each setting is dropped, and UiSettings' getters throw here, unlike the SDK, which keeps
         * each setting and returns it.
         */
        @Implementation protected void setAllGesturesEnabled(boolean b) { }
        @Implementation protected void setCompassEnabled(boolean b) { }
        @Implementation protected void setMapToolbarEnabled(boolean b) { }
        @Implementation protected void setMyLocationButtonEnabled(boolean b) { }
        @Implementation protected void setRotateGesturesEnabled(boolean b) { }
        @Implementation protected void setScrollGesturesEnabled(boolean b) { }
        @Implementation protected void setTiltGesturesEnabled(boolean b) { }
        @Implementation protected void setZoomGesturesEnabled(boolean b) { }
        @Implementation protected void setZoomControlsEnabled(boolean b) { }
    }

    /** CameraUpdateFactory's updates: each leads from the map as it is to a camera position. */
    @Implements(CameraUpdateFactory.class)
    public static class Updates {
        static final Map<CameraUpdate, Function<Chart, CameraPosition>> MOVES = Collections.synchronizedMap(new WeakHashMap<>());

        static CameraUpdate update(Function<Chart, CameraPosition> move) {
            try {
                Constructor<CameraUpdate> c = CameraUpdate.class.getDeclaredConstructor(com.google.android.gms.dynamic.IObjectWrapper.class);
                c.setAccessible(true);
                CameraUpdate update = c.newInstance(ObjectWrapper.wrap(move));
                MOVES.put(update, move);
                return update;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation protected static CameraUpdate newCameraPosition(CameraPosition position) { return update(m -> position); }

        @Implementation
        protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
            return update(m -> new CameraPosition(target, zoom, m.camera.tilt, m.camera.bearing));
        }

        @Implementation protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) { return update(m -> m.fit(bounds, padding)); }
    }

    /** BitmapDescriptorFactory's icons: a bitmap or a drawable resource, drawn in the marker's view. */
    @Implements(BitmapDescriptorFactory.class)
    public static class Icons {
        static final Map<BitmapDescriptor, Object> SOURCES = Collections.synchronizedMap(new WeakHashMap<>());

        private static BitmapDescriptor of(Object source) {
            BitmapDescriptor icon = new BitmapDescriptor(ObjectWrapper.wrap(source));
            SOURCES.put(icon, source);
            return icon;
        }

        @Implementation protected static BitmapDescriptor fromBitmap(Bitmap bitmap) { return of(bitmap); }
        @Implementation protected static BitmapDescriptor fromResource(int id) { return of(id); }

        static Drawable drawable(BitmapDescriptor icon, Context context) {
            // A null icon draws nothing here, where the SDK draws its default marker.
            Object source = icon == null ? null : SOURCES.get(icon);
            if (source instanceof Bitmap) return new BitmapDrawable(context.getResources(), (Bitmap) source);
            return source instanceof Integer ? context.getDrawable((Integer) source) : null;
        }
    }
}
