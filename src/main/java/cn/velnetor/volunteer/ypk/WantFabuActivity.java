/*
 * Screen that only inflates the wantfabu layout on the toolbar base activity, with no listeners or
 * other logic.
 */
package cn.velnetor.volunteer.ypk;

import android.os.Bundle;

import cn.velnetor.volunteer.R;

import com.telnonix.app.TelnonixToolbarActivity;

public class WantFabuActivity extends TelnonixToolbarActivity{
    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wantfabu);
    }
}
