/*
 * Pages a two-step flow in which page 0 builds a user-name fragment and every other position
 * builds a currency-selection fragment.
 */
package abc.moneytracker.adapters;

import abc.moneytracker.fragments.CurrencySelectionFragment;
import abc.moneytracker.fragments.UserNameFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class OverviewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fixed at two, matching the two branches of getItem.
     */
    private final int pageCount = 2;

    public OverviewPagerAdapter(final FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return this.pageCount;
    }

    @Override
    public final Fragment getItem(final int position) {
        final Fragment fragment;

        // Each call builds a new fragment; any position other than 0, out-of-range ones included,
        // gets the currency page.
        if (position == 0) {
            fragment = new UserNameFragment();
        } else {
            fragment = new CurrencySelectionFragment();
        }

        return fragment;
    }
}
