/*
 * Stand-in for ActionBarSherlock 4.4.0's Watson (the bridge between its menus and the support
 * library's fragments), written for the support library 26.1.0 that the build serves: ABS's own
 * Watson reads FragmentActivity.mFragments as the FragmentManagerImpl of support library 19,
 * which support library 26 no longer has. It does the same with the fragment manager's public
 * list of added fragments: the activity's menu first, then each shown fragment with a visible
 * menu that implements the listener; fragments whose menus are gone are told so.
 * (tools/prepare.py leaves ABS's own class out of target/classes.)
 */
package android.support.v4.app;

import android.view.View;
import android.view.Window;

import com.actionbarsherlock.ActionBarSherlock.OnCreatePanelMenuListener;
import com.actionbarsherlock.ActionBarSherlock.OnMenuItemSelectedListener;
import com.actionbarsherlock.ActionBarSherlock.OnPreparePanelListener;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

public abstract class Watson extends FragmentActivity implements OnCreatePanelMenuListener, OnPreparePanelListener, OnMenuItemSelectedListener {

    public interface OnCreateOptionsMenuListener {
        void onCreateOptionsMenu(Menu menu, MenuInflater inflater);
    }

    public interface OnPrepareOptionsMenuListener {
        void onPrepareOptionsMenu(Menu menu);
    }

    public interface OnOptionsItemSelectedListener {
        boolean onOptionsItemSelected(MenuItem item);
    }

    private ArrayList<Fragment> mCreatedMenus;

    private List<Fragment> menuFragments() {
        List<Fragment> out = new ArrayList<>();
        List<Fragment> added = getSupportFragmentManager().getFragments();
        if (added != null)
            for (Fragment f : added)
                if (f != null && !f.mHidden && f.mHasMenu && f.mMenuVisible) out.add(f);
        return out;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (featureId != Window.FEATURE_OPTIONS_PANEL) return false;
        boolean result = onCreateOptionsMenu(menu);
        MenuInflater inflater = getSupportMenuInflater();
        boolean show = false;
        ArrayList<Fragment> newMenus = null;
        for (Fragment f : menuFragments()) {
            if (f instanceof OnCreateOptionsMenuListener) {
                show = true;
                ((OnCreateOptionsMenuListener) f).onCreateOptionsMenu(menu, inflater);
                if (newMenus == null) newMenus = new ArrayList<>();
                newMenus.add(f);
            }
        }
        if (mCreatedMenus != null)
            for (Fragment f : mCreatedMenus)
                if (newMenus == null || !newMenus.contains(f)) f.onDestroyOptionsMenu();
        mCreatedMenus = newMenus;
        return result | show;
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (featureId != Window.FEATURE_OPTIONS_PANEL) return false;
        boolean result = onPrepareOptionsMenu(menu);
        boolean show = false;
        for (Fragment f : menuFragments()) {
            if (f instanceof OnPrepareOptionsMenuListener) {
                show = true;
                ((OnPrepareOptionsMenuListener) f).onPrepareOptionsMenu(menu);
            }
        }
        result |= show;
        return result & menu.hasVisibleItems();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (featureId != Window.FEATURE_OPTIONS_PANEL) return false;
        if (onOptionsItemSelected(item)) return true;
        for (Fragment f : menuFragments())
            if (f instanceof OnOptionsItemSelectedListener && ((OnOptionsItemSelectedListener) f).onOptionsItemSelected(item)) return true;
        return false;
    }

    public abstract boolean onCreateOptionsMenu(Menu menu);

    public abstract boolean onPrepareOptionsMenu(Menu menu);

    public abstract boolean onOptionsItemSelected(MenuItem item);

    public abstract MenuInflater getSupportMenuInflater();
}
