/*
 * Dialog fragment that shows a date picker opened on a given Calendar and sends the chosen date
 * straight to the hosting TransactionActivity.
 */
package abc.moneytracker.fragments;

import abc.moneytracker.activities.TransactionActivity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {


    public static DatePickerFragment newInstance(Calendar cal) {

        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle so onCreateDialog can read it again when the fragment is
        // recreated.
        args.putSerializable("initial_date", cal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        Calendar c = (Calendar) getArguments().getSerializable("initial_date");
        int year = c.get(Calendar.YEAR);
        // Calendar months run from 0, the same range DatePickerDialog expects, so no adjustment is
        // needed.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);

        // getContext() must return a TransactionActivity, which receives the chosen date, or the cast
        // throws ClassCastException.
        return new DatePickerDialog(getActivity(), (TransactionActivity) getContext(), year, month, day);
    }
}
