/*
 * Fills the database with entries around the current month and checks the overview screen's month
 * label and its per-category rows. The previous arrow must move to the last month and show only
 * that month's entries, and next must return.
 */
package abc.moneytracker;

import abc.moneytracker.activities.OverviewActivity;
import abc.moneytracker.database.CategoryDao;
import abc.moneytracker.database.EntryDao;
import abc.moneytracker.format.DateFormatter;
import abc.moneytracker.model.Category;
import abc.moneytracker.model.Transaction;
import abc.moneytracker.setup.DefaultDataSeeder;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** Per-category totals of one month, stepped with the arrows. */
public class OverviewTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * These are created per test instance, and JUnit makes a new instance for each test.
     */
    private final EntryDao entries = new EntryDao(context);
    private final CategoryDao categories = new CategoryDao(context);

    private void add(String category, String type, double amount, Calendar day) {
        // Stays 0 when no category has that name.
        long catId = 0;
        for (Category c : categories.getAll())
            if (c.getName().equals(category))
                catId = c.getId();
        // Every entry uses payment type id 1, and its date is the day's yyyyMMdd key.
        entries.insert(new Transaction("", DateFormatter.toDateKey(day), amount, type, catId, 1, 0));
    }

    @Test
    public void showsThisMonthsTotalsAndFollowsTheArrows() {
        new DefaultDataSeeder(context).seedDefaults();
        Calendar first = Calendar.getInstance();
        // This is day 1 of the current month; the time of day is now's, which the date key drops.
        first.set(Calendar.DATE, 1);
        Calendar last = (Calendar) first.clone();
        last.set(Calendar.DATE, last.getActualMaximum(Calendar.DATE));
        Calendar lastOfPrevious = (Calendar) first.clone();
        // One day before the 1st is the previous month's last day.
        lastOfPrevious.add(Calendar.DATE, -1);
        add("Food", "expense", 12.5, first);
        // 12.5 and 7.5 on the first and last days sum to the 20.00 Food expense expected below,
        // which checks that both ends of the month are counted.
        add("Food", "expense", 7.5, last);
        add("Salary", "income", 1000, first);
        // Travel falls outside this month, so it appears only after the previous arrow.
        add("Travel", "expense", 300, lastOfPrevious);

        OverviewActivity activity = Robolectric.buildActivity(OverviewActivity.class).setup().get();
        idle();
        TextView month = activity.findViewById(R.id.txtView_overview_month_year);
        SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        assertEquals(format.format(first.getTime()), month.getText().toString());
        // Each row reads name, income total, expense total: Salary has 1000.00 income and Food has
        // 20.00 expense. Categories without entries in the month get no row.
        String thisMonth = "Salary\n1000.00\n0.00\nFood\n0.00\n20.00\n";
        assertEquals(thisMonth, screenText(activity.findViewById(R.id.rv_overview_items)));

        activity.findViewById(R.id.iView_overview_previous).performClick();
        idle();
        assertEquals(format.format(lastOfPrevious.getTime()), month.getText().toString());
        assertEquals("Travel\n0.00\n300.00\n", screenText(activity.findViewById(R.id.rv_overview_items)));

        activity.findViewById(R.id.iView_overview_next).performClick();
        idle();
        assertEquals(format.format(first.getTime()), month.getText().toString());
        assertEquals(thisMonth, screenText(activity.findViewById(R.id.rv_overview_items)));
    }
}
