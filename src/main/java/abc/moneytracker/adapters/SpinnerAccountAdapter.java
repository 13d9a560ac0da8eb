/*
 * Feeds a spinner with categories, each row showing the category's name and its icon parsed from a
 * numeric string. Positions and ids convert both ways: getItemId gives a row's id, and
 * getPositionForId finds the row for an id.
 */
package abc.moneytracker.adapters;

import abc.moneytracker.R;
import abc.moneytracker.model.Category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class SpinnerAccountAdapter extends IconSpinnerBaseAdapter {

    private Context context;
    private List<Category> items;

    public SpinnerAccountAdapter(Context context, List<Category> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A linear scan that returns the first match, or -1 when the id is -1 or absent; with ids 4, 7
     * and 9, asking for 7 gives 1.
     */
    public final int getPositionForId(long id) {
        int position = -1;
        if (id != -1) {
            int count = this.items.size();

            for (int i = 0; i < count; i++) {
                if (id == this.items.get(i).getId()) {
                    position = i;
                    break;
                }
            }
        }

        return position;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        Category item = null;
        if (position < this.items.size() && position >= 0) {
            item = this.items.get(position);
        }
        return item;
    }

    @Override
    public final long getItemId(int position) {
        // Returns -1 for out-of-range positions, the same value getPositionForId treats as no id.
        long id = -1;
        if (position < this.items.size() && position >= 0) {
            id = this.items.get(position).getId();
        }
        return id;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        SpinnerViewHolder viewHolder = new SpinnerViewHolder();

        // A fresh row is inflated and its views are stored as its tag; a recycled row hands that
        // holder back, so the view lookups run once per row view.
        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from(context);

            convertView = li.inflate(R.layout.item_spinner_with_icon,
                    parent, false);

            viewHolder.label = convertView.findViewById(R.id.txtView_spinner_label);
            viewHolder.icon = convertView.findViewById(R.id.iv_spinner_icon);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (SpinnerViewHolder) convertView.getTag();
        }

        Category row = this.items.get(position);

        viewHolder.label.setText(row.getName());
        // A non-numeric or null icon id throws NumberFormatException here.
        viewHolder.icon.setImageResource(Integer.parseInt(row.getIconId()));

        return convertView;
    }
}
