/*
 * Holds a payee's id, name and icon id, built either from explicit values or from the current row
 * of a cursor with "_id", "p_name" and "p_icon_id" columns.
 */
package abc.moneytracker.model;

import android.database.Cursor;

public final class Payee {
    private long id;
    private String name;
    private String iconId;

    public Payee(long id, String name, String iconId) {
        this.name = name;
        this.iconId = iconId;
        this.id = id;
    }

    /**
     * Reads from wherever the cursor is positioned, so the caller must move it to a row first.
     */
    public Payee(Cursor cursor) {
        this.name = cursor.getString(cursor.getColumnIndex("p_name"));
        this.iconId = cursor.getString(cursor.getColumnIndex("p_icon_id"));
        this.id = cursor.getLong(cursor.getColumnIndex("_id"));
    }

    /**
     * The id keeps its default 0 until setId is called.
     */
    public Payee(String name, String iconId) {
        this.name = name;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIconId() {
        return iconId;
    }

    public long getId() {
        return id;
    }
}
