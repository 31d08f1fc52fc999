/*
 * Shows the disclaimer's title and text on the shared text page layout, with up navigation in the
 * action bar. Unlike About, it shows only string resources.
 */
package nl.dralara.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import nl.dralara.R;

/**
 * The disclaimer, opened from Settings.
 */
public class Disclaimer extends DralaRaActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is the same layout as About, so the same title and text view ids apply.
        setContentView(R.layout.text_page);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setCustomTitle(actionBar);

        ((TextView) findViewById(R.id.text_page_title)).setText(R.string.disclaimer_title);
        ((TextView) findViewById(R.id.text_page_text)).setText(R.string.disclaimer_text);
    }
}
