/*
 * Handles a broadcast that carries an entry id. It loads the entry through EntryDao. If the entry
 * is missing or has a zero recurrence period, it cancels that id's recurrence. Otherwise it
 * inserts a copy dated today with recurrence period zero. Each branch closes the DAO it opened.
 */
package abc.moneytracker.receivers;

import abc.moneytracker.format.DateFormatter;
import abc.moneytracker.database.EntryDao;
import abc.moneytracker.model.Transaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class TransactionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(getClass().getSimpleName(), "Broadcast Received");

        // -1 is the default when the "_id" extra is absent, so such a broadcast skips all database
        // work.
        long id = intent.getLongExtra("_id", -1);
        Log.d(getClass().getSimpleName(), "Extracted Id: "+ id);

        if(id != -1) {
            EntryDao entryDao = new EntryDao(context);

            Transaction transaction = entryDao.getById(id);
            if (transaction == null) {
                Log.d(getClass().getSimpleName(), "No entry found");
                // The recurrence is cancelled for an id that no longer resolves to an entry.
                entryDao.cancelRecurrence(id);
                entryDao.close();

            } else if (transaction.getRecurrencePeriod() == 0) {
                // A zero recurrence period marks an entry as not recurring; the copy below is set
                // to zero for the same reason.
                Log.d(getClass().getSimpleName(), "Not recurring");
                entryDao.cancelRecurrence(id);
                entryDao.close();

            } else {
                // Insert a non-recurring copy dated now
                transaction.setDate(DateFormatter.toDateKey(Calendar.getInstance()));
                // Only the copy's fields change here; the stored original keeps its own date and
                // period.
                transaction.setRecurrencePeriod(0L);
                entryDao.insert(transaction);
                Log.d(getClass().getSimpleName(), "Recurrence created");
                entryDao.close();
            }
        }
    }
}
