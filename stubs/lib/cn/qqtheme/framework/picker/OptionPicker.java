/* Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework, not served by any registry): one wheel
 * of options. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class OptionPicker extends WheelPicker {
    private final String[] options;
    private NumberPicker wheel;
    private OnOptionPickListener onOptionPickListener;

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options = options;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        wheel = addWheel(row, options, 0, "");
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null && options.length > 0) {
            onOptionPickListener.onOptionPicked(wheel.getValue(), options[wheel.getValue()]);
        }
    }
}
