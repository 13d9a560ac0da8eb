/*
 * Caches the four views of one overview row (income, expense, category name and category icon), so
 * RvAdapterOverviews fills them on each bind without looking them up again.
 */
package abc.moneytracker.adapters;

import abc.moneytracker.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class OverviewViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so the adapter writes them directly.
     */
    TextView income;
    TextView expense;
    TextView category;
    ImageView icon;

    public OverviewViewHolder(View itemView) {
        super(itemView);

        this.income = itemView.findViewById(R.id.txtView_overview_item_income);
        this.expense = itemView.findViewById(R.id.txtView_overview_item_expense);
        this.category = itemView.findViewById(R.id.txtView_overview_item_category);
        this.icon = itemView.findViewById(R.id.iView_overview_item_icon);
    }
}
