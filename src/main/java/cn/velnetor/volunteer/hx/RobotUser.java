package cn.velnetor.volunteer.hx;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Locale;

public class RobotUser extends EaseUser {

	public RobotUser(String username) {
		// Lowercased whatever the device's locale, so ids that differ only in case name the same user.
		super(username.toLowerCase(Locale.ROOT));
	}

}
