/*
 * Supplies one ImageView for each icon in CategoryIcons.ICONS so a picker can show them all. The
 * count, the items and the images all read that array by position. A position outside the array
 * gives null from getItem and -1 as the image resource.
 */
package abc.moneytracker.adapters;

import abc.moneytracker.R;
import abc.moneytracker.database.CategoryIcons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class IconPickerAdapter extends BaseAdapter {
    private Context context;

    public IconPickerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Maps a position to its drawable id, or to -1 when the position is below zero or at or past
     * the array length.
     */
    private int iconResourceAt(int position) {
        int resource = -1;
        if (position < this.getCount() && position >= 0) {
            resource = CategoryIcons.ICONS[position];
        }
        return resource;
    }

    @Override
    public int getCount() {
        return CategoryIcons.ICONS.length;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        if (position < this.getCount() && position >= 0) {
            item = CategoryIcons.ICONS[position];
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id -1, so icons can be told apart only by position or by getItem.
        return -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView iv;

        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from(context);
            iv = li.inflate(R.layout.item_icon_picker, parent, false)
                    .findViewById(R.id.icon_picker_iView);
        } else {
            iv = (ImageView) convertView;
        }

        iv.setImageResource(iconResourceAt(position));
        return iv;
    }
}
