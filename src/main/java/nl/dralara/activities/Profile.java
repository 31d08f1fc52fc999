package nl.dralara.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import nl.dralara.ApplicationSettings;
import nl.dralara.R;

/**
 * The logged-in account, opened from the profile pane in Settings: its e-mail address, and
 * logging out, which forgets the session so that Settings shows the login form again.
 */
public class Profile extends DralaRaActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setCustomTitle(actionBar);

        final ApplicationSettings settings = new ApplicationSettings();
        ((TextView) findViewById(R.id.profile_email)).setText(settings.getProfileEmail());

        Button logout = (Button) findViewById(R.id.profile_logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.resetAuthenticationInfo();
                finish();
            }
        });
    }
}
