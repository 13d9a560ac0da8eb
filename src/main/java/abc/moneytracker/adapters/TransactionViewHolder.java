/*
 * Keeps the five views of one transaction row, looked up once so TransactionListAdapter can fill
 * them on each bind.
 */
package abc.moneytracker.adapters;

import abc.moneytracker.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * TransactionViewHolder encapsulates the items of the TransactionList.
 */

public class TransactionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Hidden by the adapter when the previous row has the same date, so the date shows once per
     * run of same-day rows.
     */
    TextView date;
    TextView category;
    TextView description;
    /**
     * Rows of type "expense" get a "- " prefix and the Danger color; other rows that have a type
     * get the grey color.
     */
    TextView amount;
    ImageView icon;

    public TransactionViewHolder(View view) {
        super(view);

        date = view.findViewById(R.id.txtView_Transaction_List_Date);
        category = view.findViewById(R.id.txtView_Transaction_List_Category);
        description = view.findViewById(R.id.txtView_Transaction_List_Description);
        amount = view.findViewById(R.id.txtView_Transaction_List_Amount);
        icon = view.findViewById(R.id.iView_Transaction_List_Category_Icon);
    }


}
