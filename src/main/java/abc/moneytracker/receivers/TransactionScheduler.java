/*
 * Registers every recurring entry again. It reads the recurring cursor from EntryDao and passes
 * each row's id, stored date string and interval to scheduleRecurrence. It then closes the cursor
 * and the DAO.
 */
package abc.moneytracker.receivers;

import abc.moneytracker.database.EntryDao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

public class TransactionScheduler extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EntryDao entryDao = new EntryDao(context);
        Toast.makeText(context, "ON BOOT CALLED", Toast.LENGTH_SHORT).show();
        Cursor recurring = entryDao.getRecurringCursor();

        Log.d(getClass().getSimpleName(), "recurring found: " + recurring.getCount());

        // moveToFirst returns false on an empty cursor, so zero rows schedule nothing.
        if(recurring.moveToFirst() && !recurring.isAfterLast()) {
            do {
                // The recur_every_ms value is multiplied by SECOND_IN_MILLIS (1000) and so is
                // treated as seconds: a stored 60 is passed as 60000.
                entryDao.scheduleRecurrence(
                        recurring.getLong(recurring.getColumnIndex("_id")),
                        recurring.getString(recurring.getColumnIndex("date")),
                        recurring.getLong(recurring.getColumnIndex("recur_every_ms"))
                                * DateUtils.SECOND_IN_MILLIS
                );
            } while (recurring.moveToNext() && !recurring.isAfterLast());
        }

        recurring.close();
        entryDao.close();
    }
}
