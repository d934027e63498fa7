package cn.velnetor.volunteer.hx;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

	public RobotUser(String username) {
		// Lowercased with the default locale, so ids that differ only in case name the same user.
		super(username.toLowerCase());
	}

}
