/*
 * Lets the user pick a date and time in a dialog and writes the result back as text. The
 * constructor parses the starting text into the shared calendar field. dateTimePicKDialog seeds
 * both pickers from that calendar, and the 确定 listener writes the pickers' values back into the
 * same calendar before formatting it into the view. Because the calendar outlives each dialog, a
 * second dialog from the same instance starts at the last confirmed time.
 */
package com.calberia.juxian.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择: a dialog with a date and a time picker, started at the given time text
 * ("yyyy年MM月dd日 HH:mm", or now when it can't be read); 确定 writes the chosen time into the
 * given text view in the same pattern.
 */
public class DateTimePickDialogUtil {

    /**
     * One pattern is used both to parse the starting text and to format the choice, so text this
     * class writes into a view can be passed to a new instance and read back.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    private final Activity activity;
    private final Calendar calendar = Calendar.getInstance();

    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        try {
            // A text that does not match the pattern throws ParseException, and a null text throws
            // too; both fall to the catch, so the dialog opens at the current time.
            Date date = format.parse(initDateTime);
            calendar.setTime(date);
        } catch (Exception e) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
    }

    public AlertDialog dateTimePicKDialog(final TextView inputView) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(activity);
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        // Calendar.MONTH is zero-based, as DatePicker expects, so no offset is needed; with a null
        // listener the pickers report no changes and are read only when 确定 is tapped.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);
        // The title shows the starting time and is not updated while the pickers move.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(format.format(calendar.getTime()))
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Seconds are forced to 0; leftover milliseconds do not matter because the
                        // pattern stops at minutes.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute(), 0);
                        inputView.setText(format.format(calendar.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // The dialog is already showing when returned; 取消 has no listener, so it only dismisses
        // and leaves the calendar unchanged.
        dialog.show();
        return dialog;
    }
}
