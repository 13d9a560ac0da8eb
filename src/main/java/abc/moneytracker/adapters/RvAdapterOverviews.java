/*
 * Lists per-category totals, one row for each CategorySummary, showing the category's icon and
 * name and its income and expense amounts formatted for display. The list is held as given.
 * setItems replaces it and redraws every row.
 */
package abc.moneytracker.adapters;

import abc.moneytracker.R;
import abc.moneytracker.model.CategorySummary;
import abc.moneytracker.format.DateFormatter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindColor;

import java.util.List;

public class RvAdapterOverviews extends RecyclerView.Adapter<OverviewViewHolder> {

    private List<CategorySummary> items;
    private Context context;

    /**
     * Filled from the Danger color resource by RvAdapterOverviews_ViewBinding; it stays 0 until
     * that binding runs.
     */
    @BindColor(R.color.Danger)
    int colorNegativeAmount;

    /**
     * Filled the same way from text_grey_dark.
     */
    @BindColor(R.color.text_grey_dark)
    int colorPositiveAmount;

    public RvAdapterOverviews(Context context, List<CategorySummary> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public OverviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_overview_list, null);
        return new OverviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OverviewViewHolder holder, int position) {
        CategorySummary row = items.get(position);

        // The icon is stored as a numeric string; any value that fails to parse, null included,
        // shows ic_error instead of failing the bind.
        try {
            holder.icon.setImageResource(Integer.parseInt(row.getCategoryIcon()));
        } catch (NumberFormatException e) {
            holder.icon.setImageResource(R.drawable.ic_error);
        }

        holder.category.setText(row.getCategoryName());
        // Both amounts are set on every row through the same formatter.
        holder.expense.setText(DateFormatter.formatAmount(row.getExpenseAmount()));
        holder.income.setText(DateFormatter.formatAmount(row.getIncomeAmount()));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sets the new content of the RecyclerView with the provided new Data.
     * <p>
     * This method will call the {@code notifyDataSetChanged}.
     *
     * @param items the new items to show
     */
    public final void setItems(List<CategorySummary> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

}
