package cn.velnetor.volunteer.entity;

/**
 * ChildCharity: resultCode 1 lists the children, 2 marks a leaf.
 */
public class CharityGroup extends DatasResult<CharityGroup.DatasBean> {
    public static class DatasBean extends CharityBean {
    }
}
