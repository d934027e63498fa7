/*
 * List reply whose rows are notices, each with an id, the friend's head image and nick name, and
 * an int noticeState. noticeState is the only field with a setter, so a row's state can be changed
 * in place after loading without fetching again.
 */
package cn.velnetor.volunteer.entity;

public class NoticeList extends DatasResult<NoticeList.DatasBean> {
    /**
     * noticeState: 0 waiting, 1 added, 2 refused.
     */
    public static class DatasBean {
        private String id;
        private String friendHeadImage;
        private String friendNickName;
        /**
         * Being an int, it reads 0, the waiting state, when the source omits it.
         */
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

        public void setNoticeState(int noticeState) {
            this.noticeState = noticeState;
        }
    }
}
