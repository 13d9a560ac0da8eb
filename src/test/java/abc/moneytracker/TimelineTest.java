/*
 * Drives MainActivity, the timeline, over data written straight into the database. The checks
 * cover the balance label and its colour, the newest entries with one date header per day, and the
 * drawer header and items. They also cover adding, editing and deleting entries through
 * TransactionActivity and the row context menu. Setup seeds the default data and keeps the first
 * category and payment type ids, which insert gives to every entry. Robolectric only records
 * started activities, so openedForm builds the form from the recorded intent, and resumeTimeline
 * pauses and resumes the timeline so it reloads as it would when the form closes.
 */
package abc.moneytracker;

import abc.moneytracker.activities.MainActivity;
import abc.moneytracker.activities.OverviewActivity;
import abc.moneytracker.activities.SearchActivity;
import abc.moneytracker.activities.SettingsActivity;
import abc.moneytracker.activities.TransactionActivity;
import abc.moneytracker.adapters.TransactionListAdapter;
import abc.moneytracker.database.CategoryDao;
import abc.moneytracker.database.EntryDao;
import abc.moneytracker.database.PaymentTypeDao;
import abc.moneytracker.database.PreferenceStore;
import abc.moneytracker.format.DateFormatter;
import abc.moneytracker.model.Category;
import abc.moneytracker.model.Transaction;
import abc.moneytracker.model.TransactionRow;
import abc.moneytracker.setup.DefaultDataSeeder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timeline, adding, editing and deleting an entry, drawer navigation.
 */
public class TimelineTest extends AppTestBase {

    /**
     * Ids of the first default category and payment type; every entry made by insert uses them.
     */
    private long categoryId;
    private long paymentTypeId;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void seed() {
        new DefaultDataSeeder(RuntimeEnvironment.getApplication()).seedDefaults();
        CategoryDao categories = new CategoryDao(RuntimeEnvironment.getApplication());
        categoryId = categories.getAll().get(0).getId();
        categories.close();
        PaymentTypeDao paymentTypes = new PaymentTypeDao(RuntimeEnvironment.getApplication());
        paymentTypeId = paymentTypes.getAll().get(0).getId();
        paymentTypes.close();
    }

    private long insert(String note, String date, double amount, String type) {
        // Each call opens and closes its own EntryDao, so the entry is stored before the timeline
        // starts and reads it.
        EntryDao dao = new EntryDao(RuntimeEnvironment.getApplication());
        long id = dao.insert(new Transaction(note, date, amount, type, categoryId, paymentTypeId, 0));
        dao.close();
        return id;
    }

    private void startTimeline() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
    }

    /** Returns from another screen, as the timeline does after a form closes. */
    private void resumeTimeline() {
        controller.pause().resume();
        idle();
    }

    private RecyclerView list() {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_list_main_transactions);
        // Measuring and laying out creates the row views, and the 5000 px height leaves room for
        // every row the tests read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private String balance() {
        return ((TextView) main.findViewById(R.id.text_main_balance)).getText().toString();
    }

    private void longPressRow(int position) {
        list().findViewHolderForAdapterPosition(position).itemView.performLongClick();
    }

    private TransactionActivity openedForm() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TransactionActivity.class, intent).setup().get();
    }

    private static void save(TransactionActivity form) {
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // A saved form is expected to finish, so this fails if saving did not go through.
        assertTrue(form.isFinishing());
    }

    @Test
    public void showsBalanceNewestEntriesAndDrawerHeader() {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setUserName("Ada");
        insert("salary", "20260102", 100.0, "income");
        insert("rent", "20260103", 30500.0, "expense");
        for (int day = 10; day < 24; day++)
            insert("coffee " + day, "202601" + day, 1.0, "expense");
        startTimeline();

        // 100 - 30500 - 14 × 1.0 = -30414, shown as -30.41 K and in red.
        assertEquals("-30.41 K", balance());
        assertEquals(Color.RED, ((TextView) main.findViewById(R.id.text_main_balance)).getCurrentTextColor());
        RecyclerView list = list();
        // Sixteen entries exist but 15 rows are expected: salary, the oldest, is not listed, yet
        // its amount still counts in the balance.
        assertEquals(15, list.getAdapter().getItemCount());
        String rows = screenText(list);
        // The list starts with the header of the newest day, that of the last coffee.
        assertTrue(rows.startsWith("Fri, Jan 23, 2026\n"));
        assertTrue(rows.contains("rent"));
        assertFalse(rows.contains("salary"));

        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        // The header shows the stored user name and the currency, one per line.
        assertEquals("Ada\nEUR\n", screenText(nav.getHeaderView(0)));

        insert("bonus", "20260201", 40000.0, "income");
        // onRefresh reloads without a restart: -30414 + 40000 = 9586, shown in full with two
        // decimals, while the 40000 row amount is shown as 40.00 K.
        main.onRefresh();
        assertEquals("9586.00", balance());
        // A row reads header, category name, note, then amount.
        assertTrue(screenText(list()).startsWith("Sun, Feb 01, 2026\nFood\nbonus\n40.00 K\n"));
    }

    @Test
    public void datesShowOncePerDay() {
        insert("one", "20260105", 1.0, "expense");
        insert("two", "20260105", 2.0, "expense");
        insert("three", "20260104", 3.0, "expense");
        startTimeline();

        String rows = screenText(list());
        // Splitting with limit -1 keeps trailing empty parts, so the part count less one counts
        // the header's occurrences; the two entries of Jan 05 must share one.
        assertEquals(1, rows.split("Mon, Jan 05, 2026", -1).length - 1);
        assertTrue(rows.contains("Sun, Jan 04, 2026"));
    }

    @Test
    public void expenseButtonAddsAnEntry() {
        startTimeline();
        main.findViewById(R.id.btn_main_add_expense).performClick();
        TransactionActivity form = openedForm();

        // The expense button passes the type, and the form shows it on its type button.
        assertEquals("expense", ((TextView) form.findViewById(R.id.btn_transaction_Type)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_text_transaction_amount)).setText("12.5");
        ((EditText) form.findViewById(R.id.edit_text_transaction_note)).setText("lunch");
        save(form);
        resumeTimeline();

        assertEquals("-12.50", balance());
        // Expenses show a minus sign, a space and two decimals.
        assertTrue(screenText(list()).contains("lunch\n- 12.50\n"));
    }

    @Test
    public void aFormStartedWithoutExtrasAddsAnEntry() {
        TransactionActivity form = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        // With no extras the date label defaults to today, and saving still stores one entry.
        assertEquals(DateFormatter.formatDate(Calendar.getInstance()),
                ((TextView) form.findViewById(R.id.text_transaction_date)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_text_transaction_amount)).setText("3");
        save(form);
        assertEquals(1, entries().size());
    }

    @Test
    public void settingTheListTheAdapterHoldsKeepsItsRows() {
        insert("one", "20260105", 1.0, "expense");
        List<TransactionRow> rows = entries();
        TransactionListAdapter adapter = new TransactionListAdapter(RuntimeEnvironment.getApplication(), rows);
        // setItems is given the very list the adapter was built with, and the row must still be
        // there afterwards.
        adapter.setItems(rows);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void incomeButtonOpensAnIncomeForm() {
        startTimeline();
        main.findViewById(R.id.btn_main_add_income).performClick();
        TransactionActivity form = openedForm();
        assertEquals("income", ((TextView) form.findViewById(R.id.btn_transaction_Type)).getText().toString());
    }

    @Test
    public void formWithoutCategoriesSaysSoAndCloses() {
        CategoryDao categories = new CategoryDao(RuntimeEnvironment.getApplication());
        // Deleting every category leaves the form nothing to pick.
        for (Category category : categories.getAll())
            categories.deleteById(category.getId());
        categories.close();
        startTimeline();
        main.findViewById(R.id.btn_main_add_expense).performClick();
        TransactionActivity form = openedForm();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so its button is the way out, and pressing it finishes
        // the form.
        assertFalse(shadowOf((Dialog) dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void longPressEditUpdatesTheRow() {
        insert("groceries", "20260105", 20.0, "expense");
        startTimeline();
        longPressRow(0);
        assertTrue(main.onContextItemSelected(new RoboMenuItem(R.id.cmenu_action_edit)));
        TransactionActivity form = openedForm();

        EditText amount = (EditText) form.findViewById(R.id.edit_text_transaction_amount);
        // The form loads the stored values: the amount as raw double text and the date in display
        // format.
        assertEquals("20.0", amount.getText().toString());
        assertEquals("groceries", ((EditText) form.findViewById(R.id.edit_text_transaction_note)).getText().toString());
        assertEquals("Mon, Jan 05, 2026", ((TextView) form.findViewById(R.id.text_transaction_date)).getText().toString());
        amount.setText("25");
        save(form);
        resumeTimeline();

        // Still one row after saving, so the edit changed the entry in place instead of adding
        // one.
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("-25.00", balance());
    }

    @Test
    public void longPressDeleteRemovesTheRowAfterConfirming() {
        insert("kept", "20260104", 5.0, "expense");
        long gone = insert("gone", "20260105", 20.0, "expense");
        startTimeline();
        // Row 0 is the newest, gone of 20260105, and delete first shows a dialog that its positive
        // button confirms.
        longPressRow(0);
        main.onContextItemSelected(new RoboMenuItem(R.id.cmenu_action_delete));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(1, list().getAdapter().getItemCount());
        assertFalse(screenText(list()).contains("gone"));
        // Only kept's 5.00 is left in the balance, and the entry is also gone from the database.
        assertEquals("-5.00", balance());
        EntryDao dao = new EntryDao(RuntimeEnvironment.getApplication());
        assertNull(dao.getById(gone));
        dao.close();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        startTimeline();
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        int[] items = {R.id.nav_overview, R.id.nav_search, R.id.nav_settings};
        Class<?>[] screens = {OverviewActivity.class, SearchActivity.class, SettingsActivity.class};

        for (int i = 0; i < items.length; i++) {
            // Reopening the drawer on each pass checks that every item closes it again after
            // starting its screen.
            drawer.openDrawer(Gravity.START);
            nav.getMenu().performIdentifierAction(items[i], 0);
            idle();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
        // The timeline item starts no activity, because that screen is already showing.
        nav.getMenu().performIdentifierAction(R.id.nav_timeline, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
