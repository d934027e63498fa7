/*
 * The outer class has no members. Its nested DatasBean is Serializable, so a found friend's id,
 * nick name and head image can be put into an Intent or Bundle extra.
 */
package cn.velnetor.volunteer.entity;

import java.io.Serializable;

public class SearchFriends {
    public static class DatasBean implements Serializable {
        private String friendId;
        private String nickName;
        private String headImage;

        public String getFriendId() {
            return friendId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImage() {
            return headImage;
        }
    }
}
