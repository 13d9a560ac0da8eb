/*
 * Works SettingsActivity through its dialogs and checks what lands in PreferenceStore. The user
 * name needs three characters, and confirming a different currency empties the entry list. A PIN
 * is typed twice to turn it on, and the current one is needed to turn it off. The lock screen
 * appears only after the activity stays paused past a grace period. Tests open a row with open,
 * fill fields with type, confirm with ok, and read errors from the enclosing TextInputLayout. A
 * refused value leaves its dialog showing, so it can be corrected and confirmed again.
 */
package abc.moneytracker;

import abc.moneytracker.activities.LockScreenActivity;
import abc.moneytracker.activities.SettingsActivity;
import abc.moneytracker.database.EntryDao;
import abc.moneytracker.database.PreferenceStore;
import abc.moneytracker.database.ReportDao;
import abc.moneytracker.model.Transaction;
import abc.moneytracker.setup.DefaultDataSeeder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * User name, currency, PIN on and off, and the lock screen.
 */
public class SettingsTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();
    private PreferenceStore prefs;
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity settings;

    @Before
    public void openSettings() {
        prefs = PreferenceStore.getInstance(app);
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings = controller.get();
    }

    /**
     * Clicks a settings row and returns the dialog it opened, failing at once if none is showing.
     */
    private AlertDialog open(int row) {
        settings.findViewById(row).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void type(AlertDialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static CharSequence error(AlertDialog dialog, int layout) {
        return ((TextInputLayout) dialog.findViewById(layout)).getError();
    }

    /**
     * Reads the drawable resource the status icon was built from, so the enabled and disabled PIN
     * icons can be told apart.
     */
    private int lockIcon() {
        return shadowOf(((ImageView) settings.findViewById(R.id.image_settings_pin_status)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void userNameNeedsThreeCharacters() {
        AlertDialog dialog = open(R.id.text_settings_change_username);
        // The field starts filled with the stored default name, which later checks show is
        // unchanged after a refusal.
        assertEquals("Max Mustermann", ((EditText) dialog.findViewById(R.id.edit_text_username_dialog)).getText().toString());

        type(dialog, R.id.edit_text_username_dialog, "Al");
        // Two characters are refused: the dialog stays open with an error under the field, and the
        // stored name is kept.
        ok(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.err_msg_username_invalid), error(dialog, R.id.text_layout_username_dialog));
        assertEquals("Max Mustermann", prefs.getUserName());

        type(dialog, R.id.edit_text_username_dialog, "Ada");
        ok(dialog);
        assertFalse(dialog.isShowing());
        assertEquals("Ada", prefs.getUserName());
    }

    @Test
    public void anotherCurrencyDeletesEveryEntry() {
        new DefaultDataSeeder(app).seedDefaults();
        EntryDao entries = new EntryDao(app);
        // A single entry, so that a later count of zero shows the currency change removed it.
        entries.insert(new Transaction("tea", "20260105", 3.0, "expense", 1, 1, 0));
        entries.close();

        AlertDialog dialog = open(R.id.text_settings_change_currency);
        Spinner currencies = (Spinner) dialog.findViewById(R.id.spinner_currency_dialog);
        assertEquals("EUR", currencies.getSelectedItem().toString());
        // Confirming the currency that is already chosen keeps the entry.
        ok(dialog);
        assertEquals(1, recentCount());

        dialog = open(R.id.text_settings_change_currency);
        currencies.setSelection(1);
        // Picking another currency and confirming stores USD and deletes every entry.
        ok(dialog);
        assertFalse(dialog.isShowing());
        assertEquals("USD", prefs.getCurrency());
        assertEquals(0, recentCount());
    }

    /**
     * Counts rows through ReportDao.getRecent and closes its own DAO each time.
     */
    private int recentCount() {
        ReportDao dao = new ReportDao(app);
        int count = dao.getRecent().size();
        dao.close();
        return count;
    }

    @Test
    public void pinIsTypedTwiceToTurnOnAndNeededToTurnOff() {
        assertEquals(R.drawable.ic_pin_disabled, lockIcon());
        AlertDialog dialog = open(R.id.text_settings_manage_pin);
        type(dialog, R.id.edit_text_pin_main, "123");
        type(dialog, R.id.edit_text_pin_confirm, "123");
        ok(dialog);
        // Three digits are refused with the invalid error on the first field.
        assertEquals(app.getString(R.string.err_msg_pin_invalid), error(dialog, R.id.text_layout_pin));

        type(dialog, R.id.edit_text_pin_main, "1234");
        type(dialog, R.id.edit_text_pin_confirm, "1235");
        ok(dialog);
        // Two different PINs put the mismatch error under the confirm field and leave the PIN off.
        assertEquals(app.getString(R.string.err_msg_pin_mismatch), error(dialog, R.id.text_layout_pin_confirm));
        assertTrue(dialog.isShowing());
        assertFalse(prefs.isPinEnabled());

        type(dialog, R.id.edit_text_pin_confirm, "1234");
        ok(dialog);
        assertFalse(dialog.isShowing());
        assertTrue(prefs.isPinEnabled());
        assertEquals(R.drawable.ic_pin_enabled, lockIcon());

        dialog = open(R.id.text_settings_manage_pin);
        // With a PIN set, the same row asks for the current one; a wrong value puts the mismatch
        // error on the first field and keeps the PIN on.
        type(dialog, R.id.edit_text_pin_main, "4321");
        ok(dialog);
        assertEquals(app.getString(R.string.err_msg_pin_mismatch), error(dialog, R.id.text_layout_pin));
        assertTrue(prefs.isPinEnabled());

        type(dialog, R.id.edit_text_pin_main, "1234");
        ok(dialog);
        assertFalse(dialog.isShowing());
        assertFalse(prefs.isPinEnabled());
        assertEquals(R.drawable.ic_pin_disabled, lockIcon());
    }

    @Test
    public void lockScreenOpensAfterTheGracePeriodAndOnlyTheRightPinCloses() throws Exception {
        prefs.enablePin("1234");
        // A pause followed at once by a resume stays inside the grace period, so no lock screen
        // starts.
        controller.pause().resume();
        assertNull(shadowOf(settings).getNextStartedActivity());

        controller.pause();
        Thread.sleep(2100); // the lock manager reads the wall clock
        // Resuming after 2.1 s away starts LockScreenActivity, so the grace period is shorter than
        // that.
        controller.resume();
        Intent lock = shadowOf(settings).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());

        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
        EditText pin = (EditText) screen.findViewById(R.id.edit_text_lock_pin);
        pin.setText("4321");
        // Back with a wrong PIN does not close the screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        pin.setText("1234");
        // The right PIN closes the screen as soon as it is typed, with no button press.
        assertTrue(screen.isFinishing());
    }
}
