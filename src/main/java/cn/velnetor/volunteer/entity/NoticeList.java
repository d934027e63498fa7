package cn.velnetor.volunteer.entity;

import java.util.List;

public class NoticeList {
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

    /**
     * noticeState: 0 waiting, 1 added, 2 refused.
     */
    public static class DatasBean {
        private String id;
        private String friendHeadImage;
        private String friendNickName;
        private int noticeState;

        public String getId() {
            return id;
        }

        public String getFriendHeadImage() {
            return friendHeadImage;
        }

        public String getFriendNickName() {
            return friendNickName;
        }

        public int getNoticeState() {
            return noticeState;
        }
    }
}
