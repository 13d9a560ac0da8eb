/*
 * Shows categories in a RecyclerView, one row each with the category's name and an icon taken from
 * a numeric string id. Long-pressing a row logs its position and keeps it for getSelectedPosition,
 * which reads -1 until the first press. The list is held by reference. setItems replaces it and
 * redraws every row, while removeItem edits it in place.
 */
package abc.moneytracker.adapters;

import abc.moneytracker.R;
import abc.moneytracker.model.Category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ManageListAdapter extends RecyclerView.Adapter<ManageViewHolder> {

    private static final String TAG = ManageListAdapter.class.getSimpleName();

    private Context context;
    private List<Category> items;
    private int selectedPosition;

    public ManageListAdapter(final Context context, final List<Category> items) {
        super();

        this.context = context;
        this.selectedPosition = -1;
        this.items = items;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public ManageViewHolder inflateViewHolder(final ViewGroup parent, final int type) {
        final View v = LayoutInflater.from(context).inflate(R.layout.item_manage_list, parent, false);
        return new ManageViewHolder(v);
    }

    public final void bindHolder(final ManageViewHolder viewHolder, final int position) {
        final Category category = this.items.get(position);

        // A non-numeric or null icon id makes parseInt throw NumberFormatException during binding.
        final int iconId = Integer.parseInt(category.getIconId());

        viewHolder.name.setText(category.getName());
        viewHolder.icon.setImageResource(iconId);

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.d(TAG, "long clicked: " + viewHolder.getAdapterPosition());

                // The holder's current position is taken at press time, so it matches the list
                // even after earlier removals; it may be -1 while a layout is pending.
                ManageListAdapter.this.selectedPosition = viewHolder.getAdapterPosition();

                // False leaves the press unconsumed, so the view's context-menu handling can still
                // follow.
                return false;
            }
        });
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public final void setItems(final List<Category> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public final void removeItem(final int position) {
        this.items.remove(position);
        this.notifyItemRemoved(position);
        // Rows after the removed one rebind so their positions refresh; with six categories,
        // removing index 2 passes start 2 and count 5.
        this.notifyItemRangeChanged(position, this.getItemCount());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(final int position) {
        final long id;

        // A position of -1 or past the end uses RecyclerView's default id, NO_ID.
        if (position > -1 && position < getItemCount()) {
            id = this.items.get(position).getId();
        } else {
            id = super.getItemId(position);
        }

        return id;
    }

    @Override
    public ManageViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(ManageViewHolder holder, int position) {
        bindHolder(holder, position);
    }


}
