/*
 * The host's driver of the app under Robolectric, for the start command (StartApp) and the start
 * test: it starts stubs/api-server on localhost, points the app's API base-URL settings at it (the
 * system properties in SETTINGS), launches an activity, a deep link or an intent URI, follows the
 * activities the app starts and finishes (another app's intents are printed as outside; the browser
 * loads the stub server's pages and hands their redirects to the app), lets the main looper run, runs
 * script steps (click <text> | click #<id> | press <text> | scroll up|down | drag <text> up|down |
 * type #<id> <text> | type <label> = <text> (a field, or a slider near its label) | back | widget (the phone's home
 * screen with the app's widget, which the launcher places) | wait <ms>; click, press, scroll and drag touch the screen as a
 * finger does), prints what the
 * screen shows (view texts and Compose semantics text) and saves a PNG screenshot (native
 * graphics). The Application is HostApplication (robolectric.properties): the app's own, with the
 * host's settings.
 */
package stubs.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RenderNode;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.SizeF;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.ScrollAxisRange;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import nl.dralara.R;
import nl.dralara.ui.MainActivity;
import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public abstract class AppDriver {

    /**
     * The settings the app reads its backend from, each set to the server's "http://127.0.0.1:port":
     * the newer API's base URL (the app adds "/{apiVersion}/"; the server takes any version), the
     * older ApiService's host (it adds "/0.1/..."), the host of the walking-route call and the lock
     * SDK's backend host (SdkConfig.Host).
     */
    public static final String[] SETTINGS = {"dralara.api.baseUrl", "dralara.api.host", "dralara.maps.host", "dralara.lock.host"};

    protected static final String DEFAULT_TARGET = "nl.dralara.ui.StartActivity";

    protected static ApiServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    private final Set<Activity> stopped = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The intents the app sent outside itself (browser, dialer, e-mail, share sheet, calendar, settings). */
    protected final List<Intent> outside = new ArrayList<>();
    private String lastToast;

    /** Before the Application is created, so that it already sees the settings. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
        for (String name : SETTINGS) System.setProperty(name, server.url());
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    // ---- activities

    protected Intent firstIntent(String target) throws URISyntaxException {
        // An intent URI (Intent.toUri's form, as a shortcut or widget sends it), e.g. one with extras
        if (target.startsWith("intent:")) return Intent.parseUri(target, Intent.URI_INTENT_SCHEME);
        if (target.contains(":") && !target.matches("[\\w.$]+")) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            return view;
        }
        for (String name : List.of(target, "nl.dralara." + target, "nl.dralara.ui." + target, "nl.dralara.activities." + target))
            try {
                return new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
            } catch (ClassNotFoundException ignored) {
                // the next form of the name
            }
        throw new IllegalArgumentException("No activity class " + target + " in the build");
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        ComponentName c = intent.getComponent();
        if (c == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info != null) c = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (c == null && stack.isEmpty()) {
            say("no activity declares " + intent.getData() + "; sending it to " + DEFAULT_TARGET);
            return (Class<? extends Activity>) Class.forName(DEFAULT_TARGET);
        }
        if (c == null) return null; // another app's: a browser, the dialer, the share sheet, ...
        return (Class<? extends Activity>) Class.forName(c.getClassName());
    }

    protected void launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = activityClass(intent);
        if (cls == null) {
            outside.add(intent);
            say("outside: " + sent(intent));
            HostDevice.systemPage(intent);
            browse(intent.getData());
            return;
        }
        // As on a device, the activity it covers is paused, and stopped once the new one shows unless
        // the new one is translucent (the covered one still shows through); one that finished in
        // onCreate (StartActivity) was never started, so it is neither.
        ActivityController<? extends Activity> covered = !stack.isEmpty() && !top().get().isFinishing() ? top().pause() : null;
        say("start " + cls.getName() + (intent.getData() != null ? " " + intent.getData() : ""));
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        intents.add(intent);
        c.create();
        // As on a device: an activity that finishes in onCreate goes no further than that.
        if (!c.get().isFinishing()) c.start().postCreate(null).resume().visible();
        TypedArray window = c.get().getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        if (covered != null && !window.getBoolean(0, false)) stopped.add(covered.stop().get());
        window.recycle();
    }

    /**
     * The phone's browser (or a Custom Tab) on a page of the stub server: it loads the page and follows its redirects;
     * one to a link of another scheme (the app's own) is handed to the app as a tap on that link. No other page is loaded.
     */
    private void browse(Uri page) throws Exception {
        while (page != null && page.toString().startsWith(server.url() + "/")) {
            HttpURLConnection c = (HttpURLConnection) new URL(page.toString()).openConnection();
            c.setInstanceFollowRedirects(false);
            say("browser: " + page + " -> " + c.getResponseCode());
            page = c.getHeaderField("Location") == null ? null : Uri.parse(c.getHeaderField("Location"));
            c.disconnect();
            if (page != null && page.getScheme() != null && !page.getScheme().startsWith("http")) {
                launch(new Intent(Intent.ACTION_VIEW, page).addCategory(Intent.CATEGORY_BROWSABLE));
                return;
            }
        }
    }

    /** An outside intent: its action and data, the text or title it carries, a chooser's intent. */
    private static String sent(Intent intent) {
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = intent.getStringExtra(Intent.EXTRA_TEXT) != null ? intent.getStringExtra(Intent.EXTRA_TEXT) : intent.getStringExtra("title");
        return intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                + (text != null ? " \"" + text.replace('\n', ' ') + "\"" : "") + (inner != null ? " -> " + sent(inner) : "");
    }

    private ActivityController<? extends Activity> top() { return stack.get(stack.size() - 1); }

    /** Starts what the app asked to start; closes finished activities and hands their result back. */
    private void follow() throws Exception {
        for (int guard = 0; guard < 20 && !stack.isEmpty(); guard++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                launch(next);
                continue;
            }
            Activity a = top().get();
            if (!a.isFinishing()) return;
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            Intent request = intents.remove(intents.size() - 1);
            int code = shadowOf(a).getResultCode();
            Intent data = shadowOf(a).getResultIntent();
            closeDialogs(done.pause().stop().destroy().get());
            say("finished " + a.getClass().getName());
            // Ones below that finished themselves (StartActivity, once it started MainActivity) are only destroyed.
            while (!stack.isEmpty() && top().get().isFinishing()) {
                intents.remove(intents.size() - 1);
                closeDialogs(stack.remove(stack.size() - 1).destroy().get());
            }
            if (stack.isEmpty()) return;
            if (stopped.remove(top().get())) top().restart().start();
            try {
                shadowOf(top().get()).receiveResult(request, code, data);
            } catch (RuntimeException e) {
                // only one that was not started for a result is let be; the app's own errors go on
                if (e.getMessage() == null || !e.getMessage().startsWith("No intent matches")) throw e;
            }
            top().resume();
        }
    }

    /** As on a device, the dialogs that a finished activity left open go with its window. */
    private static void closeDialogs(Activity a) {
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && c != a) c = ((ContextWrapper) c).getBaseContext();
            if (c == a && d.isShowing()) d.dismiss();
        }
    }

    /** Lets ms of the main looper's clock pass in small steps, with real time for background threads. */
    protected void settle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) say("toast: " + toast);
            lastToast = toast;
            Thread.sleep(25);
            if (!stack.isEmpty() && top().get() instanceof Launcher) ((Launcher) top().get()).show(widgetViews());
        }
    }

    /** Lets ms of looper time pass as on a device's screen, which draws a frame every 500 ms or sooner (a transition starts on a drawn frame). */
    protected void play(long ms) throws Exception {
        for (long t = 0; t < ms; t += 500) {
            render();
            settle(Math.min(500, ms - t));
        }
    }

    // ---- the phone's launcher

    /** The app's widget provider: the manifest's receiver with an appwidget-provider. */
    private static final String WIDGET_PROVIDER = "nl.dralara.utils.widget.DralaRaGlanceWidgetReceiver";
    /** The widget id that the launcher bound for it, and the widget's size on the home screen (dp). */
    private int widgetId;
    private static SizeF widgetSize;

    /**
     * The phone's home button: the app's activity stops and the launcher's home screen shows the app's widget, placed the
     * first time as a launcher places one: on the cells of its 4 x 5 grid that hold the appwidget-provider's minimum size,
     * it binds a widget id for the provider with that size as the widget's options, and the system sends the provider
     * its update (the receiver gets the broadcasts sent to it from then on: Robolectric hands broadcasts only to
     * receivers registered at run time). The home screen shows what the app hands AppWidgetManager.
     */
    private void widget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (widgetId == 0) {
            // Glance runs the widget's sessions as work: WorkManager starts as the library's startup provider starts it on a
            // device (this build merges no library manifests, and Robolectric installs no providers), in the app's process,
            // which bears the package's name as on a device (Robolectric leaves it unnamed: WorkManager would run no work).
            app.getApplicationInfo().processName = app.getPackageName();
            AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer.class);
            AppWidgetManager widgets = AppWidgetManager.getInstance(app);
            ComponentName provider = new ComponentName(app, WIDGET_PROVIDER);
            XmlResourceParser xml = app.getPackageManager().getReceiverInfo(provider, PackageManager.GET_META_DATA)
                    .loadXmlMetaData(app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            while (xml.next() != XmlResourceParser.START_TAG) { }
            TypedArray min = app.getResources().obtainAttributes(xml, new int[] {android.R.attr.minWidth, android.R.attr.minHeight});
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = provider;
            info.minWidth = min.getDimensionPixelSize(0, 0);
            info.minHeight = min.getDimensionPixelSize(1, 0);
            min.recycle();
            shadowOf(widgets).addInstalledProvider(info); // as the system reads it from the app's manifest
            DisplayMetrics screen = app.getResources().getDisplayMetrics();
            float cellWidth = screen.widthPixels / 4f, cellHeight = screen.heightPixels / 5f;
            widgetSize = new SizeF((float) Math.ceil(info.minWidth / cellWidth) * cellWidth / screen.density,
                    (float) Math.ceil(info.minHeight / cellHeight) * cellHeight / screen.density);
            Bundle options = new Bundle();
            for (String key : List.of(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH))
                options.putInt(key, (int) widgetSize.getWidth());
            for (String key : List.of(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT))
                options.putInt(key, (int) widgetSize.getHeight());
            options.putParcelableArrayList(AppWidgetManager.OPTION_APPWIDGET_SIZES, new ArrayList<>(List.of(widgetSize)));
            shadowOf(widgets).setAllowedToBindAppWidgets(true); // the user lets the launcher place widgets
            widgetId = 1;
            if (!widgets.bindAppWidgetIdIfAllowed(widgetId, provider, options)) throw new IllegalStateException("The widget was not bound");
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(WIDGET_PROVIDER).getDeclaredConstructor().newInstance();
            app.registerReceiver(receiver, new IntentFilter(AppWidgetManager.ACTION_APPWIDGET_UPDATE), Context.RECEIVER_NOT_EXPORTED);
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        }
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, Launcher.class));
    }

    /** The RemoteViews that the app last handed AppWidgetManager for the widget, which Robolectric's AppWidgetManager keeps. */
    private RemoteViews widgetViews() throws ReflectiveOperationException {
        Field infos = ShadowAppWidgetManager.class.getDeclaredField("widgetInfos");
        infos.setAccessible(true);
        Object info = ((Map<?, ?>) infos.get(shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())))).get(widgetId);
        if (info == null) return null;
        Field views = info.getClass().getDeclaredField("lastRemoteViews");
        views.setAccessible(true);
        return (RemoteViews) views.get(info);
    }

    /**
     * The launcher's home screen: the widget at its place, the app's RemoteViews applied at its size, as the launcher's
     * widget view applies them (the layout for that size; a tap sends the tapped cell's PendingIntent, with its fill-in).
     */
    public static class Launcher extends Activity {
        private AppWidgetHostView widget;
        private RemoteViews shown;

        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            FrameLayout screen = new FrameLayout(this);
            screen.setBackgroundColor(0xFF3A5A78); // the wallpaper
            float dp = getResources().getDisplayMetrics().density;
            screen.addView(widget = new AppWidgetHostView(this),
                    new FrameLayout.LayoutParams(Math.round(widgetSize.getWidth() * dp), Math.round(widgetSize.getHeight() * dp)));
            setContentView(screen);
        }

        void show(RemoteViews views) {
            if (views == null || views == shown) return;
            shown = views;
            widget.removeAllViews();
            widget.addView(views.apply(this, widget, null, widgetSize));
        }

        /**
         * A tap on a cell: the widget's views send its PendingIntent with the cell's fill-in intent through the launcher,
         * and the system sends it so (Robolectric's activity would drop the fill-in).
         */
        @Override
        public void startIntentSender(IntentSender cell, Intent fillIn, int mask, int values, int extra, Bundle options) throws IntentSender.SendIntentException {
            cell.sendIntent(this, 0, fillIn, null, null);
        }
    }

    // ---- the newer app's home, for the screen tests

    private FragmentActivity main;

    /**
     * Starts the app as on a device where the user gave consent before (the start goes straight to
     * home) and allowed notifications, and waits until home shows its "From" field.
     */
    protected FragmentActivity startAtHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { if (a instanceof MainActivity) main = (FragmentActivity) a; }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        app.getSharedPreferences("usercentrics_" + app.getString(R.string.usercentrics_id), Context.MODE_PRIVATE)
                .edit().putBoolean(app.getString(R.string.usercentrics_service_name), true).commit();
        launch(firstIntent(DEFAULT_TARGET));
        for (int i = 0; i < 20 && !screen().contains("[From]"); i++) settle(500);
        return main;
    }

    /** The MainActivity that startAtHome() started. */
    protected FragmentActivity main() { return main; }

    /** MainActivity's navigation. */
    protected NavController navController() { return navHost().getNavController(); }

    /** MainActivity's nav host, wherever it sits: its child fragment manager holds the screens. */
    protected NavHostFragment navHost() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            NavHostFragment found = navHost(f);
            if (found != null) return found;
        }
        throw new AssertionError("No NavHostFragment in MainActivity: " + screen());
    }

    private static NavHostFragment navHost(Fragment f) {
        if (f instanceof NavHostFragment) return (NavHostFragment) f;
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            NavHostFragment found = navHost(child);
            if (found != null) return found;
        }
        return null;
    }

    /** The screen the nav host shows now. */
    protected Fragment currentScreen() { return navHost().getChildFragmentManager().getPrimaryNavigationFragment(); }

    /** What the screen shows, a line a text. */
    protected String screen() { return String.join("\n", screenLines()); }

    // ---- script steps

    protected void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "click":
            case "press":
                click(line.substring(5).trim(), w[0].equals("press"));
                break;
            case "scroll":
                scroll(w[1]);
                break;
            case "drag":
                // drag <text> up|down
                int way = line.lastIndexOf(' ');
                drag(line.substring(4, way).trim(), line.substring(way + 1));
                break;
            case "type":
                // type #<id> <text> (a view's id or a Compose test tag), or type <label> = <text> (a Compose field's label or placeholder)
                String rest = line.substring(4).trim();
                int eq = rest.indexOf(" = ");
                if (rest.startsWith("#") && w.length == 3) type(w[1].substring(1), true, w[2]);
                else if (eq > 0) type(rest.substring(0, eq).trim(), false, rest.substring(eq + 3));
                else throw new IllegalArgumentException("type #<id> <text> | type <label> = <text>");
                break;
            case "back":
                back();
                break;
            case "widget":
                widget();
                break;
            case "wait":
                play(Long.parseLong(w[1]));
                break;
            default:
                throw new IllegalArgumentException("Unknown step: " + line);
        }
    }

    /** Taps (hold: long-presses) what shows that text or id, as a finger does: touch down and up at its centre. */
    private void click(String what, boolean hold) throws Exception {
        render(); // as on a device, a frame is drawn before the tap: lazy lists have composed their items
        Rect r = target(what, hold);
        if (r == null) throw new IllegalStateException("Nothing to " + (hold ? "press" : "click") + ": " + what);
        // a finger rests a moment (past the tap timeout, as a press shows) before it lifts
        touch(target, r.exactCenterX(), r.exactCenterY(), 0, hold ? 2L * ViewConfiguration.getLongPressTimeout() : ViewConfiguration.getTapTimeout() + 40);
        shadowOf(Looper.getMainLooper()).idle(); // the click that the touch posted
    }

    private View target;

    /**
     * Where a finger finds what shows that text or id (exact, else contained): the visible part of the first such view
     * that is (long-)clickable or a list's row, or in it, or of such a Compose node, that isn't disabled; its window is target.
     */
    private Rect target(String what, boolean hold) {
        boolean byId = what.startsWith("#");
        String key = byId ? what.substring(1) : what;
        Rect r = new Rect();
        for (int pass = 0; pass < 2; pass++)
            for (View root : screenRoots()) {
                target = root;
                List<View> views = new ArrayList<>();
                if (!byId) viewsByText(root, key, pass == 1, views);
                else if (viewById(root, key) != null) views.add(viewById(root, key));
                for (View v : views) {
                    while (!(hold ? v.isLongClickable() : v.isClickable()) && v.getParent() instanceof View && !(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
                    boolean row = v.getParent() instanceof AbsListView;
                    if ((row ? enabledRow((AbsListView) v.getParent(), v) : (hold ? v.isLongClickable() : v.isClickable()) && v.isEnabled()) && v.getGlobalVisibleRect(r)) return r;
                }
                for (SemanticsNode n : nodes(root, key, byId, pass == 1, hold ? SemanticsActions.INSTANCE.getOnLongClick() : SemanticsActions.INSTANCE.getOnClick(), new ArrayList<>()))
                    if (!n.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()) && visible(n, r)) return r;
            }
        return null;
    }

    private static boolean enabledRow(AbsListView list, View row) {
        int position = list.getPositionForView(row);
        return position != AdapterView.INVALID_POSITION && list.getAdapter().isEnabled(position);
    }

    /** The node's part that shows in its window (r), if any. */
    private static boolean visible(SemanticsNode n, Rect r) {
        androidx.compose.ui.geometry.Rect b = n.getBoundsInWindow();
        r.set((int) b.getLeft(), (int) b.getTop(), (int) b.getRight(), (int) b.getBottom());
        return !r.isEmpty();
    }

    /** A swipe on the screen's largest scrollable content (the top window's), 3/5 of its height, that shows what lies below (down) or above (up). */
    private void scroll(String way) throws Exception {
        render();
        int dir = way.equals("down") ? 1 : -1;
        Rect best = null, r = new Rect();
        List<View> roots = screenRoots();
        for (int i = roots.size() - 1; i >= 0 && best == null; i--) {
            target = roots.get(i);
            for (View v : all(target, new ArrayList<>()))
                if (v.canScrollVertically(dir) && v.getGlobalVisibleRect(r) && (best == null || area(r) > area(best))) best = new Rect(r);
            for (SemanticsNode n : nodes(target, null, false, false, SemanticsProperties.INSTANCE.getVerticalScrollAxisRange(), new ArrayList<>())) {
                ScrollAxisRange range = n.getConfig().get(SemanticsProperties.INSTANCE.getVerticalScrollAxisRange());
                boolean can = dir > 0 ? range.getValue().invoke() < range.getMaxValue().invoke() : range.getValue().invoke() > 0;
                if (can && visible(n, r) && (best == null || area(r) > area(best))) best = new Rect(r);
            }
        }
        if (best == null) throw new IllegalStateException("Nothing to scroll " + way);
        touch(target, best.exactCenterX(), best.top + best.height() * (dir > 0 ? 0.8f : 0.2f), -dir * best.height() * 0.6f, 0);
    }

    private static int area(Rect r) { return r.width() * r.height(); }

    private static List<View> all(View v, List<View> out) {
        if (!v.isShown()) return out;
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * Drags the drag handle of the Compose list's row that shows the text by one row up or down: the row's part named
     * for it (drag, reorder, handle), else its first part without a word (a bare icon).
     */
    private void drag(String what, String way) throws Exception {
        render();
        for (int pass = 0; pass < 2; pass++)
            for (View root : screenRoots())
                for (SemanticsNode n : nodes(root, what, false, pass == 1, null, new ArrayList<>())) {
                    while (n.getParent() != null && !n.getParent().getConfig().contains(SemanticsProperties.INSTANCE.getVerticalScrollAxisRange())) n = n.getParent();
                    SemanticsNode handle = n.getParent() == null ? null : handle(n, true);
                    if (handle == null && n.getParent() != null) handle = handle(n, false);
                    Rect row = new Rect(), r = new Rect();
                    if (handle == null || !visible(n, row) || !visible(handle, r)) continue;
                    int by = row.height() + ViewConfiguration.get(root.getContext()).getScaledTouchSlop();
                    touch(target = root, r.exactCenterX(), r.exactCenterY(), way.equals("down") ? by : -by, 500);
                    return;
                }
        throw new IllegalStateException("Nothing to drag: " + what);
    }

    private static SemanticsNode handle(SemanticsNode n, boolean named) {
        List<String> words = words(n.getConfig());
        if (named ? words.stream().anyMatch(w -> w.toLowerCase(Locale.ROOT).matches(".*(drag|reorder|handle).*")) : words.isEmpty() && n.getChildren().isEmpty()) return n;
        for (SemanticsNode child : n.getChildren()) {
            SemanticsNode found = handle(child, named);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A finger on the window root: down at (x, y), moved by dy in steps, held for hold ms (the looper runs, and real time
     * passes for Compose's timeouts), lifted.
     */
    private static void touch(View root, float x, float y, float dy, long hold) throws Exception {
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; dy != 0 && i <= 10; i++) {
            pass(20);
            touch(root, down, MotionEvent.ACTION_MOVE, x, y + dy * i / 10);
        }
        for (long t = 0; t < hold || dy != 0 && t < 100; t += 20) pass(20); // a swipe stops before the finger lifts: no fling
        touch(root, down, MotionEvent.ACTION_UP, x, y + dy);
    }

    private static void touch(View root, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void pass(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(ms);
    }

    private void type(String key, boolean byId, String text) {
        render();
        for (int pass = 0; pass < 2; pass++)
        for (View root : screenRoots()) {
            View v = byId ? viewById(root, key) : null;
            if (v instanceof EditText) {
                v.requestFocus();
                ((EditText) v).setText(text);
                return;
            }
            SemanticsNode n = node(root, key, byId, pass == 1, SemanticsActions.INSTANCE.getSetText());
            if (n != null) {
                AccessibilityAction<Function1<AnnotatedString, Boolean>> a = get(n.getConfig(), SemanticsActions.INSTANCE.getSetText());
                a.getAction().invoke(new AnnotatedString(text, List.of(), List.of()));
                return;
            }
            // A slider showing the label, or near it, is dragged to the value.
            SemanticsNode slider = node(root, key, byId, pass == 1, SemanticsActions.INSTANCE.getSetProgress());
            for (SemanticsNode m = slider != null || byId ? null : node(root, key, false, pass == 1, SemanticsProperties.INSTANCE.getText());
                 slider == null && m != null; m = m.getParent())
                slider = withAction(m, SemanticsActions.INSTANCE.getSetProgress());
            if (slider != null) {
                AccessibilityAction<Function1<Float, Boolean>> a = get(slider.getConfig(), SemanticsActions.INSTANCE.getSetProgress());
                a.getAction().invoke(Float.parseFloat(text));
                return;
            }
        }
        throw new IllegalStateException("No field " + (byId ? "#" : "") + key);
    }

    private void back() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && screenRoots().contains(d.getWindow().getDecorView())) { // over the top activity
            d.onBackPressed();
            return;
        }
        Activity a = top().get();
        if (a instanceof ComponentActivity) ((ComponentActivity) a).getOnBackPressedDispatcher().onBackPressed();
        else a.onBackPressed();
    }

    private View viewById(View root, String name) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        int id = root.getResources().getIdentifier(name, "id", pkg);
        if (id == 0) id = root.getResources().getIdentifier(name, "id", "android");
        View v = id == 0 ? null : root.findViewById(id);
        return v != null && v.isShown() ? v : null;
    }

    private void viewsByText(View v, String text, boolean loose, List<View> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && matches(((TextView) v).getText(), text, loose)) out.add(v);
        else if (v.getContentDescription() != null && matches(v.getContentDescription(), text, loose)) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) viewsByText(((ViewGroup) v).getChildAt(i), text, loose, out);
    }

    private static boolean matches(CharSequence have, String want, boolean loose) {
        String h = have.toString().trim().toLowerCase(Locale.ROOT), w = want.toLowerCase(Locale.ROOT);
        return loose ? h.contains(w) : h.equals(w);
    }

    /** A Compose node with the action, found by test tag (byId) or by its text or description. */
    private SemanticsNode node(View v, String key, boolean byId, boolean loose, SemanticsPropertyKey<?> action) {
        List<SemanticsNode> found = nodes(v, key, byId, loose, action, new ArrayList<>());
        return found.isEmpty() ? null : found.get(0);
    }

    /** The Compose nodes with the action (null: the node itself) where the key shows, in their order (key null: all). */
    private List<SemanticsNode> nodes(View v, String key, boolean byId, boolean loose, SemanticsPropertyKey<?> action, List<SemanticsNode> out) {
        if (v instanceof ViewRootForTest) nodes(((ViewRootForTest) v).getSemanticsOwner().getRootSemanticsNode(), key, byId, loose, action, out);
        // Views hosted inside Compose (a fragment's ComposeView in the activity's) are searched too
        if (v instanceof ViewGroup && v.isShown())
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) nodes(((ViewGroup) v).getChildAt(i), key, byId, loose, action, out);
        return out;
    }

    private void nodes(SemanticsNode n, String key, boolean byId, boolean loose, SemanticsPropertyKey<?> action, List<SemanticsNode> out) {
        SemanticsConfiguration c = n.getConfig();
        boolean hit = key == null || (byId ? key.equals(get(c, SemanticsProperties.INSTANCE.getTestTag())) : words(c).stream().anyMatch(s -> matches(s, key, loose)));
        if (hit) {
            for (SemanticsNode m = n; m != null; m = m.getParent())
                if (action == null || m.getConfig().contains(action)) {
                    if (!out.contains(m)) out.add(m);
                    break;
                }
        }
        for (SemanticsNode child : n.getChildren()) nodes(child, key, byId, loose, action, out);
    }

    /** A node's texts (and, of more than one, all of them as the screen prints them) and descriptions. */
    private static List<String> words(SemanticsConfiguration c) {
        List<String> texts = new ArrayList<>();
        List<AnnotatedString> t = get(c, SemanticsProperties.INSTANCE.getText());
        if (t != null) for (AnnotatedString s : t) texts.add(s.getText());
        if (texts.size() > 1) texts.add(String.join(" ", texts));
        List<String> d = get(c, SemanticsProperties.INSTANCE.getContentDescription());
        if (d != null) texts.addAll(d);
        return texts;
    }

    private static SemanticsNode withAction(SemanticsNode n, SemanticsPropertyKey<?> action) {
        if (n.getConfig().contains(action)) return n;
        for (SemanticsNode child : n.getChildren()) {
            SemanticsNode found = withAction(child, action);
            if (found != null) return found;
        }
        return null;
    }

    private static <T> T get(SemanticsConfiguration c, SemanticsPropertyKey<T> key) { return c.contains(key) ? c.get(key) : null; }

    // ---- what the screen shows

    /** The windows from the top activity's up (its own window, then dialogs and popups over it). */
    @SuppressWarnings("unchecked")
    private List<View> screenRoots() {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            roots.addAll((List<View>) f.get(global));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        View decor = stack.isEmpty() ? null : top().get().getWindow().getDecorView();
        int from = Math.max(0, roots.indexOf(decor));
        List<View> out = new ArrayList<>();
        for (View v : roots.subList(from, roots.size())) if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) out.add(v);
        return out;
    }

    protected void printScreen() {
        for (String l : screenLines()) say(l);
        for (android.app.Notification n : shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class)).getAllNotifications()) say("notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
    }

    /** What the screen shows: the top activity, then each window's texts, one a line. */
    protected List<String> screenLines() {
        List<String> out = new ArrayList<>();
        if (stack.isEmpty()) {
            out.add("== the app has closed ==");
            return out;
        }
        out.add("== screen: " + top().get().getClass().getName() + " ==");
        render(); // as on a device, a frame is drawn: lazy lists compose their items then
        boolean first = true;
        for (View root : screenRoots()) {
            if (!first) out.add("-- window over it --");
            first = false;
            List<String> lines = new ArrayList<>();
            describe(root, lines);
            for (String l : lines) out.add("  " + l);
        }
        return out;
    }

    private void describe(View v, List<String> out) {
        if (!v.isShown()) return;
        String id = "";
        if (v.getId() > 0xffffff) try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException ignored) { }
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            out.add("field" + id + ": \"" + e.getText() + "\"" + (e.getHint() != null ? " (" + e.getHint() + ")" : ""));
        } else if (v instanceof CompoundButton) {
            out.add((((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + ((TextView) v).getText() + id);
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String t = ((TextView) v).getText().toString().replace('\n', ' ');
            out.add(v.isClickable() ? "[" + t + "]" + id : "\"" + t + "\"" + id);
        } else if (v instanceof ImageView && v.getContentDescription() != null) {
            out.add("(image: " + v.getContentDescription() + ")" + id);
        }
        if (v instanceof ViewRootForTest) describe(((ViewRootForTest) v).getSemanticsOwner().getRootSemanticsNode(), out);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), out);
    }

    private void describe(SemanticsNode n, List<String> out) {
        SemanticsConfiguration c = n.getConfig();
        List<String> parts = new ArrayList<>();
        List<AnnotatedString> text = get(c, SemanticsProperties.INSTANCE.getText());
        if (text != null) for (AnnotatedString s : text) parts.add(s.getText());
        List<String> desc = get(c, SemanticsProperties.INSTANCE.getContentDescription());
        AnnotatedString edit = get(c, SemanticsProperties.INSTANCE.getEditableText());
        String tag = get(c, SemanticsProperties.INSTANCE.getTestTag());
        String suffix = tag != null ? " #" + tag : "";
        if (edit != null) out.add("field" + suffix + ": \"" + edit.getText() + "\"" + (parts.isEmpty() ? "" : " (" + String.join(" ", parts) + ")"));
        else if (!parts.isEmpty() || desc != null) {
            String t = String.join(" ", parts.isEmpty() ? desc : parts).replace('\n', ' ');
            boolean image = parts.isEmpty();
            out.add(c.contains(SemanticsActions.INSTANCE.getOnClick()) ? "[" + t + "]" + suffix : image ? "(image: " + t + ")" + suffix : "\"" + t + "\"" + suffix);
        }
        for (SemanticsNode child : n.getChildren()) describe(child, out);
    }

    /** The screen as a PNG: the frame drawn (render), rasterised. */
    protected void screenshot(Path file) throws Exception {
        RenderNode frame = render();
        if (frame == null) return;
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        try (ImageReader reader = ImageReader.newInstance(frame.getWidth(), frame.getHeight(), PixelFormat.RGBA_8888, 1)) {
            Surface surface = reader.getSurface();
            Canvas canvas = surface.lockHardwareCanvas();
            canvas.drawRenderNode(frame);
            surface.unlockCanvasAndPost(canvas);
            try (Image image = reader.acquireNextImage()) {
                bitmap.copyPixelsFromBuffer(image.getPlanes()[0].getBuffer());
            }
            surface.release();
        }
        Files.createDirectories(file.toAbsolutePath().getParent());
        try (OutputStream out = new FileOutputStream(file.toFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("screenshot: " + file);
    }

    /**
     * A frame: the top activity's window with the windows over it drawn centred on top, recorded as a device's
     * frame is (Compose draws its layers, such as a list row that leaves, only on such a hardware canvas).
     */
    private RenderNode render() {
        List<View> roots = screenRoots();
        if (roots.isEmpty()) return null;
        for (View root : roots) layout(root);
        View base = roots.get(0);
        RenderNode frame = new RenderNode("frame");
        frame.setPosition(0, 0, Math.max(1, base.getWidth()), Math.max(1, base.getHeight()));
        Canvas canvas = frame.beginRecording();
        canvas.drawColor(Color.WHITE);
        base.draw(canvas);
        for (View over : roots.subList(1, roots.size())) {
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((base.getWidth() - over.getWidth()) / 2f, (base.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
            canvas.restore();
        }
        frame.endRecording();
        return frame;
    }

    /** As a device's frame does, a window that asked for layout (a list whose data changed) is laid out before it is drawn. */
    private static void layout(View root) {
        ViewRootImpl r = root.getViewRootImpl();
        if (r == null || !root.isLayoutRequested()) return;
        try {
            Method traversal = ViewRootImpl.class.getDeclaredMethod("doTraversal");
            traversal.setAccessible(true);
            traversal.invoke(r);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void say(String s) { System.out.println(s); }
}
