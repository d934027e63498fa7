/*
 * Checks the micro-wish list, claim and my-claims screens through Phone, against wishes the server
 * keeps from one test to the next. Tests change wish 3 either through the app or straight through
 * the server's API with post, and end by cancelling any claim they leave on it, since the next
 * test expects it open. Screen checks match rows of shown text joined by " | " exactly, so the
 * spacing and order of fields matter.
 */
package cn.velnetor.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.velnetor.volunteer.ext.UserService;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Micro-wishes and my claimed wishes (issue 14); each test leaves the wishes as it found them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class WishJobsTest {
    /**
     * The app's UserService, whose token after logIn lets post act as the logged-in account.
     */
    private final UserService user = UserService.service(RuntimeEnvironment.getApplication());

    @Test
    public void claimAnOpenWishFromTheHomePage() throws Exception {
        Phone phone = Phone.start();
        // Tapping the wish's text on the home page opens the wish list, where the open wish shows
        // 认领 and a taken one shows 已认领.
        phone.tap("想要一件冬天的棉衣");
        phone.await(() -> phone.screen().contains("陈大爷 | 男 81岁 | 莱山区初家街道 | 想要一件冬天的棉衣 | 老伴卧病在床 | 认领"));
        assertTrue(phone.screen().contains("刘奶奶 | 女 78岁 | 已认领"));
        // Claiming while logged out goes through a 确定 prompt to the login screen, and after
        // logging in the list is back on top.
        phone.tap("认领");
        phone.tap("确定");
        phone.logIn("13800000003");
        assertTrue(phone.top() instanceof WxyActivity);

        phone.tap("认领");
        // The claim page fills the claimant's name and phone from the logged-in account.
        phone.await(() -> phone.screen().contains("陈大爷 | 想要一件冬天的棉衣 | 联系电话：13900000013 | 地址：莱山区初家街道 | [认领人姓名] 张伟 | [认领人电话] 13800000003"));
        phone.tap("认领心愿");
        phone.tap("确定");
        phone.await(() -> phone.top() instanceof WxyActivity && phone.screen().contains("陈大爷 | 男 81岁 | 已认领"));
        assertEquals("认领成功", phone.toast());
        // Cancels the claim through the API with the same account, so wish 3 is open again.
        post("/hyt_1.0/api/MicroWish/CancelWishClaim?wishID=3", "", user.getToken());
    }

    @Test
    public void fileTheCourierNumberOfMyClaimThenCancelIt() throws Exception {
        Phone phone = Phone.start().logIn("13800000001");
        // The claim is made through the API, not the app, so the test starts from an existing
        // claim held by this account.
        post("/hyt_1.0/api/MicroWish/WishClaim?wishID=3&receiveName=%E6%9D%8E%E6%98%8E&receiveTel=13800000001", "", user.getToken());
        phone.tap("首页");
        phone.tap("微心愿");
        phone.tap("我的心愿");
        // This list's row text has two spaces before the age, unlike the home list, and the match
        // must keep them.
        phone.await(() -> phone.screen().contains("陈大爷 | 男  81岁 | 想要一件冬天的棉衣 | 13900000013 | 莱山区初家街道 | 取消认领 | 填写快递单号"));

        phone.tap("填写快递单号");
        // An empty courier number is refused with a toast, and the page stays.
        phone.tap("提交");
        assertEquals("请输入快递单号", phone.toast());
        // The number is set on the EditText directly rather than through a dialog.
        EditText number = phone.top().findViewById(R.id.courier_number);
        number.setText("SF1001");
        phone.tap("提交");
        phone.await(() -> phone.top() instanceof MyWxyActivity);
        assertEquals("提交成功", phone.toast());
        // Reopening the courier page shows the saved number.
        phone.tap("填写快递单号");
        phone.await(() -> phone.screen().contains("[快递单号] SF1001"));
        phone.back();
        phone.settle(); // the list's reload on resume ends first

        phone.tap("取消认领");
        // Waits for both the toast and the row to be gone.
        phone.await(() -> "已取消认领".equals(phone.toast()) && !phone.shows("陈大爷"));
        phone.back();
        // Back on the home list the wish is open again, so this test needs no API cleanup.
        phone.await(() -> phone.screen().contains("陈大爷 | 男 81岁 | 莱山区初家街道 | 想要一件冬天的棉衣 | 老伴卧病在床 | 认领"));
    }

    @Test
    public void aClaimedWishCannotBeClaimedAgainNorItsClaimCancelledAfter24Hours() throws Exception {
        // This account holds a claim on 想要一台收音机 older than 24 hours, which the server refuses to
        // cancel.
        Phone phone = Phone.start().logIn("13800000002");
        phone.tap("首页");
        phone.tap("微心愿");
        phone.tap("我的心愿");
        phone.await(() -> phone.shows("想要一台收音机"));
        phone.tap("取消认领");
        phone.await(() -> "认领已超过24小时，不能取消".equals(phone.toast()));
        // settle lets pending work finish before checking that the row is still there.
        phone.settle();
        assertTrue(phone.shows("想要一台收音机"));

        phone.back();
        phone.await(() -> phone.screen().contains("陈大爷 | 男 81岁 | 莱山区初家街道 | 想要一件冬天的棉衣 | 老伴卧病在床 | 认领"));
        // Gets a token for a second account through the password grant, so it can claim wish 3
        // behind the app's back while the list still shows the wish open.
        String other = new JsonParser().parse(post("/v1.1/OAuth/Token", "grant_type=password&username=13800000001&password=123456", null))
                .getAsJsonObject().get("access_token").getAsString();
        post("/hyt_1.0/api/MicroWish/WishClaim?wishID=3&receiveName=%E6%9D%8E%E6%98%8E&receiveTel=13800000001", "", other);
        // Tapping 认领 on the stale row is refused with 该心愿已被认领, and the app stays on the list.
        phone.tap("认领");
        phone.await(() -> "该心愿已被认领".equals(phone.toast()));
        assertTrue(phone.top() instanceof WxyActivity);
        // Cancels the second account's claim with its own token.
        post("/hyt_1.0/api/MicroWish/CancelWishClaim?wishID=3", "", other);
    }

    /**
     * Sends form to path with token (null for none) through Phone.fetch and fails, with the body
     * as the message, unless the body holds "resultCode":1; returns the body for callers that read
     * it.
     */
    private static String post(String path, String form, String token) throws Exception {
        String body = Phone.fetch(path, token, form);
        assertTrue(body, body.contains("\"resultCode\":1"));
        return body;
    }
}
