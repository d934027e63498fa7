/*
 * Shows a pushed message and its time from the record keys _a and _b, and logs both values to the
 * debug log on each bind.
 */
package cn.velnetor.volunteer.cell;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class JPushDataCell extends RecordViewHolder {
    private final static String TAG="JPushDataCell=====";
    @Gum(resId = R.id.jpush_message)
    TextView jpush_message;
    @Gum(resId = R.id.jpush_time)
    TextView jpush_time;
    public JPushDataCell(View itemView) {
        super(itemView);
    }

    @Override
    public void setRecord(Record record) {
        super.setRecord(record);
        injectTextView(jpush_message, "_a");
        injectTextView(jpush_time, "_b");
        // get with an empty default logs "" rather than null for a missing key.
        Log.d(TAG, "setRecord: "+get("_a",""));
        Log.d(TAG, "setRecord: "+get("_b",""));
    }

}
