/*
 * Shows a published activity that is under way, with its sign-in count, and offers three actions.
 * These are opening the unsigned-members list, ending the activity after a confirm dialog, and
 * opening QR sign-in only when the device is within 1000 metres of the activity's place. setRecord
 * stores the id and the jd/wd coordinate strings that onClick reads later. The device position
 * comes from the static BurroEvent.DQWD and BurroEvent.DQJD fields. Ending the activity posts
 * through the holder's network queue and, on success, notifies listeners over EventBus.
 */
package cn.velnetor.volunteer.cell;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.velnetor.volunteer.HuodongSignActivity;
import cn.velnetor.volunteer.HuodongUnsignActivity;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.BurroPostResponse;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.base.BaseDialog;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixActivity;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Gum;
import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import org.nutz.lang.Strings;

public class HuodongPublishCell2 extends RecordViewHolder {

    private final static String TAG="HuodPubCel2=====";
    @Gum(resId = R.id.textView1)
    TextView title;
    @Gum(resId = R.id.textView5)
    TextView browsNum;
    @Gum(resId = R.id.textView6)
    TextView number;
    @Gum(resId = R.id.textView7)
    TextView signed;
    @Gum(resId = R.id.button1)
    Button unsignBtn;
    @Gum(resId = R.id.button2)
    Button comphdBtn;
    @Gum(resId = R.id.button3)
    Button vsignBtn;
    String aId = "";
    /**
     * JD holds the longitude and WD the latitude, as the LatLng order below shows. Both default to
     * "0" when the key is missing, so the blank check in onClick only catches blank values that
     * the record actually contains.
     */
    String JD,WD;

    public HuodongPublishCell2(View itemView) {
        super(itemView);
        unsignBtn.setOnClickListener(this);
        comphdBtn.setOnClickListener(this);
        vsignBtn.setOnClickListener(this);
    }

    @Override
    public void setRecord(Record record) {
        super.setRecord(record);
        aId = record.getString("id");
        injectTextView(title, "title");
        injectTextView(browsNum, "browseNumber");
        // Fills the sign-in template with alreadySignCount; for example, 5 is put into the %s
        // slot.
        injectTextViewF(signed, "alreadySignCount", "已签到%s人");
        String joinNumber = get("joinNumber", "0");
        String neededPeopleNumber = get("neededPeopleNumber", "0");
        // A "0" default is a valid number, so a record without jd/wd is measured from the point
        // 0,0 and not rejected.
        JD = get("jd", "0") ;
        WD = get("wd", "0") ;
        Log.d(TAG, "setRecord: "+JD+" "+WD);
        number.setText(String.format("%s/%s", joinNumber, neededPeopleNumber));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (unsignBtn == v) {
            Context context = unsignBtn.getContext();
            Intent intent = new Intent();
            intent.setClass(context, HuodongUnsignActivity.class);
            intent.putExtra(TelnonixActivity._ID, aId);
            context.startActivity(intent);
        } else if (comphdBtn == v) {
            stopHd();
        } else if (vsignBtn == v) {
            Context context = unsignBtn.getContext();
            // A record without a place can't be signed in to.
            if (Strings.isBlank(JD) || Strings.isBlank(WD)) {
                TastyToast.makeText(context, "难道这里是火星？", TastyToast.LENGTH_SHORT, TastyToast.INFO);
                return;
            }
            // LatLng takes latitude (WD) first, then longitude (JD); the distance is in metres.
            double dis = DistanceUtil.getDistance(new LatLng(Double.parseDouble(WD), Double.parseDouble(JD)), new LatLng(BurroEvent.DQWD, BurroEvent.DQJD));
            Log.d(TAG, "onClick: " + Double.parseDouble(JD) + " " + Double.parseDouble(WD) + " " + BurroEvent.DQJD + " " + BurroEvent.DQWD + " " + dis);
            // A result of -1 gets the same message as a record with no place.
            if(dis==-1) {
                TastyToast.makeText(context, "难道这里是火星？", TastyToast.LENGTH_SHORT, TastyToast.INFO);
            }else if(dis<1000) {
                TastyToast.makeText(context, "请扫码签到~", TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                Intent intent = new Intent();
                intent.setClass(context, HuodongSignActivity.class);
                intent.putExtra(TelnonixActivity._ID, aId);
                context.startActivity(intent);
            }else{
                TastyToast.makeText(context, "未到达活动目的地不能签到哦~", TastyToast.LENGTH_SHORT, TastyToast.INFO);
            }
        }
    }

    private void stopHd(){
        final NormalDialog dialog = new NormalDialog(comphdBtn.getContext());
        // The first button gets no listener and only closes the dialog by default; the second
        // button runs the stop request.
        dialog.setOnBtnClickL(null, new OnBtnClickL() {
            @Override
            public void onBtnClick(BaseDialog<?> baseDialog) {
                // The dialog is dismissed before the request starts, so the PostProgress below is
                // bound to the button, not the dialog.
                baseDialog.dismiss();
                AntsPost post = new AntsPost();
                // The activity id goes straight into the query string, read from aId when the
                // button is confirmed.
                post.setUrl(String.format("/api/Activity/StopActivity?activityId=%s",aId));
                // Uses the queue from the holder's network owner, so the request shares that
                // owner's queue.
                post.setAntsQueue(getNetworkAble().getAntsQueue());
                post.setProgress(new PostProgress(comphdBtn.getContext(), comphdBtn));
                post.setResponse(new BurroPostResponse() {
                    @Override
                    public void process(boolean success, String msg, Record data, Record bodyRecord) {
                       AppUtils.toast(comphdBtn.getContext(),msg);
                        // The server message is toasted either way; the mine-changed event is posted
                        // on the EventBus only on success.
                        if(success) {
                            EventBus.getDefault().post(BurroEvent.event(BurroEvent.HD_MINE_CHANEGED));
                        }
                    }
                });
                post.request();
            }
        });
        // The listener is attached before show(); with btnNum(2) the button texts map in order to
        // cancel, then confirm.
        dialog.content("确认结束活动？")
                .isTitleShow(false)
                .btnNum(2)
                .btnText("取消","确定")
                .show();
    }
}
