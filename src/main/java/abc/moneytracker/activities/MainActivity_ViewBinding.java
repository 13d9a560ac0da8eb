/*
 * Fills six of MainActivity's view fields from the source view, each looked up by its id and cast
 * to the field's type. Unbind nulls the same six fields and drops the activity. The navigation
 * header text views are not bound here, since MainActivity finds them itself.
 */
package abc.moneytracker.activities;

import abc.moneytracker.R;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout lacking any of these views fails at binding time.
    target.rvTransactionList = Utils.findRequiredViewAsType(source, R.id.recycler_list_main_transactions, "field 'rvTransactionList'", RecyclerView.class);
    target.tBalance = Utils.findRequiredViewAsType(source, R.id.text_main_balance, "field 'tBalance'", TextView.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_main_transactions, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat unbind is stopped by the null check
    // above.
    this.target = null;

    target.rvTransactionList = null;
    target.tBalance = null;
    target.mDrawer = null;
    target.toolbar = null;
    target.navigationView = null;
    target.mSwipeRefreshLayout = null;
  }
}
