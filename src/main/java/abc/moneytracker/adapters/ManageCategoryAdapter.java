/*
 * Shows payees in a RecyclerView, one row each with the payee's name and an icon whose drawable id
 * is kept as a string. A long press stores that row's position for getSelectedPosition, which
 * returns -1 before any press. setItems swaps in a whole new list. removeItem changes the held
 * list in place and tells the view which rows moved.
 */
package abc.moneytracker.adapters;

import abc.moneytracker.R;
import abc.moneytracker.model.Payee;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ManageCategoryAdapter extends RecyclerView.Adapter<ManageViewHolder> {

    private Context context;
    private List<Payee> items;
    private int selectedPosition;


    public ManageCategoryAdapter(final Context context, final List<Payee> items) {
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
        final Payee payee = this.items.get(position);

        // The icon id has to parse as an integer; a non-numeric or null value throws
        // NumberFormatException during binding.
        final int iconId = Integer.parseInt(payee.getIconId());

        viewHolder.name.setText(payee.getName());
        viewHolder.icon.setImageResource(iconId);


        // Returning false leaves the long press unconsumed, so the view's own long-click handling,
        // such as a context menu, still runs.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The position is read from the holder at press time rather than captured at bind
                // time, so it stays right after earlier rows are removed; it can be -1 while the
                // holder's position is pending.
                ManageCategoryAdapter.this.selectedPosition = viewHolder.getAdapterPosition();

                return false;
            }
        });
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public final void setItems(final List<Payee> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public final void removeItem(final int position) {
        this.items.remove(position);
        this.notifyItemRemoved(position);
        // Rows from the removed index onward rebind to refresh their positions; with five payees,
        // removing index 1 passes start 1 and count 4.
        this.notifyItemRangeChanged(position, this.getItemCount());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(final int position) {
        final long id;

        // Negative and past-the-end positions fall back to RecyclerView's default, NO_ID.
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
