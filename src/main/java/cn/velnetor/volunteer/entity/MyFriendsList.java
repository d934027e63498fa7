/*
 * List reply whose datas is typed List<List<DatasBean>>, so friends arrive grouped into inner
 * lists. Each friend has friendId, headImage and nickName as Strings, readable only through
 * getters.
 */
package cn.velnetor.volunteer.entity;

import java.util.List;

/**
 * datas holds the friends in groups, a list each.
 */
public class MyFriendsList extends DatasResult<List<MyFriendsList.DatasBean>> {
    public static class DatasBean {
        private String friendId;
        private String headImage;
        private String nickName;

        public String getFriendId() {
            return friendId;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
