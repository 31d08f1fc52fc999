package nl.dralara.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.RedirectUriReceiverActivity;
import net.openid.appauth.ResponseTypeValues;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;

import nl.dralara.R;
import stubs.start.AppDriver;

/**
 * S3: the sign-in's redirect in the app's scheme reaches AppAuth's receiver, whose response
 * AppAuthActivity exchanges at the sign-in service (stubs/api-server) and keeps in the account
 * preferences. Nothing in the tree starts a sign-in: the test starts one as a sign-in screen would
 * and plays the browser. Its own sandbox (see DrawerTest).
 */
@Config(instrumentedPackages = "net.openid.appauth")
public class SignInTest extends AppDriver {

    @Test
    public void aRedirectWithACodeIsExchangedAndKept() throws Exception {
        Application app = startAtHome().getApplication();
        String service = server.secureUrl();
        AuthorizationRequest request = new AuthorizationRequest.Builder(
                new AuthorizationServiceConfiguration(Uri.parse(service + "/oauth/authorize"), Uri.parse(service + "/oauth/token")),
                "dralara", ResponseTypeValues.CODE, Uri.parse(app.getString(R.string.com_app_auth_scheme) + ":/signed-in")).build();
        PendingIntent done = PendingIntent.getActivity(app, 0, new Intent(app, AppAuthActivity.class), PendingIntent.FLAG_MUTABLE);
        ActivityController<AuthorizationManagementActivity> flow = Robolectric.buildActivity(AuthorizationManagementActivity.class,
                AuthorizationManagementActivity.createStartIntent(app, request, new Intent(Intent.ACTION_VIEW, request.toUri()), done, null)).setup();

        // The browser: the sign-in page answers with the redirect, which the system hands to the app's receiver.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(app).getNextStartedActivity().getDataString()).openConnection();
        page.setInstanceFollowRedirects(false);
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(RedirectUriReceiverActivity.class.getName(), app.getPackageManager().resolveActivity(redirect, 0).activityInfo.name);
        Robolectric.buildActivity(RedirectUriReceiverActivity.class, redirect).create();
        flow.pause().newIntent(shadowOf(app).getNextStartedActivity()).resume();
        settle(3000);

        String saved = app.getSharedPreferences("account", Context.MODE_PRIVATE).getString("auth_state", null);
        assertNotNull(saved);
        AuthState state = AuthState.jsonDeserialize(saved);
        assertTrue(saved, state.isAuthorized());
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("POST /oauth/token -> 200")));
    }
}
