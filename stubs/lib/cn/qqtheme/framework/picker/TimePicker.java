/* Stand-in for AndroidPicker's TimePicker (cn.qqtheme.framework, not served by any registry): 24-hour hour
 * and minute wheels. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class TimePicker extends WheelPicker {
    private String hourLabel = "时";
    private String minuteLabel = "分";
    private NumberPicker hourWheel;
    private NumberPicker minuteWheel;
    private OnTimePickListener onTimePickListener;

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    public TimePicker(Activity activity) {
        super(activity);
    }

    public void setLabel(String hourLabel, String minuteLabel) {
        this.hourLabel = hourLabel;
        this.minuteLabel = minuteLabel;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.onTimePickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        Calendar now = Calendar.getInstance();
        hourWheel = addWheel(row, numbers(0, 23), now.get(Calendar.HOUR_OF_DAY), hourLabel);
        minuteWheel = addWheel(row, numbers(0, 59), now.get(Calendar.MINUTE), minuteLabel);
    }

    @Override
    protected void onSubmit() {
        if (onTimePickListener != null) {
            onTimePickListener.onTimePicked(hourWheel.getDisplayedValues()[hourWheel.getValue()],
                    minuteWheel.getDisplayedValues()[minuteWheel.getValue()]);
        }
    }
}
