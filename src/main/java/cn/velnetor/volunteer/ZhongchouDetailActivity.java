/*
 * Shows a ZhongchouDetailFragment, supplied through newFragment, and adds the two buttons from
 * btn_zhongchou to the base activity's frame. Both buttons register the activity itself as their
 * click listener, so whatever onClick it inherits handles both of them.
 */
package cn.velnetor.volunteer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import cn.velnetor.volunteer.ext.ViewFindUtils;
import cn.velnetor.volunteer.fragment.ZhongchouDetailFragment;

import com.telnonix.app.TelnonixFragmentActivity;

public class ZhongchouDetailActivity extends TelnonixFragmentActivity {

    Button fxBtn,jkBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because a root is given, the layout is attached to the frame and the frame itself is
        // returned, so the buttons are looked up within it.
        View view=getLayoutInflater().inflate(R.layout.btn_zhongchou,getFrame());
        fxBtn= ViewFindUtils.find(view,R.id.btn_fx);
        jkBtn=ViewFindUtils.find(view,R.id.btn_jk);

        fxBtn.setOnClickListener(this);
        jkBtn.setOnClickListener(this);
    }

    @Override
    protected Fragment newFragment() {
        return new ZhongchouDetailFragment();
    }
}
