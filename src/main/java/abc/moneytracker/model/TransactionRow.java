/*
 * Holds one display row that combines a transaction's fields with its category name and icon and
 * its payee name, all read in the constructor from the current row of a joined cursor. Getters
 * expose only some of these fields.
 */
package abc.moneytracker.model;

import android.database.Cursor;

public final class TransactionRow {
    private long id;
    private String note;
    private Double amount;
    private String type;
    private String categoryName;
    private String payeeName;
    private String categoryIcon;
    private String date;
    private long recurrencePeriod;

    public TransactionRow(Cursor cursor) {
        // The id comes from a "t_id" column, not "_id", so the query must provide that alias.
        id = cursor.getLong(cursor.getColumnIndex("t_id"));
        note = cursor.getString(cursor.getColumnIndex("note"));
        date = cursor.getString(cursor.getColumnIndex("date"));
        // getDouble result is boxed into the Double field, so amount is never null here.
        amount = cursor.getDouble(cursor.getColumnIndex("amount"));
        type = cursor.getString(cursor.getColumnIndex("type"));
        categoryName = cursor.getString(cursor.getColumnIndex("cname"));
        categoryIcon = cursor.getString(cursor.getColumnIndex("c_icon_id"));
        payeeName = cursor.getString(cursor.getColumnIndex("p_name"));
        // Read from the "recur_every_ms" column; no getter in this class returns it.
        recurrencePeriod = cursor.getLong(cursor.getColumnIndex("recur_every_ms"));
    }

    public String getNote() {
        return note;
    }

    public Double getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public String getDate() {
        return date;
    }

    public long getId() {
        return id;
    }
}
