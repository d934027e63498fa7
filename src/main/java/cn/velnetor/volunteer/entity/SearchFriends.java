package cn.velnetor.volunteer.entity;

import java.io.Serializable;
import java.util.List;

public class SearchFriends {
    private int resultCode;
    private String resultMessage;
    private List<DatasBean> datas;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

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
