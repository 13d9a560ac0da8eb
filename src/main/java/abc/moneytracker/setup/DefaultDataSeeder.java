/*
 * Inserts the app's default categories and payment types. Each seed method fills its list with
 * name and icon pairs, inserts each item through its DAO, then closes that DAO. seedDefaults runs
 * categories first, then payment types. The lists are never cleared and each DAO is closed after
 * use. A repeat call on the same instance would append the same items to the list again and insert
 * through a DAO that is already closed.
 */
package abc.moneytracker.setup;

import abc.moneytracker.R;
import abc.moneytracker.database.CategoryDao;
import abc.moneytracker.database.PaymentTypeDao;
import abc.moneytracker.model.Category;
import abc.moneytracker.model.Payee;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DefaultDataSeeder {

    /**
     * Each is created in the constructor and closed at the end of its matching seed method.
     */
    private CategoryDao categoryStore;
    private PaymentTypeDao paymentTypeStore;

    /**
     * These are fields rather than locals, so items stay in the lists between calls.
     */
    private List<Category> categories;
    private List<Payee> paymentTypes;

    public DefaultDataSeeder(Context context) {
        this.categoryStore = new CategoryDao(context);
        this.paymentTypeStore = new PaymentTypeDao(context);

        this.categories = new ArrayList<>();
        this.paymentTypes = new ArrayList<>();
    }

    public void seedCategories() {
        // The icon is stored as String.valueOf of the drawable resource id, so the saved value is
        // that id as decimal text.
        categories.add(new Category("Food", String.valueOf(R.drawable.ic_cat_kitchen)));
        categories.add(new Category("Vacation", String.valueOf(R.drawable.ic_cat_travel)));
        categories.add(new Category("Sports", String.valueOf(R.drawable.ic_cat_sports)));
        categories.add(new Category("Commute", String.valueOf(R.drawable.ic_cat_tram)));
        categories.add(new Category("Travel", String.valueOf(R.drawable.ic_cat_plane)));
        categories.add(new Category("Salary", String.valueOf(R.drawable.ic_cat_work)));

        for (Category category : categories) categoryStore.insert(category);
        categoryStore.close();
    }

    public void seedPaymentTypes() {
        paymentTypes.add(new Payee("Cash", String.valueOf(R.drawable.ic_paytype_atm)));
        paymentTypes.add(new Payee("Bank", String.valueOf(R.drawable.ic_paytype_bank)));
        paymentTypes.add(new Payee("Credit Card", String.valueOf(R.drawable.ic_paytype_creditcard)));

        for (Payee payee : paymentTypes) paymentTypeStore.insert(payee);
        paymentTypeStore.close();
    }

    public void seedDefaults() {
        seedCategories();
        seedPaymentTypes();
    }
}
