/*
 * Covers joining an organisation down a four-level tree, listing and quitting my organisations,
 * news pages served by the server, and the donation and crowdfunding screens. Screens are
 * identified by activity class and visible text; web content is checked by fetching the URL each
 * web view last loaded.
 */
package cn.velnetor.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Organisations, news, crowdfunding and donating (issue 15). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CharityJobsTest {

    @Test
    public void joinAnOrganisationDownTheTreeAfterAnEmptyReasonIsRefused() {
        Phone phone = Phone.start().logIn("13800000001");
        phone.tap("首页");
        phone.tap("加入志愿组织");
        phone.tap("我已阅读，选择组织");
        phone.await(() -> phone.shows("芝罘区志愿服务队"));
        assertTrue(phone.shows("服务队：1"));
        String[] path = {"福山区志愿服务队", "清洋街道志愿服务队", "福祥社区志愿服务站", "福祥社区助老小组"};
        // screens runs parallel to path: tapping path[i] must open the activity whose simple name
        // is screens[i].
        String[] screens = {"TopCharity1Activity", "TopCharity2Activity", "TopCharity3Activity", "JoinInOrgActivity"};
        for (int i = 0; i < path.length; i++) {
            // Copied to a local because the lambda can only capture an effectively final variable,
            // not one indexed by the loop counter.
            String screen = screens[i];
            phone.tap(path[i]);
            phone.await(() -> phone.top().getClass().getSimpleName().equals(screen));
        }
        phone.await(() -> phone.shows("李明"));
        assertTrue(phone.shows("福祥社区助老小组"));
        // An empty reason is refused with a toast and the join screen stays on top.
        phone.tap("申请加入");
        phone.await(() -> "请填写申请理由".equals(phone.toast()));
        assertTrue(phone.top() instanceof JoinInOrgActivity);
        phone.type("申请理由", "我住在福祥社区，想参加助老服务");
        phone.tap("申请加入");
        // With a reason the application is sent and the review-pending screen opens.
        phone.await(() -> phone.top() instanceof DataAuditActivity);
        assertEquals("申请已提交，请等待审核", phone.toast());
        assertTrue(phone.shows("您的申请已提交，资料审核中，请耐心等待。审核结果可在“我的组织”中查看。"));
    }

    @Test
    public void myOrganisationsListsTheReviewAndQuittingRemovesOne() {
        Phone phone = Phone.start().logIn("13800000002");
        phone.tap("我的组织");
        phone.await(() -> phone.shows("福山区志愿服务队"));
        assertTrue(phone.shows("审核通过"));
        // Application and review times share one text, split by a newline.
        assertTrue(phone.shows("申请时间：2024-04-05 09:00:00\n审核时间：2024-04-06 10:00:00"));
        phone.tap("退出");
        // Quitting asks for confirmation naming the organisation.
        assertTrue(phone.shows("确定退出福山区志愿服务队？"));
        phone.tap("确定");
        phone.await(() -> phone.shows("还没有加入组织"));
        assertEquals("已退出组织", phone.toast());
        assertFalse(phone.shows("福山区志愿服务队"));
        // The options menu leads to the join list, grouped by category; tapping an organisation
        // opens its team list.
        phone.menu("加入组织");
        phone.await(() -> phone.shows("烟台市慈善总会"));
        assertTrue(phone.shows("慈善公益") && phone.shows("爱心志愿"));
        phone.tap("烟台市志愿者协会");
        phone.await(() -> phone.top() instanceof TopCharityActivity && phone.shows("福山区志愿服务队"));
    }

    @Test
    public void newsOpenTheServersPageFromTheListAndFromHome() throws Exception {
        Phone phone = Phone.start();
        phone.tap("资讯");
        phone.await(() -> phone.shows("志愿者服务站正式启用"));
        for (String text : new String[]{"志愿服务条例解读", "一位老志愿者的十年", "志愿时长统计规则说明", "浏览量(210)"}) {
            assertTrue(text, phone.shows(text));
        }
        phone.tap("一位老志愿者的十年");
        assertTrue(phone.top() instanceof AppWebviewActivity);
        assertTrue(phone.shows("公益故事"));
        assertTrue(page(phone).contains("<h3>一位老志愿者的十年</h3>"));
        // Two backs leave the web view and the news tab, so the next tap opens an item from the
        // home page.
        phone.back();
        phone.back();
        phone.tap("志愿服务条例解读");
        assertTrue(phone.top() instanceof AppWebviewActivity);
        // The web screen's title is the item's category.
        assertTrue(phone.shows("政策法规"));
        assertTrue(page(phone).contains("<h3>志愿服务条例解读</h3>"));
    }

    @Test
    public void donatingAsksFirstThenLeadsToTheCrowdfundingListedByStateWithDetailAndMine() {
        Phone phone = Phone.start().logIn("13800000001");
        phone.tap("首页");
        phone.tap("我要捐款");
        assertTrue(phone.shows("您的捐款将捐到示例公益基金会，是否继续操作？"));
        // Cancelling the confirmation stays on the main screen; confirming opens the donation
        // screen.
        phone.tap("取消");
        assertTrue(phone.top() instanceof MainActivity);
        phone.tap("我要捐款");
        phone.tap("确定");
        assertTrue(phone.top() instanceof JuankuanActivity);
        phone.tap("查看众筹项目");
        phone.await(() -> phone.shows("为山区孩子送书包"));
        assertTrue(phone.top() instanceof ZhongchouActivity);
        // The crowdfunding list opens on the in-progress state; the ended tab swaps which project
        // shows.
        assertFalse(phone.shows("社区爱心冰箱"));
        phone.tap("已结束");
        phone.await(() -> phone.shows("社区爱心冰箱"));
        assertFalse(phone.shows("为山区孩子送书包"));
        phone.tap("众筹中");
        phone.tap("为山区孩子送书包");
        phone.await(() -> phone.shows("已采购100个书包"));
        // Progress is raised over target, 3000 of 10000 giving 30%.
        for (String text : new String[]{"30%", "￥3000", "￥10000", "项目进展", "捐助列表", "芳芳", "捐款100元"}) {
            assertTrue(text, phone.shows(text));
        }
        phone.back();
        phone.menu("我的");
        // My projects opens from the options menu and lists only this account's projects.
        phone.await(() -> phone.top() instanceof ZhongchouMineActivity && phone.shows("为山区孩子送书包"));
        assertFalse(phone.shows("社区爱心冰箱"));
    }

    /** The page the web view loaded, which must be the server's. */
    private static String page(Phone phone) throws Exception {
        String url = shadowOf((WebView) phone.top().findViewById(R.id.webView1)).getLastLoadedUrl();
        // Any page outside the server's news path fails here before its body is fetched.
        assertTrue(url, url.startsWith(StandInServer.shared().origin() + "/hyt_1.0/news/"));
        return Phone.fetch(url, null, null);
    }
}
