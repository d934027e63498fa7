/*
 * Detail for one person under data: one DataBean made only of String fields with getters, covering
 * photoMain, name, intro, identity, health, work, contact, address, addTime, pv and the salvation
 * figures. Every value is text, so age, pv and the salvation fields need parsing before numeric
 * use, and any key missing from the source leaves its field null.
 */
package cn.velnetor.volunteer.entity;

public class KnqzPersonBean {
    /**
     * Returns null when the payload lacked data, so callers must check it before reading any
     * field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Shares many field names with KnFamilyBean.MemberBean but is a separate type, so neither can
     * be passed in place of the other. photoMain, intro and pv appear only here, while
     * relationship appears only there.
     */
    public static class DataBean {
        private String photoMain;
        private String name;
        private String intro;
        private String age;
        private String gender;
        private String idNumber;
        private String birthDay;
        private String disabilityCardNo;
        private String haveLabor;
        private String healthStatus;
        private String poorType;
        private String workUnit;
        /**
         * Spelled telphone as in MemberBean; a name-based mapper fills it only from a key with
         * exactly that spelling.
         */
        private String telphone;
        private String address;
        private String maritalStatus;
        private String poorReason;
        private String addTime;
        private String pv;
        private String salvationCount;
        private String salvationMoney;

        public String getPhotoMain() {
            return photoMain;
        }

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }

        public String getAge() {
            return age;
        }

        public String getGender() {
            return gender;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public String getDisabilityCardNo() {
            return disabilityCardNo;
        }

        public String getHaveLabor() {
            return haveLabor;
        }

        public String getHealthStatus() {
            return healthStatus;
        }

        public String getPoorType() {
            return poorType;
        }

        public String getWorkUnit() {
            return workUnit;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getAddress() {
            return address;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public String getPoorReason() {
            return poorReason;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getPv() {
            return pv;
        }

        public String getSalvationCount() {
            return salvationCount;
        }

        public String getSalvationMoney() {
            return salvationMoney;
        }
    }
}
