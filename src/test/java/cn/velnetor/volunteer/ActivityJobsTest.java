/*
 * Exercises the activity list, its detail page, applying and cancelling, and signing in on site,
 * all by visible text through Phone. Cards are matched as joined text: CARD_12 is one card's line
 * with its applicant count and status left open. Lists reload on resume, so several tests return
 * from a detail and wait for the card to change; card and text walk from a title to its list item.
 */
package cn.velnetor.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnonix.app.TelnonixPtrRecyclerViewFragment;
import com.telnonix.app.adpter.GetPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Browsing activities, the detail, applying, my activities with signing in on site (issue 11). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ActivityJobsTest {
    /**
     * The %s takes count over capacity and the apply status, e.g. 0/6 before applying and 1/6 once
     * applied.
     */
    private static final String CARD_12 = "时间：2024-06-15 14:00:00 | 地点：莱山区迎春大街社区中心 | 社区服务 | 现场服务 | %s";

    @Test
    public void browseFiltersByTheFourTabsAndScrollingLoadsTheNextPageUntilAShortOne() {
        Phone phone = Phone.start();
        phone.tap("公益活动");
        phone.await(() -> phone.shows("社区图书角整理"));
        assertTrue(phone.screen(), phone.screen().contains(String.format(CARD_12, "0/6 | 未报名")));
        // This item is not on the first page, so it only appears after scrolling loads more.
        assertFalse(phone.shows("公园植树"));
        RecyclerView list = ((TelnonixPtrRecyclerViewFragment) ((FragmentActivity) phone.top()).getSupportFragmentManager()
                .getFragments().get(0)).getRecyclerView();
        GetPagerAdapter adapter = (GetPagerAdapter) list.getAdapter();
        // Scrolling to the end is repeated from inside the condition, so each check can trigger
        // the next page load until the later item shows.
        phone.await(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            return phone.shows("公园植树");
        });
        // One more scroll after the short last page must show the end message without adding rows
        // or repeating an id.
        list.scrollToPosition(adapter.getItemCount() - 1);
        int size = adapter.getDatas().size();
        phone.settle();
        assertTrue(phone.shows("没有更多数据了。"));
        assertEquals(size, adapter.getDatas().size());
        assertEquals(size, adapter.getDatas().stream().map(r -> r.getString("id")).distinct().count());

        // The four filter tabs combine: each pick narrows the list further, and switching the time
        // tab from weekdays to weekends brings an item back.
        phone.tap("活动状态");
        assertTrue(phone.screen(), phone.screen().contains("全部 | 招募中 | 开展中 | 已结束"));
        phone.tap("招募中");
        phone.await(() -> phone.shows("助残出行陪护") && !phone.shows("海滩清洁行动"));
        assertTrue(phone.shows("爱心义卖") && phone.shows("社区图书角整理"));
        phone.tap("活动分类");
        phone.tap("社区服务");
        phone.await(() -> !phone.shows("助残出行陪护"));
        assertTrue(phone.shows("爱心义卖") && phone.shows("社区图书角整理"));
        phone.tap("活动时间");
        phone.tap("工作日");
        phone.await(() -> !phone.shows("爱心义卖") && !phone.shows("社区图书角整理"));
        phone.tap("活动时间");
        phone.tap("周末");
        phone.await(() -> phone.shows("爱心义卖"));
        phone.tap("服务方式");
        phone.tap("远程服务");
        phone.await(() -> !phone.shows("爱心义卖"));
    }

    @Test
    public void detailFromTheHomePageAndTheListShowsTheActivityAndCountsTheBrowse() {
        Phone phone = Phone.start();
        phone.tap("社区图书角整理");
        phone.await(() -> phone.shows("整理、登记捐赠图书。"));
        assertTrue(phone.top() instanceof HuodongDetailActivity);
        // Venue and start-to-end time are shown as one joined line.
        assertTrue(phone.screen(), phone.screen().contains("莱山区迎春大街社区中心 | 2024-06-15 14:00:00 - 2024-06-15 17:00:00"));
        phone.tap("报名");
        // Applying without login asks first, and confirming leads to the login screen; two backs
        // return to the home page.
        assertTrue(phone.shows("您还没有登录，是否立即登录？"));
        phone.tap("确定");
        assertTrue(phone.top() instanceof MemberLoginActivity);
        phone.back();
        phone.back();

        phone.tap("公益活动");
        phone.await(() -> phone.shows("海滩清洁行动"));
        // textView5 on the card holds the browse count; opening the detail adds one, so the detail
        // must show the old count plus one.
        int browsed = Integer.parseInt(text(card(phone, "海滩清洁行动"), R.id.textView5)) + 1;
        phone.tap("海滩清洁行动");
        phone.await(() -> phone.shows("清理海滩垃圾。"));
        assertTrue(phone.screen(), phone.screen().contains("海滩清洁行动 | 报名方式： | 公开招募 | " + browsed + " | 芳芳"));
        assertTrue(phone.shows("1人"));
        // flowLayout1 holds one view per applicant, here one.
        assertEquals(1, ((ViewGroup) phone.top().findViewById(R.id.flowLayout1)).getChildCount());
        phone.back();
        // Back on the list, the card's count must catch up with the detail's.
        phone.await(() -> text(card(phone, "海滩清洁行动"), R.id.textView5).equals("" + browsed));
    }

    @Test
    public void applyThenCancelReloadsTheDetailAndTheList() {
        Phone phone = Phone.start().logIn("13800000002");
        phone.tap("首页");
        phone.tap("公益活动");
        phone.tap("社区图书角整理");
        phone.tap("报名");
        phone.await(() -> phone.shows("取消报名"));
        // The toast is checked once the cancel button shows, after applying succeeded.
        assertEquals("报名成功", phone.toast());
        assertEquals(1, ((ViewGroup) phone.top().findViewById(R.id.flowLayout1)).getChildCount());
        phone.back();
        // Returning reloads the list, so the card's count and status follow the change.
        phone.await(() -> phone.screen().contains(String.format(CARD_12, "1/6 | 已报名")));

        phone.tap("社区图书角整理");
        phone.tap("取消报名");
        phone.await(() -> phone.shows("报名") && "已取消报名".equals(phone.toast()));
        assertEquals(0, ((ViewGroup) phone.top().findViewById(R.id.flowLayout1)).getChildCount());
        phone.back();
        phone.await(() -> phone.screen().contains(String.format(CARD_12, "0/6 | 未报名")));
    }

    @Test
    public void applyIsRefusedWhenFullOrNotRecruiting() {
        Phone phone = Phone.start().logIn("13800000002");
        phone.tap("首页");
        phone.tap("公益活动");
        // A filter picked while the first page loads is dropped (GetAdapter.onRefresh), so the list comes first.
        phone.await(() -> phone.shows("社区图书角整理"));
        phone.tap("活动状态");
        phone.tap("招募中");
        phone.tap("爱心义卖");
        phone.tap("报名");
        phone.await(() -> phone.shows("报名人数已满"));
        phone.back();
        phone.settle(); // the list's reload on resume ends first
        phone.tap("活动状态");
        phone.tap("已结束");
        phone.tap("敬老院陪伴日");
        phone.tap("报名");
        phone.await(() -> phone.shows("活动不在招募中，不能报名"));
    }

    @Test
    public void theListOffersSignInForAJoinedRunningActivityOnlyNearIt() {
        Phone phone = Phone.start().logIn("13800000001");
        phone.tap("首页");
        phone.tap("公益活动");
        phone.await(() -> phone.shows("社区图书角整理"));
        phone.tap("活动状态");
        phone.tap("开展中");
        phone.await(() -> phone.shows("海滩清洁行动") && !phone.shows("爱心义卖"));
        View sign = card(phone, "海滩清洁行动").findViewById(R.id.hd_sign);
        // A joined, running activity gets a visible sign-in button on its list card.
        assertTrue(sign.isShown());
        sign.performClick();
        // The click is refused at once with the not-at-the-destination toast.
        assertEquals("未到达活动目的地不能签到哦~", phone.toast());
    }

    @Test
    public void myJoinedActivitiesSignInOnlyNearTheActivity() {
        Phone phone = Phone.start().logIn("13800000001");
        phone.tap("首页");
        phone.tap("公益活动");
        // My activities opens from the options menu and lists only activities this account joined.
        phone.menu("我的活动");
        phone.await(() -> phone.top() instanceof HuodongMineActivity && phone.shows("垃圾分类宣传"));
        assertTrue(phone.shows("我参与的") && phone.shows("海滩清洁行动"));
        assertFalse(phone.shows("社区图书角整理"));

        card(phone, "海滩清洁行动").findViewById(R.id.hd_sign).performClick();
        assertEquals("未到达活动目的地不能签到哦~", phone.toast());
        // This activity accepts the sign-in, and a second try is answered with the already-signed
        // toast.
        card(phone, "垃圾分类宣传").findViewById(R.id.hd_sign).performClick();
        phone.await(() -> "签到成功".equals(phone.toast()));
        card(phone, "垃圾分类宣传").findViewById(R.id.hd_sign).performClick();
        phone.await(() -> "您已签到".equals(phone.toast()));
    }

    /** The shown card whose title is this. */
    private static View card(Phone phone, String title) {
        View card = phone.find(title);
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        return card;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
