/*
 * Screen that only inflates the first navigation bar layout on the toolbar base activity, with no
 * logic of its own.
 */
package cn.velnetor.volunteer.ypk;

import android.os.Bundle;

import cn.velnetor.volunteer.R;

import com.telnonix.app.TelnonixToolbarActivity;

public class NavigatioBar1Activity extends TelnonixToolbarActivity{
    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigatiobar_1);
    }
}
