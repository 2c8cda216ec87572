// Stand-in for com.jacobsmedia.view (not served): a titled date picker; the month is 0-based both
// ways, and a year of 0 opens on today's date.
package com.jacobsmedia.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }

    private OnDateSetListener listener;

    public static DatePickerDialogFragment newInstance(int titleRes, int year, int month, int day) {
        Bundle args = new Bundle();
        args.putInt("titleRes", titleRes);
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Calendar today = Calendar.getInstance();
        boolean set = args.getInt("year") > 0;
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                set ? args.getInt("year") : today.get(Calendar.YEAR),
                set ? args.getInt("month") : today.get(Calendar.MONTH),
                set ? args.getInt("day") : today.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(args.getInt("titleRes"));
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (listener != null) {
            listener.onDateSet(year, month, day);
        }
    }
}
