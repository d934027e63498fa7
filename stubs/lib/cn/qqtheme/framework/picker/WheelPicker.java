/* Stand-in for the wheel picker base of AndroidPicker (cn.qqtheme.framework, not served by any registry):
 * a bottom Dialog with a title bar (取消 / title / 确定), a line and NumberPicker wheels; 确定 submits. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class WheelPicker extends Dialog {
    private String titleText = "";
    private int textColor = Color.BLACK;
    private int lineColor = Color.LTGRAY;

    public WheelPicker(Activity activity) {
        super(activity);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /** Adds the wheels to the given horizontal row. */
    protected abstract void makeWheels(LinearLayout row);

    protected abstract void onSubmit();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(getContext());
        bar.addView(barText("取消"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = barText(titleText);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView submit = barText("确定");
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        root.addView(bar);
        View line = new View(getContext());
        line.setBackgroundColor(lineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        makeWheels(row);
        root.addView(row);
        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private TextView barText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Adds a wheel showing items (selecting the given index) and, when not empty, its label. */
    protected NumberPicker addWheel(LinearLayout row, String[] items, int selected, String label) {
        // Each wheel here is a platform NumberPicker fed with displayed values, unlike the
        // library, which draws its own wheel view, so the look and scrolling differ from the real
        // picker.
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setItems(wheel, items, selected);
        row.addView(wheel);
        if (label != null && label.length() > 0) {
            TextView text = new TextView(getContext());
            text.setText(label);
            text.setTextColor(textColor);
            row.addView(text);
        }
        return wheel;
    }

    protected static void setItems(NumberPicker wheel, String[] items, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(items.length - 1, 0));
        wheel.setDisplayedValues(items.length > 0 ? items : new String[]{""});
        wheel.setValue(Math.max(0, Math.min(selected, items.length - 1)));
    }

    /** Two-digit numbers from..to, as the wheels show them. */
    protected static String[] numbers(int from, int to) {
        String[] items = new String[Math.max(to - from + 1, 0)];
        for (int i = 0; i < items.length; i++) {
            items[i] = (from + i < 10 ? "0" : "") + (from + i);
        }
        return items;
    }
}
