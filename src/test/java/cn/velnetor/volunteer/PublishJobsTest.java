/*
 * Checks publishing a public-good activity, managing the activities a member published and
 * submitting contributions about them. Each test logs in through openActivities, which first
 * clears the stored place and sets fixed coordinates, so the publish form starts with no area
 * picked. Steps that reach the server are followed by an await on what the next screen shows, then
 * the toast is checked. mySubmissions reads the member's submissions straight from the server with
 * the stored token.
 */
package cn.velnetor.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Publishing an activity, managing my published ones, and contributions (issue 12). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PublishJobsTest {

    @Test
    public void publishIsRefusedWithoutAPlaceThenAwaitsReviewAmongMine() {
        Phone phone = openActivities("13800000003");
        phone.menu("发布活动");
        phone.type("活动标题", "旧衣回收");
        // Each picker opens a dialog whose 确定 accepts the value it opened with, filling these
        // required fields without typing.
        for (String picker : new String[]{"活动类型", "开始时间", "结束时间", "报名截止时间", "服务方式"}) {
            phone.tap(picker);
            phone.tap("确定");
        }
        phone.type("需要人数", "6");
        phone.type("活动描述", "整理捐赠的旧衣。");
        // Every field but the area is filled, so the refusal names the missing area and the form
        // stays on top.
        phone.tap("提交");
        assertEquals("请选择活动展开区域", phone.toast());
        assertTrue(phone.top() instanceof HuodongEditActivity);

        // The map prompt opens a dialog; type finds its field by the title 活动地点.
        phone.tap("请在地图上选择活动开展区域");
        phone.type("活动地点", "莱山区旧衣回收点");
        phone.tap("确定");
        assertTrue(phone.screen(), phone.shows("莱山区旧衣回收点"));
        phone.tap("提交");
        phone.await(() -> phone.top() instanceof HuodongActivity);
        // The toast is read after the wait, since the form closes only after the server accepts
        // it.
        assertEquals("提交成功，请等待审核", phone.toast());

        phone.menu("我的活动");
        phone.tap("我发布的");
        // The new activity is listed among mine as waiting for review.
        phone.await(() -> phone.shows("旧衣回收") && phone.shows("待审核"));
    }

    @Test
    public void editThenCancelARecruitingActivityAnEmptyReasonRefused() {
        Phone phone = openMine("13800000003");
        phone.await(() -> phone.shows("社区义诊咨询"));
        phone.tap("编辑");
        // The edit form opens filled from the server with title, type and start time, then the
        // planned count and service target.
        phone.await(() -> phone.screen().contains("[活动标题] 社区义诊咨询 | 助老助残 | 2024-07-06 09:00:00"));
        assertTrue(phone.screen(), phone.screen().contains("[计划服务人数] 40 | [服务对象] 社区老人"));
        phone.type("活动标题", "社区义诊咨询（周六）");
        phone.tap("提交");
        phone.await(() -> phone.shows("社区义诊咨询（周六）"));
        assertEquals("提交成功，请等待审核", phone.toast());

        phone.tap("取消活动");
        phone.tap("确认取消");
        // An empty reason is refused with a toast and the dialog stays open for the reason to be
        // typed.
        assertEquals("请输入取消原因", phone.toast());
        phone.type("取消原因", "场地临时关闭");
        phone.tap("确认取消");
        // After cancelling, the list returns and the activity stays listed but without its cancel
        // action.
        phone.await(() -> phone.top() instanceof HuodongMineActivity && !phone.shows("取消活动"));
        assertEquals("活动已取消", phone.toast());
        assertTrue(phone.shows("社区义诊咨询（周六）"));
    }

    @Test
    public void signAVolunteerInByTheSerialNumberThenEndTheActivity() {
        Phone phone = openMine("13800000003");
        phone.await(() -> phone.shows("公园健步走引导"));
        phone.tap("未签到名单");
        // Both volunteers start on the unsigned list.
        phone.await(() -> phone.shows("小明") && phone.shows("芳芳"));
        phone.back();

        phone.tap("志愿者签到");
        // Signing in first prompts for a scan; typing the serial number below is the other way in.
        assertEquals("请扫码签到~", phone.toast());
        // 小明's serial number, the member id his member code (GetCodePic) is drawn from
        phone.type("志愿者编号", "1");
        phone.tap("签到");
        phone.await(() -> "小明签到成功".equals(phone.toast()));
        phone.back();
        // Back on the list the signed count reads 1.
        phone.await(() -> phone.shows("已签到1人"));
        phone.tap("未签到名单");
        // Pulling reloads the unsigned list, after which the signed volunteer drops out and the
        // other stays.
        phone.pull();
        phone.await(() -> !phone.shows("小明"));
        assertTrue(phone.shows("芳芳"));
        phone.back();
        phone.settle(); // the list's reload on resume ends first

        phone.tap("结束活动");
        phone.tap("确定");
        phone.await(() -> phone.shows("投稿"));
        // Ending the activity swaps 结束活动 for 投稿, and the title is still followed by more text.
        assertTrue(phone.screen(), phone.screen().contains("公园健步走引导 | "));
        assertEquals("活动已结束", phone.toast());
        assertFalse(phone.shows("结束活动"));
    }

    @Test
    public void contributeFromAnEndedActivityAndResubmitAReturnedOne() throws Exception {
        Phone phone = openMine("13800000002");
        phone.tap("投稿");
        phone.type("标题", "河道巡护见闻");
        phone.type("副标题", "巡护一日");
        phone.type("正文", "清理了两袋垃圾。");
        phone.pickPhoto("选择图片");
        phone.tap("提交");
        phone.await(() -> phone.top() instanceof HuodongMineActivity);
        assertEquals("提交成功,请等待审核", phone.toast());
        // The server must hold the submission with the typed title and an uploaded image path
        // shaped /up/u, digits, a dot and an extension.
        assertTrue(mySubmissions(), mySubmissions().matches("(?s).*\"consultingTitle\":\"河道巡护见闻\".*\"imageUrl\":\"/up/u\\d+\\.\\w+\".*"));

        phone.back();
        phone.menu("我的投稿");
        phone.await(() -> phone.shows("河道巡护见闻") && phone.shows("请补充活动照片"));
        // My submissions lists each with its state tag: the new one under review, the returned one
        // with its reason.
        assertTrue(phone.screen(), phone.screen().contains("[审核] | 河道巡护见闻 | [打回] | 陪伴老人的一上午 | 请补充活动照片"));
        phone.tap("陪伴老人的一上午");
        phone.await(() -> phone.screen().contains("[正文] 我们陪老人读报。"));
        phone.type("正文", "我们陪老人读报、下棋。");
        phone.tap("提交");
        // Resubmitting puts the returned one back under review, so its return reason disappears.
        phone.await(() -> phone.top() instanceof HuodongMyTougaoActivity && !phone.shows("请补充活动照片"));
        assertTrue(phone.screen(), phone.screen().contains("[审核] | 河道巡护见闻 | [审核] | 陪伴老人的一上午"));
    }

    /** Logs in and opens 公益活动, with no place picked yet, as after a start. */
    private static Phone openActivities(String account) {
        // Clearing the place and fixing the coordinates before logging in mimics a fresh start
        // with no area picked, which the refused publish relies on.
        BurroEvent.addr = "";
        BurroEvent.JD = "121.999999";
        BurroEvent.WD = "37.999999";
        Phone phone = Phone.start().logIn(account);
        phone.tap("首页");
        phone.tap("公益活动");
        return phone;
    }

    private static Phone openMine(String account) {
        Phone phone = openActivities(account);
        phone.menu("我的活动");
        phone.tap("我发布的");
        return phone;
    }

    /**
     * Fetches the logged-in member's submissions with the token the app stored, as raw JSON text
     * for matching.
     */
    private static String mySubmissions() throws Exception {
        return Phone.fetch("/hyt_1.0/api/Activity/MySubmission", UserService.service(RuntimeEnvironment.getApplication()).getToken(), null);
    }
}
