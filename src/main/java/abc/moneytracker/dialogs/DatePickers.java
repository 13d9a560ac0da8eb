package abc.moneytracker.dialogs;

import abc.moneytracker.format.DateFormatter;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

public class DatePickers {

    /**
     * A null initialDate opens on today; otherwise the string must be in the form
     * DateFormatter.parseDateKey accepts.
     */
    public static DatePickerDialog createDatePicker(Context c, String initialDate, DatePickerDialog.OnDateSetListener listener) {
        Calendar cal;
        if (initialDate != null)
            cal = DateFormatter.parseDateKey(initialDate);
        else
            cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, as DatePickerDialog expects, so no adjustment is made.
        int month = cal.get(Calendar.MONTH);
        int date = cal.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(c, listener, year, month, date);
    }
}
