/*
 * One row of score history holding score, taskName and showDate as read-only Strings that stay
 * null when absent.
 */
package cn.velnetor.volunteer.entity;

public class IntegralList {
    private String score;
    private String taskName;
    private String showDate;

    public String getScore() {
        return score;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getShowDate() {
        return showDate;
    }
}
