/*
 * Runs a recurring expense through the alarm manager shadow. Saving schedules a repeating alarm,
 * and firing that alarm adds a copy dated today. A boot broadcast schedules the alarm again, and
 * firing it after the entry is deleted adds nothing and leaves no alarm. Each step reads the alarm
 * list the step before it left.
 */
package abc.moneytracker;

import abc.moneytracker.activities.TransactionActivity;
import abc.moneytracker.database.EntryDao;
import abc.moneytracker.format.DateFormatter;
import abc.moneytracker.model.Transaction;
import abc.moneytracker.model.TransactionRow;
import abc.moneytracker.setup.DefaultDataSeeder;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A recurring entry sets its alarm, each firing adds a copy dated today, the alarm of an entry
 * that is gone is cancelled, and boot schedules every recurring entry again.
 */
public class RecurrenceTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private void fire() throws Exception {
        // Sends the pending intent of the soonest scheduled alarm, as the system would when it
        // goes off, and idle then runs the work the broadcast posted. This throws if nothing is
        // scheduled.
        alarms().peekNextScheduledAlarm().operation.send();
        idle();
    }

    @Test
    public void weeklyEntryRepeatsUntilDeletedAndIsRescheduledAtBoot() throws Exception {
        new DefaultDataSeeder(app).seedDefaults();
        Intent intent = new Intent(app, TransactionActivity.class).putExtra("TRANSACTION_TYPE", "expense");
        TransactionActivity form = Robolectric.buildActivity(TransactionActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.edit_text_transaction_amount)).setText("9");
        ((EditText) form.findViewById(R.id.edit_text_transaction_note)).setText("gym");
        ((Spinner) form.findViewById(R.id.spinner_transaction_recurrence_period)).setSelection(2);
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertNotNull(alarm);
        // 604800000 ms is seven days (7 × 86400 × 1000). The first trigger is one interval after
        // the time that today's date key parses to.
        assertEquals(604800000L, alarm.interval);
        String today = DateFormatter.toDateKey(Calendar.getInstance());
        assertEquals(DateFormatter.parseDateKey(today).getTimeInMillis() + 604800000L, alarm.triggerAtTime);

        fire();
        List<TransactionRow> rows = entries();
        assertEquals(2, rows.size());
        // Ids are taken to grow with insertion, so the smaller id is the saved entry and the
        // larger one is the copy the alarm added.
        long original = Math.min(rows.get(0).getId(), rows.get(1).getId());
        EntryDao dao = new EntryDao(app);
        Transaction copy = dao.getById(Math.max(rows.get(0).getId(), rows.get(1).getId()));
        assertEquals("gym", copy.getNote());
        assertEquals(today, copy.getDate());
        // The copy has a zero period, so it does not recur itself, which is why boot schedules
        // just one alarm.
        assertEquals(0, copy.getRecurrencePeriod());

        // Clearing first means that any alarm found after the broadcast was set by the boot
        // handling.
        alarms().getScheduledAlarms().clear();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(604800000L, alarms().peekNextScheduledAlarm().interval);
        assertEquals(1, alarms().getScheduledAlarms().size());

        dao.deleteById(original);
        dao.close();
        // With its entry gone, the alarm adds no copy and is cancelled, so only the earlier copy
        // remains.
        fire();
        assertEquals(1, entries().size());
        assertNull(alarms().peekNextScheduledAlarm());
    }
}
