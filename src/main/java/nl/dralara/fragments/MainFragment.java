/*
 * Abstract fragment base that makes each subclass supply action bar icon, landscape icon and name
 * resource ids.
 */
package nl.dralara.fragments;

import com.actionbarsherlock.app.SherlockFragment;

public abstract class MainFragment extends SherlockFragment {
	public abstract int getActionBarIcon();
	public abstract int getActionBarIconLandscape();
	public abstract int getActionBarName();
}
