/*
 * Builds the dialog for setting a new PIN or for disabling the PIN, picking its title and layout
 * from the type string.
 */
package abc.moneytracker.dialogs;

import abc.moneytracker.R;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

public class PinDialogs {

    public static AlertDialog createPinDialog(Context c, String type) {

        View v = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(c);

        switch (type) {
            case "enable_pin":
                builder.setTitle(R.string.title_dialog_new_pin);
                v = LayoutInflater.from(c).inflate(R.layout.fragment_pin_set, null);
                break;

            case "disable_pin":
                builder.setTitle(R.string.title_dialog_disable_pin);
                v = LayoutInflater.from(c).inflate(R.layout.item_pin_dialog, null);
                break;

            // Any other type gives a bare dialog with no title, view or buttons; a null type
            // throws NullPointerException at the switch.
            default:
                return builder.create();
        }

        // With null listeners, either button just closes the dialog.
        builder.setPositiveButton("Ok", null);
        builder.setNegativeButton("Cancel", null);
        builder.setView(v);

        return builder.create();
    }
}
