package cn.velnetor.volunteer.entity;

import java.util.List;

/**
 * ChildCharity: resultCode 1 lists the children, 2 marks a leaf.
 */
public class CharityGroup {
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

    public static class DatasBean extends CharityBean {
    }
}
