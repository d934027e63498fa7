/*
 * Drives the app through Phone to check two screens: the families-in-need list with its filter
 * form, pull-to-refresh and per-family detail tabs, and the love rankings with their four tabs.
 * Each test starts a fresh Phone, taps by visible text and waits with await until the expected
 * texts show, so answers from the server may arrive late. The choose and ranks helpers wrap the
 * repeated filter pick and the ranking check.
 */
package cn.velnetor.volunteer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Families in need (困难群众) and the love rankings (爱心榜), issue 14. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class FamilyRankJobsTest {

    @Test
    public void filterTheFamiliesInNeedAndReadOnesTabs() {
        Phone phone = Phone.start();
        phone.tap("困难群众");
        // Both families show on the unfiltered list; the second one is what the filter must
        // remove.
        phone.await(() -> phone.screen().contains("赵秀英 | 女,66岁 |  大病 |  福山区门楼镇 | 大病  独居 | 孙强 | 男,45岁 |  残疾 |  福山区福新街道"));

        phone.tap("筛选");
        choose(phone, R.id.select_gender, "女");
        choose(phone, R.id.select_address, "门楼");
        choose(phone, R.id.select_poortype, "孤儿");
        // Picking 孤儿 and then 全部 in the same field checks that a later pick replaces an earlier
        // one.
        choose(phone, R.id.select_poortype, "全部");
        choose(phone, R.id.select_poorreason, "大病");
        ((SeekBar) phone.top().findViewById(R.id.seekbar1)).setProgress(59);
        ((SeekBar) phone.top().findViewById(R.id.seekbar2)).setProgress(69);
        // The bars read as progress plus one: 59 shows 60岁到 and 69 shows 70岁.
        assertTrue(phone.screen().contains("女 | 门楼 | 全部 | 大病 | 60岁到 | 70岁"));
        phone.tap("搜索");
        // The wait ends only once the list screen is on top and the excluded family is gone.
        phone.await(() -> phone.top() instanceof KnqzActivity && !phone.shows("孙强"));
        assertTrue(phone.shows("赵秀英"));

        SwipeRefreshLayout swipe = phone.top().findViewById(R.id.mySwip);
        phone.drag(swipe, 600);
        // The spinner calls its listener at its animation's end, which is never drawn here.
        ((KnqzActivity) phone.top()).onRefresh();
        phone.await(() -> !swipe.isRefreshing());
        // settle lets the reloaded list finish before checking that the refresh kept the filter.
        phone.settle();
        assertTrue(phone.shows("赵秀英"));
        assertFalse(phone.shows("孙强"));

        phone.tap("赵秀英");
        phone.await(() -> phone.screen().contains("赵秀英的资料 | 个人资料 | 家庭情况 | 详细资料 | 以往救助 | 捐助记录 | 赵秀英 | 66岁 | 女"));
        phone.await(() -> phone.shows("捐款总额600元") && phone.shows("被救助2次") && phone.shows("患慢性病多年。"));
        phone.tap("家庭情况");
        phone.await(() -> phone.shows("1200"));
        // No field of the family tab may print the literal text null for a missing value.
        assertFalse(phone.screen().contains("null"));
        phone.tap("详细资料");
        phone.await(() -> phone.shows("赵秀英一人生活，需要定期探访。"));
        phone.tap("捐助记录");
        phone.await(() -> phone.shows("暂无捐助记录"));
        // Browsing the details must never write this number into any log message.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("370611195801010022")));
    }

    @Test
    public void theLoveRankingsOrderTheMembersByEachFigure() {
        Phone phone = Phone.start();
        phone.tap("爱心榜");
        // Three tabs list the members in one order and 爱心奉献榜 in the reverse, so each tab must sort
        // by its own figure.
        ranks(phone, "服务时间榜", "芳芳", "小明", "张伟");
        ranks(phone, "公益活动榜", "芳芳", "小明", "张伟");
        ranks(phone, "爱心奉献榜", "张伟", "小明", "芳芳");
        ranks(phone, "爱心积分榜", "芳芳", "小明", "张伟");
    }

    /**
     * Opens the field's options by clicking it, then taps the option by its visible text.
     */
    private static void choose(Phone phone, int field, String option) {
        phone.top().findViewById(field).performClick();
        phone.tap(option);
    }

    /** The tab lists these members first, in this order, each with its rank and figure. */
    private static void ranks(Phone phone, String tab, String... names) {
        phone.tap(tab);
        String ranked = String.format(".*1 \\| %s \\| \\d+ \\| 2 \\| %s \\| \\d+ \\| 3 \\| %s \\| \\d+ .*", (Object[]) names);
        // For names a, b, c the pattern needs "1 | a | digits | 2 | b | digits | 3 | c | digits"
        // somewhere on screen; newlines are flattened first because . does not match them.
        phone.await(() -> phone.screen().replace('\n', ' ').matches(ranked));
    }
}
