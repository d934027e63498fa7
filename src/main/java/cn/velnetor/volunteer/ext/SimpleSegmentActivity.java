/*
 * Base screen that places a segment tab bar in the toolbar and lets the subclass supply tab titles
 * and, optionally, fragments. initToolbar inflates the bar as the toolbar's custom view. onCreate
 * then fills it, either with titles only or with fragments that the tab layout switches inside
 * telnonix__container.
 */
package cn.velnetor.volunteer.ext;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;

import com.flyco.tablayout.SegmentTabLayout;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.AppUtils;

import java.util.ArrayList;

import org.nutz.lang.Lang;

/**
 * Segment tabs shown in the toolbar that switch fragments inside telnonix__container.
 */
public abstract class SimpleSegmentActivity extends TelnonixToolbarActivity {
    private static final String TAG = "SimpleSegmentAct=====";
    protected SegmentTabLayout segmentTabLayout;
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // segmentTabLayout is assigned only in initToolbar, so that must have run by this point or
        // the calls below throw a NullPointerException.
        setContentView(0);
        String[] titles = initFragments(fragments);
        // With no fragments the bar shows titles only and swaps no fragments.
        if(Lang.isEmpty(fragments)) {
            segmentTabLayout.setTabData(titles);
            Log.d(TAG, "onCreate: fragments为空");
        }
        else {
            Log.d(TAG, "onCreate: fragment不为空");
            segmentTabLayout.setTabData(titles,getSupportFragmentManager(), R.id.telnonix__container,fragments);
        }


    }

    protected abstract String[] initFragments(ArrayList<Fragment> fragments);

    @Override
    protected void initToolbar() {
        super.initToolbar();

        segmentTabLayout = (SegmentTabLayout) getLayoutInflater()
                .inflate(R.layout.telnonix___segment_view, null);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, AppUtils.dip2px(this, 36), Gravity
                .CENTER);
        // A custom view shows only with custom display enabled; hiding the title leaves the bar,
        // 36dp high, wrap width and centered, alone in the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(segmentTabLayout, lp);
    }
}
