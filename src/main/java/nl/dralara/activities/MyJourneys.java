/*
 * Shows the my_journeys layout and sets up nothing else.
 */
package nl.dralara.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

import nl.dralara.R;

public class MyJourneys extends SherlockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_journeys);
    }

}
