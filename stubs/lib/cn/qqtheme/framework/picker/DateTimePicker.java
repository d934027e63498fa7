/* Stand-in for AndroidPicker's DateTimePicker (cn.qqtheme.framework, not served by any registry): the date
 * wheels followed by 24-hour hour and minute wheels. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DateTimePicker extends DatePicker {
    private int hour;
    private int minute;
    private NumberPicker hourWheel;
    private NumberPicker minuteWheel;
    private OnYearMonthDayTimePickListener onDateTimePickListener;

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    /** The only mode used, 3, picks a date and a 24-hour time. */
    public DateTimePicker(Activity activity, int mode) {
        // The mode argument is never read in this stub, so every instance shows the date wheels
        // followed by 24-hour hour and minute wheels, whereas the library's DateTimePicker uses
        // the mode to choose its time wheels.
        super(activity);
        Calendar now = Calendar.getInstance();
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        setSelectedItem(year, month, day);
        this.hour = hour;
        this.minute = minute;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.onDateTimePickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        super.makeWheels(row);
        hourWheel = addWheel(row, numbers(0, 23), hour, "时");
        minuteWheel = addWheel(row, numbers(0, 59), minute, "分");
    }

    @Override
    protected void onSubmit() {
        if (onDateTimePickListener != null) {
            String[] date = pickedDate();
            onDateTimePickListener.onDateTimePicked(date[0], date[1], date[2],
                    hourWheel.getDisplayedValues()[hourWheel.getValue()], minuteWheel.getDisplayedValues()[minuteWheel.getValue()]);
        }
    }
}
