package abc.moneytracker.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import abc.moneytracker.format.DateFormatter;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/**
 * PreferenceStore class
 * Allows access to shared preferences
 */
public final class PreferenceStore {

    /**
     * Singleton instance of the PreferenceStore
     */
    private static PreferenceStore instance;

    /**
     * PrivateSharedPreference object
     */
    private static SharedPreferences preferences;

    /**
     * Temporary editable editor
     */
    private static SharedPreferences.Editor editor;

    /** LOG CAT TAG */
    private static final String TAG = PreferenceStore.class.getSimpleName();

    /**
     * Private constructor, instances are obtained
     * through getInstance(Context context)
     */
    private PreferenceStore(Context context) {
        // Private mode keeps the file readable only by this app.
        preferences = context.getSharedPreferences("io.github.abc.pref_file", Context.MODE_PRIVATE);
    }

    /**
     * Private default constructor
     */
    private PreferenceStore() {}

    /**
     * Get Preferences instance
     */
    public static PreferenceStore getInstance() {
        // Throws until getInstance(Context) has run once in this process.
        if(instance == null)
            throw new IllegalArgumentException("Must be initialized once by passing Context first");
        return instance;
    }

    /**
     * Manually initialize PreferenceStore and pass context to it
     * @param context  context
     */
    public static PreferenceStore getInstance(Context context) {
        // Later calls ignore the context and return the first instance.
        if(instance == null)
            instance = new PreferenceStore(context);
        return instance;
    }

    /**
     * Check PIN for match
     * @param  pin  pin code string
     * @return  result of comparision
     */
    final public synchronized boolean verifyPin(String pin) {

        // PINs shorter than 4 characters are rejected before hashing.
        if (pin == null || pin.length() < 4 || pin.isEmpty())
            return false;

        String hashed;
        try {
            // Only hashes are compared. The plain PIN is never stored.
            hashed = DateFormatter.sha1(pin);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage());
            // A hashing failure counts as a mismatch.
            return false;
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
            return false;
        }

        // With no stored PIN, getPinCode returns null, so this is false.
        return hashed.equals(getPinCode());
    }

    /**
     * Get PIN code
     * @return pin code string
     */
    private synchronized String getPinCode() {
        return preferences.getString("USER_PIN_CODE", null);
    }

    /**
     * Get first boot status
     * @return true if it's first boot
     */
    final public boolean isFirstBoot() {
        // Stays true until markFirstBootDone has run.
        return preferences.getBoolean("IS_FIRST_BOOT", true);
    }

    /**
     * Enable PIN code lock
     */
    final public boolean enablePin(String code) {
        String hashed;
        try {
            hashed = DateFormatter.sha1(code);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage());
            return false;
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
        // Both keys are written in one edit. apply updates memory at once and writes to disk in
        // the background.
        editor = preferences.edit();
        editor.putBoolean("IS_PIN_ENABLED", true);
        editor.putString("USER_PIN_CODE", hashed);
        editor.apply();
        return true;
    }

    /**
     * Mark device first boot
     */
    final public void markFirstBootDone() {
        editor = preferences.edit();
        editor.putBoolean("IS_FIRST_BOOT", false);
        editor.apply();
    }

    /**
     * disable PIN code lock by removing the saved PIN code
     *
     * @param  code  string to compare with
     * @return       true if the code matched and the PIN was removed,
     *               otherwise false
     */
    final public boolean disablePin(String code) {
        String hashed;

        try {
            hashed = DateFormatter.sha1(code);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage());
            return false;
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
            return false;
        }

        // Disabling requires the current PIN.
        if(hashed.equals(getPinCode())) {

            editor = preferences.edit();
            editor.putBoolean("IS_PIN_ENABLED", false);
            // A null value removes the key, so verifyPin fails afterwards.
            editor.putString("USER_PIN_CODE", null);
            editor.apply();

            return true;
        }
        return false;
    }

    /**
     * Store User's Name
     * @param name  user name
     */
    final public void setUserName(String name) {
        editor = preferences.edit();
        editor.putString("USER_NAME", name);
        editor.apply();
    }

    /**
     * Get PIN code enabled status
     * @return status
     */
    final public boolean isPinEnabled() {
        // Defaults to false when no PIN was ever set.
        return preferences.getBoolean("IS_PIN_ENABLED", false);
    }

    /**
     * Get user's name
     * @return user name
     */
    final public String getUserName() {
        return preferences.getString("USER_NAME", "Max Mustermann");
    }

    /**
     * Set currency
     * @param currency default currency
     */
    final public void setCurrency(String currency) {
        editor = preferences.edit();
        editor.putString("CURRENCY", currency);
        editor.apply();
    }

    /**
     * get default currency
     * @return currency
     */
    final public String getCurrency() {
        // Falls back to "EUR" when no currency is stored.
        return preferences.getString("CURRENCY", "EUR");
    }
}
