/*
 * Feeds a spinner with payees, each row showing the payee's name and an icon parsed from its
 * string id. getItemId and getPositionForId convert between positions and payee ids, with -1
 * standing for no match either way. BaseAdapter's drop-down view delegates to getView, so the open
 * list uses the same row layout.
 */
package abc.moneytracker.adapters;

import abc.moneytracker.R;
import abc.moneytracker.model.Payee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class SpinnerCategoryAdapter extends IconSpinnerBaseAdapter {

    private Context context;
    private List<Payee> items;

    public SpinnerCategoryAdapter(Context context, List<Payee> payees) {
        this.context = context;
        this.items = payees;
    }

    /**
     * Scans in list order and stops at the first payee with that id, so among duplicates the
     * earliest wins; ids 3, 8 and 8 with 8 give 1.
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
        Object item = null;
        // A negative or past-the-end position yields null rather than throwing.
        if (items.size() > position && position >= 0) {
            item = items.get(position);
        }
        return item;
    }

    @Override
    public final long getItemId(int position) {
        long id = -1;
        if (items.size() > position && position >= 0) {
            id = items.get(position).getId();
        }
        return id;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        SpinnerViewHolder viewHolder = new SpinnerViewHolder();

        // Only a new row is inflated and tagged with its holder; a reused convertView gives back
        // that holder, avoiding repeated findViewById calls.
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

        Payee row = this.items.get(position);

        viewHolder.label.setText(row.getName());
        // The stored icon id has to be an integer string, or parseInt throws
        // NumberFormatException.
        viewHolder.icon.setImageResource(Integer.parseInt(row.getIconId()));

        return convertView;
    }
}
