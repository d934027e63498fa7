/*
 * Nests a family record under data. FamilyBean holds household-level details, MemberBean one
 * listed member and OtherBean one other related person; member and other are lists. Every type has
 * getters only and every leaf field is a String, so values arrive through reflection-based mapping
 * and missing keys stay null. Nothing here initialises any field, so callers must null-check data,
 * family and both lists before use.
 */
package cn.velnetor.volunteer.entity;

import java.util.List;

public class KnFamilyBean {
    /**
     * getData returns null when the payload had no data entry.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The three parts are independent: family is a single object, while member and other are lists
     * that may be empty or null.
     */
    public static class DataBean {
        private FamilyBean family;
        private List<MemberBean> member;
        private List<OtherBean> other;

        public FamilyBean getFamily() {
            return family;
        }

        public List<MemberBean> getMember() {
            return member;
        }

        public List<OtherBean> getOther() {
            return other;
        }

        public static class FamilyBean {
            private String householderName;
            /**
             * The bank name, bank and account number are kept as text, so leading zeros and long
             * digit runs survive exactly where a numeric type could drop or round them.
             */
            private String bankAccountName;
            private String openingBank;
            private String bankAccount;
            private String insuredCardID;
            private String address;
            /**
             * Income and asset values are Strings; totalling them needs parsing, and an empty or
             * non-numeric value makes Integer or Double parsing throw.
             */
            private String landRevenue;
            private String workingIncome;
            private String houseProperty;
            private String farmingIncome;
            private String alimony;
            private String cars;
            private String fundingLow;

            public String getHouseholderName() {
                return householderName;
            }

            public String getBankAccountName() {
                return bankAccountName;
            }

            public String getOpeningBank() {
                return openingBank;
            }

            public String getBankAccount() {
                return bankAccount;
            }

            public String getInsuredCardID() {
                return insuredCardID;
            }

            public String getAddress() {
                return address;
            }

            public String getLandRevenue() {
                return landRevenue;
            }

            public String getWorkingIncome() {
                return workingIncome;
            }

            public String getHouseProperty() {
                return houseProperty;
            }

            public String getFarmingIncome() {
                return farmingIncome;
            }

            public String getAlimony() {
                return alimony;
            }

            public String getCars() {
                return cars;
            }

            public String getFundingLow() {
                return fundingLow;
            }
        }

        /**
         * Shares eight fields with OtherBean (name, age, gender, idNumber, relationship, birthDay,
         * workUnit, address). It adds haveLabor, disabilityCardNo, healthStatus, poorType,
         * maritalStatus, poorReason, addTime, telphone and the salvation fields, but has none of
         * the income fields.
         */
        public static class MemberBean {
            private String name;
            /**
             * age and birthDay are both stored, and nothing here keeps them consistent.
             */
            private String age;
            private String gender;
            private String idNumber;
            private String relationship;
            private String birthDay;
            private String haveLabor;
            private String disabilityCardNo;
            private String healthStatus;
            private String poorType;
            private String workUnit;
            private String maritalStatus;
            private String poorReason;
            private String addTime;
            /**
             * telphone keeps that spelling; under name-based mapping the source key must use
             * exactly the same spelling, or the field stays null.
             */
            private String telphone;
            private String address;
            /**
             * These are Strings, so parse them before comparing or totalling: compared as text,
             * "10" sorts before "3".
             */
            private String salvationCount;
            private String salvationMoney;

            public String getName() {
                return name;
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

            public String getRelationship() {
                return relationship;
            }

            public String getBirthDay() {
                return birthDay;
            }

            public String getHaveLabor() {
                return haveLabor;
            }

            public String getDisabilityCardNo() {
                return disabilityCardNo;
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

            public String getMaritalStatus() {
                return maritalStatus;
            }

            public String getPoorReason() {
                return poorReason;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getTelphone() {
                return telphone;
            }

            public String getAddress() {
                return address;
            }

            public String getSalvationCount() {
                return salvationCount;
            }

            public String getSalvationMoney() {
                return salvationMoney;
            }
        }

        /**
         * Unlike MemberBean it has landRevenue, workingIncome and farmingIncome, the same income
         * names FamilyBean uses, but no health, labour, contact or salvation fields.
         */
        public static class OtherBean {
            private String name;
            private String gender;
            private String idNumber;
            private String birthDay;
            private String relationship;
            private String workUnit;
            private String address;
            private String age;
            private String landRevenue;
            private String workingIncome;
            private String farmingIncome;

            public String getName() {
                return name;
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

            public String getRelationship() {
                return relationship;
            }

            public String getWorkUnit() {
                return workUnit;
            }

            public String getAddress() {
                return address;
            }

            public String getAge() {
                return age;
            }

            public String getLandRevenue() {
                return landRevenue;
            }

            public String getWorkingIncome() {
                return workingIncome;
            }

            public String getFarmingIncome() {
                return farmingIncome;
            }
        }
    }
}
