/*
 * Changes first/last-mile settings through the screens and then reads the stored
 * ExtraPlannerOptions straight from the DI component to check that each change was kept. The
 * options are read again on each call by blocking on their suspend getAll. A slider is moved by
 * finding its Compose semantics node through the view tree and invoking its SetProgress action
 * with the wanted value.
 */
package nl.dralara.ui.features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import di.DiApplication;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import nl.dralara.database.entity.ExtraPlannerOptions;
import nl.dralara.database.entity.JourneyMileModality;
import stubs.start.AppDriver;

/**
 * X2: the first/last-mile maximum time and speed settings, changed on their screens (home's drawer,
 * Settings, their rows), are kept in the planner options that the journey search reads. Its own
 * sandbox (see StopDetailsTest).
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.settings")
public class MileSettingsTest extends AppDriver {

    @Test
    public void maximumTimeAndSpeedAreSavedForTheJourneySearch() throws Exception {
        startAtHome();

        step("click Menu");
        play(1000);
        step("click Settings");
        play(1000);
        step("click Maximum time");
        play(2000);
        String screen = screen();
        // The Maximum time screen lists E-bike with a value of 20.0 min.
        assertTrue(screen, screen.contains("Maximum time") && screen.contains("E-bike") && screen.contains("20.0 min"));
        step("click Show alternatives that take longer");
        play(1000);
        // Clicking the toggle must leave allowAlternative false in the stored options, not just on
        // screen.
        assertFalse(options().getAllowAlternative());

        step("back");
        play(1000);
        step("click Speed");
        play(2000);
        slide("Walking", 7f);
        play(1000);
        // The stored Walking speed must be exactly 7, as the delta is 0.
        assertEquals(7f, options().getSpeedSliders().get(JourneyMileModality.Walking), 0f);
        assertTrue(screen(), screen().contains("7.0 km/h"));
    }

    private ExtraPlannerOptions options() throws Exception {
        DiApplication app = (DiApplication) RuntimeEnvironment.getApplication();
        // runBlocking is called from Java: the lambda passes its continuation to the suspend
        // getAll, and the Object it returns is cast back to the options.
        return (ExtraPlannerOptions) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> app.getAppComponent().getExtraPlannerOptions().getAll(continuation));
    }

    /** Moves the slider whose description starts with title, as accessibility services do. */
    @SuppressWarnings("unchecked")
    private void slide(String title, float value) {
        SemanticsNode slider = slider(main().getWindow().getDecorView(), title);
        // The screen text is the failure message, so a missing slider shows what was on screen
        // instead.
        assertNotNull(screen(), slider);
        ((AccessibilityAction<Function1<Float, Boolean>>) slider.getConfig().get(SemanticsActions.INSTANCE.getSetProgress()))
                .getAction().invoke(value);
    }

    /**
     * Depth first, returns the first matching node. At a Compose root the merged tree is searched.
     * Unlike the text-field walk, views are not checked for being shown, so hidden subtrees are
     * searched too.
     */
    private SemanticsNode slider(View v, String title) {
        SemanticsNode n = v instanceof ViewRootForTest
                ? slider(((ViewRootForTest) v).getSemanticsOwner().getRootSemanticsNode(), title) : null;
        // Children are searched only when this view gave no match, and the first child with a
        // match ends the loop.
        if (n == null && v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n = slider(((ViewGroup) v).getChildAt(i), title);
                if (n != null) return n;
            }
        return n;
    }

    private SemanticsNode slider(SemanticsNode n, String title) {
        if (n.getConfig().contains(SemanticsActions.INSTANCE.getSetProgress())
                && n.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            List<String> d = n.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription());
            // The comma must follow the title directly: a description starting "Walking, " matches
            // the title Walking, but one starting "Walking speed" does not.
            if (!d.isEmpty() && d.get(0).startsWith(title + ",")) return n;
        }
        // Children are searched in order and the first hit is returned, and null comes back only
        // when no node below matches.
        for (SemanticsNode child : n.getChildren()) {
            SemanticsNode found = slider(child, title);
            if (found != null) return found;
        }
        return null;
    }
}
