/*
 * Lets an organiser sign volunteers in to activity _ID() one serial number at a time. The trimmed
 * number must not be blank; it is URL-encoded into the sign API path with the activity id. On
 * success the field is cleared for the next volunteer and HD_MINE_CHANEGED is posted, and the
 * screen stays open. On failure the server message is shown in an alert.
 */
package cn.velnetor.volunteer;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.BurroPostResponse;

import com.sdsmdg.tastytoast.TastyToast;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Gum;

import de.greenrobot.event.EventBus;

import org.nutz.lang.Strings;

/**
 * The organiser signs volunteers in to activity _ID() by the serial number their QR code
 * carries, one after another; each success posts HD_MINE_CHANEGED and clears the field.
 */
public class HuodongSignActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.editText1)
    EditText serialEditText;
    @Gum(resId = R.id.button1)
    Button signBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_sign);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != signBtn) {
            return;
        }
        // Trimming keeps stray spaces from scanned or pasted input out of the URL and turns input
        // of only spaces into a blank entry.
        String serialNumber = serialEditText.getText().toString().trim();
        if (Strings.isBlank(serialNumber)) {
            TastyToast.makeText(getBaseContext(), "请输入志愿者编号", Toast.LENGTH_SHORT, TastyToast.INFO);
            return;
        }
        AntsPost p = new AntsPost();
        // The serial is placed in the path, so Uri.encode keeps reserved characters from breaking
        // the URL.
        p.setUrl(String.format(Apis.API_HD_Sign, _ID(), Uri.encode(serialNumber)));
        p.setProgress(new PostProgress(this, signBtn));
        p.setResponse(new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record body, Record header) {
                if (success) {
                    TastyToast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT, TastyToast.SUCCESS);
                    // Clearing only after success leaves a rejected number in place so it can be
                    // corrected.
                    serialEditText.setText("");
                    // Posted for every successful sign-in, so listeners can refresh counts while
                    // the organiser keeps signing people in.
                    EventBus.getDefault().post(BurroEvent.event(BurroEvent.HD_MINE_CHANEGED));
                } else {
                    alert(msg);
                }
            }
        });
        p.setAntsQueue(antsQueue());
        p.request();
    }
}
