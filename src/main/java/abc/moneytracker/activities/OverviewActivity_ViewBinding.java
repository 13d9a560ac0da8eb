/*
 * Links OverviewActivity's annotated fields to views in a given root and wires the previous and
 * next arrows to the month-step methods. The constructor looks up each view by id, and Utils fails
 * if one is missing or of the wrong type. unbind reverses the links and can run only once.
 */
package abc.moneytracker.activities;

import abc.moneytracker.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OverviewActivity_ViewBinding implements Unbinder {
  private OverviewActivity target;

  /**
   * Kept apart from target.btnNext so unbind can still detach the listener after the activity's
   * fields are cleared.
   */
  private View viewNext;

  private View viewPrevious;

  public OverviewActivity_ViewBinding(final OverviewActivity target, View source) {
    this.target = target;

    View view;
    target.txtMonthYear = Utils.findRequiredViewAsType(source, R.id.txtView_overview_month_year, "field 'txtMonthYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iView_overview_next, "field 'btnNext' and method 'forwardByOneMonth'");
    target.btnNext = Utils.castView(view, R.id.iView_overview_next, "field 'btnNext'", ImageView.class);
    viewNext = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap moves only one month.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forwardByOneMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.iView_overview_previous, "field 'btnPrevious' and method 'backwardByOneMonth'");
    target.btnPrevious = Utils.castView(view, R.id.iView_overview_previous, "field 'btnPrevious'", ImageView.class);
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backwardByOneMonth();
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_overview_items, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OverviewActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMonthYear = null;
    target.btnNext = null;
    target.btnPrevious = null;
    target.rvList = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
  }
}
