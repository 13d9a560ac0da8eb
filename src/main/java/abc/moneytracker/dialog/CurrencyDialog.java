/*
 * Lets the user pick a currency from a spinner and, when the choice differs from the stored
 * currency, saves it and deletes every entry through EntryDao. The constructor builds the
 * AlertDialog and registers this object as its show listener. onShow runs once the dialog is
 * visible: it finds the spinner, fills it from the currency array resource, preselects the stored
 * currency and attaches the button handlers. onClick reads the spinner and dialog fields that
 * onShow sets, so it can only run after show().
 */
package abc.moneytracker.dialog;

import abc.moneytracker.R;
import abc.moneytracker.database.EntryDao;
import abc.moneytracker.database.PreferenceStore;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

public class CurrencyDialog implements DialogInterface.OnShowListener, View.OnClickListener {

    private Context context;
    private AlertDialog alertDialog;
    private Spinner currencySpinner;
    private PreferenceStore prefs;
    private DialogInterface dialog;
    private EntryDao entryDao;

    public CurrencyDialog(Context context) {
        this.context = context;
        alertDialog = buildDialog();
        alertDialog.setOnShowListener(this);
        prefs = PreferenceStore.getInstance(context);

        entryDao = new EntryDao(context);
    }

    private AlertDialog buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fragment_currency_dialog, null);

        // Both buttons get null listeners here because onShow later replaces each button's own
        // click listener, which bypasses the dialog's default close-on-click so that onClick
        // decides when to dismiss.
        builder.setPositiveButton("Ok", null);
        builder.setNegativeButton("Cancel", null);
        builder.setView(view);
        return builder.create();
    }

    public final void show() {
        alertDialog.show();
    }

    @Override
    public void onClick(View view) {
        //If the currency is changed, delete everything.
        if(!prefs.getCurrency().equals(currencySpinner.getSelectedItem().toString())) {
            prefs.setCurrency(currencySpinner.getSelectedItem().toString());
            // The DAO is opened only if needed and always closed after deleteAll, so it ends
            // closed even if it was open before.
            if (!entryDao.isOpen()) entryDao.open();
            entryDao.deleteAll();
            entryDao.close();
        }
        dialog.dismiss();
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        // Kept so onClick can dismiss the dialog it was shown in.
        dialog = dialogInterface;
        Button positiveButton = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEGATIVE);

        currencySpinner = ((AlertDialog) dialogInterface).findViewById(R.id.spinner_currency_dialog);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.spinner_currency_list, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(adapter);

        // Preselecting the stored currency means pressing Ok without changing the spinner matches
        // on the comparison in onClick and deletes nothing.
        int index = adapter.getPosition(prefs.getCurrency());
        currencySpinner.setSelection(index);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogInterface.dismiss();
            }
        });
    }
}
