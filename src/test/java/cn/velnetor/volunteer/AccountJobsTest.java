/*
 * Runs the account screens end to end under Robolectric: each test starts a fresh Phone, drives it
 * by visible text, and checks toasts, shown text and the top activity. A shared test server
 * supplies the SMS codes it recorded and fails a chosen path once when failNext arms it, so both
 * the error and the retry are exercised. The h3000dp qualifier gives a very tall screen, so long
 * forms are laid out at once.
 */
package cn.velnetor.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;

import cn.velnetor.volunteer.ext.UserService;
import cn.velnetor.volunteer.ypk.MepersonVolunteerActivity;
import cn.velnetor.volunteer.ypk.MesettingVolunteerActivity;
import cn.velnetor.volunteer.ypk.NavigatioBar1Activity;
import cn.velnetor.volunteer.ypk.NavigatioBar2Activity;
import cn.velnetor.volunteer.ypk.NavigatioBar3Activity;
import cn.velnetor.volunteer.ypk.NavigatioBar4Activity;
import cn.velnetor.volunteer.ypk.WantFabuActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The account jobs (issue 9). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class AccountJobsTest {
    private final UserService user = UserService.service(RuntimeEnvironment.getApplication());

    @Test
    public void registerRefusesAWrongCodeAndABadIdNumberThenTheNewAccountLogsIn() {
        Phone phone = Phone.start().toLogin();
        phone.tap("注册账号");
        // The agreement link must open the agreement text; going back returns to the register
        // form.
        phone.tap("注册即同意《用户注册协议》");
        assertTrue(phone.top() instanceof RegisterTextActivity);
        phone.back();

        phone.type("手机号码", "13900000009");
        phone.tap("获取验证码");
        // Seeing 59 shows the code request was accepted and the countdown started, which is what
        // disables the code button.
        phone.await(() -> phone.shows("59"));
        Button codeButton = phone.top().findViewById(R.id.button1);
        assertFalse(codeButton.isEnabled());
        // Advancing the main looper a full minute runs the countdown out; only then is the button
        // enabled again with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(codeButton.isEnabled() && phone.shows("获取验证码"));
        // The code is read from what the server recorded for this number, so no real SMS is
        // needed.
        String code = StandInServer.shared().lastSmsCode("13900000009");
        // A leading 0 makes the code wrong, for example 1234 sent as 01234, which the server must
        // refuse.
        phone.type("验证码", "0" + code);
        phone.type("密码", "abc123");
        phone.tap("注册");
        phone.await(() -> "验证码错误".equals(phone.toast()));
        phone.type("验证码", code);
        phone.tap("注册");
        phone.await(() -> phone.top() instanceof MemberRegNextActivity);

        phone.type("真实姓名", "赵小六");
        phone.type("身份证号", "370611200002020012");
        phone.tap("完成注册");
        // Checked without waiting, so the ID number is refused on the device before any request;
        // the accepted number differs only in its last digit, the check digit.
        assertTrue(phone.shows("请输入正确的身份证号"));
        phone.type("身份证号", "370611200002020016");
        phone.tap("性别");
        // Confirming each picker unchanged keeps the preselected gender and replaces the address
        // field's starting text with the picker's default district.
        phone.tap("确定");
        phone.tap("山东省-烟台市-福山区");
        phone.tap("确定");
        assertTrue(phone.shows("男") && phone.shows("山东省-烟台市-芝罘区"));
        // Arms a single failure, so the first submit shows the network-error toast and keeps the
        // form, and the second submit succeeds.
        StandInServer.shared().failNext("/v1.1/api/Account/RegisterComplete");
        phone.tap("完成注册");
        phone.await(() -> "网络异常，请检查网络".equals(phone.toast()));
        phone.tap("完成注册");
        phone.await(() -> "注册成功，请登录".equals(phone.toast()) && phone.top() instanceof MemberLoginActivity);

        phone.logIn("13900000009", "abc123");
        assertEquals("13900000009", user.account().getAccount());
    }

    /**
     * Resets by phone number and proves the old password is refused, then resets an account
     * reached by email; the first new password still logs in, so the second reset left this
     * account alone.
     */
    @Test
    public void recoverAPasswordThenOnlyTheNewOneLogsIn() {
        Phone phone = Phone.start().toLogin();
        recover(phone, "13800000005", "654321");
        phone.type("手机号码或邮箱", "13800000005");
        phone.type("密码", "123456");
        phone.tap("登录");
        phone.await(() -> "用户名或密码错误".equals(phone.toast()));
        recover(phone, "liming@example.com", "123456");
        phone.logIn("13800000005", "654321");
    }

    /** Resets the account's password by the code the server sent to it. */
    private static void recover(Phone phone, String account, String password) {
        phone.tap("忘记密码");
        phone.type("手机号码或邮箱", account);
        phone.tap("获取验证码");
        phone.await(() -> phone.shows("59"));
        // Codes are recorded per account string, so an email account is looked up the same way as
        // a phone number.
        phone.type("验证码", StandInServer.shared().lastSmsCode(account));
        phone.type("新密码", password);
        phone.tap("确认");
        phone.await(() -> "密码已重置，请登录".equals(phone.toast()) && phone.top() instanceof MemberLoginActivity);
    }

    @Test
    public void editMyProfileFieldByFieldAndTheAvatarThenReload() throws Exception {
        Phone phone = Phone.start().logIn("13800000004");
        phone.tap("个人资料");
        phone.await(() -> phone.shows("刘刚"));
        // Only the next nickname update fails: the edit must show the network error and keep the
        // old nickname, and the retry through edit then sticks.
        StandInServer.shared().failNext("/hyt_1.0/api/UserInfo/UpdateNickName");
        phone.tap("小刚");
        phone.type("昵称", "刚子");
        phone.tap("确定");
        phone.await(() -> "网络异常，请检查网络".equals(phone.toast()) && phone.shows("小刚"));
        edit(phone, "小刚", "昵称", "刚子");
        edit(phone, "刘刚", "真实姓名", "刘小刚");
        phone.tap("男");
        phone.await(() -> phone.shows("确定"));
        // Value 1 on the dialog's number picker is the choice shown as female after confirming.
        Phone.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(1);
        phone.tap("确定");
        phone.await(() -> phone.shows("女") && "修改成功".equals(phone.toast()));
        // The field is tapped by its current text; confirming the date picker unchanged stores the
        // picker's default date instead of the old one.
        phone.tap("1992-3-15");
        phone.tap("确定");
        phone.await(() -> phone.shows("1990-01-01"));
        phone.tap("地址");
        phone.tap("确定");
        phone.await(() -> phone.shows("山东省-烟台市-芝罘区") && "修改成功".equals(phone.toast()));
        phone.tap("13800000004");
        phone.type("手机号码", "1234567");
        phone.tap("确定");
        // Asserted without waiting: a seven-digit number is refused on the device before any
        // request.
        assertEquals("请输入正确的手机号", phone.toast());
        phone.type("手机号码", "16612345678");
        phone.tap("确定");
        phone.await(() -> phone.shows("16612345678"));

        // The count taken before the photo pick lets the wait below ignore success toasts left by
        // earlier edits.
        int toasts = ShadowToast.shownToastCount();
        phone.pickPhoto("头像");
        phone.await(() -> phone.top() instanceof MepersonVolunteerActivity && ShadowToast.shownToastCount() > toasts
                && "修改成功".equals(phone.toast()));

        // Leaving and reopening the profile reloads it, so every value checked below must have
        // been saved, not only shown.
        phone.back();
        phone.await(() -> phone.shows("刚子"));
        phone.tap("个人资料");
        phone.await(() -> phone.shows("刘小刚"));
        for (String text : new String[]{"刚子", "女", "1990-01-01", "16612345678", "山东省-烟台市-芝罘区"}) {
            assertTrue(text, phone.shows(text));
        }
        ImageView avatar = phone.top().findViewById(R.id.imageView1);
        phone.await(() -> avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void myQrCodeShowsTheImageTheServerDrawsForMe() {
        Phone phone = Phone.start().logIn("13800000004");
        phone.tap("二维码");
        ImageView code = phone.top().findViewById(R.id.img_my_zx);
        phone.await(() -> code.getDrawable() instanceof BitmapDrawable);
        // The logged-in account has user id 4 on the server, so the image URL passed to this
        // screen must end with that id.
        assertTrue(phone.top().getIntent().getStringExtra("url").endsWith("/GetCodePic?userID=4"));
    }

    @Test
    public void bindingRefusesAnEmptyAccountThenBindsTheTypedOne() {
        Phone phone = Phone.start().logIn("13800000004");
        phone.tap("帐号绑定");
        phone.await(() -> phone.shows("未绑定"));
        phone.tap("绑定QQ");
        phone.await(() -> "请输入第三方帐号".equals(phone.toast()));
        phone.type("第三方帐号", "qq-openid-4");
        phone.type("昵称", "刚子的QQ");
        phone.tap("绑定QQ");
        phone.await(() -> phone.shows("已绑定 刚子的QQ"));
        // Only the bound entry changes; another account type still reads unbound.
        assertTrue(phone.shows("未绑定"));
    }

    @Test
    public void feedbackRefusesAnEmptyTextThenSendsIt() {
        Phone phone = Phone.start().logIn("13800000004");
        phone.tap("意见和建议");
        phone.tap("提交");
        // Checked without waiting, so the empty-text refusal happens on the device.
        assertEquals("请输入您的意见和建议", phone.toast());
        phone.type("请输入您的意见和建议", "希望增加夜间活动");
        phone.tap("提交");
        phone.await(() -> "感谢您的意见和建议".equals(phone.toast()) && phone.top() instanceof MainActivity);
    }

    @Test
    public void aboutUsLoadsTheServersPage() throws Exception {
        // No login is needed; the page must load from the server's origin, and fetching that URL
        // must return the page heading.
        Phone phone = Phone.start();
        phone.tap("我的");
        phone.tap("关于我们");
        String url = shadowOf((WebView) phone.top().findViewById(R.id.about_web)).getLastLoadedUrl();
        assertEquals(StandInServer.shared().origin() + "/hyt_1.0/ZYZAbort.html", url);
        assertTrue(Phone.fetch(url, null, null).contains("<h3>关于我们</h3>"));
    }

    @Test
    public void theMembersStaticPagesOpenWithTheirLayouts() {
        Phone phone = Phone.start().logIn("13800000004");
        phone.tap("称号：爱心人士");
        assertTrue(phone.top() instanceof RYYGActivity);
        for (Class<? extends Activity> page : new Class[]{MesettingVolunteerActivity.class, NavigatioBar1Activity.class,
                NavigatioBar2Activity.class, NavigatioBar3Activity.class, NavigatioBar4Activity.class,
                WantFabuActivity.class, YellowStarActivity.class}) {
            Activity screen = Robolectric.buildActivity(page).setup().get();
            View frame = screen.findViewById(R.id.telnonix__container);
            // Pages that put their layout in the container frame are checked there; the rest fall
            // back to the window's content view.
            ViewGroup content = frame != null ? (ViewGroup) frame : screen.findViewById(android.R.id.content);
            // Exactly one child means the page's layout was inflated once into its root.
            assertEquals(page.getName(), 1, content.getChildCount());
        }
    }

    /**
     * Opens the editor by tapping the value now shown, types under the editor's title, confirms,
     * and waits for the new value plus the success toast.
     */
    private static void edit(Phone phone, String shown, String title, String value) {
        phone.tap(shown);
        phone.type(title, value);
        phone.tap("确定");
        phone.await(() -> phone.shows(value) && "修改成功".equals(phone.toast()));
    }
}
