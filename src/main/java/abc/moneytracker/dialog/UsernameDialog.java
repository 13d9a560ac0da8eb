/*
 * Edits the stored user name. The dialog comes from UsernameDialogs. onShow finds the text field
 * and its layout, turns on errors and a 30-character counter, fills in the current name and wires
 * the buttons, keeping the dialog for onClick. onClick rejects names shorter than 3 characters
 * with an error and leaves the dialog open; otherwise it saves a changed name and closes.
 */
package abc.moneytracker.dialog;

import abc.moneytracker.R;
import abc.moneytracker.database.PreferenceStore;
import abc.moneytracker.dialogs.UsernameDialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class UsernameDialog implements DialogInterface.OnShowListener, View.OnClickListener {

    private Context context;
    private AlertDialog alertDialog;
    private EditText usernameEditText;
    private TextInputLayout usernameLayout;
    private PreferenceStore prefs;
    private DialogInterface dialog;

    public UsernameDialog(Context context) {
        prefs = PreferenceStore.getInstance(context);
        this.context = context;

        alertDialog = UsernameDialogs.createUsernameDialog(context);
        alertDialog.setOnShowListener(this);
    }

    public final void show() {
        if(alertDialog != null) alertDialog.show();
    }

    @Override
    public void onClick(View view) {
        boolean valid = true;
        String username = usernameEditText.getText().toString();

        // Example: "ab" has length 2, so the invalid error shows and nothing is saved; "abc"
        // passes.
        if(username.isEmpty() || username.length() < 3) {
            usernameLayout.setError(context.getString(R.string.err_msg_username_invalid));
            valid = false;
        }

        if(valid) {
            usernameLayout.setError(null);
            // The name is written only when it differs from the stored one, but the dialog closes
            // either way once the name is valid.
            if(!username.equals(prefs.getUserName())) prefs.setUserName(username);
            dialog.dismiss();
        }


    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        dialog = dialogInterface;

        Button positiveButton = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEGATIVE);
        usernameEditText = ((AlertDialog) dialogInterface).findViewById(R.id.edit_text_username_dialog);
        usernameLayout = ((AlertDialog) dialogInterface).findViewById(R.id.text_layout_username_dialog);

        if(usernameLayout != null) {
            usernameLayout.setErrorEnabled(true);
            usernameLayout.setCounterEnabled(true);
            // The counter only shows progress toward 30; it does not stop longer input, and
            // onClick sets no upper limit.
            usernameLayout.setCounterMaxLength(30);
        }

        // Prefilling with the current name means Ok with no edits passes validation and leaves the
        // stored name unchanged.
        usernameEditText.setText(prefs.getUserName());

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogInterface.dismiss();
        }
        });
    }
}
