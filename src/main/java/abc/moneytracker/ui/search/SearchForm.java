/*
 * Runs searches through ReportDao and shows the matching entries in a RecyclerView. applyCriteria
 * stores the values and queries at once, and the last criteria are kept for later. editSelected
 * and deleteSelected act on the adapter's selected position. pause closes the report DAO, and
 * resume reopens it before running the last search again.
 */
package abc.moneytracker.ui.search;

import abc.moneytracker.R;
import abc.moneytracker.activities.TransactionActivity;
import abc.moneytracker.adapters.TransactionListAdapter;
import abc.moneytracker.database.EntryDao;
import abc.moneytracker.database.ReportDao;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * The search results list: runs a search, shows its rows and edits or deletes the long-pressed
 * one.
 */
public class SearchForm {

    private Activity activity;
    private RecyclerView results;
    private TransactionListAdapter adapter;
    private ReportDao reportDao;

    /**
     * The last search, run again on resume so edits made meanwhile appear. Null before the first.
     */
    private SearchController.SearchCriteria lastCriteria;

    public SearchForm(Activity activity, View layout) {
        this.activity = activity;
        reportDao = new ReportDao(activity);
        adapter = new TransactionListAdapter(activity);
        results = layout.findViewById(R.id.recycler_search_results);
        results.setLayoutManager(new LinearLayoutManager(activity));
        results.setAdapter(adapter);
    }

    public final void applyCriteria(String startDate, String endDate, ArrayList<Long> categoryIds,
            ArrayList<Long> paymentTypeIds, double minAmount, double maxAmount,
            boolean includeRecurring) {
        // A fresh object is made on each call to hold the passed values; the id lists are kept by
        // reference, not copied.
        lastCriteria = new SearchController.SearchCriteria();
        lastCriteria.startDate = startDate;
        lastCriteria.endDate = endDate;
        lastCriteria.categoryIds = categoryIds;
        lastCriteria.paymentTypeIds = paymentTypeIds;
        lastCriteria.minAmount = minAmount;
        lastCriteria.maxAmount = maxAmount;
        lastCriteria.includeRecurring = includeRecurring;
        showResults();
    }

    private void showResults() {
        // The criteria's fields are passed in the order that searchEntries takes them.
        adapter.setItems(reportDao.searchEntries(lastCriteria.categoryIds,
                lastCriteria.paymentTypeIds, lastCriteria.startDate, lastCriteria.endDate,
                lastCriteria.minAmount, lastCriteria.maxAmount, lastCriteria.includeRecurring));
    }

    public final View getContextMenuView() {
        return results;
    }

    /**
     * Opens the entry form for the long-pressed row.
     */
    public final void editSelected() {
        long id = adapter.getItemId(adapter.getSelectedPosition());
        // An id of -1 is treated as no usable row, and nothing is opened.
        if (id == -1)
            return;

        Intent intent = new Intent(activity, TransactionActivity.class);
        // The "_id" extra carries the entry's row id as a long.
        intent.putExtra("_id", id);
        activity.startActivity(intent);
    }

    /**
     * Deletes the long-pressed row's entry and drops the row.
     */
    public final void deleteSelected() {
        // The position is read once and used both for the id and for the removal, so the row
        // dropped is the entry deleted.
        int position = adapter.getSelectedPosition();
        long id = adapter.getItemId(position);
        if (id == -1)
            return;

        // A short-lived EntryDao, separate from the report DAO, is opened for the delete and
        // closed straight after.
        EntryDao dao = new EntryDao(activity);
        dao.deleteById(id);
        dao.close();
        adapter.removeItem(position);
    }

    public final void pause() {
        // The isOpen check keeps a repeated pause from closing the DAO twice.
        if (reportDao.isOpen())
            reportDao.close();
    }

    public final void resume() {
        // The DAO is reopened first because showResults queries through it.
        if (!reportDao.isOpen())
            reportDao.open();
        // Before any search there is nothing to repeat, so the list is left as it is.
        if (lastCriteria != null)
            showResults();
    }
}
