/*
 * Wires the income and expense buttons found in the given content view. Each button starts the
 * entry form with a TRANSACTION_TYPE extra of "income" or "expense". Nothing is bound until attach
 * is called.
 */
package abc.moneytracker.listeners.timeline;

import abc.moneytracker.R;
import abc.moneytracker.activities.TransactionActivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives the timeline its way to add an entry: the income and expense buttons open the entry form
 * with the matching TRANSACTION_TYPE.
 */
public class TimelineTouchHelper {

    private Activity activity;
    private ViewGroup contentView;

    public TimelineTouchHelper(Activity activity, ViewGroup contentView, RecyclerView recyclerView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    /**
     * Must run once the content view holds both buttons; a second call replaces their click
     * listeners rather than adding more.
     */
    public void attach() {
        bindAddButton(R.id.btn_main_add_income, "income");
        bindAddButton(R.id.btn_main_add_expense, "expense");
    }

    private void bindAddButton(int buttonId, final String type) {
        // The type is final so the anonymous listener can keep it, and each button keeps its own
        // value.
        contentView.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TransactionActivity.class);
                intent.putExtra("TRANSACTION_TYPE", type);
                activity.startActivity(intent);
            }
        });
    }
}
