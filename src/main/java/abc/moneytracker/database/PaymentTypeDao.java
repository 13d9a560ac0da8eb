package abc.moneytracker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import abc.moneytracker.model.Payee;
import abc.moneytracker.database2.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment type data access object class
 */
public class PaymentTypeDao
{
    /**
     * SQLite database object
     */
    private SQLiteDatabase database;

    /**
     * SQLite database helper object
     */
    private DatabaseHelper dbHelper;

    /**
     * Initialize DatabaseHelper and open writable SQLite database
     *
     * @param   context
     */
    public PaymentTypeDao(Context context) {
        // The writable connection is opened here, so a new DAO is usable without open().
        this.dbHelper = new DatabaseHelper(context);
        this.database = this.dbHelper.getWritableDatabase();
    }

    /**
     * Prepares ContentValues for the insert or update queries
     *
     * @param   payee
     * @return  Prepared ContentValues
     */
    private ContentValues toContentValues(Payee payee) {
        ContentValues values = new ContentValues();
        values.put("p_name", payee.getName());
        values.put("p_icon_id", payee.getIconId());
        return values;
    }

    /**
     * Delete a row on the payment_type table by its _id column
     *
     * @param   id
     * @return  Number of deleted rows
     */
    public int deleteById(long id) {
        String selection = "_id = ?";
        String[] selectionArgs = {
                String.valueOf(id)
        };
        // Returns the number of rows removed, which is 0 for an unknown id.
        return this.database.delete("payment_type", selection, selectionArgs);
    }

    /**
     * Insert new record on the payment_type table
     *
     * @param   payee
     * @return  Return the inserted row id
     */
    public long insert(Payee payee) {
        ContentValues values = toContentValues(payee);
        // Returns the new row id, or -1 if the insert failed.
        return this.database.insert("payment_type", null, values);
    }


    /**
     * Creates a new payee from the Cursor object
     *
     * @param   cursor
     * @return  Payee() object
     */
    public Payee fromCursor(Cursor cursor) {
        // Reads the first row only. The cursor is closed on both paths.
        cursor.moveToFirst();
        if(cursor.isAfterLast()) {
            cursor.close();
            return null;
        }
        final long   id       = cursor.getInt(cursor.getColumnIndex("_id"));
        final String name     = cursor.getString(cursor.getColumnIndex("p_name"));
        // The icon id is read as a string.
        final String icon_id  = cursor.getString(cursor.getColumnIndex("p_icon_id"));

        cursor.close();
        return new Payee(id, name, icon_id);
    }

    /**
     * Get payee by its id
     *
     * @param   id
     * @return  Payee
     */
    public Payee getById(long id) {
        String[] projection = {
                "_id",
                "p_name",
                "p_icon_id"
        };
        String selection = "_id = ?";
        String[] selectionArgs = {
                String.valueOf(id)
        };

        Cursor cursor = this.database.query("payment_type", projection, selection, selectionArgs, null, null, null, null);
        // An unknown id returns null, after the cursor is closed.
        if(cursor.getCount() < 1) {
            cursor.close();
            return null;
        }

        return fromCursor(cursor);
    }

    /**
     * Return all payees on the payment_type table
     *
     * @return  List of payees
     */
    public List<Payee> getAll() {
        String[] projection = {
                "_id",
                "p_name",
                "p_icon_id"
        };

        Cursor cursor = this.database.query("payment_type", projection, null, null, null, null, null, null);

        List<Payee> payees;

        // An empty table gives an empty list, never null.
        if(cursor.getCount() < 1) {
            cursor.close();
            return new ArrayList<>(0);
        }

        payees = new ArrayList<>(cursor.getCount());
        // A fresh query cursor sits before the first row, so this move must come before the first
        // read.
        cursor.moveToFirst();
        int i = 0;
        do {
            // Payee(cursor) reads the current row.
            payees.add(i++, new Payee (cursor));
        } while (cursor.moveToNext() && !cursor.isAfterLast());
        cursor.close();
        return payees;
    }

    /**
     * Update payee record on the database
     *
     * @param   payee
     * @return  Number of affected rows
     */
    public int update(Payee payee) {
        String selection = "_id = ?";
        String[] selectionArgs = {
                String.valueOf(payee.getId())
        };
        ContentValues values = toContentValues(payee);

        // Returns the number of rows changed, which is 0 when the id is absent.
        return this.database.update(
                "payment_type",
                values,
                selection,
                selectionArgs);
    }

    /**
     * Close a SQLite database object
     *
     */
    public void close() {
        this.database.close();
    }

    /**
     * Open a writable SQLite database object
     *
     */
    public void open() {
        // Reopens through the same helper after close().
        this.database = dbHelper.getWritableDatabase();
    }

    /**
     * Returns the payment type database status
     *
     * @return  database status
     */
    public boolean isOpen() {
        return this.database.isOpen();
    }
}
