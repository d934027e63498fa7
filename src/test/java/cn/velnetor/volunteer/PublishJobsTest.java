package cn.velnetor.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.UserService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * Publishing an activity, managing my published ones, and contributions, driven from MainActivity
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PublishJobsTest {

    @Test
    public void publishIsRefusedWithoutAPlaceThenAwaitsReviewAmongMine() {
        Phone phone = openActivities("13800000003");
        phone.menu("发布活动");
        phone.type("活动标题", "旧衣回收");
        for (String picker : new String[]{"活动类型", "开始时间", "结束时间", "报名截止时间", "服务方式"}) {
            phone.tap(picker);
            phone.await(() -> phone.shows("确定"));
            phone.tap("确定");
        }
        phone.type("需要人数", "6");
        phone.type("活动描述", "整理捐赠的旧衣。");
        phone.tap("提交");
        assertEquals("请选择活动展开区域", phone.toast());
        assertTrue(phone.top() instanceof HuodongEditActivity);

        phone.tap("请在地图上选择活动开展区域");
        phone.type("活动地点", "莱山区旧衣回收点");
        phone.tap("确定");
        assertTrue(phone.screen(), phone.shows("莱山区旧衣回收点"));
        phone.tap("提交");
        phone.await(() -> phone.top() instanceof HuodongActivity);
        assertEquals("提交成功，请等待审核", phone.toast());

        phone.menu("我的活动");
        phone.tap("我发布的");
        phone.await(() -> phone.shows("旧衣回收") && phone.shows("待审核"));
    }

    @Test
    public void editThenCancelARecruitingActivityAnEmptyReasonRefused() {
        Phone phone = openMine("13800000003");
        phone.await(() -> phone.shows("社区义诊咨询"));
        phone.tap("编辑");
        phone.await(() -> phone.screen().contains("[活动标题] 社区义诊咨询 | 助老助残 | 2024-07-06 09:00:00"));
        phone.type("活动标题", "社区义诊咨询（周六）");
        phone.tap("提交");
        phone.await(() -> phone.shows("社区义诊咨询（周六）"));
        assertEquals("提交成功，请等待审核", phone.toast());

        phone.tap("取消活动");
        phone.tap("确认取消");
        assertEquals("请输入取消原因", phone.toast());
        phone.type("取消原因", "场地临时关闭");
        phone.tap("确认取消");
        phone.await(() -> phone.top() instanceof HuodongMineActivity && !phone.shows("取消活动"));
        assertEquals("活动已取消", phone.toast());
        assertTrue(phone.shows("社区义诊咨询（周六）"));
    }

    @Test
    public void signAVolunteerInByTheSerialNumberThenEndTheActivity() {
        Phone phone = openMine("13800000003");
        phone.await(() -> phone.shows("公园健步走引导"));
        phone.tap("未签到名单");
        phone.await(() -> phone.shows("小明") && phone.shows("芳芳"));
        phone.back();

        phone.tap("志愿者签到");
        assertEquals("请扫码签到~", phone.toast());
        // 小明's serial number, the member id his member code (GetCodePic) is drawn from
        phone.type("志愿者编号", "1");
        phone.tap("签到");
        phone.await(() -> "小明签到成功".equals(phone.toast()));
        phone.back();
        phone.await(() -> phone.shows("已签到1人"));
        phone.tap("未签到名单");
        phone.pull();
        phone.await(() -> !phone.shows("小明"));
        assertTrue(phone.shows("芳芳"));
        phone.back();
        phone.settle(); // the list's reload on resume is done, or it would swallow the reload after stopping

        phone.tap("结束活动");
        phone.tap("确定");
        phone.await(() -> phone.shows("投稿"));
        assertEquals("活动已结束", phone.toast());
        assertFalse(phone.shows("结束活动"));
    }

    @Test
    public void contributeFromAnEndedActivityAndResubmitAReturnedOne() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File photo = new File(pictures, "tougao.png");
        pictures.mkdirs();
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
        Phone phone = openMine("13800000002");
        phone.await(() -> phone.shows("投稿"));
        phone.tap("投稿");
        phone.type("标题", "河道巡护见闻");
        phone.type("副标题", "巡护一日");
        phone.type("正文", "清理了两袋垃圾。");
        phone.tap("选择图片");
        phone.tap(photo.getAbsolutePath());
        phone.tap("提交");
        phone.await(() -> phone.top() instanceof HuodongMineActivity);
        assertEquals("提交成功,请等待审核", phone.toast());
        assertTrue(mySubmissions(), mySubmissions().matches("(?s).*\"consultingTitle\":\"河道巡护见闻\".*\"imageUrl\":\"/up/u\\d+\\.\\w+\".*"));

        phone.back();
        phone.menu("我的投稿");
        phone.await(() -> phone.shows("河道巡护见闻") && phone.shows("请补充活动照片"));
        assertTrue(phone.screen(), phone.screen().contains("[审核] | 河道巡护见闻 | [打回] | 陪伴老人的一上午 | 请补充活动照片"));
        phone.tap("陪伴老人的一上午");
        phone.await(() -> phone.screen().contains("[正文] 我们陪老人读报。"));
        phone.type("正文", "我们陪老人读报、下棋。");
        phone.tap("提交");
        phone.await(() -> phone.top() instanceof HuodongMyTougaoActivity && !phone.shows("请补充活动照片"));
        assertTrue(phone.screen(), phone.screen().contains("[审核] | 河道巡护见闻 | [审核] | 陪伴老人的一上午"));
    }

    /** Logs in and opens 公益活动, with no place picked yet, as after a start. */
    private static Phone openActivities(String account) {
        BurroEvent.addr = "";
        BurroEvent.JD = "121.999999";
        BurroEvent.WD = "37.999999";
        Phone phone = Phone.start();
        phone.tap("我的");
        phone.await(() -> phone.shows("未登录"));
        phone.tap("未登录");
        phone.type("手机号码或邮箱", account);
        phone.type("密码", "123456");
        phone.tap("登录");
        phone.await(() -> phone.top() instanceof MainActivity && !phone.shows("未登录"));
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

    private static String mySubmissions() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(StandInServer.shared().origin() + "/hyt_1.0/api/Activity/MySubmission").openConnection();
        conn.setRequestProperty("Authorization", "Bearer " + UserService.service(RuntimeEnvironment.getApplication()).getToken());
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
