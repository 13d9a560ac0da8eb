/*
 * Builds a dialog holding the username layout with Ok and Cancel buttons; both have null
 * listeners, so as built either one only closes the dialog without reading the input.
 */
package abc.moneytracker.dialogs;

import abc.moneytracker.R;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

public class UsernameDialogs {

    public static AlertDialog createUsernameDialog(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        View v = LayoutInflater.from(c).inflate(R.layout.fragment_username_dialog, null);
        builder.setPositiveButton("Ok", null);
        builder.setNegativeButton("Cancel", null);
        builder.setView(v);
        return builder.create();
    }
}
