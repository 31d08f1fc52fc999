/*
 * Shows the static surrounding layout and gives MainFragment the messages icon and title for the
 * action bar.
 */
package nl.dralara.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.dralara.R;

public class Surrounding extends MainFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.surrounding, container, false);
		return v;
	}
	
    /**
     * Separate icons are returned for portrait and landscape action bars.
     */
    @Override
    public int getActionBarIcon() {
        return R.drawable.ab_messages;
    }

    @Override
    public int getActionBarIconLandscape() {
        return R.drawable.ab_messages_land;
    }

    @Override
    public int getActionBarName() {
        return R.string.main_messages;
    }
}
