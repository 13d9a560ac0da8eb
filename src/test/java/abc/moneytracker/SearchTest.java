/*
 * Runs SearchActivity against five entries in the database. Criteria set in the dialog narrow the
 * results list, and the context menu on a long-pressed row deletes that entry or starts its edit
 * form. The test expects a reopened criteria dialog to keep the dates and category chosen earlier,
 * while amounts and the recurring box change. The criteria field holds the dialog opened last,
 * which the helpers fill and confirm, and notes reads the visible rows back after forcing a
 * layout.
 */
package abc.moneytracker;

import abc.moneytracker.activities.SearchActivity;
import abc.moneytracker.activities.TransactionActivity;
import abc.moneytracker.database.CategoryDao;
import abc.moneytracker.database.EntryDao;
import abc.moneytracker.database.PaymentTypeDao;
import abc.moneytracker.model.Category;
import abc.moneytracker.model.Payee;
import abc.moneytracker.model.Transaction;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The criteria dialog lists the matching entries, and a result can be edited or deleted. */
public class SearchTest extends AppTestBase {

    private SearchActivity activity;
    private AlertDialog criteria;

    @Test
    public void criteriaListMatchingEntriesAndTheLongPressedOneCanBeEditedOrDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        CategoryDao categories = new CategoryDao(context);
        long food = categories.insert(new Category("Food", String.valueOf(R.drawable.ic_cat_food)));
        long salary = categories.insert(new Category("Salary", String.valueOf(R.drawable.ic_cat_food)));
        long cash = new PaymentTypeDao(context).insert(new Payee("Cash", String.valueOf(R.drawable.ic_cat_food)));
        EntryDao entries = new EntryDao(context);
        entries.insert(new Transaction("snack", "20240105", 5.0, "expense", food, cash, 0));
        long lunch = entries.insert(new Transaction("lunch", "20240110", 12.5, "expense", food, cash, 0));
        // Dinner is the only entry with a nonzero period and the priciest food entry, so both the
        // amount filter and the recurring filter can single it out.
        long dinner = entries.insert(new Transaction("dinner", "20240125", 80.0, "expense", food, cash, 86400));
        entries.insert(new Transaction("pay", "20240120", 1000.0, "income", salary, cash, 0));
        entries.insert(new Transaction("groceries", "20240212", 40.0, "expense", food, cash, 0));

        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idle();
        RecyclerView results = (RecyclerView) activity.findViewById(R.id.recycler_search_results);

        openCriteria();
        pickDate(R.id.text_search_start_date, 2024, 0, 1);
        pickDate(R.id.text_search_end_date, 2024, 0, 31);
        criteria.findViewById(R.id.text_search_categories).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = choice.getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // Food
        // Confirming the choice dialog is what writes the count into the categories label.
        press(choice);
        assertEquals("Categories: 1 chosen", label(R.id.text_search_categories));
        press(criteria);
        // January and Food leave three rows, newest first: pay is salary, and groceries falls in
        // February.
        assertEquals("[dinner, lunch, snack]", notes(results).toString());

        // The second row is lunch. Deleting from this screen takes effect with no confirmation
        // dialog, and the list reloads without it.
        results.getChildAt(1).performLongClick();
        activity.onContextItemSelected(new RoboMenuItem(R.id.cmenu_action_delete));
        idle();
        assertNull(entries.getById(lunch));
        assertEquals("[dinner, snack]", notes(results).toString());

        results.getChildAt(0).performLongClick();
        activity.onContextItemSelected(new RoboMenuItem(R.id.cmenu_action_edit));
        // Edit does not change the entry here; it starts the form with the row's id in the _id
        // extra.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(dinner, edit.getLongExtra("_id", -1));

        openCriteria();
        amount(R.id.edit_text_search_min_amount, "1");
        amount(R.id.edit_text_search_max_amount, "50");
        press(criteria);
        // The earlier dates and category still apply: groceries at 40.0 passes 1 to 50 but lies in
        // February, and dinner at 80.0 is over the maximum.
        assertEquals("[snack]", notes(results).toString());

        openCriteria();
        // Empty amount fields lift both amount bounds again.
        amount(R.id.edit_text_search_min_amount, "");
        amount(R.id.edit_text_search_max_amount, "");
        ((CheckBox) criteria.findViewById(R.id.check_search_recurring)).setChecked(true);
        press(criteria);
        assertEquals("[dinner]", notes(results).toString());
    }

    private void openCriteria() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_search_form));
        idle();
        // Keeps the fresh dialog, because pickDate, label, amount and press all act on it.
        criteria = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void pickDate(int labelId, int year, int month, int day) {
        criteria.findViewById(labelId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based as in Calendar, so 0 here is January.
        picker.getDatePicker().updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void press(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String label(int id) {
        return ((TextView) criteria.findViewById(id)).getText().toString();
    }

    private void amount(int id, String text) {
        ((EditText) criteria.findViewById(id)).setText(text);
    }

    /** The notes of the rows the list shows, top to bottom. */
    private static List<String> notes(RecyclerView list) {
        // A RecyclerView makes no child views until it is measured and laid out, and the fixed
        // 1000 by 2000 size is meant to hold every row so none is missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        List<String> notes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            notes.add(((TextView) list.getChildAt(i)
                    .findViewById(R.id.txtView_Transaction_List_Description)).getText().toString());
        return notes;
    }
}
