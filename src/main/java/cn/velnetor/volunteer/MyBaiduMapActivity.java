/*
 * Form for an activity's place: address, longitude and latitude. The address starts from
 * BurroEvent.addr and the coordinates from the device's current position in DQJD and DQWD.
 * Confirming with all three filled writes them to BurroEvent.addr, JD and WD and closes. The
 * editing screen then reads them from there, so nothing is passed back through the Intent.
 */
package cn.velnetor.volunteer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.velnetor.volunteer.ext.BurroEvent;

import com.sdsmdg.tastytoast.TastyToast;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.gum.Gum;

import org.nutz.lang.Strings;

/**
 * Picks the place of an activity: its address and longitude / latitude, prefilled with the
 * current position, go back through BurroEvent.addr, JD and WD, which HuodongEditActivity reads.
 */
public class MyBaiduMapActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.editText1)
    EditText addrEditText;
    @Gum(resId = R.id.editText2)
    EditText jdEditText;
    @Gum(resId = R.id.editText3)
    EditText wdEditText;
    @Gum(resId = R.id.button1)
    Button okBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_baidu_map);
        addrEditText.setText(BurroEvent.addr);
        // The current position is a double, shown as text. It reads 0.0 if no fix has arrived.
        jdEditText.setText(String.valueOf(BurroEvent.DQJD));
        wdEditText.setText(String.valueOf(BurroEvent.DQWD));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != okBtn) {
            return;
        }
        String addr = addrEditText.getText().toString().trim();
        String jd = jdEditText.getText().toString().trim();
        String wd = wdEditText.getText().toString().trim();
        // All three values must be filled. The coordinates are only checked for being non-blank,
        // not parsed as numbers.
        if (Strings.isBlank(addr) || Strings.isBlank(jd) || Strings.isBlank(wd)) {
            TastyToast.makeText(getBaseContext(), "请填写活动地点和经纬度", Toast.LENGTH_SHORT, TastyToast.INFO);
            return;
        }
        // The values are written to static fields just before finish(), so the screen that opened
        // this one finds them when it resumes.
        BurroEvent.addr = addr;
        BurroEvent.JD = jd;
        BurroEvent.WD = wd;
        finish();
    }
}
