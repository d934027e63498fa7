package cn.velnetor.volunteer;

import android.support.v4.app.Fragment;
import cn.velnetor.volunteer.fragment.HomeFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ZzStartDebugTest {
    @Test
    public void debug() {
        ShadowLog.stream = System.out;
        Phone phone = Phone.start();
        phone.settle();
        HomeFragment f = (HomeFragment) ((MainActivity) phone.top()).getSupportFragmentManager().getFragments().get(0);
        System.out.println("COUNT " + f.getAdapterOf().getItemCount() + " children " + f.getRecyclerView().getChildCount() + " h " + f.getRecyclerView().getHeight()+ " w " + f.getRecyclerView().getWidth());
        for (int i = 0; i < f.getRecyclerView().getChildCount(); i++) System.out.println("CHILD " + f.getRecyclerView().getChildAt(i) + " h=" + f.getRecyclerView().getChildAt(i).getHeight());
        System.out.println(phone.screen());
    }
}
