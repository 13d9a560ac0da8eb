/*
 * Runs read-only reporting queries on the Entry, category and payment_type tables: the overall
 * balance, income and expense totals per category name in a date range, a filtered search and a
 * list of recent entries. queryEntries holds the shared join and column list; searchEntries builds
 * a WHERE clause for it, and both searchEntries and getRecent turn each cursor row into a
 * TransactionRow before closing the cursor. Every query uses the database field, which open
 * replaces after close.
 */
package abc.moneytracker.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import abc.moneytracker.model.CategorySummary;
import abc.moneytracker.model.TransactionRow;
import abc.moneytracker.database2.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reporting Data Access Object
 */
public final class ReportDao {

    /**
     * SQLite Database object
     */
    private SQLiteDatabase database;
    /**
     * Kept so that open can fetch a fresh handle after close has shut the current one.
     */
    private DatabaseHelper dbHelper;

    /**
     * Initialize the class with context and readable database
     *
     * @param   context
     */
    public ReportDao(Context context) {
        dbHelper = new DatabaseHelper(context);
        // A readable handle is enough because this class only runs queries and never writes.
        database = dbHelper.getReadableDatabase();
    }

    /**
     * Format array to a comma separated string
     *
     * @param   ids
     * @return  String
     */
    private String joinIds(ArrayList<Long> ids) {
        int size = ids.size();
        // An empty list yields an empty string; searchEntries only calls this with lists that have
        // at least one element.
        if(size < 1) return "";
        StringBuilder builder = new StringBuilder();
        // Example: ids 3, 7 and 12 become "3,7,12", with a comma after each element except the
        // last; the numbers go straight into the SQL text, not into bound arguments.
        for( int i = 0 ; i < size ; i++ ) {
            builder.append(ids.get(i));
            if(i != (size - 1))
                builder.append(',');
        }
        return builder.toString().trim();
    }

    /**
     * Read data from the Entry table.
     * @param   limit
     * @param   whereClause
     * @param   whereArgs
     * @return  Cursor
     */
    public final Cursor queryEntries(String limit, String whereClause, String[] whereArgs) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // Inner joins drop any entry whose cat_id or pay_id has no matching row in category or
        // payment_type, so such entries appear in neither search results nor the recent list.
        queryBuilder.setTables("Entry INNER JOIN category" +
                " ON category._id = Entry.cat_id" +
                " INNER JOIN payment_type" +
                " ON payment_type._id = pay_id");

        // Entry's _id is renamed t_id, so the cursor exposes the entry id under that name instead
        // of a bare _id that category and payment_type also have.
        String[] sqlSelect = {
                "Entry._id AS t_id",
                "note",
                "type",
                "date",
                "amount",
                "recur_every_ms",
                "cname",
                "c_icon_id",
                "p_name",
        };
        String groupBy = null;
        String having = null;
        // Ordering is applied before the limit, so a limit keeps the newest dates; a null limit
        // returns every matching row.
        String orderBy = "date DESC";

        return queryBuilder.query(this.database, sqlSelect, whereClause,
                whereArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Compute the balance: income minus expenses over all entries
     *
     * @return  Balance
     */
    public final Double getBalance() {
        Double balance = 0.0;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("Entry");

        // Income adds its amount and every other type subtracts it: income of 100 with expenses of
        // 30 and 20 gives 50.
        String[] projection = {
                "SUM(CASE WHEN type = 'income' THEN amount ELSE -amount END) AS balance"
        };

        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String sortOrder = null;

        Cursor cursor = queryBuilder.query(database,
                projection,
                selection,
                selectionArgs,
                groupBy,
                having,
                sortOrder
        );

        // When the query yields no row the starting 0.0 is returned.
        if(!cursor.moveToFirst() || cursor.isAfterLast())
            return balance;

        balance = cursor.getDouble(cursor.getColumnIndex("balance"));

        cursor.close();

        return balance;
    }


    /**
     * Get statistics data grouped by the category name within a time frame
     *
     * @param   timeFrom
     * @param   timeTo
     * @return  Array list of CategorySummary
     */
    public final List<CategorySummary> getCategoryTotals(String timeFrom, String timeTo) {

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        queryBuilder.setTables("Entry INNER JOIN category" +
                " ON category._id = Entry.cat_id");

        // date is neither grouped nor aggregated, so SQLite takes it from one row of each group.
        // Rows whose type is neither 'income' nor 'expense' add to neither sum.
        String[] sqlSelect = {
                "date",
                "cname",
                "c_icon_id",
                "SUM(CASE WHEN type = 'income' THEN amount ELSE 0 END) AS income_amount",
                "SUM(CASE WHEN type = 'expense' THEN amount ELSE 0 END) AS expense_amount"
                };

        // BETWEEN includes both ends, and the bounds are bound arguments compared against the
        // stored date values.
        String sqlWhere = "date BETWEEN ? AND ?";
        String[] sqlWhereArgs = { timeFrom, timeTo };

        // Grouping is by name, not id, so categories sharing a name merge into one summary row.
        String sqlGroupBy = "cname";
        String having = null;
        String sqlOrderBy = "cname DESC";

        List<CategorySummary> rows;
        Cursor cursor = queryBuilder.query(database, sqlSelect, sqlWhere, sqlWhereArgs,
                sqlGroupBy, having, sqlOrderBy);

        if(cursor.getCount() <= 0) {
            cursor.close();
            return new ArrayList<>(0);
        }

        cursor.moveToFirst();
        rows = new ArrayList<>(cursor.getCount());

        int i = 0;
        do {
            // CategorySummary is built from the row the cursor currently points at, so the loop
            // advances the cursor after each one.
            rows.add(i++, new CategorySummary(cursor));
        } while (cursor.moveToNext() && !cursor.isAfterLast());

        cursor.close();
        return rows;
    }

    /**
     * Search through the Entry table with the given filters.
     *
     * @param   categories
     * @param   paymentTypes
     * @param   dateFrom
     * @param   dateTo
     * @param   amountFrom
     * @param   amountTo
     * @param   onlyRecurring
     * @return  List of rows matching the query value
     */
    public final List<TransactionRow> searchEntries(
            ArrayList<Long> categories,
            ArrayList<Long> paymentTypes,
            String dateFrom,
            String dateTo,
            double amountFrom,
            double amountTo,
            boolean onlyRecurring) {

        // if there's no input do not append to query filter
        StringBuilder sqlQuery = new StringBuilder();
        // Only the date bounds become bound arguments; ids, amounts and the recurring test are
        // written into the SQL text.
        List<String> sqlArgs = new ArrayList<>();

        // concatenate the option string with the AND operator
        if(categories != null) {
            // An empty list adds no filter, the same as null.
            if(categories.size() > 0) {
                sqlQuery.append("cat_id").append(" IN (");
                sqlQuery.append(joinIds(categories));
                sqlQuery.append(")");
            }
        }

        // concatenate the option string with the AND operator
        if(paymentTypes != null) {
            if(paymentTypes.size() > 0) {
                // Each later filter prepends AND only when text already exists, so the clause
                // never starts with AND; categories 2 and 5 plus a dateFrom give "cat_id IN (2,5)
                // AND date >= ?" with one argument.
                if(sqlQuery.length() > 0)
                    sqlQuery.append(" AND ");

                sqlQuery.append("pay_id").append(" IN (");
                sqlQuery.append(joinIds(paymentTypes));
                sqlQuery.append(")");
            }
        }

        if(dateFrom != null) {
            if(sqlQuery.length() > 0)
                sqlQuery.append(" AND ");
            Log.d(this.getClass().getSimpleName(), "date_f: " + dateFrom);
            sqlQuery.append("date").append(" >= ?");
            sqlArgs.add(dateFrom);
        }

        if(dateTo != null) {
            if(sqlQuery.length() > 0)
                sqlQuery.append(" AND ");
            sqlQuery.append("date").append(" <= ?");
            sqlArgs.add(dateTo);
        }

        // An amount bound of 0 or less means no bound; amountFrom 0 and amountTo 50 add only
        // "amount <= 50.0", since String.valueOf of a double keeps the decimal point.
        if(amountFrom > 0) {
            if(sqlQuery.length() > 0)
                sqlQuery.append(" AND ");
            sqlQuery.append("amount").append(" >= ").append(String.valueOf(amountFrom));
        }

        if(amountTo > 0) {
            if(sqlQuery.length() > 0)
                sqlQuery.append(" AND ");
            sqlQuery.append("amount").append(" <= ").append(String.valueOf(amountTo));
        }

        if(onlyRecurring) {
            if(sqlQuery.length() > 0)
                sqlQuery.append(" AND ");
            // Recurring means a recurrence value above 0.
            sqlQuery.append("recur_every_ms").append(" > 0");
        }

        // With no filters selection stays null, so every joined entry is returned.
        String selection = sqlQuery.length() > 0 ? sqlQuery.toString().trim() : null;

        Log.d(this.getClass().getSimpleName(), "query: " + sqlQuery.toString());

        // Each ? appended above is paired with one added argument, so the counts always match;
        // with none, null is passed.
        String[] selectionArgs = sqlArgs.isEmpty() ? null : sqlArgs.toArray(new String[0]);

        Cursor cursor = queryEntries(null, selection, selectionArgs);
        List<TransactionRow> entries = new ArrayList<>(cursor.getCount());
        Log.d(this.getClass().getSimpleName(), "total found: " + cursor.getCount());
        if(cursor.moveToFirst() && !cursor.isAfterLast()) {
            int i = 0;
            do {
                entries.add(i++, new TransactionRow(cursor));
            } while (cursor.moveToNext() && !cursor.isAfterLast());
        }

        cursor.close();
        return entries;
    }

    /**
     * Get latest recent transactions from the Entry table
     *
     * @return  List of rows
     */
    public final List<TransactionRow> getRecent() {
        // Limit by number of rows to fetch
        String limit = "15";

        // With queryEntries ordering by date descending, the limit of 15 keeps the fifteen newest
        // entries.
        Cursor cursor = queryEntries(limit, null, null);
        List<TransactionRow> rows = new ArrayList<>(cursor.getCount());
        if(cursor.moveToFirst() && !cursor.isAfterLast()) {
            do {
                rows.add(new TransactionRow(cursor));
            } while (cursor.moveToNext() && !cursor.isAfterLast());
        }
        cursor.close();
        return rows;
    }

    /**
     * Close the SQLiteDatabase connection
     */
    public final void close() {
        database.close();
    }

    /**
     * Open connection to the database
     */
    public final void open() {
        // Replaces the handle shut by close with a fresh readable one from the same helper.
        database = dbHelper.getReadableDatabase();
    }

    /**
     * Return the database connection state
     *
     * @return  boolean
     */
    public final boolean isOpen() {
        return database.isOpen();
    }
}
