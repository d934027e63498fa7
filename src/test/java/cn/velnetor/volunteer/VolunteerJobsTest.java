/*
 * Drives the app through Phone, tapping views by their shown text and using await until the screen
 * or top activity matches, to check the volunteer status, application and update screens. Each
 * test starts its own Phone and logs in with an account whose server state decides what it sees:
 * one whose application is in review, one not yet applied, and one already certified. The pick and
 * edit helpers wrap the confirm-dialog steps that the option rows and text rows share.
 */
package cn.velnetor.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Volunteer status, application and data (issue 10). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class VolunteerJobsTest {

    @Test
    public void myStatusNeedsLoginThenShowsInReview() {
        Phone phone = Phone.start();
        phone.tap("我的");
        phone.tap("实名认证");
        // Opening real-name status while logged out leads to the login screen, with a toast asking
        // the user to log in.
        phone.await(() -> phone.top() instanceof MemberLoginActivity);
        assertEquals("当前用户不在线，请登录", phone.toast());
        // After logging in, the same tap shows the in-review state instead.
        phone.logIn("13800000002");
        phone.tap("实名认证");
        phone.await(() -> phone.shows("志愿者资料审核中"));
        assertTrue(phone.top() instanceof MemberVolunteerBaseActivity);
    }

    @Test
    public void applyRefusesEmptyFieldsThenGoesIntoReview() throws Exception {
        Phone phone = Phone.start().logIn("13800000003");
        phone.tap("实名认证");
        phone.tap("申请成为志愿者");
        // The rest of the form is filled only after rotate, so the steps below also check the
        // screen still works once rotated.
        phone.rotate();
        phone.tap("内地居民身份证");
        // pick confirms the picker's first choice; for the ID type that is 身份证, which the test
        // waits to see in the row.
        pick(phone, "身份证");
        edit(phone, "证件号码", "370202198803090037");
        // Each photo slot gets a picked image, and settle lets its handling finish before the next
        // tap.
        for (String image : new String[]{"选择免冠照片", "证件正面", "证件背面"}) {
            phone.pickPhoto(image);
            phone.settle();
        }
        phone.tap("下一步");
        // Confirming the name dialog while it is still empty is refused with the toast 请输入, and
        // the dialog is then cancelled, leaving the name blank.
        phone.tap("姓名");
        phone.tap("确定");
        assertEquals("请输入", phone.toast());
        phone.tap("取消");
        phone.tap("出生日期");
        pick(phone, "1990-01-01");
        String[][] options = {{"性别", "男"}, {"民族", "汉族"}, {"居住区域", "山东省 烟台市 芝罘区"},
                {"最高学历", "初中及以下"}, {"服务区域", "山东省 烟台市 芝罘区"}, {"个人特长", "医疗护理"}};
        for (String[] option : options) {
            phone.tap(option[0]);
            pick(phone, option[1]);
        }
        edit(phone, "手机号码", "13800000003");
        phone.tap("提交");
        // Submitting with the name still blank brings up a 请填写姓名 prompt instead of sending the
        // form; its 确定 only closes it.
        phone.await(() -> phone.shows("请填写姓名"));
        phone.tap("确定");
        // With the name filled, the submit goes through and the status page shows the application
        // in review.
        edit(phone, "姓名", "张伟");
        phone.tap("提交");
        phone.await(() -> phone.shows("志愿者资料审核中"));
        assertTrue(phone.top() instanceof MemberVolunteerBaseActivity);
    }

    @Test
    public void aCertifiedMemberUpdatesTheData() {
        Phone phone = Phone.start().logIn("13800000001");
        phone.tap("实名认证");
        phone.await(() -> phone.shows("李明"));
        // The screen text, passed as the failure message, lists the certified data in row order
        // joined by " | ".
        assertTrue(phone.screen(), phone.screen().contains("李明 | 1990-1-1 | 男 | 汉族 | 山东省 烟台市 福山区 | 13800000001 | 本科 | 山东省 烟台市 芝罘区 | 教育辅导"));
        // edit finds the phone row by its current value, since rows are tapped by their shown
        // text, and types into the field of that same label.
        edit(phone, "13800000001", "13900000001");
        phone.tap("教育辅导");
        pick(phone, "医疗护理");
        phone.tap("提交修改");
        // Submitting the change returns to MainActivity; reopening the status page then shows the
        // new number and specialty.
        phone.await(() -> phone.top() instanceof MainActivity);
        phone.tap("实名认证");
        phone.await(() -> phone.shows("13900000001") && phone.shows("医疗护理"));
    }

    @Test
    public void otherDataOpensItsPageOnlyLoggedIn() {
        Phone phone = Phone.start();
        // VolunteerInfoActivity is started directly by intent rather than by a tap, and while
        // logged out it too gives way to the login screen.
        phone.top().startActivity(new Intent(phone.top(), VolunteerInfoActivity.class));
        phone.await(() -> phone.top() instanceof MemberLoginActivity);
        assertEquals("当前用户不在线，请登录", phone.toast());
        phone.logIn("13800000001");
        phone.top().startActivity(new Intent(phone.top(), VolunteerInfoActivity.class));
        phone.await(() -> phone.shows("其他资料"));
        // Once logged in, the page's WebView must have loaded START_URL last.
        WebView page = phone.top().findViewById(R.id.cordovaWebView);
        assertEquals(VolunteerInfoActivity.START_URL, shadowOf(page).getLastLoadedUrl());
    }

    /** Takes the picker's first choice, which the row then shows. */
    private static void pick(Phone phone, String shown) {
        phone.tap("确定");
        phone.await(() -> phone.shows(shown));
    }

    /**
     * Taps the row to open its input, types the value into the field labelled like the row, and
     * confirms; callers pass the row's current shown text as its label.
     */
    private static void edit(Phone phone, String row, String value) {
        phone.tap(row);
        phone.type(row, value);
        phone.tap("确定");
    }
}
