/*
 * Common base for the icon spinner adapters, giving them one holder type for a row's label and
 * icon.
 */
package abc.moneytracker.adapters;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class IconSpinnerBaseAdapter extends BaseAdapter {

    public static final class SpinnerViewHolder {
        TextView label;
        ImageView icon;
    }

}
