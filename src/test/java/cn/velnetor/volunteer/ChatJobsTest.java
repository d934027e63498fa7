/*
 * Checks chat and contacts by visible text and activity class, and reads the chat client's current
 * user to prove sign-in and sign-out. Some tests switch accounts on one Phone through logOut, so a
 * request sent by one member is handled by another. The last test fakes an opened push by
 * broadcasting the push library's intent.
 */
package cn.velnetor.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;
import cn.velnetor.volunteer.hx.ChatActivity;
import cn.velnetor.volunteer.hx.FindFriendsActivity;
import cn.velnetor.volunteer.hx.FriendInfoActivity;
import cn.velnetor.volunteer.hx.NewFriendsMsgActivity;
import cn.velnetor.volunteer.utils.Constant;

import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Contacts and chat, friend requests and search, the message and moments tabs, push (issue 16). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ChatJobsTest {

    @Test
    public void aFriendFromTheContactsGetsAMessageThatShowsAndLogOutSignsOutOfChat() {
        Phone phone = Phone.start().logIn("13800000002");
        // Logging in also signs the chat client in, under the account's user id.
        assertEquals("2", EMClient.getInstance().getCurrentUser());
        phone.tap("联系人");
        phone.tap("小明");
        assertTrue(phone.top() instanceof ChatActivity);
        // The contact opens a chat addressed by that friend's user id.
        assertEquals("1", phone.top().getIntent().getStringExtra("userId"));
        phone.type("输入消息", "周六一起去敬老院吗？");
        phone.tap("发送");
        assertTrue(phone.shows("周六一起去敬老院吗？"));
        phone.back();
        logOut(phone);
        // Logging out of the app also signs out of chat.
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void anAgreedFriendRequestPutsTheFriendInTheContacts() {
        Phone phone = Phone.start().logIn("13800000001");
        phone.tap("联系人");
        phone.await(() -> phone.shows("芳芳"));
        phone.tap("新的朋友");
        phone.await(() -> phone.top() instanceof NewFriendsMsgActivity && phone.shows("小红"));
        assertTrue(phone.shows("好友请求"));
        phone.tap("同意");
        phone.await(() -> phone.shows("已添加为好友"));
        ((BaseAdapter) Phone.first(phone.top().getWindow().getDecorView(), ListView.class).getAdapter()).notifyDataSetChanged();
        phone.settle();
        assertFalse(phone.shows("同意"));
        // Going back returns to the main contacts tab, which now lists the new friend.
        phone.tap("返回");
        phone.await(() -> phone.shows("小红"));
        assertTrue(phone.top() instanceof MainActivity && phone.shows("芳芳"));
    }

    @Test
    public void searchRefusesAnEmptyKeywordThenAFoundMemberGetsTheRequestOnceAndIgnoresIt() {
        Phone phone = Phone.start().logIn("13800000002");
        phone.tap("联系人");
        phone.menu("添加好友");
        assertTrue(phone.top() instanceof FindFriendsActivity);
        phone.tap("搜索");
        phone.await(() -> "请输入昵称或手机号".equals(phone.toast()));
        phone.type("昵称或手机号", "张伟");
        phone.tap("搜索");
        phone.await(() -> phone.shows("张伟"));
        phone.tap("查看");
        phone.await(() -> phone.top() instanceof FriendInfoActivity && phone.shows("男"));
        phone.tap("加为好友");
        phone.await(() -> "好友请求已发送".equals(phone.toast()));
        phone.tap("加为好友");
        // The same request cannot be sent twice; the second try only reminds that it is pending.
        phone.await(() -> "已发送过好友请求，请等待对方同意".equals(phone.toast()));
        phone.back();
        phone.back();
        // Switching to the member who was asked shows the request there, and rejecting it is
        // confirmed on screen.
        logOut(phone);
        phone.logIn("13800000003");
        phone.tap("联系人");
        phone.tap("新的朋友");
        phone.await(() -> phone.shows("芳芳") && phone.shows("好友请求"));
        phone.tap("拒绝");
        phone.await(() -> phone.shows("已拒绝添加好友的请求"));
    }

    @Test
    public void theMessageAndMomentsTabsLeadToAChatAndToLogIn() {
        Phone phone = Phone.start();
        // Message rows and the moments entries show without login; posting a moment sends a guest
        // to the login screen.
        phone.tap("消息");
        for (String row : new String[]{"新朋友", "通知", "群通知", "大河向东流", "义工群1号"}) {
            assertTrue(row, phone.shows(row));
        }
        phone.tap("大河向东流");
        assertTrue(phone.top() instanceof ChatActivity);
        phone.back();
        phone.tap("动态");
        for (String row : new String[]{"发表说说", "赞过我的", "最新评论"}) {
            assertTrue(row, phone.shows(row));
        }
        phone.tap("发表说说");
        assertTrue(phone.top() instanceof MemberLoginActivity);
    }

    @Test
    public void anOpenedPushShowsItsMessageAndTime() {
        Phone phone = Phone.start();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Category and package are this app's own, so the broadcast reaches this app as an opened
        // notification carrying the alert text.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app).setPackage(app).putExtra(JPushInterface.EXTRA_ALERT, "明早八点在广场集合"));
        phone.await(() -> phone.top() instanceof JPushDataActivity && phone.shows("明早八点在广场集合"));
        assertTrue(phone.shows(Constant.JPUSH_TIME));
    }

    /**
     * Logs out from the My tab and waits for the login screen, leaving the same Phone ready for
     * another logIn.
     */
    private static void logOut(Phone phone) {
        phone.tap("我的");
        phone.tap("注 销 登 录");
        phone.await(() -> phone.top() instanceof MemberLoginActivity);
    }
}
