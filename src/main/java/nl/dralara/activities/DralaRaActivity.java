/*
 * Base activity that reports each start and stop to FlurryEvents, offers a helper that replaces
 * the action bar title with a custom title view, and closes the activity when the Up (home) item
 * is chosen. Subclasses enable the action bar's Up arrow and call setCustomTitle from their own
 * onCreate.
 */
package nl.dralara.activities;

import android.app.Service;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import nl.dralara.FlurryEvents;
import nl.dralara.R;

public class DralaRaActivity extends SherlockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        FlurryEvents.activityStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        FlurryEvents.activityStop(this);
        super.onStop();
    }

    /**
     * Hides the built-in title and inflates actionbar_customtitle with no parent, copying
     * getTitle() into its title view; the action bar must already exist, so call it after
     * setContentView.
     */
    protected void setCustomTitle(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        final View customNav = inflater.inflate(R.layout.actionbar_customtitle, null);
        TextView title = (TextView) customNav.findViewById(R.id.title);
        title.setText(getTitle());
        actionBar.setCustomView(customNav);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen rather than navigating to a parent; any other item goes to the
        // superclass, whose answer is returned.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

}
