/*
 * Shows the detail of activity _ID() in HuodongDetailFragment, with an apply button inflated into
 * the frame under it. The button stays in its layout state until a HD_DETAIL_LOADED event arrives
 * with the detail record. That record's isJoin then decides the label and which API a click calls.
 * A click needs a login. Success posts HD_DETAIL_CHANEGED, and whatever handles it is expected to
 * reload the detail, which in turn sends a fresh HD_DETAIL_LOADED and updates the button.
 */
package cn.velnetor.volunteer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.BurroPostResponse;
import cn.velnetor.volunteer.ext.UserService;
import cn.velnetor.volunteer.fragment.HuodongDetailFragment;

import com.sdsmdg.tastytoast.TastyToast;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.app.tool.PostProgress;

import de.greenrobot.event.EventBus;

/**
 * Detail of the activity _ID() (HuodongDetailFragment) with a button below it that applies, or
 * cancels the application when the loaded record (event 400) says isJoin. Needs a login; a
 * change posts event 500, which reloads the detail.
 */
public class HuodongDetailActivity extends TelnonixFragmentActivity {
    Button applyBtn;
    /**
     * This is set only from the last loaded detail. Until the first event it is false, so a click
     * would apply.
     */
    boolean isJoin;

    @Override
    protected Fragment newFragment() {
        return new HuodongDetailFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflate attaches to the frame, which is why the button is then looked up in
        // getFrame().
        getLayoutInflater().inflate(R.layout.activity_huodong_detail, getFrame());
        applyBtn = (Button) getFrame().findViewById(R.id.button1);
        applyBtn.setOnClickListener(this);
    }

    @Override
    public void onEventMainThread(BurroEvent event) {
        if (event.getCode() == BurroEvent.HD_DETAIL_LOADED) {
            // The event's payload is taken to be the detail Record. The label and visibility
            // follow its isJoin flag.
            isJoin = ((Record) event.getAssign()).getBoolean("isJoin");
            applyBtn.setText(isJoin ? "取消报名" : "报名");
            applyBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != applyBtn) {
            return;
        }
        UserService userService = UserService.service(this);
        // The login is checked at click time and not on load, so a logged-out user can still read
        // the detail.
        if (!userService.isLogin()) {
            userService.jumpLogin();
            return;
        }
        AntsPost p = new AntsPost();
        // The flag picks cancel-application or apply. Both API strings take the activity id as
        // their one format argument.
        p.setUrl(String.format(isJoin ? Apis.API_HD_CancelApply : Apis.API_HD_Apply, _ID()));
        p.setProgress(new PostProgress(this, applyBtn));
        p.setResponse(new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record body, Record header) {
                if (success) {
                    TastyToast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT, TastyToast.SUCCESS);
                    // No local flip of isJoin happens here. The button updates only when the
                    // reloaded detail arrives.
                    EventBus.getDefault().post(BurroEvent.event(BurroEvent.HD_DETAIL_CHANEGED));
                } else {
                    alert(msg);
                }
            }
        });
        p.setAntsQueue(antsQueue());
        p.request();
    }
}
