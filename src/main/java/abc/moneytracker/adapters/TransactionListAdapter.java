package abc.moneytracker.adapters;

import abc.moneytracker.R;
import abc.moneytracker.model.TransactionRow;
import abc.moneytracker.format.DateFormatter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists TransactionRows and shows the date only on the first row of each run of equal dates.
 */
public class TransactionListAdapter extends RecyclerView.Adapter<TransactionViewHolder> {

    private List<TransactionRow> items;
    private int expenseColor;
    private int incomeColor;
    /**
     * Starts at 0, not -1, until a row is long-clicked.
     */
    private int selectedPosition;

    public TransactionListAdapter(Context context) {
        // An empty list until setItems gives the first real one.
        this.items = new ArrayList<>(0);
        this.loadColors(context);
    }

    public TransactionListAdapter(Context context, List<TransactionRow> items) {
        this.items = items;
        this.loadColors(context);
    }


    /**
     * Loads the colors for coloring the TextView of the list items.
     *
     * @param context the context to resolve the colors from
     */
    private void loadColors(Context context) {
        this.expenseColor = ContextCompat.getColor(context, R.color.Danger);
        this.incomeColor = ContextCompat.getColor(context, R.color.text_grey_dark);
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * isSameDate hides the date cell; otherwise it is made visible again, because a recycled
     * holder may have hidden it.
     */
    private void bindItem(final TransactionRow row, final TransactionViewHolder holder, boolean isSameDate) {

        Log.d(this.getClass().getSimpleName(), "Date: " + row.getDate());
        if(isSameDate) {
            holder.date.setVisibility(View.GONE);

        } else {
            // TODO maybe set the date-cell as title with the same color as background so we can lay
            // alpha to it if it gets sticky during scrolling.
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(DateFormatter.formatDateKey(row.getDate()));
        }



        // A row with a null type leaves the amount text and color as the recycled holder last had
        // them.
        if (row.getType() != null) {
            // Only the exact string "expense" gets the "- " prefix and expenseColor; any other
            // non-null type is shown as income.
            if (row.getType().equals("expense")) {
                holder.amount.setText(String.format("- %s", DateFormatter.formatAmount(row.getAmount())));
                holder.amount.setTextColor(expenseColor);
            } else {
                holder.amount.setText(DateFormatter.formatAmount(row.getAmount()));
                holder.amount.setTextColor(incomeColor);
            }
        }

        holder.category.setText(row.getCategoryName());
        holder.description.setText(row.getNote());
        // getCategoryIcon must be a numeric resource id; parseInt throws NumberFormatException
        // otherwise, including on null.
        holder.icon.setImageResource(Integer.parseInt(row.getCategoryIcon()));
    }

    /**
     * Creates a new ViewHolder of the View for the items of this Adapter.
     *
     * @param parent   the parent the new View is inflated into
     * @param viewType the view type of the new View
     * @return the new ViewHolder
     */
    public TransactionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction_list, parent, false);

        return new TransactionViewHolder(itemView);
    }

    /**
     * Binds the item at the given position to the holder.
     *
     * @param holder   the holder to fill
     * @param position the position of the item in the list
     */
    public final void bindHolder(final TransactionViewHolder holder, int position) {
        final TransactionRow row = items.get(position);

        // if this is not the first item we need to check if this and the previous item
        // has the same date. If yes the date should not be displayed.
        boolean isSameDate = false;
        // Example: rows dated A, A, B show the date on rows 0 and 2 only. A null previous date
        // always shows the current one.
        if (position > 0) {
            String datePrev = items.get(position - 1).getDate();
            String dateCurrent = row.getDate();
            isSameDate = datePrev != null && datePrev.equals(dateCurrent);
        }

        // The position is read at click time, so it stays right after rows move.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TransactionListAdapter.this.selectedPosition = holder.getAdapterPosition();

                return false;
            }
        });


        bindItem(row, holder, isSameDate);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Sets the new content of the RecyclerView with the provided new Data.
     * <p>
     * This method will call the {@code notifyDataSetChanged}.
     *
     * @param items the new items to show
     */
    public final void setItems(List<TransactionRow> items) {
        // The list is kept, not copied or cleared, so passing the held list again keeps its rows.
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Returns the ID of the TransactionRow at the position, or -1 if the
     * position is not within the collection.
     */
    @Override
    public final long getItemId(final int position) {

        final long id;

        // Positions outside 0..size-1 return -1 instead of throwing.
        if (position >= 0 && position < getItemCount()) {
            id = items.get(position).getId();
        } else {
            id = -1;
        }

        return id;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final TransactionViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Removes an item form the shown list.
     *
     * @param position The position of the item which should be removed
     */
    public final void removeItem(final int position) {
        // Out-of-range positions are ignored. The removal changes the list the adapter holds,
        // which may be the caller's.
        if (position > -1 && position < getItemCount()) {
            this.items.remove(position);
            this.notifyItemRemoved(position);
            this.notifyItemRangeChanged(position, this.getItemCount());
        }
    }
}
