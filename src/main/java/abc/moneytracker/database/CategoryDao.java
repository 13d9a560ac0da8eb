package abc.moneytracker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import abc.moneytracker.model.Category;
import abc.moneytracker.database2.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Category data access object
 * Performs transactions on the category table
 */
public class CategoryDao
{
    /**
     * Replaced by open(). Calls made after close() and before open() hit a closed database and
     * throw IllegalStateException.
     */
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;

    /**
     * Initialize DatabaseHelper and SQLite database
     *
     * @param   context
     */
    public CategoryDao(Context context) {
        // The writable connection is opened here, so a new DAO is ready without calling open().
        dbHelper = new DatabaseHelper(context);
        this.database = dbHelper.getWritableDatabase();
    }

    /**
     * Prepare key values for the insert and update queries
     *
     * @return  key values
     */
    private ContentValues toContentValues(Category category) {
        ContentValues values = new ContentValues();
        values.put("cname", category.getName());
        values.put("c_icon_id", category.getIconId());
        return values;
    }

    /**
     * Delete from category table by id
     *
     * @param   id
     */
    public int deleteById(long id) {
        // The id is bound as an argument, never spliced into the SQL text.
        String selection = "_id = ?";
        String[] selectionArgs = {
                String.valueOf(id)
        };
        // Returns the number of rows removed, which is 0 when no row has this id.
        return this.database.delete("category", selection, selectionArgs);
    }

    /**
     * Insert a new category into the category table
     *
     * @param   category
     */
    public long insert(Category category) {
        ContentValues values = toContentValues(category);
        // Returns the new row id, or -1 if SQLite rejects the row.
        return this.database.insert("category", null, values);
    }

    /**
     * Create a new Category object from the cursor and close the cursor
     *
     * @param   cursor
     */
    public Category fromCursor(Cursor cursor) {
        // Reads only the first row. The cursor is closed on both paths, so the caller must not use
        // it afterwards.
        cursor.moveToFirst();
        // On an empty cursor, moveToFirst leaves the position after the last row.
        if(cursor.isAfterLast()) {
            cursor.close();
            return null;
        }
        final long   id       = cursor.getLong(cursor.getColumnIndex("_id"));
        final String name     = cursor.getString(cursor.getColumnIndex("cname"));
        // The icon id is read as a string, whatever type the column holds.
        final String icon_id  = cursor.getString(cursor.getColumnIndex("c_icon_id"));

        cursor.close();
        return new Category(id, name, icon_id);
    }

    /**
     * Return all category records from the category table
     *
     * @return  List of Categories
     */
    final public List<Category> getAll() {
        String[] projection = {
                "_id",
                "cname",
                "c_icon_id"
        };

        Cursor cursor = this.database.query("category", projection, null, null, null, null, null, null);

        cursor.moveToFirst();
        // An empty table yields an empty list, never null.
        if(cursor.getCount() < 1) {
            cursor.close();
            return new ArrayList<>(0);
        }

        List<Category> categories = new ArrayList<>(cursor.getCount());

        int i = 0;
        // Category(cursor) reads the current row. The loop ends once moveToNext runs past the last
        // row.
        do {
            categories.add(i++, new Category (cursor));
        } while (cursor.moveToNext() && !cursor.isAfterLast());

        cursor.close();

        return categories;
    }

    /**
     * Update category record in the category table
     *
     * @param   category object
     */
    public int update(Category category) {
        String selection = "_id = ?";
        String[] selectionArgs = {
                String.valueOf(category.getId())
        };
        ContentValues values = toContentValues(category);

        // Returns the number of rows changed, which is 0 when no row has this id.
        return this.database.update(
                "category",
                values,
                selection,
                selectionArgs);
    }

    /**
     * Get category record by id
     *
     * @param   id
     * @return  Category object
     */
    public Category getById(long id) {
        String[] projection = {
                "_id",
                "cname",
                "c_icon_id"
        };
        String selection = "_id = ?";
        String[] selectionArgs = {
                String.valueOf(id)
        };

        Cursor cursor = this.database.query("category", projection, selection, selectionArgs, null, null, null, null);
        // No match gives null. Otherwise fromCursor reads the row and closes the cursor.
        if(cursor.getCount() < 1) {
            cursor.close();
            return null;
        }

        return fromCursor(cursor);
    }

    /**
     * Close the SQLite Database
     *
     */
    public void close() {
        this.database.close();
    }

    /**
     * Initialize a new SQLite database connection
     *
     */
    public void open() {
        this.database = dbHelper.getWritableDatabase();
    }

    /**
     * Check if database is open or not
     * @return true - if database is open and ready
     */
    public boolean isOpen() {
        return this.database.isOpen();
    }

}
