/*
 * Volunteer profile made of String fields with getters only. Several fields come in pairs with a
 * matching ...Name field: gender, nation, residence, highestEducation, serviceArea and speciality.
 * Each member of a pair is stored separately, and nothing derives one from the other. Any field
 * absent from the source stays null.
 */
package cn.velnetor.volunteer.entity;

public class VolunteerInfo {
    private String name;
    private String birthday;
    private String gender;
    /**
     * Nothing here keeps gender and genderName in step, and the same holds for every other pair,
     * so both members must come from the same source.
     */
    private String genderName;
    private String nation;
    private String nationName;
    private String residence;
    private String residenceName;
    /**
     * mobile is text, so a leading zero or plus sign is kept as given.
     */
    private String mobile;
    private String highestEducation;
    private String highestEducationName;
    private String serviceArea;
    private String serviceAreaName;
    private String speciality;
    private String specialityName;
    /**
     * The three certificate fields have no ...Name counterpart. certificateNo is text, so letters
     * and leading zeros survive unchanged.
     */
    private String certificateType;
    private String certificateNo;
    private String certificateUrl;

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getGenderName() {
        return genderName;
    }

    public String getNation() {
        return nation;
    }

    public String getNationName() {
        return nationName;
    }

    public String getResidence() {
        return residence;
    }

    public String getResidenceName() {
        return residenceName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHighestEducation() {
        return highestEducation;
    }

    public String getHighestEducationName() {
        return highestEducationName;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getSpecialityName() {
        return specialityName;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }
}
