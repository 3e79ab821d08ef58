package com.lanrobex.online.widget.wheel;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker shown as a dialog, backed by DatePickerDialog. It opens on the time last set or
 * picked and reports the picked date to the OnTimeSelectListener.
 */
public class TimePickerView {

    private Context context;
    private Calendar mCalendar = Calendar.getInstance();
    private boolean mCancelable = true;
    private OnTimeSelectListener mListener;

    /** Only YEAR_MONTH_DAY exists; the two labels callers pass take no part in picking. */
    public TimePickerView(Context context, Type type, String label1, String label2) {
        this.context = context;
    }

    public void setTime(Date date) {
        mCalendar.setTime(date);
    }

    /** DatePickerDialog offers no choice of wrapping wheels; callers all pass false. */
    public void setCyclic(boolean cyclic) {
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mCalendar.set(year, month, dayOfMonth);
                if (mListener != null) {
                    mListener.onTimeSelect(mCalendar.getTime());
                }
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(mCancelable);
        dialog.show();
    }

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
