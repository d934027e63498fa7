/*
 * Shows one published activity row (title, browse count and a joined/needed count) and opens a
 * cancel screen or an edit screen for it. setRecord stores the record and its id in fields that
 * the two button handlers later put into their intents, so a record must be bound before either
 * button is pressed.
 */
package cn.velnetor.volunteer.cell;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.velnetor.volunteer.HuodongCancelActivity;
import cn.velnetor.volunteer.HuodongEditActivity;
import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixActivity;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

import org.nutz.json.Json;

public class HuodongPublishCell1 extends RecordViewHolder {
    @Gum(resId=R.id.textView1)
    TextView title;
    @Gum(resId=R.id.textView5)
    TextView browsNum;
    @Gum(resId=R.id.textView6)
    TextView number;
    @Gum(resId=R.id.button4)
    Button qxBtn;
    @Gum(resId=R.id.button5)
    Button editBtn;
    String aId="";
    Record info;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Buttons are matched by object identity; any other view gets only the superclass
        // handling.
        if (qxBtn==v){
            cancelHd();
        }else if(editBtn==v){
            editHd();
        }


    }

    private void editHd() {
        Intent intent=new Intent();
        intent.setClass(editBtn.getContext(), HuodongEditActivity.class);
        intent.putExtra(TelnonixActivity._ID,aId);
        // The edit screen receives the whole record serialized to JSON, plus the "_is_edit" extra
        // set to "1".
        intent.putExtra(TelnonixActivity._DATA, Json.toJson(info.getMap()));
        intent.putExtra("_is_edit","1");
        editBtn.getContext().startActivity(intent);
    }

    private void cancelHd() {
        Intent intent=new Intent();
        intent.setClass(qxBtn.getContext(), HuodongCancelActivity.class);
        intent.putExtra(TelnonixActivity._ID,aId);
        qxBtn.getContext().startActivity(intent);
    }

    public HuodongPublishCell1(View itemView) {
        super(itemView);
        // These calls run right after super(itemView) and rely on the @Gum fields already being
        // bound there.
        qxBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
    }

    @Override
    public void setRecord(Record record) {
        super.setRecord(record);
        info=record;
        aId=record.getString("id");
        injectTextView(title,"title");
        injectTextView(browsNum,"browseNumber");
        String joinNumber=get("joinNumber","0");
        String neededPeopleNumber=get("neededPeopleNumber","0");
        // For example, joinNumber 3 and neededPeopleNumber 10 show "3/10"; missing keys give
        // "0/0".
        number.setText(String.format("%s/%s",joinNumber,neededPeopleNumber));
    }
}
