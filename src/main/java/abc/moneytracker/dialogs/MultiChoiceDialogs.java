/*
 * Builds a non-cancelable checklist dialog from a list of categories or payees and reports the
 * ticked rows when the user confirms. buildItems turns the objects into display names, and a
 * boolean array of the same length records each tick as it happens. The Ok button hands that same
 * array to the listener, while Cancel closes the dialog without calling it.
 */
package abc.moneytracker.dialogs;

import abc.moneytracker.listeners.SelectionListener;
import abc.moneytracker.model.Category;
import abc.moneytracker.model.Payee;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;

public final class MultiChoiceDialogs {

    /**
     * items must hold instances of forClass. Only Category and Payee are mapped; any other
     * class gives a dialog with no rows. The listener gets one flag per item, in list order.
     */
    public static AlertDialog createMultiChoice(
            Context forContext,
            Class<?> forClass,
            List<?> items,
            SelectionListener selectionListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(forContext);

        final CharSequence[] itemsArr = buildItems(items, forClass);
        // Starts all false, so every row opens unticked; the click listener and the Ok button
        // share this array. For three categories where only the second is ticked, the listener
        // receives [false, true, false].
        final boolean[] checked = new boolean[itemsArr.length];

        builder.setMultiChoiceItems(itemsArr, checked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int pos, boolean on) {
                checked[pos] = on;
            }
        });

        // Back presses and outside taps do not close it, so the dialog ends only through Ok or
        // Cancel.
        builder.setCancelable(false);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectionListener.onSelectionConfirmed(checked);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return builder.create();

    }


    private static CharSequence[] buildItems(List<?> items, Class<?> forClass) {
        CharSequence[] sequence = null;
        int count = items.size();
        if (forClass == Category.class) {

            sequence = new CharSequence[count];
            for (int i = 0; i < count; i++) {
                // An item that is not a Category throws ClassCastException here.
                Category category = (Category) items.get(i);
                sequence[i] = category.getName();
            }

        } else if (forClass == Payee.class) {

            sequence = new CharSequence[count];
            for (int i = 0; i < count; i++) {
                Payee paymentType = (Payee) items.get(i);
                sequence[i] = paymentType.getName();
            }
        } else {
            sequence = new CharSequence[0];
        }

        return sequence;
    }


}
