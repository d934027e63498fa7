/*
 * Checks the main screen's jobs end to end: the home page, logging in, the member card and logging
 * out. Instead of fixed texts, tests fetch what should show from the server's API through
 * Phone.fetch and compare it with the screen, since other tests change that data. The user field
 * reads the login state the app stores through UserService, checked after the steps that change
 * it.
 */
package cn.velnetor.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.UserService;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The main screen's jobs (issue 8); other tests change the server's data, so what should show is asked of it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class MainJobsTest {
    /**
     * Reads the same stored login the app writes, so token, member id, chat id and account can be
     * checked directly.
     */
    private final UserService user = UserService.service(RuntimeEnvironment.getApplication());

    @Test
    public void startShowsTheHomePageFromTheServerLoggedOut() throws Exception {
        // Zeroing the stored coordinates first makes the later equality checks prove the app read
        // the location Phone.start simulated.
        BurroEvent.DQJD = BurroEvent.DQWD = 0;
        Phone phone = Phone.start();
        JsonObject index = json("/hyt_1.0/api/Index/IndexData", null).getAsJsonObject("data");
        List<String> texts = new ArrayList<>();
        // Each pair names an array of the home data and the field of each row whose text must
        // show; empty texts are skipped since there is nothing to find.
        for (String[] list : new String[][]{{"activity", "title"}, {"news", "title"}, {"wish", "wishContent"}, {"wish", "remark"}}) {
            for (JsonElement row : index.getAsJsonArray(list[0])) {
                String text = row.getAsJsonObject().get(list[1]).getAsString();
                if (!text.isEmpty()) {
                    texts.add(text);
                }
            }
        }
        phone.await(() -> texts.stream().allMatch(phone::shows));
        assertTrue(phone.top().findViewById(R.id.simpleImageBanner1).isShown());
        for (String text : new String[]{"首页", "签到", "公益活动", "爱心榜", "困难群众", "资讯", "微心愿", "我要捐款",
                "消息", "联系人", "动态", "我的"}) {
            assertTrue(text, phone.shows(text));
        }
        assertFalse(user.isLogin());
        // A delta of 0 demands exactly the longitude and latitude Phone.start simulated.
        assertEquals(Phone.LONGITUDE, BurroEvent.DQJD, 0);
        assertEquals(Phone.LATITUDE, BurroEvent.DQWD, 0);
    }

    @Test
    public void logInRefusesAnEmptyAccountAndAWrongPasswordThenStoresTheLogin() throws Exception {
        Phone phone = Phone.start().toLogin();
        phone.tap("登录");
        // Tapping login with the fields empty shows the account prompt at once, without a wait.
        assertTrue(phone.shows("请输入手机号或邮箱."));

        phone.type("手机号码或邮箱", "13800000001");
        phone.type("密码", "654321");
        phone.tap("登录");
        // A wrong password leaves the token empty and the login screen on top.
        phone.await(() -> "用户名或密码错误".equals(phone.toast()));
        assertEquals("", user.getToken());
        assertTrue(phone.top() instanceof MemberLoginActivity);

        phone.type("密码", "123456");
        phone.tap("登录");
        // Login completes only once the main screen returns and the chat id is stored; the
        // nickname is then fetched with the new token.
        phone.await(() -> phone.top() instanceof MainActivity && "1".equals(user.getHX()));
        String nickName = member().get("nickName").getAsString();
        phone.await(() -> phone.shows(nickName));
        assertEquals("1", user.getMemberId());
        assertEquals("1", EMClient.getInstance().getCurrentUser());
        assertEquals("13800000001", user.account().getAccount());
        // The password must not be kept among the values of the login preferences.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("_burro_member_", 0).getAll().containsValue("123456"));
    }

    @Test
    public void myMemberCardShowsTheServersData() throws Exception {
        Phone phone = Phone.start().logIn("13800000001");
        JsonObject m = member();
        // Each figure is concatenated through JsonElement.toString, so it matches the screen only
        // while the server sends it as a JSON number, not a quoted string.
        String card = m.get("nickName").getAsString() + " | 称号：爱心人士 | " + m.get("likeCount") + " | "
                + m.get("serviceTime") + " | " + m.get("integral") + " | " + m.get("donation");
        assertTrue(phone.screen(), phone.screen().contains(card));
        ImageView avatar = phone.view(R.id.imageView1);
        // The avatar counts as loaded once its drawable is a bitmap.
        phone.await(() -> avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void logOutEndsTheSessionAndTheCardShowsLoggedOut() throws Exception {
        Phone phone = Phone.start().logIn("13800000001");
        // The token is kept before logging out so it can be tried against the server afterwards.
        String token = user.getToken();
        phone.tap("注 销 登 录");
        phone.await(() -> phone.top() instanceof MemberLoginActivity);
        assertEquals("", user.getToken());
        // The old token must be refused with 401, so logout ended the session on the server as
        // well as on the phone.
        assertEquals(401, Phone.open("/hyt_1.0/api/UserInfo/BasicInfo", token, null).getResponseCode());
        phone.back();
        phone.await(() -> phone.shows("未登录"));
        assertFalse(phone.shows("注 销 登 录"));
    }

    private JsonObject member() throws Exception {
        return json("/hyt_1.0/api/UserInfo/BasicInfo", user.getToken()).getAsJsonObject("data");
    }

    /**
     * Parses the body of a GET, as no form is passed, into a JSON object; a null token sends no
     * Authorization header.
     */
    private static JsonObject json(String path, String token) throws Exception {
        return new JsonParser().parse(Phone.fetch(path, token, null)).getAsJsonObject();
    }
}
