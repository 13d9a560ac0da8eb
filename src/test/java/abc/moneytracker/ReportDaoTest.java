/*
 * Checks ReportDao queries against entries inserted through EntryDao: the search filters, the
 * overall balance and the per-category totals over a date range. Each test starts from the two
 * categories and two payment types made in seedTypes, and most tests add the four search entries,
 * whose notes alone show which rows came back. A null or empty id list, a null date and a zero
 * amount each mean no bound on that field, as the first tests show. Results come back newest
 * first.
 */
package abc.moneytracker;

import abc.moneytracker.database.CategoryDao;
import abc.moneytracker.database.EntryDao;
import abc.moneytracker.database.PaymentTypeDao;
import abc.moneytracker.database.ReportDao;
import abc.moneytracker.model.Category;
import abc.moneytracker.model.CategorySummary;
import abc.moneytracker.model.Payee;
import abc.moneytracker.model.Transaction;
import abc.moneytracker.model.TransactionRow;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Rules of ReportDao: search filters, balance and totals per category. */
public class ReportDaoTest extends AppTestBase {

    private static final String ICON = String.valueOf(R.drawable.ic_cat_food);

    private Context context;
    private EntryDao entries;
    private ReportDao reports;
    /**
     * Row ids returned by the inserts in seedTypes, used both to build entries and as filter
     * values.
     */
    private long food, salary, cash, card;

    @Before
    public void seedTypes() {
        context = RuntimeEnvironment.getApplication();
        CategoryDao categories = new CategoryDao(context);
        food = categories.insert(new Category("Food", ICON));
        salary = categories.insert(new Category("Salary", ICON));
        PaymentTypeDao payments = new PaymentTypeDao(context);
        cash = payments.insert(new Payee("Cash", ICON));
        card = payments.insert(new Payee("Card", ICON));
        entries = new EntryDao(context);
        reports = new ReportDao(context);
    }

    /**
     * A recurSeconds of zero makes a one-off entry, and any other value makes it count as
     * recurring in searches.
     */
    private void add(String note, String date, double amount, String type, long category, long payment,
            long recurSeconds) {
        entries.insert(new Transaction(note, date, amount, type, category, payment, recurSeconds));
    }

    /** Four entries, one per filter to tell apart, newest first in results. */
    private void seedSearch() {
        add("lunch", "20240110", 12.5, "expense", food, cash, 0);
        add("pay", "20240131", 1000.0, "income", salary, card, 0);
        add("rent", "20240201", 500.0, "expense", food, card, 2592000);
        add("snack", "20240215", 3.0, "expense", food, cash, 0);
    }

    /**
     * Keeps just the notes of the matching rows, in the order searchEntries returns them.
     */
    private List<String> search(Long[] categories, Long[] payments, String from, String to,
            double min, double max, boolean recurring) {
        List<String> notes = new ArrayList<>();
        for (TransactionRow row : reports.searchEntries(ids(categories), ids(payments), from, to,
                min, max, recurring))
            notes.add(row.getNote());
        return notes;
    }

    private static ArrayList<Long> ids(Long[] ids) {
        // Null stays null, so the tests can give searchEntries either no list or an empty one and
        // check both.
        return ids == null ? null : new ArrayList<>(Arrays.asList(ids));
    }

    @Test
    public void noFilterListsAllNewestFirst() {
        seedSearch();
        assertEquals(Arrays.asList("snack", "rent", "pay", "lunch"),
                search(null, null, null, null, 0, 0, false));
        assertEquals(Arrays.asList("snack", "rent", "pay", "lunch"),
                search(new Long[0], new Long[0], null, null, 0, 0, false));
    }

    @Test
    public void categoryAndPaymentTypeFiltersKeepListedIds() {
        seedSearch();
        assertEquals(Arrays.asList("pay"), search(new Long[]{salary}, null, null, null, 0, 0, false));
        // Only rent and pay were paid by card, and rent is newer, so it comes first.
        assertEquals(Arrays.asList("rent", "pay"), search(null, new Long[]{card}, null, null, 0, 0, false));
        assertEquals(Arrays.asList("snack", "rent", "pay", "lunch"),
                search(new Long[]{food, salary}, new Long[]{cash, card}, null, null, 0, 0, false));
    }

    @Test
    public void dateBoundsIncludeBothEnds() {
        seedSearch();
        // A start of 20240131 keeps pay, dated that very day, and drops lunch; an end of 20240201
        // likewise keeps rent, dated on the bound.
        assertEquals(Arrays.asList("snack", "rent", "pay"), search(null, null, "20240131", null, 0, 0, false));
        assertEquals(Arrays.asList("rent", "pay", "lunch"), search(null, null, null, "20240201", 0, 0, false));
    }

    @Test
    public void amountBoundsIncludeBothEnds() {
        seedSearch();
        // A minimum of 12.5 keeps lunch at exactly 12.5, and a maximum of 12.5 keeps lunch and the
        // 3.0 snack.
        assertEquals(Arrays.asList("rent", "pay", "lunch"), search(null, null, null, null, 12.5, 0, false));
        assertEquals(Arrays.asList("snack", "lunch"), search(null, null, null, null, 0, 12.5, false));
    }

    @Test
    public void recurringOnlyKeepsRecurringEntries() {
        seedSearch();
        assertEquals(Arrays.asList("rent"), search(null, null, null, null, 0, 0, true));
    }

    @Test
    public void filtersTogetherMustAllMatch() {
        seedSearch();
        add("dinner", "20240120", 40.0, "expense", food, card, 0);
        // Only dinner (40.0 on 20240120, food, card) meets every bound: pay is salary, lunch and
        // snack were paid in cash, and rent falls on 20240201.
        assertEquals(Arrays.asList("dinner"), search(new Long[]{food}, new Long[]{card},
                "20240101", "20240131", 20, 100, false));
        // Widening the dates into February and the maximum to 1000 lets rent in, and the recurring
        // flag then drops dinner.
        assertEquals(Arrays.asList("rent"), search(new Long[]{food}, new Long[]{card},
                "20240101", "20240229", 20, 1000, true));
    }

    @Test
    public void balanceIsIncomeLessExpensesAndZeroWhenEmpty() {
        assertEquals(0.0, reports.getBalance(), 0.0);
        add("pay", "20240131", 1000.0, "income", salary, card, 0);
        add("rent", "20240201", 300.25, "expense", food, card, 0);
        add("bonus", "20240202", 50.0, "income", salary, cash, 0);
        // 1000.0 - 300.25 + 50.0 = 749.75, and the small delta allows for floating-point sums.
        assertEquals(749.75, reports.getBalance(), 1e-9);
    }

    @Test
    public void categoryTotalsSumIncomeAndExpenseWithinDatesBothEndsIncluded() {
        add("before", "20231231", 7.0, "expense", food, cash, 0);
        add("first", "20240101", 10.0, "expense", food, cash, 0);
        add("refund", "20240115", 4.0, "income", food, cash, 0);
        add("last", "20240131", 20.0, "expense", food, card, 0);
        add("pay", "20240131", 1000.0, "income", salary, card, 0);
        add("after", "20240201", 9.0, "income", salary, cash, 0);

        // Food gets expenses 10 + 20 = 30 and income 4, from first, last and refund; Salary gets
        // income 1000 from pay. Before and after lie outside the range and add nothing. Salary is
        // expected to come first.
        List<CategorySummary> totals = reports.getCategoryTotals("20240101", "20240131");
        assertEquals(2, totals.size());
        assertEquals("Salary", totals.get(0).getCategoryName());
        assertEquals(1000.0, totals.get(0).getIncomeAmount(), 0.0);
        assertEquals(0.0, totals.get(0).getExpenseAmount(), 0.0);
        assertEquals("Food", totals.get(1).getCategoryName());
        assertEquals(4.0, totals.get(1).getIncomeAmount(), 0.0);
        assertEquals(30.0, totals.get(1).getExpenseAmount(), 0.0);
    }
}
