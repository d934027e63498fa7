/*
 * Reuses EaseChatFragment unchanged under this package's own type.
 */
package cn.velnetor.volunteer.fragment;

import com.hyphenate.easeui.ui.EaseChatFragment;

public class ChatFragment extends EaseChatFragment {
}
