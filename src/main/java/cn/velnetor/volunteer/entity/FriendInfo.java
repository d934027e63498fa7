/*
 * Holder for a friend's profile made of private String fields with getters only, so values can be
 * set only by reflection, for example by a JSON mapper, and any absent value reads as null. Counts
 * and amounts such as likeCount, serviceTime, integral and donation are Strings, so numeric use
 * needs parsing first.
 */
package cn.velnetor.volunteer.entity;

public class FriendInfo {
    private String gender;
    private String age;
    private String address;
    private String userDescription;
    private String likeCount;
    private String serviceTime;
    private String integral;
    private String donation;
    private String headImage;

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getIntegral() {
        return integral;
    }

    public String getDonation() {
        return donation;
    }

    public String getHeadImage() {
        return headImage;
    }
}
