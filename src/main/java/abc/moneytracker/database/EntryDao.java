package abc.moneytracker.database;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import abc.moneytracker.model.Transaction;
import abc.moneytracker.database2.DatabaseHelper;
import abc.moneytracker.format.DateFormatter;

/**
 * Entry Data Access Object
 * Accesses Entry table on the SQLite database
 */
public final class EntryDao {
    /**
     * Kept for building PendingIntents and reaching AlarmManager.
     */
    private Context context;
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;

    public EntryDao(Context context) {
        this.dbHelper = new DatabaseHelper(context);
        this.database = this.dbHelper.getWritableDatabase();
        this.context = context;
    }

    /**
     * Create a new Transaction object from the cursor object
     *
     * @param   cursor
     * @return  Transaction object
     */
    private Transaction fromCursor(Cursor cursor) {
        // Returns null and closes the cursor when the query matched no row.
        if(!cursor.moveToFirst() || cursor.isAfterLast()) {
            cursor.close();
            return null;
        }

        final long id         = cursor.getLong(cursor.getColumnIndex("_id"));
        final Double amount   = cursor.getDouble(cursor.getColumnIndex("amount"));
        final String date     = cursor.getString(cursor.getColumnIndex("date"));
        final String type     = cursor.getString(cursor.getColumnIndex("type"));
        final String note     = cursor.getString(cursor.getColumnIndex("note"));
        final long categoryId = cursor.getLong(cursor.getColumnIndex("cat_id"));
        final long paymentTypeId = cursor.getLong(cursor.getColumnIndex("pay_id"));
        // Recurrence interval in seconds, whatever the column name says. Rows with a value above 0
        // count as recurring in getRecurringCursor and in searches.
        final long recurrencePeriod = cursor.getLong(cursor.getColumnIndex("recur_every_ms"));

        cursor.close();
        return new Transaction(id, note, date, amount, type, categoryId, paymentTypeId, recurrencePeriod);
    }

    /**
     * Prepare key values for the insert and update queries
     *
     * @param   transaction
     * @return  key values
     */
    private ContentValues toContentValues(Transaction transaction) {
        ContentValues values = new ContentValues();
        values.put("date", transaction.getDate());
        values.put("note", transaction.getNote());
        values.put("amount", transaction.getAmount());
        values.put("cat_id", transaction.getCategoryId());
        values.put("pay_id", transaction.getPaymentTypeId());
        values.put("type", transaction.getType());
        values.put("recur_every_ms", transaction.getRecurrencePeriod());
        return values;
    }

    /**
     * Delete all the entries from the Entry table
     *
     */
    public final int deleteAll() {
        // Returns the count of removed rows. Alarms already scheduled for those rows stay active
        // until cancelRecurrence is called with each row id.
        return this.database.delete("Entry", null, null);
    }

    /**
     * Delete an entry from the Entry table by its id
     * @param   id
     */
    public final int deleteById(long id) {
        String selection = "_id = ?";
        String[] selectionArgs = {
                String.valueOf(id)
        };
        return this.database.delete("Entry", selection, selectionArgs);
    }

    /**
     * Insert a new entry in the Entry table
     * @param   transaction
     * @return  Row affected Id
     */
    public final long insert(Transaction transaction) {
        ContentValues values = toContentValues(transaction);
        // The row id is -1 if the insert failed. scheduleRecurrence rejects negative ids, so a
        // failed insert gets no alarm.
        long rowId = this.database.insert("Entry", null, values);

        // Only entries with a positive recurrence value get an alarm.
        if(transaction.getRecurrencePeriod() > 0) {
            scheduleRecurrence(rowId, transaction.getDate(), transaction.getRecurrencePeriodMillis());
        }

        return rowId;
    }

    /**
     * Schedule a repeating alarm for a recurring entry, starting one interval
     * after its creation date
     */
    public final void scheduleRecurrence(long rowId, String creationDateTime, long intervalMillis) {
        // No alarm is set for a failed row id, an interval below 600, or a missing date.
        if (rowId < 0 || intervalMillis < 600 || creationDateTime == null)
            return;

        Log.d(this.getClass().getSimpleName(), "creating recurrence");

        Intent intent = buildIntent(rowId);
        // The row id, narrowed to int, is the request code. cancelRecurrence must rebuild the same
        // intent and code to match this PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) rowId, intent, 0);

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // First fire is the creation time plus one interval, then every interval. For example, an
        // entry dated 10:00 with 3,600,000 ms first fires at 11:00, then hourly. RTC uses
        // wall-clock time and does not wake the device.
        alarm.setRepeating(AlarmManager.RTC,
                DateFormatter.parseDateKey(creationDateTime).getTimeInMillis() + intervalMillis,
                intervalMillis,
                pendingIntent);
    }

    /**
     * Update an entry in the Entry table
     * @param   transaction
     * @return  Number of rows affected
     */
    public final int update(Transaction transaction) {
        String selection = "_id = ?";
        String[] selectionArgs = {
                String.valueOf(transaction.getId())
        };
        ContentValues values = toContentValues(transaction);

        // Setting an alarm with a matching PendingIntent replaces the earlier one, so updating
        // reschedules rather than duplicates. A zero interval leaves any existing alarm in place.
        if(transaction.getRecurrencePeriod() > 0) {
            scheduleRecurrence(transaction.getId(), transaction.getDate(), transaction.getRecurrencePeriodMillis());
        }

        return this.database.update("Entry", values, selection, selectionArgs);
    }

    /**
     * Get entry record by id
     *
     * @param   id
     * @return  Transaction object
     */
    public final Transaction getById(long id) {
        String[] projection = {
                "_id",
                "type",
                "amount",
                "date",
                "note",
                "cat_id",
                "pay_id",
                "recur_every_ms"
        };
        String selection = "_id = ?";
        String[] selectionArgs = {
                String.valueOf(id)
        };

        Cursor cursor = this.database.query("Entry", projection, selection, selectionArgs, null, null, null, null);

        // fromCursor closes the cursor and returns null when the id is absent.
        return fromCursor(cursor);
    }

    /**
     * Close SQLite Database
     *
     */
    public final void close() {
        this.database.close();
    }

    /**
     * Initialize a new Writable SQLite Database
     *
     */
    public final void open() {
        this.database = this.dbHelper.getWritableDatabase();
    }

    /**
     * Fetch recurring entries from the database.
     * @return          Cursor object
     */
    public final Cursor getRecurringCursor() {

        String[] projection = {
                "_id",
                "date",
                "recur_every_ms",
        };

        // Filter results for recurring data only
        String selection = "recur_every_ms > ?";
        String[] selectionArgs = { "0" };

        // The caller owns the returned cursor and must close it. Newest dates come first.
        return database.query(
                "Entry",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                "date DESC");
    }

    /**
     * Build a new Intent object that the recurrence alarm broadcasts
     *
     * @param       rowId
     * @return      New Intent
     */
    public final Intent buildIntent(long rowId) {
        // The alarm carries only the row id, under the extra "_id".
        Intent sendIntent = new Intent(Intent.ACTION_INSERT);
        sendIntent.putExtra("_id", rowId);
        return sendIntent;
    }

    /**
     * Cancel the recurrence alarm
     * @param rowId    Entry row id, also used as the PendingIntent request code
     */
    public final void cancelRecurrence(long rowId) {
        Intent sendIntent = buildIntent(rowId);
        // PendingIntent matching ignores extras, so the request code alone tells entries apart. It
        // must equal the code used in scheduleRecurrence.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) rowId, sendIntent, 0);

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pendingIntent);
    }

    public final boolean isOpen() {
        return database.isOpen();
    }
}
