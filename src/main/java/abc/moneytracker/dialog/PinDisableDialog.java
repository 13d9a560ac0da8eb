/*
 * Asks for the current PIN and, when PreferenceStore's disablePin accepts it, closes and switches
 * the given lock icon to the disabled image. The dialog comes from PinDialogs under the
 * "disable_pin" key. onShow finds the PIN field and its layout, sets a 4-character counter and
 * wires the buttons, keeping the dialog for onClick to dismiss. A short PIN or one that disablePin
 * rejects leaves the dialog open with an error on the layout.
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

public class PinDisableDialog implements DialogInterface.OnShowListener, View.OnClickListener {

    private Context context;
    private AlertDialog alertDialog;
    private EditText pinEditText;
    private TextInputLayout pinLayout;
    private PreferenceStore prefs;
    private DialogInterface dialog;
    private ImageView lockIcon;

    public PinDisableDialog(Context context, ImageView lockIcon) {
        prefs = PreferenceStore.getInstance(context);
        this.context = context;
        this.lockIcon = lockIcon;

        alertDialog = PinDialogs.createPinDialog(context, "disable_pin");
        alertDialog.setOnShowListener(this);
    }

    public final void show() {
        if(alertDialog != null) alertDialog.show();
    }

    @Override
    public void onClick(View view) {
        boolean valid = true;
        String pin = pinEditText.getText().toString();

        // Example: "123" has length 3, so the invalid-PIN error shows and disablePin is never
        // called; "1234" moves on to disablePin.
        if(pin.isEmpty() || pin.length() < 4) {
            pinLayout.setError(context.getString(R.string.err_msg_pin_invalid));
            valid = false;
        }

        if(valid) {
            // Clears an error left from an earlier attempt before the PIN is checked.
            pinLayout.setError(null);
            // The boolean from disablePin picks the outcome: true dismisses and swaps the icon,
            // false shows the mismatch error and the dialog stays open for another try.
            if (prefs.disablePin(pin)) {
                dialog.dismiss();
                lockIcon.setImageResource(R.drawable.ic_pin_disabled);
            }
            else pinLayout.setError(context.getString(R.string.err_msg_pin_mismatch));
        }


    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        dialog = dialogInterface;

        Button positiveButton = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEGATIVE);
        pinEditText = ((AlertDialog) dialogInterface).findViewById(R.id.edit_text_pin_main);
        pinLayout = ((AlertDialog) dialogInterface).findViewById(R.id.text_layout_pin);

        // The counter only displays the typed length against 4; it does not cap input, so onClick
        // still sees whatever length was entered.
        if(pinLayout != null) {
            pinLayout.setErrorEnabled(true);
            pinLayout.setCounterEnabled(true);
            pinLayout.setCounterMaxLength(4);
        }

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
