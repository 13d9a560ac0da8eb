package abc.moneytracker.database;

import abc.moneytracker.activities.LockScreenActivity;

import android.content.Context;
import android.content.Intent;

/**
 * Lock manager, manages the applications User Interface lock
 */
public final class LockManager {
    /**
     * Time until which the lock is suspended
     */
    private static long unlockedUntil = 0;

    /**
     * Singleton instance of the LockManager
     */
    private static LockManager instance = null;

    /**
     * Static, and set by the constructor from the first context passed in.
     */
    private static PreferenceStore preferences = null;

    /**
     * Grace period after unlocking; only after this period the security lock
     * will trigger again, so the user can go on in the application without
     * additional authentication.
     */
    private final int lockTimeoutMs = 2000; //ms

    /**
     * Only the context from the first getInstance call is ever used.
     */
    private LockManager(Context context) {
        preferences = PreferenceStore.getInstance(context);
    }

    public static synchronized LockManager getInstance(Context context) {
        if (instance == null)
            instance = new LockManager(context);
        return instance;
    }

    /**
     * Unlock the security lock by adding a timeout
     * in milliseconds from current time
     */
    public final void markUnlocked() {
        // Stores a future time. For example, unlocking at 10,000 ms suppresses the lock until
        // 12,000 ms. unlockedUntil starts at 0, so in a new process the lock applies at once
        // while a PIN is enabled.
        unlockedUntil = System.currentTimeMillis() + lockTimeoutMs;
    }

    /**
     * Request Activity to lock the user interface
     */
    public final void showLockScreen(Context context) {
        Intent i = new Intent(context, LockScreenActivity.class);
        context.startActivity(i);
    }

    /**
     * Auto-lock UI should only trigger after the timeout value, and as long as the
     * PIN ENABLED setting is enabled in the Preferences
     * @return boolean
     */
    public final boolean shouldLock() {
        // Locks only when the grace period has passed and a PIN is enabled. Either condition alone
        // is not enough.
        return unlockedUntil < System.currentTimeMillis() && preferences.isPinEnabled();
    }
}
