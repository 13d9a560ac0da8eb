/*
 * Collects a new PIN twice and, when both entries are at least 4 characters and equal, stores it
 * via PreferenceStore's enablePin, sets the lock icon to the enabled image and closes. The dialog
 * is built by PinDialogs under the "enable_pin" key. onShow finds both fields and their layouts,
 * turns on errors and 4-character counters, and wires the buttons, keeping the dialog for onClick.
 * Any failed check leaves the dialog open with errors shown.
 */
package abc.moneytracker.dialog;

import abc.moneytracker.R;
import abc.moneytracker.database.PreferenceStore;
import abc.moneytracker.dialogs.PinDialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public class PinEnableDialog implements DialogInterface.OnShowListener, View.OnClickListener {

    private Context context;
    private AlertDialog alertDialog;
    private EditText pinEditText, confirmEditText;
    private TextInputLayout pinLayout, confirmLayout;
    private PreferenceStore prefs;
    private DialogInterface dialog;
    private ImageView lockIcon;

    public PinEnableDialog(Context context, ImageView lockIcon) {
        this.context = context;

        prefs = PreferenceStore.getInstance(context);
        alertDialog = PinDialogs.createPinDialog(context, "enable_pin");
        this.lockIcon = lockIcon;

        alertDialog.setOnShowListener(this);
    }

    public void show() {
        if(alertDialog != null) alertDialog.show();
    }

    @Override
    public void onClick(View view) {
        String pinMain = pinEditText.getText().toString();
        String pinConfirm = confirmEditText.getText().toString();

        // A field counts as filled only with 4 or more characters; the empty check gives the same
        // result as the length check alone.
        boolean isPinFilled = !pinMain.isEmpty() && pinMain.length() >= 4;
        boolean isConfirmFilled = !pinConfirm.isEmpty() && pinConfirm.length() >= 4;
        // Matching requires both fields filled, so two equal 2-character entries still fail.
        boolean doesMatch = isPinFilled && isConfirmFilled && pinMain.equals(pinConfirm);

        // Each layout's error is recomputed on every press, so fixed fields lose old errors.
        if(isPinFilled) pinLayout.setError(null);
        else pinLayout.setError(context.getString(R.string.err_msg_pin_invalid));

        if(isConfirmFilled) confirmLayout.setError(null);
        else confirmLayout.setError(context.getString(R.string.err_msg_pin_invalid));

        // This runs after the confirm-field check and overwrites it, so the mismatch message wins.
        // Example: "1234" and "12" first gives the confirm field the invalid error, then replaces
        // it with the mismatch error; "1234" twice clears both layouts.
        if(doesMatch) confirmLayout.setError(null);
        else confirmLayout.setError(context.getString(R.string.err_msg_pin_mismatch));

        // Only a match saves the PIN; the icon is updated before dismissing.
        if(doesMatch) {
            prefs.enablePin(pinMain);
            lockIcon.setImageResource(R.drawable.ic_pin_enabled);
            dialog.dismiss();
        }
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        Button positiveButton = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEGATIVE);
        dialog = dialogInterface;

        pinEditText = ((AlertDialog) dialogInterface).findViewById(R.id.edit_text_pin_main);
        confirmEditText = ((AlertDialog) dialogInterface).findViewById(R.id.edit_text_pin_confirm);
        pinLayout = ((AlertDialog) dialogInterface).findViewById(R.id.text_layout_pin);
        confirmLayout = ((AlertDialog) dialogInterface).findViewById(R.id.text_layout_pin_confirm);
        // These lookups are used without null checks, so the layout ids must exist in the view
        // built by PinDialogs.
        pinLayout.setCounterEnabled(true);
        pinLayout.setErrorEnabled(true);
        confirmLayout.setCounterEnabled(true);
        confirmLayout.setErrorEnabled(true);
        pinLayout.setCounterMaxLength(4);
        confirmLayout.setCounterMaxLength(4);

        // Replacing the button's listener keeps the dialog open after a failed check, because only
        // onClick calls dismiss.
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogInterface.dismiss();
            }
        });
    }
}
