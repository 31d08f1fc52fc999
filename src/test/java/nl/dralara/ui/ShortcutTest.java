/*
 * Reads StartActivity's shortcut XML, finds the intent whose extra names the departures shortcut,
 * launches that intent and expects the stop search destination.
 */
package nl.dralara.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import nl.dralara.R;
import stubs.start.AppDriver;

/**
 * S2: the launcher's Departures shortcut (as StartActivity's meta-data publishes it) starts the app on
 * the departures' stop search. Its own Robolectric sandbox (a config of its own).
 */
@Config(instrumentedPackages = "app.deeplink")
public class ShortcutTest extends AppDriver {

    @Test
    public void theDeparturesShortcutOpensTheStopSearch() throws Exception {
        startAtHome();
        Application app = RuntimeEnvironment.getApplication();
        // GET_META_DATA fills metaData; without that flag it is null.
        ActivityInfo launcher = app.getPackageManager().getActivityInfo(
                new ComponentName(app, StartActivity.class), PackageManager.GET_META_DATA);
        // The meta-data entry holds the resource id of the shortcuts XML.
        XmlResourceParser xml = app.getResources().getXml(launcher.metaData.getInt("android.app.shortcuts"));
        Intent shortcut = null;
        // Visits every start tag in document order, so only intent tags, wherever they are nested,
        // are parsed.
        for (int e = xml.next(); e != XmlPullParser.END_DOCUMENT; e = xml.next())
            if (e == XmlPullParser.START_TAG && xml.getName().equals("intent")) {
                // parseIntent reads the tag's attributes and its child elements, such as extras.
                Intent intent = Intent.parseIntent(app.getResources(), xml, xml);
                // The extra is compared with the resource string, so the match still works if the
                // shortcut's text is localised; a later match replaces an earlier one.
                if (app.getString(R.string.shortcut_departures).equals(intent.getStringExtra("shortcut"))) shortcut = intent;
            }
        assertNotNull(shortcut);

        launch(shortcut);
        settle(3000);
        // The screen dump is the failure message; the destination id must be the stop search
        // fragment's.
        assertEquals(screen(), R.id.departures_stop_search_fragment, navController().getCurrentDestination().getId());
    }
}
