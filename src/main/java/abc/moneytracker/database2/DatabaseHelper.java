/*
 * Opens the app's SQLite database with foreign key enforcement on for each connection, so the ON
 * DELETE CASCADE rules hold. A fresh install gets category and payment_type, each with a unique
 * name, and Entry, whose rows point at one of each. Any version change drops all three tables and
 * builds them again, so stored data does not survive it.
 */
package abc.moneytracker.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes the framework call onUpgrade on existing installs; for example, a
     * database at 2 opened with 3 loses every entry, category and payment type.
     */
    private static final int VERSION = 3;
    private static final String NAME = "moneytracker.db";


    public DatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.setForeignKeyConstraintsEnabled(true);

        // A row whose cname matches an existing one replaces it rather than failing the insert.
        db.execSQL("CREATE TABLE category(_id INTEGER PRIMARY KEY AUTOINCREMENT, cname TEXT, c_icon_id TEXT, UNIQUE(cname) ON CONFLICT REPLACE);");
        db.execSQL("CREATE TABLE payment_type(_id INTEGER PRIMARY KEY AUTOINCREMENT, p_name TEXT, p_icon_id TEXT, UNIQUE(p_name) ON CONFLICT REPLACE);");
        db.execSQL("CREATE TABLE Entry(_id INTEGER PRIMARY KEY AUTOINCREMENT, amount REAL, note TEXT, date TEXT, type TEXT, cat_id INTEGER, pay_id INTEGER, recur_every_ms INTEGER, FOREIGN KEY (cat_id) REFERENCES category( _id) ON DELETE CASCADE, FOREIGN KEY (pay_id) REFERENCES payment_type( _id) ON DELETE CASCADE  );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.setForeignKeyConstraintsEnabled(true);

        try {
            // Entry goes first because its foreign keys point at the other two tables.
            db.execSQL(dropTableSql("Entry"));
            db.execSQL(dropTableSql("category"));
            db.execSQL(dropTableSql("payment_type"));

        } catch (IllegalArgumentException exIll) {
            Log.d(this.getClass().getSimpleName(), "invalid table name provided. ");
            return;
        } catch (SQLiteException exSql) {
            Log.e(this.getClass().getSimpleName(), exSql.getMessage());
            return;
        }
        onCreate(db);
    }

    private String dropTableSql(String tableName) {
        if (tableName == null)
            throw new IllegalArgumentException("Table name must be at least 1 characters long");

        return "DROP TABLE IF EXISTS '" + tableName + "'";
    }
}
