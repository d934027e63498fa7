package cn.velnetor.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.UserService;

import com.hyphenate.chat.EMClient;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The jobs of the main screen, driven from MainActivity against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainJobsTest {
    private final UserService user = UserService.service(RuntimeEnvironment.getApplication());

    @Test
    public void startShowsTheHomePageFromTheServerLoggedOut() {
        Phone phone = Phone.start();
        phone.await(() -> phone.shows("社区图书角整理"));
        for (String text : new String[]{"首页", "签到", "公益活动", "爱心榜", "困难群众", "资讯", "微心愿", "我要捐款",
                "志愿服务条例解读", "想要一件冬天的棉衣", "消息", "联系人", "动态", "我的"}) {
            assertTrue(text, phone.shows(text));
        }
        assertFalse(user.isLogin());
        assertEquals(Phone.LONGITUDE, BurroEvent.DQJD, 0);
        assertEquals(Phone.LATITUDE, BurroEvent.DQWD, 0);
    }

    @Test
    public void logInRefusesAnEmptyAccountAndAWrongPasswordThenStoresTheLogin() {
        Phone phone = Phone.start();
        phone.tap("我的");
        phone.await(() -> phone.shows("未登录"));
        phone.tap("未登录");
        phone.tap("登录");
        assertTrue(phone.shows("请输入手机号或邮箱."));

        phone.type("手机号码或邮箱", "13800000001");
        phone.type("密码", "654321");
        phone.tap("登录");
        phone.await(() -> "用户名或密码错误".equals(phone.toast()));
        assertEquals("", user.getToken());
        assertTrue(phone.top() instanceof MemberLoginActivity);

        phone.type("密码", "123456");
        phone.tap("登录");
        phone.await(() -> phone.shows("小明") && "1".equals(EMClient.getInstance().getCurrentUser()));
        assertTrue(phone.top() instanceof MainActivity);
        assertTrue(user.isLogin());
        assertEquals("1", user.getMemberId());
        assertEquals("1", user.getHX());
        assertEquals("13800000001", user.account().getAccount());
    }

    @Test
    public void myMemberCardShowsTheServersData() {
        Phone phone = logIn();
        assertTrue(phone.screen(), phone.screen().contains("小明 | 称号：爱心人士 | 12 | 36 | 350 | 200"));
        ImageView avatar = phone.top().findViewById(R.id.imageView1);
        phone.await(() -> avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void logOutEndsTheSessionAndTheCardShowsLoggedOut() throws Exception {
        Phone phone = logIn();
        String token = user.getToken();
        phone.tap("注 销 登 录");
        phone.await(() -> phone.top() instanceof MemberLoginActivity);
        assertEquals("", user.getToken());
        assertEquals(401, basicInfoStatus(token));
        phone.back();
        phone.await(() -> phone.shows("未登录"));
        assertFalse(phone.shows("注 销 登 录"));
    }

    private static Phone logIn() {
        Phone phone = Phone.start();
        phone.tap("我的");
        phone.await(() -> phone.shows("未登录"));
        phone.tap("未登录");
        phone.type("手机号码或邮箱", "13800000001");
        phone.type("密码", "123456");
        phone.tap("登录");
        phone.await(() -> phone.shows("小明"));
        return phone;
    }

    private static int basicInfoStatus(String token) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(StandInServer.shared().origin() + "/hyt_1.0/api/UserInfo/BasicInfo").openConnection();
        conn.setRequestProperty("Authorization", "Bearer " + token);
        return conn.getResponseCode();
    }
}
