package abc.moneytracker.listeners.lock;

import abc.moneytracker.database.LockManager;
import abc.moneytracker.database.PreferenceStore;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the lock screen's PIN field: once the typed text is the stored PIN, the lock manager is
 * marked unlocked and the lock screen closes. A wrong PIN leaves it open.
 */
public class PinTextWatcher implements TextWatcher {

    private Activity lockScreen;

    public PinTextWatcher(Activity lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PreferenceStore.getInstance(lockScreen).verifyPin(s.toString())) {
            LockManager.getInstance(lockScreen).markUnlocked();
            lockScreen.finish();
        }
    }
}
