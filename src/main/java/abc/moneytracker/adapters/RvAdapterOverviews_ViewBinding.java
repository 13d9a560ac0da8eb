/*
 * Fills RvAdapterOverviews' two color fields from color resources resolved through a context.
 * unbind has nothing to release. The constructor that takes a view only passes on that view's
 * context.
 */
package abc.moneytracker.adapters;

import abc.moneytracker.R;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

public class RvAdapterOverviews_ViewBinding implements Unbinder {

    public RvAdapterOverviews_ViewBinding(RvAdapterOverviews target, Context context) {
        // ContextCompat uses the theme-aware color lookup on platform versions that have it.
        target.colorNegativeAmount = ContextCompat.getColor(context, R.color.Danger);
        target.colorPositiveAmount = ContextCompat.getColor(context, R.color.text_grey_dark);
    }

    @Override
    public void unbind() {
    }


    @Deprecated
    public RvAdapterOverviews_ViewBinding(RvAdapterOverviews target, View source) {
        this(target, source.getContext());
    }
}
