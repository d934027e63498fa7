/*
 * Reply holding an int resultCode and a single data object with realName and tel. Unlike
 * DatasResult, its payload is one object under data rather than a list under datas.
 */
package cn.velnetor.volunteer.entity;

public class UserBaseInfo {
    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String realName;
        private String tel;

        public String getRealName() {
            return realName;
        }

        public String getTel() {
            return tel;
        }
    }
}
