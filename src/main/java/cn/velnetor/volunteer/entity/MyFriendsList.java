package cn.velnetor.volunteer.entity;

import java.util.List;

/**
 * datas holds the friends in groups, a list each.
 */
public class MyFriendsList {
    private int resultCode;
    private String resultMessage;
    private List<List<DatasBean>> datas;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public List<List<DatasBean>> getDatas() {
        return datas;
    }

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
