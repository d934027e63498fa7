/*
 * Holds a response envelope of join records: a result code, a message and a list of DatasBean
 * entries. Each entry links an account id to a charity id, with a group name, a join reason, a
 * check result, a receive marker and two dates. Accessors only store and return values, and
 * getDatas returns the stored list itself, not a copy.
 */
package cn.velnetor.volunteer.entity;

import java.util.List;

public class MyOrg {

    private int resultCode;
    private String resultMessage;

    /**
     * Null until set.
     */
    private List<DatasBean> datas;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * A different type from JoinOrg.DatasBean despite the shared name, so the two cannot be
     * exchanged.
     */
    public static class DatasBean {
        /**
         * Ints read 0 when never set, so an unset id looks like id 0.
         */
        private int ID;
        /**
         * AccountID is a string while CharityID is an int, so matching either against other ids
         * may need a conversion.
         */
        private String AccountID;
        private int CharityID;
        private String Type;
        private String JoinReason;
        /**
         * The check outcome, like IsReceive, is a string; no set of allowed values is enforced
         * here.
         */
        private String CheckResult;
        /**
         * Both dates are raw strings, unparsed, so their format is whatever was stored.
         */
        private String JoinAddDate;
        private String CheckDate;
        private String GroupName;
        private String IsReceive;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getAccountID() {
            return AccountID;
        }

        public void setAccountID(String AccountID) {
            this.AccountID = AccountID;
        }

        public int getCharityID() {
            return CharityID;
        }

        public void setCharityID(int CharityID) {
            this.CharityID = CharityID;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getJoinReason() {
            return JoinReason;
        }

        public void setJoinReason(String JoinReason) {
            this.JoinReason = JoinReason;
        }

        public String getCheckResult() {
            return CheckResult;
        }

        public void setCheckResult(String CheckResult) {
            this.CheckResult = CheckResult;
        }

        public String getJoinAddDate() {
            return JoinAddDate;
        }

        public void setJoinAddDate(String JoinAddDate) {
            this.JoinAddDate = JoinAddDate;
        }

        public String getCheckDate() {
            return CheckDate;
        }

        public void setCheckDate(String CheckDate) {
            this.CheckDate = CheckDate;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public String getIsReceive() {
            return IsReceive;
        }

        public void setIsReceive(String IsReceive) {
            this.IsReceive = IsReceive;
        }
    }
}
