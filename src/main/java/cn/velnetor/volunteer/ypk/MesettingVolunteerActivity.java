/*
 * Settings screen that only inflates its layout on top of the toolbar base activity and adds no
 * behaviour of its own.
 */
package cn.velnetor.volunteer.ypk;

import android.os.Bundle;

import cn.velnetor.volunteer.R;

import com.telnonix.app.TelnonixToolbarActivity;

/**
 * 设置
 */
public class MesettingVolunteerActivity extends TelnonixToolbarActivity {
    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesetting_volunteer);
    }
}
