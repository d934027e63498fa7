/* Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework, not served by any registry): year, month
 * and day wheels; the day wheel follows the month's length. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePicker extends WheelPicker {
    private final String[] labels = {"年", "月", "日"};
    private int startYear;
    private int endYear;
    private int year;
    private int month;
    private int day;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;
    private OnYearMonthDayPickListener onDatePickListener;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
        startYear = year - 50;
        endYear = year + 50;
    }

    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        labels[0] = yearLabel;
        labels[1] = monthLabel;
        labels[2] = dayLabel;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        yearWheel = addWheel(row, numbers(startYear, endYear), year - startYear, labels[0]);
        monthWheel = addWheel(row, numbers(1, 12), month - 1, labels[1]);
        dayWheel = addWheel(row, numbers(1, 31), day - 1, labels[2]);
        NumberPicker.OnValueChangeListener follow = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearWheel.setOnValueChangedListener(follow);
        monthWheel.setOnValueChangedListener(follow);
        updateDays();
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + yearWheel.getValue(), monthWheel.getValue(), 1);
        setItems(dayWheel, numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)), dayWheel.getValue());
    }

    /** The picked year, month and day, as the wheels show them. */
    protected String[] pickedDate() {
        return new String[]{yearWheel.getDisplayedValues()[yearWheel.getValue()],
                monthWheel.getDisplayedValues()[monthWheel.getValue()],
                dayWheel.getDisplayedValues()[dayWheel.getValue()]};
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            String[] date = pickedDate();
            onDatePickListener.onDatePicked(date[0], date[1], date[2]);
        }
    }
}
