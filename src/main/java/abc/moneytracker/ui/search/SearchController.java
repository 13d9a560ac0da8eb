/*
 * Builds a dialog for choosing search criteria and passes them to a SearchListener when Ok is
 * pressed. The dialog and its form view are built on the first showSearchForm and reused, so field
 * values stay between openings. The date labels open a picker that writes a yyyyMMdd key into the
 * shared criteria object. The category and payment type labels load every row from their DAO and
 * open a multiple-choice dialog whose checked flags are mapped back to ids. Amounts and the
 * checkbox are read only on Ok, and the same criteria object goes to the listener every time.
 */
package abc.moneytracker.ui.search;

import abc.moneytracker.R;
import abc.moneytracker.database.CategoryDao;
import abc.moneytracker.database.PaymentTypeDao;
import abc.moneytracker.dialogs.DatePickers;
import abc.moneytracker.dialogs.MultiChoiceDialogs;
import abc.moneytracker.format.DateFormatter;
import abc.moneytracker.listeners.SelectionListener;
import abc.moneytracker.model.Category;
import abc.moneytracker.model.Payee;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The search criteria dialog: dates, categories, payment types, an amount range and "recurring
 * only". Its Ok hands the criteria to the listener.
 */
public class SearchController {

    /**
     * Called once per Ok press with the current criteria.
     */
    public interface SearchListener {
        void onSearchCriteria(SearchCriteria sc);
    }

    /**
     * Dates are yyyyMMdd keys or null; empty or null id lists and amounts of 0 mean no bound.
     */
    public static class SearchCriteria {
        public String startDate;
        public String endDate;
        public ArrayList<Long> categoryIds;
        public ArrayList<Long> paymentTypeIds;
        public double minAmount;
        public double maxAmount;
        public boolean includeRecurring;
    }

    private Activity activity;
    private SearchListener listener;
    /**
     * One instance lasts for the controller's whole life. Pickers write into it as they close and
     * Ok fills in the rest, so earlier choices carry over into later searches until changed.
     */
    private SearchCriteria criteria = new SearchCriteria();
    private AlertDialog dialog;
    private View form;

    public SearchController(Activity activity, View layout, SearchListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public final void showSearchForm() {
        // Building lazily keeps a single dialog, so the inflated form and any typed amounts
        // survive Cancel and reopening.
        if (dialog == null)
            dialog = buildDialog();
        dialog.show();
    }

    private AlertDialog buildDialog() {
        form = View.inflate(activity, R.layout.dialog_search_criteria, null);

        form.findViewById(R.id.text_search_start_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate((TextView) v, true);
            }
        });
        form.findViewById(R.id.text_search_end_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate((TextView) v, false);
            }
        });
        form.findViewById(R.id.text_search_categories).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The DAO is opened for this one read and closed right after it, before the picker
                // opens.
                CategoryDao dao = new CategoryDao(activity);
                List<Category> items = dao.getAll();
                dao.close();
                // The ids are built in the same order as the items, so index i of the dialog's
                // checked array matches ids.get(i).
                ArrayList<Long> ids = new ArrayList<>();
                for (Category category : items)
                    ids.add(category.getId());
                pickIds(Category.class, items, ids, (TextView) v, "Categories");
            }
        });
        form.findViewById(R.id.text_search_pay_types).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentTypeDao dao = new PaymentTypeDao(activity);
                List<Payee> items = dao.getAll();
                dao.close();
                ArrayList<Long> ids = new ArrayList<>();
                for (Payee payee : items)
                    ids.add(payee.getId());
                pickIds(Payee.class, items, ids, (TextView) v, "Payment types");
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Search");
        builder.setView(form);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Amounts and the checkbox are read only here. After a Cancel their edits are not
                // applied, but the typed text stays in the reused form.
                criteria.minAmount = readAmount(R.id.edit_text_search_min_amount);
                criteria.maxAmount = readAmount(R.id.edit_text_search_max_amount);
                criteria.includeRecurring = ((CheckBox) form.findViewById(R.id.check_search_recurring)).isChecked();
                // The listener gets the same object every time, so a reference it keeps sees
                // changes that the pickers make later.
                listener.onSearchCriteria(criteria);
            }
        });
        builder.setNegativeButton("Cancel", null);
        return builder.create();
    }

    /**
     * An empty or unreadable field means no bound (0).
     */
    private double readAmount(int fieldId) {
        String text = ((EditText) form.findViewById(fieldId)).getText().toString();
        try {
            // Accepts any text that Double.parseDouble takes, such as "12.5" or "1e3"; a negative
            // value is returned unchanged.
            return Double.parseDouble(text);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private void pickDate(final TextView label, final boolean isStart) {
        // The value is null until this end of the range has been picked once.
        String current = isStart ? criteria.startDate : criteria.endDate;
        DatePickers.createDatePicker(activity, current, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Only the year, month and day are set. The month is zero-based, so 2017, 8, 9
                // gives the key "20170909".
                Calendar c = Calendar.getInstance();
                c.set(year, month, day);
                String key = DateFormatter.toDateKey(c);
                if (isStart)
                    criteria.startDate = key;
                else
                    criteria.endDate = key;
                // Under a US locale this reads, for example, "From: Sat, Sep 09, 2017".
                label.setText((isStart ? "From: " : "To: ") + DateFormatter.formatDateKey(key));
            }
        }).show();
    }

    private void pickIds(final Class<?> forClass, List<?> items, final ArrayList<Long> ids,
            final TextView label, final String name) {
        MultiChoiceDialogs.createMultiChoice(activity, forClass, items, new SelectionListener() {
            @Override
            public void onSelectionConfirmed(boolean[] checked) {
                // For example, checked {true, false, true} with ids {4, 7, 9} gives the chosen
                // list [4, 9].
                ArrayList<Long> chosen = new ArrayList<>();
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i])
                        chosen.add(ids.get(i));
                }
                // forClass decides which criteria list is replaced; any class other than Category
                // goes to payment types.
                if (forClass == Category.class)
                    criteria.categoryIds = chosen;
                else
                    criteria.paymentTypeIds = chosen;
                // With nothing checked the list is empty, which the criteria treat as no bound, so
                // the label says "all". Two checked items show, for example, "Categories: 2
                // chosen".
                label.setText(name + ": " + (chosen.isEmpty() ? "all" : chosen.size() + " chosen"));
            }
        }).show();
    }
}
