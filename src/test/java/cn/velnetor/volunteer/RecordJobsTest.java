/*
 * Checks the daily sign-in, daily tasks and the points, donation and service-time records as a
 * member sees them, plus the login prompts shown while logged out. Tests log in as different
 * accounts through Phone, tap by visible text and await server-driven texts. Paging and refreshing
 * lists are driven with Phone.drag and a direct onRefresh call. taskIcon reads which drawable
 * resource a task's icon was made from, which tells a done task from an undone one.
 */
package cn.velnetor.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.telnonix.app.TelnonixActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Daily sign-in, daily tasks, and the points, donation and service-time records (issue 13). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class RecordJobsTest {

    @Test
    public void signingInFromTheHomeMenuAddsPointsOnceADay() {
        Phone phone = Phone.start().logIn("13800000003");
        phone.tap("首页");
        phone.tap("签到");
        // The sign-in dialog first offers +5 points beside the current total of 40.
        phone.await(() -> phone.shows("+5 积分"));
        assertTrue(phone.shows("当前您的爱心积分：40个"));
        phone.tap("签到");
        phone.await(() -> phone.shows("本月已签到 1 天"));
        // Today's day of month must show on the calendar.
        assertTrue(phone.shows(String.valueOf(LocalDate.now().getDayOfMonth())));
        assertEquals("签到成功，积分+5", phone.toast());

        // Cancelling and reopening must show the day already signed and no +5 offer, so sign-in
        // counts once a day.
        ShadowDialog.getLatestDialog().cancel();
        phone.tap("签到");
        phone.await(() -> phone.shows("本月已签到 1 天"));
        assertFalse(phone.shows("+5 积分"));
    }

    @Test
    public void dailyTasksShowTheSignInDoneOnceTheMemberSignedIn() {
        Phone phone = Phone.start().logIn("13800000002");
        phone.tap("每日任务");
        phone.await(() -> phone.shows("参加志愿活动(0/2)"));
        assertTrue(phone.shows("+50"));
        // Before signing in the task shows renwu_01; it must switch to renwu_02 afterwards.
        assertEquals(R.drawable.renwu_01, taskIcon(phone, "每日签到"));

        phone.tap("每日签到");
        phone.await(() -> phone.shows("+5 积分"));
        phone.tap("签到");
        phone.await(() -> phone.shows("本月已签到 1 天"));
        ShadowDialog.getLatestDialog().cancel();
        phone.back();
        phone.await(() -> phone.shows("525"));
        phone.tap("每日任务");
        phone.await(() -> phone.shows("每日签到") && taskIcon(phone, "每日签到") == R.drawable.renwu_02);
        assertEquals(R.drawable.renwu_01, taskIcon(phone, "认领微心愿"));
    }

    @Test
    public void pointsRecordsPageByScrollingAndStartAgainOnPull() {
        Phone phone = Phone.start().logIn("13800000001");
        // Tapping 350 on the card opens the points records.
        phone.tap("350");
        ListView list = phone.top().findViewById(R.id.recordList);
        phone.await(() -> phone.screen().contains("每日签到 | 2024-06-01 | +5 | 认领微心愿 | 2024-05-20 | +20"));
        // The first page holds 10 records.
        assertEquals(10, list.getCount());

        SwipeRefreshLayout swipe = phone.top().findViewById(R.id.record_swipe_ly);
        // Dragging up (negative dy) reaches the end and loads the next page: 13 rows, the last
        // being the oldest record.
        phone.drag(swipe, -300);
        phone.await(() -> phone.screen().endsWith("每日签到 | 2024-03-02 | +5"));
        assertEquals(13, list.getCount());

        phone.drag(swipe, 600);
        // The drag down must leave the spinner refreshing before onRefresh is called by hand.
        assertTrue(swipe.isRefreshing());
        // The spinner calls its listener at its animation's end, which is never drawn here.
        ((SwipeRefreshLayout.OnRefreshListener) phone.top()).onRefresh();
        // The refresh reloads only the first page, so the count returns to 10.
        phone.await(() -> list.getCount() == 10 && !swipe.isRefreshing());
    }

    @Test
    public void donationRecordsListTheMembersDonations() {
        Phone phone = Phone.start().logIn("13800000001");
        phone.tap("记录");
        phone.tap("捐助记录");
        // Donations are listed newest first, each with its purpose, date and amount.
        phone.await(() -> phone.screen().endsWith("用于困难家庭助学 | 2024-06-01 | 捐助50元 | 用于社区爱心冰箱 | 2024-05-20 | 捐助50元"
                + " | 用于为山区孩子送书包 | 2024-05-02 | 捐助100元"));
    }

    @Test
    public void serviceTimeByMonthLeadsToTheActivitiesServed() {
        Phone phone = Phone.start().logIn("13800000001");
        phone.tap("36");
        phone.await(() -> phone.shows("累计服务36小时"));
        // Each month line holds the month, four spaces and its hours; 3 in April plus 33 in May
        // make the 36 total.
        assertTrue(phone.shows("2024年4月    3小时"));
        phone.tap("2024年5月    33小时");
        phone.await(() -> phone.shows("海滩清洁行动"));
        // Tapping May lists only May's activities, so April's one must be absent.
        assertTrue(phone.screen(), phone.screen().contains("海滩清洁行动 | 2024-05-01 08:00:00 | 2024-05-31 17:00:00 | 729 | 33"));
        assertFalse(phone.shows("敬老院陪伴日"));
        phone.tap("海滩清洁行动");
        assertTrue(phone.top() instanceof HuodongDetailActivity);
        // The detail screen must carry the tapped activity's id, 11.
        assertEquals("11", ((TelnonixActivity) phone.top())._ID());
        phone.await(() -> phone.shows("海滩清洁行动"));
    }

    @Test
    public void loggedOutSignInAndRecordsSendTheMemberToLogin() {
        Phone phone = Phone.start();
        phone.tap("签到");
        assertTrue(phone.shows("您还没有登录，是否立即登录？"));
        phone.tap("确定");
        assertTrue(phone.top() instanceof MemberLoginActivity);
        phone.back();
        phone.tap("我的");
        phone.await(() -> phone.shows("未登录"));
        // While logged out, each of the three card areas leads to the login screen.
        for (int area : new int[]{R.id.relativeLayout2, R.id.relativeLayout3, R.id.relativeLayout4}) {
            phone.top().findViewById(area).performClick();
            phone.await(() -> phone.top() instanceof MemberLoginActivity);
            phone.back();
        }
        phone.tap("记录");
        assertTrue(phone.top() instanceof MemberLoginActivity);
        // 记录 goes straight to login with a toast instead of the dialog the sign-in shows.
        assertEquals("当前用户不在线，请登录", phone.toast());
    }

    private static int taskIcon(Phone phone, String task) {
        // Looks up imageView1 in the parent row of the task's text and returns the resource id its
        // drawable was created from.
        ImageView icon = ((View) phone.find(task).getParent()).findViewById(R.id.imageView1);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
