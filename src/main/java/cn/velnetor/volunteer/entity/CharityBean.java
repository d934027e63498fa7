/*
 * Serializable value holder for one charity group: an id, a name, two counts, a parent flag kept
 * as an int, and a logo string; accessors only store and return values, with no checks.
 */
package cn.velnetor.volunteer.entity;

import java.io.Serializable;

public class CharityBean implements Serializable {

    private int ID;
    private String GroupName;
    /**
     * Int fields default to 0 when never set, so an unset count and a real zero look the same.
     */
    private int WorkCount;
    private int TotalCount;
    private int HasNextParent;
    private String Logo;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public int getWorkCount() {
        return WorkCount;
    }

    public void setWorkCount(int WorkCount) {
        this.WorkCount = WorkCount;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public int getHasNextParent() {
        return HasNextParent;
    }

    public void setHasNextParent(int HasNextParent) {
        this.HasNextParent = HasNextParent;
    }

    public String getLogo() {
        return Logo;
    }
}
