/*
 * Shows the volunteer's record menu, whose three rows each open a separate record screen. On
 * creation, a user whose stored token is empty is sent to the login screen, given a warning, and
 * this screen is finished.
 */
package cn.velnetor.volunteer.ypk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.velnetor.volunteer.DonationRecordActivity;
import cn.velnetor.volunteer.IntegralRecordActivity;
import cn.velnetor.volunteer.MemberLoginActivity;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.TimeRecordActivity;
import cn.velnetor.volunteer.ext.UserService;

import com.telnonix.app.TelnonixToolbarActivity;
import com.sdsmdg.tastytoast.TastyToast;

/**
 * 志愿者-我的记录
 */

public class MerecordVolunteerActivity extends TelnonixToolbarActivity{
       /**
        * The three clickable rows, looked up by initViews() from the inflated layout.
        */
       private RelativeLayout donationRecord;
       private RelativeLayout integralRecord;
       private RelativeLayout TimeRecord;
    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merecord_volunteer);
        // Must run after setContentView so that findViewById can find the rows, and before the
        // click listeners are attached to them.
        initViews();
        // An empty token is treated as not logged in. The code opens the login screen, shows a
        // warning toast asking the user to log in, and finishes this activity. It does not return
        // afterwards, so the listeners below are still attached.
        if(UserService
                .service(this).getToken().equals("")){
            Intent intent = new Intent(MerecordVolunteerActivity.this, MemberLoginActivity.class);
            startActivity(intent);
            TastyToast.makeText(getBaseContext(), "当前用户不在线，请登录", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            finish();
        }
        // Each row starts its own record activity, with no extras in the intent.
        donationRecord.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Intent intent=new Intent(MerecordVolunteerActivity.this, DonationRecordActivity.class );
                startActivity(intent);
            }
        });
        integralRecord.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Intent intent=new Intent(MerecordVolunteerActivity.this, IntegralRecordActivity.class );
                startActivity(intent);
            }
        });
        TimeRecord.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Intent intent=new Intent(MerecordVolunteerActivity.this, TimeRecordActivity.class );
                startActivity(intent);
            }
        });
    }
    private  void  initViews(){
        donationRecord=(RelativeLayout) findViewById(R.id.donationRecord);
        integralRecord=(RelativeLayout) findViewById(R.id.integralRecord);
        TimeRecord=(RelativeLayout) findViewById(R.id.TimeRecord);
    }
}
