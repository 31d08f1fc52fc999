/*
 * Shows the About page on the shared text page layout, with up navigation in the action bar. The
 * text is the about string, a blank line, then the version label and DralaRaApplication's version.
 */
package nl.dralara.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;

/**
 * The colophon, opened from Settings: who makes the app, and its version.
 */
public class About extends DralaRaActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares text_page with Disclaimer. The title and text views found below are looked up by
        // ids from that layout.
        setContentView(R.layout.text_page);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setCustomTitle(actionBar);

        ((TextView) findViewById(R.id.text_page_title)).setText(R.string.about_title);
        ((TextView) findViewById(R.id.text_page_text)).setText(
                getString(R.string.about_text) + "\n\n" + getString(R.string.about_version) + " " + DralaRaApplication.getVersion());
    }
}
