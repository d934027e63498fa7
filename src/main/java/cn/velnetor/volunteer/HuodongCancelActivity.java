/*
 * Cancels the current user's published activity, identified by _ID(), with a reason that must not
 * be blank. The reason is URL-encoded into the API path together with the id, and the request runs
 * on antsQueue(). On success it toasts the server message, posts HD_MINE_CHANEGED on the default
 * EventBus so listeners of that event can refresh, and closes. On failure the message is shown in
 * an alert and the screen stays open.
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
 * Cancels my published activity _ID() with a reason, which may not be empty; on success posts
 * HD_MINE_CHANEGED and closes.
 */
public class HuodongCancelActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.editText1)
    EditText reasonEditText;
    @Gum(resId = R.id.button1)
    Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_cancel);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on other views have already been passed to the base class. Only the submit button
        // sends the request.
        if (v != submitBtn) {
            return;
        }
        String reason = reasonEditText.getText().toString().trim();
        // Trimmed first, so a reason of only spaces is rejected before any request.
        if (Strings.isBlank(reason)) {
            TastyToast.makeText(getBaseContext(), "请输入取消原因", Toast.LENGTH_SHORT, TastyToast.INFO);
            return;
        }
        AntsPost p = new AntsPost();
        // The reason goes into the URL, so Uri.encode is needed for spaces, Chinese text and
        // reserved characters in it.
        p.setUrl(String.format(Apis.API_HD_Cancel, _ID(), Uri.encode(reason)));
        p.setProgress(new PostProgress(this, submitBtn));
        p.setResponse(new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record body, Record header) {
                if (success) {
                    TastyToast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT, TastyToast.SUCCESS);
                    // The event is posted before finish(), so subscribers hear about the
                    // cancellation as this screen closes.
                    EventBus.getDefault().post(BurroEvent.event(BurroEvent.HD_MINE_CHANEGED));
                    finish();
                } else {
                    // The screen stays open on failure, so the reason can be changed and sent
                    // again.
                    alert(msg);
                }
            }
        });
        p.setAntsQueue(antsQueue());
        p.request();
    }
}
