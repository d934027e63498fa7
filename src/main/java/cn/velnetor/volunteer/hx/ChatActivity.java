package cn.velnetor.volunteer.hx;

import android.support.v4.app.Fragment;

import cn.velnetor.volunteer.fragment.ChatFragment;

import com.telnonix.app.TelnonixFragmentActivity;

/**
 * Chat with the user of the extra "userId", through ChatFragment.
 */
public class ChatActivity extends TelnonixFragmentActivity {
    @Override
    protected Fragment newFragment() {
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        return chatFragment;
    }
}
