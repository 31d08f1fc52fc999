package nl.dralara.ui.features.search;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.robolectric.RuntimeEnvironment;

import nl.dralara.R;
import nl.dralara.ui.MainActivity;
import stubs.start.AppDriver;

/**
 * Starts the app at home (consent given before) and drives the search screens: the nav
 * controller, and typing into the search field.
 */
public abstract class SearchScreenDriver extends AppDriver {

    private FragmentActivity main;

    protected void startAtHome() throws Exception {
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
        for (int i = 0; i < 20 && !screenShows("[From]"); i++) settle(500);
    }

    protected boolean screenShows(String text) {
        return String.join("\n", screenLines()).contains(text);
    }

    /** What typing does: the text field's set-text action. */
    protected void typeInSearchField(String text) {
        typeInSearchField(0, text);
    }

    /** Types into the screen's text field number {@code index} (0 = the first). */
    protected void typeInSearchField(int index, String text) {
        List<SemanticsNode> fields = new java.util.ArrayList<>();
        setTextNodes(main.getWindow().getDecorView(), fields);
        if (fields.size() <= index) throw new AssertionError("No text field " + index + ": " + screenLines());
        SemanticsNode field = fields.get(index);
        AccessibilityAction<Function1<AnnotatedString, Boolean>> a =
                field.getConfig().get(SemanticsActions.INSTANCE.getSetText());
        a.getAction().invoke(new AnnotatedString(text, List.of(), List.of()));
    }

    private static void setTextNodes(View v, List<SemanticsNode> found) {
        if (v instanceof ViewRootForTest)
            setTextNodes(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), found);
        if (v instanceof ViewGroup && v.isShown())
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) setTextNodes(((ViewGroup) v).getChildAt(i), found);
    }

    private static void setTextNodes(SemanticsNode n, List<SemanticsNode> found) {
        if (n.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) found.add(n);
        for (SemanticsNode child : n.getChildren()) setTextNodes(child, found);
    }

    protected NavController navController() {
        return navHost().getNavController();
    }

    /** The nav host: its child fragment manager is the screens' parent fragment manager. */
    protected NavHostFragment navHost() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            NavHostFragment found = find(f);
            if (found != null) return found;
        }
        throw new AssertionError("No NavHostFragment in MainActivity: " + screenLines());
    }

    private static NavHostFragment find(Fragment f) {
        if (f instanceof NavHostFragment) return (NavHostFragment) f;
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            NavHostFragment found = find(child);
            if (found != null) return found;
        }
        return null;
    }
}
