/*
 * Shows the settings screen, which switches between a login form and a profile pane depending on
 * whether a session id is stored. Login checks the input, then runs ApiService.login as a Resource
 * with a listener. On success it stores the session and email, refreshes the panes, and starts a
 * sync with a progress dialog that onSyncFinished closes. The dialog and resource fields are
 * shared: the dialog's cancel listener cancels whichever login resource was last started. The
 * language picker stores a locale override, applies it to the application, starts the Tizen config
 * service and restarts this activity.
 */
package nl.dralara.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

import nl.dralara.ApplicationSettings;
import nl.dralara.DralaRaApplication;
import nl.dralara.R;
import nl.dralara.exceptions.ApiException;
import nl.dralara.helpers.Alert;
import nl.dralara.helpers.EmailHelper;
import nl.dralara.helpers.Resource;
import nl.dralara.helpers.ResourceListener;
import nl.dralara.models.LoginInformation;
import nl.dralara.services.ApiService;
import nl.dralara.services.SyncService;
import nl.dralara.services.tizen.TizenProviderService;

/**
 * Implements SyncService.SyncListener so the sync started after a successful login can report back
 * and close the progress dialog.
 */
public class Settings extends DralaRaActivity implements SyncService.SyncListener {
    /**
     * Holds only the most recently shown progress dialog; showProgress overwrites it and
     * hideProgress dismisses whichever one is current.
     */
    private ProgressDialog dialog;
    private EditText email;
    private EditText password;
    private TextView profileEmail;
    /**
     * The pending login request, kept in a field so the progress dialog's cancel listener can
     * cancel it.
     */
    private Resource<LoginInformation> resource;
    private ApplicationSettings applicationSettings;
    private LinearLayout loginPane;
    private LinearLayout profilePane;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_old); // the newer settings screen has the name "settings"

        ActionBar action_bar = getSupportActionBar();
		action_bar.setDisplayHomeAsUpEnabled(true);
		setCustomTitle(action_bar);

        applicationSettings = new ApplicationSettings();

        loginPane = (LinearLayout) findViewById(R.id.settings_login_pane);
        profilePane = (LinearLayout) findViewById(R.id.settings_profile_pane);
        profileEmail = (TextView) findViewById(R.id.settings_profile_email);

        email = (EditText) findViewById(R.id.settings_email);
        password = (EditText) findViewById(R.id.settings_password);

        // Shows the right pane before any listener is wired. It runs again in onResume, so
        // returning from Register or Profile reflects any change in the stored session.
        checkApplicationLoginStatus();

        // Register button
        Button createAccountButton = (Button) findViewById(R.id.settings_create_an_account_button);
        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Settings.this, Register.class);
                startActivity(i);
            }
        });

        TextView forgotPassword = (TextView) findViewById(R.id.settings_forgot_password_text);
        // The string resource holds HTML, and LinkMovementMethod is what makes the links in it
        // respond to taps.
        forgotPassword.setMovementMethod(LinkMovementMethod.getInstance());
        forgotPassword.setText(Html.fromHtml(getResources().getString(R.string.settings_forgot_password)), TextView.BufferType.SPANNABLE);

        // About button
        Button colophonButton = (Button) findViewById(R.id.settings_about_colophon_button);
        colophonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Settings.this, About.class);
                startActivity(i);
            }
        });

        // Disclaimer button
        Button disclaimerButton = (Button) findViewById(R.id.settings_about_disclaimer_button);
        disclaimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Settings.this, Disclaimer.class);
                startActivity(i);
            }
        });

        // Login button
        Button login = (Button) findViewById(R.id.settings_login_button);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                loginProcess();
            }
        });

        // Profile details
        LinearLayout profile = (LinearLayout) findViewById(R.id.settings_profile_details);
        profile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.this, Profile.class);
                startActivity(intent);
            }
        });
        
        // A separate instance that the anonymous listeners below can capture because it is final;
        // the language handling reads and writes through this one, not the field.
        final ApplicationSettings applicationSettings = new ApplicationSettings();

        // Switch language
        Button switchLanguage = (Button) findViewById(R.id.settings_language_button);
        switchLanguage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CharSequence[] languages = {getString(R.string.settings_defaultlang), getString(R.string.settings_english), getString(R.string.settings_dutch)};
                
                // Maps the stored override to the checked row, e.g. "nl_NL" gives row 2; the empty
                // default or any other value keeps row 0.
                int select = 0;
                // The result of getLocaleOverride is compared with equals, so a null here would
                // throw a NullPointerException.
                if (applicationSettings.getLocaleOverride().equals("en_GB")) {
                    select = 1;
                } else if (applicationSettings.getLocaleOverride().equals("nl_NL")) {
                    select = 2;
                } else if (applicationSettings.getLocaleOverride().equals("fy_NL")) {
                    select = 3;
                }
                
                AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                builder.setTitle(getString(R.string.settings_select_language));
                builder.setSingleChoiceItems(languages, select, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Maps the chosen row back to a locale code; row 0 stores an empty string,
                        // which the lookup above treats as the default.
                        if (item == 0) {
                            applicationSettings.setLocaleOverride("");
                        } else if (item == 1) {
                            applicationSettings.setLocaleOverride("en_GB");
                        } else if (item == 2) {
                            applicationSettings.setLocaleOverride("nl_NL");
                        } else if (item == 3) {
                            applicationSettings.setLocaleOverride("fy_NL");
                        }
                        
                        DralaRaApplication app = (DralaRaApplication) getApplication();
                        // Applies the new locale application-wide before the restart, so the new
                        // Settings instance loads its strings in that locale.
                        app.changeLocale(applicationSettings.getLocaleOverride());
                        
                        // Fetch the Tizen configuration
                        Intent service = new Intent(Settings.this, TizenProviderService.class).setAction("get.config");
                        // Asks TizenProviderService for its configuration, using the "get.config"
                        // action, right after the locale changes.
                        startService(service);
                        
                        // Restart activity
                        finish();
                        // Together with the finish() call above, this starts a fresh Settings so
                        // its views are inflated again in the new locale. SINGLE_TOP reuses an
                        // instance only if one is already on top of the task.
                        Intent intent = new Intent(Settings.this, Settings.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkApplicationLoginStatus();
    }

    private void loginProcess() {
        // Both fields are trimmed, so a field holding only spaces counts as empty.
        String emailtext = email.getText().toString().trim();
        String passtext = password.getText().toString().trim();

        // Input validation
        if (emailtext.equals("")) {
            // Checks run in order: empty email, then email format via EmailHelper, then empty
            // password. Only the first failure is shown, and no request is sent.
            Alert.alert(this, this.getResources().getString(R.string.error_emptyemail));
        } else if (!EmailHelper.checkEmail(emailtext)) {
            Alert.alert(this, this.getResources().getString(R.string.error_invalidemail));
        } else if (passtext.equals("")) {
            Alert.alert(this, this.getResources().getString(R.string.error_emptypass));
        } else {
            // Do login call
            showProgress(Settings.this, this.getResources().getString(R.string.settings_wait_log_in));
            // The resource is assigned right after showProgress, before the user can cancel, so
            // the cancel listener acts on this request.
            this.resource = ApiService.login(emailtext, passtext);
            this.resource.load(new ResourceListener<LoginInformation>() {

                @Override
                public void onError(Exception e) {
                    hideProgress();

                    // Only an ApiException that carries a server error code gets a specific
                    // message. Any other exception, or an ApiException whose code is null, is
                    // reported as a network error.
                    if (e instanceof ApiException && ((ApiException)e).error.error != null) {
                        handleApiError(((ApiException)e));
                    } else {
                        Alert.alert(Settings.this, Settings.this.getResources().getString(R.string.error_network));
                    }
                }

                @Override
                public void onSuccess(LoginInformation result) {
                    hideProgress();

                    // Stores the session id from the response together with the email as typed,
                    // trimmed the same way as during validation.
                    applicationSettings.setAuthenticationInfo(result.sessionId, email.getText().toString().trim());
                    // Switches to the profile pane and hides the keyboard now that a session id is
                    // stored.
                    checkApplicationLoginStatus();

                    // Sync after logging in
                    showProgress(Settings.this, Settings.this.getResources().getString(R.string.settings_wait_sync));
                    // Made non-cancellable because the cancel listener set in showProgress only
                    // cancels the login resource, which has already finished; the dialog closes in
                    // onSyncFinished instead.
                    dialog.setCancelable(false);
                    SyncService syncService = SyncService.getInstance();
                    // Registering this activity is what routes the end of the sync to
                    // onSyncFinished.
                    syncService.setSyncListener(Settings.this);
                    syncService.sync(Settings.this, true);
                }
            });
        }
    }

    @Override
    public void onSyncStarted() {

    }

    @Override
    public void onSyncFinished(int result) {
        // Closes the sync dialog whatever result code the sync reports.
        hideProgress();
    }

    /**
     * The second parameter is the message shown in the dialog. The dialog is indeterminate and
     * starts cancellable, and cancelling it cancels the current resource.
     */
    public void showProgress(Context context, String error) {
        this.dialog = ProgressDialog.show(context, "", error, true);
        this.dialog.setCancelable(true);
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                resource.cancel();
            }

        });
    }

    public void hideProgress() {
        // The null check covers a call made before any dialog was ever shown.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * Check the current state of the log in. If logged in show the profile detail otherwise show the log in form
     */
    private void checkApplicationLoginStatus() {
        // A null or empty session id both mean "not logged in".
        String sessionId = applicationSettings.getSessionId();
        if (sessionId != null && !sessionId.equals("")) {
            profileEmail.setText(applicationSettings.getProfileEmail());

            loginPane.setVisibility(View.GONE);
            profilePane.setVisibility(View.VISIBLE);

            // Hide keyboard after success login process
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Both fields get the call because either one may hold the keyboard focus.
            imm.hideSoftInputFromWindow(email.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
        } else {
            loginPane.setVisibility(View.VISIBLE);
            profilePane.setVisibility(View.GONE);
        }
    }

    private void handleApiError(ApiException exception) {
        // Maps known server error codes to specific messages; any other code falls back to a
        // generic API error message.
        if (exception.error.error.equals("EmailDoesntExist")) {
            Alert.alert(this, this.getResources().getString(R.string.error_emaildoesntexist));
        } else if (exception.error.error.equals("WrongPassword")) {
            Alert.alert(this, this.getResources().getString(R.string.error_wrongpassword));
        } else {
            Alert.alert(this, this.getResources().getString(R.string.error_unknownapierror));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
        case android.R.id.home:
            Intent i = new Intent(this, StartupActivity.class);
            // CLEAR_TOP makes Up return to an existing StartupActivity by closing the activities
            // above it, instead of stacking a new copy.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            return true;

        default:
            return super.onOptionsItemSelected(item);
    	}
    }
}
