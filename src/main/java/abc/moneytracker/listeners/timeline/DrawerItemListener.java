/*
 * Routes taps on the navigation drawer's items. The overview, search and settings items each start
 * their screen on top of the current activity, any other item starts nothing, and the drawer is
 * closed either way.
 */
package abc.moneytracker.listeners.timeline;

import abc.moneytracker.R;
import abc.moneytracker.activities.OverviewActivity;
import abc.moneytracker.activities.SearchActivity;
import abc.moneytracker.activities.SettingsActivity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;

/**
 * Opens the screen of the picked drawer item and closes the drawer. The timeline item stays on
 * the timeline.
 */
public class DrawerItemListener implements NavigationView.OnNavigationItemSelectedListener {

    private Activity activity;
    private DrawerLayout drawer;

    public DrawerItemListener(Activity activity, DrawerLayout drawer) {
        this.activity = activity;
        this.drawer = drawer;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Stays null for any id not matched below, such as the timeline item, so the current
        // screen is left as it is.
        Class target = null;

        switch (item.getItemId()) {
            case R.id.nav_overview:
                target = OverviewActivity.class;
                break;
            case R.id.nav_search:
                target = SearchActivity.class;
                break;
            case R.id.nav_settings:
                target = SettingsActivity.class;
                break;
        }

        if (target != null) {
            activity.startActivity(new Intent(activity, target));
        }
        // Runs for every item, including ones that start nothing, so the drawer never stays open
        // after a pick.
        drawer.closeDrawer(Gravity.START);
        // Returning true reports the item as handled, which lets the drawer show it as the
        // selected one.
        return true;
    }
}
