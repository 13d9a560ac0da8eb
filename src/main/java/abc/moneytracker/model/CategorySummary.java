/*
 * Holds one category's name, icon and summed income and expense amounts, read from the current row
 * of a cursor with "cname", "c_icon_id", "income_amount" and "expense_amount" columns.
 */
package abc.moneytracker.model;

import android.database.Cursor;

public class CategorySummary {
    private String categoryName, categoryIcon;
    private double expense, income;

    public CategorySummary(Cursor cursor) {
        categoryName = cursor.getString(cursor.getColumnIndex("cname"));
        categoryIcon = cursor.getString(cursor.getColumnIndex("c_icon_id"));
        income = cursor.getDouble(cursor.getColumnIndex("income_amount"));
        expense = cursor.getDouble(cursor.getColumnIndex("expense_amount"));
    }

    /**
     * The primitive double is boxed on return, so the result is never null.
     */
    public Double getExpenseAmount() {
        return expense;
    }

    public Double getIncomeAmount() {
        return income;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }
}
