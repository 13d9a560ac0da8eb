/*
 * Shows a pin entry screen. After the layout is set and the pin field is bound, each change to the
 * field's text goes to a PinTextWatcher that is given this activity.
 */
package abc.moneytracker.activities;

import abc.moneytracker.R;
import abc.moneytracker.listeners.lock.PinTextWatcher;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

public class LockScreenActivity extends AppCompatActivity{

    @BindView(R.id.edit_text_lock_pin)
    EditText et_Pin;

    /**
     * Binds the pin field and watches what is typed into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);

        // Binding must come after setContentView, because the pin field is looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);
        et_Pin.addTextChangedListener(new PinTextWatcher(LockScreenActivity.this));
    }

    /**
     * Because this does not call super, the back key does nothing and cannot close the lock
     * screen.
     */
    @Override
    public void onBackPressed() {
        //wooosh. do nothing
    }
}
